/*
 * Gson model with the privacy and user agreement entries; each defaults to an empty AgreementInfo
 * when constructed in Kotlin.
 */
package com.jaltatia.vpn.agreement

import com.google.gson.annotations.SerializedName

class AgreementConfig(
    @SerializedName("privacyAgreement")
    private val privacyAgreement: AgreementInfo = AgreementInfo(),
    @SerializedName("userAgreement")
    private val userAgreement: AgreementInfo = AgreementInfo()
) {

    fun getPrivacyAgreement() = privacyAgreement

    fun getUserAgreement() = userAgreement
}
