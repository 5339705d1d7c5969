/*
 * Gson body for checking a TOTP code, holding code, username, action and a device_type that
 * defaults to "APP".
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

import java.text.SimpleDateFormat
import java.util.Date

/**
 * client_time is stamped once, when the object is built, using COMMON_DATE_FORMAT in the default
 * time zone.
 */
class TotpVerifyCode(
    @SerializedName("code")
    var code: String = "",
    @SerializedName("username")
    var userName: String = "",
    @SerializedName("action")
    var action: String = "",
    @SerializedName("device_type")
    var deviceType: String = "APP",
    @SerializedName("client_time")
    var clientTime: String = SimpleDateFormat(COMMON_DATE_FORMAT).format(Date())
)
