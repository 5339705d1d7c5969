package com.jaltatia.resource.adapter

import com.jaltatia.resource.bean.ResourceCommonInfo

/**
 * @Description : 应用单击事件处理
 */
fun interface ItemClickListener {
    /**
     * @Description : 单击事件
     */
    fun onItemClick(resourceInfo: ResourceCommonInfo)
}
