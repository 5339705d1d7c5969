/*
 * Robolectric tests for three foundation helpers: the lenient parsing of GsonUtils,
 * TPLollipopFixedWebView's context and URL loading, and WifiManagerHelper against a shadowed
 * WifiManager. The Wi-Fi test sets the connection info and scan results first and resets the
 * helper's singleton. It then drives scan and connect. Both report through WifiEvent listeners,
 * which the test collects while it broadcasts scan-ready intents and idles the main looper.
 */
package com.jaltatia.foundation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Looper
import com.jaltatia.foundation.bean.TPWifiScanResult
import com.jaltatia.foundation.webview.TPLollipopFixedWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class FoundationHelpersTest {

    /**
     * Every field starts at a value that the JSON overrides, so a default that shows through means
     * that field was not parsed.
     */
    class Bean {
        var name: String = "x"
        var count: Int = -1
        var size: Long = -1
        var ok: Boolean = false
        var ratio: Double = -1.0
    }

    @Test
    fun lenientGsonReadsNullsAndNumbersInText() {
        // Values arrive as text or as a float: count "12" reads as 12, size 3.9 is cut to 3, ok
        // "1" reads as true, and the null name becomes an empty string.
        val bean = GsonUtils.fromJson("""{"name":null,"count":"12","size":3.9,"ok":"1","ratio":"2.5"}""", Bean::class.java)
        assertEquals("", bean.name)
        assertEquals(12, bean.count)
        assertEquals(3L, bean.size)
        assertTrue(bean.ok)
        assertEquals(2.5, bean.ratio, 0.0)
        // Nothing or broken JSON gives the object of "{}".
        assertEquals("x", GsonUtils.fromJson2(null, Bean::class.java).name)
        assertEquals(-1, GsonUtils.fromJson2("{\"count\":", Bean::class.java).count)
    }

    @Test
    fun webViewKeepsTheActivityContextAndLoads() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val web = TPLollipopFixedWebView(activity)
        web.loadUrl("http://127.0.0.1/policy.html")
        assertSame(activity, web.context)
        assertEquals("http://127.0.0.1/policy.html", shadowOf(web).lastLoadedUrl)
    }

    /**
     * The BSSID ends in the SSID's length, 4 for Home and 6 for Office, so the two results stay
     * distinct.
     */
    private fun air(ssid: String, capabilities: String, level: Int) = ScanResult().apply {
        SSID = ssid
        BSSID = "02:00:00:00:00:0" + ssid.length
        this.capabilities = capabilities
        this.level = level
    }

    @Test
    fun wifiHelperReadsTheConnectionScansAndConnects() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val wifi = app.getSystemService(WifiManager::class.java)
        // The connection is COMPLETED on SSID Home with an address set, which the helper reads as
        // being connected to Home.
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("Home")
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"))
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED)
        shadowOf(wifi).setConnectionInfo(info)
        shadowOf(wifi).setScanResults(listOf(air("Home", "[ESS]", -70), air("Office", "[WPA2-PSK-CCMP][ESS]", -40)))

        // The helper is a process-wide singleton: drop one an earlier test made with its own application.
        WifiManagerHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val helper = WifiManagerHelper.getInstance(app)
        assertEquals("Home", helper.connectedSsid)
        assertTrue(helper.isConnectedTo("Home"))
        assertFalse(helper.isConnectedTo("Office"))

        val events = mutableListOf<WifiManagerHelper.WifiEvent>()
        helper.addEventListener { events.add(it) }
        // Polls up to 250 times, 20 ms apart, so about 5 s in all. Each round broadcasts
        // scan-results-ready and idles the looper, and the first event beyond the count at entry
        // is returned.
        fun next(): WifiManagerHelper.WifiEvent {
            val before = events.size
            for (i in 0 until 250) {
                // The scan waits for the results broadcast.
                app.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
                shadowOf(Looper.getMainLooper()).idle()
                if (events.size > before) return events.last()
                Thread.sleep(20)
            }
            throw AssertionError("no Wi-Fi event")
        }

        helper.scan(null, null)
        @Suppress("UNCHECKED_CAST")
        val found = next().data as List<TPWifiScanResult>
        // Robolectric gives every network the same signal level, so they sort by SSID.
        assertEquals(listOf("Home", "Office"), found.map { it.ssid })
        // The network with only [ESS] maps to AUTH_NO_PASSWORD, and the WPA2-PSK one maps to
        // AUTH_WPA2_PSK.
        assertEquals(WifiManagerHelper.AUTH_NO_PASSWORD, found[0].auth)
        assertEquals(WifiManagerHelper.AUTH_WPA2_PSK, found[1].auth)

        fun network(ssid: String, auth: Int) = TPWifiScanResult(ssid, "", 0, auth, WifiManagerHelper.CIPHER_NONE)
        // Connecting to the network the shadow already reports as connected gives error code 0.
        helper.connect(network("Home", WifiManagerHelper.AUTH_NO_PASSWORD), false)
        assertEquals(0, next().errorCode)
        // Cafe is in neither the scan results nor the connection info, and gives -1.
        helper.connect(network("Cafe", WifiManagerHelper.AUTH_NO_PASSWORD), false)
        assertEquals(-1, next().errorCode)
        // A secured network with no password and no saved configuration.
        helper.connect(network("Office", WifiManagerHelper.AUTH_WPA2_PSK), false)
        assertEquals(-3, next().errorCode)
    }
}
