package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取用户绑定的手机号
 */
class GetUserPhone(
    @SerializedName("authentication")
    var authentication: Authentication = Authentication(),

    @SerializedName("method")
    var method: String = "get",

    @SerializedName("token")
    var token: String = ""
)
