/*
 * Gson-mapped password change payload carrying username, new_password, old_password and an action
 * string, all defaulting to empty.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class ModifyUserPassword(
    @SerializedName("username")
    var username: String = "",

    /**
     * 账号密码，不能为空
     */
    @SerializedName("new_password")
    var newPassword: String = "",

    /**
     * 账号密码，不能为空
     */
    @SerializedName("old_password")
    var oldPassword: String = "",

    @SerializedName("action")
    var action: String = ""
)
