/*
 * Helpers for the account screens: they parse and clean server addresses, run the combined login
 * handshake, pick the screen for two-factor verification, check form input and show a one-button
 * tips dialog. requestCombinedLogin talks to the VPN control singleton: it polls the login auth
 * call, saves the user's token and bind state, and works out which verification methods apply.
 * openVerifyPage then takes its error code and bind result and opens the matching screen. The
 * checkers return a SanityCheckResult whose code picks its message from a per-type table in
 * ValidationMessages; isSuccessCode treats any non-negative code as a pass.
 */
package com.jaltatia.account.util

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import androidx.fragment.app.FragmentActivity
import com.jaltatia.account.BaseColorRes
import com.jaltatia.account.StringIds
import com.jaltatia.account.validation.ValidationMessages
import com.jaltatia.account.view.TotpVerifyActivity
import com.jaltatia.account.view.VerifyActivity
import com.jaltatia.account.view.VerifyMethodsActivity
import com.jaltatia.base.entity.storage.VerifyMethodsSupportAndBindResult
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.util.EmojiUtils
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.foundation.dialog.TipsDialog
import com.jaltatia.foundation.input.TPEditTextValidator.SanityCheckResult
import com.jaltatia.openvpnimpl.bean.GetVerifyCodeAction
import com.jaltatia.openvpnimpl.bean.LoginResult
import com.jaltatia.openvpnimpl.bean.TOTPVerifyCodeAction
import com.jaltatia.openvpnimpl.home.VPNControlContext
import kotlinx.coroutines.delay

/**
 * Splits the server address by ":" and returns a pair of the two parts
 * The first part is ip/domain/url, the second part is port number (null if there is none)
 */
fun Activity.splitServerAddress(serverAddress: String): Pair<String, String?> {
    // The http or https prefix is dropped first, so the colon search below never splits on the
    // colon that follows the scheme.
    var address = stripServerPrefix(serverAddress)
    val colonSplit: String = getString(StringIds.account_server_colon)
    // With no separator the whole cleaned address is the host and the port is null. The split uses
    // the first separator, and the port part starts one character after it, so the separator is
    // taken to be one character long.
    return if (!address.contains(colonSplit)) {
        Pair(address, null)
    } else {
        val index = address.indexOf(colonSplit)
        Pair(address.substring(0, index), address.substring(index + 1))
    }
}

/**
 * Trims the address and removes a leading http or https prefix
 */
fun Activity.stripServerPrefix(serverAddress: String): String {
    // Trimming happens before the prefix checks, so leading spaces don't hide a prefix.
    var address = serverAddress.trim()
    // A fixed number of characters is cut rather than the length of the prefix string: 7 here and
    // 8 below. The https check runs after the http one, on whatever the first step left.
    if (address.startsWith(getString(StringIds.account_prefix_http))) {
        address = address.substring(7)
    }
    if (address.startsWith(getString(StringIds.account_prefix_https))) {
        address = address.substring(8)
    }
    return address
}

/**
 * Returns true when the error code was handled here, either with the prohibited-login tip or with
 * a verify screen. It returns false for any other code, so the caller can show its own error.
 */
fun openVerifyPage(
    activity: FragmentActivity,
    loginErrCode: Int,
    loginResult: VerifyMethodsSupportAndBindResult,
    userName: String,
    password: String,
    serverAddress: String,
    token: String,
    stayLogin: Boolean,
    phoneNumber: String
): Boolean {
    // This code only shows the login-prohibited tip; no verify screen opens.
    if (loginErrCode == -55962) {
        showLoginProhibitedTips(activity)
        return true
    }
    if (loginErrCode != -55950) {
        return false
    }
    // When both SMS and TOTP are supported, the user picks one on the methods screen, which gets
    // both bind flags. With only one supported, that screen opens directly, in bind mode if the
    // method is not yet bound.
    if (loginResult.isSupportSms && loginResult.isSupportTotp) {
        VerifyMethodsActivity.start(
            activity, token, userName, serverAddress,
            loginResult.isSmsBinded, loginResult.isTotpBinded, password, stayLogin
        )
    } else if (loginResult.isSupportSms) {
        if (loginResult.isSmsBinded) {
            VerifyActivity.start(activity, "double_factor_login", serverAddress, userName, password, phoneNumber, token, stayLogin)
        } else {
            VerifyActivity.start(activity, "double_factor_login_bind", serverAddress, userName, password, phoneNumber, token, stayLogin)
        }
    } else if (loginResult.isSupportTotp) {
        TotpVerifyActivity.start(
            activity, token, userName,
            if (loginResult.isTotpBinded) TOTPVerifyCodeAction.ACTION_LOGIN.action else TOTPVerifyCodeAction.ACTION_LOGIN_BIND.action,
            serverAddress, password, stayLogin
        )
    }
    // This is reached for -55950 even when neither method is supported; then no screen opens and
    // the result is still true.
    return true
}

/**
 * Returns the final error code and the verification options. The options are only filled in when
 * the server asks for a second factor (-55950); every other exit returns an empty
 * VerifyMethodsSupportAndBindResult.
 */
suspend fun requestCombinedLogin(
    username: String,
    password: String,
): Pair<Int, VerifyMethodsSupportAndBindResult> {
    var errorCode = -55950
    val openVpnMgr = VPNControlContext.getInstance()
    var bindResult = VerifyMethodsSupportAndBindResult()
    var token = ""
    var interval = 0
    var reqStartsMilli = System.currentTimeMillis()
    // The first pass sends "check" with an empty token. After a -55970 reply hands back a token,
    // later passes send "query" with that token until some other code arrives or 30 seconds pass.
    while (true) {
        var loginResult: LoginResult = if (token.isNotEmpty()) {
            openVpnMgr.susReqLoginAuth(token, "query", username, password)
        } else {
            openVpnMgr.susReqLoginAuth("", "check", username, password)
        }
        errorCode = loginResult.errorCode

        if (errorCode == -55970) {
            // The first -55970 reply stores the token, the polling interval and a fresh start
            // time. It doesn't wait, so the first query follows at once.
            if (token.isEmpty()) {
                token = loginResult.token
                interval = loginResult.pollingInfo.interval
                reqStartsMilli = System.currentTimeMillis()
            } else {
                var diffSeconds = (System.currentTimeMillis() - reqStartsMilli) / 1000
                // Seconds are whole (integer division). For example, with an interval of 5 the
                // client waits 5 s between queries. Once more than 30 s have passed since the
                // token arrived, it logs the token out and returns 200000.
                if (diffSeconds > 30) {
                    openVpnMgr.susReqLogout(username, token)
                    return Pair(200000, VerifyMethodsSupportAndBindResult())
                } else {
                    delay(interval * 1000L)
                }
            }
        } else {
            // Both a plain success and a second-factor demand count as a login: the bind flags and
            // token go into the shared login bean and preferences before anything else.
            if (errorCode == -55950 || errorCode == 0) {
                openVpnMgr.userLoginDetailBean.totpBind = loginResult.userInfo.totpBind
                openVpnMgr.userLoginDetailBean.phoneBind = loginResult.userInfo.phoneBind
                val loginToken = loginResult.token
                openVpnMgr.userLoginDetailBean.token = loginToken
                PreferenceUtils.putString("current_user_name", username)
                PreferenceUtils.putString("current_login_token", loginToken)
                // A nonzero result from the DNS strategy request replaces the login code, so a
                // full success can still come back as a failure here.
                val dnsResult = openVpnMgr.susReqDnsStrategyAndWriteToClient(username, loginToken)
                if (dnsResult != 0) {
                    return Pair(dnsResult, bindResult)
                }
                // When no second factor is needed, the empty bind result is returned.
                if (errorCode == 0) {
                    return Pair(errorCode, bindResult)
                }
                // errors below return the untouched bindResult, only a complete result replaces it
                val factorResult = VerifyMethodsSupportAndBindResult()
                var twoFactor = loginResult.extraFactor
                // With no extra-factor list from the server, SMS is assumed to be the only method.
                // The phone lookup then decides whether it is bound.
                if (twoFactor.isEmpty()) {
                    // request two factor info
                    val phoneNumberResult = openVpnMgr.susReqGetUserPhone(username, loginToken)
                    // -55957 from the phone lookup means no phone is bound. That is handled as the
                    // unbound case rather than as a failure.
                    if (phoneNumberResult.first != 0 &&
                        phoneNumberResult.first != -55957
                    ) {
                        return Pair(phoneNumberResult.first, bindResult)
                    }
                    factorResult.apply {
                        isSupportSms = true
                    }
                    if (phoneNumberResult.first == -55957) {
                        factorResult.apply {
                            isSmsBinded = false
                        }
                    } else {
                        openVpnMgr.userLoginDetailBean.apply {
                            phoneNumber = phoneNumberResult.second
                        }
                        // A bound phone gets a login SMS code right away, so the verify screen
                        // opens with a code already on its way.
                        val getVerifyCodeResult = openVpnMgr.susReqGetVerifyCode(
                            username, phoneNumberResult.second, "sms",
                            loginToken, GetVerifyCodeAction.ACTION_LOGIN.action
                        )
                        if (getVerifyCodeResult.first != 0) {
                            return Pair(getVerifyCodeResult.first, bindResult)
                        }
                        factorResult.apply {
                            isSmsBinded = true
                        }
                    }
                } else {
                    // The extra-factor string is checked for each method name. The "bind"/"unbind"
                    // strings from userInfo set the bound flags, and any other value leaves a flag
                    // at its default.
                    if (twoFactor.contains("sms")) {
                        factorResult.apply {
                            isSupportSms = true
                        }
                        if (loginResult.userInfo.phoneBind == "bind") {
                            factorResult.apply {
                                isSmsBinded = true
                            }
                        } else if (loginResult.userInfo.phoneBind == "unbind") {
                            factorResult.apply {
                                isSmsBinded = false
                            }
                        }
                    }
                    if (twoFactor.contains("totp")) {
                        factorResult.apply {
                            isSupportTotp = true
                        }
                        if (loginResult.userInfo.totpBind == "bind") {
                            factorResult.apply {
                                isTotpBinded = true
                            }
                        } else if (loginResult.userInfo.totpBind == "unbind") {
                            factorResult.apply {
                                isTotpBinded = false
                            }
                        }
                    }
                    // The SMS code is only sent ahead of time when SMS is the only method and it
                    // is bound. If TOTP is also offered, the user chooses first.
                    if (!factorResult.isSupportTotp && factorResult.isSupportSms && factorResult.isSmsBinded) {
                        var res = openVpnMgr.susReqGetUserPhone(username, loginToken)
                        if (res.first != 0) {
                            return Pair(res.first, bindResult)
                        }
                        openVpnMgr.userLoginDetailBean.apply {
                            phoneNumber = res.second
                        }
                        val getVerifyCodeResult = openVpnMgr.susReqGetVerifyCode(
                            username, res.second, "sms",
                            loginToken, GetVerifyCodeAction.ACTION_LOGIN.action
                        )
                        if (getVerifyCodeResult.first != 0) {
                            return Pair(getVerifyCodeResult.first, bindResult)
                        }
                    }
                }
                // The bind result is only replaced once every request has succeeded, so failures
                // part-way return the empty one.
                bindResult = factorResult
            }
            // Any code other than -55970 ends polling, including errors that were not handled
            // above.
            break
        }
    }
    return Pair(errorCode, bindResult)
}

/**
 * Returns code 0 with an empty message when the input passes. A failure gives a negative code and
 * the message from that type's table. An unknown checkType returns the default (0, "").
 */
fun checkInputValidity(checkStr: String, checkType: String): SanityCheckResult {
    var sanityCheckResult = SanityCheckResult(0, "")
    val context: Context = BaseApplication.getAppContext()
    when (checkType) {
        "email" -> {
            // The pattern test comes first, so a string must fail the pattern before the empty and
            // length checks are reached.
            if (!checkStr.matches(context.getString(StringIds.base_reg_email).toRegex())) {
                sanityCheckResult.errorCode = -2
            } else if (checkStr.isEmpty()) {
                sanityCheckResult.errorCode = -7
            } else if (checkStr.length > 128) {
                sanityCheckResult.errorCode = -4
            }
            sanityCheckResult.errorMsg =
                ValidationMessages.emailMessages[sanityCheckResult.errorCode]
        }
        "phone" -> {
            if (!checkStr.matches(context.getString(StringIds.base_reg_phone_number).toRegex())) {
                sanityCheckResult.errorCode = -2
            } else if (checkStr.isEmpty()) {
                sanityCheckResult.errorCode = -7
            } else if (checkStr.length > 11) {
                sanityCheckResult.errorCode = -4
            }
            sanityCheckResult.errorMsg =
                ValidationMessages.phoneMessages[sanityCheckResult.errorCode]
        }
        "email_or_phone" -> {
            // This branch is a classifier, not a validator. It gives 1 for a phone match and 0 for
            // an email match. A string that matches neither also keeps 0, and no message is set.
            if (checkStr.matches(BaseApplication.getAppContext().getString(StringIds.base_reg_phone_number).toRegex())) {
                sanityCheckResult.errorCode = 1
            } else if (checkStr.matches(context.getString(StringIds.base_reg_email).toRegex())) {
                sanityCheckResult.errorCode = 0
            }
        }
        "username" -> {
            // Usernames and passwords are only checked for being empty here.
            if (checkStr.isEmpty()) {
                sanityCheckResult.errorCode = -7
            }
            sanityCheckResult.errorMsg =
                ValidationMessages.usernameMessages[sanityCheckResult.errorCode]
        }
        "password" -> {
            if (checkStr.isEmpty()) {
                sanityCheckResult.errorCode = -7
            }
            sanityCheckResult.errorMsg =
                ValidationMessages.passwordMessages[sanityCheckResult.errorCode]
        }
        "verify_code" -> {
            if (!checkStr.matches(context.getString(StringIds.base_reg_number).toRegex())) {
                sanityCheckResult.errorCode = -2
            } else if (checkStr.isEmpty()) {
                sanityCheckResult.errorCode = -7
            } else if (checkStr.length < 6) {
                // A code that passes the digit pattern but has fewer than 6 characters gets -3.
                sanityCheckResult.errorCode = -3
            }
            sanityCheckResult.errorMsg =
                ValidationMessages.verifyCodeMessages[sanityCheckResult.errorCode]
        }
        "server_address" -> {
            // Server addresses are checked in this order: empty, then the allowed-character
            // pattern, then the URL-or-IPv4 shape test in isUrlOrIpv4.
            if (checkStr.isEmpty()) {
                sanityCheckResult.errorCode = -7
            } else if (!checkStr.matches(context.getString(StringIds.base_reg_server_address).toRegex())) {
                sanityCheckResult.errorCode = -2
            } else if (!isUrlOrIpv4(checkStr)) {
                sanityCheckResult.errorCode = -11
            }
            sanityCheckResult.errorMsg =
                ValidationMessages.serverAddressMessages[sanityCheckResult.errorCode]
        }
        "server_name" -> {
            if (checkStr.isEmpty()) {
                sanityCheckResult.errorCode = -7
            } else if (EmojiUtils.containsEmoji(checkStr)) {
                sanityCheckResult.errorCode = -2
            } else if (checkStr.length > 32) {
                sanityCheckResult.errorCode = -4
            }
            sanityCheckResult.errorMsg =
                ValidationMessages.connectionNameMessages[sanityCheckResult.errorCode]
        }
    }
    return sanityCheckResult
}

/**
 * Counts how many character classes appear: capital, lowercase, digit, and anything else as
 * special. Each class counts once however often it appears. The count and length then set a code:
 * for example, a 10-character password with two classes gives 5, and a 14-character one with two
 * classes gives 4. One class gives -9, and four classes always give 3.
 */
private fun getPasswordStrength(newPwd: String): Int {
    var typeCount = 0
    var containsLower = false
    var containsUpper = false
    var containsDigit = false
    var containsSpecial = false

    val charArray: CharArray = newPwd.toCharArray()
    val len: Int = charArray.size
    val context: Context = BaseApplication.getAppContext()

    // The class patterns are read from resources for each character. The first match wins, so any
    // character matching none of the three patterns counts as special.
    for (element in charArray) {
        val eleStr = element.toString()

        if (eleStr.matches(context.getString(StringIds.base_reg_capital_letters).toRegex())) {
            if (!containsUpper) {
                typeCount++
                containsUpper = true
            }
        } else if (eleStr.matches(context.getString(StringIds.base_reg_lowercase_english_letters).toRegex())
        ) {
            if (!containsLower) {
                typeCount++
                containsLower = true
            }
        } else if (eleStr.matches(context.getString(StringIds.base_reg_number).toRegex())) {
            if (!containsDigit) {
                typeCount++
                containsDigit = true
            }
        } else if (!containsSpecial) {
            typeCount++
            containsSpecial = true
        }
    }

    // An empty password leaves typeCount at 0 and returns 0. The caller only reaches this after
    // its length checks.
    return when (typeCount) {
        1 -> -9
        2 -> if (len > 12) 4 else 5
        3 -> if (len > 12) 3 else 4
        4 -> 3
        else -> 0
    }
}

/**
 * An empty confirmation gives -7. A mismatch gives the caller's errCodeNotMatch, which has to be a
 * key in newPasswordMessages for a message to be found.
 */
fun checkConfirmPassword(
    newAffirmPwd: String,
    newPwd: String,
    errCodeNotMatch: Int
): SanityCheckResult {
    var recheckResult = SanityCheckResult(0, "")
    if (newAffirmPwd.isEmpty()) {
        recheckResult.errorCode = -7
        recheckResult.errorMsg =
            ValidationMessages.newPasswordMessages[recheckResult.errorCode]
    } else if (newAffirmPwd != newPwd) {
        recheckResult.errorCode = errCodeNotMatch
        recheckResult.errorMsg =
            ValidationMessages.newPasswordMessages[recheckResult.errorCode]
    }
    return recheckResult
}

/**
 * Only the "set_password" type is handled. Any other type returns (0, "").
 */
fun checkSanityWithId(checkStr: String, checkType: String, mTPLinkID: String): SanityCheckResult {
    var sanityCheckResult = SanityCheckResult(0, "")
    val context: Context = BaseApplication.getAppContext()
    val pwdReg: Int = StringIds.base_reg_new_password
    when (checkType) {
        "set_password" -> {
            if (!checkStr.matches(context.getString(pwdReg).toRegex())) {
                sanityCheckResult.errorCode = -2
            } else if (checkStr.isEmpty()) {
                sanityCheckResult.errorCode = -7
            } else if (checkStr.length < 8) {
                // Passwords must be 8 to 64 characters long. Within that range, the strength code
                // from getPasswordStrength becomes the result code and picks the message from
                // passwordRuleMessages.
                sanityCheckResult.errorCode = -3
            } else if (checkStr.length > 64) {
                sanityCheckResult.errorCode = -4
            } else {
                sanityCheckResult.errorCode = getPasswordStrength(checkStr)
            }
            sanityCheckResult.errorMsg =
                ValidationMessages.passwordRuleMessages[sanityCheckResult.errorCode]
        }
    }
    return sanityCheckResult
}

/**
 * Check whether a string is a url or ipv4 address
 */
private fun isUrlOrIpv4(checkString: String): Boolean {
    // A string with any letter must match the URL pattern. A string without letters must match the
    // IPv4 pattern.
    val context: Context = BaseApplication.getAppContext()
    if (checkString.matches(context.getString(StringIds.base_reg_str_has_letter).toRegex())) {
        if (!checkString.matches(context.getString(StringIds.base_reg_URL).toRegex())) {
            return false
        }
    } else if (!checkString.matches(context.getString(StringIds.base_reg_IPV4).toRegex())) {
        return false
    }
    return true
}

fun showLoginProhibitedTips(activity: FragmentActivity) {
    showTipsDialog(activity, StringIds.account_login_prohibit_change_setting_tips)
}

/**
 * Builds a tips dialog with the given text, no title and a single bold button. Any button click
 * dismisses it. The dialog is tagged with the activity's class name in the fragment manager.
 */
fun showTipsDialog(activity: FragmentActivity, tipsStringId: Int) {
    val tipsDialog = TipsDialog.newInstance(
        activity.getString(tipsStringId),
        "", true, true
    )
    // The button at index 2 gets the acknowledge text in dark blue, bold.
    tipsDialog.setButtonTextAndBold(
        2,
        activity.getString(StringIds.account_login_I_got_it),
        BaseColorRes.text_blue_dark,
        true
    )
    tipsDialog.setTitleTextStyle(Typeface.NORMAL)
    tipsDialog.setOnButtonClickListener { which, dialog ->
        dismissTipsDialog(
            which,
            dialog
        )
    }
    tipsDialog.show(activity.supportFragmentManager, activity.javaClass.simpleName)
}

/**
 * The button code is ignored, so every button just closes the dialog.
 */
private fun dismissTipsDialog(code: Int, tipsDialog: TipsDialog) {
    tipsDialog.dismiss()
}

/**
 * Zero and positive codes count as success. That includes the password strength codes 3 to 5 and
 * the classifier codes 0 and 1.
 */
fun isSuccessCode(code: Int): Boolean {
    return code >= 0
}
