/*
 * Sets the view model's server id from the intent and loads that entity; a non-zero id fills the
 * name, address and notes fields for editing. The title bar's save action trims and checks the
 * name and address, and each check shows or hides its hint text. Only when both checks pass are
 * the values handed to the view model, a toast shown and the screen closed with RESULT_OK.
 */
package com.jaltatia.account.view

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.StringIds
import com.jaltatia.account.ViewIds
import com.jaltatia.account.util.checkInputValidity
import com.jaltatia.account.viewmodel.ServerDetailViewModel
import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.foundation.TitleBar
import com.jaltatia.foundation.input.TPEditTextValidator.SanityCheckResult

/**
 * Adds a server, or edits the one whose id comes in the extra "server_info_id".
 */
class EditServerActivity : BaseVMActivity<ServerDetailViewModel>() {

    override fun getLayoutResId(): Int = LayoutIds.activity_edit_server

    override fun initVM(): ServerDetailViewModel =
        ViewModelProvider(this).get(ServerDetailViewModel::class.java)

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra gives 0, which this screen treats as adding a new server.
        viewModel.setServerId(intent.getLongExtra("server_info_id", 0L))
        viewModel.loadEntity()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Uses the id set in initData; zero picks the add title and a null id for saveServer.
        val editing = viewModel.getServerId() != 0L
        findViewById<TitleBar>(ViewIds.edit_server_title_bar).run {
            setLeftBackImage { finish() }
            setTitle(getString(if (editing) StringIds.account_server_edit_vpn_server else StringIds.account_server_add_vpn_server))
            setRightTextWithClick(getString(StringIds.common_save)) { save(editing) }
        }
        if (editing) {
            val entity = viewModel.getEntity()
            findViewById<EditText>(ViewIds.edit_server_name_et).setText(entity.name)
            findViewById<EditText>(ViewIds.edit_server_address_et).setText(entity.address)
            findViewById<EditText>(ViewIds.edit_server_notes_et).setText(entity.notes)
        }
    }

    private fun save(editing: Boolean) {
        // Name and address are trimmed before checking and saving; notes are stored exactly as
        // typed.
        val name = findViewById<EditText>(ViewIds.edit_server_name_et).text.toString().trim()
        val address = findViewById<EditText>(ViewIds.edit_server_address_et).text.toString().trim()
        val notes = findViewById<EditText>(ViewIds.edit_server_notes_et).text.toString()
        // A blank name is allowed: the server screens show the address in its place.
        val nameValid = name.isEmpty() || showCheck(ViewIds.edit_server_name_hint_tv, checkInputValidity(name, "server_name"))
        // The address is checked even when the name failed, so its hint also updates on the same
        // tap.
        val addressValid = showCheck(ViewIds.edit_server_address_hint_tv, checkInputValidity(address, "server_address"))
        if (!nameValid || !addressValid) {
            return
        }
        // A null id asks the view model to add a server; an edit passes the existing id.
        viewModel.saveServer(if (editing) viewModel.getServerId() else null, name, address, notes)
        LoadingDialogManager.showToast(getString(if (editing) StringIds.account_server_has_modified else StringIds.account_server_has_added))
        // ServerDetailActivity opens this screen for a result with request code 1, so the caller
        // can see RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Error code 0 means the value passed: the hint is hidden and true is returned. Any other code
     * shows the error message and returns false.
     */
    private fun showCheck(hintId: Int, result: SanityCheckResult): Boolean {
        findViewById<TextView>(hintId).run {
            text = result.errorMsg
            visibility = if (result.errorCode == 0) View.GONE else View.VISIBLE
        }
        return result.errorCode == 0
    }
}
