/*
 * Gson request body for changing a password; method defaults to "do" and token to empty.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class UserModifyPassword(
    @SerializedName("method") var method: String = "do",
    @SerializedName("ssl_vpn") var sslVpn: ModifyPassSslVpn = ModifyPassSslVpn(),
    @SerializedName("token") var token: String = ""
)
