/*
 * Application details for a device: its name and the reason text, each empty by default.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class GetCreditDeviceApplyInfoResponseApplyInfo(

    @SerializedName("device_name")
    var deviceName: String = "",

    @SerializedName("reason")
    var reason: String = ""

)
