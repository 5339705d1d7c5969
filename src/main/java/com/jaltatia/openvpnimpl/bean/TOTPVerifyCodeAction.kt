package com.jaltatia.openvpnimpl.bean

/**
 * <p>
 * totp_verify_code化的Action
 *
 */
enum class TOTPVerifyCodeAction(val action: String) {
    // 登录
    ACTION_LOGIN("login"),
    // 登录+绑定
    ACTION_LOGIN_BIND("login_bind"),
    // 绑定
    ACTION_BIND("bind"),
    // 解绑
    ACTION_UNBIND("unbind")
}
