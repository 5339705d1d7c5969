package com.jaltatia.openvpnimpl.home

import com.jaltatia.base.home.BaseVMActivity
import com.jaltatia.base.home.BaseViewModel
import com.jaltatia.base.util.network.NetBroadcastReceiver

/**
 * Base of the screens that follow the network while the VPN runs: a network receiver is registered
 * while the activity is resumed, and each change reaches onNetStatue.
 */
abstract class VPNBaseActivity<VM : BaseViewModel> : BaseVMActivity<VM>(), NetBroadcastReceiver.NetStatusListener {
    private var netReceiver: NetBroadcastReceiver? = null

    override fun onResume() {
        super.onResume()
        netReceiver = NetBroadcastReceiver(this)
        NetBroadcastReceiver.registerReceiver(this, netReceiver)
    }

    override fun onPause() {
        super.onPause()
        netReceiver?.let { NetBroadcastReceiver.unregisterReceiver(this, it) }
        netReceiver = null
    }

    override fun onNetStatue(netStatue: NetBroadcastReceiver.NetStatue) {
    }
}
