/*
 * Verification page of the authenticator flow, built on `TotpVerifyFragment`, that sets its title,
 * tips and links from the view model's action. It watches the view model's `verifyResult`. A
 * result of 0 stores the action in the login details, shows a success toast and closes the
 * activity. Any other code shows its error message and leaves the page open. Back and the
 * get-token link move to the help page through the host `AuthenticatorActivity`. The keyboard is
 * hidden whenever the page itself is hidden.
 */
package com.jaltatia.account.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jaltatia.account.StringIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.viewmodel.TotpVerifyViewModel
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.foundation.ThemeUtils
import com.jaltatia.foundation.button.TPLongButton
import com.jaltatia.openvpnimpl.bean.TOTPVerifyCodeAction
import com.jaltatia.openvpnimpl.home.VPNControlContext

class AuthenticatorVerifyFragment : TotpVerifyFragment() {

    /**
     * The title is empty for actions other than bind and unbind. The login tips show only outside
     * bind, and the get-token link only inside bind.
     */
    private fun updateTipsVisibility() {
        requireView().findViewById<TextView>(ViewIds.totp_verify_title_tv).text =
            when (viewModel.action) {
                TOTPVerifyCodeAction.ACTION_BIND.action -> getString(StringIds.account_totp_help_bind_validator)
                TOTPVerifyCodeAction.ACTION_UNBIND.action -> getString(StringIds.account_totp_help_unbind_validator)
                else -> ""
            }
        requireView().findViewById<TextView>(ViewIds.totp_verify_tips_tv).text =
            getString(StringIds.account_totp_help_please_input_your_code)
        requireView().findViewById<TPLongButton>(ViewIds.totp_verify_login_btn).text =
            getString(StringIds.account_totp_help_hand_in_validation)
        requireView().findViewById<View>(ViewIds.totp_verify_login_tips_tv).visibility =
            if (viewModel.isBindAction()) View.GONE else View.VISIBLE
        requireView().findViewById<View>(ViewIds.totp_verify_get_token_tv).visibility =
            if (viewModel.isBindAction()) View.VISIBLE else View.GONE
    }

    /**
     * In a bind flow back goes to help step 1 instead of closing, the same as the activity's back
     * handling for index 0.
     */
    private fun onBackClicked(view: View?) {
        if (viewModel.isBindAction()) {
            (activity as? AuthenticatorActivity)?.switchFragment(1, 1)
        } else {
            activity?.finish()
        }
    }

    /**
     * Step 2 opens the help page without its confirm button; back from there returns to this page
     * instead of closing the flow.
     */
    private fun onGetTokenClicked(view: View?) {
        (activity as? AuthenticatorActivity)?.switchFragment(1, 2)
    }

    // A result of 0 means the verification succeeded; any other value is an error code.
    private fun onVerifyResult(result: Int?) {
        // The loading dialog is closed first, whatever the result.
        LoadingDialogManager.getInstance().dismissDialog()
        if (result == 0) {
            // Stores the action string itself in `totpBind`, for example the bind action after a
            // successful bind.
            VPNControlContext.getInstance().userLoginDetailBean.totpBind = viewModel.action
            when (viewModel.action) {
                TOTPVerifyCodeAction.ACTION_BIND.action -> LoadingDialogManager.showToast(
                    getString(StringIds.account_totp_help_bind_validator_success)
                )
                TOTPVerifyCodeAction.ACTION_UNBIND.action -> LoadingDialogManager.showToast(
                    getString(StringIds.account_totp_help_unbind_validator_success)
                )
                else -> {}
            }
            activity?.finish()
        } else {
            // Non-zero codes are turned into messages by `ErrorMessages`; the activity stays open
            // so the user can enter a code again.
            LoadingDialogManager.showToast(ErrorMessages.getMessage(result!!))
        }
    }

    companion object {
        private val TAG = AuthenticatorVerifyFragment::class.java.simpleName

        fun newInstance(): AuthenticatorVerifyFragment {
            return AuthenticatorVerifyFragment()
        }

        fun getTag() = TAG
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        updateTipsVisibility()
        requireView().findViewById<ImageView>(ViewIds.totp_verify_back_iv).setOnClickListener(
            this::onBackClicked
        )
        requireView().findViewById<TextView>(ViewIds.totp_verify_get_token_tv).setOnClickListener(
            this::onGetTokenClicked
        )
    }

    /**
     * The page is hidden when the activity switches to the help page, so the keyboard is closed to
     * keep it from staying over that page.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            activity?.run {
                ThemeUtils.hideKeyboard(this)
            }
        }
    }

    /**
     * The fragment is the lifecycle owner, so results reach `onVerifyResult` only while the
     * fragment is active.
     */
    override fun startObserve() {
        (viewModel as TotpVerifyViewModel).verifyResult.observe(
            this,
            Observer { onVerifyResult(it) })
    }
}
