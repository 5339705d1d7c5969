/*
 * One split-DNS entry: a name, a domain list, and primary_server and secondary_server strings,
 * each empty by default.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class SplitDnsStrategy
    (
    val name: String = "",
    val domain: ArrayList<String> = arrayListOf(),
    @SerializedName("primary_server")
    val primaryServer: String = "",
    @SerializedName("secondary_server")
    val secondaryServer: String = ""
)
