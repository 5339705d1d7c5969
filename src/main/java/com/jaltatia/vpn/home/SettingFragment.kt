/*
 * Runs the settings tab on SettingFragmentViewModel: initData asks for the credit-device apply
 * state, initView sets the title, fills the account texts and sends every item's click to onClick,
 * and startObserve turns the view model's answers into item texts, toasts or a start of the verify
 * screen. Taps on the phone and password items show a loading dialog and send a request whose
 * answer reaches the observers, which close the dialog. The rebind-pending flag ties a phone tap
 * to its verify-code answer. The auto-refresh flag, set before leaving for the authenticator or
 * credit-device screens, makes onMyResume query the apply state once on return.
 */
package com.jaltatia.vpn.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltatia.account.view.AuthenticatorActivity
import com.jaltatia.account.view.LoginActivity
import com.jaltatia.account.view.VerifyActivity
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMFragment
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.base.widget.SettingItemView
import com.jaltatia.foundation.TitleBar
import com.jaltatia.foundation.ViewUtil
import com.jaltatia.openvpnimpl.bean.TOTPVerifyCodeAction
import com.jaltatia.vpn.R
import com.jaltatia.vpn.ViewIds
import com.jaltatia.vpn.setting.AboutActivity
import com.jaltatia.vpn.setting.CreditDeviceApplyActivity
import com.jaltatia.vpn.setting.CreditDeviceApplyingActivity
import com.jaltatia.vpn.setting.FlowRemindActivity
import com.jaltatia.vpn.viewmodel.SettingFragmentViewModel
import kotlinx.coroutines.launch

/**
 * The settings tab: the account's phone number and authenticator state, password change,
 * credit device, flow remind, about and logout.
 */
class SettingFragment : BaseVMFragment<SettingFragmentViewModel>(), View.OnClickListener {

    override fun getLayoutResId(): Int = R.layout.fragment_setting

    /**
     * NewInstanceFactory builds the view model through its no-argument constructor, and the
     * fragment as owner keeps one instance for the fragment's lifetime.
     */
    override fun initVM(): SettingFragmentViewModel =
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SettingFragmentViewModel::class.java]

    override fun initData(savedInstanceState: Bundle?) {
        // The answer comes back through getApplyStatus, whose observer sets the credit-device
        // item's right text.
        viewModel.requestCreditDeviceApplyState()
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(ViewIds.setting_titlebar).setTitle(getString(R.string.setting_title))
        showAccountInfo()
        // Every listed view reports to this fragment's onClick, which branches on the view's id.
        ViewUtil.setOnClickListeners(this,
            item(ViewIds.setting_phone_num_item), item(ViewIds.setting_modify_pwd_item),
            item(ViewIds.setting_authenticator_item), item(ViewIds.setting_credit_device_item),
            item(ViewIds.setting_flow_remind_item), item(ViewIds.setting_about_item),
            requireView().findViewById(ViewIds.account_info_login_out))
    }

    override fun startObserve() {
        viewModel.getVerifyCodeStatus().observe(this) {
            // Only the answer to a tap of the phone item opens the rebind screen.
            if (it == null || !viewModel.isRebindPending()) return@observe
            // Clearing the flag first means a later delivery of the same value, such as LiveData
            // handing its latest value to a re-activated observer, does not open the verify screen
            // a second time.
            viewModel.setRebindPending(false)
            LoadingDialogManager.getInstance().dismissDialog()
            // Zero means success; any other code is looked up in ErrorMessages for the toast text.
            if (it == 0) {
                // The verify screen's answer returns through onActivityResult under
                // REQUEST_REBIND_PHONE.
                startVerify(REQUEST_REBIND_PHONE, "rebind_phone_number")
            } else {
                LoadingDialogManager.showToast(ErrorMessages.getMessage(it))
            }
        }
        viewModel.getServerSettingResult().observe(this) {
            LoadingDialogManager.getInstance().dismissDialog()
            // The result's first part is the status code and its third the pattern handed to the
            // verify screen.
            if (it.first == 0) {
                startVerify(REQUEST_MODIFY_PASSWORD, it.third)
            } else {
                LoadingDialogManager.showToast(ErrorMessages.getMessage(it.first))
            }
        }
        viewModel.getApplyStatus().observe(this) {
            // Each known status string picks its text, for example "pass" gives the approve text;
            // null or any unknown status falls to the not-applied text.
            item(ViewIds.setting_credit_device_item).setRightText(getString(when (it) {
                "in approval" -> R.string.setting_credit_device_on_approval
                "reject" -> R.string.setting_credit_device_reject
                "pass" -> R.string.setting_credit_device_approve
                "apply by other device" -> R.string.setting_credit_device_by_other
                else -> R.string.setting_credit_device_not_apply
            }), 14, 0, 0)
        }
        viewModel.getApplyInProgress().observe(this) {
            // The item's loading indicator follows the view model's in-progress flag while the
            // apply state is requested.
            item(ViewIds.setting_credit_device_item).setLoadingVisible(it)
        }
    }

    override fun onClick(v: View) {
        // A click that arrives while the fragment has no activity is dropped.
        val activity = activity ?: return
        // The branches match R.id values while the listeners were set on views found by ViewIds,
        // so each ViewIds constant must hold the same id for its branch to run.
        when (v.id) {
            R.id.setting_phone_num_item -> {
                // Set before the request so the verify-code observer accepts the answer instead of
                // ignoring it.
                viewModel.setRebindPending(true)
                LoadingDialogManager.getInstance().showDialog(activity, null, false)
                viewModel.requestVerifyCode()
            }
            R.id.setting_modify_pwd_item -> {
                LoadingDialogManager.getInstance().showDialog(activity, null, false)
                viewModel.requestServerSetting("modify_password_pattern")
            }
            R.id.setting_authenticator_item -> {
                // Makes onMyResume re-query the apply state after the authenticator screen closes.
                viewModel.setAutoRefresh(true)
                AuthenticatorActivity.start(activity, if (isTotpBound()) TOTPVerifyCodeAction.ACTION_UNBIND.action
                    else TOTPVerifyCodeAction.ACTION_BIND.action)
            }
            R.id.setting_credit_device_item -> {
                viewModel.setAutoRefresh(true)
                // No state yet (null) queries again instead of navigating; "no record" opens the
                // apply screen, another device's application only shows a toast, and every other
                // status opens the applying screen.
                when (viewModel.getApplyStatus().value) {
                    null -> viewModel.requestCreditDeviceApplyState()
                    "no record" -> CreditDeviceApplyActivity.start(activity, true)
                    "apply by other device" -> LoadingDialogManager.showToast(getString(R.string.setting_credit_device_by_other))
                    else -> CreditDeviceApplyingActivity.start(activity)
                }
            }
            R.id.setting_flow_remind_item -> FlowRemindActivity.start(activity)
            R.id.setting_about_item -> AboutActivity.start(activity)
            R.id.account_info_login_out -> logout(activity)
        }
    }

    override fun onMyResume() {
        super.onMyResume()
        showAccountInfo()
        // The flag is cleared before the query, so one return triggers one request.
        if (viewModel.isAutoRefresh()) {
            viewModel.setAutoRefresh(false)
            viewModel.requestCreditDeviceApplyState()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful rebind refreshes the phone text; other codes and the password
        // request's results change nothing here.
        if (requestCode == REQUEST_REBIND_PHONE && resultCode == Activity.RESULT_OK) {
            showAccountInfo()
        }
    }

    // The gateway session ends first, then the tunnel; login opens again for the same server.
    private fun logout(activity: Activity) {
        val vpnContext = viewModel.getVpnContext()
        val user = viewModel.getUserLoginDetail()
        LoadingDialogManager.getInstance().showDialog(activity, null, false)
        // The steps run in order in the fragment's lifecycle scope, so a destroyed fragment
        // cancels the rest of the sequence.
        lifecycleScope.launch {
            vpnContext.susReqLogout(user.userName, user.token)
            // The stored name and token are cleared only after the logout request returns, and
            // before the tunnel stops.
            PreferenceUtils.putString("current_user_name", "")
            PreferenceUtils.putString("current_login_token", "")
            // The dialog closes and the login screen opens only in stopOpenVpn's callback, with
            // the server address read before anything was cleared.
            vpnContext.stopOpenVpn {
                LoadingDialogManager.getInstance().dismissDialog()
                LoginActivity.start(activity, user.serverAddress)
            }
        }
    }

    private fun startVerify(requestCode: Int, pattern: String) {
        val user = viewModel.getUserLoginDetail()
        // The whole login detail goes along so the verify screen acts for the same server and
        // account.
        VerifyActivity.startForResult(this, requestCode, pattern, user.serverAddress, user.userName,
            user.password, user.phoneNumber, user.token, user.needSavePwd)
    }

    /**
     * Bound means the stored totpBind string equals the bind action's value.
     */
    private fun isTotpBound() = viewModel.getVpnContext().userLoginDetailBean.totpBind ==
            TOTPVerifyCodeAction.ACTION_BIND.action

    private fun showAccountInfo() {
        val color = ContextCompat.getColor(requireContext(), R.color.state_text)
        item(ViewIds.setting_phone_num_item).setRightText(viewModel.getPhoneNumber3(), 14, color, 0)
        item(ViewIds.setting_authenticator_item).setRightText(getString(if (isTotpBound())
            R.string.setting_authenticator_bound else R.string.setting_authenticator_unbound), 14, color, 0)
    }

    /**
     * Looks the view up again on each call; requireView throws when the fragment has no view.
     */
    private fun item(id: Int): SettingItemView = requireView().findViewById(id)

    companion object {
        // These codes tell the verify screens' results apart in onActivityResult.
        const val REQUEST_REBIND_PHONE = 106
        const val REQUEST_MODIFY_PASSWORD = 107

        @JvmStatic
        fun newInstance() = SettingFragment()
    }
}
