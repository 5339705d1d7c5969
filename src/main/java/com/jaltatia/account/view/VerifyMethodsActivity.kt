/*
 * Lets a user whose login needs a second factor choose SMS or TOTP verification, then forwards
 * them to the matching verification screen. The starting activity passes a token, user name,
 * server address, password, save-password flag and two bound flags as intent extras. initData
 * copies all but the bound flags into the LoginViewModel, and the click handlers read the bound
 * flags straight from the intent. For a bound SMS method, the screen shows a loading dialog and
 * chains two view-model requests: a zero requestUserPhone result triggers a verify-code request,
 * and only a zero code from that request opens VerifyActivity.
 */
package com.jaltatia.account.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.viewmodel.LoginViewModel
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.openvpnimpl.bean.GetVerifyCodeAction
import com.jaltatia.openvpnimpl.bean.TOTPVerifyCodeAction

class VerifyMethodsActivity : BaseVMActivity<LoginViewModel>() {

    override fun getLayoutResId(): Int = LayoutIds.activity_verify_methods

    override fun initData(bundle: Bundle?) {
        // A missing extra becomes an empty string, so these view-model fields are never null after
        // this step.
        viewModel.token = intent.getStringExtra("token") ?: ""
        viewModel.userName = intent.getStringExtra("extra_user_name") ?: ""
        viewModel.serverAddress = intent.getStringExtra("serverAddress") ?: ""
        viewModel.password = intent.getStringExtra("extra_password") ?: ""
        viewModel.needSavePwd = intent.getBooleanExtra("need_save_pwd", false)
    }

    override fun initView(bundle: Bundle?) {
        findViewById<ImageView>(ViewIds.verify_methods_back_iv).setOnClickListener { onBackPressed() }
        findViewById<ConstraintLayout>(ViewIds.verify_methods_sms_cl).setOnClickListener {
            // Bound SMS goes through the two-request chain before the code screen. Unbound SMS
            // skips it and opens VerifyActivity in the bind pattern with whatever phoneNumber the
            // view model holds.
            if (intent.getBooleanExtra("extra_is_sms_binded", false)) {
                LoadingDialogManager.getInstance().showLoading(null)
                viewModel.requestUserPhone(true)
            } else {
                VerifyActivity.start(
                    this,
                    "double_factor_login_bind",
                    viewModel.serverAddress, viewModel.userName,
                    viewModel.password, viewModel.phoneNumber,
                    viewModel.token, viewModel.needSavePwd
                )
            }
        }
        findViewById<ConstraintLayout>(ViewIds.verify_methods_totp_cl).setOnClickListener {
            // Both branches pass the same arguments to TotpVerifyActivity; only the action
            // differs, ACTION_LOGIN when bound and ACTION_LOGIN_BIND otherwise.
            if (intent.getBooleanExtra("extra_is_totp_binded", false)) {
                TotpVerifyActivity.start(
                    this,
                    viewModel.token,
                    viewModel.userName,
                    TOTPVerifyCodeAction.ACTION_LOGIN.action,
                    viewModel.serverAddress,
                    viewModel.password,
                    viewModel.needSavePwd)
            } else {
                TotpVerifyActivity.start(
                    this,
                    viewModel.token,
                    viewModel.userName,
                    TOTPVerifyCodeAction.ACTION_LOGIN_BIND.action,
                    viewModel.serverAddress,
                    viewModel.password,
                    viewModel.needSavePwd)
            }
        }
    }

    /**
     * These observers drive the SMS chain: userPhoneResult feeds onGetVerifyCodeResult, and the
     * request made there later emits verifyCodeResult into onLoginResult.
     */
    override fun startObserve() {
        viewModel.userPhoneResult.observe(this) {
            onGetVerifyCodeResult(it)
        }
        viewModel.verifyCodeResult.observe(this) {
            onLoginResult(it)
        }
    }

    override fun initVM(): LoginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]

    /**
     * Zero means success, and the loading dialog stays up so it also covers the following
     * verify-code request. A nonzero code dismisses the dialog and shows the mapped message;
     * code!! throws if null is posted.
     */
    private fun onGetVerifyCodeResult(code: Int?) {
        if (code == 0) {
            viewModel.requestVerifyCode(GetVerifyCodeAction.ACTION_LOGIN.action)
        } else {
            LoadingDialogManager.getInstance().dismissDialog()
            LoadingDialogManager.showToast(ErrorMessages.getMessage(code!!))
        }
    }

    /**
     * The dialog is dismissed first on either outcome because this ends the chain. On zero,
     * VerifyActivity opens in the "double_factor_login" pattern with the phone number the view
     * model holds.
     */
    private fun onLoginResult(code: Int?) {
        LoadingDialogManager.getInstance().dismissDialog()
        if (code == 0) {
            VerifyActivity.start(
                this,
                "double_factor_login",
                viewModel.serverAddress, viewModel.userName,
                viewModel.password, viewModel.phoneNumber,
                viewModel.token, viewModel.needSavePwd
            )
        } else {
            LoadingDialogManager.showToast(ErrorMessages.getMessage(code!!))
        }
    }

    companion object {
        /**
         * The extra keys must match those read in initData and initView. The activity is started
         * without flags, so the caller stays on the back stack.
         */
        fun start(
            activity: Activity,
            token: String,
            userName: String,
            serverAddress: String,
            isSmsBinded: Boolean,
            isTotpBinded: Boolean,
            password: String,
            needSavePwd: Boolean
        ) {
            val intent =
                Intent(activity, VerifyMethodsActivity::class.java).apply {
                    putExtra("token", token)
                    putExtra("extra_user_name", userName)
                    putExtra("serverAddress", serverAddress)
                    putExtra("extra_is_sms_binded", isSmsBinded)
                    putExtra("extra_is_totp_binded", isTotpBinded)
                    putExtra("extra_password", password)
                    putExtra("need_save_pwd", needSavePwd)
                }
            activity.startActivity(intent)
        }
    }
}
