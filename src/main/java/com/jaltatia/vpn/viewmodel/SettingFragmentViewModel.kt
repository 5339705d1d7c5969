/*
 * Holds the settings screen's state and sends its server requests through the shared
 * VPNControlContext singleton, using the login detail read from that singleton when the model is
 * built. Each request method launches a coroutine in viewModelScope, awaits a suspending call and
 * posts the outcome to a private MutableLiveData that observers read through a LiveData getter.
 * The first element of each request result is an integer code, and 0 is treated as success. The
 * rebind-pending and auto-refresh flags are plain fields that callers set and read; nothing
 * observes them.
 */
package com.jaltatia.vpn.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.util.SystemInfoUtils
import com.jaltatia.openvpnimpl.bean.CreditDeviceApplyApprovalStatus
import com.jaltatia.openvpnimpl.bean.GetVerifyCodeAction
import com.jaltatia.openvpnimpl.bean.ServerSettingInfo
import com.jaltatia.openvpnimpl.bean.UserLoginDetailBean
import com.jaltatia.openvpnimpl.home.VPNControlContext
import kotlinx.coroutines.launch

class SettingFragmentViewModel : BaseViewModel() {
    private var rebindPending = false
    private var autoRefresh = false
    private val vpnContext: VPNControlContext =
        VPNControlContext.getInstance() as VPNControlContext
    private val userLoginDetail: UserLoginDetailBean =
        (VPNControlContext.getInstance() as VPNControlContext).userLoginDetailBean
    private val verifyCodeStatus: MutableLiveData<Int> = MutableLiveData()
    /**
     * Holds the result code, the settings (an empty ServerSettingInfo unless the code is 0) and
     * the action string given to requestServerSetting.
     */
    private val serverSettingResult: MutableLiveData<Triple<Int, ServerSettingInfo, String>> =
        MutableLiveData()
    private val applyStatus: MutableLiveData<String> = MutableLiveData()
    /**
     * Set to true while the credit device request is running.
     */
    private val applyInProgress: MutableLiveData<Boolean> = MutableLiveData()

    fun getApplyStatus(): LiveData<String> {
        return applyStatus
    }

    fun getServerSettingResult(): LiveData<Triple<Int, ServerSettingInfo, String>> {
        return serverSettingResult
    }

    fun isAutoRefresh(): Boolean {
        return autoRefresh
    }

    fun getVpnContext(): VPNControlContext {
        return vpnContext
    }

    fun getPhoneNumber3(): String {
        return userLoginDetail.phoneNumber
    }

    /**
     * The action is not sent with the request; it is echoed back in the Triple's third slot.
     */
    fun requestServerSetting(action: String) {
        viewModelScope.launch {
            val result = vpnContext.susReqGetServerSettingInfo(
                userLoginDetail.token,
            )
            if (result.first == 0) {
                // Copies localAuthEnable into the shared login detail before posting, so code that
                // reads the singleton sees the new value.
                VPNControlContext.getInstance().userLoginDetailBean.localAuthEnable =
                    result.second.localAuthEnable
                serverSettingResult.value =
                    Triple(result.first, result.second as ServerSettingInfo, action)
            } else {
                serverSettingResult.value =
                    Triple(result.first, ServerSettingInfo(), action)
            }

        }
    }


    fun getApplyInProgress(): LiveData<Boolean> {
        return applyInProgress
    }

    fun isRebindPending(): Boolean {
        return rebindPending
    }



    fun getUserLoginDetail(): UserLoginDetailBean {
        return userLoginDetail
    }

    fun requestVerifyCode() {
        viewModelScope.launch {
            // Asks for an SMS code with the rebind-telephone init action; only the result code is
            // posted.
            val verifyResult = vpnContext.susReqGetVerifyCode(
                userLoginDetail.userName,
                userLoginDetail.phoneNumber,
                "sms",
                userLoginDetail.token,
                GetVerifyCodeAction.ACTION_REBIND_TELEPHONE_INIT.action
            )
            // Writes to the same LiveData that getVerifyCodeStatus exposes.
            getMutableVerifyCodeStatus().value = verifyResult.first
        }
    }

    fun requestCreditDeviceApplyState() {
        viewModelScope.launch {
            applyInProgress.value = true
            val result = vpnContext.susReqCreditDeviceApplyState(
                userLoginDetail.userName,
                userLoginDetail.token,
                SystemInfoUtils.getUuid()
            )
            // Cleared before the result is read, so observers see false before the status changes.
            applyInProgress.value = false
            // A code other than 0, -92662 or -92660 leaves applyStatus unchanged.
            when (result.first) {
                0 -> {
                    val responses = result.second as ArrayList<CreditDeviceApplyApprovalStatus>
                    // With a list of only 0 or 1 entries, "no record" is posted.
                    if (responses.size > 1) {
                        applyStatus.value = responses[1].status
                    } else {
                        applyStatus.value = "no record"
                    }
                }

                -92662 -> {
                    applyStatus.value = "apply by other device"
                }

                -92660 -> {
                    applyStatus.value = "no record"
                }
            }
        }
    }

    fun getVerifyCodeStatus(): LiveData<Int> {
        return verifyCodeStatus
    }

    /**
     * Gives callers write access to verifyCodeStatus, so they can set its value directly.
     */
    fun getMutableVerifyCodeStatus(): MutableLiveData<Int> {
        return verifyCodeStatus
    }

    fun setAutoRefresh(autoRefresh: Boolean) {
        this.autoRefresh = autoRefresh
    }

    fun setRebindPending(rebindPending: Boolean) {
        this.rebindPending = rebindPending
    }
}
