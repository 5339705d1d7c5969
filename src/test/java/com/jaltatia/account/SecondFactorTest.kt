/*
 * Runs second-factor and password-reset flows against a GatewayStub that reads a per-test copy of
 * gateway.json. The gateway writes bound phones and secrets into that copy, and the test reads
 * them back. Setup points VPNControlContext at the gateway's port and starts the engine before any
 * login. Teardown stops the engine, idles the main looper and clears the context before stopping
 * the gateway. login runs requestCombinedLogin on the main dispatcher and hands its result to
 * openVerifyPage, after which tests follow each start with started and open. SMS codes come from
 * the gateway's sms.txt log, and authenticator codes are computed from the stored secret.
 */
package com.jaltatia.account

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaltatia.account.AccountTestKit.totp
import com.jaltatia.account.AccountTestKit.type
import com.jaltatia.account.util.openVerifyPage
import com.jaltatia.account.util.requestCombinedLogin
import com.jaltatia.account.view.LoginActivity
import com.jaltatia.account.view.TotpUnbindFragment
import com.jaltatia.account.view.TotpVerifyActivity
import com.jaltatia.account.view.VerifyActivity
import com.jaltatia.account.view.VerifyMethodsActivity
import com.jaltatia.account.view.VerifyPwdFragment
import com.jaltatia.account.view.VerifyVerifyFragment
import com.jaltatia.base.entity.storage.VerifyMethodsSupportAndBindResult
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.foundation.dialog.TipsDialog
import com.jaltatia.foundation.input.TPCommonEditTextCombine
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import com.jaltatia.stubs.gateway.GatewayStub
import com.jaltatia.vpn.home.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Second factor (SMS code, TOTP) and forgotten password through the real screens, against the gateway and engine
 * stand-ins. The login screen's part is played by the app's own combined login_auth and openVerifyPage, as its
 * view model and observer call them.
 */
@RunWith(RobolectricTestRunner::class)
class SecondFactorTest {
    /**
     * A fresh folder for each test holds the data copy and the SMS log.
     */
    @get:Rule
    val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so this singleton is fetched again after the
     * previous test's clear.
     */
    private val vpn = VPNControlContext.getInstance()
    private lateinit var gateway: GatewayStub
    private lateinit var data: File
    private lateinit var sms: File
    private lateinit var server: String

    @Before
    fun start() {
        // ARouter keeps the first test's Application in a static field; navigation is to start from this one.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app)
        // Copied so that what the gateway writes stays within this test. copyTo fails if the
        // target exists, which the fresh folder rules out.
        data = File("stubs/gateway/gateway.json").copyTo(tmp.root.resolve("gateway.json"))
        // Only a path at this point; lastSms waits until the file exists.
        sms = tmp.root.resolve("sms.txt")
        gateway = GatewayStub(data.toPath(), sms.toPath())
        // start returns the port actually in use, which is then used to build server as host:port.
        val port = gateway.start(0)
        server = "127.0.0.1:$port"
        // What the server screen does before opening login, and login's engine start before login_auth.
        vpn.setVpnCloud("127.0.0.1", port)
        vpn.setHostAndVpnProfile(port)
        VpnManagementHelper.startVpn(vpn.vpnProfile, app)
    }

    @After
    fun stop() {
        // Sends the engine the SIGTERM command string. The idle that follows lets main-thread work
        // posted in response run before the context is cleared.
        VpnManagementHelper.removeEntry("signal SIGTERM")
        shadowOf(Looper.getMainLooper()).idle()
        VPNControlContext.clear()
        gateway.stop()
    }

    private fun until(what: String, done: () -> Boolean) {
        // Polls done for up to 20 s. Each round advances the paused main looper 50 ms so posted
        // and delayed UI work runs, then sleeps 5 ms so background threads can progress. After the
        // deadline it throws with the label.
        val deadline = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun started(): Intent {
        until("an activity start") { shadowOf(app).peekNextStartedActivity() != null }
        // Takes the intent off the queue, so each start is returned once and the next call waits
        // for a new one.
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Builds whichever activity class the intent names, passing it the intent. It then idles so
     * the fragments and posted work from start-up are done before views are read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity = Robolectric.buildActivity(
        Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /** login_auth answered -55950; openVerifyPage opens the page for the factors. */
    private fun login(user: String, password: String): Activity {
        var result: Pair<Int, VerifyMethodsSupportAndBindResult>? = null
        // Dispatchers.Main runs on the paused main looper, so the coroutine advances only while
        // until idles the looper. result is set from the coroutine and read by the poll.
        CoroutineScope(Dispatchers.Main).launch { result = requestCombinedLogin(user, password) }
        until("login_auth") { result != null }
        assertEquals(-55950, result!!.first)
        // A plain FragmentActivity hosts openVerifyPage in place of the login screen.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bean = vpn.userLoginDetailBean
        // openVerifyPage gets the code and the methods result from login_auth, plus the token and
        // phone the engine context now holds. It returns true when it has started a page, which
        // open then builds.
        assertTrue(openVerifyPage(host, -55950, result!!.second, user, password, server, bean.token, false, bean.phoneNumber))
        return open(started())
    }

    /**
     * Each SMS log line is space-separated, with the user as a whole word, the action at index 3
     * and the code at index 4. Only the last line is matched, so a later line for another user
     * keeps the wait going.
     */
    private fun lastSms(user: String, action: String): String {
        until("sms") { sms.exists() && sms.readLines().lastOrNull()?.contains(" $user ") == true }
        val line = sms.readLines().last().split(" ")
        assertEquals(action, line[3])
        return line[4]
    }

    /**
     * Reads the user's record from the data copy, so the test sees what the gateway wrote back.
     */
    private fun user(name: String): JsonObject =
        JsonParser.parseString(data.readText()).asJsonObject.getAsJsonObject("users").getAsJsonObject(name)

    private fun assertLoggedInToMain() {
        // Consumes the next start, which must be the main screen.
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        assertTrue(vpn.isConnected())
        // The token that the second factor returned is the one kept for logout and relogin.
        assertEquals(vpn.userLoginDetailBean.token, PreferenceUtils.getString("current_login_token"))
        assertEquals(server, vpn.userLoginDetailBean.serverAddress)
    }

    /**
     * Index of the current 30-second step. Adding 10 gives a step 300 s ahead, whose code the
     * gateway rejects.
     */
    private fun now() = System.currentTimeMillis() / 30_000

    private fun submitTotp(activity: Activity, code: String) {
        type(activity, ViewIds.totp_verify_code_view, code)
        val button = activity.findViewById<View>(ViewIds.totp_verify_login_btn)
        // The login button must be enabled as soon as the code is typed.
        assertTrue(button.isEnabled)
        button.performClick()
    }

    @Test
    fun methodsPageOpensTotpOrSendsTheSmsCodeFirst() {
        val methods = login("bob", "Bob@12345")
        assertTrue(methods is VerifyMethodsActivity)
        methods.findViewById<View>(ViewIds.verify_methods_totp_cl).performClick()
        val totp = started()
        assertEquals(TotpVerifyActivity::class.java.name, totp.component!!.className)
        assertEquals("login", totp.getStringExtra("extra_action"))

        // The methods page is still open. The SMS choice starts the verify page and sends the
        // code, which lastSms below finds.
        methods.findViewById<View>(ViewIds.verify_methods_sms_cl).performClick()
        val verify = started()
        assertEquals(VerifyActivity::class.java.name, verify.component!!.className)
        assertEquals("double_factor_login", verify.getStringExtra("extra_pattern"))
        assertEquals("13800000002", verify.getStringExtra("extra_phone_number"))
        lastSms("bob", "login")
    }

    @Test
    fun smsCodeLogsInAfterAWrongCodeAndAResend() {
        login("bob", "Bob@12345").findViewById<View>(ViewIds.verify_methods_sms_cl).performClick()
        val verify = open(started())
        val first = lastSms("bob", "login")
        val again = verify.findViewById<TextView>(ViewIds.verify_verify_sendagain_tv)
        // Resend stays off while the countdown from the first send runs.
        assertFalse(again.isEnabled)

        // Any six digits other than the sent code: 000000, or 111111 if the code happens to be
        // 000000.
        type(verify, ViewIds.verify_verify_code_view, if (first == "000000") "111111" else "000000")
        until("wrong code") { ShadowToast.getTextOfLatestToast() == ErrorMessages.getMessage(-55954) }

        // 61 s later the countdown has ended and a new code can be sent.
        VerifyVerifyFragment::class.java.getDeclaredField("lastSendTime").apply { isAccessible = true }
            .setLong(null, System.currentTimeMillis() / 1000 - 61)
        // One second of looper time lets the countdown tick see the earlier send time and enable
        // resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(again.isEnabled)
        again.performClick()
        // The code is written before the reply comes; the countdown restarts on the reply.
        until("resend and a new countdown") { sms.readLines().size == 2 && !again.isEnabled }

        // The newest log line now holds the resent code.
        type(verify, ViewIds.verify_verify_code_view, lastSms("bob", "login"))
        assertLoggedInToMain()
    }

    @Test
    fun phoneIsBoundAtLoginThenTheSmsCodeLogsIn() {
        // carol has no bound phone, so login goes straight to the verify page in its bind pattern.
        val verify = login("carol", "Carol@123")
        assertEquals("double_factor_login_bind", verify.intent.getStringExtra("extra_pattern"))
        // Entering a phone number enables the next step, which sends a code for the bind action.
        verify.findViewById<TPCommonEditTextCombine>(ViewIds.verify_account_et).getClearEditText().setText("13900000003")
        val next = verify.findViewById<View>(ViewIds.verify_account_finish_tv)
        assertTrue(next.isEnabled)
        next.performClick()
        val code = lastSms("carol", "login_bind_telephone")
        // The code page replaces the phone step inside the same activity, so the wait is for its
        // view to exist.
        until("code page") { verify.findViewById<View>(ViewIds.verify_verify_code_view) != null }
        type(verify, ViewIds.verify_verify_code_view, code)
        assertLoggedInToMain()
        // The gateway stored the new phone in carol's record in the data copy.
        assertEquals("13900000003", user("carol").get("telephone").asString)
    }

    @Test
    fun boundAuthenticatorCodeLogsInAfterAWrongCode() {
        login("bob", "Bob@12345").findViewById<View>(ViewIds.verify_methods_totp_cl).performClick()
        val totp = open(started())
        // Read from the gateway data, so the test computes the same codes an authenticator would.
        val secret = user("bob").get("totp_secret").asString
        submitTotp(totp, totp(secret, now() + 10))
        until("wrong code") { ShadowToast.getTextOfLatestToast() == ErrorMessages.getMessage(-92653) }

        // The token from login_auth. A successful authenticator code must replace it.
        val before = vpn.userLoginDetailBean.token
        submitTotp(totp, totp(secret, now()))
        assertLoggedInToMain()
        assertNotEquals(before, PreferenceUtils.getString("current_login_token"))
    }

    @Test
    fun unboundAuthenticatorIsBoundFromTheShownSecretAndLogsIn() {
        val totp = login("erin", "Erin@1234")
        assertEquals("login_bind", totp.intent.getStringExtra("extra_action"))
        // Opens the help page, where the secret is shown as text and as a QR image.
        totp.findViewById<View>(ViewIds.totp_unbind_help_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val text = totp.findViewById<TextView>(ViewIds.totp_bind_help_scan_content_tv)
        // The secret is filled in after the page shows, once the gateway has answered.
        until("secret") { text.text.isNotEmpty() }
        val secret = text.text.toString()
        val qr = totp.findViewById<ImageView>(ViewIds.totp_bind_help_scan_content_iv)
        assertEquals(View.VISIBLE, qr.visibility)
        assertNotNull(qr.drawable)
        // the help page lies over the unbind page: opaque, and it takes the touches
        val pages = totp.findViewById<ViewGroup>(ViewIds.fragment_fl)
        // The last child is the page on top.
        assertTrue(pages.getChildAt(pages.childCount - 1).run { isClickable && background is ColorDrawable })
        // The unbind fragment stays in the manager but is hidden while help is shown.
        val unbind = (totp as FragmentActivity).supportFragmentManager.findFragmentByTag(TotpUnbindFragment.TAG)!!
        assertTrue(unbind.isHidden)

        // Confirm brings back the code entry.
        totp.findViewById<View>(ViewIds.totp_bind_help_confirm_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        submitTotp(totp, totp(secret, now()))
        assertLoggedInToMain()
        // Binding kept the secret that was shown as erin's.
        assertEquals(secret, user("erin").get("totp_secret").asString)
    }

    @Test
    fun forgottenPasswordIsResetThroughTheSmsCode() {
        // As the login screen's "forgot password" link starts it.
        val verify = open(Intent(app, VerifyActivity::class.java).putExtra("extra_pattern", "forget_password")
            .putExtra("serverAddress", server))
        val input = verify.findViewById<TPCommonEditTextCombine>(ViewIds.verify_account_et).getClearEditText()
        val next = verify.findViewById<View>(ViewIds.verify_account_finish_tv)
        // The same field takes the user name first, then the phone number. The hint changing marks
        // the second step.
        input.setText("alice")
        next.performClick()
        until("phone step") { input.hint == app.getString(StringIds.account_input_phone_number) }
        input.setText("13800000001")
        next.performClick()
        val code = lastSms("alice", "forgot_pwd")
        until("code page") { verify.findViewById<View>(ViewIds.verify_verify_code_view) != null }
        type(verify, ViewIds.verify_verify_code_view, code)
        until("password page") { verify.findViewById<View>(ViewIds.verify_pwd_new_pwd_et) != null }

        val pwd = verify.findViewById<TPCommonEditTextCombine>(ViewIds.verify_pwd_new_pwd_et)
        val confirm = verify.findViewById<TPCommonEditTextCombine>(ViewIds.verify_pwd_confirm_pwd_et)
        val finish = verify.findViewById<View>(ViewIds.verify_pwd_finish_tv)
        fun submit(p: String, c: String) {
            pwd.getClearEditText().setText(p)
            confirm.getClearEditText().setText(c)
            finish.performClick()
        }
        // A mismatch is reported under the confirm field.
        submit("Alice@5678", "Alice@5679")
        assertEquals("两次密码不一致，请重新输入。", confirm.getUnderHintTv().text.toString())
        // "abcdefgh" has only lower-case letters, one character class where two are required, so
        // the hint appears under the new-password field.
        submit("abcdefgh", "abcdefgh")
        assertEquals("至少包含数字、大写字母、小写字母和英文特殊字符中的两种", pwd.getUnderHintTv().text.toString())
        submit("Alice@5678", "Alice@5678")
        // The success TipsDialog is a child of the password fragment and is found under the same
        // tag.
        val fragment = (verify as FragmentActivity).supportFragmentManager.findFragmentByTag(VerifyPwdFragment.TAG)!!
        shadowOf(Looper.getMainLooper()).idle()
        (fragment.childFragmentManager.findFragmentByTag(VerifyPwdFragment.TAG) as TipsDialog)
            .requireDialog().findViewById<View>(ViewIds.dialog_select_confirm_tv).performClick()

        // Confirming the dialog returns to login, flagged that the password changed.
        val back = started()
        assertEquals(LoginActivity::class.java.name, back.component!!.className)
        assertTrue(back.getBooleanExtra("has_modify_password", false))
        // Checks the stored password through login_auth itself: the old one is answered with
        // -55951 and the new one with 0.
        runBlocking {
            assertEquals(-55951, vpn.susReqLoginAuth("", "check", "alice", "Alice@1234").errorCode)
            assertEquals(0, vpn.susReqLoginAuth("", "check", "alice", "Alice@5678").errorCode)
        }
    }
}
