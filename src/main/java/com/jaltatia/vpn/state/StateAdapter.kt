/*
 * Shows connection details as rows of a string-resource label and a value text, where row 0 is a
 * tappable link row and the rest are plain rows. For plain rows, isConnected and the position
 * decide formatting: rows 2 and 3 go through state_speed, rows 4 and 5 through state_byte after
 * rounding down, and when disconnected every plain row shows the state_disconnect_default text.
 * Tapping row 0 opens a dialog listing VPNControlContext.ipList through a LinkSelectedAdapter that
 * reports picks to linkSelectedListener. The dialog field holds the open dialog and is reset on
 * dismiss.
 */
package com.jaltatia.vpn.state

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.base.util.DialogUtils
import com.jaltatia.openvpnimpl.home.VPNControlContext
import com.jaltatia.vpn.R
import com.jaltatia.vpn.ViewIds

class StateAdapter(dataList: MutableList<Pair<Int, String>>, isConnected: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * items and isConnected are public vars; new values only show once the adapter is notified of
     * a change.
     */
    var items = dataList
    var isConnected = isConnected
    /**
     * Non-null only while a link dialog is open; the dismiss listener clears it.
     */
    var dialog: AlertDialog? = null
    private var linkSelectedAdapter: LinkSelectedAdapter? = null
    /**
     * Handed to each new LinkSelectedAdapter when the dialog is built, so it must be set before
     * row 0 is tapped.
     */
    var linkSelectedListener: LinkSelectedAdapter.ItemClickListener? = null

    init {
        VPNControlContext.getInstance().vpnStatus
    }

    class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val leftText: TextView = itemView.findViewById(ViewIds.left_tv)
        val rightText: TextView = itemView.findViewById(ViewIds.right_tv)
        val divider: View = itemView.findViewById(ViewIds.item_divider)
    }

    class LinkSelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val leftText: TextView = itemView.findViewById(ViewIds.link_selection_left_tv)
        val rightText: TextView = itemView.findViewById(ViewIds.link_selection_right_tv)

        init {
            itemView.findViewById<View>(ViewIds.link_selection_item_divider)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // 1000 is the type getItemViewType returns for position 0; any other type gets the plain
        // row layout.
        if (viewType == 1000) {
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.listitem_link_selection, parent, false)
            viewHolder = LinkSelectionViewHolder(layout)
        } else {
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.listitem_normal, parent, false)
            viewHolder = NormalViewHolder(layout)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is LinkSelectionViewHolder) {
            holder.leftText.text = context.getString(items[position].first)
            holder.leftText.text = context.getString(items[position].first)
            holder.leftText.setTextColor(context.resources.getColor(R.color.state_text))
            holder.leftText.paint.typeface = Typeface.DEFAULT_BOLD
            holder.rightText.text = items[position].second

            holder.itemView.setBackgroundResource(R.drawable.base_selector_common_press_item)
            // The click listener is replaced on every bind and opens the dialog with the row's own
            // context.
            holder.itemView.setOnClickListener {
                showLinkSelectionDialog(context)
            }
        } else if (holder is NormalViewHolder) {
            holder.leftText.text = context.getString(items[position].first)
            holder.leftText.setTextColor(context.resources.getColor(R.color.state_text))
            holder.leftText.paint.typeface = Typeface.DEFAULT_BOLD

            if (isConnected) {
                if (position in 2..3) {
                    // A value equal to state_disconnect_default is shown as it is; any other value
                    // is formatted.
                    if (items[position].second == context.getString(R.string.state_disconnect_default)) {
                        holder.rightText.text = items[position].second
                    } else {
                        holder.rightText.text = context.getString(R.string.state_speed, items[position].second)
                    }
                    holder.divider.visibility = View.VISIBLE
                } else if (position == 4) {
                    if (items[position].second == context.getString(R.string.state_disconnect_default)) {
                        holder.rightText.text = items[position].second
                    } else {
                        holder.rightText.text = context.getString(R.string.state_byte, Math.floor(items[position].second.toDouble()).toInt().toString())
                    }

                    holder.divider.visibility = View.VISIBLE
                } else if (position == 5) {
                    if (items[position].second == context.getString(R.string.state_disconnect_default)) {
                        holder.rightText.text = items[position].second
                    } else {
                        holder.rightText.text = context.getString(R.string.state_byte, Math.floor(items[position].second.toDouble()).toInt().toString())
                    }
                    // Row 5 hides its divider in both connection states; every other plain row
                    // shows it.
                    holder.divider.visibility = View.GONE
                } else {
                    holder.rightText.text = items[position].second
                    holder.divider.visibility = View.VISIBLE
                }
            } else {
                // When disconnected the stored values are ignored and only the default text is
                // shown.
                if (position == 5) {
                    holder.rightText.text = context.getString(R.string.state_disconnect_default)
                    holder.divider.visibility = View.GONE
                } else {
                    holder.rightText.text = context.getString(R.string.state_disconnect_default)
                    holder.divider.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 uses the link-selection layout.
        return if (position == 0) {
            1000
        } else {
            1001
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun showLinkSelectionDialog(context: Context) {
        // A second tap while the dialog is showing does nothing, so one dialog is open at a time.
        if (dialog?.isShowing == true) {
            return
        }

        val layout = LayoutInflater.from(context).inflate(R.layout.layout_link_selection_choose_dialog, null)
        setupLinkSelection(layout)

        layout.findViewById<TextView>(ViewIds.link_selection_cancel_tv).setOnClickListener {
            // Dismissing fires the dismiss listener set below, which clears the field.
            dialog?.dismiss()
        }

        // The dismiss listener nulls the field so the next tap on row 0 can open a new dialog.
        dialog = DialogUtils.showViewDialog(context, layout).apply {
            setOnDismissListener {
                dialog = null
            }
        }
    }

    private fun setupLinkSelection(view: View) {
        // A fresh LinkSelectedAdapter is built for each dialog, and ipList is assigned to it as
        // the list itself, not as a copy.
        val vpnControlContext = VPNControlContext.getInstance() as VPNControlContext
        val link = vpnControlContext.ipList
        linkSelectedAdapter = LinkSelectedAdapter()
        linkSelectedAdapter?.dataList = link

        val listener = linkSelectedListener
        // Without a listener the rows are still shown, but taps are not reported.
        if (listener != null) {
            linkSelectedAdapter?.listener = listener
        }

        val recyclerView = view.findViewById<RecyclerView>(ViewIds.link_selection_rv)
        val linearLayoutManager = LinearLayoutManager(view.context)
        recyclerView.layoutManager  = linearLayoutManager
        recyclerView.adapter = linkSelectedAdapter
    }
}
