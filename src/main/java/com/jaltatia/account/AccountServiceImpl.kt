/*
 * Implements the account service interface by opening the login screen when a token expires, and
 * by passing combined-login requests and login-error handling to helper functions in the account
 * util package. It keeps no state of its own, and both the login and error-handling methods just
 * forward their arguments.
 */
package com.jaltatia.account

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.account.util.openVerifyPage
import com.jaltatia.account.util.requestCombinedLogin
import com.jaltatia.account.view.LoginActivity
import com.jaltatia.account.view.ServerConfigActivity
import com.jaltatia.base.entity.storage.VerifyMethodsSupportAndBindResult
import com.jaltatia.base.home.ActivityStack
import com.jaltatia.base.service.IAccountService
import com.jaltatia.openvpnimpl.home.VPNControlContext
import kotlin.Pair

/**
 * Other modules look this implementation up by interface through this ARouter path, so it must
 * match the path they request.
 */
@Route(path = "/account/accountService")
class AccountServiceImpl : IAccountService {
    override fun init(context: Context?) {
        super.init(context)
    }

    override fun tryGoToLoginActivityInTokenExpire() {
        val topActivity = ActivityStack.getInstance().topActivity
        // A null top activity leaves nothing to start from. Skipping the config and login screens
        // keeps a second login page from being stacked over them.
        if (topActivity != null && topActivity !is ServerConfigActivity && topActivity !is LoginActivity) {
            val serverAddress =
                VPNControlContext.getInstance().userLoginDetailBean.serverAddress
            LoginActivity.start(topActivity, serverAddress)
        }
    }

    override suspend fun susReqCombinedLogin(
        username: String,
        password: String
    ): Pair<Int, VerifyMethodsSupportAndBindResult?>? =
        requestCombinedLogin(username, password)

    override fun handleLoginErrorResult(
        activity: FragmentActivity,
        errorCode: Int,
        supportAndBindResult: VerifyMethodsSupportAndBindResult,
        userName: String,
        password: String,
        serverAddress: String,
        token: String,
        needSavePwd: Boolean,
        phoneNumber: String
    ): Boolean = openVerifyPage(
        activity,
        errorCode,
        supportAndBindResult,
        userName,
        password,
        serverAddress,
        token,
        needSavePwd,
        phoneNumber
    )
}
