/*
 * Collects and confirms a new password, then sends a reset or modify request depending on the
 * pattern argument, and returns to LoginActivity once it succeeds. Both inputs are validated, and
 * the finish button is enabled only while both are non-empty. Submitting, by button or keyboard
 * action, rechecks both fields, shows each result and opens a confirmation dialog. Continuing
 * shows a loading dialog and calls resetPassword; a zero result clears the password, saves user
 * info and stops the VPN, and the later stopVpnEvent toasts success and relaunches LoginActivity.
 * The LoginViewModel is shared with the host activity, which supplies userName for the sanity
 * check.
 */
package com.jaltatia.account.view

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.BaseColorRes
import com.jaltatia.account.DrawableIds
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.StringIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.databinding.FragmentVerifyPwdBinding
import com.jaltatia.account.util.checkConfirmPassword
import com.jaltatia.account.util.checkSanityWithId
import com.jaltatia.account.util.isSuccessCode
import com.jaltatia.account.viewmodel.LoginViewModel
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMFragment
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.foundation.ThemeUtils
import com.jaltatia.foundation.ViewUtil
import com.jaltatia.foundation.dialog.TipsDialog
import com.jaltatia.foundation.input.TPCommonEditTextCombine
import com.jaltatia.foundation.input.TPCommonEditTextCombineTrimPaste
import com.jaltatia.foundation.input.TPEditTextValidator
import com.jaltatia.openvpnimpl.bean.ResetPasswordAction

class VerifyPwdFragment : BaseVMFragment<LoginViewModel>(), View.OnClickListener {

    /**
     * This is null until first accessed through verifyPwdBinding, and null again after
     * onDestroyView, so it never outlives the view.
     */
    private var binding: FragmentVerifyPwdBinding? = null

    /**
     * Holds the latest outcome for the new password and is written by both validateNewPwd and
     * submitPassword. Submission proceeds only when this and confirmPwdResult both carry a success
     * code.
     */
    private var newPwdResult =
        TPEditTextValidator.SanityCheckResult(0, "")

    private var confirmPwdResult =
        TPEditTextValidator.SanityCheckResult(0, "")

    /**
     * Read from "extra_pattern". Only "forget_password" and "modify_password_pattern" lead to a
     * request in showReloginDialog.
     */
    private var pattern: String? = ""

    override fun getLayoutResId(): Int = LayoutIds.fragment_verify_pwd

    override fun initData(savedInstanceState: Bundle?) {
        pattern = arguments?.getString("extra_pattern")
    }

    override fun initView(savedInstanceState: Bundle?) {
        ViewUtil.setClickListener(this, verifyPwdBinding.verifyPwdFinishTv)
        setupNewPwdInput()
        setupConfirmPwdInput()
        ThemeUtils.showKeyboard(context)
        // The button starts disabled; the text-change handlers enable it once both fields hold
        // text.
        verifyPwdBinding.verifyPwdFinishTv.isEnabled = false
        verifyPwdBinding.verifyPwdNewPwdEt.getClearEditText().requestFocus()
    }

    /**
     * Scoped to the activity when attached, so values such as userName set by the activity are
     * visible here. Without an activity it falls back to the fragment's own scope.
     */
    override fun initVM(): LoginViewModel = ViewModelProvider(activity ?: this)[LoginViewModel::class.java]

    override fun onClick(v: View) {
        if (v.id == ViewIds.verify_pwd_finish_tv) {
            submitPassword()
        }
    }

    override fun startObserve() {
        super.startObserve()
        // Observed on viewLifecycleOwner, so these callbacks stop once the view is destroyed and
        // binding has been cleared.
        viewModel.resetPasswordResult.observe(viewLifecycleOwner) {
            onResetResult(it)
        }
        viewModel.stopVpnEvent.observe(viewLifecycleOwner) {
            onModifySuccess(it)
        }
    }

    /**
     * Binds to the already inflated view on first use and caches the result. requireView throws if
     * this is called before the view exists or after onDestroyView.
     */
    private val verifyPwdBinding: FragmentVerifyPwdBinding
        get() = binding ?: FragmentVerifyPwdBinding.bind(requireView()).apply {
            binding = this
        }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupNewPwdInput() {
        verifyPwdBinding.verifyPwdNewPwdEt.apply {
            getClearEditText().hint = getString(StringIds.account_input_new_pwd)
            setLeftHintWithUnderline(
                getString(StringIds.account_new_pwd),
                true,
                DrawableIds.password_show_off
            )
            setClearEdtForPasswordCommon(null, 0)
            setEditorActionListener { _, _, _ -> onNewPwdEditorAction(this) }
            // Each validation also passes its error code to setPasswordSecurityView, so the
            // security indicator follows every edit.
            getClearEditText().setValidator { _, s -> validateNewPwd(this, s) }
            // Marks only results with error code -2 or -4; a null result is never marked.
            setInterceptRules { result ->
                result != null && (result.errorCode == -2 || result.errorCode == -4)
            }
            setTextChanger {
                onNewPwdChanged(this, it)
            }
        }
    }

    /**
     * The keyboard action submits only when the finish button is enabled, meaning both fields are
     * non-empty; otherwise it only hides the keyboard.
     */
    private fun onNewPwdEditorAction(editText: TPCommonEditTextCombineTrimPaste) {
        if (verifyPwdBinding.verifyPwdFinishTv.isEnabled) {
            submitPassword()
        } else {
            ThemeUtils.hideKeyboard(editText.context)
        }
    }

    private fun validateNewPwd(
        editText: TPCommonEditTextCombineTrimPaste,
        s: String
    ): TPEditTextValidator.SanityCheckResult {
        // The check receives "set_password" and viewModel.userName, so its outcome depends on the
        // user name the activity placed in the shared view model.
        newPwdResult = checkSanityWithId(s, "set_password", viewModel.userName)
        editText.setPasswordSecurityView(newPwdResult.errorCode)
        return newPwdResult
    }

    /**
     * Only emptiness is checked here, not validity. For example, "abc" with an empty confirmation
     * disables the button, while any two non-empty texts enable it; submitPassword does the real
     * validation.
     */
    private fun onNewPwdChanged(
        editText: TPCommonEditTextCombineTrimPaste,
        s: Editable
    ) {
        val finishTV = verifyPwdBinding.verifyPwdFinishTv
        val isNewPwdNotEmpty = editText.getText().isNotEmpty()
        val isConfirmPwdNotEmpty =
            verifyPwdBinding.verifyPwdConfirmPwdEt.getText().isNotEmpty()
        finishTV.isEnabled = isNewPwdNotEmpty && isConfirmPwdNotEmpty
    }

    private fun setupConfirmPwdInput() {
        verifyPwdBinding.verifyPwdConfirmPwdEt.apply {
            setClearEdtForPasswordCommon(null, StringIds.account_input_new_pwd_again)
            setLeftHintWithUnderline(
                getString(StringIds.account_confirm_pwd),
                true,
                DrawableIds.password_show_off
            )
            setClearEdtForPasswordCommon(null, 0)
            setEditorActionListener { _, _, _ -> onConfirmEditorAction(this) }
            setValidator { _, s -> validateConfirmPwd(s) }
            setTextChanger {
                onConfirmPwdChanged(this, it)
            }
        }
    }

    private fun onConfirmEditorAction(confirmEdit: TPCommonEditTextCombineTrimPaste) {
        if (verifyPwdBinding.verifyPwdFinishTv.isEnabled) {
            submitPassword()
        } else {
            ThemeUtils.hideKeyboard(confirmEdit.context)
        }
    }

    private fun validateConfirmPwd(
        s: String
    ): TPEditTextValidator.SanityCheckResult {
        val newPwd = verifyPwdBinding.verifyPwdNewPwdEt.getText()
        // Reads the new-password field at call time, so the comparison always uses its current
        // text.
        confirmPwdResult = checkConfirmPassword(s, newPwd, -10)
        return confirmPwdResult
    }

    private fun onConfirmPwdChanged(
        confirmEdit: TPCommonEditTextCombineTrimPaste,
        s: Editable
    ) {
        val finishTV = verifyPwdBinding.verifyPwdFinishTv
        val isNewPwdNotEmpty =
            verifyPwdBinding.verifyPwdNewPwdEt.getText().isNotEmpty()
        val isConfirmPwdNotEmpty = confirmEdit.getText().isNotEmpty()
        finishTV.isEnabled = isNewPwdNotEmpty && isConfirmPwdNotEmpty
    }

    private fun submitPassword() {
        // Making the button focusable and giving it focus moves focus off both inputs before the
        // keyboard is hidden.
        verifyPwdBinding.verifyPwdFinishTv.isFocusable = true
        verifyPwdBinding.verifyPwdFinishTv.requestFocusFromTouch()
        ThemeUtils.hideKeyboard(context)
        val newPwd = verifyPwdBinding.verifyPwdNewPwdEt.getText()
        // Both fields are revalidated here rather than relying on cached results, so the dialog
        // opens only when both current texts pass.
        newPwdResult = checkSanityWithId(newPwd, "set_password", viewModel.userName)
        showValidation(verifyPwdBinding.verifyPwdNewPwdEt, newPwdResult)
        val confirmPwd = verifyPwdBinding.verifyPwdConfirmPwdEt.getText()
        val firstPwd = verifyPwdBinding.verifyPwdNewPwdEt.getText()
        confirmPwdResult = checkConfirmPassword(confirmPwd, firstPwd, -10)
        showValidation(verifyPwdBinding.verifyPwdConfirmPwdEt, confirmPwdResult)
        // If either check fails, the error views set by showValidation stay visible and no dialog
        // opens.
        if (isSuccessCode(newPwdResult.errorCode) && isSuccessCode(confirmPwdResult.errorCode)) {
            verifyPwdBinding.verifyPwdNewPwdEt.hideUnderHintTv()
            val newPassword = verifyPwdBinding.verifyPwdNewPwdEt.getText()
            showReloginDialog(newPassword)
        }
    }

    /**
     * A success code resets the field to state 0 with an empty message. Any other code shows the
     * result's message in white.
     */
    private fun showValidation(combine: TPCommonEditTextCombine, result: TPEditTextValidator.SanityCheckResult) {
        if (isSuccessCode(result.errorCode)) {
            combine.applyState(
                0,
                TPEditTextValidator.SanityCheckResult(
                    0,
                    ""
                )
            )
        } else {
            combine.setErrorView(result.errorMsg, BaseColorRes.white)
        }
    }

    /**
     * Button 1 cancels and button 2 continues. Every click dismisses the dialog before acting.
     */
    private fun showReloginDialog(password: String) {
        val dialog = TipsDialog.newInstance(
            getString(StringIds.account_modify_relogin_hint),
            "",
            true,
            true
        )
        dialog.setTitleTextStyle(Typeface.NORMAL)
        dialog.setButtonText(1, getString(StringIds.account_button_cancel))
        dialog.setButtonTextAndBold(
            2,
            getString(StringIds.account_button_go_on),
            BaseColorRes.text_blue_dark,
            true
        )
        dialog.setOnButtonClickListener { position, dialog1 ->
            dialog1.dismiss()
            if (position == 2) {
                LoadingDialogManager.getInstance().showLoading(null)
                // "forget_password" sends ACTION_RESET with false and "modify_password_pattern"
                // sends ACTION_MODIFY with true. Any other pattern sends no request after the
                // loading dialog is shown.
                when (pattern) {
                    "forget_password" -> viewModel.resetPassword(
                        password,
                        ResetPasswordAction.ACTION_RESET.action,
                        false
                    )

                    "modify_password_pattern" -> {
                        viewModel.resetPassword(
                            password,
                            ResetPasswordAction.ACTION_MODIFY.action,
                            true
                        )
                    }
                }
            }
        }
        dialog.show(childFragmentManager, TAG)
    }

    /**
     * On zero, the loading dialog stays open until stopVpnEvent fires, and the password is cleared
     * before saveCurrentUserInfo so the save sees an empty password. On nonzero, the dialog is
     * dismissed and the mapped message is shown; result!! throws on null.
     */
    private fun onResetResult(result: Int?) {
        if (result == 0) {
            viewModel.password = ""
            viewModel.saveCurrentUserInfo()
            viewModel.stopVpn()
        } else {
            LoadingDialogManager.getInstance().dismissDialog()
            LoadingDialogManager.showToast(ErrorMessages.getMessage(result!!))
        }
    }

    /**
     * Runs on any emitted value, because the Boolean is never read. CLEAR_TOP with SINGLE_TOP
     * removes the activities above an existing LoginActivity and delivers this intent to that
     * instance; has_modify_password tells it the password changed.
     */
    private fun onModifySuccess(isSuccess: Boolean?) {
        LoadingDialogManager.getInstance().dismissDialog()
        LoadingDialogManager.showToast(
            getString(StringIds.account_modify_success)
        )
        val intent = Intent(activity, LoginActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("has_modify_password", true)
        startActivity(intent)
    }

    /**
     * Empties both fields, resets them to state 0 with no message, and returns focus to the
     * new-password input.
     */
    fun clearInputs() {
        verifyPwdBinding.verifyPwdNewPwdEt.setText("")
        verifyPwdBinding.verifyPwdConfirmPwdEt.setText("")
        verifyPwdBinding.verifyPwdNewPwdEt.applyState(
            0,
            TPEditTextValidator.SanityCheckResult(
                0,
                ""
            )
        )
        verifyPwdBinding.verifyPwdConfirmPwdEt.applyState(
            0,
            TPEditTextValidator.SanityCheckResult(
                0,
                ""
            )
        )
        verifyPwdBinding.verifyPwdNewPwdEt.getClearEditText().requestFocus()
    }

    companion object {
        @JvmStatic
        val TAG: String = VerifyPwdFragment::class.java.simpleName

        /**
         * Stores the pattern under "extra_pattern", the key initData reads back.
         */
        fun newInstance(usePattern: String) = VerifyPwdFragment().apply {
            arguments = Bundle().apply {
                putString("extra_pattern", usePattern)
            }
        }
    }
}
