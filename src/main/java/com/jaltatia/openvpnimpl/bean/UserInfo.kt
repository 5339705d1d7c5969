/*
 * Gson holder for the totp_bind and telephone_bind strings, both empty unless set.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class UserInfo(
        @SerializedName("totp_bind")
        var totpBind: String = "",
        @SerializedName("telephone_bind")
        var phoneBind: String = ""
)
