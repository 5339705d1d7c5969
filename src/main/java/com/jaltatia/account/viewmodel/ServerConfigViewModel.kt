/*
 * Loads the currently selected server record and asks the server for its module spec to configure
 * the shared VPN control context. loadServerInfo finds the record whose id is stored under the
 * "server_info_id" preference. reqGetModuleSpec runs on the main dispatcher and writes the
 * protocol version, the DNS strategy flag and the login-detail flags into the VPNControlContext
 * singleton. It then resolves the login host to IP addresses on the IO dispatcher and only
 * afterwards posts the error code. Observers of getResult therefore see a result only once the
 * address list has been refreshed or the lookup has failed.
 */
package com.jaltatia.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltatia.base.entity.storage.database.ServerInfoEntity
import com.jaltatia.base.entity.storage.database.ServerInfoEntityDao
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.home.LogUtils
import com.jaltatia.base.util.database.DbUtils
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.openvpnimpl.bean.ProtoVersion
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.repository.requestGetModuleSpec
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServerConfigViewModel : BaseViewModel() {
    /**
     * Starts as a blank entity, so getServerInfo returns a non-null value even before
     * loadServerInfo runs.
     */
    private var serverInfo = ServerInfoEntity()

    private val resultLiveData = MutableLiveData<Int>()

    fun loadServerInfo() {
        val serverId = PreferenceUtils.getLong("server_info_id")
        // The id is matched as a string, and a fresh empty entity stands in when no row matches.
        val entity = DbUtils.queryUnique(
            ServerInfoEntity::class.java,
            ServerInfoEntityDao.Properties.ServerInfoId,
            serverId.toString()
        ) ?: ServerInfoEntity()

        serverInfo = entity
        // A record without a name takes its address as the name, and saving it means later loads
        // find the name already set.
        if (serverInfo.name.isNullOrEmpty() && !serverInfo.address.isNullOrEmpty()) {
            serverInfo.name = serverInfo.address
            DbUtils.save(serverInfo)
        }
    }

    fun getResult(): LiveData<Int> {
        return resultLiveData
    }

    fun getServerInfo(): ServerInfoEntity {
        return serverInfo
    }

    /**
     * 发起GetModuleSpec请求
     */
    fun reqGetModuleSpec() {
        viewModelScope.launch(Dispatchers.Main) {
            val vpnControlContext = VPNControlContext.getInstance()
            val response = requestGetModuleSpec("", vpnControlContext.getRequestUrl())
            // Any other error code leaves the context untouched and is passed on unchanged.
            when (response.errorCode) {
                //错误码-55958时按2.0.0协议处理
                -55958 -> {
                    vpnControlContext.protocolVersion = ProtoVersion.ProtoVer200
                    // Zeroing the code makes observers treat this case as success.
                    response.errorCode = 0
                }
                // Only an exact match with the 2.1.0 version string selects ProtoVer210, and any
                // other appVersion falls back to ProtoVer200.
                0 -> {
                    //设置协议版本号
                    vpnControlContext.protocolVersion = if (response.sslVpn.moduleSpec.appVersion != ProtoVersion.ProtoVer210.version) ProtoVersion.ProtoVer200 else ProtoVersion.ProtoVer210
                    //设置dns策略是否开启
                    vpnControlContext.isDnsStrategyEnabled = response.sslVpn.moduleSpec.splitDnsEnable == "on"
                    val userLoginDetailBean = vpnControlContext.userLoginDetailBean
                    userLoginDetailBean.serverReliableTerminal = response.sslVpn.moduleSpec.reliableTerminal
                    userLoginDetailBean.serverTOTP = response.sslVpn.moduleSpec.totp
                    userLoginDetailBean.localAuthEnable = response.sslVpn.moduleSpec.localAuthEnable
                }
            }

            // The DNS lookup blocks, so it runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                //设置服务端ip
                try {
                    val ipList = InetAddress.getAllByName(vpnControlContext.userLoginDetailBean.host)
                    // getAllByName throws before the clear, so a failed lookup keeps the previous
                    // list rather than emptying it.
                    vpnControlContext.ipList.clear()
                    vpnControlContext.ipList.addAll(ipList.map { it.hostAddress })
                } catch (e: Exception) {
                    LogUtils.warn("getAllByName", "parse error:", e)
                }
            }
            // After withContext the coroutine is back on the main dispatcher, where the LiveData
            // value may be set directly.
            resultLiveData.value = response.errorCode
        }
    }
}
