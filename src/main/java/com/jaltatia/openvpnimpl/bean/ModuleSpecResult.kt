/*
 * Response envelope that pairs error_code with an ssl_vpn wrapper; the parsed settings sit at
 * sslVpn.moduleSpec.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class ModuleSpecResult
    (
    @SerializedName("error_code")
    var errorCode: Int = 0,
    @SerializedName("ssl_vpn")
    var sslVpn: ModuleSpecResultSslVpn = ModuleSpecResultSslVpn()
)
