/*
 * Filters by user name, sent under the JSON key username.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class Filter(
    @SerializedName("username")
    var username: String = ""
)
