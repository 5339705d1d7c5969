/*
 * Shows the address of the view model's current server, reloaded on every resume so a choice made
 * in the server list appears on return. Connect splits the address into host and port, passes them
 * to the VPN control context, shows a loading dialog and asks the view model for the module spec.
 * The observed result code then opens login with the same port or shows an error message. The port
 * is kept across recreation through the saved state, because the result handler needs it after
 * connect has returned.
 */
package com.jaltatia.account.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.account.LayoutIds
import com.jaltatia.account.StringIds
import com.jaltatia.account.databinding.ActivityServerConfigureBinding
import com.jaltatia.account.util.splitServerAddress
import com.jaltatia.account.viewmodel.ServerConfigViewModel
import com.jaltatia.base.error.ErrorMessages
import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.base.util.LoadingDialogManager
import com.jaltatia.openvpnimpl.home.VPNControlContext

/**
 * Shows the current server; its address row opens the server list, and Connect asks the gateway at that
 * address for its module spec before the login screen opens.
 */
class ServerConfigActivity : BaseVMActivity<ServerConfigViewModel>() {

    private lateinit var binding: ActivityServerConfigureBinding
    /**
     * Default port used when the address has no port part or one that is not a number; the value
     * set by connect is read again when the result arrives.
     */
    private var port = 1194

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ServerConfigActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int = LayoutIds.activity_server_configure

    override fun initVM(): ServerConfigViewModel =
        ViewModelProvider(this).get(ServerConfigViewModel::class.java)

    override fun initData(savedInstanceState: Bundle?) {
        // Restores the port from the saved state; on a first start the default stays.
        port = savedInstanceState?.getInt("port", port) ?: port
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("port", port)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The binding wraps the first child of the content view instead of inflating a new layout.
        binding = ActivityServerConfigureBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        binding.addressLayout.setOnClickListener {
            startActivity(Intent(this, ServerListActivity::class.java))
        }
        binding.connectButton.text = getString(StringIds.account_server_connect_btn)
        binding.connectButton.setOnClickListener { connect() }
    }

    override fun onResume() {
        super.onResume()
        // Loaded on each resume, so the address text updates after returning from
        // ServerListActivity.
        viewModel.loadServerInfo()
        binding.addressText.text = viewModel.getServerInfo().address
    }

    private fun connect() {
        val address = viewModel.getServerInfo().address
        if (address.isNullOrEmpty()) {
            LoadingDialogManager.showToast(getString(StringIds.account_server_please_select))
            return
        }
        val hostAndPort = splitServerAddress(address)
        // The second part of the split becomes the port when it parses as an integer: "443" gives
        // 443, while "abc" or no second part gives 1194.
        port = hostAndPort.second?.toIntOrNull() ?: 1194
        VPNControlContext.getInstance().setVpnCloud(hostAndPort.first, port)
        // The dialog stays until the observer in startObserve dismisses it, which it does for
        // every result code.
        LoadingDialogManager.getInstance().showLoading("")
        viewModel.reqGetModuleSpec()
    }

    override fun startObserve() {
        viewModel.getResult().observe(this) { code ->
            LoadingDialogManager.getInstance().dismissDialog()
            // Only code 0 counts as success; the profile is built with the port chosen at connect
            // time before login opens for the same address.
            if (code == 0) {
                VPNControlContext.getInstance().setHostAndVpnProfile(port)
                LoginActivity.start(this, viewModel.getServerInfo().address)
            } else {
                LoadingDialogManager.showToast(ErrorMessages.getMessage(code))
            }
        }
    }
}
