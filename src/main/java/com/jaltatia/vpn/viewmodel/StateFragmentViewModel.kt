/*
 * View-model state for a VPN status screen, which the view reads through the read-only LiveData
 * getters. The connecting, connected, disconnecting and not-connected flags are driven by link
 * changes, the connect toggle, token connects and VPN stop callbacks. Connection and user data
 * come from the shared VPNControlContext instance, and login goes through the account service. A
 * relogin first logs out any saved token, then runs a combined login and posts the result to the
 * login LiveData. A caller is expected to pass a token from that result to connectWithToken.
 */
package com.jaltatia.vpn.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alibaba.android.arouter.launcher.ARouter

import com.jaltatia.base.entity.storage.VerifyMethodsSupportAndBindResult
import com.jaltatia.base.home.BaseApplication
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.service.IAccountService
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.openvpnimpl.bean.UserLoginDetailBean
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import com.jaltatia.vpn.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StateFragmentViewModel : BaseViewModel() {
    /**
     * Looked up through ARouter once, when the view model is built, and reused by reConnect and
     * getAccountService.
     */
    private val accountService = ARouter.getInstance().navigation(
        IAccountService::class.java
    )
    private val _connectedState = MutableLiveData<Boolean>()
    private val _connectingState = MutableLiveData<Boolean>()
    private val _loginResult = MutableLiveData<Pair<Int, VerifyMethodsSupportAndBindResult?>>()
    private val _disconnectingState = MutableLiveData<Boolean>()
    private val _notConnectedState = MutableLiveData<Boolean>()

    /**
     * Local flag only, flipped by toggleConnection. Its value decides whether the toggle logs in
     * or disconnects.
     */
    private var isAutoConnectEnabled = false
    private var stateItems = mutableListOf<Pair<Int, String>>()
    /**
     * Taken once at construction. getStartConnectedTime and buildStateItems read fields from this
     * same object later and do not fetch it again.
     */
    private var vpnStatus = VPNControlContext.getInstance().vpnStatus


    fun setAutoConnectEnabled(value: Boolean) {
        isAutoConnectEnabled = value
    }

    fun isAutoConnectEnabled(): Boolean {
        return isAutoConnectEnabled
    }

    fun getConnectedState(): LiveData<Boolean> {
        return _connectedState
    }

    fun getLoginResult(): LiveData<Pair<Int, VerifyMethodsSupportAndBindResult?>> {
        return _loginResult
    }

    fun getNotConnectedState(): LiveData<Boolean> {
        return _notConnectedState
    }

    fun getDisconnectingState(): LiveData<Boolean> {
        return _disconnectingState
    }


    /**
     * isSameLink tells whether the chosen link is the one already in use. If the VPN is up and
     * another link was chosen, the VPN is stopped and a fresh login runs from the stop callback.
     * If the VPN is down and the same link was chosen, only the not-connected state is posted.
     * If the VPN is down and another link was chosen, a login is started through it.
     */
    fun onLinkChanged(isSameLink: Boolean) {
        if (isConnected2()) {
            // A same-link choice while connected falls through with no state change. Connecting is
            // cleared before the stop and set again only in the stop callback, just before the new
            // login starts.
            if (!isSameLink) {
                _connectingState.value = false
                _disconnectingState.value = true
                viewModelScope.launch {
                    VPNControlContext.getInstance().stopOpenVpn {
                        _connectingState.value = true
                        reLogin()
                    }
                }
            }
        } else if (isSameLink) {
            _notConnectedState.value = true
        } else {
            _connectingState.value = true
            reLogin()
        }
    }

    /**
     * VPN服务未启动时先启动服务并等待1秒，
     * 然后传入username和password重新登录
     * */
    private fun reLogin() {
        viewModelScope.launch {
            // The management service must be running before the logout and login calls. The
            // one-second delay is a fixed wait after starting it, not a check that it is ready.
            if (!VpnManagementHelper.isRunning()) {
                VpnManagementHelper.start(
                    VPNControlContext.getInstance().vpnProfile,
                    appContext
                )
                delay(1000)
            }
            // With no saved token there is no session to end, so login runs at once.
            if (userLoginDetail.token.isNotEmpty()) {
                val logoutResult: Int = VPNControlContext.getInstance().susReqLogout(
                        userLoginDetail.userName,
                        userLoginDetail.token
                    )
                // 登出返回0或-55958时，清除保存的用户名和令牌后重新登录
                if (logoutResult == -55958 
                            || logoutResult == 0) {
                    // A logout result of 0 or -55958 both count as done, so the stored name and
                    // token are blanked before logging in. Any other code is posted with an empty
                    // result, and no login happens.
                    PreferenceUtils.putString("current_user_name", "")
                    PreferenceUtils.putString("current_login_token", "")
                    reConnect()
                } else {
                    _loginResult.value = Pair(
                        logoutResult, VerifyMethodsSupportAndBindResult()
                    )
                }
            } else {
                reConnect()
            }
        }
    }

    private fun disconnectVpn() {
        viewModelScope.launch {
            _disconnectingState.value = true
            VPNControlContext.getInstance().stopOpenVpn {
                _disconnectingState.value = false
            }
        }
    }

    /**
     * Posts whatever the combined login returns, using the current user name and password, as the
     * login result.
     */
    private suspend fun reConnect() {
        _loginResult.value = accountService.susReqCombinedLogin(userLoginDetail.userName, userLoginDetail.password)
    }

    fun connectWithToken(passwordToken: String) {
        VPNControlContext.getInstance()
                .connectWithUsernameAndPassword(userLoginDetail.userName, passwordToken
                ) { status ->
                    _disconnectingState.value = false
                    // Status 0 means connected. Any other status clears both connected and
                    // connecting, and disconnecting is cleared in either case.
                    if (status == 0) {
                        _connectedState.value = true
                    } else {
                        _connectedState.value = false
                        _connectingState.value = false
                    }
                }
    }


    fun formatDuration(timeDifferenceInSeconds: Long): String {
        // The input is divided by 10^9, so it is treated as nanoseconds. For example,
        // 3,725,000,000,000 gives 3725 s, then hours 1, rest 125, minutes 2, seconds 5, which
        // returns "01:02:05".
        var remainingSeconds = timeDifferenceInSeconds / 1000000000
        var hours = 0L
        var minutes = 0L

        // Under an hour, hours stays 0 and the else branch splits minutes and seconds. In this
        // branch, minutes are split only when at least 60 seconds remain after the hours.
        if (remainingSeconds >= 3600) {
            hours = remainingSeconds / 3600
            remainingSeconds %= 3600
            if (remainingSeconds >= 60) {
                minutes = remainingSeconds / 60
                remainingSeconds %= 60
            }
        } else {
            minutes = remainingSeconds / 60
            remainingSeconds %= 60
        }

        // Each part is zero-padded to two digits. Hours of 100 or more print in full.
        val hourStr = if (hours < 10) "0$hours" else "$hours"
        val minuteStr = if (minutes < 10) "0$minutes" else "$minutes"
        val secondStr = if (remainingSeconds < 10) "0$remainingSeconds" else "$remainingSeconds"

        return "$hourStr:$minuteStr:$secondStr"
    }

    fun getAccountService(): IAccountService {
        return accountService
    }

    fun getStartConnectedTime(): Long {
        return vpnStatus.startConnectedTime
    }

    fun getConnectingState(): LiveData<Boolean> {
        return _connectingState
    }

    val userLoginDetail: UserLoginDetailBean
        get() = VPNControlContext.getInstance().userLoginDetailBean

    fun isConnected2(): Boolean {
        return VPNControlContext.getInstance().isConnected()
    }

    fun toggleConnection() {
        // Turning on starts a relogin and marks connecting, while turning off clears connecting
        // and stops the VPN.
        isAutoConnectEnabled = !isAutoConnectEnabled
        if (isAutoConnectEnabled) {
            reLogin()
            _connectingState.value = true
        } else {
            _connectingState.value = false
            disconnectVpn()
        }
    }

    fun buildStateItems(): MutableList<Pair<Int, String>> {
        // The same list object is cleared and refilled on every call, so a list returned earlier
        // changes along with it.
        stateItems.clear()

        val host: String = userLoginDetail.host

        // Each entry pairs a label string resource with its value, in a fixed order of six. The
        // link entry formats the host's position from getCurrentIpPosition together with the host
        // itself.
        stateItems.add(
            Pair(
                R.string.state_link,
                BaseApplication.getAppContext()
                    .getString(
                        R.string.link_selection_item,
                        VPNControlContext.getInstance().getCurrentIpPosition(host), host
                    )
            )
        )
        stateItems.add(Pair(R.string.state_remote_sslvpn_ip, vpnStatus.virtualIp))
        stateItems.add(Pair(R.string.state_upload_speed, vpnStatus.uploadSpeed))
        stateItems.add(Pair(R.string.state_download_speed, vpnStatus.downloadSpeed))
        stateItems.add(Pair(R.string.state_upload_byte, vpnStatus.uploadAccumulativeFlow))
        stateItems.add(Pair(R.string.state_download_byte, vpnStatus.downloadAccumulativeFlow))

        return stateItems
    }
}
