/*
 * Gson body for requesting a verify code; snake_case JSON keys map to camelCase properties,
 * deviceType defaults to "APP" and the rest to empty strings.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class VerifyCode(
    @SerializedName("action") var action: String = "",
    @SerializedName("auth_type") var authType: String = "",
    @SerializedName("code") var code: String = "",
    @SerializedName("device_type") var deviceType: String = "APP",
    @SerializedName("telephone") var telephone: String = "",
    @SerializedName("username") var username: String = ""
)
