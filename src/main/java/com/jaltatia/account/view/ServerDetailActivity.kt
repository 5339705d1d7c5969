/*
 * Sets the view model's server id from the intent extra and reloads the entity on every resume, so
 * the name, address and notes shown are current after an edit. The title bar opens
 * EditServerActivity for that id with request code 1. The delete text asks in a two-button dialog,
 * and on confirm the view model deletes the server and the screen closes with RESULT_OK.
 */
package com.jaltatia.account.view

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.BaseColorRes
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.StringIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.viewmodel.ServerDetailViewModel
import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.base.util.DialogUtils
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.foundation.TitleBar

/**
 * Shows the server whose id comes in the extra "server_info_id", with edit and delete.
 */
class ServerDetailActivity : BaseVMActivity<ServerDetailViewModel>() {

    override fun getLayoutResId(): Int = LayoutIds.activity_server_detail

    override fun initVM(): ServerDetailViewModel =
        ViewModelProvider(this).get(ServerDetailViewModel::class.java)

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra gives 0, which is passed to the view model unchanged.
        viewModel.setServerId(intent.getLongExtra("server_info_id", 0L))
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleBar>(ViewIds.server_detail_title_bar).run {
            setLeftBackImage { finish() }
            setTitle(getString(StringIds.account_server_vpn_server_detail))
            setRightTextWithClick(getString(StringIds.base_edit)) {
                // The shown fields are refreshed in onResume, which runs on return whatever the
                // edit screen's result was.
                startActivityForResult(
                    Intent(this@ServerDetailActivity, EditServerActivity::class.java)
                        .putExtra("server_info_id", viewModel.getServerId()), 1
                )
            }
        }
        findViewById<TextView>(ViewIds.server_detail_delete_tv).setOnClickListener {
            // Only the confirm button's lambda deletes; the screen closes right after it with
            // RESULT_OK for the caller.
            DialogUtils.showTwoButtonDialog(
                this, "", getString(StringIds.account_server_delete), true,
                getString(StringIds.account_server_button_delete), getString(StringIds.account_server_button_cancel),
                getColor(BaseColorRes.base_FF5447), getColor(BaseColorRes.base_000000_80), { _, _ ->
                    viewModel.deleteServer()
                    LoadingDialogManager.showToast(getString(StringIds.account_server_has_deleted))
                    setResult(RESULT_OK)
                    finish()
                }, null, null
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from storage on every resume, so a change saved in the edit screen shows without
        // handling the activity result.
        viewModel.loadEntity()
        val entity = viewModel.getEntity()
        findViewById<TextView>(ViewIds.server_detail_name_content_tv).text = entity.name
        findViewById<TextView>(ViewIds.server_detail_address_content_tv).text = entity.address
        findViewById<TextView>(ViewIds.server_detail_notes_content_tv).text = entity.notes
    }
}
