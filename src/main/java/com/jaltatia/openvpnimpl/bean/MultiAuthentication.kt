/*
 * The MFA switch and its extra_factor list, which defaults to empty rather than null.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class MultiAuthentication
    (
    var enable: String = "off",
    @SerializedName("extra_factor")
    val extraFactor: ArrayList<String> = arrayListOf()
)
