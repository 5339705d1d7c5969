/*
 * Runs an SMS verification code screen for four flows, chosen by the "extra_pattern" argument:
 * two-factor login, two-factor login with phone binding, a two-step phone number rebind, and
 * password reset. initData reads the arguments and copies account fields from the LoginViewModel
 * into a fragment-scoped VerifyViewModel. That VerifyViewModel sends and checks codes and reports
 * back through LiveData observed in startObserve. A zero check result connects the VPN, switches
 * the hosting VerifyActivity's fragment, or saves login details and finishes the activity. A
 * one-second countdown on the main-thread handler throttles resending, keyed off a send time kept
 * in the companion object.
 */
package com.jaltatia.account.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.BaseColorRes
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.StringIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.databinding.FragmentVerifyVerifyBinding
import com.jaltatia.account.util.checkInputValidity
import com.jaltatia.account.viewmodel.LoginViewModel
import com.jaltatia.account.viewmodel.VerifyViewModel
import com.jaltatia.account.widget.AccountVerifyCodeView
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMFragment
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.util.router.Navigator
import com.jaltatia.foundation.ThemeUtils
import com.jaltatia.openvpnimpl.bean.GetVerifyCodeAction
import com.jaltatia.openvpnimpl.home.VPNControlContext

class VerifyVerifyFragment: BaseVMFragment<LoginViewModel>(),View.OnClickListener{
    /**
     * Called from the code view's input listener, so editing or deleting a digit clears a
     * validation message left by submitVerifyCode.
     */
    private fun hideErrorTip() {
        binding.alertText.visibility = View.GONE
        binding.alertText.text = ""
    }

    private var _binding : FragmentVerifyVerifyBinding? = null
    // Bound lazily from the fragment's view on first access
    private val binding : FragmentVerifyVerifyBinding
        get() {
            if(_binding == null){
                _binding = FragmentVerifyVerifyBinding.bind(requireView())
            }
            return _binding!!
        }

    /**
     * The binding is cleared together with the view, so the getter rebinds to the new view if the
     * view is recreated; reaching it while no view exists makes requireView throw
     * IllegalStateException.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private var verifyViewModel : VerifyViewModel? = null
    /**
     * Created on first use and scoped to this fragment, not the activity; NewInstanceFactory
     * requires VerifyViewModel to have a no-argument constructor.
     */
    private fun getVerifyViewModel() : VerifyViewModel{
        if(verifyViewModel == null){
            verifyViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(VerifyViewModel::class.java)
        }
        return verifyViewModel!!
    }

    companion object{
        val TAG : String = VerifyVerifyFragment::class.java.simpleName
        /**
         * Epoch seconds of the last code send, or 0 when none is pending; held in the companion,
         * so it is shared by every instance of this fragment rather than kept per instance.
         */
        private var lastSendTime = 0L
        fun newInstance(usePattern: String,step:Int): VerifyVerifyFragment {
            // Stamping the time at creation starts the resend countdown immediately, as a code is
            // taken to be sent when this screen is opened.
            lastSendTime = System.currentTimeMillis()/1000
            val args = Bundle()
            args.putString("extra_pattern",usePattern)
            args.putInt("extra_step",step)
            val fragment = VerifyVerifyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    var step:Int = 0
    private var pattern : String = ""
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Requires at least seven characters, or substring throws; for "13812345678" the slice is
     * "1234", and every occurrence of it is replaced with the account_phone_middle_four_star
     * string.
     */
    private fun maskPhoneNumber(s: String): String {
        val s2 = s.substring(3, 7)
        val s3 = getString(StringIds.account_phone_middle_four_star)
        return s.replace(s2,s3,false)
    }

    /**
     * Maps pattern and step to the action sent to requestVerifyCode; the answer arrives through
     * verifyCodeResult and is handled in onSendCodeResult, which dismisses the loading dialog
     * shown here.
     */
    private fun resendVerifyCode() {
        LoadingDialogManager.getInstance().showLoading(null)
        when(pattern){
            "double_factor_login" -> getVerifyViewModel().requestVerifyCode(GetVerifyCodeAction.ACTION_LOGIN.action)
            "rebind_phone_number" -> {
                if(step == 1){
                    getVerifyViewModel().requestVerifyCode(GetVerifyCodeAction.ACTION_REBIND_TELEPHONE_INIT.action)
                }else if(step == 2){
                    getVerifyViewModel().requestVerifyCode(GetVerifyCodeAction.ACTION_REBIND_TELEPHONE_FIN.action)
                }
            }
            "forget_password" -> getVerifyViewModel().requestVerifyCode(GetVerifyCodeAction.ACTION_FORGOT_PWD.action)
            "double_factor_login_bind" -> getVerifyViewModel().requestVerifyCode(GetVerifyCodeAction.ACTION_LOGIN_BIND_TELEPHONE.action)
        }
    }

    /**
     * Writes into the process-wide login bean of the VPNControlContext singleton: the verified
     * token comes from VerifyViewModel and all other fields from the LoginViewModel.
     */
    private fun saveLoginDetail() {
        val userLoginDetailBean = VPNControlContext.getInstance().userLoginDetailBean
        userLoginDetailBean.serverAddress = viewModel.serverAddress
        userLoginDetailBean.userName = viewModel.userName
        userLoginDetailBean.password = viewModel.password
        userLoginDetailBean.phoneNumber = viewModel.phoneNumber
        userLoginDetailBean.token = getVerifyViewModel().token
        userLoginDetailBean.needSavePwd = viewModel.needSavePwd
    }

    private fun updateTitleAndHint(titleRes: Int, hintRes: Int, maskNumber: Boolean) {
        // maskNumber chooses whether the number is masked. hintRes must be a format string that
        // takes the number as its argument.
        val masked = if (maskNumber) maskPhoneNumber(viewModel.phoneNumber) else viewModel.phoneNumber
        binding.titleText.text = getString(titleRes)
        binding.contentText.text = getString(hintRes,masked)
    }

    /**
     * A null message still makes the tip visible, just with empty text.
     */
    private fun showErrorTip(s: String?) {
        val alertText = binding.alertText
        alertText.visibility = View.VISIBLE
        alertText.text = s
    }

    // Shows a 60 second countdown on the resend button after a code was sent
    private val countdownRunnable = object : Runnable {
        override fun run() {
            val currentTimeMillis = System.currentTimeMillis()/1000 - lastSendTime
            // Example: a send at 100 seconds and a tick at 130 give 30 elapsed, so the button
            // reads 60 - 30 = 30, stays disabled, and is re-posted one second later; from 61
            // elapsed, or when lastSendTime is 0, it is re-enabled and the chain stops.
            if(lastSendTime == 0L || currentTimeMillis > 60){
                binding.sendAgainText.let {
                    it.isEnabled = true
                    it.text = getString(StringIds.account_send_again)
                    it.setTextColor(it.context.getColor(BaseColorRes.text_blue_dark_87))
                    handler.removeCallbacks(this)
                }
            }else{
                binding.sendAgainText.let {
                    it.isEnabled = false
                    it.text = getString(StringIds.account_send_again_countdown,60 - currentTimeMillis)
                    it.setTextColor(it.context.getColor(BaseColorRes.base_000000_60))
                    handler.postDelayed(this, 1000)
                }
            }
        }
    }


    /**
     * A zero code restarts the countdown from now; removing pending callbacks first keeps a second
     * tick chain from running alongside the first one.
     */
    private fun onSendCodeResult(integer: Int?) {
        LoadingDialogManager.getInstance().dismissDialog()
        if (integer != null && integer == 0) {
            lastSendTime = System.currentTimeMillis()/1000
            handler.removeCallbacks(countdownRunnable)
            handler.post(countdownRunnable)
        } else {
            // Any non-zero code is turned into a toast through ErrorMessages.
            LoadingDialogManager.showToast(ErrorMessages.getMessage(integer!!))
        }
    }

    private fun onVerifyCodeResult(integer: Int?) {
        // Login patterns keep the loading dialog open here, because onLoginResult dismisses it
        // once connectVpn answers.
        if(integer == 0){
            when(pattern){
                "double_factor_login", "double_factor_login_bind" -> {
                    getVerifyViewModel().connectVpn()
                }
                "rebind_phone_number" -> {
                    LoadingDialogManager.getInstance().dismissDialog()
                    if(step == 1){
                        // If the host is not a VerifyActivity, the result is dropped without
                        // switching fragments.
                        val verifyActivity = activity as? VerifyActivity ?: return
                        verifyActivity.switchFragment(0, 1)
                    }else if(step == 2){
                        saveLoginDetail()
                        LoadingDialogManager.showToast(this@VerifyVerifyFragment.getString(StringIds.account_rebind_success))
                        // RESULT_OK reports a successful rebind to the caller.
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }
                }
                "forget_password" -> {
                    LoadingDialogManager.getInstance().dismissDialog()
                    // The token goes back into the LoginViewModel so that the next screen, which
                    // shares that view model, receives the verified token.
                    viewModel.token = getVerifyViewModel().token
                    val verifyActivity = activity as? VerifyActivity ?: return
                    verifyActivity.switchFragment(2, -1)
                }
            }
        }else{
            LoadingDialogManager.getInstance().dismissDialog()
            LoadingDialogManager.showToast(ErrorMessages.getMessage(integer!!))
        }
    }

    private fun onLoginResult(integer: Int?) {
        LoadingDialogManager.getInstance().dismissDialog()
        if (integer != null && integer == 0) {
            LoadingDialogManager.showToast(getString(StringIds.account_login_tips_success))
            // With CLEAR_TOP and SINGLE_TOP, an existing main activity in the task is reused and
            // the activities above it are closed.
            Navigator.navigate("/app/mainActivity",
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP, null)
        } else {
            LoadingDialogManager.showToast(ErrorMessages.getMessage(integer!!))
        }
    }

    /**
     * Called when the code view reports complete input; failed local validation shows an inline
     * tip and sends nothing, otherwise the action chosen by pattern and step is checked with the
     * entered code.
     */
    private fun submitVerifyCode() {
        ThemeUtils.hideSoftInput(context)
        val inputString : String = binding.verifyCodeView.inputString
        val checkResult = checkInputValidity(inputString, "verify_code")
        if(checkResult.errorCode != 0){
            showErrorTip(checkResult.errorMsg)
            return
        }
        LoadingDialogManager.getInstance().showLoading(null)
        when(pattern){
            "double_factor_login" -> {
                getVerifyViewModel().checkVerifyCode(GetVerifyCodeAction.ACTION_LOGIN.action, inputString)
            }
            "rebind_phone_number" -> {
                if(step == 1){
                    getVerifyViewModel().checkVerifyCode(GetVerifyCodeAction.ACTION_REBIND_TELEPHONE_INIT.action, inputString)
                }else if(step == 2){
                    getVerifyViewModel().checkVerifyCode(GetVerifyCodeAction.ACTION_REBIND_TELEPHONE_FIN.action, inputString)
                }
            }
            "forget_password" -> {
                getVerifyViewModel().checkVerifyCode(GetVerifyCodeAction.ACTION_FORGOT_PWD.action, inputString)
            }
            "double_factor_login_bind" -> {
                getVerifyViewModel().checkVerifyCode(GetVerifyCodeAction.ACTION_LOGIN_BIND_TELEPHONE.action, inputString)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_verify_verify
    }

    override fun initData(bundle: Bundle?) {
        // Missing arguments give an empty pattern and step 0, which match no branch in the when
        // blocks below.
        pattern = arguments?.getString("extra_pattern") ?: ""
        step = arguments?.getInt("extra_step") ?: 0
        // These copies must happen before any request, since VerifyViewModel sends and checks
        // codes with its own copies of these fields.
        getVerifyViewModel().serverAddress = viewModel.serverAddress
        getVerifyViewModel().userName = viewModel.userName
        getVerifyViewModel().phoneNumber = viewModel.phoneNumber
        getVerifyViewModel().token = viewModel.token
        getVerifyViewModel().needSavePwd = viewModel.needSavePwd
        getVerifyViewModel().password = viewModel.password
    }

    override fun initView(bundle: Bundle?) {
        binding.sendAgainText.setOnClickListener(this)
        // Opening the view counts as a fresh send, so the resend button starts disabled for 60
        // seconds.
        lastSendTime = System.currentTimeMillis() / 1000
        handler.post(countdownRunnable)
        binding.verifyCodeView.setInputListener(object:AccountVerifyCodeView.InputListener{
            override fun onInputComplete() {
                submitVerifyCode()
            }
            override fun onInputChanged() {
                hideErrorTip()
            }
            override fun onBackspace() {
                hideErrorTip()
            }
        })
        resetState()
        ThemeUtils.showSoftInput(context)
    }

    override fun initVM(): LoginViewModel {
        // Uses the activity scope when attached, so this LoginViewModel is the instance shared
        // with the activity's other fragments; it falls back to the fragment scope otherwise.
        return ViewModelProvider(activity ?: this)[LoginViewModel::class.java]
    }

    /**
     * The fragment is registered only on sendAgainText, and the id check keeps clicks from other
     * views from triggering a resend.
     */
    override fun onClick(view: View) {
        if(view.id == ViewIds.verify_verify_sendagain_tv){
            resendVerifyCode()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared send time makes a later countdown tick enable the button at once.
        lastSendTime = 0
    }

    override fun onPause() {
        super.onPause()
        // Stops the tick chain while the fragment is not visible; onResume restarts it from the
        // stored send time, so the remaining seconds stay correct.
        handler.removeCallbacks(countdownRunnable)
    }

    override fun onResume() {
        super.onResume()
        if (lastSendTime > 0) {
            handler.removeCallbacks(countdownRunnable)
            handler.post(countdownRunnable)
        }
    }

    /**
     * Public and called by initView; it copies the account fields again, clears the entered code,
     * restarts the 60-second countdown and sets the title and hint for the current pattern and
     * step.
     */
    fun resetState() {
        getVerifyViewModel().userName = viewModel.userName
        getVerifyViewModel().phoneNumber = viewModel.phoneNumber
        getVerifyViewModel().token = viewModel.token
        binding.verifyCodeView.clearInput()
        lastSendTime = System.currentTimeMillis() / 1000
        handler.removeCallbacks(countdownRunnable)
        handler.post(countdownRunnable)
        when(pattern){
            "double_factor_login" -> {
                updateTitleAndHint( StringIds.account_verify_methods_sms_verify, StringIds.account_double_factor_content1,true)
            }
            "rebind_phone_number" -> {
                if(step == 1){
                    updateTitleAndHint( StringIds.account_rebind_change_phone_number, StringIds.account_rebind_content1,true)
                }else if(step == 2){
                    updateTitleAndHint( StringIds.account_rebind_change_phone_number, StringIds.account_rebind_content3,false)
                }
            }
            "forget_password" -> {
                updateTitleAndHint( StringIds.account_forget_input_verify_code, StringIds.account_forget_send_verify_code,false)
            }
            "double_factor_login_bind" -> {
                updateTitleAndHint( StringIds.account_verify_methods_sms_verify, StringIds.account_double_factor_content3,false)
            }
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. For login
     * flows the chain is verifyResult, then connectVpn, then connectResult, which is handled by
     * onLoginResult.
     */
    override fun startObserve() {
        super.startObserve()
        getVerifyViewModel().verifyCodeResult.observe(viewLifecycleOwner, {
            onSendCodeResult(it)
        })
        getVerifyViewModel().verifyResult.observe(viewLifecycleOwner, {
            onVerifyCodeResult(it)
        })
        // Once the engine runs, the verified token connects the tunnel.
        getVerifyViewModel().startVpnEvent.observe(viewLifecycleOwner, {
            getVerifyViewModel().connectVpn()
        })
        getVerifyViewModel().connectResult.observe(viewLifecycleOwner, {
            onLoginResult(it)
        })
    }
}
