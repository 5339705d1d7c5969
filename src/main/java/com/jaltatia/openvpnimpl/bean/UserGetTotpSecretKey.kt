/*
 * Gson request with method "do", a token, and a nested ssl_vpn.totp_get_secret.username payload.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class UserGetTotpSecretKey(
    @SerializedName("method")
    var method: String = "do",
    @SerializedName("token")
    var token: String = "",
    @SerializedName("ssl_vpn")
    var sslVpn: TotpSecretKeySslVpn = TotpSecretKeySslVpn()
)
