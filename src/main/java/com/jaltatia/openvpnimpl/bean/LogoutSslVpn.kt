/*
 * Wraps a Logout under the key logout, taken from the property name.
 */
package com.jaltatia.openvpnimpl.bean

class LogoutSslVpn(
    var logout: Logout = Logout()
)
