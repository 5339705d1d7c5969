/*
 * Gson-mapped login response holding an error code, a token, extra factor strings, user info and
 * polling info, each with a zero or empty default.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class LoginResult(
    @SerializedName("error_code")
    var errorCode: Int = 0,

    @SerializedName("token")
    var token: String = "",

    @SerializedName("extra_factor")
    var extraFactor: ArrayList<String> = arrayListOf(),

    @SerializedName("user_info")
    var userInfo: UserInfo = UserInfo(),

    @SerializedName("polling_info")
    var pollingInfo: PollingInfo = PollingInfo(),
)
