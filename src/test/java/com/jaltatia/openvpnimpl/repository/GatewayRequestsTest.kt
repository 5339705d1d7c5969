/*
 * Sends VPNControlContext's suspend gateway requests, each run in runBlocking, to a GatewayStub on
 * a free local port. Before each test the stub is started from a copy of
 * stubs/gateway/gateway.json in a temporary folder, together with an sms.txt file in the same
 * folder. The tests check the codes and data the gateway returns, the code the client reports when
 * the gateway is down, and a verification code the test reads back from sms.txt. After each test
 * the gateway stops and the shared VPNControlContext is cleared.
 */
package com.jaltatia.openvpnimpl.repository

import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.stubs.gateway.GatewayStub
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's own gateway requests (through VPNControlContext, as its callers make them) against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GatewayRequestsTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var gateway: GatewayStub
    private lateinit var sms: File
    private val vpn = VPNControlContext.getInstance()

    @Before
    fun start() {
        // The stub works on a fresh copy in each test's temporary folder, so changes it makes
        // never reach the source file, and copyTo never meets an existing target.
        val data = File("stubs/gateway/gateway.json").copyTo(tmp.root.resolve("gateway.json"))
        sms = tmp.root.resolve("sms.txt")
        gateway = GatewayStub(data.toPath(), sms.toPath())
        // start(0) binds a free port and returns it, and that port becomes the context's cloud
        // address.
        vpn.setVpnCloud("127.0.0.1", gateway.start(0))
    }

    @After
    fun stop() {
        gateway.stop()
        // The VPNControlContext instance is shared, so clearing it keeps one test's state out of
        // the next.
        VPNControlContext.clear()
    }

    @Test
    fun loginResourcesAndLogoutShareOneToken() = runBlocking {
        val login = vpn.susReqLoginAuth("", "check", "alice", "Alice@1234")
        assertEquals(0, login.errorCode)
        // The token from login is passed to the later calls.
        val (code, resources) = vpn.susReqGetUserResource("alice", login.token)
        assertEquals(0, code)
        assertEquals(2, resources.size)
        assertEquals(0, vpn.susReqLogout("alice", login.token))
    }

    @Test
    fun refusalsCarryTheGatewayCodeAndADeadGatewayTheClientCode() = runBlocking {
        // A refused login passes the gateway's own negative code through unchanged.
        assertEquals(-55951, vpn.susReqLoginAuth("", "check", "alice", "wrong").errorCode)
        val secondFactor = vpn.susReqLoginAuth("", "check", "bob", "Bob@12345")
        assertEquals(-55950, secondFactor.errorCode)
        // A login that needs a second factor also lists the factors the gateway offers.
        assertEquals(listOf("sms", "totp"), secondFactor.extraFactor)
        assertEquals(-55957, vpn.susReqGetUserPhone("carol", "").first)
        val (specCode, settings) = vpn.susReqGetServerSettingInfo("")
        assertEquals(0, specCode)
        assertEquals("on", settings.localAuthEnable)
        gateway.stop()
        // With the gateway stopped, the client's own code 400000 comes back instead of a gateway
        // code.
        assertEquals(400000, vpn.susReqLogout("alice", "t"))
    }

    @Test
    fun forgottenPasswordCodeIsCheckedAgainstTheOneSent() = runBlocking {
        val (sent, token) = vpn.susReqGetVerifyCode("alice", "13800000001", "sms", "", "forgot_pwd")
        assertEquals(0, sent)
        assertTrue(token.isNotEmpty())
        // The test takes the last word of the last line in sms.txt as the code that was sent.
        val code = sms.readLines().last().split(" ").last()
        // Picks a six-digit code that cannot equal the one sent: "000000", or "111111" if "000000"
        // was sent.
        assertEquals(-55954, vpn.susReqVerifyCode("alice", "13800000001", "sms", "000000".takeIf { it != code } ?: "111111", token, "forgot_pwd").first)
        assertEquals(0, vpn.susReqVerifyCode("alice", "13800000001", "sms", code, token, "forgot_pwd").first)
    }
}
