/*
 * Gson-mapped resource record; the JSON key dport fills port and picture_url fills pictureUrl,
 * while the other keys match field names.
 */
package com.jaltatia.openvpnimpl.bean

import com.google.gson.annotations.SerializedName

class InternetResourceResult(
    var name: String = "",
    var content: String = "",

    @SerializedName("dport")
    var port: String = "",

    var type: String = "",

    /**
     * 网页图片地址
     */
    @SerializedName("picture_url")
    var pictureUrl: String = ""

)
