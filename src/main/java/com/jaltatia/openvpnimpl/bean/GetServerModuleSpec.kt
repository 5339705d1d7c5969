/*
 * Gson-mapped payload whose method defaults to "get", carrying an ssl_vpn module spec and a token.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class GetServerModuleSpec(
    @SerializedName("method")
    var method: String = "get",

    @SerializedName("ssl_vpn")
    var sslVpn: ModuleSpecSslVpn = ModuleSpecSslVpn(),

    @SerializedName("token")
    var token: String = ""
)
