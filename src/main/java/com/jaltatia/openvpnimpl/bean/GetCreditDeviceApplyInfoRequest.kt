/*
 * Request body for fetching a device's application details; method defaults to get, token starts
 * empty, and the device sits under ssl_vpn.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class GetCreditDeviceApplyInfoRequest(

    @SerializedName("method")
    var method: String = "get",

    @SerializedName("token")
    var token : String = "",

    @SerializedName("ssl_vpn")

    var infoSslVpn: GetCreditDeviceApplyInfoSslVpn = GetCreditDeviceApplyInfoSslVpn()
)
