/*
 * Shows one screen for a user-defined resource in one of two modes, chosen by an intent flag:
 * adding, where protocol, IP/host and port are collected and passed to a name-entry screen, or
 * modifying, where a stored resource can be edited, saved or deleted. onCreate inflates one layout
 * holding both sub-layouts, looks up the stored resource, sets up the fields and then the
 * listeners. Each field validator stores its SanityCheckResult in a shared property and calls
 * refreshNextButton, which re-runs isInputValid to enable the active button. Save and delete run
 * in lifecycleScope behind a loading dialog and finish with result 1030 when the repository
 * returns code 0.
 */
package com.jaltatia.resource.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jaltatia.base.entity.storage.database.UserDefinedResourceEntity
import com.jaltatia.base.home.BaseActivity
import com.jaltatia.base.util.DialogUtils
import com.jaltatia.base.util.DisplayUtils
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.foundation.Colors
import com.jaltatia.foundation.ThemeUtils
import com.jaltatia.foundation.input.TPCommonEditText
import com.jaltatia.foundation.input.TPCommonEditTextCombine
import com.jaltatia.foundation.input.TPEditTextValidator.SanityCheckResult
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.resource.Dimens
import com.jaltatia.resource.ResourceColors
import com.jaltatia.resource.ResourceDrawables
import com.jaltatia.resource.ResourceLayouts
import com.jaltatia.resource.StringResourceIds
import com.jaltatia.resource.ViewIds
import com.jaltatia.resource.bean.ResourceCommonInfo
import com.jaltatia.resource.databinding.ActivityUserDefinedResourceDetailBinding
import com.jaltatia.resource.databinding.ResourceAddUserDefinedDetailBinding
import com.jaltatia.resource.databinding.ResourceModifyUserDefinedDetailBinding
import com.jaltatia.resource.repository.ResourceDataRepository
import com.jaltatia.resource.util.getHostFromUrl
import com.jaltatia.resource.util.getProtocolCode
import com.jaltatia.resource.util.getProtocolName
import com.jaltatia.resource.util.startAddResourceNameActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The four SanityCheckResult properties and isModify are the state shared by the validators, the
 * focus listeners, isInputValid and the overridden finish.
 */
class UserDefinedResourceDetailActivity : BaseActivity() {
    /**
     * Inflated lazily by getBinding, so the first call to any binding accessor creates it.
     */
    private lateinit var binding : ActivityUserDefinedResourceDetailBinding
    /**
     * Null in add mode or when no stored resource has the name from the intent; modify paths then
     * fall back to defaults such as protocol -1 or return early.
     */
    private var resourceInfo : ResourceCommonInfo? = null
    /**
     * Null means the field has not been validated yet; isInputValid treats a null host as invalid
     * in add mode but acceptable in modify mode.
     */
    private var ipHostResult : SanityCheckResult? = null
    /**
     * Null means not yet validated; isInputValid treats null as valid because the port is
     * optional.
     */
    private var portResult : SanityCheckResult? = null
    /**
     * Set only by checkResourceName, which runs only in modify mode, so it stays null while
     * adding.
     */
    private var nameResult : SanityCheckResult? = null
    /**
     * Read from the intent in loadIntentData; it decides which sub-layout is shown, which button
     * refreshNextButton toggles and whether finish asks for confirmation.
     */
    private var isModify : Boolean = false

    /**
    检查名称是否合法
     */
    private fun checkResourceName(nameEditText : TPCommonEditTextCombine,
                                  clearText : TPCommonEditText,
                                  name : String) : SanityCheckResult {
        // The rules run in order and the first failure wins: empty, then longer than 5 characters,
        // then no match for the regex string resource; a 6-character name reports the length error
        // without testing the regex.
        var errorText = ""
        if (name.isEmpty()) {
            errorText = getString(StringResourceIds.resource_name_empty_error)
        } else if (name.length > 5) {
            errorText = getString(StringResourceIds.resource_name_length_limit_error)
        } else if (!name.matches(getString(StringResourceIds.base_reg_chinese).toRegex())) {
            errorText = getString(StringResourceIds.resource_name_regex_error)
        }
        // Error code 0 means valid and -1 means invalid; isInputValid only checks errorCode >= 0.
        val sanityCheckResult = if (errorText.isEmpty()) {
            SanityCheckResult(0, "")
        } else {
            SanityCheckResult(-1, errorText)
        }
        // Valid input gets state 1 (focused styling) and invalid input gets state 2 (error
        // styling), as registered in setupEditField.
        nameEditText.applyState(if (errorText.isEmpty())  {1} else {2}, sanityCheckResult)
        // The result must be stored before refreshNextButton, because isInputValid reads
        // nameResult.
        nameResult = sanityCheckResult
        refreshNextButton()
        return sanityCheckResult
    }

    /**
     * In modify mode the field is prefilled with the protocol name of the stored type, or of -1
     * when no resource was found.
     */
    private fun initResourceTypeField() {
        val itemEditEdit : TPCommonEditTextCombine = if (isModify) {
            getModifyBinding().resourceTypeEditText.apply {
                setText(getProtocolName(resourceInfo?.resourceType ?: -1))
            }
        } else {
            getAddBinding().resourceTypeEditText
        }
        itemEditEdit.setHintText(StringResourceIds.resource_input_please_choose_hint)
        setupEditField(
            editText = itemEditEdit,
            title = getString(StringResourceIds.base_resource_type),
            showError = true,
            isClearFocus = false,
            leftMargin = Dimens.margin16,
            topMargin = if (isModify) Dimens.margin0 else Dimens.margin16,
            rightMargin = Dimens.margin16,
            underLineMargin = Dimens.margin16,
            underLineHPadding = if (isModify) Dimens.line_height else Dimens.list_divider_height,
            icon = ResourceDrawables.arrow_right_a20_16,
            underLineWidth = Dimens.list_divider_height
        )
        // The inner edit text cannot take focus, so tapping it opens the protocol bottom sheet
        // instead of a keyboard; the arrow icon opens the same sheet.
        itemEditEdit.clearEditText.setFocusable(View.NOT_FOCUSABLE)
        itemEditEdit.clearEditText.setFocusableInTouchMode(false)
        itemEditEdit.clearEditText.setOnClickListener(View.OnClickListener { _ ->
            showResourceTypeDialog()
        })

        itemEditEdit.rightHintIv.setOnClickListener { _ ->
            showResourceTypeDialog()
        }
    }

    private fun initViews() {
        // Both sub-layouts live in one inflated layout, so only the one for the current mode is
        // shown.
        getModifyBinding().root.visibility = if (isModify) View.VISIBLE else View.GONE
        getAddBinding().root.visibility = if (isModify) View.GONE else View.VISIBLE
        if (isModify) {
            getModifyBinding().titleNameText.setText(resourceInfo?.resourceName)
        }
        //初始化资源名称
        initNameField()
        //初始化Ip/Host
        initIpHostField()
        //初始化协议
        initResourceTypeField()
        //初始化Port
        initPortField()
    }

    /**
     * All validity rules are combined here. In add mode the host must have been validated
     * successfully, so a screen where a protocol is picked but the host is untouched gives false.
     * In modify mode an untouched, prefilled host (null result) is accepted. In both modes a
     * protocol text is required.
     */
    private fun isInputValid() : Boolean {
        val nameIsOk = (nameResult == null || nameResult?.errorCode!! >= 0)
        val ipHostIsOk = (ipHostResult!= null && ipHostResult?.errorCode!! >= 0)
        val portIsOk = (portResult == null || portResult?.errorCode!! >= 0)
        val resourceTypeText = if (isModify) {
            getModifyBinding().resourceTypeEditText.clearEditText.text
        } else {
            getAddBinding().resourceTypeEditText.clearEditText.text
        }
        //重命名不需要做IP/Host必填校验
        if (isModify) {
            // Name validity counts only here, because the name field exists only in modify mode.
            return nameIsOk && (ipHostResult == null || ipHostIsOk) && portIsOk && !resourceTypeText.isNullOrEmpty()
        }
        return ipHostIsOk && portIsOk && !resourceTypeText.isNullOrEmpty()
    }

    /**
     * Runs on every focus change. The inner field's own error is cleared, then a missing or valid
     * result switches between state 1 (focused) and state 0 (unfocused). An error result is left
     * as it is, so the error styling stays after focus leaves.
     */
    private fun refreshFieldResult(
        editText: TPCommonEditTextCombine,
        hasFocus: Boolean,
        result: SanityCheckResult?
    ) {
        editText.clearEditText.clearError()
        if (result == null || result.errorCode >= 0) {
            editText.applyState(if (hasFocus) 1 else 0, result)
        }
    }

    /**
     * Styles a combined field and registers callbacks for state 0 (normal), state 1 (focused) and
     * state 2 (error); applyState elsewhere picks one. The margin arguments go to applyMargins by
     * position: state 0 passes leftMargin, topMargin and underLineHPadding, while states 1 and 2
     * pass rightMargin, underLineMargin and underLineWidth.
     */
    private fun setupEditField(
        editText: TPCommonEditTextCombine,
        title: String,
        showError: Boolean,
        isClearFocus: Boolean,
        @DimenRes leftMargin: Int,
        @DimenRes topMargin: Int,
        @DimenRes rightMargin: Int,
        @DimenRes underLineMargin: Int,
        @DimenRes underLineHPadding: Int,
        @DrawableRes icon: Int = 0,
        @DimenRes underLineWidth: Int
    ) {
        // Every caller here passes true, so the underline is always visible.
        editText.underLine.visibility = if (showError) View.VISIBLE else View.GONE
        editText.underLine.setBackgroundColor(getColor(ResourceColors.base_E6E6E6))
        applyMargins(editText, leftMargin, topMargin, underLineHPadding)
        editText.leftHintTv.text = title
        editText.leftHintTv.visibility = View.VISIBLE
        editText.leftHintTv.setTextColor(getColor(ResourceColors.black_80))
        // The label width is fixed at 96 dp, converted to pixels.
        editText.leftHintTv.layoutParams.width = ThemeUtils.dpToPx(96)
        // An icon of 0, the default, leaves the right image view as the layout defines it.
        if (icon != 0) {
            editText.rightHintIv.visibility = View.VISIBLE
            editText.rightHintIv.setImageResource(icon)
        }
        // State 0 hides the hint below the field and restores the grey underline and dark label.
        editText.registerState({ result ->
            editText.underHintTv.visibility = View.GONE
            editText.leftHintTv.setTextColor(getColor(ResourceColors.black_80))
            editText.underLine.setBackgroundColor(getColor(ResourceColors.base_E6E6E6))
            applyMargins(editText, leftMargin, topMargin, underLineHPadding)
        }, 0)
        editText.registerState({ result ->
            editText.underHintTv.visibility = View.GONE
            // The label turns blue only when isClearFocus is set; every caller passes false, so
            // only the underline changes colour.
            if (isClearFocus) {
                editText.leftHintTv.setTextColor(getColor(ResourceColors.base_0088FF))
            }
            editText.underLine.setBackgroundColor(getColor(ResourceColors.base_0088FF))
            applyMargins(editText, rightMargin, underLineMargin, underLineWidth)
        }, 1)
        // State 2 changes nothing when called with a null result; otherwise it shows the result's
        // message in red under the field.
        editText.registerState({ result ->
            if (result != null) {
                val errColor = getColor(ResourceColors.base_FF5447)
                if (isClearFocus) {
                    editText.leftHintTv.setTextColor(errColor)
                }
                editText.underLine.setBackgroundColor(errColor)
                editText.underHintTv.visibility = View.VISIBLE
                editText.underHintTv.text = result.errorMsg
                editText.underHintTv.setTextColor(errColor)
                editText.underHintTv.setBackgroundColor(getColor(ResourceColors.base_FFFFFF))
                applyMargins(editText, rightMargin, underLineMargin, underLineWidth)
            }
        }, 2)
    }

    /**
     * Each dimension resource id is turned into pixels. The second argument becomes the
     * underline's left margin, the third its right margin and the fourth its height. Nothing
     * happens when the layout params are not MarginLayoutParams.
     */
    private fun applyMargins(
        editText: TPCommonEditTextCombine,
        @DimenRes leftMargin: Int,
        @DimenRes topMargin: Int,
        @DimenRes underLineWidth: Int
    ) {
        val lp = editText.underLine.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.height = editText.resources.getDimensionPixelSize(underLineWidth)
            lp.leftMargin = editText.resources.getDimensionPixelSize(leftMargin)
            lp.rightMargin = editText.resources.getDimensionPixelSize(topMargin)
            // requestLayout makes the new height and margins take effect.
            editText.underLine.requestLayout()
        }
    }

    /**
     * Inflated on first use, so the binding accessors work no matter which of them runs first.
     */
    private fun getBinding() : ActivityUserDefinedResourceDetailBinding {
        if (!::binding.isInitialized) {
            binding = ActivityUserDefinedResourceDetailBinding.inflate(layoutInflater)
        }
        return binding
    }

    /**
     * Must run after initViews, which runs after loadIntentData, because the listeners read
     * isModify and resourceInfo.
     */
    private fun setListeners() {
        // Making the button focusable and requesting focus from touch pulls focus off the active
        // field, so that field's focus listener runs refreshFieldResult.
        getAddBinding().nextStepText.setOnClickListener { v ->
            v.isFocusable = true
            v.requestFocusFromTouch()
            val ipHostText = getAddBinding().ipHostEditText.clearEditText.text
            // An empty host moves focus to the host field and stops before moving to the next
            // screen.
            if (ipHostText.isNullOrEmpty()) {
                getAddBinding().ipHostEditText.requestFocus()
                return@setOnClickListener
            }
            // Passes the protocol code converted from the shown name, the host, the port (an empty
            // string when null) and the intent's source value, which defaults to 2.
            startAddResourceNameActivity(
                getProtocolCode(getAddBinding().resourceTypeEditText.text.toString()),
                ipHostText.toString(),
                getAddBinding().portEditText.clearEditText.text?.toString() ?: "",
                intent.getIntExtra("userDefinedAddResourceFrom", 2)
            )
        }
        // Both buttons go through the overridden finish, which asks for confirmation in add mode
        // when the input is valid.
        getAddBinding().titleBackImage.setOnClickListener { finish() }
        getModifyBinding().titleCancelText.setOnClickListener { finish() }

        //保存修改
        getModifyBinding().titleConfirmText.setOnClickListener {
            // 执行数据保存的操作
            val resourceInfo = this.resourceInfo ?: return@setOnClickListener
            // The new values are read from the modify fields; the stored resourceInfo is passed to
            // the repository together with the new entity.
            val ipHost = getModifyBinding().ipHostEditText.text
            val port = getModifyBinding().portEditText.text
            val resourceName = getModifyBinding().nameEditText.text
            val resourceType = getModifyBinding().resourceTypeEditText.text
            val updateEntity = UserDefinedResourceEntity().apply {
                this.resourceType = getProtocolCode(resourceType)
                this.resourceUrl = ipHost
                this.resourcePort = port
                this.resourceName = resourceName
                this.userName = VPNControlContext.getInstance().userLoginDetailBean.userName
            }
            ThemeUtils.hideKeyboard(this)
            // The loading dialog stays until the coroutine below dismisses it after the repository
            // call returns.
            LoadingDialogManager.getInstance().showDialog(this,null,false)
            // The repository result is a pair: first 0 means success, otherwise second holds the
            // message shown in a toast.
            lifecycleScope.launch(Dispatchers.Main) {
                val result = ResourceDataRepository.getInstance().modifyUserDefinedResource(resourceInfo,updateEntity)
                LoadingDialogManager.getInstance().dismissDialog()
                if (result.first == 0) {
                    LoadingDialogManager.showToast(getString(StringResourceIds.resource_user_defined_save_success))
                    // Result code 1030 reports the change to the caller; finish here calls
                    // super.finish directly because isModify is true.
                    setResult(1030)
                    finish()
                } else {
                    LoadingDialogManager.showToast(result.second)
                }
            }
        }
        //删除
        getModifyBinding().deleteText.setOnClickListener {
            showDeleteDialog()

        }
        //隐藏键盘
        getBinding().root.setOnClickListener {
            ThemeUtils.hideKeyboard(this)
        }
    }

    private fun getAddBinding() : ResourceAddUserDefinedDetailBinding {
        return getBinding().addDetail
    }

    private fun getModifyBinding() : ResourceModifyUserDefinedDetailBinding {
        return getBinding().modifyDetail
    }

    /**
     * Content view first, then intent data, because initViews needs isModify and resourceInfo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
        loadIntentData()
        initViews()
        setListeners()
    }

    /**
     * The resource is matched by name in the repository's user-defined list. When names repeat the
     * first match wins, and when the extra is missing or nothing matches, resourceInfo becomes
     * null.
     */
    private fun loadIntentData() {
        isModify = intent.getBooleanExtra("userDefinedResourceIsModify",false)
        val resourceName = intent.getStringExtra("userDefinedResourceName")
        ResourceDataRepository.getInstance().getUserDefinedResources().find {
            it.resourceName == resourceName
        }.also {
            resourceInfo = it
        }
    }

    private fun showDeleteDialog() {
        // Without a stored resource the dialog is not shown.
        val resourceInfo = resourceInfo ?: return
        DialogUtils.showTwoButtonDialog(
            this,
            "",
            getString(if (resourceInfo.isCommonUsed)
                StringResourceIds.resource_delete_dialog_message_common_used else
                        StringResourceIds.resource_delete_dialog_message),
            true,
            getString(StringResourceIds.base_delete),
            getString(StringResourceIds.base_cancel),
            getColor(ResourceColors.base_FF5447),
            -1,
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                //执行删除操作
                LoadingDialogManager.getInstance().showDialog(this,null,false)
                // Same flow as saving: delete using the logged-in user's name, then on code 0 show
                // a toast, set result 1030 and finish, otherwise show the returned message.
                lifecycleScope.launch(Dispatchers.Main) {
                    val result = ResourceDataRepository.getInstance().deleteUserDefinedResource(resourceInfo,
                        VPNControlContext.getInstance().userLoginDetailBean.userName)
                    LoadingDialogManager.getInstance().dismissDialog()
                    if (result.first == 0) {
                        LoadingDialogManager.showToast(getString(StringResourceIds.resource_user_defined_delete_success))
                        setResult(1030)
                        finish()
                    } else {
                        LoadingDialogManager.showToast(result.second)
                    }
                }
            },
            null,
            null
        )
    }

    /**
     * In modify mode the host is prefilled from the stored URL through getHostFromUrl; the editor
     * action hides the keyboard.
     */
    private fun initIpHostField() {
        val editText = if (isModify) {
            getModifyBinding().ipHostEditText.apply {
                setText(getHostFromUrl(resourceInfo?.resourceUrl))
            }
        } else {
            getAddBinding().ipHostEditText
        }
        editText.setHintText(StringResourceIds.resource_input_ip_host_hint)
        editText.setEditorActionListener { _, _, _ ->
            ThemeUtils.hideKeyboard(this)
        }
        setupEditField(
            editText = editText,
            title = getString(StringResourceIds.base_ip_or_host),
            showError = true,
            isClearFocus = false,
            leftMargin = Dimens.margin16,
            topMargin = if (isModify) Dimens.margin0 else Dimens.margin16,
            rightMargin = Dimens.margin16,
            underLineMargin = Dimens.margin16,
            underLineHPadding = if (isModify) Dimens.line_height else Dimens.list_divider_height,
            underLineWidth = Dimens.list_divider_height
        )
        //设置焦点监听
        editText.clearEditText.setOnFocusChangeListener { _, hasFocus ->
            refreshFieldResult(editText, hasFocus, ipHostResult)
        }
        // The focus listener reads ipHostResult each time it runs, so it always sees the latest
        // validation from this validator.
        editText.setValidator { clearText, text ->
            checkIpHost(editText = editText, clearText = clearText, text = text)
        }
    }

    /**
     * In modify mode the field is prefilled with the stored port; the underline margins there
     * start from margin0.
     */
    private fun initPortField() {
        val editText = if (isModify) {
            getModifyBinding().portEditText
        } else {
            getAddBinding().portEditText
        }
        if (isModify) {
            editText.setText(resourceInfo?.resourcePort)
        }
        editText.setHintText(StringResourceIds.resource_input_port_hint)
        setupEditField(
            editText = editText,
            title = getString(StringResourceIds.base_port),
            showError = true,
            isClearFocus = false,
            leftMargin = if(isModify) Dimens.margin0 else Dimens.margin16,
            topMargin = if(isModify) Dimens.margin0 else Dimens.margin16,
            rightMargin = Dimens.margin16,
            underLineMargin = Dimens.margin16,
            underLineHPadding = if(isModify) Dimens.line_height else Dimens.list_divider_height,
            underLineWidth = Dimens.list_divider_height
        )
        //设置焦点监听
        editText.clearEditText.setOnFocusChangeListener { _, hasFocus ->
            refreshFieldResult(editText, hasFocus, portResult)
        }
        // Adds another state 2 callback that shows the error message through
        // setErrorViewWithoutLeftHint in white.
        editText.registerState({ result ->
            editText.setErrorViewWithoutLeftHint(result.errorMsg,Colors.white)
        },2)
        // The port regex is built once per screen and reused for every validation, unlike the name
        // and host checks, which build theirs on each call.
        val portRegex = getString(StringResourceIds.base_reg_port).toRegex()
        editText.setValidator { clearText, text ->
            checkPort(portRegex,editText,clearText,text)
        }
    }

    /**
     * The name field is set up only in modify mode, so in add mode nameResult stays null and
     * counts as valid.
     */
    private fun initNameField() {
        if (!isModify) {
            return
        }
        val editText = getModifyBinding().nameEditText.apply {
            setHintText(StringResourceIds.resource_please_input_resource_name)
            text = resourceInfo?.resourceName
        }
        editText.setEditorActionListener { _, _, _ ->
            ThemeUtils.hideKeyboard(this)
        }

        setupEditField(
            editText = editText,
            title = getString(StringResourceIds.resource_name),
            showError = true,
            isClearFocus = false,
            leftMargin = Dimens.margin16,
            topMargin = if (isModify) Dimens.margin0 else Dimens.margin16,
            rightMargin = Dimens.margin16,
            underLineMargin = Dimens.margin16,
            underLineHPadding = if (isModify) Dimens.line_height else Dimens.list_divider_height,
            underLineWidth = Dimens.list_divider_height
        )
        //设置焦点监听
        editText.clearEditText.setOnFocusChangeListener { _, hasFocus ->
            refreshFieldResult(editText, hasFocus, nameResult)
        }
        // Null text becomes an empty string, so it gets the empty-name error.
        editText.setValidator{ clearEditText: TPCommonEditText, s: String? ->
            checkResourceName(editText, clearEditText, s ?: "")
        }
    }

    /**
     * Enables the add mode's next button or the modify mode's confirm button, depending on
     * isModify.
     */
    private fun refreshNextButton() {
        val isValid = isInputValid()
        val nextTextView = if (isModify) getModifyBinding().titleConfirmText else getAddBinding().nextStepText
        nextTextView.isEnabled = isValid
    }

    /**
     * The checks run in order: empty, then any space ("my host" gives the space error), then a
     * match for the IPv4 regex, which is accepted at once. Anything else must match the URL regex.
     * Like the other checks, it stores the result and refreshes the button.
     */
    private fun checkIpHost(
        editText: TPCommonEditTextCombine,
        clearText: TPCommonEditText,
        text: String?
    ) : SanityCheckResult {
        var errorText = ""
        if (text.isNullOrEmpty()) {
            errorText = getString(StringResourceIds.resource_input_ip_empty_error_hint)
        } else if (text.contains(" ")) {
            errorText = getString(StringResourceIds.resource_input_ip_contain_space_error_hint)
        } else if (text.matches(getString(StringResourceIds.base_reg_IPV4).toRegex())) {
            //Ip格式是正确的,跳过
        } else if (!text.matches(getString(StringResourceIds.base_reg_URL).toRegex())) {
            //Url格式是错误的
            errorText = getString(StringResourceIds.resource_input_ip_regex_error_hint)
        }
        val sanityCheckResult = if (errorText.isEmpty()) {
            SanityCheckResult(0, "")
        } else {
            SanityCheckResult(-1, errorText)
        }
        editText.applyState(if (errorText.isEmpty())  {1} else {2}, sanityCheckResult)
        ipHostResult = sanityCheckResult
        refreshNextButton()
        return sanityCheckResult
    }

    /**
     * The port is optional: empty or null text is valid with code 0. Non-empty text must match the
     * whole regex, because String.matches needs a full match.
     */
    private fun checkPort(
        portRegex : Regex,
        editText: TPCommonEditTextCombine,
        clearText: TPCommonEditText,
        text: String?
    ) : SanityCheckResult {
        var errorText: String = ""
        if (!text.isNullOrEmpty() && !text.matches(portRegex)) {
            errorText = getString(StringResourceIds.resource_input_port_regex_error_hint)
        }

        val sanityCheckResult = if (errorText.isEmpty()) {
            SanityCheckResult(0, errorText)
        } else {
            SanityCheckResult(-1, errorText)
        }
        editText.applyState(if (errorText.isEmpty())  {1} else {2}, sanityCheckResult)
        portResult = sanityCheckResult
        refreshNextButton()
        return sanityCheckResult
    }

    /**
     * Shows nothing if the sheet has no item container. Positions 0 through 8 give nine protocol
     * rows, each followed by a divider.
     */
    private fun showResourceTypeDialog() {
        val dialog = DialogUtils.createBottomSheetDialog(
            this,
            ResourceLayouts.resource_type_bottom_dialog,
            true
        )

        val resourceTypeLayout : LinearLayout =dialog.findViewById(ViewIds.resource_type_bottom_dialog_layout) ?: return
        for (i in 0..8) {
            addResourceTypeItem(resourceTypeLayout = resourceTypeLayout, i, true, dialog)
        }
        dialog.show()
    }

    /**
     * The chosen name goes into the inner edit text. The button is refreshed because isInputValid
     * requires a protocol text.
     */
    private fun onResourceTypeSelected(itemEditText : String, dialog : BottomSheetDialog, view : View) {
        (if (isModify) {
            getModifyBinding().resourceTypeEditText.clearEditText
        } else {
            getAddBinding().resourceTypeEditText.clearEditText
        }).setText(itemEditText)
        refreshNextButton()
        dialog.dismiss()
    }

    /**
     * Each row is full width (-1 is MATCH_PARENT) and 48 dp tall, labelled
     * getProtocolName(position). The label is what gets stored in the field and later converted
     * back with getProtocolCode.
     */
    private fun addResourceTypeItem(resourceTypeLayout: LinearLayout, position: Int, bottomDividedLine: Boolean, dialog: BottomSheetDialog) {
        val resourceTypeText = TextView(this)
        resourceTypeText.setLayoutParams(LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(48.0f)))
        resourceTypeText.setGravity(Gravity.CENTER_VERTICAL)
        val typeName = getProtocolName(position)
        resourceTypeText.text = typeName
        resourceTypeText.textSize = 16.0f
        resourceTypeText.isClickable = true
        resourceTypeText.setTextColor(getColor(ResourceColors.base_000000_80))
        resourceTypeText.setBackgroundResource(ResourceDrawables.base_normal_layout_background)
        resourceTypeText.setPadding(DisplayUtils.dpToPx(16.0f), 0, 0, 0)
        resourceTypeText.setOnClickListener(View.OnClickListener { view -> //协议切换
            onResourceTypeSelected(typeName, dialog, view)
        })
        resourceTypeLayout.addView(resourceTypeText)
        if (bottomDividedLine) {
            val itemBottomDividedLine = View(this)
            // The divider is 0.5 dp tall, converted to pixels, in the same grey as the field
            // underlines.
            itemBottomDividedLine.setLayoutParams(LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(0.5f)))
            itemBottomDividedLine.setBackgroundColor(getColor(ResourceColors.base_E6E6E6))
            resourceTypeLayout.addView(itemBottomDividedLine)
        }
    }

    /**
     * In add mode with valid input, a dialog asks before leaving. OK dismisses it and calls
     * super.finish, and cancel has no listener, so the screen stays open. In every other case the
     * activity finishes at once.
     */
    override fun finish() {
        if (isInputValid() && !isModify) {
            DialogUtils.showTwoButtonDialog(
                this,
                "",
                getString(StringResourceIds.resource_add_user_define_back_hint),
                false,
                getString(StringResourceIds.base_ok),
                getString(StringResourceIds.base_cancel),
                -1,
                -1,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    super.finish()
                },
                null,
                null
            )
        } else {
            super.finish()
        }
    }
}
