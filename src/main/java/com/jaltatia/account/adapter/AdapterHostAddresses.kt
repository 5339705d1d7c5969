/*
 * Fills a RecyclerView with one text row per host address, numbers the rows from one, and reports
 * row taps by adapter position to a single listener.
 */
package com.jaltatia.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.StringIds
import com.jaltatia.account.ViewIds

class AdapterHostAddresses(private val hostAddresses: ArrayList<String>) :
    RecyclerView.Adapter<AdapterHostAddresses.HostAddressViewHolder>() {

    private var listener: OnHostAddressListener? = null

    interface OnHostAddressListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HostAddressViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.host_address_item_layout, parent, false)
        // The click handler is attached once per holder and reads adapterPosition and the listener
        // at click time. It therefore follows rows that move, and it works even if the listener is
        // set after binding.
        return HostAddressViewHolder(view).apply {
            itemView.setOnClickListener {
                listener?.onItemClick(adapterPosition)
            }
        }
    }

    override fun getItemCount() = hostAddresses.size

    override fun onBindViewHolder(holder: HostAddressViewHolder, position: Int) {
        // Rows are shown one-based: the address at position 0 is formatted with index 1.
        val index = position + 1
        holder.hostAddressTv.text =
            holder.itemView.context.getString(
                StringIds.account_login_link_content,
                index,
                hostAddresses[position]
            )
    }

    fun setOnHostAddressListener(onHostAddressListener: OnHostAddressListener) {
        this.listener = onHostAddressListener
    }

    class HostAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hostAddressTv: TextView = itemView.findViewById(ViewIds.host_address_tv)
    }
}
