package com.jaltatia.resource.adapter

import android.view.View
import com.jaltatia.resource.bean.ResourceCommonInfo

/**
 * @Description : 应用长点击事件处理
 */
fun interface ItemLongClickListener {
    /**
     * @Description : // 长点击事件
     */
    fun onItemLongClick(resourceInfo: ResourceCommonInfo, view: View, itemView: View)
}
