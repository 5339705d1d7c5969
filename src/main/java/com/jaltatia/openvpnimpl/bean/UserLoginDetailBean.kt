/*
 * Mutable holder for one login's state (server, credentials, binding states and server capability
 * flags), with defaults for a fresh form.
 */
package com.jaltatia.openvpnimpl.bean

class UserLoginDetailBean {
    var needSavePwd = false
    var serverAddress = ""
    var userName = ""
    var password = ""
    var phoneNumber = ""
    var token = ""
    var host = ""
    var port = "1194"
    var totpBind = TOTPVerifyCodeAction.ACTION_UNBIND.action
    var phoneBind = TOTPVerifyCodeAction.ACTION_UNBIND.action
    var serverReliableTerminal = "unsupported"
    var serverTOTP = "unsupported"
    var localAuthEnable = "off"

    /**
     * Exact, case-sensitive match, so "ON" or an empty string yields false.
     */
    fun isLocalAuthEnable() = localAuthEnable == "on"
}
