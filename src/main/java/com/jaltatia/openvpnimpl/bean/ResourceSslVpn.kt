/*
 * Query on a table, "user_resource" by default, narrowed by a Filter list that starts empty.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class ResourceSslVpn
    (
    @SerializedName("filter")
    var filter: List<Filter> = listOf(),
    @SerializedName("table")
    var table: String = "user_resource"
)
