package com.jaltatia.vpn

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import com.jaltatia.base.util.JsonUtils
import com.jaltatia.base.util.network.postRequestSuspend
import com.jaltatia.openvpnimpl.bean.LoginAuth
import com.jaltatia.openvpnimpl.bean.LoginResult
import com.jaltatia.openvpnimpl.bean.UserLoginRequest
import com.jaltatia.stubs.gateway.GatewayStub
import com.jaltatia.vpn.home.StateFragment
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The state tab of a logged-in, connected user against the gateway and engine stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class StateTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vpn = VPNControlContext.getInstance()
    private lateinit var gateway: GatewayStub

    @Before
    fun loginAndConnect() {
        val data = Files.createTempFile("gateway", ".json")
        Files.copy(Paths.get("stubs/gateway/gateway.json"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING)
        gateway = GatewayStub(data, Files.createTempFile("sms", ".txt"))
        vpn.setVpnCloud("127.0.0.1", gateway.start(0))
        vpn.ipList.addAll(listOf("127.0.0.1", "localhost"))
        // login_auth as the app's request bean sends it
        val request = UserLoginRequest().apply { sslVpn.loginAuth = LoginAuth(username = "alice", password = "Alice@1234") }
        val login = JsonUtils.fromJson(runBlocking { request.postRequestSuspend(vpn.getRequestUrl(), 6) } as String, LoginResult::class.java)
        assertEquals(0, login.errorCode)
        vpn.userLoginDetailBean.apply { userName = "alice"; password = "Alice@1234"; token = login.token }
        vpn.createVpnProfile(vpn.userLoginDetailBean.host, vpn.userLoginDetailBean.port)
        vpn.saveProfile()
        VpnManagementHelper.startVpn(vpn.vpnProfile, app)
        vpn.connectWithUsernameAndPassword("alice", login.token) {}
        idle()
        assertTrue(vpn.isConnected())
    }

    @After
    fun release() {
        VpnManagementHelper.removeEntry("signal SIGTERM")
        idle()
        VPNControlContext.clear()
        gateway.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun showStateTab(): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, StateFragment.newInstance(), "state").commitNow()
        idle()
        return activity.findViewById(android.R.id.content)
    }

    private fun rows(root: View): List<String> {
        val list = root.findViewById<RecyclerView>(ViewIds.state_recyclerview)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            (row.findViewById<TextView>(ViewIds.right_tv) ?: row.findViewById(ViewIds.link_selection_right_tv)).text.toString()
        }
    }

    @Test
    fun showsUserLinkAndTrafficAndSwitchOffStopsTheTunnel() {
        val root = showStateTab()
        assertEquals("alice", root.findViewById<TextView>(ViewIds.state_admin_tv).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(root.findViewById<TextView>(ViewIds.state_connneted_time_tv).text.matches(Regex("00:00:0\\d")))
        val shown = rows(root)
        assertEquals("1: 127.0.0.1", shown[0])
        assertTrue(shown[1].startsWith("10.8.0."))
        assertTrue(shown[2].endsWith("KB/s") && shown[5].endsWith("KB"))

        root.findViewById<View>(ViewIds.state_switch).performClick()
        idle()
        assertFalse(vpn.isConnected())
        assertEquals(app.getString(R.string.state_is_disconnect), root.findViewById<TextView>(ViewIds.state_connneted_time_tv).text.toString())
        assertEquals(listOf("--", "--", "--", "--", "--"), rows(root).drop(1))
    }

    @Test
    fun linkDialogListsTheServerAddressesAndTheSameLinkKeepsTheTunnel() {
        val root = showStateTab()
        rows(root)
        root.findViewById<RecyclerView>(ViewIds.state_recyclerview).getChildAt(0).performClick()
        idle()
        val dialogList = shadowOf(Looper.getMainLooper()).let {
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<RecyclerView>(ViewIds.link_selection_rv)
        }
        dialogList.measure(0, 0); dialogList.layout(0, 0, 1000, 1000)
        assertEquals(listOf("1: 127.0.0.1", "2: localhost"),
            (0 until dialogList.childCount).map { dialogList.getChildAt(it).findViewById<TextView>(ViewIds.link_selection_item_tv).text.toString() })
        dialogList.getChildAt(0).performClick()
        idle()
        assertTrue(vpn.isConnected())
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
    }
}
