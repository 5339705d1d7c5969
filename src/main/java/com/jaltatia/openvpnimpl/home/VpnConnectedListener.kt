package com.jaltatia.openvpnimpl.home

/**
 * Reports the outcome of a connection attempt as an error code.
 */
interface VpnConnectedListener {
    fun connected(errorCode: Int)
}
