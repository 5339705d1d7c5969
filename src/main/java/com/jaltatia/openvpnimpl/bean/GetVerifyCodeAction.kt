/*
 * Enumerates verify-code actions; each constant's action holds its lowercase wire value, e.g.
 * ACTION_LOGIN gives "login".
 */
package com.jaltatia.openvpnimpl.bean

enum class GetVerifyCodeAction(val action: String){
    ACTION_LOGIN("login"),
    ACTION_FORGOT_PWD("forgot_pwd"),
    ACTION_LOGIN_BIND_TELEPHONE("login_bind_telephone"),
    ACTION_REBIND_TELEPHONE_INIT("rebind_telephone_init"),
    ACTION_REBIND_TELEPHONE_FIN("rebind_telephone_fin")
}
