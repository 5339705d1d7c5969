/*
 * Wraps a LoginAuth under the JSON key login_auth for serialization.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class LoginSslVpn(
    @SerializedName("login_auth")
    var loginAuth: LoginAuth = LoginAuth()
)
