/*
 * Reply to the approval-state request, carrying an error code and message plus the approval_status
 * list, which defaults to an empty list rather than null.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class CreditDeviceApplyStateResponse(

    @SerializedName("error_code")
    var errorCode : Int = 0,

    @SerializedName("error_msg")
    var errorMsg: String = "",

    @SerializedName("approval_status")
    var approvalStatusList: ArrayList<CreditDeviceApplyApprovalStatus> = ArrayList<CreditDeviceApplyApprovalStatus>()

)
