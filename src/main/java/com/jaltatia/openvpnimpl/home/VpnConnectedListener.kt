/*
 * Callback for a VPN connection result, given as an error code.
 */
package com.jaltatia.openvpnimpl.home

fun interface VpnConnectedListener {
    fun connected(errorCode: Int)
}
