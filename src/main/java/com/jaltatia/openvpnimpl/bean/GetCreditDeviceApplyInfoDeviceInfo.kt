/*
 * Holds the hardware code for apply-info lookups, under the key hardware_code.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class GetCreditDeviceApplyInfoDeviceInfo(

    @SerializedName("hardware_code")
    var hardwareCode: String = ""

)
