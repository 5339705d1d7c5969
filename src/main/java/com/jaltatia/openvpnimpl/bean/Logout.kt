package com.jaltatia.openvpnimpl.bean

/**
 * 登出参数
 */
class Logout(
    var username: String = ""
)
