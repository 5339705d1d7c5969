/*
 * Gson request with method "do", a CheckCodeSslVpn payload, and a token that defaults to empty.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class UserCheckVerifyCode(
        @SerializedName("method")
        var method: String = "do",
        @SerializedName("ssl_vpn")
        var sslVpn: CheckCodeSslVpn = CheckCodeSslVpn(),
        @SerializedName("token")
        var token: String = ""
)
