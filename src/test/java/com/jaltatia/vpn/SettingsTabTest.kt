/*
 * Tests the settings tab of MainActivity and the screens it opens; each test starts from a
 * LoggedInGateway session and a MainActivity opened with tab_index 2. Screens started from the tab
 * are read off the activity's shadow, then built with Robolectric from the same intent. open()
 * afterwards clears the application's queue of started activities, so the next read sees only what
 * the new screen starts. Effects on the server are checked in its files: login.data for bindings,
 * phone numbers and approval state, and login.sms for the codes sent. Waits use waitIdle for fixed
 * stretches and AccountTestKit.waitFor for conditions.
 */
package com.jaltatia.vpn

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jaltatia.account.AccountTestKit
import com.jaltatia.account.AccountTestKit.totp
import com.jaltatia.account.AccountTestKit.type
import com.jaltatia.account.view.LoginActivity
import com.jaltatia.account.view.VerifyPwdFragment
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.base.widget.SettingItemView
import com.jaltatia.foundation.TitleBar
import com.jaltatia.foundation.dialog.TipsDialog
import com.jaltatia.foundation.input.TPCommonEditTextCombine
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.vpn.home.MainActivity
import com.jaltatia.vpn.home.PolicyWebViewActivity
import com.jaltatia.vpn.setting.AboutActivity
import com.jaltatia.vpn.setting.CreditDeviceApplyActivity
import com.jaltatia.vpn.setting.CreditDeviceApplyingActivity
import com.jaltatia.vpn.setting.FlowRemindActivity
import com.jaltatia.vpn.setting.OfficialMallActivity
import java.nio.file.Files
import java.nio.file.attribute.FileTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/**
 * The settings tab of the main screen, logged in against the gateway and engine stand-ins, through
 * the account screens it opens.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vpn = VPNControlContext.getInstance()
    private lateinit var login: LoggedInGateway
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun openSettings() {
        login = LoggedInGateway()
        main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("tab_index", 2)).setup()
        waitIdle()
    }

    @After
    fun release() = login.release()

    /**
     * Forty rounds of idling the main looper and sleeping 25 ms, about a second of wall time, so
     * replies from the server thread reach the screen.
     */
    private fun waitIdle() {
        repeat(40) { login.idle(); Thread.sleep(25) }
    }

    private fun item(id: Int) = main.get().findViewById<SettingItemView>(id)
    private fun right(id: Int) = item(id).rightTv.text.toString()
    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next started
     * screen.
     */
    private fun started() = shadowOf(main.get()).nextStartedActivity

    @Test
    fun listShowsPhoneAndAuthenticatorAndCreditDevice() {
        assertEquals("13800000001", right(ViewIds.setting_phone_num_item))
        assertEquals(app.getString(R.string.setting_authenticator_unbound), right(ViewIds.setting_authenticator_item))
        assertEquals(app.getString(R.string.setting_credit_device_not_apply), right(ViewIds.setting_credit_device_item))
    }

    /**
     * Builds the activity named by the intent's component through reflection, so one helper serves
     * any screen; the unchecked cast holds because the component is an activity class.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity = Robolectric.buildActivity(
        Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().also { login.idle(); shadowOf(app).clearNextStartedActivities() }

    private fun field(activity: Activity, id: Int) = activity.findViewById<TPCommonEditTextCombine>(id)

    @Test
    fun passwordIsChangedAfterTheOldOneAndTheNewOneLogsIn() {
        // The password item starts its screen for a result, so the intent is read from
        // nextStartedActivityForResult.
        item(ViewIds.setting_modify_pwd_item).performClick()
        waitIdle()
        val verify = open(shadowOf(main.get()).nextStartedActivityForResult.intent)
        assertEquals("on", vpn.userLoginDetailBean.localAuthEnable)
        val old = field(verify, ViewIds.verify_account_et)
        val next = verify.findViewById<View>(ViewIds.verify_account_finish_tv)
        // A wrong old password shows the error under the field and does not reach the new-password
        // step, so that field is not yet in the view tree.
        old.clearEditText.setText("Alice@0000")
        next.performClick()
        assertEquals("密码错误", old.underHintTv.text.toString())
        assertNull(verify.findViewById(ViewIds.verify_pwd_new_pwd_et))
        old.clearEditText.setText("Alice@1234")
        next.performClick()
        login.idle()

        // After the correct old password, the same activity shows the new and confirm fields.
        field(verify, ViewIds.verify_pwd_new_pwd_et).clearEditText.setText("Alice@5678")
        field(verify, ViewIds.verify_pwd_confirm_pwd_et).clearEditText.setText("Alice@5678")
        verify.findViewById<View>(ViewIds.verify_pwd_finish_tv).performClick()
        login.idle()
        // The confirmation TipsDialog sits in the child fragment manager of VerifyPwdFragment,
        // under the same tag.
        val fragment = (verify as FragmentActivity).supportFragmentManager.findFragmentByTag(VerifyPwdFragment.TAG)!!
        (fragment.childFragmentManager.findFragmentByTag(VerifyPwdFragment.TAG) as TipsDialog)
            .requireDialog().findViewById<View>(ViewIds.dialog_select_confirm_tv).performClick()
        AccountTestKit.waitFor("back to login") { shadowOf(verify).peekNextStartedActivity() != null }
        val back = shadowOf(verify).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, back.component!!.className)
        assertTrue(back.getBooleanExtra("has_modify_password", false))
        // The gateway accepts the new password with errorCode 0.
        assertEquals(0, runBlocking { vpn.susReqLoginAuth("", "check", "alice", "Alice@5678") }.errorCode)
    }

    /**
     * Types the code into the code view, submits it and waits for the screen to finish. Pausing
     * and resuming MainActivity then runs its onResume, after which the tests read the refreshed
     * authenticator item.
     */
    private fun submitTotp(screen: Activity, code: String) {
        type(screen, ViewIds.totp_verify_code_view, code)
        screen.findViewById<View>(ViewIds.totp_verify_login_btn).performClick()
        AccountTestKit.waitFor("authenticator done") { screen.isFinishing }
        main.pause().resume()
    }

    @Test
    fun authenticatorIsBoundFromTheShownSecretThenUnboundWithItsCode() {
        item(ViewIds.setting_authenticator_item).performClick()
        val bind = open(started())
        // The secret text is filled in once the server replies. totp computes the current code
        // from it, and the QR image must have a drawable.
        val text = bind.findViewById<TextView>(ViewIds.totp_bind_help_scan_content_tv)
        AccountTestKit.waitFor("secret") { text.text.isNotEmpty() }
        val secret = text.text.toString()
        assertNotNull(bind.findViewById<ImageView>(ViewIds.totp_bind_help_scan_content_iv).drawable)
        bind.findViewById<View>(ViewIds.totp_bind_help_confirm_iv).performClick()
        login.idle()
        submitTotp(bind, totp(secret))
        assertEquals(app.getString(R.string.setting_authenticator_bound), right(ViewIds.setting_authenticator_item))
        // Binding writes the secret into the server's data file, and unbinding removes it again.
        assertTrue(Files.readString(login.data).contains(secret))

        item(ViewIds.setting_authenticator_item).performClick()
        val unbind = open(started())
        // A second click, now that the authenticator is bound, opens the screen with extra_action
        // set to unbind.
        assertEquals("unbind", unbind.intent.getStringExtra("extra_action"))
        submitTotp(unbind, totp(secret))
        assertEquals(app.getString(R.string.setting_authenticator_unbound), right(ViewIds.setting_authenticator_item))
        assertFalse(Files.readString(login.data).contains(secret))
    }

    /** The code sent for [action] to [phone], as the gateway's SMS file records it. */
    private fun smsCode(phone: String, action: String): String {
        AccountTestKit.waitFor("sms $action") { Files.readString(login.sms).contains(" $phone $action ") }
        return Files.readAllLines(login.sms).last { it.contains(" $phone $action ") }.split(" ").last()
    }

    @Test
    fun phoneIsRebound() {
        item(ViewIds.setting_phone_num_item).performClick()
        waitIdle()
        // Kept so the result can be fed back to MainActivity once the rebinding screen finishes.
        val request = shadowOf(main.get()).nextStartedActivityForResult
        val verify = open(request.intent)
        // The first code goes to the current number for rebind_telephone_init. After it, the same
        // screen asks for the new number, which gets its own code for rebind_telephone_fin.
        type(verify, ViewIds.verify_verify_code_view, smsCode("13800000001", "rebind_telephone_init"))
        AccountTestKit.waitFor("new phone screen") { verify.findViewById<View>(ViewIds.verify_account_et)?.isShown == true }
        field(verify, ViewIds.verify_account_et).clearEditText.setText("13900000009")
        verify.findViewById<View>(ViewIds.verify_account_finish_tv).performClick()
        val code = smsCode("13900000009", "rebind_telephone_fin")
        AccountTestKit.waitFor("code screen") { verify.findViewById<View>(ViewIds.verify_verify_code_view).isShown }
        type(verify, ViewIds.verify_verify_code_view, code)
        AccountTestKit.waitFor("rebound") { verify.isFinishing }
        assertTrue(Files.readString(login.data).contains("13900000009"))
        // The screen sets RESULT_OK; receiveResult delivers it to MainActivity, which then shows
        // the new number.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        shadowOf(main.get()).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals("13900000009", right(ViewIds.setting_phone_num_item))
    }

    @Test
    fun creditDeviceApplyThenReadOnlyThenProgressToPass() {
        item(ViewIds.setting_credit_device_item).performClick()
        val form = started()
        assertEquals(CreditDeviceApplyActivity::class.java.name, form.component!!.className)
        val apply = Robolectric.buildActivity(CreditDeviceApplyActivity::class.java, form).setup().get()
        val name = apply.findViewById<TPCommonEditTextCombine>(ViewIds.credit_device_name_et).clearEditText
        val commit = apply.findViewById<TitleBar>(ViewIds.credit_device_apply_title_bar).rightText
        apply.findViewById<TextView>(ViewIds.apply_feedback_et).text = "出差办公"
        // A name with an emoji or one of 33 characters keeps commit disabled; a plain
        // four-character name enables it.
        name.requestFocus()
        name.setText("我的手机\uD83D\uDE00")
        assertFalse(commit.isEnabled)
        name.setText("a".repeat(33))
        assertFalse(commit.isEnabled)
        name.setText("我的手机")
        assertTrue(commit.isEnabled)
        commit.performClick()
        waitIdle()
        // Committing starts MainActivity; newIntent hands that intent to the open activity, which
        // then shows the success toast.
        val back = shadowOf(apply).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        main.newIntent(back)
        waitIdle()
        assertEquals(app.getString(R.string.setting_credit_device_commit_succeed), ShadowToast.getTextOfLatestToast())

        // Opened with input_available false, the form shows the values submitted above as
        // read-only content.
        val readOnly = Robolectric.buildActivity(CreditDeviceApplyActivity::class.java,
            Intent(app, CreditDeviceApplyActivity::class.java).putExtra("input_available", false)).setup().get()
        waitIdle()
        assertEquals("我的手机", readOnly.findViewById<TPCommonEditTextCombine>(ViewIds.credit_device_name_et).text)
        assertEquals("出差办公", readOnly.findViewById<TextView>(ViewIds.apply_feedback_et).text.toString())

        val progress = Robolectric.buildActivity(CreditDeviceApplyingActivity::class.java).setup().get()
        waitIdle()
        assertEquals(app.getString(R.string.setting_credit_device_on_approval),
            progress.findViewById<TextView>(ViewIds.credit_device_apply_commit_second_step_tv).text.toString())
        // The approval status in the server's data file is changed to pass, and the file's
        // modification time is moved 2 s ahead. Reload then shows the approved text and makes the
        // time field visible.
        Files.writeString(login.data, Files.readString(login.data).replace("\"in approval\"", "\"pass\""))
        Files.setLastModifiedTime(login.data, FileTime.fromMillis(System.currentTimeMillis() + 2000))
        progress.findViewById<View>(ViewIds.applying_reload_iv).performClick()
        waitIdle()
        assertEquals(app.getString(R.string.setting_credit_device_approve),
            progress.findViewById<TextView>(ViewIds.credit_device_apply_commit_second_step_tv).text.toString())
        assertEquals(View.VISIBLE, progress.findViewById<View>(ViewIds.credit_device_apply_second_step_time_tv).visibility)
    }

    @Test
    fun flowRemindSwitchIsStoredAndOnMobileDataTheReminderFollows() {
        item(ViewIds.setting_flow_remind_item).performClick()
        assertEquals(FlowRemindActivity::class.java.name, shadowOf(main.get()).nextStartedActivityForResult.intent.component!!.className)
        // On mobile data with the reminder already confirmed, switching the reminder on still
        // shows the dialog in FlowRemindActivity.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        PreferenceUtils.putBoolean("flow_remind_dialog_confirm_state", true)
        val flow = Robolectric.buildActivity(FlowRemindActivity::class.java).setup().get()
        flow.findViewById<View>(ViewIds.flow_remind_switch).performClick()
        assertTrue(PreferenceUtils.getBoolean("flow_remind_switch_state"))
        assertTrue(flow.mFlowRemindDialog!!.isShowing)
        flow.mFlowRemindDialog!!.dismiss()
        // A second click turns the stored switch off.
        flow.findViewById<View>(ViewIds.flow_remind_switch).performClick()
        assertFalse(PreferenceUtils.getBoolean("flow_remind_switch_state"))
    }

    @Test
    fun logoutEndsTheSessionStopsTheTunnelAndOpensLogin() {
        // The token is saved before logout so the server can be queried with it afterwards; the
        // test expects -55958 from that call.
        val token = vpn.userLoginDetailBean.token
        main.get().findViewById<View>(ViewIds.account_info_login_out).performClick()
        waitIdle()
        assertFalse(vpn.isConnected())
        assertEquals(-55958, runBlocking { vpn.susReqLogout("alice", token) })
        val next = started()
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The login screen receives the server address kept in the login bean.
        assertEquals(vpn.userLoginDetailBean.serverAddress, next.getStringExtra("serverAddress"))
    }

    @Test
    fun aboutShowsTheVersionOpensThePoliciesAndTheSiteAndDialsSupport() {
        item(ViewIds.setting_about_item).performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, started()).setup().get()
        // The version line is about_app_version formatted with 1.0.0.
        assertEquals(app.getString(R.string.about_app_version, "1.0.0"), about.findViewById<TextView>(ViewIds.app_version_tv).text.toString())
        // Each of the three entries is clicked in turn, and the activity class and intent_link_url
        // of what it starts are collected.
        val pages = listOf(ViewIds.user_policy_layout, ViewIds.privacy_policy_layout, ViewIds.official_site_tv).map {
            about.findViewById<View>(it).performClick()
            shadowOf(about).nextStartedActivity.let { page -> page.component!!.className to page.getStringExtra("intent_link_url") }
        }
        assertEquals(listOf(PolicyWebViewActivity::class.java.name to app.getString(R.string.user_agreement_link),
            PolicyWebViewActivity::class.java.name to app.getString(R.string.privacy_policy_link),
            OfficialMallActivity::class.java.name to app.getString(R.string.official_site_link)), pages)

        // The customer service number opens a single DialogFragment sheet; its call row starts an
        // ACTION_DIAL intent with a tel: URI.
        about.findViewById<View>(ViewIds.customer_service_phone_num_tv).performClick()
        waitIdle()
        val sheet = about.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        assertEquals("呼叫 4000000000", sheet.findViewById<TextView>(R.id.feedback_dial_tv).text.toString())
        sheet.findViewById<View>(R.id.call_linearLayout).performClick()
        val dial = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4000000000", dial.dataString)
    }
}
