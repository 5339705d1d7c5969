/*
 * Decides from a response body whether a call failed with the token-expired error code, and if so
 * sends the user to login through the account service. The body is parsed as ResponseForObj; an
 * empty body or a null parse result counts as not expired.
 */
package com.jaltatia.base.util.network

import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.base.entity.ResponseForObj
import com.jaltatia.base.service.IAccountService
import com.jaltatia.base.util.JacksonUtil
import okhttp3.Request
import okio.Buffer
import java.io.IOException

object TokenExpireChecker {

    fun isTokenExpired(request: Request, responseBodyString: String): Boolean {
        return checkTokenExpired(request, responseBodyString)
    }

    fun handleTokenExpire() {
        goToLoginPage()
    }

    private fun checkTokenExpired(request: Request, responseBodyString: String): Boolean {
        if (responseBodyString.isEmpty()) {
            return false
        }
        val responseObj = JacksonUtil.fromJson(responseBodyString, ResponseForObj::class.java)
        if (responseObj != null) {
            //判断是否为token过期的错误码
            if (responseObj.error_code == "-55958") {
                //登出请求不跳转登录界面
                val clonedRequest = request.newBuilder().build()
                // The request body is copied into a buffer so it can be searched as UTF-8 text. If
                // writing fails or there is no body, the string stays empty and the request counts
                // as expired.
                var requestString = ""
                val bufferedRequestBody = Buffer()
                try {
                    clonedRequest.body()?.writeTo(bufferedRequestBody)
                    requestString = bufferedRequestBody.readUtf8()
                } catch (e: IOException) { }

                // Only a request whose body contains "logout" is exempt from the redirect.
                return requestString.contains("logout").not()
            }
        }
        return false
    }

    private fun goToLoginPage() {
        // Resolves IAccountService through ARouter and lets it open the login screen.
        ARouter.getInstance().navigation(IAccountService::class.java).tryGoToLoginActivityInTokenExpire()
    }
}
