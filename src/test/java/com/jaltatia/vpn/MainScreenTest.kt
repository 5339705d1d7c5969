/*
 * Tests MainActivity after a login made by LoggedInGateway: tab switching, the back key and the
 * reminder shown on mobile data. Each test gets a fresh logged-in, connected session and releases
 * it afterwards. Tab clicks and broadcasts are followed by login.idle so the main looper runs what
 * they posted; waitIdle adds real time for work on other threads. cellular() makes the active
 * network mobile, with the reminder switched on and not yet confirmed, then sends a connectivity
 * broadcast. The activity it returns therefore holds the reminder dialog in mFlowRemindDialog.
 */
package com.jaltatia.vpn

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jaltatia.account.view.ServerConfigActivity
import com.jaltatia.base.entity.storage.database.ServerInfoEntity
import com.jaltatia.base.util.database.DbUtils
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.resource.repository.ResourceDataRepository
import com.jaltatia.vpn.home.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/**
 * The main screen after login: its tabs, the back key and the mobile-data reminder.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vpn = VPNControlContext.getInstance()
    private lateinit var login: LoggedInGateway

    @Before
    fun loginAndConnect() {
        login = LoggedInGateway()
    }

    @After
    fun release() = login.release()

    /**
     * Forty turns of idling plus a 25 ms sleep, about a second of wall time, for background work
     * to post its results.
     */
    private fun waitIdle() = repeat(40) { login.idle(); Thread.sleep(25) }

    @Test
    fun tabsAreMadeOnceAndBackTwiceLeavesTheApp() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val fm = main.supportFragmentManager
        // Kept so the test can later check that returning to the tab reuses this instance rather
        // than making a new one.
        val state = fm.findFragmentByTag("state")!!
        main.findViewById<View>(ViewIds.main_activity_tab_resource_layout).performClick()
        login.idle()
        main.findViewById<View>(ViewIds.main_activity_tab_setting_layout).performClick()
        login.idle()
        // Switching tabs hides the earlier tabs instead of removing them.
        assertTrue(state.isHidden && fm.findFragmentByTag("resource")!!.isHidden)
        assertFalse(fm.findFragmentByTag("setting")!!.isHidden)
        main.findViewById<View>(ViewIds.main_activity_tab_state_layout).performClick()
        login.idle()
        assertSame(state, fm.findFragmentByTag("state"))
        assertFalse(state.isHidden)

        main.findViewById<View>(ViewIds.main_activity_tab_setting_layout).performClick()
        login.idle()
        // Recreation keeps the selected tab: in the restored fragment manager setting stays shown
        // and state stays hidden.
        controller.recreate()
        val again = controller.get().supportFragmentManager
        assertFalse(again.findFragmentByTag("setting")!!.isHidden)
        assertTrue(again.findFragmentByTag("state")!!.isHidden)

        // The emulated clock starts near zero; a phone has been up for longer than the 3 s window.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        // The first back press only shows the exit toast and starts nothing; a second press starts
        // the home screen intent.
        controller.get().onBackPressed()
        login.idle()
        assertEquals(app.getString(R.string.main_exit_app_tip), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        controller.get().onBackPressed()
        assertTrue(shadowOf(controller.get()).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    private fun cellular(): MainActivity {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // TYPE_MOBILE marks the active network as mobile data.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        // The switch is on and the dialog not yet confirmed, the state in which the reminder
        // appears.
        PreferenceUtils.putBoolean("flow_remind_switch_state", true)
        PreferenceUtils.putBoolean("flow_remind_dialog_confirm_state", false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The broadcast after setup makes the activity check the network again.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        login.idle()
        return main
    }

    @Test
    fun reminderContinueKeepsTheTunnel() {
        val main = cellular()
        val dialog = main.mFlowRemindDialog!!
        assertTrue(dialog.isShowing)
        // Continuing records the confirmation and leaves the tunnel up. A later broadcast then
        // leaves mFlowRemindDialog null, so no new dialog is made.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        login.idle()
        assertTrue(PreferenceUtils.getBoolean("flow_remind_dialog_confirm_state"))
        assertTrue(vpn.isConnected())
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        login.idle()
        assertNull(main.mFlowRemindDialog)
    }

    @Test
    fun reminderStopDisconnectsAndReturnsToTheServerScreenThatStillHoldsTheServer() {
        // as on a fresh start: no user directory yet, and the resource tab makes its repository when it first opens
        ResourceDataRepository.clear()
        File(ResourceDataRepository.getBasePath()).deleteRecursively()
        // The server row is saved, and its id, filled in by the save, is stored as the current
        // server so the server screen can show it afterwards.
        val server = ServerInfoEntity(null, "127.0.0.1:1194", "办公室", "", true)
        DbUtils.save(server)
        PreferenceUtils.putLong("server_info_id", server.serverInfoId)
        val main = cellular()
        // Opening the resource tab here creates its repository on a fresh directory before the
        // stop.
        main.findViewById<View>(ViewIds.main_activity_tab_resource_layout).performClick()
        waitIdle()
        // Stopping disconnects and starts ServerConfigActivity; building that activity from the
        // started intent shows the saved address.
        main.mFlowRemindDialog!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitIdle()
        assertFalse(vpn.isConnected())
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ServerConfigActivity::class.java.name, next.component!!.className)
        val config = Robolectric.buildActivity(ServerConfigActivity::class.java, next).setup().get()
        assertEquals("127.0.0.1:1194", config.findViewById<TextView>(R.id.server_config_address_tv).text.toString())
    }

    @Test
    fun reminderStaysAwayWhenSwitchedOff() {
        // With the switch off, a mobile network and a broadcast after setup must still leave
        // mFlowRemindDialog null.
        PreferenceUtils.putBoolean("flow_remind_switch_state", false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        login.idle()
        assertNull(main.mFlowRemindDialog)
        assertNotNull(main)
    }
}
