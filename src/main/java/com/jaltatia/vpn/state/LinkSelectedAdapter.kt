/*
 * Lists strings as numbered rows and reports taps, by adapter position, to an optional listener.
 * Replacing dataList redraws the whole list, and each row's text is built from the
 * link_selection_item string with a one-based number and the entry.
 */
package com.jaltatia.vpn.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.vpn.R
import com.jaltatia.vpn.ViewIds

class LinkSelectedAdapter : RecyclerView.Adapter<LinkSelectedAdapter.LinkSelectedItemViewHolder>() {
    var dataList: ArrayList<String> = ArrayList()
        set(value) {
            // Assigning a new list triggers notifyDataSetChanged; changing the current list in
            // place does not.
            field = value
            notifyDataSetChanged()
        }

    var listener: ItemClickListener? = null

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    class LinkSelectedItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(ViewIds.link_selection_item_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkSelectedItemViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.listitem_link_selection_item, parent, false)
        val viewHolder = LinkSelectedItemViewHolder(layout)

        viewHolder.itemView.setOnClickListener {
            // The position is read at click time from adapterPosition, so it follows moves, but it
            // can be NO_POSITION (-1) while a removal is pending.
            listener?.onItemClick(viewHolder.adapterPosition)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: LinkSelectedItemViewHolder, position: Int) {
        // The number is one-based: the entry at position 2 is shown as number 3.
        holder.textView.text = holder.itemView.context.getString(R.string.link_selection_item, position + 1, dataList[position])
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
