/*
 * Holds the user-facing Chinese prompts for each input field, keyed by integer result codes, so
 * callers can turn a code into the text to display.
 */
package com.jaltatia.account.validation

/**
 * 校验提示集合
 */
object ValidationMessages {
    /**
     * linkedMapOf keeps insertion order. A code missing from a map has no entry, so get returns
     * null for it.
     */
    val serverAddressMessages: Map<Int, String> = linkedMapOf(
        -7 to "请输入服务器地址",
        -2 to "服务器地址含有非法字符，请重新输入",
        -11 to "格式错误，请输入正确的域名或IP地址"
    )

    val connectionNameMessages: Map<Int, String> = linkedMapOf(
        -7 to "请输入连接名称",
        -2 to "连接名称含有非法字符，请重新输入",
        -4 to "最多输入32个字符"
    )

    val usernameMessages: Map<Int, String> = linkedMapOf(
        -2 to "请输入正确的用户名",
        -7 to "请输入用户名",
        -4 to "用户名最长为100位字符"
    )

    /**
     * Codes -2 and -7 give the same prompt here, and the phone, email and verification-code maps
     * likewise repeat one text for several codes.
     */
    val passwordMessages: Map<Int, String> = linkedMapOf(
        -2 to "请输入密码",
        -7 to "请输入密码",
        -3 to "密码长度不足，请输入6-100位字符",
        -4 to "长度超出限制"
    )

    val phoneMessages: Map<Int, String> = linkedMapOf(
        -2 to "请输入正确的手机号",
        -7 to "请输入正确的手机号",
        -4 to "请输入正确的手机号",
    )

    val emailMessages: Map<Int, String> = linkedMapOf(
        -2 to "邮箱格式不正确，请重新输入",
        -7 to "邮箱格式不正确，请重新输入",
        -4 to "邮箱格式不正确，请重新输入"
    )

    val verifyCodeMessages: Map<Int, String> = linkedMapOf(
        -2 to "请输入正确的验证码",
        -7 to "请输入验证码",
        -4 to "请输入正确的验证码",
        -3 to "请输入正确的验证码"
    )

    /**
     * Besides the negative codes, keys 3, 4 and 5 carry the strong, medium and weak strength
     * labels.
     */
    val passwordRuleMessages: Map<Int, String> = linkedMapOf(
        -2 to "密码中不能包含特殊字符",
        -7 to "请输入密码",
        -3 to "密码长度不足，请输入8–64位字符",
        -4 to "长度超出限制",
        3 to "密码强度：强",
        4 to "密码强度：中",
        5 to "密码强度：弱",
        -9 to "至少包含数字、大写字母、小写字母和英文特殊字符中的两种",
    )

    val newPasswordMessages: Map<Int, String> = linkedMapOf(
        -2 to "密码错误",
        -10 to "两次密码不一致，请重新输入。",
        -7 to "请输入新密码"
    )

}
