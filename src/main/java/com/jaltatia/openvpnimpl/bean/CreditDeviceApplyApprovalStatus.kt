/*
 * Gson record of one approval step with its time and status, all strings defaulting to empty.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class CreditDeviceApplyApprovalStatus(
    @SerializedName("step")
    var step:String ="",
    @SerializedName("time")
    var time:String ="",
    @SerializedName("status")
    var status:String =""
)
