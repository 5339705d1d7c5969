/*
 * Wraps a ResetUserPassword under the reset_user_password key for serialization.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class ResetPassSslVpn
    (
    @SerializedName("reset_user_password")
    var resetUserPassword: ResetUserPassword = ResetUserPassword()
)
