/*
 * Identifies the device an apply-info request targets: a username plus its device info, both empty
 * by default.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class GetCreditDeviceApplyInfoAuthorizedDevice(

    @SerializedName("username")
    var username: String = "",

    @SerializedName("device_info")
    var deviceInfo: GetCreditDeviceApplyInfoDeviceInfo = GetCreditDeviceApplyInfoDeviceInfo()

)
