/*
 * ARouter provider contract for account login. It offers a suspend combined login that returns a
 * code plus verification-method flags, and a handler for login error codes that takes the screen
 * and credentials. It also has a hook to open the login screen when the token expires. init does
 * nothing unless overridden.
 */
package com.jaltatia.base.service

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltatia.base.entity.storage.VerifyMethodsSupportAndBindResult

interface IAccountService : IProvider {


    override fun init(context: Context?) {

    }

    suspend fun susReqCombinedLogin(
        username: String,
        password: String
    ): Pair<Int, VerifyMethodsSupportAndBindResult?>?


    fun handleLoginErrorResult(
        activity: FragmentActivity,
        errorCode: Int,
        supportAndBindResult: VerifyMethodsSupportAndBindResult,
        userName: String,
        password: String,
        serverAddress: String,
        token: String,
        needSavePwd: Boolean,
        phoneNumber: String,
    ): Boolean

    /**
     * 跳转到登录页面
     */
    fun tryGoToLoginActivityInTokenExpire()

}
