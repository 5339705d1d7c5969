/*
 * A start and end pair of integers, defaulting to start 0 and end 1.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class Para
    (
    @SerializedName("end")
    var end: Int = 1,
    @SerializedName("start")
    var start: Int = 0
)
