/*
 * Reply pairing an error code with a Totp object read from the key totp.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class ErrorCodeSecretKeyResult(
    @SerializedName("error_code")
    var errorCode: Int = 0,

    @SerializedName("totp")
    var totp: com.jaltatia.openvpnimpl.bean.Totp = Totp())
