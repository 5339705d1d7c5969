/*
 * Gson wrapper that nests a VerifyCode under the verify_code key.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class CheckCodeSslVpn(@SerializedName("verify_code")
                      var verifyCode:VerifyCode = VerifyCode()
)
