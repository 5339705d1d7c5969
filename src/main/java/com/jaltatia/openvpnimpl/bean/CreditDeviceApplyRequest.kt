/*
 * Top-level Gson request. method defaults to do, and ssl_vpn nests the SslVpn wrapper, which holds
 * the authorized device and its info.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class CreditDeviceApplyRequest(@SerializedName("method")
                               var method:String ="do",
                               @SerializedName("token")
                               var token :String ="",
                               @SerializedName("ssl_vpn")
                               var stateSslVpn:CreditDeviceApplySslVpn =CreditDeviceApplySslVpn() )
