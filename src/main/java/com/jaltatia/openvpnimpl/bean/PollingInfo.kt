/*
 * Polling settings: interval and total_times, both zero when the JSON omits them.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class PollingInfo
    (
    @SerializedName("interval")
    var interval: Int = 0,
    @SerializedName("total_times")
    var totalTimes: Int = 0
)
