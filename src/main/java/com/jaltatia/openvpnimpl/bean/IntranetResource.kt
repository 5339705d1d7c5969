/*
 * Plain holder for an intranet resource's name, type, port, URL and picture URL; every field is a
 * string defaulting to empty.
 */
package com.jaltatia.openvpnimpl.bean

class IntranetResource(
    /**
     * 资源名称
     */
    var resourceName: String = "",

    var resourceType: String = "",
    var resourcePort: String = "",

    /**
     * 网页资源请求地址
     */
    var resourceUrl: String = "",

    /**
     * 网页图片地址
     */
    var pictureUrl: String = ""
)
