/*
 * Callback that receives an integer error code.
 */
package com.jaltatia.openvpnimpl.home

interface ErrorCodeListener {
    fun callback(errorCode: Int)
}
