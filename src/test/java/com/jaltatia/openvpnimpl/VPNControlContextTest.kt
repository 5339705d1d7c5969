/*
 * Robolectric tests of the VPNControlContext singleton. They start the engine through
 * VpnManagementHelper, connect and stop, and read status that arrives as callbacks posted to the
 * main looper. Nothing posted runs until the test idles that looper. The timeout test advances the
 * looper clock instead of waiting. The DNS test runs suspend calls on Dispatchers.Main through
 * await and serves a split DNS answer from an HTTPS MockWebServer. release() resets the singleton
 * after each test, so every test begins with no profile or connection.
 */
package com.jaltatia.openvpnimpl

import android.os.Looper
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import java.io.File
import java.net.InetAddress
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * VPNControlContext against the engine stand-in, with the status coming back through the app's receiver.
 */
@RunWith(RobolectricTestRunner::class)
class VPNControlContextTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vpn = VPNControlContext.getInstance()

    @After
    fun release() {
        // The looper is idled after removeEntry so the callbacks it queues run before clear()
        // resets the singleton.
        VpnManagementHelper.removeEntry("signal SIGTERM")
        shadowOf(Looper.getMainLooper()).idle()
        VPNControlContext.clear()
    }

    /**
     * Dispatchers.Main runs on the paused main looper, so the loop idles it every 5 ms until the
     * block completes or 15 s pass; await then returns its value or rethrows its exception.
     */
    private fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Main).async { block() }
        val deadline = System.currentTimeMillis() + 15000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { result.await() }
    }

    @Test
    fun connectReportsZeroWithTheEngineFiguresAndStopEndsOnExited() {
        vpn.createVpnProfile("127.0.0.1", null)
        vpn.saveProfile()
        VpnManagementHelper.startVpn(vpn.vpnProfile, app)
        var code = -1
        // The callback receives the result code; -1 means it has not been called yet.
        vpn.connectWithUsernameAndPassword("alice", "token-1") { code = it }
        // Status from the engine is delivered only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, code)
        assertTrue(vpn.isConnected())
        assertTrue(vpn.vpnStatus.virtualIp.startsWith("10.8.0."))
        assertEquals("0.00", vpn.vpnStatus.downloadAccumulativeFlow)
        // localIp must have been filled in, so it no longer reads "--".
        assertFalse(vpn.vpnStatus.localIp == "--")

        // paused and resumed by the user, it is stopped as before
        vpn.userPause()
        vpn.userResume { }
        var stopped = false
        // stopOpenVpn returns true at once, but the callback runs only after the looper is idled.
        assertTrue(vpn.stopOpenVpn { stopped = true })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(stopped)
        assertFalse(vpn.isConnected())
    }

    @Test
    fun connectTimesOutWith200000WhenTheEngineNeverConnects() {
        var code = -1
        vpn.connectWithUsernameAndPassword("alice", "token-1") { code = it }
        // No engine is started here, so the callback stays at -1 after 29 s of looper time and
        // gets 200000 in the 30th second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertEquals(-1, code)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(200000, code)
    }

    @Test
    fun dnsStepAnswersZeroWithSplitDnsOffAndOn() {
        VpnManagementHelper.startVpn(null, app)
        // With the strategy off the call answers 0, before any server exists in this test.
        vpn.isDnsStrategyEnabled = false
        assertEquals(0, await { vpn.susReqDnsStrategyAndWriteToClient("alice", "token-1") })

        val localhost = InetAddress.getByName("127.0.0.1")
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName(localhost.hostAddress).build()
        MockWebServer().use { server ->
            server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
            // The split_dns answer is keyed by "split_dns_" plus the user name, here alice, with
            // one rule for corp.test.
            server.enqueue(MockResponse().setBody("""{"error_code":0,"ssl_vpn":{"split_dns":[{"split_dns_alice":""" +
                """[{"name":"corp","domain":["corp.test"],"primary_server":"10.0.0.53","secondary_server":""}]}]}}"""))
            server.start(localhost, 0)
            // Points the context's cloud address at the mock server so the request goes there.
            vpn.setVpnCloud("127.0.0.1", server.port)
            vpn.isDnsStrategyEnabled = true
            assertEquals(0, await { vpn.susReqDnsStrategyAndWriteToClient("alice", "token-1") })
            assertTrue(server.takeRequest().body.readUtf8().contains("\"split_dns\""))
        }
        // The answer ends up in the DNS strategy file that VpnManagementHelper names for the app.
        assertTrue(File(VpnManagementHelper.getDnsStrategyConfigPath(app)).readText().contains("corp.test"))
    }
}
