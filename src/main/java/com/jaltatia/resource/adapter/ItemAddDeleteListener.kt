package com.jaltatia.resource.adapter

import com.jaltatia.resource.bean.ResourceCommonInfo

/**
 * @Description :  添加和删除事件处理
 */
fun interface ItemAddDeleteListener {
    /**
     * @Description : 添加和删除事件
     */
    fun onItemAddDelete(resourceInfo: ResourceCommonInfo)
}
