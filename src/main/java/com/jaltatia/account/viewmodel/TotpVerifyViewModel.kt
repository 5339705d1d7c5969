package com.jaltatia.account.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.openvpnimpl.bean.TOTPVerifyCodeAction
import com.jaltatia.openvpnimpl.home.VPNControlContext
import kotlinx.coroutines.launch

class TotpVerifyViewModel : LoginViewModel() {
    var action: String = ""
    private var secretKey: String = ""

    // What the authenticator app scans: the standard key URI of a time-based code for this user.
    val qrCodeContent: String
        get() = "otpauth://totp/" + Uri.encode(userName) + "?secret=" + secretKey

    val secretKeyResult = MutableLiveData<Int>()
    val verifyResult = MutableLiveData<Int>()

    fun checkTotpVerifyCode(code: String) {
        viewModelScope.launch {
            // token and userName come from the login step; action must be set before this call.
            val result = VPNControlContext.getInstance().susReqCheckTotpVerifyCode(token, code, userName, action)
            val errorCode = result.first
            if (errorCode == 0) {
                // The token is replaced only on success, in memory and in preferences as the SMS path
            // does; later requests use the new one.
                token = result.second
                PreferenceUtils.putString("current_user_name", userName)
                PreferenceUtils.putString("current_login_token", token)
            }
            // Posted after the token update, so observers read the new token.
            verifyResult.value = errorCode
        }
    }

    fun getSecretKey(): String {
        return secretKey
    }

    fun getTotpSecretKey() {
        viewModelScope.launch {
            val it = VPNControlContext.getInstance().susReqGetTotpSecretKey(token, userName)
            val errorCode = it.first
            if (errorCode == 0) {
                // On failure the previous secretKey is kept.
                secretKey = it.second
            }
            // Posted after secretKey is set, so observers can read it right away.
            secretKeyResult.value = errorCode
        }
    }

    fun isBindAction(): Boolean {
        return action == TOTPVerifyCodeAction.ACTION_BIND.action
    }



    fun setSecretKey(secretKey: String) {
        this.secretKey = secretKey
    }
}
