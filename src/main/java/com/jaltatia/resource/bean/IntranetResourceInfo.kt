/*
 * Holds an intranet resource read by Gson, with JSON keys name, url and resource_picture_url
 * mapped to the fields.
 */
package com.jaltatia.resource.bean

import com.google.gson.annotations.SerializedName

class IntranetResourceInfo(
    @SerializedName("name")
    var resourceName: String = "",

    @SerializedName("url")
    var resourceUrl: String = "",

    @SerializedName("resource_picture_url")
    var pictureUrl: String = ""
)
