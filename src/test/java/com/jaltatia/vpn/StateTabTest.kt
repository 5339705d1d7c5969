/*
 * Opens StateFragment in a bare AppCompatActivity under Robolectric, with a logged-in, connected
 * session set up by LoggedInGateway. The tests read the user name, the connected-time label and
 * the list rows from the fragment's views. They click the refresh icon, the state switch and link
 * rows, then run the main looper or poll until the connection state settles. vpn comes from
 * VPNControlContext.getInstance(), so every assertion on it reads whatever state the login and the
 * clicks leave there.
 */
package com.jaltatia.vpn

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.vpn.home.StateFragment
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The state tab of a logged-in, connected user against the gateway and engine stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class StateTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vpn = VPNControlContext.getInstance()
    private lateinit var login: LoggedInGateway

    @Before
    fun loginAndConnect() {
        // Constructing LoggedInGateway must leave vpn connected, which is asserted here before any
        // test body runs.
        login = LoggedInGateway()
        assertTrue(vpn.isConnected())
    }

    @After
    fun release() = login.release()

    private fun idle() = login.idle()

    /** Runs the main looper (timers included) until the condition holds; the gateway answers on other threads. */
    private fun until(condition: () -> Boolean) {
        // This allows at most 200 rounds of 100 ms looper time plus a 20 ms real sleep, so about 4
        // s of wall clock and 20 s of looper time. The final assert fails the test if the
        // condition is still false.
        repeat(200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // idleFor only advances the looper clock, so the real sleep gives the gateway's own
            // threads time to answer.
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun showStateTab(): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views exist under
        // android.R.id.content before idle runs its pending work.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, StateFragment.newInstance(), "state").commitNow()
        idle()
        return activity.findViewById(android.R.id.content)
    }

    private fun rows(root: View): List<String> {
        val list = root.findViewById<RecyclerView>(ViewIds.state_recyclerview)
        // RecyclerView creates child rows only during layout, so without this childCount stays 0;
        // 1000x2000 leaves room for every row.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            (row.findViewById<TextView>(ViewIds.right_tv) ?: row.findViewById(ViewIds.link_selection_right_tv)).text.toString()
        }
    }

    @Test
    fun showsUserLinkAndTrafficAndTheSwitchStopsAndReconnects() {
        val root = showStateTab()
        assertEquals("alice", root.findViewById<TextView>(ViewIds.state_admin_tv).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The pattern only accepts an elapsed time under 10 s, so this checks the timer started
        // with the connection.
        assertTrue(root.findViewById<TextView>(ViewIds.state_connneted_time_tv).text.matches(Regex("00:00:0\\d")))
        val shown = rows(root)
        assertEquals("1: 127.0.0.1", shown[0])
        assertTrue(shown[1].startsWith("10.8.0."))
        // Row 0 is the link, row 1 the virtual IP, row 2 a rate and row 5 a total.
        assertTrue(shown[2].endsWith("KB/s") && shown[5].endsWith("KB"))

        // Refresh: the loading dialog for its fixed 2 s, then the list again.
        root.findViewById<View>(ViewIds.refresh_iv).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The dialog hides once looper time passes its 2 s.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("1: 127.0.0.1", rows(root)[0])

        root.findViewById<View>(ViewIds.state_switch).performClick()
        idle()
        assertFalse(vpn.isConnected())
        assertEquals(app.getString(R.string.state_is_disconnect), root.findViewById<TextView>(ViewIds.state_connneted_time_tv).text.toString())
        // After disconnecting, every row but the link shows "--".
        assertEquals(listOf("--", "--", "--", "--", "--"), rows(root).drop(1))

        val oldToken = vpn.userLoginDetailBean.token
        root.findViewById<View>(ViewIds.state_switch).performClick()
        // Reconnecting goes through the gateway on other threads, so a single idle is not enough.
        until { vpn.isConnected() }
        idle()
        assertEquals(app.getString(R.string.state_connect_success), ShadowToast.getTextOfLatestToast())
        assertTrue(vpn.userLoginDetailBean.token.isNotEmpty() && vpn.userLoginDetailBean.token != oldToken)
        // The superseded token is asserted to get -55958 back from a logout.
        assertEquals(-55958, runBlocking { vpn.susReqLogout("alice", oldToken) })
        assertTrue(rows(root)[1].startsWith("10.8.0."))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After 1 s more the label is again under 10 s, so the timer restarted from the new
        // connection.
        assertTrue(root.findViewById<TextView>(ViewIds.state_connneted_time_tv).text.matches(Regex("00:00:0\\d")))
    }

    private fun linkDialog(root: View): RecyclerView {
        // rows() lays out the list first so child 0 exists to click.
        rows(root)
        root.findViewById<RecyclerView>(ViewIds.state_recyclerview).getChildAt(0).performClick()
        idle()
        val dialogList = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<RecyclerView>(ViewIds.link_selection_rv)
        dialogList.measure(0, 0); dialogList.layout(0, 0, 1000, 1000)
        return dialogList
    }

    @Test
    fun linkDialogListsTheServerAddressesAndAnotherLinkReconnectsThroughIt() {
        val root = showStateTab()
        var dialogList = linkDialog(root)
        assertEquals(listOf("1: 127.0.0.1", "2: localhost"),
            (0 until dialogList.childCount).map { dialogList.getChildAt(it).findViewById<TextView>(ViewIds.link_selection_item_tv).text.toString() })
        // Picking the link already in use keeps the session connected and only closes the dialog.
        dialogList.getChildAt(0).performClick()
        idle()
        assertTrue(vpn.isConnected())
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)

        val oldIp = vpn.vpnStatus.virtualIp
        dialogList = linkDialog(root)
        dialogList.getChildAt(1).performClick()
        idle()
        // Picking the second address drops the connection at once, before the reconnect finishes.
        assertFalse(vpn.isConnected())
        until { vpn.isConnected() }
        idle()
        assertEquals("localhost", vpn.vpnProfile!!.mServerName)
        assertEquals("localhost", vpn.selectedIp)
        val shown = rows(root)
        assertEquals("2: localhost", shown[0])
        // The reconnect through the other link must yield a fresh virtual IP.
        assertTrue(shown[1].startsWith("10.8.0.") && shown[1] != oldIp)
    }
}
