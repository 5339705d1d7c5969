/*
 * Callback for when a connection action has finished.
 */
package com.jaltatia.openvpnimpl.home

fun interface ConnectionActionListener {
    fun onComplete()
}
