/*
 * Lets the user name a user-defined resource whose type, URL, port and origin arrive as intent
 * extras, then saves it through ResourceDataRepository. onCreate reads the extras, attaches a
 * validator that turns the save button on or off, and wires the click listeners. Saving builds a
 * UserDefinedResourceEntity and runs the repository call in lifecycleScope behind a loading
 * dialog, passing along the check box's selection state. On a zero result it navigates onward
 * according to addResourceFrom; on any other result it shows the returned message.
 */
package com.jaltatia.resource.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.jaltatia.base.entity.storage.database.UserDefinedResourceEntity
import com.jaltatia.base.home.BaseActivity
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.util.router.Navigator
import com.jaltatia.foundation.ThemeUtils
import com.jaltatia.foundation.input.TPCommonEditText
import com.jaltatia.foundation.input.TPEditTextValidator
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.resource.R
import com.jaltatia.resource.databinding.ActivityAddResourceNameBinding
import com.jaltatia.resource.repository.ResourceDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddResourceNameActivity : BaseActivity() {
    /**
     * Holds -1 when the extra is absent, because getIntExtra falls back to -1, so after
     * readIntentExtras it is never null.
     */
    private var resourceType: Int? = null
    private var resourceUrl: String? = null
    private var resourcePort: String? = null
    /**
     * Chooses the goAfterSave target: 0 goes to the main activity route, 1 to
     * ResourceManageActivity, and any other value, including the default 2, goes to
     * EditUserDefinedResourceActivity.
     */
    private var addResourceFrom = 2

    private var binding: ActivityAddResourceNameBinding? = null

    /**
     * Inflates the binding on first use and caches it, so the view passed to setContentView is the
     * same instance every listener and the validator later touch.
     */
    private fun getViewBinding(): ActivityAddResourceNameBinding {
        return binding ?: ActivityAddResourceNameBinding.inflate(layoutInflater).also { binding = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getViewBinding().root)
        readIntentExtras()
        setupNameInput()
        setListeners()
    }

    private fun readIntentExtras() {
        resourceType = intent.getIntExtra("userDefinedResourceType", -1)
        resourceUrl = intent.getStringExtra("userDefinedResourceUrl")
        resourcePort = intent.getStringExtra("userDefinedResourcePort")
        addResourceFrom = intent.getIntExtra("userDefinedAddResourceFrom", 2)
    }

    private fun setupNameInput() {
        // The save button starts disabled; only validateName turns it back on, so the button stays
        // off until the validator accepts some input.
        getViewBinding().nameCompleteText.isEnabled = false
        val inputEditText = getViewBinding().nameInputEditText
        inputEditText.requestFocus()
        inputEditText.setValidator { editText, text -> validateName(editText, text) }
    }

    private fun validateName(
        editText: TPCommonEditText,
        value: String
    ): TPEditTextValidator.SanityCheckResult {
        // A name is accepted only when its length is 1 to 5 and the whole string matches the
        // pattern from base_reg_chinese. For example, an empty string or a 6-character string
        // fails whatever the pattern is. It also enables or disables the save button as a side
        // effect, and returns code 0 for accepted input and -1 otherwise, always with an empty
        // message.
        val length = value.length
        val zhongwen = getString(R.string.base_reg_chinese)
        val patternZhongwen1 = zhongwen.toRegex()
        val isMatchC = length in 1..5 && value.matches(patternZhongwen1)
        getViewBinding().nameCompleteText.isEnabled = isMatchC
        return TPEditTextValidator.SanityCheckResult(
            if (isMatchC) 0 else -1, ""
        )
    }

    private fun setListeners() {
        getViewBinding().root.setOnClickListener { onRootClick(it) }
        getViewBinding().nameInputEditText.setOnEditorActionListener { v, r, e -> onEditorAction(v, r, e) }
        getViewBinding().checkBoxImage.setOnClickListener { toggleSelected(it) }
        getViewBinding().commonUsedText.setOnClickListener { onToggleIconClick(it) }
        getViewBinding().nameTitleBackImage.setOnClickListener { onBackClick(it) }
        getViewBinding().nameCompleteText.setOnClickListener { onSaveClick(it) }
    }

    private fun onRootClick(v: View) {
        ThemeUtils.hideKeyboard(this)
    }

    /**
     * Consumes only IME_ACTION_DONE, after hiding the keyboard; every other action returns false
     * so the default editor handling still runs.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ThemeUtils.hideKeyboard(this)
            return true
        }
        return false
    }

    private fun onSaveClick(v: View) {
        ThemeUtils.hideKeyboard(this)
        val text = getViewBinding().nameInputEditText.text
        // Also guards against an empty field in case the button was left enabled, for example by
        // an earlier valid value.
        if (text.isNullOrEmpty()) {
            return
        }
        // 处理点击保存按钮事件
        val userDefinedResourceEntity = UserDefinedResourceEntity().apply {
            // Null extras fall back to -1 and an empty string, so the entity never receives null
            // for these fields.
            this.resourceType = this@AddResourceNameActivity.resourceType ?: -1
            this.resourceUrl = this@AddResourceNameActivity.resourceUrl ?: ""
            this.resourcePort = this@AddResourceNameActivity.resourcePort ?: ""
            this.resourceName = text.toString()
            // The owner is taken from the login details in VPNControlContext at the moment of
            // saving.
            this.userName = VPNControlContext.getInstance().userLoginDetailBean.userName
        }

        // Runs on the main dispatcher so the dialog and toasts touch views directly. The finally
        // block dismisses the dialog whether addUserDefinedResource returns or throws. A thrown
        // exception skips the toast and navigation below.
        lifecycleScope.launch(Dispatchers.Main) {
            LoadingDialogManager.getInstance().showDialog(this@AddResourceNameActivity,null,false)
            val (result, msg) = try {
                // The second argument is the check box state, which both checkBoxImage and
                // commonUsedText can flip.
                ResourceDataRepository.getInstance().addUserDefinedResource(userDefinedResourceEntity, getViewBinding().checkBoxImage.isSelected)
            } finally {
                LoadingDialogManager.getInstance().dismissDialog()
            }
            // Only a result of 0 counts as success; any other value shows the message returned
            // with it.
            if(result.toInt() == 0) {
                LoadingDialogManager.showToast(this@AddResourceNameActivity.getString(R.string.resource_user_defined_save_success))
                // 保存成功后：一键添加到入口，前往主页UI显示；依次编辑，前往依次编辑UI显示
                goAfterSave()
            } else {
                LoadingDialogManager.showToast(msg)
            }
        }
    }

    private fun toggleSelected(v: View) {
        v.isSelected = !v.isSelected
    }

    private fun onBackClick(v: View?) {
        finish()
    }

    /**
     * Each branch sends operate code 1021 with CLEAR_TOP and SINGLE_TOP. When the target already
     * exists in the task, the activities above it are cleared and it receives the code in
     * onNewIntent. ResourceManageActivity and EditUserDefinedResourceActivity both handle code
     * 1021 there.
     */
    private fun goAfterSave() {
        if (addResourceFrom == 0) {
            // 添加完成后前往首页
            val intent = Bundle()
            intent.putInt(
                "userDefinedResourceOperateCode",
                1021
            )
            Navigator.navigate(
                "/app/mainActivity", Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                intent
            )
            return
        }
        // 管理入口处添加成功，回到管理或编辑页，刷新一下
        val cls = if (addResourceFrom == 1) {
            ResourceManageActivity::class.java
        } else {
            EditUserDefinedResourceActivity::class.java
        }
        val intent = Intent(this, cls)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        intent.putExtra(
            "userDefinedResourceOperateCode",
            1021
        )
        startActivity(intent)
    }

    /**
     * Flips the same check box as toggleSelected, so tapping the label text also changes the value
     * sent on save.
     */
    private fun onToggleIconClick(v: View?) {
        val ckBox = getViewBinding().checkBoxImage
        ckBox.isSelected = !ckBox.isSelected
    }

}
