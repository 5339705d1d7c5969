/*
 * Gson request body for resetting a password; JSON keys come from SerializedName, not property
 * names.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class UserResetPassword(
    @SerializedName("method") var method: String = "do",
    @SerializedName("ssl_vpn") var sslVpn: ResetPassSslVpn = ResetPassSslVpn(),
    @SerializedName("token") var token: String = ""
)
