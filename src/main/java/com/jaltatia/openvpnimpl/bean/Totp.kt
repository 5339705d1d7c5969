/*
 * Gson holder for the secret_key and server_time strings, both defaulting to empty.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class Totp(
    @SerializedName("secret_key")
    var secretKey: String = "",
    @SerializedName("server_time")
    var serverTime: String = "")
