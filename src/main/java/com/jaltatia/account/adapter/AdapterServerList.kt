/*
 * Adapts a list of stored server entries to rows that show the name and a selection check box,
 * with dividers drawn so the list reads as one bordered block. Row taps, long presses, next-icon
 * taps and check-box-area taps all go to one listener with the row position. A touch listener
 * records the finger's screen position first, so the long-press callback can receive it. Each bind
 * resets the views and listeners because holders are reused.
 */
package com.jaltatia.account.adapter

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.ViewIds
import com.jaltatia.base.entity.storage.database.ServerInfoEntity

class AdapterServerList(private val serverInfoList: ArrayList<ServerInfoEntity>) :
    RecyclerView.Adapter<AdapterServerList.ServerListViewHolder>() {

    private var serverListListener: OnServerListListener? = null
    /**
     * Shared by every row: these hold the last raw screen coordinates of any touch on any row, and
     * whichever long click follows reads them.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f

    interface OnServerListListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(view: View, position: Int, rawX: Float, rawY: Float)
        fun onCheckClick(position: Int)
        fun onNextClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.server_list_item_layout,
            parent,
            false
        )

        return ServerListViewHolder(view)
    }

    override fun onBindViewHolder(holder: ServerListViewHolder, position: Int) {
        holder.bind(position)
        holder.bindClickListeners(position)
    }

    override fun getItemCount() = serverInfoList.size

    fun setOnServerListListener(onServerListListener: OnServerListListener) {
        this.serverListListener = onServerListListener
    }

    inner class ServerListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Runs on each bind and replaces earlier listeners; the lambdas capture the position
         * passed in rather than reading it at click time.
         */
        fun bindClickListeners(position: Int) {
            with(itemView) {
                setOnClickListener { _ ->
                    serverListListener?.onItemClick(position)
                }
                // Remember the touch point so the long-click callback can position a popup there
                setOnTouchListener { v, event ->
                    touchX = event.rawX
                    touchY = event.rawY
                    // Returning false leaves the event unconsumed, so the normal click and
                    // long-click handling still runs.
                    false
                }
                setOnLongClickListener { v ->
                    serverListListener?.onItemLongClick(v, position, touchX, touchY)
                    // Returning true marks the long press as handled, so no ordinary click is
                    // reported when the finger lifts.
                    true
                }
            }

            itemView.findViewById<ImageView>(ViewIds.server_list_item_next_iv).setOnClickListener { v ->
                serverListListener?.onNextClick(position)
            }

            // Only the click area gets a listener; the check box itself just shows
            // entity.isSelected as set in bind.
            itemView.findViewById<View>(ViewIds.server_list_item_check_box_click_area).setOnClickListener { _ ->
                serverListListener?.onCheckClick(position)
            }

        }

        fun bind(position: Int) {
            val entity = serverInfoList[position]
            itemView.apply {
                findViewById<TextView>(ViewIds.server_list_item_address_tv).apply {
                    text = entity.name
                }

                findViewById<CheckBox>(ViewIds.server_list_item_check_box).apply {
                    isChecked = entity.isSelected
                }

                // Defaults are restored first because a recycled holder may still carry the
                // dividers of a first or last row.
                findViewById<View>(ViewIds.server_list_item_top_divider).apply {
                    visibility = View.GONE
                }

                findViewById<View>(ViewIds.server_list_item_bottom_incomplete_divider).apply {
                    visibility = View.VISIBLE
                }

                findViewById<View>(ViewIds.server_list_item_bottom_complete_divider).apply {
                    visibility = View.GONE
                }

                // With three entries, row 0 gets a top divider and an incomplete bottom, row 1
                // only the incomplete bottom, and row 2 the complete bottom. A single entry gets
                // both the top and the complete bottom.
                if (position == 0) {
                    findViewById<View>(ViewIds.server_list_item_top_divider).apply {
                        visibility = View.VISIBLE
                    }
                }

                if (position == serverInfoList.size - 1) {
                    findViewById<View>(ViewIds.server_list_item_bottom_incomplete_divider).apply {
                        visibility = View.GONE
                    }
                    findViewById<View>(ViewIds.server_list_item_bottom_complete_divider).apply {
                        visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
