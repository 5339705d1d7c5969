/*
 * Runs the account login screen of a VPN client. It gathers a username and password, offers saved
 * accounts in a dropdown that can fill in a stored password, and lets the user pick the server IP
 * from a dialog. Tapping login starts a chain of view model events that the observers handle one
 * after another: startVpnEvent, logout or login, and then phone, verify-code, server-setting,
 * verify-method and connect results. Most of these either open VerifyActivity, navigate to the
 * main screen, or show a toast. The activity and the view model share state through viewModel
 * fields (userName, password, serverAddress, passwordCheck, usernameCheck). isPackUp records
 * whether the account dropdown is collapsed.
 */
package com.jaltatia.account.view

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.account.AnimIds
import com.jaltatia.account.BaseColorRes
import com.jaltatia.account.DrawableIds
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.StringIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.adapter.AdapterHostAddresses
import com.jaltatia.account.databinding.ActivityLoginBinding
import com.jaltatia.account.util.checkInputValidity
import com.jaltatia.account.util.openVerifyPage
import com.jaltatia.account.util.showLoginProhibitedTips
import com.jaltatia.account.util.showTipsDialog
import com.jaltatia.account.util.splitServerAddress
import com.jaltatia.account.viewmodel.LoginViewModel
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseActivity
import com.jaltatia.base.util.DialogUtils
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.util.router.Navigator
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.base.widget.URLSpanLink
import com.jaltatia.foundation.AccountAutoCompleteView
import com.jaltatia.foundation.ThemeUtils
import com.jaltatia.foundation.adapter.AccountAutoCompleteAdapter
import com.jaltatia.foundation.dialog.TipsDialog
import com.jaltatia.foundation.input.TPCommonEditText
import com.jaltatia.foundation.input.TPCommonEditTextCombine
import com.jaltatia.foundation.input.TPEditTextValidator
import com.jaltatia.foundation.input.TextChangeListener
import com.jaltatia.openvpnimpl.bean.GetVerifyCodeAction
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.management.VpnManagementHelper

class LoginActivity : BaseActivity(), AdapterHostAddresses.OnHostAddressListener {
    /**
     * Created on first access, which is setContentView in onCreate. NONE skips locking because
     * only the main thread touches it.
     */
    private val binding: ActivityLoginBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLoginBinding.inflate(
            layoutInflater
        )
    }
    /**
     * NewInstanceFactory builds LoginViewModel through its no-argument constructor; the provider
     * returns the same instance for this activity across configuration changes.
     */
    private val viewModel: LoginViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            LoginViewModel::class.java
        )
    }

    /**
     * Holds the server-address picker dialog so a second tap cannot open another one while it
     * shows, and so onItemClick can dismiss it.
     */
    private var dialog: AlertDialog? = null
    /**
     * True while the account dropdown is collapsed; only animateDropdown changes it, apart from
     * the toggle on the arrow click.
     */
    private var isPackUp = true

    companion object {
        private val TAG = LoginActivity::class.java.simpleName

        /**
         * With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity in the task is reused and gets
         * the intent through onNewIntent instead of onCreate.
         */
        fun start(activity: Activity, serverAddress: String) {
            Intent(activity, LoginActivity::class.java).apply {
                putExtra("serverAddress", serverAddress)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Must run before initViews, because initViews reads viewModel.serverAddress (set here)
        // and viewModel.userName, which is read after loadCurrentUser.
        initServerAddress()
        initViews()
        observeViewModel()
        setupListeners()
    }

    private fun initServerAddress() {
        // A missing extra becomes an empty string, so later splitServerAddress calls always get a
        // non-null value.
        viewModel.serverAddress = intent.getStringExtra("serverAddress") ?: ""
        viewModel.loadCurrentUser()
    }

    private fun initViews() {
        setupUsernameInput(binding.loginUsernameEdit)
        binding.loginUsernameEdit.setText(viewModel.userName)
        // Places the cursor after the prefilled name.
        binding.loginUsernameEdit.setSelection(viewModel.userName.length)
        // Prefills the password and the remember checkbox from the saved entry for that name, or
        // clears both when there is none.
        fillSavedPassword(binding.loginPasswordEdit, viewModel.userName)
        updateDropdownVisibility()
        setupUsernameDropdown()
        setupPasswordInput(binding.loginPasswordEdit)
        binding.userPrivacyCheckBox.isChecked = PreferenceUtils.getBoolean("has_agree_user_policy")
        binding.loginButton.apply {
            text = getString(StringIds.account_login_login_btn)
            // The button is enabled only when both fields are non-empty and the agreement box is
            // ticked; the password watcher, the username listener and the checkbox click apply the
            // same rule again.
            isEnabled =
                !binding.loginUsernameEdit.text.isNullOrEmpty() && !binding.loginPasswordEdit.text.isNullOrEmpty() && binding.userPrivacyCheckBox.isChecked
        }
        val context = VPNControlContext.getInstance()
        val ipList = context.ipList
        val selectedIp = context.selectedIp
        // Chooses the server label. With no IP list it shows the first part of the split server
        // address. With no selected IP, or one that isCurrentIpMatched rejects, it shows the first
        // list entry with its position. Otherwise it shows the selected IP. For example, an empty
        // selectedIp always falls to ipList[0].
        val linkContent = if (ipList.isEmpty()) {
            splitServerAddress(viewModel.serverAddress).first
        } else if (selectedIp.isEmpty() || !context
                .isCurrentIpMatched(selectedIp)
        ) {
            getString(
                StringIds.account_login_link_content,
                context
                    .getCurrentIpPosition(ipList[0]), ipList[0]
            )
        } else {
            getString(
                StringIds.account_login_link_content,
                context.getCurrentIpPosition(
                    context.selectedIp
                ), context.selectedIp
            )
        }
        binding.settingItemView
            .setRightText(linkContent, 16, this.getColor(BaseColorRes.base_000000_60), 0)
        setupAgreementLinks()
    }

    private fun setupUsernameInput(autoComplete: AccountAutoCompleteView) {
        val textColor = this.getColor(BaseColorRes.base_000000_30)
        autoComplete.apply {
            setHint(StringIds.account_login_username_hint, textColor)
            requestFocusFromTouch()
            setUnderLineVisibility(0)
            setUnderLineColor(getColor(BaseColorRes.base_1994FF))
            setLeftHintText(null, getColor(BaseColorRes.base_000000_87))
        }
    }

    /**
     * Wires the password field to the view model: the validator stores each check in
     * viewModel.passwordCheck, and the state handler then renders that result as the error view.
     */
    private fun setupPasswordInput(editText: TPCommonEditTextCombine) {
        editText.apply {
            setUnderlineHint(true, null, DrawableIds.password_show_off)
            registerState(object : TPCommonEditTextCombine.StateHandler {
                override fun onStateApplied(result: TPEditTextValidator.SanityCheckResult?) {
                    // Error code -4 gets its own message, account_characters_overflow formatted
                    // with 100, plus a focus-coloured underline; every other result shows its own
                    // errorMsg, which may be null.
                    if (viewModel.passwordCheck.errorCode == -4) {
                        this@apply.setErrorView(
                            this@LoginActivity.getString(
                                StringIds.account_characters_overflow,
                                100
                            ), BaseColorRes.white
                        )
                        underLine.setBackgroundColor(this@LoginActivity.getColor(
                            BaseColorRes.underline_edittext_underline_focus))
                    } else {
                        this@apply.setErrorView(result?.errorMsg, BaseColorRes.white)
                    }
                }
            }, 2)
            // The password hint is set here through setClearEdtForPasswordCommon.
            setClearEdtForPasswordCommon(null, StringIds.account_login_password_hint)
            setTextChanger(object : TPCommonEditText.TextWatcherCallback {
                override fun afterTextChanged(s: Editable?) {
                    binding.loginButton.isEnabled =
                        !binding.loginUsernameEdit.text.isNullOrEmpty()
                                && !binding.loginPasswordEdit.text.isNullOrEmpty()
                                && binding.userPrivacyCheckBox.isChecked
                }
            })
            setValidator(object : TPEditTextValidator {
                override fun validate(
                    editText: TPCommonEditText?,
                    input: String?
                ): TPEditTextValidator.SanityCheckResult {
                    // Stored on the view model so the state handler above, which receives the
                    // result separately, can branch on errorCode.
                    viewModel.passwordCheck =
                        checkInputValidity(input ?: "", "password")
                    if (viewModel.passwordCheck.errorCode == -7) {
                        // State 1 is applied while the inner edit text has focus and state 0 once
                        // it has lost it.
                        if (this@apply.clearEditText.hasFocus()) {
                            this@apply.applyState(1, viewModel.passwordCheck)
                        } else {
                            this@apply.applyState(0, viewModel.passwordCheck)
                        }
                    } else {
                        if (this@apply.clearEditText.hasFocus()) {
                            this@apply.applyState(1, viewModel.passwordCheck)
                        } else {
                            this@apply.applyState(0, viewModel.passwordCheck)
                        }
                    }
                    return viewModel.passwordCheck
                }
            })
            // The keyboard action submits only when the login button is enabled; otherwise it just
            // hides the keyboard.
            setEditorActionListener(object : TPCommonEditTextCombine.EditorActionListener {
                override fun onEditorAction2(v: TextView?, id: Int, event: KeyEvent?) {
                    if (binding.loginButton.isEnabled) {
                        this@LoginActivity.login()
                    } else {
                        ThemeUtils.hideKeyboardFrom(this@LoginActivity, v)
                    }
                }
            })
        }
    }

    private fun setupAgreementLinks() {
        // TextUtils.isEmpty is true for null as well as "", so a missing or blank stored URL falls
        // back to the string resource.
        val userUrl =
            PreferenceUtils.getString("user_agreement_url").takeUnless { TextUtils.isEmpty(it) }
                ?: getString(StringIds.user_agreement_link)
        val privacyUrl =
            PreferenceUtils.getString("privacy_agreement_url").takeUnless { TextUtils.isEmpty(it) }
                ?: getString(StringIds.privacy_policy_link)

        val spannable =
            SpannableString(getString(StringIds.account_login_has_agree_user_privacy))
        // Offsets 6–14 and 15–21 are fixed character positions in
        // account_login_has_agree_user_privacy. Wording that moves the link names misplaces the
        // spans, and a string shorter than 21 characters makes setSpan throw
        // IndexOutOfBoundsException.
        spannable.setSpan(
            URLSpanLink(userUrl, getString(StringIds.user_agreement_link_name)), 6, 14,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            URLSpanLink(
                privacyUrl,
                getString(StringIds.privacy_policy_link_name)
            ), 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.userPrivacyText.apply {
            text = spannable
            // Without LinkMovementMethod the TextView would not send taps to the URL spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setupUsernameDropdown() {
        val listView = binding.loginUsernameListView
        // Backed by viewModel.userNameList and seeded with the current input text, so the adapter
        // starts from what the field holds.
        val adapter = AccountAutoCompleteAdapter(
            listView.context,
            viewModel.userNameList,
            binding.loginUsernameEdit.text, 10
        ).apply {
            // Picking a name fills the field, syncs the adapter's input text, loads that account's
            // saved password and collapses the list.
            setOnSelectListener { item ->
                binding.loginUsernameEdit.setText(item)
                binding.loginUsernameEdit.setSelection(item.length)
                (listView.adapter as AccountAutoCompleteAdapter).setInputText(item)
                fillSavedPassword(binding.loginPasswordEdit, item)
                animateDropdown(true)
            }
            // Deleting asks for confirmation in a tips dialog whose button 1 cancels and button 2
            // deletes.
            setOnDeleteListener { position, item ->
                val content = this@LoginActivity.getString(StringIds.account_login_username_delete, item)
                val tipsDialog =
                    TipsDialog.newInstance(content, null, true, true).apply {
                        setTitleTextStyle(Typeface.NORMAL)
                        setButtonText(
                            1,
                            this@LoginActivity.getString(StringIds.account_button_cancel)
                        )
                        setButtonTextAndBold(
                            2,
                            this@LoginActivity.getString(StringIds.account_button_delete),
                            BaseColorRes.red,
                            true
                        )
                        setOnButtonClickListener { which, _ ->
                            dismiss()
                            // Only button 2 removes the account, both from the adapter and from
                            // userInfoList, which fillSavedPassword and the arrow visibility read.
                            if (which == 2) {
                                viewModel.verifyUserExists(item)
                                (listView.adapter as AccountAutoCompleteAdapter).removeItem(
                                    position
                                )
                                viewModel.userInfoList.removeIf { it.userName == item }
                                // If the deleted name is the one in the field, both inputs are
                                // cleared so a removed account's password is not left on screen.
                                if (item == binding.loginUsernameEdit.text) {
                                    (listView.adapter as AccountAutoCompleteAdapter).setInputText(
                                        ""
                                    )
                                    binding.loginUsernameEdit.setText("")
                                    binding.loginPasswordEdit.setText("")
                                }
                                // When the last account is removed, this hides the arrow and
                                // collapses the list.
                                updatePackUpVisibility()
                                updateDropdownHeight()
                            }
                        }
                    }
                tipsDialog.show(supportFragmentManager, TAG)
                // Runs as soon as the dialog is shown, before the user answers it; the delete
                // branch resizes the list again afterwards.
                updateDropdownHeight()
            }
        }
        listView.adapter = adapter
        listView.dividerHeight = 0
        // The list has no scrolling height of its own, so it is sized to fit every row.
        updateDropdownHeight()
    }

    /**
     * Hides the arrow and collapses the dropdown once no saved accounts remain; otherwise keeps
     * the arrow visible.
     */
    private fun updatePackUpVisibility() {
        if (viewModel.userInfoList.isEmpty()) {
            binding.loginUsernameEdit.setPackUpIvVisibility(View.GONE)
            binding.loginUsernameListView.visibility = View.GONE
            animateDropdown(true)
        } else {
            binding.loginUsernameEdit.setPackUpIvVisibility(View.VISIBLE)
        }
    }

    private fun setupListeners() {
        binding.settingItemView.setOnClickListener { view ->
            if (dialog?.isShowing == true) return@setOnClickListener
            val inflate =
                LayoutInflater.from(this@LoginActivity)
                    .inflate(LayoutIds.dialog_link_list, binding.root, false)
            val recyclerView =
                inflate.findViewById<RecyclerView>(ViewIds.dialog_link_list_recycler_view)
            recyclerView.adapter =
                AdapterHostAddresses(VPNControlContext.getInstance().ipList)
            (recyclerView.adapter as? AdapterHostAddresses)?.setOnHostAddressListener(
                this
            )
            recyclerView.layoutManager = LinearLayoutManager(this)
            inflate
                .findViewById<TextView>(ViewIds.dialog_link_list_cancel_tv)
                .setOnClickListener { dialog?.dismiss() }
            this.dialog = DialogUtils.showViewDialog(this, inflate)
        }
        // Returning false lets the field still handle the touch for focus and cursor placement
        // after an open dropdown is collapsed.
        binding.loginUsernameEdit.setOnTouchListener { _, _ ->
            if (!isPackUp) {
                animateDropdown(true)
            }
            false
        }
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.loginUsernameEdit.setTextChangeLister(object :
            TextChangeListener {
            override fun onTextChanged(s: CharSequence?): Boolean {
                binding.loginButton.isEnabled =
                    !binding.loginUsernameEdit.text.isNullOrEmpty() && !binding.loginPasswordEdit.text.isNullOrEmpty() && binding.userPrivacyCheckBox.isChecked
                // The result is kept for the focus listener below, which shows its error only when
                // the field loses focus.
                viewModel.usernameCheck = checkInputValidity(s.toString(), "username")
                return true
            }
        })
        binding.loginUsernameEdit.autocompleteView
            .setOnFocusChangeListener { v, focus ->
                if (focus) {
                    binding.loginUsernameEdit.refreshFocusColors(binding.loginUsernameEdit.context)
                } else {
                    // A negative errorCode means the username failed validation, so its message
                    // replaces the hint; any other code restores the normal colours.
                    if (viewModel.usernameCheck.errorCode < 0) {
                        binding.loginUsernameEdit
                            .setHintMsg(
                                viewModel.usernameCheck.errorMsg,
                                binding.loginUsernameEdit.context
                            )
                    } else {
                        binding.loginUsernameEdit
                            .refreshFocusColors(binding.loginUsernameEdit.context)
                    }
                }
                binding.loginUsernameEdit.autocompleteView.refreshDropDown()
            }
        binding.loginUsernameEdit.setOnEdictorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Next collapses an open dropdown, moves focus to the password with the cursor at
                // the end, and returns true to consume the action; any other action falls through.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!isPackUp) {
                        animateDropdown(true)
                    }
                    binding.loginPasswordEdit.clearEditText.requestFocus()
                    binding.loginPasswordEdit.clearEditText
                        .setSelection(binding.loginPasswordEdit.text.length)
                    return true
                }
                return false
            }
        })
        binding.loginUsernameEdit.packUpIv.setOnClickListener { view ->
            view.isFocusable = true
            view.requestFocusFromTouch()
            ThemeUtils.hideKeyboard(binding.loginUsernameEdit.context)
            binding.loginUsernameEdit.setNormalMode(binding.loginUsernameEdit.context)
            isPackUp = !isPackUp
            animateDropdown(isPackUp)
        }
        binding.loginButton.setOnClickListener { login() }
        binding.userPrivacyCheckBox.setOnClickListener {
            binding.loginButton.isEnabled =
                binding.userPrivacyCheckBox.isChecked
                        && !binding.loginUsernameEdit.text.isNullOrEmpty()
                        && !binding.loginPasswordEdit.text.isNullOrEmpty()
            // Persists the choice so initViews restores it on the next launch.
            PreferenceUtils.putBoolean("has_agree_user_policy", binding.userPrivacyCheckBox.isChecked)
        }
        binding.forgetPasswordText.setOnClickListener { onForgetPasswordClick() }
    }

    private fun onForgetPasswordClick() {
        // Password reset goes to VerifyActivity only when the server allows local authentication;
        // otherwise only a tip is shown.
        if (VPNControlContext.getInstance().userLoginDetailBean.isLocalAuthEnable()) {
            startVerifyActivity("forget_password")
        } else {
            showTipsDialog(
                this,
                StringIds.account_forget_server_not_support
            )
        }
    }


    private fun login() {
        // Focusing the button moves focus away from the inputs, which fires the username focus
        // listener so any pending validation message shows before the sanity check.
        binding.loginButton.isFocusable = true
        binding.loginButton.requestFocusFromTouch()
        // The form is not submitted while a sanity error is reported.
        if (viewModel.hasSanityError()) return

        viewModel.userName = binding.loginUsernameEdit.text
        viewModel.password = binding.loginPasswordEdit.text
        // The current checkbox state, together with the captured credentials, goes to the view
        // model before startVpn, because the observers below read these fields.
        viewModel.needSavePwd = binding.rememberPasswordCheckBox.isChecked

        LoadingDialogManager.getInstance().showDialog(
            this,
            getString(StringIds.account_login_tips_logining),
            false
        )
        // The loading dialog stays up until one of the result observers dismisses it.
        viewModel.startVpn()
    }

    private fun observeViewModel() {
        viewModel.startVpnEvent.observe(this) {
            // An existing session is logged out first; logoutResult then calls login.
            if (viewModel.isLoggedIn()) {
                viewModel.logout()
            } else {
                viewModel.login()
            }
        }

        viewModel.verifyMethodsResult.observe(this) { result ->
            LoadingDialogManager.getInstance().dismissDialog()
            // The first value of the pair is an error code and the second feeds openVerifyPage,
            // which receives all current credentials. If no page opens, the code is shown as a
            // login error.
            val opened = openVerifyPage(
                this,
                result.first,
                result.second,
                viewModel.userName,
                viewModel.password,
                viewModel.serverAddress,
                viewModel.token,
                viewModel.needSavePwd,
                viewModel.phoneNumber
            )
            if (!opened) {
                showLoginError(result.first)
            }
        }

        viewModel.logoutResult.observe(this) { errorCode ->
            when (errorCode) {
                // Besides 0, error -55958 also proceeds to login; any other code ends the flow
                // with its message.
                0 -> viewModel.login()
                -55958 -> viewModel.login()
                else -> {
                    LoadingDialogManager.getInstance().dismissDialog()
                    LoadingDialogManager.showToast(ErrorMessages.getMessage(errorCode))
                }
            }
        }

        viewModel.userPhoneResult.observe(this) { errorCode ->
            when (errorCode) {
                // A 0 result requests a login verify code. Error -55957 switches to fetching the
                // server setting, whose observer decides between the bind page and the prohibited
                // tip.
                0 -> viewModel.requestVerifyCode(GetVerifyCodeAction.ACTION_LOGIN.action)
                -55957 -> viewModel.requestServerSetting()
                else -> {
                    LoadingDialogManager.getInstance().dismissDialog()
                    LoadingDialogManager.showToast(ErrorMessages.getMessage(errorCode))
                }
            }
        }

        viewModel.verifyCodeResult.observe(this) { errorCode ->
            LoadingDialogManager.getInstance().dismissDialog()
            if (errorCode == 0) {
                startVerifyActivity("double_factor_login")
            } else {
                LoadingDialogManager.showToast(ErrorMessages.getMessage(errorCode))
            }
        }

        viewModel.serverSettingResult.observe(this) { result ->
            LoadingDialogManager.getInstance().dismissDialog()
            // The setting value "off" leads to the two-factor bind page; any other value,
            // including null, shows the login-prohibited tip.
            if (result.first == 0) {
                val doubleFactorAuth = result.second
                if ("off" == doubleFactorAuth) {
                    startVerifyActivity("double_factor_login_bind")
                } else {
                    showLoginProhibitedTips(this)
                }
            } else {
                LoadingDialogManager.showToast(ErrorMessages.getMessage(result.first))
            }
        }

        viewModel.connectResult.observe(this) { errorCode ->
            LoadingDialogManager.getInstance().dismissDialog()
            if (errorCode == 0) {
                LoadingDialogManager.showToast(getString(StringIds.account_login_tips_success))
                // A successful connect opens the main route in a new, cleared task; any nonzero
                // code shows its message.
                Navigator.navigate(
                    "/app/mainActivity",
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                    null
                )
            } else {
                LoadingDialogManager.showToast(ErrorMessages.getMessage(errorCode))
            }
        }
    }

    // Sizes the dropdown list to the sum of its measured item heights
    private fun updateDropdownHeight() {
        val listView = binding.loginUsernameListView
        val adapter = listView.adapter ?: return
        // Each row is inflated without a recycled view and measured with spec 0, which is
        // MeasureSpec UNSPECIFIED. For example, three rows that measure 120 px each give 360 px.
        val totalHeight = (0 until adapter.count).sumOf { position ->
            adapter.getView(position, null, listView).apply {
                measure(0, 0)
            }.measuredHeight
        }
        listView.layoutParams.height = totalHeight
    }

    /**
     * Despite the parameter name, true collapses the list: it sets isPackUp, shows the down arrow,
     * plays the up-pack animation and hides the list. False expands it and tints the underline.
     */
    private fun animateDropdown(isOpen: Boolean) {
        isPackUp = isOpen
        binding.loginUsernameEdit
            .setPackUpIv(
                if (isOpen) DrawableIds.base_arrow_down_mini_drawable
                else DrawableIds.base_arrow_up_mini_drawable
            )
        AnimationUtils.loadAnimation(
            this,
            if (isPackUp) AnimIds.account_login_up_pack else AnimIds.account_login_down_pack
        ).apply {
            // The 150 ms duration overrides the resource's own value.
            duration = 150
            binding.loginUsernameListView.animation = this
        }
        binding.loginUsernameListView.visibility = if (isPackUp) View.GONE else View.VISIBLE
        if (!isPackUp) {
            binding.loginUsernameEdit.setUnderLineColor(getColor(BaseColorRes.base_0088FF))
        }
    }

    private fun showLoginError(errorCode: Int) {
        // Only codes with an entry in ErrorMessages.messages get a specific message; any other
        // code gets the generic login-failure text.
        if (ErrorMessages.messages.containsKey(errorCode)) {
            LoadingDialogManager.showToast(ErrorMessages.getMessage(errorCode))
        } else {
            LoadingDialogManager.showToast(getString(StringIds.account_login_fail_toast))
        }
    }

    /**
     * which indexes VPNControlContext.ipList, so it must come from the adapter built over that
     * same list.
     */
    override fun onItemClick(which: Int) {
        val context = VPNControlContext.getInstance()
        val ip = context.ipList[which]
        val msg = getString(
            StringIds.account_login_link_content, context.getCurrentIpPosition(ip),
            ip
        )
        dialog?.dismiss()
        ThemeUtils.hideKeyboard(this)
        binding.settingItemView
            .setRightText(msg, 16, this.getColor(BaseColorRes.base_000000_60), 0)
        val portAddressArray = splitServerAddress(viewModel.serverAddress)
        // The port comes from the server address, or 1194 when splitServerAddress returns none. A
        // non-numeric port makes toInt throw NumberFormatException.
        val port = portAddressArray.second?.toInt() ?: "1194".toInt()
        context.setVpnCloud(ip, port)
        context.selectedIp = ip
        // The management command takes the port as the raw string, with the same 1194 fallback as
        // setVpnCloud.
        val port1 = splitServerAddress(viewModel.serverAddress).second ?: "1194"
        val command = VpnManagementHelper.buildManagementCommand(ip, port1)
        context.managementCommand(command)
    }

    private fun fillSavedPassword(
        passwordEditText: TPCommonEditTextCombine, userName: String?
    ) {
        // Uses the first saved entry whose userName matches; a missing entry or a null passWord
        // gives "".
        val pwd = viewModel.userInfoList
            .firstOrNull { it.userName == userName }
            ?.passWord ?: ""
        // The remember checkbox follows whether a stored password was found, so an account without
        // one leaves it unticked.
        if (pwd.isNotEmpty()) {
            passwordEditText.text = pwd
            binding.rememberPasswordCheckBox.isChecked = true
        } else {
            passwordEditText.text = ""
            binding.rememberPasswordCheckBox.isChecked = false
        }
    }

    /**
     * Reads the remember checkbox at call time rather than viewModel.needSavePwd, which only
     * login() updates.
     */
    private fun startVerifyActivity(pageName: String) {
        VerifyActivity.start(
            this, pageName, viewModel.serverAddress,
            viewModel.userName, viewModel.password, viewModel.phoneNumber,
            viewModel.token, binding.rememberPasswordCheckBox.isChecked
        )
    }

    /**
     * Unlike updatePackUpVisibility, this never collapses the list; it also sets the initial arrow
     * drawable.
     */
    private fun updateDropdownVisibility() {
        if (viewModel.userInfoList.isEmpty()) {
            binding.loginUsernameEdit.setPackUpIvVisibility(View.GONE)
        } else {
            binding.loginUsernameEdit.setPackUpIvVisibility(View.VISIBLE)
        }
        binding.loginUsernameEdit.setPackUpIv(DrawableIds.preview_pack_up_motor)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only an intent with has_modify_password set reloads the user and clears the password and
        // remember box; any other intent, including a new serverAddress, changes nothing here.
        if (intent != null && intent.getBooleanExtra("has_modify_password", false)) {
            viewModel.loadCurrentUser()
            binding.loginPasswordEdit.setText("")
            binding.rememberPasswordCheckBox.isChecked = false
        }
    }
}
