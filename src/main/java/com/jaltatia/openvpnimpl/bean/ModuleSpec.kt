/*
 * Gson-mapped module_spec settings: each switch is a string such as "off" or "unsupported", and
 * the MFA options nest in their own objects.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-arg constructor and Gson keeps these values
 * for keys missing from the JSON.
 */
class ModuleSpec(
    @SerializedName("app_version")
    var appVersion: String = "",
    @SerializedName("auth_security_setting_enable")
    var authSecuritySettingEnable: String = "off",
    @SerializedName("local_auth_enable")
    var localAuthEnable: String = "off",
    @SerializedName("sms_auth_enable")
    var smsAuthEnable: String = "off",
    @SerializedName("split_dns_enable")
    var splitDnsEnable: String = "off",
    @SerializedName("reliable_terminal")
    var reliableTerminal: String = "unsupported",
    @SerializedName("totp")
    var totp: String = "unsupported",
    @SerializedName("MFA")
    var multiAuth: MultiAuthentication = MultiAuthentication(),
    @SerializedName("exempt_MFA")
    var exemptMFA: ExemptMFA = ExemptMFA()
)
