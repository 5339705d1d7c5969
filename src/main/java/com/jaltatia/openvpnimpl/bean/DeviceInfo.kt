/*
 * Carries a single hardware code, mapped to the JSON key hardware_code.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class DeviceInfo(

    @SerializedName("hardware_code")
    var hardwareCode: String = ""

)
