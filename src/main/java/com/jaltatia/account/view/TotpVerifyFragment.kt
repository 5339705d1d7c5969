/*
 * Lets the user type a TOTP code, checks it through the shared TotpVerifyViewModel, then connects
 * the VPN and opens the main screen. initView wires the widgets: the login button stays disabled
 * until the code view holds six characters, and the back icon and get-token link move pages
 * through the hosting TotpVerifyActivity. startObserve chains the two steps, where a zero
 * verifyResult marks the user as bound and starts connectVpn, and connectResult ends the loading
 * dialog and reports the outcome.
 */
package com.jaltatia.account.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.StringIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.viewmodel.TotpVerifyViewModel
import com.jaltatia.account.widget.AccountVerifyCodeView
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMFragment
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.util.router.Navigator
import com.jaltatia.foundation.button.TPLongButton
import com.jaltatia.openvpnimpl.bean.TOTPVerifyCodeAction
import com.jaltatia.openvpnimpl.home.VPNControlContext

/**
 * 输入动态密码进行校验，校验成功后登录
 */
open class TotpVerifyFragment : BaseVMFragment<TotpVerifyViewModel>() {

    companion object Factory {
        private val tag = TotpVerifyFragment::class.java.simpleName

        fun getTag(): String {
            return tag
        }

        fun newInstance(): TotpVerifyFragment {
            return TotpVerifyFragment()
        }
    }

    /**
     * The login tips show for every action except ACTION_LOGIN_BIND, and the get-token link shows
     * only for it, so exactly one of the two is visible.
     */
    private fun updateTipsVisibility() {
        requireView().findViewById<View>(ViewIds.totp_verify_login_tips_tv).visibility =
            if (viewModel.action != TOTPVerifyCodeAction.ACTION_LOGIN_BIND.action) View.VISIBLE else View.GONE
        requireView().findViewById<View>(ViewIds.totp_verify_get_token_tv).visibility =
            if (viewModel.action != TOTPVerifyCodeAction.ACTION_LOGIN_BIND.action) View.GONE else View.VISIBLE
    }

    override fun initVM(): TotpVerifyViewModel {
        // The activity's scope, when attached, gives this fragment the ViewModel the activity
        // filled from its intent, so action and token are already set.
        val totpViewModel = ViewModelProvider(activity ?: this).get(TotpVerifyViewModel::class.java)
        return totpViewModel
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_totp_verify
    }

    override fun initView(savedInstanceState: Bundle?) {
        updateTipsVisibility()

        requireView().findViewById<TPLongButton>(ViewIds.totp_verify_login_btn).apply {
            // 初始化时按钮不可用、不可点击
            isEnabled = false
            text = getString(StringIds.account_login_login_btn)
            setOnClickListener {
                // The loading dialog opened here is closed by the observers in startObserve, not
                // by this listener.
                LoadingDialogManager.getInstance().showLoading(null)
                viewModel.checkTotpVerifyCode(requireView().findViewById<AccountVerifyCodeView>(ViewIds.totp_verify_code_view).inputString)
            }
        }

        // Acts only when hosted by TotpVerifyActivity. In the bind flow it removes this fragment,
        // so a later return to page 2 builds a new one.
        requireView().findViewById<ImageView>(ViewIds.totp_verify_back_iv).setOnClickListener {
            (activity as? TotpVerifyActivity)?.let { totpVerifyActivity ->
                if (viewModel.action == TOTPVerifyCodeAction.ACTION_LOGIN_BIND.action) {
                    totpVerifyActivity.supportFragmentManager.beginTransaction().remove(this).commit()
                    totpVerifyActivity.showPage(1, 1)
                } else if (viewModel.action == TOTPVerifyCodeAction.ACTION_LOGIN.action) {
                    totpVerifyActivity.finish()
                }
            }
        }

        // Opens the help page at step 2, which hides its confirm icon. Back from there returns to
        // this page.
        requireView().findViewById<TextView>(ViewIds.totp_verify_get_token_tv).setOnClickListener {
            (activity as? TotpVerifyActivity)?.let { totpVerifyActivity ->
                totpVerifyActivity.showPage(1, 2)
            }
        }

        requireView().findViewById<AccountVerifyCodeView>(ViewIds.totp_verify_code_view)
            .setInputListener(object : AccountVerifyCodeView.InputListener {
                override fun onInputComplete() {

                }

                // 输入满 6 位后才允许点击登录
                override fun onInputChanged() {
                    // Checked on every change, so deleting a character disables the button again:
                    // 5 characters gives false, 6 gives true.
                    requireView().findViewById<TPLongButton>(ViewIds.totp_verify_login_btn).isEnabled =
                        requireView().findViewById<AccountVerifyCodeView>(ViewIds.totp_verify_code_view).inputString.length >= 6
                }

                override fun onBackspace() {

                }

            })
    }

    override fun startObserve() {
        super.startObserve()

        // A non-zero status is an error code turned into a message. On zero, totpBind on the
        // shared login details is set to the bound action first, and the loading dialog stays up
        // through connectVpn.
        viewModel.verifyResult.observe(this) { status ->
            if (status != 0) {
                LoadingDialogManager.getInstance().dismissDialog()
                LoadingDialogManager.showToast(ErrorMessages.getMessage(status))
            } else {
                VPNControlContext.getInstance().userLoginDetailBean.totpBind = TOTPVerifyCodeAction.ACTION_BIND.action
                viewModel.connectVpn()
            }
        }

        // Always dismisses the loading dialog. On success the main route is opened with SINGLE_TOP
        // and CLEAR_TOP, so an existing instance in the task comes to front and the activities
        // above it are cleared.
        viewModel.connectResult.observe(this) { status ->
            LoadingDialogManager.getInstance().dismissDialog()
            if (status != 0) {
                LoadingDialogManager.showToast(ErrorMessages.getMessage(status))
            } else {
                LoadingDialogManager.showToast(getString(StringIds.account_login_tips_success))
                Navigator.navigate("/app/mainActivity", Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP, null)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }
}
