/*
 * Gson-mapped reply holding error_code and error_msg, defaulting to 0 and an empty string.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class CreditDeviceApplyResponse(@SerializedName("error_code")
                                var errorCode:Int =0,
                                @SerializedName("error_msg")
                                var errorMsg:String ="")
