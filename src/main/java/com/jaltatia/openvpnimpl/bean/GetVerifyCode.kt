/*
 * Gson-mapped payload that pairs an action and an auth type with a telephone and a username; every
 * field defaults to empty.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class GetVerifyCode(
    @SerializedName("action")
    var action: String = "",

    @SerializedName("auth_type")
    var authType: String = "",

    @SerializedName("telephone")
    var telephone: String = "",

    @SerializedName("username")
    var username: String = ""
)
