/*
 * Reply holding an error code and a token string; token has no annotation, so its field name is
 * its JSON key.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class ErrorCodeTokenResult(
    @SerializedName("error_code")
    var errorCode: Int = 0,

    var token: String = ""
)
