/*
 * Unannotated flat set of ModuleSpec-like fields, with extraFactor held directly instead of inside
 * MFA; strings default to empty.
 */
package com.jaltatia.openvpnimpl.bean

class ServerSettingInfo(
    val localAuthEnable: String = "",
    val smsAuthEnable: String = "",
    val authSecuritySettingEnable: String = "",
    val appVersion: String = "",
    val extraFactor: ArrayList<String> = arrayListOf(),
    val reliableTerminal: String = "",
    val totp: String = ""
)
