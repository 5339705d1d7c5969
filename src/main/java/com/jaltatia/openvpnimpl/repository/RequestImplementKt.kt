/*
 * Builds JSON request beans for a VPN server API, posts them and turns each reply into a numeric
 * error code plus any payload. Every request function follows the same path: fill a nested bean
 * inside apply, call postRequestSuspend(url, 6), then parse the reply with JsonUtils or org.json
 * only if it came back as a String. Any non-String result maps to 400000, and a reply that cannot
 * be parsed maps to 4000002. No mutable state is shared; the two private Pairs are fixed
 * fallbacks. requestGetServerSettingInfo is built on requestGetModuleSpec.
 */
package com.jaltatia.openvpnimpl.repository

import com.jaltatia.base.util.JsonUtils
import com.jaltatia.base.util.SystemInfoUtils
import com.jaltatia.base.util.network.postRequestSuspend
import com.jaltatia.openvpnimpl.bean.CreditDeviceApplyApprovalStatus
import com.jaltatia.openvpnimpl.bean.CreditDeviceApplyRequest
import com.jaltatia.openvpnimpl.bean.CreditDeviceApplyResponse
import com.jaltatia.openvpnimpl.bean.CreditDeviceApplyStateRequest
import com.jaltatia.openvpnimpl.bean.CreditDeviceApplyStateResponse
import com.jaltatia.openvpnimpl.bean.DeviceInfo
import com.jaltatia.openvpnimpl.bean.ErrorCodeSecretKeyResult
import com.jaltatia.openvpnimpl.bean.ErrorCodeTokenResult
import com.jaltatia.openvpnimpl.bean.Filter
import com.jaltatia.openvpnimpl.bean.GetCreditDeviceApplyInfoRequest
import com.jaltatia.openvpnimpl.bean.GetCreditDeviceApplyInfoResponse
import com.jaltatia.openvpnimpl.bean.GetCreditDeviceApplyInfoResponseApplyInfo
import com.jaltatia.openvpnimpl.bean.GetServerModuleSpec
import com.jaltatia.openvpnimpl.bean.GetUserPhone
import com.jaltatia.openvpnimpl.bean.GetVerifyCode
import com.jaltatia.openvpnimpl.bean.InternetResourceResult
import com.jaltatia.openvpnimpl.bean.IntranetResource
import com.jaltatia.openvpnimpl.bean.LoginAuth
import com.jaltatia.openvpnimpl.bean.LoginResult
import com.jaltatia.openvpnimpl.bean.ModifyUserPassword
import com.jaltatia.openvpnimpl.bean.ModuleSpecResult
import com.jaltatia.openvpnimpl.bean.QueryUserBindPhone
import com.jaltatia.openvpnimpl.bean.ResetPasswordAction
import com.jaltatia.openvpnimpl.bean.ResetUserPassword
import com.jaltatia.openvpnimpl.bean.ServerSettingInfo
import com.jaltatia.openvpnimpl.bean.SplitDnsStrategyRequest
import com.jaltatia.openvpnimpl.bean.UserCheckTotpVerifyCode
import com.jaltatia.openvpnimpl.bean.UserCheckVerifyCode
import com.jaltatia.openvpnimpl.bean.UserGetTotpSecretKey
import com.jaltatia.openvpnimpl.bean.UserGetVerifyCode
import com.jaltatia.openvpnimpl.bean.UserGetVerifyCodeForgetPassword
import com.jaltatia.openvpnimpl.bean.UserInternetResource
import com.jaltatia.openvpnimpl.bean.UserLoginRequest
import com.jaltatia.openvpnimpl.bean.UserLogoutRequest
import com.jaltatia.openvpnimpl.bean.UserModifyPassword
import com.jaltatia.openvpnimpl.bean.UserResetPassword
import com.jaltatia.openvpnimpl.bean.VerifyCode

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// Returned when the response could not be parsed
private val parseErrorResult = Pair(4000002, "")
// Returned when the request did not yield a string response
private val requestErrorResult = Pair(400000, "")

/**
 * Shared fallback for functions returning Pair<Int, String> when a String reply parses to null or
 * throws JSONException.
 */
internal fun getParseErrorResult(): Pair<Int, String> {
    return parseErrorResult
}

/**
 * Shared fallback for functions returning Pair<Int, String> when postRequestSuspend returns
 * something other than a String.
 */
internal fun getRequestErrorResult(): Pair<Int, String> {
    return requestErrorResult
}

/**
 * Submits a trusted-device application and returns only the server's errorCode, so the caller
 * cannot read any other field of CreditDeviceApplyResponse from here.
 */
internal suspend fun requestApplyCreditDevice(
    username: String,
    token: String,
    reason: String,
    deviceName: String,
    macAddress: String,
    hardwareCode: String,
    os: String,
    model: String,
    url: String
): Int {
    // The code assigns into stateSslVpn.stateAuthorizedDevice.deviceInfo in place without null
    // checks, so it depends on the bean constructing those nested objects itself.
    val requestBean = CreditDeviceApplyRequest().apply {
        this.token = token
        stateSslVpn.stateAuthorizedDevice.apply {
            this.username = username
            this.reason = reason
            deviceInfo.apply {
                this.deviceName = deviceName
                this.macAddress = macAddress
                this.hardwareCode = hardwareCode
                this.os = os
                this.model = model
            }
        }
    }
    // Here and in every function below, the reply counts only when it is a String; any other
    // result type is treated as a request failure.
    val result = requestBean.postRequestSuspend(url, 6)
    return if (result is String) {
        try {
            // A reply that parses to null or throws JSONException gives the parse-error code.
            JsonUtils.fromJson(result, CreditDeviceApplyResponse::class.java)?.errorCode ?: 4000002
        } catch (e: JSONException) {
            4000002
        }
    } else {
        400000
    }
}

/**
 * Checks a TOTP code for the given action and returns the server's errorCode together with the
 * token from ErrorCodeTokenResult.
 */
internal suspend fun requestCheckTotpVerifyCode(
    token: String,
    code: String,
    userName: String,
    action: String,
    url: String
): Pair<Int, String> {
    val requestBean = UserCheckTotpVerifyCode().apply {
        this.token = token
        sslVpn.totpVerifyCode.apply {
            this.code = code
            this.userName = userName
            this.action = action
        }
    }
    val result = requestBean.postRequestSuspend(url, 6)
    if (result is String) {
        val result2 = JsonUtils.fromJson(result, ErrorCodeTokenResult::class.java)
            ?: return getParseErrorResult()
        return Pair(result2.errorCode, result2.token)
    } else {
        return getRequestErrorResult()
    }
}

/**
 * Asks for the approval state of the device identified by hardwareCode and returns the code with
 * the approval entries.
 */
internal suspend fun requestCreditDeviceApplyState(
    username: String,
    token: String,
    hardwareCode: String,
    url: String
): Pair<Int, ArrayList<CreditDeviceApplyApprovalStatus>> {
    val requestBean = CreditDeviceApplyStateRequest().apply {
        this.token = token
        sslVpn.stateAuthorizedDevice.apply {
            this.username = username
            stateDeviceInfo.hardwareCode = hardwareCode
        }
    }
    val result = requestBean.postRequestSuspend(url, 6)
    // The list is created before the reply is examined, so every return path hands back a non-null
    // list, which is empty on any failure.
    val resultList = arrayListOf<CreditDeviceApplyApprovalStatus>()
    return if (result is String) {
        try {
            val response = JsonUtils.fromJson(result, CreditDeviceApplyStateResponse::class.java)
                ?: return Pair(4000002, resultList)
            // Entries are copied only when errorCode is 0, so a reply with a non-zero code yields
            // that code and an empty list even if it carries entries.
            if (response.errorCode == 0) {
                if (response.approvalStatusList.isNotEmpty()) {
                    resultList.addAll(response.approvalStatusList)
                }
            }
            Pair(response.errorCode, resultList)
        } catch (e: JSONException) {
            Pair(4000002, resultList)
        }
    } else {
        Pair(400000, resultList)
    }
}

/**
 * Fetches the stored application info for a device; failure paths return a default-constructed
 * GetCreditDeviceApplyInfoResponseApplyInfo instead of null.
 */
internal suspend fun requestGetCreditDeviceApplyInfo(
    username: String,
    token: String,
    hardwareCode: String,
    url: String
): Pair<Int, GetCreditDeviceApplyInfoResponseApplyInfo> {
    val requestBean = GetCreditDeviceApplyInfoRequest().apply {
        this.token = token
        infoSslVpn.infoAuthorizedDevice.apply {
            deviceInfo.hardwareCode = hardwareCode
            this.username = username
        }
    }
    val result = requestBean.postRequestSuspend(url, 6)
    var applyInfo = GetCreditDeviceApplyInfoResponseApplyInfo()
    return if (result is String) {
        try {
            val response = JsonUtils.fromJson(result, GetCreditDeviceApplyInfoResponse::class.java)
                ?: return Pair(4000002, applyInfo)
            // Unlike requestCreditDeviceApplyState, the parsed applyInfo is returned whatever the
            // errorCode is, so callers must check the first element before trusting it.
            applyInfo = response.applyInfo
            Pair(response.errorCode, applyInfo)
        } catch (e: JSONException) {
            Pair(4000002, applyInfo)
        }
    } else {
        Pair(400000, applyInfo)
    }
}

/**
 * Returns the parsed ModuleSpecResult as a whole, or a default instance whose errorCode is set to
 * 4000002 or 400000.
 */
internal suspend fun requestGetModuleSpec(
    token: String,
    url: String
): ModuleSpecResult {
    val requestBean = GetServerModuleSpec().apply {
        this.token = token
    }
    val result = requestBean.postRequestSuspend(url, 6)
    // Declared var so that a successful parse replaces it; on failure the default object is
    // returned with only errorCode changed.
    var resultBean = ModuleSpecResult()
    if (result is String) {
        val parsed = JsonUtils.fromJson(result, ModuleSpecResult::class.java)
        if (parsed == null) {
            resultBean.errorCode = 4000002
        } else {
            resultBean = parsed
        }
    } else {
        resultBean.errorCode = 400000
    }
    return resultBean
}

/**
 * Reduces the module spec to the seven settings in ServerSettingInfo. The fields are read even
 * when errorCode is non-zero, so on failure they hold the defaults of a new ModuleSpecResult, and
 * callers should check the first element of the Pair first.
 */
internal suspend fun requestGetServerSettingInfo(
    token: String,
    url: String
): Pair<Int, ServerSettingInfo> {
    val result2 = requestGetModuleSpec(token, url)
    // The with block exposes moduleSpec's members directly; extraFactor is the only value taken
    // from a further nested object, multiAuth.
    with(result2.sslVpn.moduleSpec) {
        return Pair(
            result2.errorCode, ServerSettingInfo(
                localAuthEnable,
                smsAuthEnable,
                authSecuritySettingEnable,
                appVersion,
                multiAuth.extraFactor,
                reliableTerminal,
                totp
            )
        )
    }
}

/**
 * Requests the TOTP secret for userName and returns the errorCode with totp.secretKey from the
 * reply.
 */
internal suspend fun requestGetTotpSecretKey(
    token: String,
    userName: String,
    url: String
): Pair<Int, String> {
    val requestBean = UserGetTotpSecretKey().apply {
        this.token = token
        sslVpn.totpGetSecret.userName = userName
    }
    val result = requestBean.postRequestSuspend(url, 6)
    if (result is String) {
        val result2 = JsonUtils.fromJson(result, ErrorCodeSecretKeyResult::class.java)
            ?: return getParseErrorResult()
        return Pair(result2.errorCode, result2.totp.secretKey)
    } else {
        return getRequestErrorResult()
    }
}

/**
 * Looks up a user's bound phone number. The reply is walked by hand as authentication.userlist[0]
 * then the key userlist_<username>; for username alice that key is userlist_alice. If any step is
 * missing, or the code is non-zero, the phone is returned as an empty string.
 */
internal suspend fun requestGetUserPhone(
    username: String,
    token: String,
    url: String
): Pair<Int, String> {
    // Without a token the unauthenticated bind-phone query is used
    val str = if (token.isEmpty()) {
        val requestBean = QueryUserBindPhone().apply {
            authentication.filter = listOf(Filter(username))
        }
        JsonUtils.toJson(requestBean)
    } else {
        val requestBean = GetUserPhone().apply {
            this.token = token
            authentication.filter = listOf(Filter(username))
        }
        JsonUtils.toJson(requestBean)
    }
    val result = str.postRequestSuspend(url, 6)
    if (result is String) {
        try {
            val resultObj = JSONObject(result)
            // A reply with no error_code gives 400000 here, while requestGetUserResource and
            // requestSplitDnsStrategy default it to 4000002.
            val errCode = resultObj.optInt("error_code", 400000)
            var telephone = ""
            if (errCode == 0) {
                val authObj = resultObj.optJSONObject("authentication")
                val userlistArray = authObj?.optJSONArray("userlist")
                // Only the first element of userlist is searched, so a user stored in a later
                // element is not found.
                val userArray = userlistArray?.optJSONObject(0)
                val userObj = userArray?.optJSONObject("userlist_$username")
                if (userObj != null) {
                    telephone = userObj.optString("telephone") ?: ""
                }
            }
            return Pair(errCode, telephone)
        } catch (e: JSONException) {
            return getParseErrorResult()
        }
    } else {
        return getRequestErrorResult()
    }
}

/**
 * Fetches the resources a user may reach. The code finds the first element of
 * ssl_vpn.user_resource that has the key user_resource_<username>. For each object in that array,
 * it reads resource_list as text, parses it as an array of InternetResourceResult and maps every
 * entry to IntranetResource.
 */
internal suspend fun requestGetUserResource(
    username: String,
    token: String,
    url: String
): Pair<Int, ArrayList<IntranetResource>> {
    val requestBean = UserInternetResource().apply {
        this.token = token
        sslVpn.filter = listOf(Filter(username))
    }
    val result = requestBean.postRequestSuspend(url, 6)
    // Starts at the parse-error value because the empty JSONException handler leaves it unchanged,
    // so a reply that throws returns 4000002 with the list as it stood.
    var errCode = 4000002
    val resourceList = arrayListOf<IntranetResource>()
    if (result is String) {
        try {
            val resultObj = JSONObject(result)
            val responseCode = resultObj.optInt("error_code", 4000002)
            if (responseCode == 0) {
                val sslVpnObj = resultObj.optJSONObject("ssl_vpn")
                var resourceArray: JSONArray? = null
                val resourceArray2 = sslVpnObj?.optJSONArray("user_resource")
                // Find the entry keyed by this user
                for (i in 0 until (resourceArray2?.length() ?: 0)) {
                    val resourceObj = resourceArray2?.optJSONObject(i)
                    // resourceArray is overwritten on each pass, so after the loop it holds the
                    // matching array, or null if no element had the user's key.
                    resourceArray = resourceObj?.optJSONArray("user_resource_$username")
                    if (resourceArray != null) {
                        break
                    }
                }
                for (i in 0 until (resourceArray?.length() ?: 0)) {
                    val item = resourceArray?.optJSONObject(i)
                    if (item != null) {
                        // resource_list is read with optString and parsed a second time by
                        // JsonUtils.fromJsonArray rather than taken as a JSONArray.
                        val resList = item.optString("resource_list")
                        if (resList != null) {
                            val resources =
                                JsonUtils.fromJsonArray(resList, Array<InternetResourceResult>::class.java)
                            if (resources != null) {
                                // The loop variable result shadows the outer reply string only
                                // inside this loop.
                                for (result in resources) {
                                    resourceList.add(
                                        IntranetResource(
                                            result.name,
                                            result.type, result.port, result.content, result.pictureUrl
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when nothing threw, so code 0 can come back with an empty list if the
            // user key or resource_list was absent.
            errCode = responseCode
        } catch (e: JSONException) {
        }
    } else {
        errCode = 400000
    }
    return Pair(errCode, resourceList)
}

/**
 * Requests a verification code and returns errorCode and token. An empty token selects the
 * forget-password bean, which carries no token, and any other token is sent in UserGetVerifyCode.
 */
internal suspend fun requestGetVerifyCode(
    account: String,
    clientId: String,
    locale: String,
    token: String,
    verifyType: String,
    url: String
): Pair<Int, String> {
    // Without a token the forget-password variant is used
    val str = if (token.isEmpty()) {
        val requestBean = UserGetVerifyCodeForgetPassword().apply {
            sslVpn.getVerifyCode = GetVerifyCode(verifyType, locale, clientId, account)
        }
        JsonUtils.toJson(requestBean)
    } else {
        val requestBean = UserGetVerifyCode().apply {
            this.token = token
            sslVpn.getVerifyCode = GetVerifyCode(verifyType, locale, clientId, account)
        }
        JsonUtils.toJson(requestBean)
    }
    val result = str.postRequestSuspend(url, 6)
    if (result is String) {
        val result2 = JsonUtils.fromJson(result, ErrorCodeTokenResult::class.java)
            ?: return getParseErrorResult()
        return Pair(result2.errorCode, result2.token)
    } else {
        return getRequestErrorResult()
    }
}

/**
 * Logs in with the device identified by SystemInfoUtils.getUuid. It returns the full parsed
 * LoginResult, or LoginResult(4000002) when the reply does not parse and LoginResult(400000) when
 * it is not a String.
 */
internal suspend fun requestLoginAuth(
    token: String,
    userName: String,
    clientId: String,
    locale: String,
    password: String,
    verifyCode: String,
    url: String
): LoginResult {
    val requestBean = UserLoginRequest().apply {
        this.token = token
        sslVpn.loginAuth = LoginAuth(
            userName, password, verifyCode,
            locale, clientId, DeviceInfo(SystemInfoUtils.getUuid())
        )
    }
    val result = requestBean.postRequestSuspend(url, 6)
    return if (result is String) {
        JsonUtils.fromJson(result, LoginResult::class.java)
            ?: LoginResult(4000002)
    } else {
        LoginResult(400000)
    }
}

/**
 * Logs the user out and returns only the errorCode; any token in the reply is discarded.
 */
internal suspend fun requestLogout(
    username: String,
    token: String,
    url: String
): Int {
    val requestBean = UserLogoutRequest().apply {
        this.token = token
        sslVpn.logout.username = username
    }
    val result = requestBean.postRequestSuspend(url, 6)
    return if (result is String) {
        val result2 = JsonUtils.fromJson(result, ErrorCodeTokenResult::class.java)
        result2?.errorCode ?: 4000002
    } else {
        400000
    }
}

/**
 * Changes a password in one of two ways. When action equals
 * ResetPasswordAction.ACTION_MODIFY.action, ModifyUserPassword sends both the old and the new
 * password. Any other action sends ResetUserPassword with userName, password and action, and
 * newPassword is not used.
 */
internal suspend fun requestResetPassword(
    userName: String,
    password: String,
    token: String,
    newPassword: String,
    action: String,
    url: String
): Int {
    val str = if (action == ResetPasswordAction.ACTION_MODIFY.action) {
        val requestBean = UserModifyPassword().apply {
            this.token = token
            sslVpn.resetUserPassword = ModifyUserPassword(userName, password, newPassword, action)
        }
        JsonUtils.toJson(requestBean)
    } else {
        val requestBean = UserResetPassword().apply {
            this.token = token
            sslVpn.resetUserPassword = ResetUserPassword(userName, password, action)
        }
        JsonUtils.toJson(requestBean)
    }
    val result = str.postRequestSuspend(url, 6)
    return if (result is String) {
        val result2 = JsonUtils.fromJson(result, ErrorCodeTokenResult::class.java)
        result2?.errorCode ?: 4000002
    } else {
        400000
    }
}

/**
 * Reads the user's split DNS strategy string and returns it with the server's error code. A
 * missing error_code is treated as 4000002.
 */
internal suspend fun requestSplitDnsStrategy(
    userName: String,
    token: String,
    url: String
): Pair<Int, String> {
    val requestBean = SplitDnsStrategyRequest().apply {
        this.token = token
        sslVpn.filter = listOf(Filter(userName))
    }
    val result = requestBean.postRequestSuspend(url, 6)
    if (result is String) {
        try {
            val resultObj = JSONObject(result)
            val errCode = resultObj.optInt("error_code", 4000002)
            if (errCode != 0) {
                // A non-zero code returns at once with an empty strategy, so no ssl_vpn content is
                // read.
                return Pair(errCode, "")
            }
            val sslVpnObj = resultObj.optJSONObject("ssl_vpn")
            val splitDnsArray = sslVpnObj?.optJSONArray("split_dns")
            var splitDnsObj: JSONObject?
            var dnsStrategy: String? = null
            // Take the strategy from the first entry present
            for (i in 0 until (splitDnsArray?.length() ?: 0)) {
                splitDnsObj = splitDnsArray?.optJSONObject(i)
                // Only the first non-null array element is inspected. If it lacks the key
                // split_dns_<userName>, org.json optString yields an empty string and the loop
                // still stops there.
                if (splitDnsObj != null) {
                    dnsStrategy = splitDnsObj.optString("split_dns_$userName")
                    break
                }
            }
            return Pair(errCode, dnsStrategy ?: "")
        } catch (e: JSONException) {
            return Pair(4000002, "")
        }
    } else {
        return Pair(400000, "")
    }
}

/**
 * Checks a verification code, with the captcha and the account details, and returns the server's
 * errorCode with the token from the reply.
 */
internal suspend fun requestVerifyCode(
    account: String,
    clientId: String,
    locale: String,
    verifyType: String,
    token: String,
    verifyCode: String,
    captcha: String,
    url: String
): Pair<Int, String> {
    val requestBean = UserCheckVerifyCode().apply {
        this.token = token
        sslVpn.verifyCode = VerifyCode(verifyCode, locale, verifyType, captcha, clientId, account)
    }
    val result = requestBean.postRequestSuspend(url, 6)
    if (result is String) {
        val result2 = JsonUtils.fromJson(result, ErrorCodeTokenResult::class.java)
            ?: return getParseErrorResult()
        return Pair(result2.errorCode, result2.token)
    } else {
        return getRequestErrorResult()
    }
}
