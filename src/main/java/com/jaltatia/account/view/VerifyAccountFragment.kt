/*
 * Collects one typed value (a username, phone number or password, depending on the pattern and
 * step in its arguments) and acts on it through the LoginViewModel it shares with the hosting
 * activity. configureMode picks the input type and texts for the current pattern and step. The
 * edit text's validator stores each check in sanityCheckResult, and submitInput reads that stored
 * result before it sends a request or switches screens. Server replies come back on two observed
 * results. Each reply dismisses the loading dialog, then advances the flow through
 * VerifyActivity.switchFragment, moves this same screen to its next step, or shows an error.
 */
package com.jaltatia.account.view

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.BaseColorRes
import com.jaltatia.account.DrawableIds
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.StringIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.databinding.FragmentVerifyAccountBinding
import com.jaltatia.account.util.checkConfirmPassword
import com.jaltatia.account.util.checkInputValidity
import com.jaltatia.account.util.isSuccessCode
import com.jaltatia.account.viewmodel.LoginViewModel
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMFragment
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.foundation.ThemeUtils
import com.jaltatia.foundation.ViewUtil
import com.jaltatia.foundation.dialog.TipsDialog
import com.jaltatia.foundation.input.TPCommonEditText
import com.jaltatia.foundation.input.TPCommonEditTextCombineTrimPaste
import com.jaltatia.foundation.input.TPEditTextValidator
import com.jaltatia.openvpnimpl.bean.GetVerifyCodeAction

class VerifyAccountFragment : BaseVMFragment<LoginViewModel>(), View.OnClickListener {

    companion object {
        val TAG: String = VerifyAccountFragment::class.java.simpleName

        /**
         * Packs the flow pattern and starting step into the arguments, which initData reads back
         * under the same keys.
         */
        fun newInstance(usePattern: String, step: Int): VerifyAccountFragment {
            return VerifyAccountFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_pattern", usePattern)
                    putInt("extra_step", step)
                }
            }
        }
    }

    private var bindingCache: FragmentVerifyAccountBinding? = null
    /**
     * Bound lazily from the inflated view on first access and cached; onDestroyView clears the
     * cache so a recreated view is bound afresh. Reading it while no view exists fails inside
     * requireView.
     */
    private val binding: FragmentVerifyAccountBinding
        get() = bindingCache ?: FragmentVerifyAccountBinding.bind(requireView()).also {
            bindingCache = it
        }
    /**
     * Result of the latest validation, written by checkInput and read by submitInput and
     * showSanityResult. Submitting uses whatever the validator last stored rather than checking
     * the text again.
     */
    private var sanityCheckResult: TPEditTextValidator.SanityCheckResult =
        TPEditTextValidator.SanityCheckResult(0, "")

    override fun onDestroyView() {
        super.onDestroyView()
        bindingCache = null
    }

    /**
     * Sub-step within the pattern; for forget_password, 1 asks for the username and 2 for the
     * phone number. It is set from the arguments, by the user-phone reply, and by
     * VerifyActivity.switchFragment just before that calls configureMode.
     */
    var step = 0

    /**
     * Handles the reply to requestVerifyCode. A null value is treated as -1 and falls to the error
     * toast. On 0 the activity moves to the verification-code screen (mode 1), with step 2 for
     * rebind_phone_number and step 1 for the other listed patterns; any other pattern stays on
     * this screen.
     */
    private fun initVerifyCodeResultListener(owner: LifecycleOwner) {
        (viewModel as LoginViewModel).verifyCodeResult.observe(owner) {
            LoadingDialogManager.getInstance().dismissDialog()
            when (it ?: -1) {
                0 -> {
                    when (pattern) {
                        "rebind_phone_number" -> {
                            (activity as? VerifyActivity)?.switchFragment(1, 2)
                        }
                        "forget_password", "double_factor_login" -> {
                            (activity as? VerifyActivity)?.switchFragment(1, 1)
                        }
                        "double_factor_login_bind" -> {
                            (activity as? VerifyActivity)?.switchFragment(1, 1)
                        }
                    }
                }
                else -> LoadingDialogManager.showToast(ErrorMessages.getMessage(it))
            }
        }
    }

    /**
     * Handles the reply to requestUserPhone sent from step 1 of forget_password. On 0 the same
     * fragment is reused for step 2: configureMode switches it to phone-number entry and empties
     * the field.
     */
    private fun initUserPhoneResultListener(owner: LifecycleOwner) {
        (viewModel as LoginViewModel).userPhoneResult.observe(owner) {
            LoadingDialogManager.getInstance().dismissDialog()
            when (it ?: -1) {
                0 -> {
                    step = 2
                    configureMode()
                }
                // the account has no bound phone number
                -55957 -> {
                    val content = getString(StringIds.account_forget_not_bind_phone)
                    showTips(content)
                }
                else -> {
                    LoadingDialogManager.showToast(
                        ErrorMessages.getMessage(it)
                    )
                }
            }
        }
    }

    /**
     * With an attached activity this is the activity-scoped instance, so the fields VerifyActivity
     * copies from its intent are visible here; without one it falls back to the fragment's own
     * scope.
     */
    override fun initVM(): LoginViewModel =
        ViewModelProvider(activity ?: this)[LoginViewModel::class.java]

    private fun initTotalListener() {
        with(viewModel as LoginViewModel) {
            // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
            // and never touch a cleared binding.
            initVerifyCodeResultListener(viewLifecycleOwner)
            initUserPhoneResultListener(viewLifecycleOwner)
        }
    }

    /**
     * Override [BaseVMFragment.startObserve]
     */
    override fun startObserve() {
        super.startObserve()
        initTotalListener()
    }

    /**
     * Override [BaseVMFragment.getLayoutResId]
     */
    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_verify_account
    }

    /**
     * Override [BaseVMFragment.initData]
     */
    override fun initData(savedInstanceState: Bundle?) {
        // A missing pattern becomes empty, which matches none of the named cases: configureMode
        // sets no texts and submitInput only hides the hint.
        pattern = arguments?.getString("extra_pattern") ?: ""
        // Without arguments the step is 0, which matches none of the step checks for
        // forget_password.
        step = if (arguments == null) 0 else arguments!!.getInt("extra_step")
    }

    /**
     * Override [BaseVMFragment.initView]
     */
    override fun initView(savedInstanceState: Bundle?) {
        ViewUtil.setOnClickListeners(
            this,
            binding.verifyAccountFinishTv,
            binding.verifyAccountForgetPwdTv
        )
        // setupInput runs before configureMode so the listeners are in place when configureMode
        // sets the input type and clears the text.
        setupInput()
        configureMode()
        // The field is empty after configureMode, so the button stays disabled until the text
        // watcher sees input.
        binding.verifyAccountFinishTv.setEnabled(false)
    }

    private fun hideUnderHint() {
        binding.also {
            it.verifyAccountEt.getUnderHintTv().visibility = View.GONE
        }
    }

    /**
     * Shows the text in red on white under the field and switches the underline to the alert
     * color.
     */
    private fun showErrorHint(text: String?) {
        binding.also {
            val missHintText = it.verifyAccountEt.getUnderHintTv()
            missHintText.visibility = View.VISIBLE
            missHintText.setBackgroundColor(
                missHintText.context.getColor(BaseColorRes.white)
            )
            missHintText.setTextColor(
                missHintText.context.getColor(BaseColorRes.base_FFFF3333)
            )
            missHintText.text = text
            it.verifyAccountEt.getUnderLine()
                .setBackgroundColor(
                    it.verifyAccountEt.context.getColor(BaseColorRes.underline_edittext_underline_alert)
                )
        }
    }

    /**
     * Picks the rule for the current screen. Username rules apply only at step 1 of
     * forget_password, and modify_password_pattern compares the input with the stored
     * viewModel.password. Phone-number rules cover every other case, including forget_password
     * step 2, both phone patterns and an unknown pattern.
     */
    private fun checkInput(input: String) {
        sanityCheckResult = if (pattern == "forget_password" && step == 1) {
            checkInputValidity(input, "username")
        } else if (pattern == "modify_password_pattern") {
            checkConfirmPassword(input, viewModel.password, -2)
        } else {
            checkInputValidity(input, "phone")
        }
    }

    /**
     * Wires the edit text. Password mode gets a visibility toggle, and every text change
     * re-evaluates the button. The keyboard action key becomes Next and is routed to
     * onEditorAction, and the validator goes through checkInput so sanityCheckResult stays
     * current.
     */
    private fun setupInput() {
        binding.verifyAccountEt.let {
            if (pattern == "modify_password_pattern") {
                it.setPasswordToggle(true, null, DrawableIds.password_show_off)
                it.setClearEdtForPasswordCommon(null, StringIds.account_login_password_hint)
            } else {
                it.setClearEdtForCommon()
            }
            it.setSanityCheckListener({ result -> showSanityResult(result) }, 2)
            it.setTextChanger { s: Editable? -> updateNextButton(it, s) }
            val clearEditText = it.getClearEditText()
            clearEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
            clearEditText.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
                onEditorAction(v, actionId, event)
            })
            clearEditText.setValidator { widget: TPCommonEditText, input: String ->
                validateInput(widget, input)
            }
            clearEditText.setHintTextColor(clearEditText.context.getColor(BaseColorRes.base_000000_28))
        }
    }

    /**
     * Consumes the Next action. With text present it submits exactly as the button does; otherwise
     * it only hides the keyboard. Other actions return false so the widget handles them itself.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (binding.verifyAccountFinishTv.isEnabled) {
                submitInput()
            } else {
                ThemeUtils.hideSoftInput(activity, binding.verifyAccountEt.getClearEditText())
            }
            return true
        }
        return false
    }

    /**
     * Stores the check in sanityCheckResult as a side effect and returns that same object to the
     * widget.
     */
    private fun validateInput(
        widget: TPCommonEditText,
        input: String
    ): TPEditTextValidator.SanityCheckResult {
        checkInput(input)
        return sanityCheckResult
    }

    /**
     * Enables the button on any non-empty text. Validity is judged only on submit, which shows the
     * stored error instead of sending.
     */
    private fun updateNextButton(it: TPCommonEditTextCombineTrimPaste, s: Editable?) {
        binding.verifyAccountFinishTv.isEnabled = it.getText().isNotEmpty()
    }

    /**
     * Shows the error message of the stored sanityCheckResult rather than of the result passed in.
     */
    private fun showSanityResult(result: TPEditTextValidator.SanityCheckResult) {
        showErrorHint(sanityCheckResult.errorMsg)
    }

    /**
     * Override [View.OnClickListener.onClick]
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == ViewIds.verify_account_finish_tv) {
            submitInput()
        } else if (id == ViewIds.verify_account_forget_pwd_tv) {
            openForgetPassword()
        }
    }

    /**
     * Moves focus onto the button and hides the keyboard before acting. If the last validation
     * passed, it dispatches by pattern and step. Each request shows a loading dialog that the
     * matching observer dismisses. modify_password_pattern needs no request and goes straight to
     * the reset-password screen (mode 2). Patterns not listed do nothing beyond hiding the hint.
     */
    private fun submitInput() {
        binding.verifyAccountFinishTv.setFocusable(true)
        binding.verifyAccountFinishTv.requestFocusFromTouch()
        ThemeUtils.hideSoftInput(activity, binding.verifyAccountEt.getClearEditText())
        if (!isSuccessCode(sanityCheckResult.errorCode)) {
            showErrorHint(sanityCheckResult.errorMsg)
        } else {
            hideUnderHint()
            when (pattern) {
                "rebind_phone_number" -> {
                    requestVerifyCode(GetVerifyCodeAction.ACTION_REBIND_TELEPHONE_FIN)
                }
                "forget_password" -> {
                    if (step == 1) {
                        LoadingDialogManager.getInstance().showLoading(null)
                        // The username goes into the view model before requestUserPhone is called;
                        // the reply arrives in initUserPhoneResultListener.
                        viewModel.userName = binding.verifyAccountEt.getText()
                        viewModel.requestUserPhone(false)
                    } else if (step == 2) {
                        requestVerifyCode(GetVerifyCodeAction.ACTION_FORGOT_PWD)
                    }
                }
                "double_factor_login_bind" -> {
                    requestVerifyCode(GetVerifyCodeAction.ACTION_LOGIN_BIND_TELEPHONE)
                }
                "modify_password_pattern" -> {
                    (activity as? VerifyActivity)?.switchFragment(
                        2,
                        -1
                    )
                }
            }
        }
    }

    /**
     * Starts a separate VerifyActivity in forget_password mode, carrying over the connection and
     * login fields held in the shared view model.
     */
    private fun openForgetPassword() {
        activity?.also {
            VerifyActivity.start(
                it,
                "forget_password",
                viewModel.serverAddress,
                viewModel.userName,
                viewModel.password,
                viewModel.phoneNumber,
                viewModel.token,
                viewModel.needSavePwd
            )
        }
    }

    /**
     * Stores the typed number as viewModel.phoneNumber before the request, replacing any number
     * read from the intent. The reply is handled in initVerifyCodeResultListener.
     */
    private fun requestVerifyCode(action: GetVerifyCodeAction) {
        LoadingDialogManager.getInstance().showLoading(null)
        viewModel.phoneNumber = binding.verifyAccountEt.getText()
        viewModel.requestVerifyCode(action.action)
    }

    /**
     * Sets the input type, texts and hint for the current pattern and step.
     */
    fun configureMode() {
        // Hidden first, so only modify_password_pattern, which shows it again below, offers the
        // forgot-password link.
        binding.verifyAccountForgetPwdTv.visibility = View.GONE
        when (pattern) {
            "rebind_phone_number" -> {
                binding.verifyAccountEt.getClearEditText().inputType = InputType.TYPE_CLASS_NUMBER
                setupViews(
                    StringIds.account_rebind_change_phone_number,
                    StringIds.account_rebind_content2,
                    StringIds.account_rebind_input_new_phone_number,
                    StringIds.account_button_confirm
                )
            }
            "forget_password" -> {
                // forget_password is the one pattern with two input steps here. A step other than
                // 1 or 2 leaves the previous input type and texts in place.
                if (step == 1) {
                    binding.verifyAccountEt.getClearEditText().inputType =
                        InputType.TYPE_CLASS_TEXT
                    setupViews(
                        StringIds.account_forget_verify_username,
                        null,
                        StringIds.account_forget_input_username,
                        StringIds.account_button_confirm
                    )
                } else if (step == 2) {
                    binding.verifyAccountEt.getClearEditText().inputType =
                        InputType.TYPE_CLASS_NUMBER
                    setupViews(
                        StringIds.account_forget_verify_phone_number,
                        StringIds.account_forget_input_phone_number_tips,
                        StringIds.account_input_phone_number,
                        StringIds.base_next_step
                    )
                }
            }
            "double_factor_login_bind" -> {
                binding.verifyAccountEt.getClearEditText().inputType = InputType.TYPE_CLASS_NUMBER
                setupViews(
                    StringIds.account_verify_methods_sms_verify,
                    StringIds.account_double_factor_content2,
                    StringIds.account_input_phone_number,
                    StringIds.account_button_confirm
                )
            }
            "modify_password_pattern" -> {
                binding.verifyAccountForgetPwdTv.visibility = View.VISIBLE
                // Text class plus password variation masks the characters; the toggle added in
                // setupInput can reveal them.
                binding.verifyAccountEt.getClearEditText().inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                setupViews(
                    StringIds.account_modify_pwd_title,
                    null,
                    StringIds.account_modify_pwd_hint,
                    StringIds.base_next_step
                )
            }
        }
    }

    /**
     * Applies the four strings for a mode and empties the field, so re-running configureMode for a
     * new step discards what was typed. A null content clears the description line.
     */
    private fun setupViews(
        @StringRes title: Int,
        @StringRes content: Int?,
        @StringRes hint: Int,
        @StringRes bottom: Int,
    ) {
        binding.titleText.text = getString(title)
        if (content == null) {
            binding.contentText.text = ""
        } else {
            // Only the rebind description is formatted, using viewModel.phoneNumber as it is when
            // configureMode runs.
            binding.contentText.text = if (pattern != "rebind_phone_number")
                getString(content) else
                    getString(content, viewModel.phoneNumber)
        }
        val clearEditText = binding.verifyAccountEt.getClearEditText()
        clearEditText.hint = getString(hint)
        clearEditText.setText("")
        binding.verifyAccountFinishTv.text = getString(bottom)
    }

    /**
     * Shows a dismiss-only tips dialog in the child fragment manager; the listener closes it
     * whichever button is pressed.
     */
    private fun showTips(text: String) {
        val tipsDialog = TipsDialog.newInstance(text, "", true, true)
        tipsDialog.setButtonTextAndBold(
            2,
            getString(StringIds.account_login_I_got_it),
            BaseColorRes.text_blue_dark,
            true
        )
        tipsDialog.setTitleTextStyle(0)
        tipsDialog.setOnButtonClickListener { which: Int, tipsDialog1: TipsDialog ->
            dismissDialog(which, tipsDialog1)
        }
        tipsDialog.show(childFragmentManager, TAG)
    }

    private fun dismissDialog(which: Int, tipsDialog: TipsDialog) {
        tipsDialog.dismiss()
    }

    /**
     * Flow name from the arguments. It selects the validation rule, the texts and the submit
     * action throughout.
     */
    private var pattern = ""
}
