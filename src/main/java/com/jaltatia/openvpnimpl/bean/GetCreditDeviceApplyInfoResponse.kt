/*
 * Reply to the apply-info request, with an error code and message plus the apply_info object
 * holding the device name and reason.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class GetCreditDeviceApplyInfoResponse(

    @SerializedName("error_code")
    var errorCode : Int = 0,

    @SerializedName("error_msg")
    var errorMsg: String = "",

    @SerializedName("apply_info")
    var applyInfo: GetCreditDeviceApplyInfoResponseApplyInfo = GetCreditDeviceApplyInfoResponseApplyInfo()

)
