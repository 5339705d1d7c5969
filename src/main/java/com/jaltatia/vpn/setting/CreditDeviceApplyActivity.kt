/*
 * Runs a credit device application form, with a device name field and a reason field, in one of
 * two modes chosen by a boolean intent extra. When the extra is true, the fields are editable, the
 * title bar gets a Cancel text and a commit text that stays disabled until both fields pass their
 * checks, and commit sends the values through the view model. When it is false, the fields are
 * disabled and the activity asks the view model for the existing application and fills the fields
 * from it. Results, fetched info and the loading flag all come back as LiveData observed in
 * startObserve.
 */
package com.jaltatia.vpn.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.widget.edittext.FeedBackEditText
import com.jaltatia.foundation.ThemeUtils
import com.jaltatia.foundation.TitleBar
import com.jaltatia.foundation.dialog.TipsDialog
import com.jaltatia.foundation.input.TPCommonEditTextCombine
import com.jaltatia.openvpnimpl.bean.GetCreditDeviceApplyInfoResponseApplyInfo
import com.jaltatia.vpn.R
import com.jaltatia.vpn.ViewIds
import com.jaltatia.vpn.home.MainActivity
import com.jaltatia.vpn.viewmodel.CreditDeviceApplyViewModel

class CreditDeviceApplyActivity : BaseVMActivity<CreditDeviceApplyViewModel>(),
    View.OnClickListener {
    companion object Launcher {
        /**
         * The flag is stored under the input_available extra and read back in initData as
         * validationEnabled; true opens the editable form, false opens the read-only view of an
         * existing application.
         */
        fun start(activity: Activity, inputForbidden: Boolean) {
            Intent(activity, CreditDeviceApplyActivity::class.java).apply {
                putExtra("input_available", inputForbidden)
            }.also { intent ->
                activity.startActivity(intent)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.validationEnabled = intent.getBooleanExtra("input_available", false)
        // A missing extra reads as false, so this fetch runs; only the read-only mode loads saved
        // data, and the editable mode starts empty.
        if (!viewModel.validationEnabled) {
            loadApplyInfo()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setupTitleBar()
        initViews()
    }

    override fun getLayoutResId(): Int = R.layout.activity_credit_device_apply

    override fun initVM(): CreditDeviceApplyViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(CreditDeviceApplyViewModel::class.java)
    }

    /**
     * Each observer is bound to this activity's lifecycle, so updates are delivered only while it
     * is active and stop when it is destroyed.
     */
    override fun startObserve() {
        viewModel.apply {
            getApplyResult().observe(this@CreditDeviceApplyActivity) {
                handleApplyResult(it)
            }
            getApplyInfo().observe(this@CreditDeviceApplyActivity) {
                handleApplyInfoResult(it)
            }
            getLoading().observe(this@CreditDeviceApplyActivity) {
                handleLoadingState(it)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_bar_left_tv -> finish()
            R.id.title_bar_right_tv -> {
                ThemeUtils.hideKeyboard(this)
                // Sends the reason text and the name field's current text; the commit text only
                // becomes clickable after refreshSubmitButton has seen both fields pass.
                viewModel.requestCreditDeviceApply(
                    this,
                    findViewById<EditText>(ViewIds.apply_feedback_et).text.toString(),
                    findViewById<TPCommonEditTextCombine>(ViewIds.credit_device_name_et).text
                )
            }
        }
    }

    private fun setupTitleBar() {
        findViewById<TitleBar>(ViewIds.credit_device_apply_title_bar).apply {
            // In editable mode the back arrow is replaced by a Cancel text, and the commit text
            // starts disabled until refreshSubmitButton enables it.
            if (viewModel.validationEnabled) {
                leftIv.visibility = View.GONE
                setLeftText(getString(R.string.base_cancel), this@CreditDeviceApplyActivity)
                rightText.isEnabled = false
                setRightTextWithColor(
                    getString(R.string.setting_credit_device_commit), ContextCompat.getColorStateList(
                        this@CreditDeviceApplyActivity,
                        R.color.textview_text_color_blue
                    ), this@CreditDeviceApplyActivity
                )
            } else {
                // Read-only mode keeps only a back arrow, and the right text is never given a
                // label here, so there is nothing to submit.
                setLeftBackImage { onBackPressed() }
            }
            setTitle(
                if (!viewModel.validationEnabled) {
                    getString(R.string.setting_credit_device_my_apply_title)
                } else {
                    getString(R.string.setting_credit_device_title)
                }
            )
        }
    }

    private fun initViews() {
        // Initialize credit-device-name editText.
        initCreditDeviceNameEditText()

        // Initialize feedback editText.
        initFeedbackEditText()
    }

    private fun initCreditDeviceNameEditText() {
        viewModel.apply {
            // Passes the label, hint, the value 32 and the editable flag to the view model's
            // setup; the trailing lambda stores each check result it reports and then re-evaluates
            // the commit text.
            setupEditText(
                findViewById(ViewIds.credit_device_name_et),
                this@CreditDeviceApplyActivity,
                getString(R.string.setting_credit_device_name),
                "",
                32,
                getString(R.string.setting_credit_device_plz_input_name),
                false,
                viewModel.validationEnabled,
                {
                    Pair("", 1)
                }
            ) {
                viewModel.setSanityCheckResult(it)
                refreshSubmitButton()
            }
        }
    }

    private fun initFeedbackEditText() {
        findViewById<FeedBackEditText>(ViewIds.apply_feedback_et).apply {
            isEnabled = viewModel.validationEnabled
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any non-empty reason counts, even whitespace: a single space enables
                    // applying, while clearing the field disables it again.
                    viewModel.setApplyEnabled(
                        this@CreditDeviceApplyActivity.findViewById<FeedBackEditText>(ViewIds.apply_feedback_et)
                            .text.toString().isNotEmpty())
                    refreshSubmitButton()
                }
                override fun afterTextChanged(s: Editable) {}
            })
        }
    }

    // If credit-device-name and feedback are legal, enable `Apply` button.
    private fun refreshSubmitButton() {
        // For example, a valid name with an empty reason leaves the commit text disabled, because
        // both values must be true.
        findViewById<TitleBar>(ViewIds.credit_device_apply_title_bar).apply {
            rightText.isEnabled = viewModel.checkEditResult(
                this@CreditDeviceApplyActivity.findViewById(ViewIds.credit_device_name_et),
                viewModel.getSanityCheckResult()
            ) && viewModel.getApplyEnabled()
        }
    }

    private fun loadApplyInfo() {
        viewModel.requestApplyInfo()
    }

    /**
     * Fills both fields from the fetched application and gives the reason text an explicit color
     * while the field is disabled.
     */
    private fun fillApplyInfo(applyInfo: GetCreditDeviceApplyInfoResponseApplyInfo) {
        findViewById<TPCommonEditTextCombine>(ViewIds.credit_device_name_et).apply {
            setText(applyInfo.deviceName)
        }
        findViewById<FeedBackEditText>(ViewIds.apply_feedback_et).apply {
            setText(applyInfo.reason)
            setTextColor(ContextCompat.getColor(this@CreditDeviceApplyActivity, R.color.black_80))
        }
    }

    private fun handleApplyInfoResult(applyInfo: Pair<Int, GetCreditDeviceApplyInfoResponseApplyInfo>) {
        // A first value of 0 means the fetch succeeded; any other code is turned into a message by
        // ErrorMessages and shown as a toast, and the fields stay empty.
        if (applyInfo.first == 0) {
            fillApplyInfo(applyInfo.second)
        } else {
            LoadingDialogManager.showToast(ErrorMessages.getMessage(applyInfo.first))
        }
    }

    private fun handleApplyResult(errorCode: Int) {
        // 0 and -92655 both go to the main screen, three other codes open a dialog with their own
        // resource string, and every remaining code falls back to the generic message toast.
        when (errorCode) {
            0 -> MainActivity.launch(this)
            -92655 ->
                MainActivity.launch(this)
            -92657 ->
                showErrorDialog(getString(R.string.account_credit_device_apply_device_bind_user_over_limit))
            -92664 ->
                showErrorDialog(getString(R.string.account_credit_device_apply_user_bind_device_over_limit))
            -92658 ->
                showErrorDialog(getString(R.string.account_credit_device_apply_unknown_failure))
            else ->
                LoadingDialogManager.showToast(ErrorMessages.getMessage(errorCode))
        }
    }

    /**
     * The view model's loading flag drives the shared loading dialog: true shows it and false
     * dismisses it.
     */
    private fun handleLoadingState(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showDialog(this, null, false)
        } else {
            LoadingDialogManager.getInstance().dismissDialog()
        }
    }

    private fun showErrorDialog(msg: String) {
        // Labels button 2 with the acknowledgement text; any button click just dismisses the
        // dialog, so the user stays on this form to edit and retry.
        TipsDialog.newInstance(msg, "", true, true).apply {
            setButtonTextAndBold(
                2,
                this@CreditDeviceApplyActivity.getString(R.string.account_login_I_got_it),
                R.color.text_blue_dark,
                true
            )
            setTitleTextStyle(0)
            setOnButtonClickListener { which, dialog ->
                dismissDialog(which, dialog)
            }
        }.showReplacing(supportFragmentManager)

    }

    private fun dismissDialog(which: Int, dialog: TipsDialog) {
        dialog.dismiss()
    }
}
