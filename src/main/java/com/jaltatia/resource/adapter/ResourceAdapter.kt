/*
 * Shows a list of ResourceCommonInfo entries in a RecyclerView as tiles, each with a name, an icon
 * and an optional add/delete badge. onCreateViewHolder inflates a tile and attaches its click
 * handlers once. onBindViewHolder then fills the tile: entries of type 100 get a fixed add icon,
 * and the others go through loadIcon, which tries a local image file and otherwise uses a default
 * icon or the fallback listener. Click handlers look up the holder's position only when tapped and
 * pass the matching entry to the listener set by the setters. moveItem keeps the backing list in
 * the same order as drag reordering.
 */
package com.jaltatia.resource.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.base.util.GlideImageLoader
import com.jaltatia.base.util.FileUtils
import com.jaltatia.resource.ResourceDrawables
import com.jaltatia.resource.ResourceLayouts
import com.jaltatia.resource.ViewIds
import com.jaltatia.resource.bean.ResourceCommonInfo
import com.jaltatia.resource.bean.ResourceViewType
import com.jaltatia.resource.repository.ResourceDataRepository
import java.io.File
import java.util.Collections

/**
 * @Description : 资源状态栏和列表Adapter
 */
class ResourceAdapter(private val context: Context,
                      private val resourceInfoList: List<ResourceCommonInfo>,
                      private val viewType : ResourceViewType,
                      private val showAddDelete: Boolean = false,
                      private val picFallbackListener: ItemPicFallbackListener? = null) :
        RecyclerView.Adapter<ResourceAdapter.ResourceViewHolder>() {

    /**
     * The click lambdas read these listener fields only when a tap happens, so a setter called
     * after holders already exist still takes effect.
     */
    private var addDeleteListener: ItemAddDeleteListener? = null

    private var itemClickListener: ItemClickListener? = null

    private var itemLongClickListener : ItemLongClickListener? = null

    /**
     * @Description : 更新数据
     * @param fromPosition 第一个元素位置
     * @param toPosition 第二个元素位置
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        // The backing list must be reordered too, otherwise the next bind or click would read the
        // entry at its old position. The item moves and the ones between shift by one, as the
        // view shows it.
        notifyItemMoved(fromPosition,toPosition)
        // The sublist covers both positions and every item between them, and the rotation writes
        // through to the constructor's list, so that list must allow set. Example: a moves from 1
        // to 3 in [x,a,b,c]. The sublist [a,b,c] rotates by -1 to [b,c,a], which gives [x,b,c,a].
        Collections.rotate(resourceInfoList.subList(minOf(fromPosition, toPosition), maxOf(fromPosition, toPosition) + 1), if (fromPosition < toPosition) -1 else 1)
    }

    override fun getItemCount(): Int {
        return resourceInfoList.size
    }

    /**
     * @Description : 绑定item布局数据
     */
    override fun onBindViewHolder(holder: ResourceViewHolder, position: Int) {
        // Only entries whose resourceType is 100 skip icon loading and the add/delete badge, and
        // they are handed to bindAddItem.
        val pos = position
        val resourceCommonInfo = resourceInfoList[pos]
        //name
        holder.nameText.text = resourceCommonInfo.resourceName
        //add
        if(resourceCommonInfo.resourceType == 100){
            bindAddItem(holder, resourceCommonInfo)
            return
        }
        //icon
        loadIcon(resourceCommonInfo, holder.iconImage)
        //add and delete
        bindAddDeleteIcon(holder, resourceCommonInfo)
    }

    /**
     * 设置“添加”按钮的显示
     */
    private fun bindAddItem(holder: ResourceViewHolder, info: ResourceCommonInfo) {
        // The badge is hidden explicitly because a recycled holder may still show the badge from a
        // previous entry.
        val iconRes = ResourceDrawables.base_add
        holder.iconImage.setImageResource(iconRes)
        holder.addDeleteIcon.visibility = View.GONE
    }

    /**
     * 加载资源图标：先显示默认图标，非自定义资源且图片在本地存在时按格式加载，不存在时交给回调处理
     */
    private fun loadIcon(info: ResourceCommonInfo, imageView: ImageView) {
        // The default icon is set first so that a recycled view never keeps the previous entry's
        // image, even when a later step returns early or loads asynchronously.
        val defaultIcon = ResourceDrawables.resource_link
        imageView.setImageResource(defaultIcon)

        // User-defined entries and entries with an empty picture path keep the default icon.
        if (info.isUserDefined || info.resourcePicUrl.isEmpty()) return

        // The picture path is relative to the repository base path. Example: "icons/a.png" becomes
        // base path + separator + "icons/a.png".
        val imagePath = ResourceDataRepository.getBasePath() + File.separator + info.resourcePicUrl
        if (FileUtils.fileExists(imagePath)) {
            loadIconByExtension(imagePath, imageView)
        } else if (picFallbackListener == null){
            imageView.setImageResource(defaultIcon)
        } else {
            picFallbackListener.onLoadCallBack(info, imagePath)
        }
    }

    /**
     * 根据文件扩展名使用Glide加载对应格式的图片
     */
    private fun loadIconByExtension(imagePath: String, imageView: ImageView) {
        // The extension is the text after the last dot, lowercased, or empty when there is no dot.
        // Examples: "x/A.PNG" gives "png", and "x/icon" gives "", which falls to the default icon.
        val fileType = imagePath.substringAfterLast(".", "").lowercase()
        when (fileType) {
            "jpg" -> GlideImageLoader.showImageWithListener(
                context, ResourceDrawables.resource_link, imagePath, imageView,
                ResourceDrawables.resource_link)
            "png" -> GlideImageLoader.showImageWithListener(
                context, ResourceDrawables.resource_link, imagePath, imageView,
                ResourceDrawables.resource_link)
            "gif" -> GlideImageLoader.showImage(
                context, imagePath, imageView, 0, ResourceDrawables.resource_link)
            "svg" -> GlideImageLoader.showSvgImage(
                context, imagePath, imageView, ResourceDrawables.resource_link)
            else -> imageView.setImageResource(ResourceDrawables.resource_link)
        }
    }

    /**
     * 设置“添加/删除”图标的显示与类型
     */
    private fun bindAddDeleteIcon(holder: ResourceViewHolder, info: ResourceCommonInfo) {
        // Visibility is reset on every bind because holders are recycled across entries.
        holder.addDeleteIcon.visibility = if (showAddDelete) View.VISIBLE else View.GONE
        if (!showAddDelete) return

        // The common-used list shows a delete badge. Other lists show an add badge, except on
        // entries that are already common used.
        if (viewType == ResourceViewType.COMMON_USED_RECYCLER_VIEW) {
            holder.addDeleteIcon.setImageResource(ResourceDrawables.base_delete_tool)
        } else {
            holder.addDeleteIcon.setImageResource(ResourceDrawables.base_add_tool)
            if (info.isCommonUsed) {
                holder.addDeleteIcon.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourceViewHolder {
        // The view is inflated with attachToRoot set to false because RecyclerView attaches item
        // views itself.
        val view = LayoutInflater.from(parent.context).inflate(ResourceLayouts.resource_item_view,parent,false)
        val resourceViewHolder = ResourceViewHolder(view)
        // Handlers are attached here once per holder, not on every bind.
        addClickEvent(resourceViewHolder)
        return resourceViewHolder
    }

    /**
     * @Description : 资源ViewHolder
     */
    class ResourceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The three child views are looked up once when the holder is created and reused on each
         * bind.
         */
        val iconImage: ImageView = itemView.findViewById(ViewIds.resource_item_icon_img)
        val nameText: TextView = itemView.findViewById(ViewIds.resource_item_name_tv)
        val addDeleteIcon: ImageView = itemView.findViewById(ViewIds.resource_item_add_and_delete_icon_img)
    }


    /**
     * @Description : 实现设置普通应用添加和删除的方法，
     */
    fun setAddDeleteListener(listener: ItemAddDeleteListener) {
        this.addDeleteListener = listener
    }

    /**
     * @Description : 实现设置普通应用点击和长按点击方法
     */
    fun setItemClickListener(listener: ItemClickListener) {
        this.itemClickListener = listener
    }

    fun setItemLongClickListener(listener: ItemLongClickListener) {
        this.itemLongClickListener = listener
    }

    /**
     * @Description : 资源列表点击和长按单击事件
     */
    private fun addClickEvent(viewHolder: ResourceViewHolder) {
        //add
        if(showAddDelete){
            // The badge handler exists only when showAddDelete is set. showAddDelete is fixed for
            // the adapter's lifetime, so this matches bindAddDeleteIcon.
            viewHolder.addDeleteIcon.setOnClickListener {
                val pos = viewHolder.adapterPosition
                // A holder whose entry has been removed, or is not yet laid out, reports
                // NO_POSITION, and the tap is dropped.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                addDeleteListener?.onItemAddDelete(resourceInfoList[pos])
            }
        }
        //click
        viewHolder.iconImage.setOnClickListener {
            // The position is read when the tap happens rather than captured at bind time, so taps
            // stay correct after moveItem.
            val pos = viewHolder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            itemClickListener?.onItemClick(resourceInfoList[pos])
        }
        //long click
        viewHolder.iconImage.setOnLongClickListener{
            // Returning false leaves the long press unhandled when no listener is set or the item
            // is being removed.
            val pos = viewHolder.adapterPosition
            if(itemLongClickListener == null || pos == RecyclerView.NO_POSITION) {
                return@setOnLongClickListener false
            }
            val resourceCommonInfo = resourceInfoList[pos]
            itemLongClickListener?.onItemLongClick(resourceCommonInfo,it,viewHolder.itemView)
            // Returning true consumes the long press.
            true
        }
    }
}
