/*
 * Creates a fresh NetBroadcastReceiver each time the activity resumes, then unregisters and drops
 * it on pause, so a receiver exists only between onResume and onPause. onNetStatue is an empty
 * hook that subclasses override to react to network changes.
 */
package com.jaltatia.base.home

import androidx.appcompat.app.AppCompatActivity
import com.jaltatia.base.util.network.NetBroadcastReceiver

/**
 * The app's base activity: while resumed it listens to network changes, as BaseVMFragment does.
 */
open class BaseActivity : AppCompatActivity(), NetBroadcastReceiver.NetStatusListener {

    private var receiver: NetBroadcastReceiver? = null

    override fun onResume() {
        super.onResume()
        receiver = NetBroadcastReceiver(this)
        NetBroadcastReceiver.registerReceiver(this, receiver)
    }

    override fun onPause() {
        super.onPause()
        receiver?.let { NetBroadcastReceiver.unregisterReceiver(this, it) }
        receiver = null
    }

    override fun onNetStatue(netStatue: NetBroadcastReceiver.NetStatue) {
    }
}
