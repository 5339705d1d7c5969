/*
 * Gson request with method "do", a VerifyCodeSslVpn payload, and a token that defaults to empty.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class UserGetVerifyCode(
        @SerializedName("method")
        var method: String = "do",
        @SerializedName("ssl_vpn")
        var sslVpn: VerifyCodeSslVpn = VerifyCodeSslVpn(),
        @SerializedName("token")
        var token: String = ""
)
