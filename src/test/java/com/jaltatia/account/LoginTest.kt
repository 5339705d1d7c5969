/*
 * Drives the login flow end to end under Robolectric. Each test seeds the database and
 * preferences, opens the server-config screen, presses Connect and follows the LoginActivity it
 * starts, then fills the fields through the helper extensions and clicks. AccountTestKit.reset
 * runs in both setup and teardown, and startGateway gives each test a gateway at a fresh address.
 * Outcomes are read from Robolectric's started-activity queue, the latest toast, the
 * VPNControlContext singleton, preferences and the UserInfoEntity table. Where the reply comes
 * from another thread, the test polls with waitFor.
 */
package com.jaltatia.account

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.account.AccountTestKit.follow
import com.jaltatia.account.AccountTestKit.idle
import com.jaltatia.account.AccountTestKit.latestDialog
import com.jaltatia.account.AccountTestKit.row
import com.jaltatia.account.AccountTestKit.waitFor
import com.jaltatia.account.view.LoginActivity
import com.jaltatia.account.view.ServerConfigActivity
import com.jaltatia.account.view.VerifyActivity
import com.jaltatia.base.entity.storage.database.ServerInfoEntity
import com.jaltatia.base.entity.storage.database.UserInfoEntity
import com.jaltatia.base.util.database.DbUtils
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.base.widget.SettingItemView
import com.jaltatia.foundation.AccountAutoCompleteView
import com.jaltatia.foundation.dialog.TipsDialog
import com.jaltatia.foundation.input.TPCommonEditTextCombine
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import com.jaltatia.stubs.gateway.GatewayStub
import com.jaltatia.vpn.R
import com.jaltatia.vpn.home.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A signed-in screen other than the server and login screens. */
class MainScreen : Activity()

/** From the login screen that Connect opens, against the gateway and engine stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Host and port of this test's gateway, as "host:port". It is split at ':' to check the port
     * sent to the engine, and compared with the server address kept after login and carried by the
     * login intent.
     */
    private lateinit var address: String
    private lateinit var gateway: GatewayStub
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Reset runs here and again in stop, so a test that fails halfway still hands the next one
        // a reset state.
        AccountTestKit.reset()
        // startGateway returns a pair: the address string first, then the gateway object that stop
        // shuts down.
        val started = AccountTestKit.startGateway()
        address = started.first
        gateway = started.second
    }

    @After
    fun stop() {
        AccountTestKit.reset()
        gateway.stop()
    }

    /** The server screen with [address] selected, Connect, and the login screen it opens. */
    private fun openLogin(): LoginActivity {
        // serverInfoId is read only after DbUtils.save, so the preference gets whatever id the
        // save leaves on the entity.
        val server = ServerInfoEntity(null, address, "办公室", "", false)
        DbUtils.save(server)
        // Written before the activity is built, so the server screen starts with this server
        // selected.
        PreferenceUtils.putLong("server_info_id", server.serverInfoId)
        val config = Robolectric.buildActivity(ServerConfigActivity::class.java).setup().get()
        config.findViewById<View>(R.id.server_config_connect_btn).performClick()
        // Connect completes asynchronously, so this polls until the screen has queued an activity
        // start before following it.
        waitFor("login screen") { shadowOf(config).peekNextStartedActivity() != null }
        return follow(config, LoginActivity::class.java)
    }

    private fun LoginActivity.user() = findViewById<AccountAutoCompleteView>(R.id.login_username_edit)
    private fun LoginActivity.password() = findViewById<TPCommonEditTextCombine>(R.id.login_password_edit)
    private fun LoginActivity.button() = findViewById<View>(R.id.login_login_btn)

    /**
     * The privacy box is clicked rather than set, and only when its state differs from consent, so
     * its click listener runs. The remember box is set directly. By default consent is ticked and
     * remember is off.
     */
    private fun LoginActivity.fill(name: String, pwd: String, consent: Boolean = true, remember: Boolean = false) {
        user().setText(name)
        password().setText(pwd)
        if (consent != findViewById<CheckBox>(R.id.login_user_privacy_check_box).isChecked) {
            findViewById<View>(R.id.login_user_privacy_check_box).performClick()
        }
        findViewById<CheckBox>(R.id.login_remember_password_checkbox).isChecked = remember
    }

    /**
     * Peeks at the application-level queue without removing the intent, so waitFor can call this
     * repeatedly. A null anywhere in the chain counts as not opened.
     */
    private fun mainScreenOpened() = shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name

    @Test
    fun logInThroughTheGatewayAndTheEngineOpensTheMainScreenAndStoresTheUser() {
        val login = openLogin()
        // The button stays disabled until name, password and consent are all present.
        assertFalse(login.button().isEnabled)
        login.fill("alice", "Alice@1234", remember = true)
        assertTrue(login.button().isEnabled)
        login.button().performClick()
        // The latest toast is added to the wait label, so a timeout shows what the screen last
        // said.
        waitFor("main screen " + ShadowToast.getTextOfLatestToast()) { mainScreenOpened() }

        val vpn = VPNControlContext.getInstance()
        assertTrue(vpn.isConnected())
        // The split-DNS step wrote the user's strategy for the engine.
        assertTrue(java.io.File(VpnManagementHelper.getDnsStrategyConfigPath(app)).readText().contains("intranet.test"))
        assertEquals("alice", PreferenceUtils.getString("current_user_name"))
        // The token kept in preferences must be the one the engine context holds.
        assertEquals(vpn.userLoginDetailBean.token, PreferenceUtils.getString("current_login_token"))
        assertEquals(address, vpn.userLoginDetailBean.serverAddress)
        // With remember ticked, the password is saved in alice's user row. single fails on zero
        // rows or on several.
        assertEquals("Alice@1234", DbUtils.loadAll(UserInfoEntity::class.java)!!.single { it.userName == "alice" }.passWord)
        // The frequently used entry is a JSON array holding the user name.
        assertEquals("[\"alice\"]", PreferenceUtils.getString("frequently_used_resource"))
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun savedAccountsAreOfferedInTheDropDownChoosingFillsThePasswordAndDeleteRemovesOne() {
        // Order matters here: alice is saved last, so she is the account filled in on opening and
        // the first entry in the list checked below.
        DbUtils.save(UserInfoEntity(null, "bob", "Other@1234"))
        DbUtils.save(UserInfoEntity(null, "alice", "Alice@1234"))
        val login = openLogin()
        // The latest saved account is filled in, with its password and remember ticked.
        assertEquals("alice", login.user().text)
        assertEquals("Alice@1234", login.password().text)
        assertTrue(login.findViewById<CheckBox>(R.id.login_remember_password_checkbox).isChecked)

        // packUpIv opens the drop-down list of saved accounts.
        login.user().packUpIv.performClick()
        val list = login.findViewById<ListView>(R.id.login_username_list_view)
        assertEquals(View.VISIBLE, list.visibility)
        // The list offers every saved account, whatever is typed.
        assertEquals(listOf("alice", "bob"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // getView builds a fresh row view for position 1 (bob). Clicking it fills both the name
        // and the password.
        list.adapter.getView(1, null, list).performClick()
        assertEquals("bob", login.user().text)
        assertEquals("Other@1234", login.password().text)

        // A second fresh row for bob. Its delete icon asks for confirmation through a TipsDialog
        // instead of deleting at once.
        list.adapter.getView(1, null, list).findViewById<View>(R.id.autocomplete_textview_delete_iv).performClick()
        // Lets the fragment transaction run, so the dialog is attached before the fragment manager
        // is searched.
        idle()
        val dialog = login.supportFragmentManager.fragments.filterIsInstance<TipsDialog>().single()
        assertEquals("确定删除账号“bob”的登录记录？", dialog.requireView().findViewById<TextView>(R.id.dialog_tips_title_tv).text.toString())
        dialog.requireView().findViewById<View>(R.id.dialog_select_confirm_tv).performClick()
        idle()
        assertEquals(listOf("alice"), DbUtils.loadAll(UserInfoEntity::class.java)!!.map { it.userName })
        assertEquals(1, list.adapter.count)
        // Deleting the account currently filled in (bob, after the click above) clears both
        // fields.
        assertEquals("", login.user().text)
        assertEquals("", login.password().text)
    }

    @Test
    fun theIpLineChosenInTheLinkDialogIsShownAndSentToTheEngine() {
        val login = openLogin()
        val line = login.findViewById<SettingItemView>(R.id.login_setting_item_view)
        // Opens the link dialog that lists the gateway's lines.
        line.performClick()
        val dialog = latestDialog()
        val lines = dialog.findViewById<RecyclerView>(R.id.dialog_link_list_recycler_view)
        assertEquals("线路1：127.0.0.1", row(lines, 0).findViewById<TextView>(R.id.host_address_tv).text.toString())
        row(lines, 0).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals("127.0.0.1", VPNControlContext.getInstance().selectedIp)
        assertEquals(address.substringAfter(':'), VPNControlContext.getInstance().userLoginDetailBean.port)
    }

    @Test
    fun emptyFieldsOrNoConsentSendNothingAndAWrongPasswordShowsTheGatewaysText() {
        val login = openLogin()
        // Each triple leaves out exactly one requirement: the name, the password or consent. The
        // button must stay disabled in every case, and the failure message names the case.
        for ((name, pwd, consent) in listOf(Triple("", "Alice@1234", true), Triple("alice", "", true), Triple("alice", "Alice@1234", false))) {
            login.fill(name, pwd, consent)
            assertFalse("$name/$pwd/$consent", login.button().isEnabled)
        }
        login.fill("alice", "")
        // An empty password puts a hint under the password field.
        assertEquals("请输入密码", login.password().underHintTv.text.toString())

        login.fill("alice", "wrong-password")
        login.button().performClick()
        // The wrong-password text is the one the gateway replies with. Neither the engine connects
        // nor the main screen opens.
        waitFor("error toast") { ShadowToast.getTextOfLatestToast() == "用户名或密码错误" }
        assertFalse(VPNControlContext.getInstance().isConnected())
        assertFalse(mainScreenOpened())
    }

    @Test
    fun aPendingLoginIsPolledUntilItPassesThenTheSecondFactorPageOpens() {
        val login = openLogin()
        login.fill("carol", "Carol@123")
        login.button().performClick()
        // Polls the login activity's queue, since the verify page is started from it. Any polling
        // of the pending login happens inside the app.
        waitFor("verify page") { shadowOf(login).peekNextStartedActivity() != null }
        val verify = shadowOf(login).nextStartedActivity
        assertEquals(VerifyActivity::class.java.name, verify.component!!.className)
        // carol gets the bind variant of the second-factor pattern, and her user name is passed
        // along.
        assertEquals("double_factor_login_bind", verify.getStringExtra("extra_pattern"))
        assertEquals("carol", verify.getStringExtra("extra_user_name"))
        assertFalse(mainScreenOpened())
    }

    @Test
    fun anExpiredTokenOnASignedInScreenBringsBackTheLoginScreenButNotOverItAndANewLoginGoesOn() {
        val first = openLogin()
        first.fill("alice", "Alice@1234")
        first.button().performClick()
        waitFor("main screen") { mainScreenOpened() }
        // Cleared so the next start read comes from the expiry handling, not the earlier
        // main-screen start.
        shadowOf(app).clearNextStartedActivities()
        // A plain activity is resumed as the signed-in screen in front, from which the expiry
        // handling starts login.
        val main = Robolectric.buildActivity(MainScreen::class.java).setup().get()
        // A server-settings request with the token the gateway treats as expired is what sends the
        // app back to login.
        AccountTestKit.await { VPNControlContext.getInstance().susReqGetServerSettingInfo("expired-token") }
        idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // The login intent carries the current server address.
        assertEquals(address, intent.getStringExtra("serverAddress"))

        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // The same expiry, arriving while the login screen itself is in front, must start nothing.
        AccountTestKit.await { VPNControlContext.getInstance().susReqGetServerSettingInfo("expired-token") }
        idle()
        assertNull(shadowOf(login).nextStartedActivity)

        // the engine still runs with the old session: the new login reconnects it
        login.fill("alice", "Alice@1234")
        login.button().performClick()
        waitFor("main screen again " + ShadowToast.getTextOfLatestToast()) { mainScreenOpened() }
        assertTrue(VPNControlContext.getInstance().isConnected())
    }
}
