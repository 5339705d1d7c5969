/*
 * Holds a device's hardware code, written and read under the JSON key hardware_code.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class CreditDeviceApplyStateDeviceInfo(

    @SerializedName("hardware_code")
    var hardwareCode: String = ""

)
