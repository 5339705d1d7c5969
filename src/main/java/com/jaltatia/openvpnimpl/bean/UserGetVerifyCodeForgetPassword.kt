/*
 * Sends the same VerifyCodeSslVpn payload as UserGetVerifyCode, but has no token field at all.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class UserGetVerifyCodeForgetPassword (
        @SerializedName("method")
        var method: String = "do",
        @SerializedName("ssl_vpn")
        var sslVpn: VerifyCodeSslVpn = VerifyCodeSslVpn()
)
