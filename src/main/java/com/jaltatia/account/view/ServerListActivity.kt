/*
 * Shows the saved servers in a RecyclerView whose adapter is built on the view model's
 * serverInfoList itself, and swaps between that list and an empty-state layout depending on
 * whether the list is empty. The activity is the adapter's listener: a tap or next-arrow opens the
 * detail screen, a long press offers deletion behind a confirmation dialog, and a check tap moves
 * the selection and stores the chosen id in preferences. Adding and editing happen in other
 * activities started for a result. When either returns, updateViewState reloads the list, resets
 * visibility and redraws every row.
 */
package com.jaltatia.account.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.account.BaseColorRes
import com.jaltatia.account.DrawableIds
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.StringIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.adapter.AdapterServerList
import com.jaltatia.account.viewmodel.ServerListViewModel
import com.jaltatia.base.util.DialogUtils
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.base.util.database.PreferenceUtils
import com.jaltatia.base.widget.AnchorPopupWindow
import com.jaltatia.foundation.TitleBar
import com.jaltatia.openvpnimpl.home.VPNBaseActivity

class ServerListActivity : VPNBaseActivity<ServerListViewModel>(),
    AdapterServerList.OnServerListListener {
    /**
     * Holds the delete confirmation while it is open; the guard in showDeleteDialog uses it to
     * stop a second dialog stacking on the first.
     */
    private var alertDialog: AlertDialog? = null

    override fun getLayoutResId(): Int = LayoutIds.activity_server_list

    override fun initData(savedInstanceState: Bundle?) {
        // Loaded before the adapter is built, because the adapter receives this list object. Later
        // refreshes only call notifyDataSetChanged, so they show new data only if loadServerList
        // updates this same list instance.
        viewModel.loadServerList()
        findViewById<RecyclerView>(ViewIds.server_list_recycler_view).run {
            // 设置适配器
            adapter = AdapterServerList(viewModel.serverInfoList)
            (adapter as? AdapterServerList)?.setOnServerListListener(this@ServerListActivity)
            // 设置布局管理器
            layoutManager = LinearLayoutManager(this@ServerListActivity)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleBar>(ViewIds.server_list_title_bar).run {
            setLeftBackImage {
                onBackPressed()
            }
            setTitle(getString(StringIds.account_server_select_server))
            setRightImage(DrawableIds.add_black_normal) {
                // Uses the add request code, so onActivityResult reloads the list when the editor
                // returns.
                startActivityForResult(
                    Intent(this@ServerListActivity, EditServerActivity::class.java),
                    REQUEST_CODE_ADD_SERVER
                )
            }
        }
        // 根据服务器列表数据，更新RecyclerView和空状态布局的可见性
        findViewById<RecyclerView>(ViewIds.server_list_recycler_view).visibility =
            if (viewModel.serverInfoList.isEmpty()) View.GONE else View.VISIBLE
        findViewById<ConstraintLayout>(ViewIds.server_list_empty_cl).visibility =
            if (viewModel.serverInfoList.isEmpty()) View.VISIBLE else View.GONE

        findViewById<TextView>(ViewIds.server_list_add_server_tv).setOnClickListener {
            startActivityForResult(
                Intent(this, EditServerActivity::class.java),
                REQUEST_CODE_ADD_SERVER
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes reload regardless of resultCode, so a cancelled add or edit also triggers a
        // reload; any other request code is ignored.
        if (requestCode == REQUEST_CODE_EDIT_SERVER || requestCode == REQUEST_CODE_ADD_SERVER) {
            // 根据服务器列表数据，更新RecyclerView和空状态布局的可见性
            updateViewState()
        }
    }

    /**
     * Order matters: the list is reloaded first, so the visibility checks and the adapter redraw
     * both see the current data.
     */
    private fun updateViewState() {
        // 根据服务器列表数据，更新RecyclerView和空状态布局的可见性
        viewModel.loadServerList()
        findViewById<RecyclerView>(ViewIds.server_list_recycler_view).run {
            visibility = if (viewModel.serverInfoList.isEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<ConstraintLayout>(ViewIds.server_list_empty_cl).visibility =
            if (viewModel.serverInfoList.isEmpty()) View.VISIBLE else View.GONE
        // 通知适配器刷新数据列表项变化
        findViewById<RecyclerView>(ViewIds.server_list_recycler_view).adapter?.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int) {
        openServerDetail(position)
    }

    /**
     * The popup is anchored at the touch point inside the pressed row. The whole inflated layout
     * is the click target, so a tap anywhere in it closes the popup and asks to delete the row
     * that was long-pressed.
     */
    override fun onItemLongClick(viewClicked: View, position: Int, x: Float, y: Float) {
        //显示popupWindow
        LayoutInflater.from(this).inflate(LayoutIds.server_list_operate_layout, null).run {
            val operateWindow =
                AnchorPopupWindow(this@ServerListActivity, this, viewClicked, x.toInt(), y.toInt())
            setOnClickListener {
                operateWindow.dismiss()
                showDeleteDialog(position)
            }
        }
    }

    override fun onNextClick(position: Int) {
        openServerDetail(position)
    }

    /**
     * Example: rows A (selected), B, C and a tap on C's check. C's id becomes selectedServerId and
     * is saved, A is cleared, C is marked, and every row redraws.
     */
    override fun onCheckClick(position: Int) {
        //修改参数：更换服务器列表对应的isSelected参数
        viewModel.selectedServerId = viewModel.serverInfoList[position].serverInfoId
        // Stored under the same key that openServerDetail uses for its extra.
        PreferenceUtils.putLong(
            "server_info_id", viewModel.selectedServerId
        )
        // Only the first selected item is cleared. If the tapped row was already selected, it is
        // cleared here and set again on the next line, leaving it unchanged. With no selection,
        // find returns null and nothing is cleared.
        viewModel.serverInfoList.find { it.isSelected }?.isSelected = false
        viewModel.serverInfoList[position].isSelected = true
        findViewById<RecyclerView>(ViewIds.server_list_recycler_view).adapter?.notifyDataSetChanged()
    }

    private fun openServerDetail(position: Int) {
        val intent = Intent(this, ServerDetailActivity::class.java)
        // The detail screen receives the server's id, not its list position.
        intent.putExtra("server_info_id", viewModel.serverInfoList[position].serverInfoId)
        startActivityForResult(intent, REQUEST_CODE_EDIT_SERVER)
    }

    private fun showDeleteDialog(position: Int) {
        // Returns early while a confirmation is still showing, so repeated long-press deletes open
        // only one dialog.
        if (alertDialog?.isShowing == true) return
        // The positive-button callback removes the row, refreshes the screen and then shows a
        // toast. The final callback clears alertDialog so that a later delete can open a new
        // dialog.
        alertDialog = DialogUtils.showTwoButtonDialog(
            this@ServerListActivity, "", getString(StringIds.account_server_delete),
            true, getString(StringIds.account_server_button_delete),
            getString(StringIds.account_server_button_cancel),
            getColor(BaseColorRes.base_FF5447), getColor(BaseColorRes.base_000000_80), { _, _ ->
                //删除参数：删除列表中position对应的item
                viewModel.removeServerAt(position)
                // 根据服务器列表数据，更新RecyclerView和空状态布局的可见性
                updateViewState()
                LoadingDialogManager.showToast(getString(StringIds.account_server_has_deleted))
            }, null, {
                alertDialog = null
            })
    }

    companion object {
        /**
         * Both codes are checked in onActivityResult to decide whether to reload.
         */
        private const val REQUEST_CODE_EDIT_SERVER = 1
        private const val REQUEST_CODE_ADD_SERVER = 2
    }

    /**
     * Scoped to this activity, so the list and selectedServerId survive configuration changes.
     */
    override fun initVM(): ServerListViewModel =
        ViewModelProvider(this).get(ServerListViewModel::class.java)

    /**
     * Nothing is observed: the list is read directly after each loadServerList call.
     */
    override fun startObserve() {}


}
