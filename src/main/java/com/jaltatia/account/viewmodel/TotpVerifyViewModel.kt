package com.jaltatia.account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltatia.openvpnimpl.bean.TOTPVerifyCodeAction
import com.jaltatia.openvpnimpl.home.VPNControlContext
import kotlinx.coroutines.launch

class TotpVerifyViewModel : LoginViewModel() {
    private var action: String = ""
    private var secretKey: String = ""

    private val secretKeyResult = MutableLiveData<Int>()
    private val verifyResult = MutableLiveData<Int>()

    fun checkTotpVerifyCode(code: String) {
        viewModelScope.launch {
            // token and userName come from the login step; action must be set before this call.
            val result = VPNControlContext.getInstance().susReqCheckTotpVerifyCode(token, code, userName, action)
            val errorCode = result.first
            if (errorCode == 0) {
                // The token is replaced only on success; later requests use the new one.
                token = result.second
            }
            // Posted after the token update, so observers read the new token.
            getVerifyResult().value = errorCode
        }
    }

    fun getAction(): String {
        return action
    }

    fun getVerifyResult(): MutableLiveData<Int> {
        return verifyResult
    }

    fun getSecretKeyResult(): MutableLiveData<Int> {
        return secretKeyResult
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
            getSecretKeyResult().value = errorCode
        }
    }

    fun isBindAction(): Boolean {
        return action == TOTPVerifyCodeAction.ACTION_BIND.action
    }

    fun setAction(action: String) {
        this.action = action

    }


    fun setSecretKey(secretKey: String) {
        this.secretKey = secretKey
    }
}
