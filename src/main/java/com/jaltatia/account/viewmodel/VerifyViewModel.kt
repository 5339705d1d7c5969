/*
 * Checks an SMS verification code for the current user. On success the returned token replaces the
 * in-memory one and is stored in preferences together with the user name. The error code is posted
 * to verifyResult in every case.
 */
package com.jaltatia.account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.openvpnimpl.home.VPNControlContext
import kotlinx.coroutines.launch

class VerifyViewModel : LoginViewModel() {
    val verifyResult = MutableLiveData<Int>()

    fun checkVerifyCode(action: String, verifyCode: String) {
        viewModelScope.launch {
            // "sms" is sent as the verification method, together with the stored phone number and
            // current token.
            val result =
                VPNControlContext.getInstance().susReqVerifyCode(userName, phoneNumber, "sms", verifyCode, token, action)
            val errorCode = result.first
            if (errorCode == 0) {
                // The new token overwrites the old one, so later requests use it.
                token = result.second
                PreferenceUtils.putString("current_user_name", userName)
                PreferenceUtils.putString("current_login_token", token)
            }
            verifyResult.value = errorCode
        }
    }
}
