/*
 * Gson-mapped login payload that LoginSslVpn nests under login_auth; by default action is "check",
 * deviceType is "APP" and version is empty.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

/**
 * Each property is mapped to a snake_case JSON key, so deviceInfo serializes as device_info and
 * deviceType as device_type.
 */
class LoginAuth(
    @SerializedName("action")
    var action: String = "check",

    /**
     * 版本号，无需填
     */
    @SerializedName("version")
    var version: String = "",

    /**
     * 类型（APP），无需填
     */
    @SerializedName("device_type")
    var deviceType: String = "APP",

    /**
     * 账号密码，不能为空
     */
    @SerializedName("password")
    var password: String = "",

    /**
     * 账号用户名，不能为空
     */
    @SerializedName("username")
    var username: String = "",

    /**
     * 设备信息
     */
    @SerializedName("device_info")
    var deviceInfo: DeviceInfo = DeviceInfo()
)
