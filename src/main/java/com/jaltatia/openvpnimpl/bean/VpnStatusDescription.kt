package com.jaltatia.openvpnimpl.bean

/**
 * Description of the vpn status; every text field defaults to "--".
 *
 * @param state, vpn connect state
 * @param startConnectedTime, vpn service's start time, used for calculating connected time of vpn
 * */
data class VpnStatusDescription(
    var state: String = "--",
    var startConnectedTime: Long = 0L,
    var localIp: String = "--",
    var virtualIp: String = "--",
    var uploadSpeed: String = "--",
    var downloadSpeed: String = "--",
    var uploadAccumulativeFlow: String = "--",
    var downloadAccumulativeFlow: String = "--"
) {
    /**
     * Restores every field to its constructor default ("--", start time 0), so a new field needs
     * resetting here too.
     */
    fun reset() {
        state = "--"
        startConnectedTime = 0L
        localIp = "--"
        virtualIp = "--"
        uploadSpeed = "--"
        downloadSpeed = "--"
        uploadAccumulativeFlow = "--"
        downloadAccumulativeFlow = "--"
    }
}
