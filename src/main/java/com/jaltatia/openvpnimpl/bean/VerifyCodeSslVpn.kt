/*
 * Puts a GetVerifyCode under the JSON key "get_verify_code" for Gson.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class VerifyCodeSslVpn(
    @SerializedName("get_verify_code") var getVerifyCode: GetVerifyCode = GetVerifyCode()
)
