/*
 * Callback used when a resource's icon file is missing locally.
 */
package com.jaltatia.resource.adapter

import com.jaltatia.resource.bean.ResourceCommonInfo

interface ItemPicFallbackListener {
    /**
     * 图片缺失
     */
    fun onLoadCallBack(info: ResourceCommonInfo, imagePath: String)
}
