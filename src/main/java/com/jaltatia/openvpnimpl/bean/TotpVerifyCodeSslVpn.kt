/*
 * Wraps a TotpVerifyCode under the JSON key "totp_verify_code".
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class TotpVerifyCodeSslVpn(
        @SerializedName("totp_verify_code")
        var totpVerifyCode: TotpVerifyCode = TotpVerifyCode()
)
