package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

/**
 * TOTP/软Token登录
 */
class UserCheckTotpVerifyCode(
    @SerializedName("method")
    var method: String = "do",
    @SerializedName("token")
    var token: String = "",
    @SerializedName("ssl_vpn")
    var sslVpn: TotpVerifyCodeSslVpn = TotpVerifyCodeSslVpn())
