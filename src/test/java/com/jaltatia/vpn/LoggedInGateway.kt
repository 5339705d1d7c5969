/*
 * Logs in and brings the tunnel up the way the app does, for tests that need a connected session.
 * The constructor copies the gateway data to a temp file and starts a GatewayStub on a free port.
 * It then posts a login request straight to the request URL and fills VPNControlContext's login
 * bean from the answer before starting the engine and connecting. Tests read data and sms to check
 * what the server recorded and call idle to run main-looper work. They must call release
 * afterwards: it stops the tunnel, clears the shared context and stops the server.
 */
package com.jaltatia.vpn

import android.os.Looper
import com.jaltatia.base.util.JsonUtils
import com.jaltatia.base.util.network.postRequestSuspend
import com.jaltatia.openvpnimpl.bean.LoginAuth
import com.jaltatia.openvpnimpl.bean.LoginResult
import com.jaltatia.openvpnimpl.bean.UserLoginRequest
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import com.jaltatia.stubs.gateway.GatewayStub
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The logged-in state as the app keeps it: the gateway stand-in's address and a login_auth token in
 * VPNControlContext's login bean, and the tunnel up through the engine stand-in.
 */
class LoggedInGateway(user: String = "alice", password: String = "Alice@1234") {
    val data: Path = Files.createTempFile("gateway", ".json")
    val sms: Path = Files.createTempFile("sms", ".txt")
    val gateway: GatewayStub
    private val vpn = VPNControlContext.getInstance()

    init {
        Files.copy(Paths.get("stubs/gateway/gateway.json"), data, StandardCopyOption.REPLACE_EXISTING)
        gateway = GatewayStub(data, sms)
        vpn.setVpnCloud("127.0.0.1", gateway.start(0))
        vpn.ipList.addAll(listOf("127.0.0.1", "localhost"))
        val request = UserLoginRequest().apply { sslVpn.loginAuth = LoginAuth(username = user, password = password) }
        // The raw response is parsed as a LoginResult; a non-zero errorCode fails the construction
        // at once.
        val login = JsonUtils.fromJson(runBlocking { request.postRequestSuspend(vpn.getRequestUrl(), 6) } as String, LoginResult::class.java)
        assertEquals(0, login.errorCode)
        vpn.userLoginDetailBean.apply {
            userName = user; this.password = password; token = login.token
            // The server address uses the port read back from the login bean after setVpnCloud.
            serverAddress = "127.0.0.1:" + vpn.userLoginDetailBean.port
            phoneNumber = "13800000001"
        }
        vpn.createVpnProfile(vpn.userLoginDetailBean.host, vpn.userLoginDetailBean.port)
        vpn.saveProfile()
        VpnManagementHelper.startVpn(vpn.vpnProfile, RuntimeEnvironment.getApplication())
        vpn.connectWithUsernameAndPassword(user, login.token) {}
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun release() {
        VpnManagementHelper.removeEntry("signal SIGTERM")
        idle()
        VPNControlContext.clear()
        gateway.stop()
    }
}
