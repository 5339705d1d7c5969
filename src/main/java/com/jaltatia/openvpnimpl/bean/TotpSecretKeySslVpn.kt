package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取TOTP密钥详情
 * 调用的sslvpn接口
 */
class TotpSecretKeySslVpn(
    @SerializedName("totp_get_secret")
    var totpGetSecret: TotpGetSecret = TotpGetSecret())
