/*
 * Payload bundling an Authentication object with a method field that defaults to "get".
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class QueryUserBindPhone
    (
    @SerializedName("authentication")
    var authentication: Authentication = Authentication(),
    @SerializedName("method")
    var method: String = "get"
)
