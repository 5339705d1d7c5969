/*
 * Callback that reports a VPN status change as previous and current status strings.
 */
package com.jaltatia.openvpnimpl.home

fun interface VpnConnectedStatusListener {
    fun connectedStatus(preStatus: String, currentStatus: String)
}
