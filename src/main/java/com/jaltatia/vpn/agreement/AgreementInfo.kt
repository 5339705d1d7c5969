/*
 * Gson model for one agreement. It keeps only versionCode and agreementUrl; updateTime and notes
 * are constructor parameters and are not stored.
 */
package com.jaltatia.vpn.agreement

import com.google.gson.annotations.SerializedName

class AgreementInfo(
    updateTime: Long = 0,
    @SerializedName("versionCode")
    private val versionCode: Int = 0,
    @SerializedName("agreementUrl")
    private val agreementUrl: String = "",
    notes: String = ""
) {

    fun getAgreementUrl() = agreementUrl

    fun getVersionCode() = versionCode
}
