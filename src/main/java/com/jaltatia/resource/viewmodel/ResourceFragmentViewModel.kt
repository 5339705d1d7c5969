/*
 * Exposes the resource lists held by the ResourceDataRepository singleton and runs network work in
 * viewModelScope, publishing each outcome through its own LiveData. The list properties and
 * loginDetail are getters, so every read fetches the current repository or VPNControlContext state
 * rather than a cached copy. Loading and refreshing fill the repository first, and observers then
 * read the lists through those getters. Image download, re-login and refresh each report only
 * through their matching LiveData, and reqReLogin additionally depends on the VPN being started
 * before it logs out and logs in again.
 */
package com.jaltatia.resource.viewmodel

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.base.entity.storage.VerifyMethodsSupportAndBindResult
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.home.LogUtils
import com.jaltatia.base.service.IAccountService
import com.jaltatia.base.util.JsonUtils
import com.jaltatia.base.util.FileUtils
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.base.util.network.postRequestSuspend
import com.jaltatia.openvpnimpl.bean.UserLoginDetailBean
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.openvpnimpl.management.VpnManagementHelper
import com.jaltatia.resource.bean.ResourceCommonInfo
import com.jaltatia.resource.repository.ResourceDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResourceFragmentViewModel : BaseViewModel() {
    private val logTag = javaClass.simpleName

    /**
     * Resolved through ARouter when the view model is constructed; only reqReLogin uses it.
     */
    val accountService: IAccountService = ARouter.getInstance().navigation(IAccountService::class.java)

    /**
     * First value is the user-defined load result; second is true only when the intranet request
     * returned code 0.
     */
    private var _userResourceState = MutableLiveData<Pair<Boolean, Boolean>>()
    private val _reLoginResult = MutableLiveData<Pair<Int, VerifyMethodsSupportAndBindResult?>>()
    /**
     * Holds the intranet index first, then the index in frequentlyUsedResources; either is -1 when
     * that list lacks the name.
     */
    private val _resourceCountState = MutableLiveData<Pair<Int, Int>>()
    private val _refreshResult = MutableLiveData<Int>()

    fun addResource(resourceInfo: ResourceCommonInfo) {
        ResourceDataRepository.instance.addCommonUsed(resourceInfo)
    }


    fun removeResource(resourceInfo: ResourceCommonInfo) {
        ResourceDataRepository.instance.removeCommonUsed(resourceInfo)
    }

    /**
     * 获取常用资源
     */
    val frequentlyUsedResources: List<ResourceCommonInfo>
        get() = ResourceDataRepository.instance.getCommonUsed()

    val userResourceState: LiveData<Pair<Boolean, Boolean>>
        get() = _userResourceState

    //更新用户自定义资源列表
    fun reqGetUserResourceData(userName: String, token: String) {
        // Both loads start concurrently in the same scope, and loadCommonUsed runs only after both
        // have finished.
        viewModelScope.launch(Dispatchers.Main) {
            val loadPersonalResourceDeferred =
                async { ResourceDataRepository.instance.loadUserDefinedResources(userName) }
            val loadIntranetResourceDeferred =
                async { ResourceDataRepository.instance.requestIntranetResources(userName, token) }
            val loadPersonalResourceResult = loadPersonalResourceDeferred.await()
            val loadIntranetResourceResult = loadIntranetResourceDeferred.await()
            ResourceDataRepository.instance.loadCommonUsed()

            _userResourceState.value =
                Pair(
                    loadPersonalResourceResult,
                    loadIntranetResourceResult == 0
                )
        }
    }

    val intranetResources: List<ResourceCommonInfo>
        get() = ResourceDataRepository.instance.getIntranetResources()


    val resourceCountState: LiveData<Pair<Int, Int>>
        get() = _resourceCountState

    /**
     * 下载资源图片并保存到 filePath
     */
    fun reqGetIntranetResourceImg(resourceInfo: ResourceCommonInfo, filePath: String) {
        // Runs on the IO dispatcher, so the LiveData write below must switch back to Main, because
        // setting value off the main thread throws.
        viewModelScope.launch(Dispatchers.IO) {

            val baseDataUrl =
                "https://${loginDetail.host}:${loginDetail.port}/sslvpn"
            val params = HashMap<String, Any>()
            params["method"] = "get"
            params["token"] = loginDetail.token
            params["ssl_vpn"] = mapOf(
                "download" to mapOf(
                    "file_name" to resourceInfo.resourcePicUrl
                )
            )
            val response = postRequestSuspend(params, baseDataUrl, 5)
            // A non-String or empty response ends the request silently, with no LiveData update.
            if (response !is String || response.isEmpty()) return@launch

            try {
                val responseData = JsonUtils.fromJsonMap(response) ?: return@launch
                //资源图片的二进制数据，已经过base64编码
                val encodedData = responseData["content"]
                // A missing or empty content field leaves the file untouched and publishes
                // nothing.
                if (encodedData.isNullOrEmpty()) return@launch
                val decodeData = Base64.decode(encodedData, Base64.DEFAULT)
                // Indexes are published only when the decoded bytes were saved successfully.
                if (FileUtils.saveBytesToFile(decodeData, filePath)) {
                    withContext(Dispatchers.Main) {
                        // 发布该资源在内网资源列表和自定义资源列表中的位置
                        val personalIndex =
                            getIndexByName(frequentlyUsedResources, resourceInfo.resourceName)
                        val intranetIndex =
                            getIndexByName(intranetResources, resourceInfo.resourceName)
                        // For example, a resource absent from the intranet list but third in the
                        // common list yields Pair(-1, 2).
                        _resourceCountState.value = Pair(intranetIndex, personalIndex)
                    }
                }
            } catch (e: Exception) {
                // Parsing, decoding and saving failures are only logged; observers receive
                // nothing.
                LogUtils.warn(logTag, "", e)
            }
        }
    }

    private fun getIndexByName(list: List<ResourceCommonInfo>, name: String): Int {
        // Matches by name only, so with duplicate names the earliest position wins.
        return list.indexOfFirst { it.resourceName == name }
    }

    val reLoginResult: LiveData<Pair<Int, VerifyMethodsSupportAndBindResult?>>
        get() = _reLoginResult


    /**
     * 重新登录网关
     */
    fun reqReLogin(userName: String, password: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // When the VPN is down it is started, followed by a fixed one-second wait; the
            // connection is not confirmed before the requests below.
            if (!VpnManagementHelper.isVpnConnected()) {
                VpnManagementHelper.startVpn(VPNControlContext.instance.vpnProfile, appContext)
                delay(1000)
            }
            val vpnContext = VPNControlContext.instance
            // Logout is attempted only when a token is present, and it uses the token stored in
            // preferences rather than the one in loginDetail.
            if (loginDetail.token.isNotEmpty()) {
                val oldToken = PreferenceUtils.getString("current_login_token")
                val result = vpnContext.susReqLogout(userName, oldToken)
                // Any code other than 0 or -55958 publishes a failure pair with an empty result
                // object, and the login result then overwrites it, so observers may see two
                // values.
                if (result != 0 && result != -55958) {
                    //注销失败
                    _reLoginResult.value = Pair(result, VerifyMethodsSupportAndBindResult())
                }
            }
            //不管注销成功还是失败都重新登录
            _reLoginResult.value = accountService.susReqCombinedLogin(userName, password)
        }
    }


    fun reqRefreshIntranetResource(userName: String, token: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val errorCode = ResourceDataRepository.instance.requestIntranetResources(userName, token)
            // Common-used resources are reloaded only on success, while the error code is
            // published in every case.
            if (errorCode == 0) {
                ResourceDataRepository.instance.loadCommonUsed()
            }
            _refreshResult.value = errorCode
        }
    }

    val refreshResult: LiveData<Int>
        get() = _refreshResult

    /**
     * Re-read from VPNControlContext on every access, so requests always use the latest login
     * host, port and token.
     */
    val loginDetail: UserLoginDetailBean
        get() = VPNControlContext.instance.userLoginDetailBean

    /**
     * 获取用户自定义资源（首项为添加入口）
     */
    val userDefinedResources: List<ResourceCommonInfo>
        get() = ResourceDataRepository.instance.getUserDefinedResources()

    /**
     * 当前界面是否没有任何直连资源
     */
    fun hasNoResources(): Boolean {
        // A user-defined list holding only the add entry still counts as having no resources.
        return frequentlyUsedResources.isEmpty() && intranetResources.isEmpty() && userDefinedResources.size <= 1
    }
}
