/*
 * Shaped like SplitDnsStrategyRequest, but its ResourceSslVpn keeps its own defaults and has no
 * table preset.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class UserInternetResource(
        @SerializedName("method")
        var method: String = "get",
        @SerializedName("ssl_vpn")
        var sslVpn: ResourceSslVpn = ResourceSslVpn(),
        @SerializedName("token")
        var token: String = ""
)
