/*
 * Gson request body for login: the method (default "do"), a token and a nested ssl_vpn section.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class UserLoginRequest(
    @SerializedName("method") var method: String = "do",
    @SerializedName("token") var token: String = "",
    @SerializedName("ssl_vpn") var sslVpn: LoginSslVpn = LoginSslVpn()
)
