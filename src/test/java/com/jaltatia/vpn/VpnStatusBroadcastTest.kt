/*
 * Registers the test itself on EventBusHelper and collects each status map posted under
 * VPN_BROADCAST_STATUS_ACTION. Commands reach the engine through VpnController's saveEntry and
 * removeEntry. received() idles the main looper first, so queued posts land in statuses before
 * assertions read it. @After sends "signal SIGTERM" and unregisters, so no engine or subscriber
 * outlives a test.
 */
package com.jaltatia.vpn

import android.os.Looper
import com.jaltatia.base.event.EventBusHelper
import com.jaltatia.base.event.KeyValue
import com.jaltatia.openvpnimpl.VpnController
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The engine's status reaches the event bus through the app's own receiver, as VPNControlContext reads it.
 */
@RunWith(RobolectricTestRunner::class)
class VpnStatusBroadcastTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Entries accumulate for the whole test method, so later checks use drop or last to skip
     * statuses already seen.
     */
    private val statuses = ArrayList<HashMap<String, String>>()
    private val controller = VpnController.getInstance()

    @Subscribe
    fun onStatus(event: KeyValue<HashMap<String, String>>) {
        if (event.key == VpnBroadcastReceiver.VPN_BROADCAST_STATUS_ACTION) {
            statuses.add(event.value)
        }
    }

    @Before
    fun register() = EventBusHelper.register(this)

    @After
    fun stop() {
        controller.removeEntry("signal SIGTERM")
        EventBusHelper.unregister(this)
    }

    private fun received(): List<HashMap<String, String>> {
        shadowOf(Looper.getMainLooper()).idle()
        return statuses
    }

    @Test
    fun credentialsConnectTheSavedProfileAndTheStopCommandExits() {
        // startVpn writes android.conf into cacheDir with the given host and port as its remote
        // line.
        controller.startVpn(context, controller.createDefaultProfile("vpn.example.test", "1194"))
        assertTrue(File(context.cacheDir, "android.conf").readText().contains("remote vpn.example.test 1194"))
        VpnManagementHelper.start(null, context)
        controller.saveEntry("alice", "token-1")

        // single() requires that the credentials produced exactly one status so far.
        val connected = received().single()
        assertEquals("CONNECTED", connected[VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_STATUS])
        assertTrue(connected[VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_VIRTUAL_IP]!!.startsWith("10.8.0."))
        assertEquals("0.00", connected[VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_TOTAL_DOWNLOAD])
        assertTrue(controller.isEnabled)

        controller.removeEntry(VpnManagementHelper.buildManagementCommand("10.0.0.9", "1194"))
        // drop(1) skips the CONNECTED status recorded before the reconnect command.
        assertEquals(listOf("RECONNECTING", "CONNECTED"),
            received().drop(1).map { it[VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_STATUS] })

        controller.removeEntry("signal SIGTERM")
        assertEquals("EXITED", received().last()[VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_STATUS])
        assertFalse(controller.isEnabled)
        assertFalse(controller.isRunning)
    }

    @Test
    fun dnsCommandAnswersOnOnlyWhenTheStrategyFileReads() {
        VpnManagementHelper.start(null, context)
        val path = File(VpnManagementHelper.getDnsStrategyConfigPath(context))
        // Deleting the file makes the first DNS command find nothing to read, so it reports "off".
        path.delete()
        controller.removeEntry(VpnManagementHelper.buildDnsStrategyCommand(true))
        path.writeText("""[{"name":"corp","domain":["corp.test"],"primary_server":"10.0.0.53","secondary_server":""}]""")
        controller.removeEntry(VpnManagementHelper.buildDnsStrategyCommand(true))
        controller.removeEntry(VpnManagementHelper.buildDnsStrategyCommand(false))

        assertEquals(listOf("off", "on", "on"),
            received().map { it[VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_DNS_CONFIG] })
    }
}
