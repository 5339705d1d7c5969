package com.jaltatia.account

import android.content.DialogInterface
import android.content.Intent
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.account.AccountTestKit.follow
import com.jaltatia.account.AccountTestKit.idle
import com.jaltatia.account.AccountTestKit.latestDialog
import com.jaltatia.account.AccountTestKit.row
import com.jaltatia.account.AccountTestKit.waitFor
import com.jaltatia.account.view.EditServerActivity
import com.jaltatia.account.view.LoginActivity
import com.jaltatia.account.view.ServerConfigActivity
import com.jaltatia.account.view.ServerDetailActivity
import com.jaltatia.account.view.ServerListActivity
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.base.widget.URLSpanLink
import com.jaltatia.stubs.gateway.GatewayStub
import com.jaltatia.vpn.LaunchActivity
import com.jaltatia.vpn.R
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** From the launcher: the agreement, the server screen, the server list and Connect. */
@RunWith(RobolectricTestRunner::class)
class LaunchAndServerTest {
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Before
    fun reset() = AccountTestKit.reset()

    /**
     * setup runs create, start and resume; the launcher intent is reused for each launch.
     */
    private fun launch() = Robolectric.buildActivity(LaunchActivity::class.java, launcher).setup().get()

    @Test
    fun agreementWithTwoLinksAgreeOpensTheServerScreenAndTheNextLaunchGoesStraightThere() {
        val first = launch()
        // The agreement dialog is the latest dialog the launch showed.
        val dialog = latestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val text = dialog.findViewById<TextView>(R.id.dialog_msg_tv)!!.text as Spanned
        val links = text.getSpans(0, text.length, URLSpanLink::class.java)
        // Compares the text each URLSpanLink covers, in order of the spans.
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the posted work so the click's start of the server screen and finish of the
        // launcher take place.
        idle()
        follow(first, ServerConfigActivity::class.java)
        assertTrue(first.isFinishing)

        // The flag stored by the agree click makes the second launch finish at once and go to the
        // server screen.
        val second = launch()
        assertTrue(second.isFinishing)
        follow(second, ServerConfigActivity::class.java)
    }

    @Test
    fun disagreeClosesTheApp() {
        val first = launch()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(first.isFinishing)
        // The negative button leaves the agreement flag false.
        assertFalse(PreferenceUtils.getBoolean("has_agree_user_agreement"))
    }

    @Test
    fun aNewerAgreementVersionAsksAgainOnTheNextLaunch() {
        val dir = Files.createTempDirectory("web")
        Files.copy(Paths.get("stubs/gateway/gateway.json"), dir.resolve("gateway.json"))
        val web = GatewayStub(dir.resolve("gateway.json"), dir.resolve("sms.txt"))
        // The agreement link in the strings points at port 8080, which other builds on this machine may hold a while.
        val deadline = System.currentTimeMillis() + 60000
        // Retries every 500 ms for up to 60 seconds before failing.
        while (runCatching { web.startWeb(8080) }.isFailure) {
            assertTrue("port 8080 stays busy", System.currentTimeMillis() < deadline)
            Thread.sleep(500)
        }
        try {
            PreferenceUtils.putBoolean("has_agree_user_agreement", true)
            // Even with the flag set the launch finishes; the version is fetched in the
            // background, so the test waits for version 1 to be stored.
            assertTrue(launch().isFinishing)
            waitFor("version stored") { PreferenceUtils.getInt("user_agreement_version") == 1 }
            // Storing the newer version clears the agreement, so the next launch stays open and
            // shows the dialog again.
            assertFalse(PreferenceUtils.getBoolean("has_agree_user_agreement"))
            assertEquals("http://127.0.0.1:8080/agreement/user.html", PreferenceUtils.getString("user_agreement_url"))
            val again = launch()
            assertFalse(again.isFinishing)
            assertTrue(latestDialog().isShowing)
        } finally {
            web.stop()
        }
    }

    /**
     * Resumes a screen directly so it reloads what another screen changed.
     */
    private fun resume(activity: android.app.Activity) =
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity)

    private fun titleRight(activity: android.app.Activity) = activity.findViewById<View>(R.id.title_bar_right_tv)

    /**
     * Opens the edit screen from the list's add icon, fills name and address and saves from the
     * title bar; the caller checks whether the edit screen finished (accepted) or shows a hint.
     */
    private fun addServer(list: ServerListActivity, name: String, address: String): EditServerActivity {
        list.findViewById<View>(R.id.title_bar_right_iv).performClick()
        val edit = follow(list, EditServerActivity::class.java)
        edit.findViewById<EditText>(R.id.edit_server_name_et).setText(name)
        edit.findViewById<EditText>(R.id.edit_server_address_et).setText(address)
        titleRight(edit).performClick()
        return edit
    }

    /** The list's request codes: 1 for the detail, 2 for adding. */
    private fun returnTo(list: ServerListActivity, from: android.app.Activity, requestCode: Int = 2) {
        // Hands the started screen's result code to the list under the given request code.
        shadowOf(list).callOnActivityResult(requestCode, shadowOf(from).resultCode, null)
        idle()
    }

    @Test
    fun serverListAddsRefusesBadAddressesSelectsEditsAndDeletes() {
        val config = Robolectric.buildActivity(ServerConfigActivity::class.java).setup().get()
        config.findViewById<View>(R.id.server_config_address_cl).performClick()
        val list = follow(config, ServerListActivity::class.java)
        // With no servers the list shows its empty placeholder.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.server_list_empty_cl).visibility)

        // An empty address, one with a space and one with an octet above 255 each keep the edit
        // screen open with its own message.
        for ((bad, message) in listOf("" to "请输入服务器地址", "vpn server" to "服务器地址含有非法字符，请重新输入",
                "300.1.2.3" to "格式错误，请输入正确的域名或IP地址")) {
            val edit = addServer(list, "办公室", bad)
            assertEquals(message, edit.findViewById<TextView>(R.id.edit_server_address_hint_tv).text.toString())
            assertFalse(edit.isFinishing)
        }
        shadowOf(list).clearNextStartedActivities()
        val added = addServer(list, "办公室", "vpn.example.test:1194")
        assertTrue(added.isFinishing)
        returnTo(list, added)
        // A server with an empty name is accepted.
        val second = addServer(list, "", "10.0.0.1")
        returnTo(list, second)

        val recycler = list.findViewById<RecyclerView>(R.id.server_list_recycler_view)
        assertEquals(2, recycler.adapter!!.itemCount)
        assertEquals("10.0.0.1", row(recycler, 1).findViewById<TextView>(R.id.server_list_item_address_tv).text.toString())
        // Tapping the check box area of the second row selects it; resuming the server screen then
        // shows its address.
        row(recycler, 1).findViewById<View>(R.id.server_list_item_check_box_click_area).performClick()
        resume(config)
        assertEquals("10.0.0.1", config.findViewById<TextView>(R.id.server_config_address_tv).text.toString())

        // Detail, then edit from there.
        row(recycler, 0).performClick()
        // Row 0 is the first server added.
        val detail = follow(list, ServerDetailActivity::class.java)
        assertEquals("vpn.example.test:1194", detail.findViewById<TextView>(R.id.server_detail_address_content_tv).text.toString())
        titleRight(detail).performClick()
        val edit = follow(detail, EditServerActivity::class.java)
        assertEquals("办公室", edit.findViewById<EditText>(R.id.edit_server_name_et).text.toString())
        edit.findViewById<EditText>(R.id.edit_server_name_et).setText("总部")
        titleRight(edit).performClick()
        assertTrue(edit.isFinishing)
        shadowOf(detail).clearNextStartedActivities()
        resume(detail)
        assertEquals("总部", detail.findViewById<TextView>(R.id.server_detail_name_content_tv).text.toString())

        // Delete from the detail screen, then the selected one by long press.
        detail.findViewById<View>(R.id.server_detail_delete_tv).performClick()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(detail.isFinishing)
        // Request code 1 is the detail screen's, so the list reloads with one row left.
        returnTo(list, detail, 1)
        assertEquals(1, recycler.adapter!!.itemCount)
        // A long press opens a popup whose content asks for confirmation before deleting the
        // selected server.
        row(recycler, 0).performLongClick()
        idle()
        val popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow
        popup.contentView.performClick()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, recycler.adapter!!.itemCount)
        // Deleting the selected server resets the stored selection id to 0.
        assertEquals(0L, PreferenceUtils.getLong("server_info_id"))
        assertEquals("已删除", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Presets the agreement so the launch goes straight to the server screen, adds and selects one
     * server, resumes the server screen and taps Connect.
     */
    private fun connectTo(address: String): ServerConfigActivity {
        PreferenceUtils.putBoolean("has_agree_user_agreement", true)
        val launch = launch()
        val config = follow(launch, ServerConfigActivity::class.java)
        config.findViewById<View>(R.id.server_config_address_cl).performClick()
        val list = follow(config, ServerListActivity::class.java)
        returnTo(list, addServer(list, "", address))
        row(list.findViewById(R.id.server_list_recycler_view), 0)
            .findViewById<View>(R.id.server_list_item_check_box_click_area).performClick()
        resume(config)
        config.findViewById<View>(R.id.server_config_connect_btn).performClick()
        return config
    }

    @Test
    fun connectAsksTheGatewayForItsModuleSpecThenOpensTheLoginScreen() {
        val (address, gateway) = AccountTestKit.startGateway()
        try {
            val config = connectTo(address)
            // Waits until any screen starts; the latest toast in the message helps when it fails.
            waitFor("login screen started " + ShadowToast.getTextOfLatestToast()) { shadowOf(config).peekNextStartedActivity() != null }
            val login = follow(config, LoginActivity::class.java)
            assertEquals(address, login.intent.getStringExtra("serverAddress"))
            assertEquals("on", com.jaltatia.openvpnimpl.home.VPNControlContext.getInstance().userLoginDetailBean.localAuthEnable)
        } finally {
            gateway.stop()
        }
    }

    @Test
    fun aGatewayThatDoesNotAnswerShowsTheErrorText() {
        // Closing the socket frees the port, so nothing listens there and the connection fails.
        val port = ServerSocket(0).use { it.localPort }
        val config = connectTo("127.0.0.1:$port")
        // The error toast appears and no screen is started.
        waitFor("error shown") { ShadowToast.getTextOfLatestToast() == "网络错误" }
        assertEquals(null, shadowOf(config).peekNextStartedActivity())
    }
}
