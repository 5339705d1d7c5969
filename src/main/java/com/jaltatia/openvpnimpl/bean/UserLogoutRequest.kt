/*
 * Gson request body for logout, shaped like the login request but with its own ssl_vpn section.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class UserLogoutRequest(
    @SerializedName("method") var method: String = "do",
    @SerializedName("token") var token: String = "",
    @SerializedName("ssl_vpn") var sslVpn: LogoutSslVpn = LogoutSslVpn()
)
