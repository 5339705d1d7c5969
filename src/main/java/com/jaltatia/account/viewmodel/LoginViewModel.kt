/*
 * Holds login-screen state for a VPN client and turns user actions into requests on the shared
 * VPNControlContext, posting each return code to a LiveData the UI observes, with 0 meaning
 * success. Fields such as userName, password and token are filled by loadCurrentUser or the UI,
 * then read by the request methods. login refreshes token and phoneNumber from the context before
 * calling connectVpn. A successful connect copies these fields into the context's login detail
 * bean, rewrites the stored user row and moves the user to the front of a frequently used list
 * kept in preferences.
 */
package com.jaltatia.account.viewmodel

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltatia.account.StringIds
import com.jaltatia.account.util.UserInfoUtils
import com.jaltatia.account.util.requestCombinedLogin
import com.jaltatia.base.entity.storage.VerifyMethodsSupportAndBindResult
import com.jaltatia.base.entity.storage.database.UserDefinedResourceEntity
import com.jaltatia.base.entity.storage.database.UserDefinedResourceEntityDao
import com.jaltatia.base.entity.storage.database.UserInfoEntity
import com.jaltatia.base.entity.storage.database.UserInfoEntityDao
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.util.JsonUtils
import com.jaltatia.base.util.database.DbUtils
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.foundation.input.TPEditTextValidator
import com.jaltatia.openvpnimpl.bean.GetVerifyCodeAction
import com.jaltatia.openvpnimpl.bean.ServerSettingInfo
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

open class LoginViewModel : BaseViewModel() {

    private val accountStore = UserInfoUtils()

    //用户信息详情
    var userInfoList = arrayListOf<UserInfoEntity>()
        /**
         * Only loadCurrentUser replaces this list, from the user store.
         */
        private set

    //储存当前用户输入的或点击账号对应的密码，非全局使用的账号密码
    var serverAddress: String = ""
    var userName: String = ""
    var password: String = ""
    var phoneNumber: String = ""
    var token: String = ""
    /**
     * When false, saveCurrentUserInfo stores an empty password for the user.
     */
    var needSavePwd: Boolean = false

    //返回结果LiveData
    val verifyMethodsResult = MutableLiveData<Pair<Int, VerifyMethodsSupportAndBindResult>>()
    val logoutResult = MutableLiveData<Int>()
    val connectResult = MutableLiveData<Int>()
    val userPhoneResult = MutableLiveData<Int>()
    val verifyCodeResult = MutableLiveData<Int>()
    val serverSettingResult = MutableLiveData<Pair<Int, String>>()
    val resetPasswordResult = MutableLiveData<Int>()
    /**
     * Posted when deleting a stored user row fails; no public accessor exposes it.
     */
    private val deleteAddressError = MutableLiveData<Pair<Int, String>>()

    val stopVpnEvent = MutableLiveData<Boolean>()
    val startVpnEvent = MutableLiveData<Boolean>()

    //输入验证结果
    var usernameCheck = TPEditTextValidator.SanityCheckResult(0, null)
    /**
     * Both start with errorCode 0; hasSanityError treats any negative code as an error.
     */
    var passwordCheck = TPEditTextValidator.SanityCheckResult(0, null)

    /**
     * Rebuilt on every read, in the same order as userInfoList.
     */
    val userNameList: ArrayList<String> get() {
        val usernames = arrayListOf<String>()
        for (userInfo in userInfoList) {
            usernames.add(userInfo.userName)
        }
        return usernames
    }

    /**
     * onCleared removes all of this handler's callbacks and messages.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 登录检测
     */
    fun isLoggedIn(): Boolean {
        // Logged in means a non-empty stored token; logout clears that key.
        return !TextUtils.isEmpty(PreferenceUtils.getString("current_login_token"))
    }

    /**
     * 重置密码
     */
    fun resetPassword(newPwd: String, action: String, needOldPwd: Boolean) {
        viewModelScope.launch {
            // The current password is sent as the old one only when needOldPwd is true, otherwise
            // an empty string.
            val ret = VPNControlContext.getInstance().susReqResetPassword(
                userName, newPwd, token, if (needOldPwd) password else "", action
            )
            // The in-memory password changes only on success, so a later login uses the new value.
            if (ret == 0) {
                password = newPwd
            }
            resetPasswordResult.value = ret
        }
    }

    /**
     * 加载当前用户信息
     */
    fun loadCurrentUser() {
        userInfoList = accountStore.getUserInfoList()
        if (userInfoList.isEmpty()) {
            userName = ""
            password = ""
        } else {
            // The first stored entry is taken as the current user.
            userName = userInfoList.get(0).userName
            password = userInfoList.get(0).passWord
        }
    }

    /**
     * 启动VPN
     */
    fun startVpn() {
        VpnManagementHelper.isVpnRunning().also {
            viewModelScope.launch {
                // The VPN is started only if not already running, then a one-second pause comes
                // before the event; the event is set to true in both cases.
                if (!VpnManagementHelper.isVpnRunning()) {
                    VpnManagementHelper.startVpn(VPNControlContext.getInstance().vpnProfile, appContext)
                    delay(1000)
                }
                startVpnEvent.value = true
            }
        }
    }

    /**
     * 停止VPN
     */
    fun stopVpn() {
        viewModelScope.launch {
            VPNControlContext.getInstance().also {
                // The event is set inside the callback passed to stopOpenVpn, not right after the
                // call.
                it.stopOpenVpn {
                    stopVpnEvent.value = true
                }
            }
        }
    }

    fun saveCurrentUserInfo() {
        // Rows for this user name are deleted before saving, so a successful run leaves no
        // duplicate row; if the delete fails, nothing is saved and an error is posted.
        if (!DbUtils.deleteByKeys(
                UserInfoEntity::class.java,
                UserInfoEntityDao.Properties.UserName,
                listOf(userName)
            )
        ) {
            deleteAddressError.value = Pair( -1, appContext.getString(StringIds.account_server_delete_address_fail))
            return
        }
        DbUtils.save(
            UserInfoEntity(null, userName, if (needSavePwd) password else "")
        )
    }

    private fun onConnectResult(result: Int) {
        // Sync and list update run before connectResult is set, so observers see the updated bean
        // and preferences.
        if (result == 0) {
            syncUserLoginDetail()
            updateFrequentlyUsedResources()
        }
        connectResult.value = result
    }

    private fun updateFrequentlyUsedResources() {
        saveCurrentUserInfo()
        // The list is a JSON array of user names, newest first, read with an empty-string default.
        val resourceList = JsonUtils.fromJsonArray(
            PreferenceUtils.getStringOrDefault("frequently_used_resource", ""),
            Array<String>::class.java
        )
        // The list is capped at five. Example: [a,b,c,d,e] with user f evicts e, its per-user
        // preference key and its resource rows, giving [f,a,b,c,d]. With user c already present, c
        // is moved to the front: [c,a,b,d,e].
        if (resourceList.size >= 5 && !resourceList.contains(userName)) {
            val flowRemoveUser = resourceList.last()
            PreferenceUtils.remove("frequently_used_resource_" + flowRemoveUser)
            DbUtils.deleteByKeys(
                UserDefinedResourceEntity::class.java,
                UserDefinedResourceEntityDao.Properties.UserName,
                listOf(flowRemoveUser)
            )
            resourceList.remove(flowRemoveUser)
        } else {
            resourceList.remove(userName)
        }
        resourceList.add(0, userName)
        PreferenceUtils.putString(
            "frequently_used_resource",
            JsonUtils.toJson(resourceList)
        )
    }

    /*********************************** Network Requests ****************************************/

    /**
     * 请求验证码消息推送目标手机号
     */
    fun requestUserPhone(isNeedToken: Boolean) {
        viewModelScope.launch {
            // phoneNumber changes only on success; requestVerifyCode later sends it.
            val (retCode, phone) = VPNControlContext.getInstance().susReqGetUserPhone(
                userName, if (isNeedToken) token else ""
            )
            if (retCode == 0) {
                phoneNumber = phone
            }
            userPhoneResult.value = retCode
        }
    }

    /**
     * 校验服务端设置是否支持二次验证
     */
    fun requestServerSetting() {
        viewModelScope.launch {
            VPNControlContext.getInstance().also {
                val (retCode, serverSettingInfo) = it.susReqGetServerSettingInfo(
                    token
                )

                // On success the posted string is the server's authSecuritySettingEnable value; on
                // failure it is empty.
                serverSettingResult.value = if (retCode == 0) {
                    Pair(retCode, (serverSettingInfo!! as ServerSettingInfo).authSecuritySettingEnable)
                } else {
                    Pair(retCode, "")
                }
            }
        }
    }

    fun verifyUserExists(username: String) {
        // Deletes every stored user row with this name and posts to deleteAddressError if that
        // fails.
        if (!DbUtils.deleteByKeys(
                UserInfoEntity::class.java,
                UserInfoEntityDao.Properties.UserName,
                listOf(username)
            )
        ) {
            deleteAddressError.value = Pair( -1, appContext.getString(StringIds.account_server_delete_address_fail))
        }
    }

    /**
     * 连接VPN
     */
    fun connectVpn() {
        VPNControlContext.getInstance().also {
            // Connects with userName and token only; the result goes through onConnectResult.
            it.connectWithUsernameAndPassword(
                userName,
                token,
            ) { retCode ->
                onConnectResult(retCode)
            }
        }
    }

    /**
     * 获取验证码
     */
    fun requestVerifyCode(action: String) {
        viewModelScope.launch {
            // The channel is always sms. For the forgot-password action the request carries an
            // empty token, and on success the returned second value becomes token for later calls
            // such as resetPassword.
            val ret = VPNControlContext.getInstance().susReqGetVerifyCode(
                userName,
                phoneNumber,
                "sms",
                if (action == GetVerifyCodeAction.ACTION_FORGOT_PWD.action) {
                    ""
                } else {
                    token
                },
                action
            )
            if ((ret.first == 0 && action == GetVerifyCodeAction.ACTION_FORGOT_PWD.action)
            ) {
                token = ret.second!!
            }
            verifyCodeResult.value = ret.first
        }
    }

    fun login() {
        VPNControlContext.getInstance().also { context ->
            viewModelScope.launch(Dispatchers.Main) {
                val retPair = requestCombinedLogin(userName, password)
                // token and phoneNumber are read from the context bean after the request, whatever
                // its result.
                token = context.userLoginDetailBean.token
                phoneNumber = context.userLoginDetailBean.phoneNumber
                // Only code 0 goes on to connect; any other result pair goes to
                // verifyMethodsResult.
                if (retPair.first == 0) {
                    connectVpn()
                } else {
                    verifyMethodsResult.value = retPair
                }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            VPNControlContext.getInstance().also {
                val retCode = it.susReqLogout(
                    PreferenceUtils.getString("current_user_name"),
                    PreferenceUtils.getString("current_login_token")
                )
                // The stored name and token are cleared on 0 and on -55958, after which isLoggedIn
                // returns false; any other code keeps them.
                if (retCode == -55958 || retCode == 0) {
                    PreferenceUtils.putString("current_user_name", "")
                    PreferenceUtils.putString("current_login_token", "")
                }
                logoutResult.value = retCode
            }
        }
    }

    fun hasSanityError(): Boolean {
        return usernameCheck.errorCode < 0 || passwordCheck.errorCode < 0
    }

    private fun syncUserLoginDetail() {
        // Copies this screen's values into the shared login detail bean; only onConnectResult
        // calls this, after a successful connect.
        VPNControlContext.getInstance().userLoginDetailBean.let {
            it.serverAddress = serverAddress
            it.userName = userName
            it.password = password
            it.phoneNumber = phoneNumber
            it.token = token
            it.needSavePwd = needSavePwd
        }
    }

    override fun onCleared() {
        super.onCleared()
        handler.removeCallbacksAndMessages(null)
    }
}
