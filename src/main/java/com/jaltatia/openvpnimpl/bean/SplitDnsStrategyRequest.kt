/*
 * Gson request body with method "get", a token, and an ssl_vpn resource whose table is preset to
 * "split_dns".
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class SplitDnsStrategyRequest(
        @SerializedName("method")
        var method: String = "get",
        @SerializedName("ssl_vpn")
        var sslVpn: ResourceSslVpn = ResourceSslVpn().apply { table = "split_dns"},
        @SerializedName("token")
        var token: String = ""
)
