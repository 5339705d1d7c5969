/*
 * Backs a screen where a user applies for credit-device approval and follows that request. It sets
 * up combined edit-text widgets with a validator and three visual states, then maps a
 * SanityCheckResult onto one of those states. It also sends three coroutine requests through the
 * shared VPNControlContext singleton and publishes their results through LiveData. Every request
 * sends the user name and token from the login detail bean captured at construction.
 */
package com.jaltatia.vpn.viewmodel

import android.content.Context
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.util.EmojiUtils
import com.jaltatia.base.util.SystemInfoUtils
import com.jaltatia.foundation.ThemeUtils
import com.jaltatia.foundation.WifiManagerHelper
import com.jaltatia.foundation.input.TPCommonEditText
import com.jaltatia.foundation.input.TPCommonEditTextCombine
import com.jaltatia.foundation.input.TPEditTextValidator
import com.jaltatia.openvpnimpl.bean.CreditDeviceApplyApprovalStatus
import com.jaltatia.openvpnimpl.bean.GetCreditDeviceApplyInfoResponseApplyInfo
import com.jaltatia.openvpnimpl.bean.UserLoginDetailBean
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.vpn.R
import kotlinx.coroutines.launch

class CreditDeviceApplyViewModel : BaseViewModel() {
    private var applyEnabled = false
    var validationEnabled = false
    /**
     * Starts with errorCode 1 and an empty message, which checkEditResult treats as a passing
     * result.
     */
    private var sanityCheckResult = TPEditTextValidator.SanityCheckResult(1, "")
    private val vpnControlContext: VPNControlContext = VPNControlContext.getInstance()
    /**
     * Read once when the view model is created, so every later request uses this instance's
     * userName and token.
     */
    private val userLoginDetailBean: UserLoginDetailBean = VPNControlContext.getInstance().userLoginDetailBean

    private val applyResult = MutableLiveData<Int>()
    private val applyInfo = MutableLiveData<Pair<Int, GetCreditDeviceApplyInfoResponseApplyInfo>>()
    private val loading = MutableLiveData<Boolean>()
    private val approvalStatusList =
        MutableLiveData<Pair<Int, ArrayList<CreditDeviceApplyApprovalStatus>>>()

    private val applyState = MutableLiveData<Int>() // 0: requesting, -1: fail, 1: success

    fun getApprovalStatusText(approvalStatus: CreditDeviceApplyApprovalStatus): String {
        // Matching is exact and case-sensitive: "pass" gives the approve text, but "Pass" or any
        // other value falls through to the not-applied text.
        return when (approvalStatus.status) {
            "in approval" -> appContext.getString(R.string.setting_credit_device_on_approval)
            "reject" -> appContext.getString(R.string.setting_credit_device_reject)
            "pass" -> appContext.getString(R.string.setting_credit_device_approve)
            else -> appContext.getString(R.string.setting_credit_device_not_apply)
        }
    }

    private fun buildMaxCharError(context: Context, maxCount: Int): String {
        return context.getString(R.string.base_max_input_char, maxCount)
    }

    /**
     * Forwards every argument unchanged to initEditTextSetting.
     */
    fun setupEditText(
        et: TPCommonEditTextCombine,
        context: Context,
        title: String,
        displayContent: String,
        maxCount: Int,
        emptyErrorTip: String,
        needMinWidth: Boolean,
        editable: Boolean,
        extraCheckResult: (content: String) -> Pair<String, Int>,
        callBack: (result: TPEditTextValidator.SanityCheckResult) -> Unit
    ) {
        initEditTextSetting(
            et,
            context,
            title,
            displayContent,
            maxCount,
            emptyErrorTip,
            needMinWidth,
            editable,
            extraCheckResult,
            callBack
        )
    }

    private fun initEditTextSetting(
        et: TPCommonEditTextCombine,
        context: Context,
        title: String,
        displayContent: String,
        maxCount: Int,
        emptyErrorTip: String,
        needMinWidth: Boolean,
        editable: Boolean,
        extraCheckResult: (content: String) -> Pair<String, Int>,
        callBack: (result: TPEditTextValidator.SanityCheckResult) -> Unit
    ) {
        // Read once here and used only by the error state, so the underline's right edge lines up
        // with the error text's margin.
        val errorTvRightMargin = et.resources.getDimensionPixelOffset(R.dimen.margin16)
        et.underHintTv.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        et.run {
            setHintText(R.string.base_please_input)
            setText(displayContent)
        }

        et.underLine.run {
            this.visibility = View.VISIBLE
            val lp = layoutParams as MarginLayoutParams
            lp.height = this.resources.getDimensionPixelSize(R.dimen.line_height)
            lp.rightMargin = 0
            // When needMinWidth is false, the left margin set by the layout is kept.
            if (needMinWidth) {
                lp.leftMargin = 0
            }
            layoutParams = lp
            this.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.underline_edittext_underline_normal
                )
            )
        }
        et.leftHintTv.run {
            this.setTextColor(ContextCompat.getColor(context, R.color.black_80))
            this.textSize = 16f
            this.text = title
            this.visibility = View.VISIBLE
            // The 80dp minimum is converted to pixels so titles of different lengths take the same
            // width.
            this.minWidth = ThemeUtils.dpToPx(80, context)
        }
        et.clearEditText.isEnabled = editable
        // strip leading whitespace as soon as it is typed
        et.setTextChanger {
            if (it == null || it.isEmpty()) {
                return@setTextChanger
            }
            // trim also removes trailing whitespace, so " ab " becomes "ab". After the first
            // change the text no longer starts with whitespace, so a repeated call of this changer
            // stops at this check.
            if (it.first().isWhitespace()) {
                et.clearEditText.setText(it.trim())
            }
        }
        et.setValidator { _: TPCommonEditText, value: String ->
            val result = TPEditTextValidator.SanityCheckResult(1, "")
            // The callback gets this same result object twice: here with its initial values, and
            // again below after errorMsg and errorCode are set.
            callBack.invoke(result)
            // Stays -1 on the empty, too-long and emoji branches, so only extraCheckResult can
            // return the passing code 1. For example, an empty value yields emptyErrorTip with
            // code -1.
            var errorCode = -1
            when {
                value.isEmpty() -> {
                    // show error
                    result.errorMsg = emptyErrorTip
                }
                // The checks run in order, so an empty value never reaches the length or emoji
                // checks. length counts UTF-16 chars, so maxCount 10 rejects an 11-char value.
                value.length > maxCount -> {
                    // show error
                    result.errorMsg = buildMaxCharError(context, maxCount)
                }
                EmojiUtils.containsEmoji(value) -> {
                    result.errorMsg = context.getString(
                        R.string.base_input_illegal_emoji_char_error,
                        title
                    )
                }
                else -> {
                    // extraCheckResult is invoked twice, once for the message and once for the
                    // code, so it must return the same pair for the same input to keep them
                    // consistent.
                    result.errorMsg = extraCheckResult.invoke(value).first
                    errorCode = extraCheckResult.invoke(value).second
                }
            }
            result.errorCode = errorCode
            callBack.invoke(result)
            result
        }
        // state 1: focused
        et.registerState({
            // The focused state hides the under hint and restores the normal underline color and
            // margins.
            et.underHintTv?.visibility = View.GONE
            et.underLine?.run {
                this.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.underline_edittext_underline_normal
                    )
                )
            }
            et.underLine?.run {
                val lp = this.layoutParams as MarginLayoutParams
                lp.rightMargin = 0
                if (needMinWidth) {
                    lp.leftMargin = 0
                }
                this.layoutParams = lp
            }
        }, 1)
        // state 2: error
        et.registerState({
            // Shows the result's message without the left hint and uses a transparent color for
            // the error view.
            et.setErrorViewWithoutLeftHint(it.errorMsg, R.color.transparent)
            // set the underline margin based on the errorTv margin
            et.underLine?.let { v ->
                val lp = v.layoutParams as MarginLayoutParams
                lp.rightMargin = errorTvRightMargin
                v.layoutParams = lp
            }
        }, 2)
        // state 0: normal
        et.registerState({
            et.underHintTv?.visibility = View.GONE
            et.underLine?.run {
                this.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.underline_edittext_underline_normal
                    )
                )
            }
            // Unlike the focused state, this state leaves the left margin as it is, even when
            // needMinWidth is true.
            et.underLine?.run {
                val lp = this.layoutParams as MarginLayoutParams
                lp.rightMargin = 0
                this.layoutParams = lp
            }
        }, 0)
        // Makes the keyboard offer a next action that moves on from this field.
        et.setImeOptions(EditorInfo.IME_ACTION_NEXT)

    }

    fun setApplyEnabled(applyEnabled: Boolean) {
        // Only stored here and read back through getApplyEnabled.
        this.applyEnabled = applyEnabled
    }

    fun setSanityCheckResult(sanityCheckResult: TPEditTextValidator.SanityCheckResult) {
        this.sanityCheckResult = sanityCheckResult
    }

    /**
     * Maps a result to a registered state. A null result shows state 2 and returns false. An
     * errorCode of 1 shows state 1 and returns true while the field has focus. Without focus it
     * shows state 0, returning false if the text is empty and true otherwise. Any other code shows
     * state 2 and returns false. For example, code -1 with "bad name" shows state 2.
     */
    fun checkEditResult(et: TPCommonEditTextCombine, result: TPEditTextValidator.SanityCheckResult?): Boolean {
        return if (result == null) {
            et.updateState(2, result)
            false
        } else if (result.errorCode == 1) {
            if (et.clearEditText.hasFocus()) {
                // focused
                et.updateState(1, result)
                true
            } else {
                val originString = et.clearEditText.text
                // An unfocused empty field still gets the normal state, so only the hint shows,
                // but it does not count as valid.
                if (originString.isNullOrEmpty()) {
                    // show hint only
                    et.updateState(0, result)
                    return false
                }
                et.updateState(0, result)
                true
            }
        } else {
            et.updateState(2, result)
            false
        }
    }

    fun getApplyInfo(): LiveData<Pair<Int, GetCreditDeviceApplyInfoResponseApplyInfo>> = applyInfo
    fun getUserLoginDetailBean() = userLoginDetailBean
    fun getApplyEnabled() = applyEnabled
    fun getSanityCheckResult() = sanityCheckResult
    fun getApplyResult(): LiveData<Int> = applyResult
    fun getApplyState(): LiveData<Int> = applyState
    fun getLoading(): LiveData<Boolean> = loading
    fun getApprovalStatusList(): LiveData<Pair<Int, ArrayList<CreditDeviceApplyApprovalStatus>>> =
        approvalStatusList

    fun getVpnControlContext() =
        vpnControlContext


    fun requestCreditDeviceApply(activity: Context, reason: String, deviceName: String) {
        // viewModelScope runs on the main thread, so LiveData.value can be set directly before and
        // after the suspend call.
        viewModelScope.launch {
            loading.value = true
            // Sends the reason, the device name, the Wi-Fi MAC address, the system UUID, the OS
            // name and the device model. The Int result is published unchanged to applyResult.
            val result = getVpnControlContext().susReqCreditDeviceApply(
                userLoginDetailBean.userName,
                userLoginDetailBean.token,
                reason,
                deviceName,
                WifiManagerHelper.getInstance(activity).macAddress,
                SystemInfoUtils.getUuid(),
                SystemInfoUtils.getOsName(),
                SystemInfoUtils.getDeviceModel()
            )
            applyResult.value = result
            loading.value = false
        }
    }

    fun requestApplyInfo() {
        viewModelScope.launch {
            loading.value = true
            // Identifies the device only by the system UUID. The returned pair is published
            // unchanged.
            val receivePair =
                getVpnControlContext().susReqCreditDeviceApplyInfo(
                    userLoginDetailBean.userName,
                    userLoginDetailBean.token,
                    SystemInfoUtils.getUuid()
                )
            applyInfo.value = receivePair
            loading.value = false
        }
    }

    fun requestCreditDeviceApplyState() {
        viewModelScope.launch {
            // This request reports progress through applyState rather than loading, so observers
            // of loading see no change.
            applyState.value = 0
            val receivePair = getVpnControlContext().susReqCreditDeviceApplyState(
                userLoginDetailBean.userName,
                userLoginDetailBean.token,
                SystemInfoUtils.getUuid()
            )
            // A first value of 0 means success, and the returned list is published with code 0.
            if (receivePair.first == 0) {
                applyState.value = 1
                approvalStatusList.value = Pair(0, receivePair.second)
            } else {
                applyState.value = -1
                // On failure, observers get the error code with an empty list instead of stale
                // entries. For example, a first value of 5 gives applyState -1 and
                // approvalStatusList (5, []).
                approvalStatusList.value = Pair(receivePair.first, arrayListOf())
            }
        }
    }

}
