/*
 * Wraps a ModifyUserPassword under the JSON key reset_user_password.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class ModifyPassSslVpn(
    @SerializedName("reset_user_password")
    var resetUserPassword: ModifyUserPassword = ModifyUserPassword()
)
