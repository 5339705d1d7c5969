/*
 * Holds one shared VPN session state and turns status events from the engine into completions of
 * pending callbacks. Callers start, resume or stop the VPN through VpnController, leaving a
 * listener and a delayed main-thread timeout. onStatusEventReceived gets these events through the
 * event bus registration made when the instance is created. When the matching status arrives it
 * completes the listener and cancels the timeout; otherwise the timeout fires. The split DNS flow
 * fetches rules, writes them to a config file, sends a management command and suspends until a
 * DNS_CONFIG status or a 10 s timeout, while the susReq methods forward to repository requests
 * against the URL built from userLoginDetailBean.
 */
package com.jaltatia.openvpnimpl.home

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jaltatia.base.event.EventBusHelper
import com.jaltatia.base.event.KeyValue
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.home.LogUtils
import com.jaltatia.base.home.SingletonHolder
import com.jaltatia.base.util.JsonUtils
import com.jaltatia.base.util.SystemInfoUtils
import com.jaltatia.base.util.network.NetworkUtils
import com.jaltatia.openvpnimpl.VpnController
import com.jaltatia.openvpnimpl.bean.ProtoVersion
import com.jaltatia.openvpnimpl.bean.SplitDnsStrategy
import com.jaltatia.openvpnimpl.bean.UserLoginDetailBean
import com.jaltatia.openvpnimpl.bean.VpnStatusDescription
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import com.jaltatia.openvpnimpl.management.VpnProfile
import com.jaltatia.openvpnimpl.repository.requestApplyCreditDevice
import com.jaltatia.openvpnimpl.repository.requestCheckTotpVerifyCode
import com.jaltatia.openvpnimpl.repository.requestCreditDeviceApplyState
import com.jaltatia.openvpnimpl.repository.requestGetCreditDeviceApplyInfo
import com.jaltatia.openvpnimpl.repository.requestGetServerSettingInfo
import com.jaltatia.openvpnimpl.repository.requestGetTotpSecretKey
import com.jaltatia.openvpnimpl.repository.requestGetUserPhone
import com.jaltatia.openvpnimpl.repository.requestGetUserResource
import com.jaltatia.openvpnimpl.repository.requestGetVerifyCode
import com.jaltatia.openvpnimpl.repository.requestLoginAuth
import com.jaltatia.openvpnimpl.repository.requestLogout
import com.jaltatia.openvpnimpl.repository.requestResetPassword
import com.jaltatia.openvpnimpl.repository.requestSplitDnsStrategy
import com.jaltatia.openvpnimpl.repository.requestVerifyCode
import java.io.FileWriter
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VPNControlContext private constructor() {

    companion object : SingletonHolder<VPNControlContext>() {
        /**
         * Registering at creation is what lets onStatusEventReceived receive status events;
         * without it pending callbacks could only complete through their timeouts.
         */
        override fun createInstance(): VPNControlContext {
            val context = VPNControlContext()
            EventBusHelper.register(context)
            return context
        }

        /**
         * Unregisters after the base release so the released instance stops reacting to status
         * events.
         */
        override fun releaseInstance(instance: VPNControlContext) {
            super.releaseInstance(instance)
            EventBusHelper.unregister(instance)
        }
    }

    var protocolVersion: ProtoVersion = ProtoVersion.ProtoVer210
    var vpnProfile: VpnProfile? = null
    /**
     * Candidate server addresses; setHostAndVpnProfile uses the first entry and
     * getCurrentIpPosition reports 1-based positions within it.
     */
    val ipList = ArrayList<String>()
    /**
     * Updated field by field from status events; its state string drives isConnected, the EXITED
     * short-cut in stopOpenVpn and the CONNECTED transition check.
     */
    val vpnStatus = VpnStatusDescription()
    val userLoginDetailBean = UserLoginDetailBean()

    /**
     * Told of every status change with the previous and the new state.
     */
    private var connectedStatusListener: VpnConnectedStatusListener? = null

    var selectedIp = ""

    /**
     * Gates the server fetch in susReqDnsStrategyAndWriteToClient and is set false there when the
     * server returns no rules.
     */
    var isDnsStrategyEnabled = false

    fun setVpnConnectedStatusListener(listener: VpnConnectedStatusListener?) {
        connectedStatusListener = listener
    }

    fun createVpnProfile(serverName: String, serverPort: String?) {
        // A null port falls back to "1194", the same default setVpnCloud uses.
        vpnProfile = VpnController.getInstance().createDefaultProfile(serverName, serverPort ?: "1194")
    }

    /**
     * Serialises the rules as JSON and overwrites the file at the DNS strategy config path,
     * returning 0 on success or 4000001 if serialising, opening or writing throws; a failure on
     * close is only logged and does not change the result.
     */
    fun writeDnsStrategyToConfigFile(context: Context, dnsProxyStrategies: ArrayList<SplitDnsStrategy>): Int {
        var configFile: FileWriter? = null
        try {
            val dnsConfig = JsonUtils.toJson(dnsProxyStrategies)
            configFile = FileWriter(VpnManagementHelper.getDnsStrategyConfigPath(context))
            configFile.write(dnsConfig)
            configFile.flush()
        } catch (e: Exception) {
            LogUtils.warn("DNS Strategy", "write dns strategy config file failed:", e)
            return 4000001
        } finally {
            try {
                configFile?.close()
            } catch (e: IOException) {
                LogUtils.warn("DNS Strategy", "close configFile failed:", e)
            }
        }
        return 0
    }

    /**
     * Returns the 1-based position of currentIp in ipList and falls back to 1 both when it is
     * absent and when the list is empty. For ipList [a, b, c], b gives 2 and d gives 1, so a
     * result of 1 alone does not prove a match.
     */
    fun getCurrentIpPosition(currentIp: String): Int {
        val list = getInstance().ipList
        val size = list.size
        var position = 0
        if (size > 0) {
            do {
                if (list[position] == currentIp) {
                    return position.inc()
                } else {
                    position++
                    if (position >= size) {
                        return 1
                    }
                }
            } while (true)
        }
        return 1
    }

    fun isCurrentIpMatched(currentIp: String): Boolean = ipList.contains(currentIp)

    fun getRequestUrl() = "https://${userLoginDetailBean.host}:${userLoginDetailBean.port}/sslvpn"

    fun isAvailAble(): Boolean {
        return VpnController.getInstance().isRunning
    }

    fun isConnected(): Boolean {
        // Only the exact string CONNECTED counts; any other state, including an empty one, is
        // false.
        return vpnStatus.state == "CONNECTED"
    }

    fun saveProfile() {
        val vpnController = VpnController.getInstance()
        // The existing profile is cleaned up first, then started with the application context
        // rather than a caller's context.
        vpnController.cleanupProfile(vpnProfile)
        vpnController.startVpn(BaseApplication.getAppContext(), vpnProfile)
    }

    fun setVpnCloud(host: String, port: Int = 1194) {
        userLoginDetailBean.host = host
        // The port is stored as a string, the form both createVpnProfile and getRequestUrl
        // consume.
        userLoginDetailBean.port = "$port"
    }

    fun setHostAndVpnProfile(port: Int = 1194) {
        // Prefers the first listed address over the current host: with ipList [x, y] the host
        // becomes x, and with an empty list the host is kept and only the port is reset.
        val ip = (if (ipList.isEmpty()) userLoginDetailBean.host else ipList[0])
        setVpnCloud(ip, port)
        // Order matters: the profile is built from the just-updated host and port, then saved and
        // started.
        createVpnProfile(userLoginDetailBean.host, userLoginDetailBean.port)
        saveProfile()
    }

    fun requestForVpnStatusEventChannel() {
        TODO("Not yet implemented")
    }

    fun connectWithUsernameAndPassword(userName: String, password: String, callback: VpnConnectedListener) {
        // Success is reported only when a CONNECTED status arrives within 30 s; otherwise
        // connectRunnable stops the VPN and reports 200000.
        VpnController.getInstance().saveEntry(userName, password)
        connectionListener = callback
        handler.postDelayed(connectRunnable, 30000)
    }

    /**
     * If the state is already EXITED, or the controller is not enabled, the callback completes at
     * once. Otherwise the engine is told to stop, and the callback completes on EXITED or after
     * 10 s, whichever comes first. The return value is the enabled flag read before stopping.
     */
    fun stopOpenVpn(callback: ConnectionActionListener): Boolean {
        if (vpnStatus.state == "EXITED") {
            callback.onComplete()
            return true
        }
        val flag = VpnController.getInstance().isEnabled
        if (flag) {
            // Listener and timeout are set before the SIGTERM command is sent, so an EXITED status
            // arriving quickly still finds them.
            stopListener = callback
            handler.postDelayed(notifyStopRunnable, 10000L)
            managementCommand("signal SIGTERM")
        } else {
            callback.onComplete()
        }
        return flag
    }

    /**
     * Main-looper handler: the timeouts run on the main thread, the same thread the MAIN-mode
     * subscriber uses, so they and the status handler never run concurrently.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var connectionListener: VpnConnectedListener? = null
    private var stopListener: ConnectionActionListener? = null
    private var writeDnsListener: ErrorCodeListener? = null

    /**
     * Connection timeout shared by connect and userResume: if a listener is pending, it stops the
     * VPN and, once stopped or after the 10 s stop timeout, reports code 200000 to that listener.
     */
    private val connectRunnable = Runnable {
        connectionListener?.let {
            stopOpenVpn(ConnectionActionListener { it.connected(200000) })
        }
    }


    /**
     * Stop timeout: completes the pending stop listener and clears it, so a later EXITED status
     * cannot complete it a second time.
     */
    private val notifyStopRunnable = Runnable {
        stopListener?.onComplete()
        stopListener = null
    }

    fun managementCommand(command: String) {
        // Every management command, including SIGTERM and the DNS command, goes through this
        // single controller call.
        VpnController.getInstance().removeEntry(command)
    }

    /**
     * DNS command timeout, reporting 4000001 just as an engine reply other than "on" would.
     */
    private val writeDnsStrategyRunnable = Runnable {
        writeDnsListener?.callback(4000001)
        writeDnsListener = null
    }

    /**
     * Listener and 10 s timeout are registered before the command is sent, so a fast DNS_CONFIG
     * status is not missed.
     */
    private fun commandToReadDnsStrategyConfig(enable: Boolean, writeListener: ErrorCodeListener) {
        val cmd = VpnManagementHelper.buildDnsStrategyCommand(enable)
        writeDnsListener = writeListener
        handler.postDelayed(writeDnsStrategyRunnable, 10000L)
        managementCommand(cmd)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStatusEventReceived(event: KeyValue<HashMap<String, String>>){
        // Events on any other key are ignored.
        if (event.key != "com.jaltatia.vpn.VpnBroadcastReceiver.VPN_BROADCAST_STATUS_ACTION") {
            return
        }
        val statusMap = event.value
        for ((key, value) in statusMap) {
            when (key) {
                "com.jaltatia.vpn.VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_STATUS" -> {
                    // The second condition means only a transition into CONNECTED notifies;
                    // repeated CONNECTED reports do not restamp the start time or call connected
                    // again.
                    if (value == "CONNECTED" && vpnStatus.state != "CONNECTED") {
                        vpnStatus.startConnectedTime = System.nanoTime()
                        connectionListener?.connected(0)
                        handler.removeCallbacks(connectRunnable)
                    } else if (value == "EXITED") {
                        stopListener?.onComplete()
                        handler.removeCallbacks(notifyStopRunnable)
                        stopListener = null
                    }
                    // The listener is called before state is overwritten, so it receives the old
                    // state first and the new value second.
                    connectedStatusListener?.connectedStatus(vpnStatus.state, value)
                    vpnStatus.state = value
                }
                "com.jaltatia.vpn.VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_LOCAL_IP" -> {
                    vpnStatus.localIp = value
                }
                "com.jaltatia.vpn.VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_VIRTUAL_IP" -> {
                    vpnStatus.virtualIp = value
                }
                "com.jaltatia.vpn.VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_UPLOAD_SPEED" -> {
                    vpnStatus.uploadSpeed = value
                }
                "com.jaltatia.vpn.VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_DOWNLOAD_SPEED" -> {
                    vpnStatus.downloadSpeed = value
                }
                "com.jaltatia.vpn.VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_TOTAL_DOWNLOAD" -> {
                    vpnStatus.downloadAccumulativeFlow = value
                }
                "com.jaltatia.vpn.VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_TOTAL_UPLOAD" -> {
                    vpnStatus.uploadAccumulativeFlow = value
                }
                "com.jaltatia.vpn.VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_DNS_CONFIG" -> {
                    // "on" maps to 0 and any other value to 4000001; the listener is then cleared
                    // and the timeout cancelled so the result is delivered once.
                    val writeResult = if (value == "on") 0 else 4000001
                    writeDnsListener?.callback(writeResult)
                    writeDnsListener = null
                    handler.removeCallbacks(writeDnsStrategyRunnable)
                }
            }
        }
    }

    /**
     * Bridges the listener interface to a suspended coroutine by resuming it with the error code
     * it receives.
     */
    class CallbackResumer(private val continuation: CancellableContinuation<@JvmSuppressWildcards Int>) :
        ErrorCodeListener {
        override fun callback(errorCode: Int) {
            continuation.resume(errorCode)
        }
    }

    fun userPause() {
        // Only disables the controller; no listener or timeout is set.
        VpnController.getInstance().setEnabled(false)
    }

    fun userResume(callback: VpnConnectedListener) {
        // Same 30 s connection timeout as connectWithUsernameAndPassword, but without saving new
        // credentials.
        VpnController.getInstance().setEnabled(true)
        connectionListener = callback
        handler.postDelayed(connectRunnable, 30000)
    }

    /**
     * Like every susReq method below, it passes its arguments through unchanged and appends
     * getRequestUrl as the last argument.
     */
    suspend fun susReqCheckTotpVerifyCode(
        version: String,
        businessType: String,
        codeType: String,
        verifyCode: String
    ) = requestCheckTotpVerifyCode(
        version,
        businessType,
        codeType,
        verifyCode,
        getRequestUrl()
    )

    suspend fun susReqCreditDeviceApply(
        account: String,
        token: String,
        uuid: String,
        applyMac: String,
        applyNo: String,
        version: String,
        applyMode: String,
        applyTime: String
    ) = requestApplyCreditDevice(
        account,
        token,
        uuid,
        applyMac,
        applyNo,
        version,
        applyMode,
        applyTime,
        getRequestUrl()
    )

    suspend fun susReqCreditDeviceApplyInfo(
        account: String,
        token: String,
        uuid: String
    ) = requestGetCreditDeviceApplyInfo(
        account,
        token,
        uuid,
        getRequestUrl()
    )

    suspend fun susReqCreditDeviceApplyState(
        account: String,
        token: String,
        uuid: String
    ) = requestCreditDeviceApplyState(
        account,
        token,
        uuid,
        getRequestUrl()
    )

    suspend fun susReqDnsStrategyAndWriteToClient(
        account: String,
        token: String
    ): Int {
        // Stays false unless rules were fetched and written, and is the flag passed to the DNS
        // command.
        var isEnableSplitDnsStrategy: Boolean = false
        if (this.isDnsStrategyEnabled) {
            val response = requestSplitDnsStrategy(
                account,
                token,
                getRequestUrl()
            )
            // A non-zero status from the fetch is returned at once, before any file write or
            // command.
            if (response.first != 0) {
                return response.first
            }
            val strategyList: ArrayList<SplitDnsStrategy> = arrayListOf()
            // If parsing yields null, the list stays empty and is treated the same as no rules.
            JsonUtils.fromJsonArray(
                response.second,
                Array<SplitDnsStrategy>::class.java
            )?.let {
                strategyList.clear()
                strategyList.addAll(it)
            }

            // No rules disables the flag for later calls, yet the command below is still sent with
            // false.
            if (strategyList.isEmpty()) {
                this.isDnsStrategyEnabled = false
            } else {
                val context = BaseApplication.getAppContext()
                val dns = NetworkUtils.getDnsServers(context)
                val dnsServers = arrayListOf<String>()
                // Appends an extra entry named real_network_dns_server with an empty server list
                // and the two values from NetworkUtils.getDnsServers.
                strategyList.add(
                    SplitDnsStrategy(
                        "real_network_dns_server",
                        dnsServers,
                        dns.first,
                        dns.second
                    )
                )
                // 非主线程写入 分DNS策略文件
                val result = withContext(Dispatchers.IO) {
                    writeDnsStrategyToConfigFile(
                        context,
                        strategyList
                    )
                }
                // A failed file write is returned without sending the command.
                if (result != 0) {
                    return result
                }
                isEnableSplitDnsStrategy = true
            }
        }

        // Every path reaching here sends the command and suspends until the DNS_CONFIG status or
        // the 10 s timeout resumes it with 0 or 4000001.
        return suspendCancellableCoroutine { continuation ->
            commandToReadDnsStrategyConfig(
                isEnableSplitDnsStrategy,
                CallbackResumer(continuation)
            )
        }
    }

    suspend fun susReqGetServerSettingInfo(account: String) =
        requestGetServerSettingInfo(
            account,
            getRequestUrl()
        )

    suspend fun susReqGetTotpSecretKey(
        account: String,
        token: String
    ) = requestGetTotpSecretKey(
        account,
        token,
        getRequestUrl()
    )

    suspend fun susReqGetUserPhone(
        account: String,
        token: String
    ) = requestGetUserPhone(
        account,
        token,
        getRequestUrl()
    )

    suspend fun susReqGetUserResource(
        account: String,
        type: String
    ) = requestGetUserResource(
        account,
        type,
        getRequestUrl()
    )

    suspend fun susReqGetVerifyCode(
        account: String,
        version: String,
        businessType: String,
        codeType: String,
        token: String,
    ) = requestGetVerifyCode(
        account,
        version,
        businessType,
        codeType,
        token,
        getRequestUrl()
    )

    /**
     * Defaults send authMode "check", termType "APP" and the app's version name.
     */
    suspend fun susReqLoginAuth(
        ipMac: String = "",
        authMode: String = "check",
        signature: String,
        timestamp: String,
        version: String = SystemInfoUtils.getAppVersionName(BaseApplication.getAppContext()),
        termType: String = "APP",
    ) = requestLoginAuth(
        ipMac,
        authMode,
        signature,
        timestamp,
        version,
        termType,
        getRequestUrl()
    )

    suspend fun susReqLogout(account: String, token: String) =
        requestLogout(
            account,
            token,
            getRequestUrl()
        )

    suspend fun susReqResetPassword(
        userName: String,
        password: String,
        userId: String,
        randomToken: String,
        token: String
    ) = requestResetPassword(
        userName,
        password,
        userId,
        randomToken,
        token,
        getRequestUrl()
    )

    suspend fun susReqVerifyCode(
        version: String,
        type: String,
        userId: String,
        userName: String,
        timestamp: String,
        signature: String,
        termType: String = "APP",
    ) = requestVerifyCode(
        version,
        type,
        userId,
        userName,
        timestamp,
        signature,
        termType,
        getRequestUrl()
    )

}
