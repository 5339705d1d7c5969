/*
 * Request body asking for a device's approval state; method defaults to get, token starts empty,
 * and the device details sit under ssl_vpn.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class CreditDeviceApplyStateRequest(

    @SerializedName("method")
    var method: String = "get",

    @SerializedName("token")
    var token : String = "",

    @SerializedName("ssl_vpn")

    var sslVpn: CreditDeviceApplyStateSslVpn = CreditDeviceApplyStateSslVpn()
)
