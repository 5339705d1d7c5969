/*
 * Username, new password and action string; action is untyped, so nothing limits it to
 * ResetPasswordAction's values.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class ResetUserPassword
    (
    @SerializedName("username")
    var username: String = "",
    @SerializedName("new_password")
    var newPassword: String = "",
    @SerializedName("action")
    var action: String = ""
)
