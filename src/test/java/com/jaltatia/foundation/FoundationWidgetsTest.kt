/*
 * Robolectric tests for the foundation widgets and dialogs, each built in one FragmentActivity
 * that is created with the test instance. The input tests wire a validator into an edit-text
 * combine and read the outcome back from its hint line, strength bars and confirm button. The
 * numeric codes of SanityCheckUtilImpl are asserted directly. Dialogs are shown through
 * supportFragmentManager, and the main looper is idled before their views are read, because show
 * only queues the fragment transaction.
 */
package com.jaltatia.foundation

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.jaltatia.foundation.adapter.AccountAutoCompleteAdapter
import com.jaltatia.foundation.button.TPLongButton
import com.jaltatia.foundation.dialog.CommonWithPicEditTextDialog
import com.jaltatia.foundation.dialog.LoadingDialog
import com.jaltatia.foundation.dialog.TipsDialog
import com.jaltatia.foundation.input.TPCommonEditTextCombine
import com.jaltatia.foundation.input.TPCommonEditTextCombineEx
import com.jaltatia.foundation.input.TPEditTextValidator.SanityCheckResult
import com.jaltatia.foundation.input.TextChangeListener
import com.jaltatia.foundation.sanitycheck.SanityCheckUtilImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FoundationWidgetsTest {

    /**
     * Initialised per test, because JUnit 4 makes a new instance of the class for each test
     * method.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : View> View.find(id: Int): T = findViewById(id)

    @Test
    fun titleBarAndLongButtonShowWhatIsSet() {
        // An empty right text with 0 is expected to hide the right text view, while setting a
        // back-image handler makes the left icon visible.
        val bar = TitleBar(activity).setTitle("设置").setLeftBackImage { }.setRightText("", 0)
        assertEquals("设置", bar.find<TextView>(Ids.title_bar_center_tv).text.toString())
        assertEquals(View.VISIBLE, bar.leftIv.visibility)
        assertEquals(View.GONE, bar.rightText.visibility)

        val button = TPLongButton(activity)
        button.text = "登录"
        // Disabling the button must also disable its inner layout.
        button.isEnabled = false
        assertEquals("登录", button.find<TextView>(Ids.common_long_button_tv).text.toString())
        assertFalse(button.find<View>(Ids.common_long_button_layout).isEnabled)
    }

    @Test
    fun nativeSanityCheckGivesLengthCharacterAndStrengthCodes() {
        val check = SanityCheckUtilImpl
        // Refusals are negative: -7 for the empty input, -2 for the control character, -3 for too
        // short and -4 for too long. Accepted inputs give 5, 4, 3 or 0.
        assertEquals(-7, check.validateWirelessPassword("").errorCode)
        assertEquals(-2, check.validateWirelessPassword("abc\u0001defgh").errorCode)
        assertEquals(-3, check.validateWirelessPassword("abc1234").errorCode)
        assertEquals("长度不足，请输入8-63位字符", check.validateWirelessPassword("abc1234").errorMsg)
        // A CJK character counts as 3 bytes: 21 of them fit into 63, 22 do not.
        assertEquals(5, check.validateWirelessPassword("中".repeat(21)).errorCode)
        assertEquals(-4, check.validateWirelessPassword("中".repeat(22)).errorCode)
        // Letters only give 5, letters with digits give 4, and mixed case with a digit and a
        // symbol gives 3, so the accepted code falls as kinds of character are added.
        assertEquals(5, check.validateWirelessPassword("abcdefgh").errorCode)
        assertEquals(4, check.validateWirelessPassword("abcd1234").errorCode)
        assertEquals(3, check.validateWirelessPassword("abC1234!").errorCode)
        assertEquals(0, check.validateDeviceName("客厅的路由器").errorCode)
        // 33 ASCII characters go past the device-name limit and give -4, the same code as an
        // over-long password.
        assertEquals(-4, check.validateDeviceName("a".repeat(33)).errorCode)
    }

    @Test
    fun labelledInputShowsErrorStrengthAndTogglesTheEye() {
        val combine = TPCommonEditTextCombine(activity)
        activity.setContentView(combine)
        combine.setUnderlineHint(true, "8-63位字符", DrawableResources.password_show_off)
        combine.bindPasswordSecurityState()
        combine.setClearEdtForPassword(null, Strings.video_auth_dialog_title)
        // The validator's result drives the under-hint text and the strength bars, as the asserts
        // after each setText show.
        combine.setValidator { _, s -> SanityCheckUtilImpl.validateWirelessPassword(s) }
        combine.clearEditText.requestFocus()

        combine.setText("abc")
        // Three characters fail with -3, and that code's message appears in the under-hint line.
        assertEquals("长度不足，请输入8-63位字符", combine.underHintTv.text.toString())
        assertEquals(View.VISIBLE, combine.underHintTv.visibility)

        combine.setText("abcd1234")
        // abcd1234 gives code 4, which shows the strength layout with the middle bar and hides the
        // weak one.
        assertEquals(View.VISIBLE, combine.pwdHintLayout.visibility)
        assertEquals(View.VISIBLE, combine.find<View>(Ids.common_edit_text_pwd_middle).visibility)
        assertEquals(View.GONE, combine.find<View>(Ids.common_edit_text_pwd_weak).visibility)

        assertTrue(combine.clearEditText.transformationMethod is PasswordTransformationMethod)
        // Each click on the right icon switches between masked and plain text.
        combine.rightHintIv.performClick()
        assertTrue(combine.clearEditText.transformationMethod is HideReturnsTransformationMethod)
        combine.rightHintIv.performClick()
        assertTrue(combine.clearEditText.transformationMethod is PasswordTransformationMethod)

        // Port fields replace a number above 65535 (even past the int range) with port_max.
        combine.setClearEdtForPort(null, 0)
        combine.setText("123456789012")
        assertEquals("65535", combine.text)
    }

    @Test
    fun statusInputReportsFocusAndInvalidOnBlur() {
        val ex = TPCommonEditTextCombineEx(activity)
        val other = TextView(activity).apply { isFocusableInTouchMode = true }
        activity.setContentView(android.widget.LinearLayout(activity).apply { addView(ex); addView(other) })
        val statuses = mutableListOf<Pair<Int, String?>>()
        // Records each status change with its error message; the checker returns null for valid
        // text.
        ex.setStatusChangeListener { _, status, error -> statuses.add(status to error) }
        ex.setSanityChecker { s -> if (s.isEmpty()) SanityCheckResult(-1, "不能为空") else null }

        ex.clearEditText.requestFocus()
        other.requestFocus()
        // Focusing gives status 1 with no error. Moving focus away runs the checker on the empty
        // text and gives status 2 with its message.
        assertEquals(listOf(1 to null, 2 to "不能为空"), statuses)
    }

    @Test
    fun accountFieldsListSelectDeleteAndClear() {
        val names = arrayListOf("alice", "albert", "bob")
        val adapter = AccountAutoCompleteAdapter(activity, names, "al", 10)
        var selected: String? = null
        var deleted: Pair<Int, String>? = null
        adapter.setOnSelectListener { selected = it }
        adapter.setOnDeleteListener { pos, item -> deleted = pos to item }
        // the input text hides no saved account
        assertEquals(3, adapter.count)
        // Row 1 is albert. Clicking the row selects it, and clicking its delete icon reports the
        // position and the name.
        val row = adapter.getView(1, null, null)
        row.performClick()
        row.find<View>(Ids.autocomplete_textview_delete_iv).performClick()
        assertEquals("albert", selected)
        assertEquals(1 to "albert", deleted)
        // removeItem changes the caller's own list, as the assert on names shows, and resetting
        // the input text brings the count to 2.
        adapter.removeItem(1)
        adapter.setInputText("")
        assertEquals(listOf("alice", "bob"), names)
        assertEquals(2, adapter.count)

        val view = AccountAutoCompleteView(activity)
        activity.setContentView(view)
        val seen = mutableListOf<String>()
        view.setTextChangeLister(object : TextChangeListener {
            override fun onTextChanged(s: CharSequence?): Boolean = seen.add(s.toString())
        })
        view.autocompleteView.requestFocus()
        view.setText("alice")
        assertEquals(listOf("alice"), seen)
        // Index 2 is the right compound drawable, which is present while the field holds text and
        // absent when it is empty.
        assertNotNull(view.autocompleteView.compoundDrawables[2])
        view.setText("")
        assertNull(view.autocompleteView.compoundDrawables[2])

        // the login name field pastes the trimmed clipboard text at the cursor
        val field = ClearAutoCompleteTextTrimPaste(activity)
        field.setText("alice")
        field.setSelection(5)
        activity.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(null, " bob "))
        // Pasting " bob " with the cursor at 5 inserts the trimmed bob right after alice.
        field.onTextContextMenuItem(android.R.id.paste)
        assertEquals("alicebob", field.text.toString())
    }

    @Test
    fun loadingDialogShowsItsMessageAndSwapsTheSpinnerForAnIcon() {
        val dialog = LoadingDialog()
        dialog.setMessage("加载中")
        dialog.show(activity.supportFragmentManager, "loading")
        idle()
        val root = dialog.requireView()
        assertEquals("加载中", root.find<TextView>(Ids.dialog_loading_tv).text.toString())
        assertEquals(View.VISIBLE, root.find<View>(Ids.dialog_loading_progress_bar).visibility)
        // Setting an icon after show swaps the progress bar for the image view.
        dialog.setIcon(DrawableResources.password_show_on)
        assertEquals(View.GONE, root.find<View>(Ids.dialog_loading_progress_bar).visibility)
        assertEquals(View.VISIBLE, root.find<View>(Ids.dialog_loading_iv).visibility)
    }

    @Test
    fun tipsDialogButtonsGoToTheListenerOrDismiss() {
        val clicks = mutableListOf<Int>()
        // Only buttons 1 and 2 get text, so the neutral view is expected to stay hidden.
        val dialog = TipsDialog.newInstance("标题", "内容", true, true)
            .setButtonText(1, "取消").setButtonText(2, "确定")
            .setOnButtonClickListener(object : TipsDialog.OnClickListener {
                override fun onClick(which: Int, tipsDialog: TipsDialog) {
                    clicks.add(which)
                }
            })
        dialog.showReplacing(activity.supportFragmentManager)
        idle()
        val root = dialog.requireView()
        assertEquals(View.GONE, root.find<View>(Ids.dialog_select_neutral_tv).visibility)
        // Confirm reports which = 2 to the listener and leaves the dialog added, so with a
        // listener set the click does not dismiss it.
        root.find<View>(Ids.dialog_select_confirm_tv).performClick()
        assertEquals(listOf(2), clicks)
        assertTrue(dialog.isAdded)

        val plain = TipsDialog.newInstance("标题", null, true, true).setButtonText(1, "取消")
        plain.showReplacing(activity.supportFragmentManager)
        idle()
        // With no listener, the cancel click dismisses the dialog, and it is gone once the looper
        // has run.
        plain.requireView().find<View>(Ids.dialog_select_cancel_tv).performClick()
        idle()
        assertFalse(plain.isAdded)
    }

    /**
     * Shows the dialog with the given type, a title and any extra bundle entries, and idles so
     * that its view exists on return.
     */
    private fun picDialog(type: Int, vararg extra: Pair<String, Any>): CommonWithPicEditTextDialog {
        val dialog = CommonWithPicEditTextDialog()
        // The dialog reads its arguments under these exact key strings.
        dialog.arguments = bundleOf("bundle_key_dailog_type" to type, "bundle_key_title" to "标题", *extra)
        dialog.show(activity.supportFragmentManager, "pic$type")
        idle()
        return dialog
    }

    /**
     * The dialog's input is a TPCommonEditTextCombine under this id, so the combine's text and
     * hint calls work inside the dialog.
     */
    private val CommonWithPicEditTextDialog.combine
        get() = requireView().find<TPCommonEditTextCombine>(Ids.dialog_with_elements_edittext_iv)

    private fun CommonWithPicEditTextDialog.button(id: Int) = requireView().find<TextView>(id)

    @Test
    fun editTextDialogChecksEachTypeBeforeConfirm() {
        var confirmed = 0
        // 2: Wi-Fi password through the native check; a short one is refused with its message.
        val wifi = picDialog(2).setConfirmListener { confirmed++ }
        // Confirm starts disabled while the field is empty.
        assertFalse(wifi.button(Ids.dialog_with_elements_confirm_btn).isEnabled)
        wifi.combine.setText("abc")
        // A click on confirm with a refused password calls no listener and shows the check's
        // message instead.
        wifi.button(Ids.dialog_with_elements_confirm_btn).performClick()
        assertEquals(0, confirmed)
        assertEquals("长度不足，请输入8-63位字符", wifi.combine.underHintTv.text.toString())
        wifi.combine.setText("abcd1234")
        wifi.button(Ids.dialog_with_elements_confirm_btn).performClick()
        assertEquals(1, confirmed)

        // 3: device name through the native check, prefilled; too long disables confirm.
        val name = picDialog(3, "bundle_key_edit_text_content" to "客厅")
        // The prefilled content passes the check, so confirm is enabled before any typing.
        assertTrue(name.button(Ids.dialog_with_elements_confirm_btn).isEnabled)
        name.combine.setText("a".repeat(33))
        assertFalse(name.button(Ids.dialog_with_elements_confirm_btn).isEnabled)
        name.combine.setText("客厅")
        assertTrue(name.button(Ids.dialog_with_elements_confirm_btn).isEnabled)

        // 1: port, filled with the default and clamped to 65535.
        val port = picDialog(1)
        // When no content is given, the port field is prefilled with 80.
        assertEquals("80", port.combine.text)
        port.combine.setText("70000")
        assertEquals("65535", port.combine.text)

        // 4: password with the forgot-password link.
        var forgot = 0
        val pwd = picDialog(4, "bundle_key_show_forgot_pwd" to true).setForgotPasswordListener { forgot++ }
        pwd.button(Ids.dialog_with_elements_forgot_password_btn).performClick()
        assertEquals(1, forgot)

        // 5: rename through the caller's validator; confirm stays enabled when empty.
        val rename = picDialog(5).setValidator { _, _, s -> SanityCheckResult(if (s.isBlank()) -1 else 0, "名称不能为空") }
            .setConfirmListener { confirmed++ }
        rename.combine.setText(" ")
        // Blank text leaves confirm enabled. The click then gets the failing result, shows the
        // validator's message and does not call the listener, so confirmed stays 1.
        assertTrue(rename.button(Ids.dialog_with_elements_confirm_btn).isEnabled)
        rename.button(Ids.dialog_with_elements_confirm_btn).performClick()
        assertEquals(1, confirmed)
        assertEquals("名称不能为空", rename.combine.underHintTv.text.toString())
    }
}
