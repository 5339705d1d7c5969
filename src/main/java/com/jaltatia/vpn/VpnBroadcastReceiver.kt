package com.jaltatia.vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.jaltatia.base.event.EventBusHelper
import com.jaltatia.base.event.KeyValue

/**
 * Hands the VPN engine's status broadcasts on to the event bus as one KeyValue per broadcast: the action as key and
 * a HashMap of the broadcast's status keys to their values, which VPNControlContext reads in order. The status
 * comes last, so the listeners it calls see the addresses and figures the same broadcast brought.
 */
class VpnBroadcastReceiver : BroadcastReceiver() {
    companion object {
        const val VPN_BROADCAST_STATUS_ACTION = "com.jaltatia.vpn.VpnBroadcastReceiver.VPN_BROADCAST_STATUS_ACTION"
        private const val KEY_PREFIX = "com.jaltatia.vpn.VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_"
        const val VPN_BROADCAST_STATUS_KEY_STATUS = KEY_PREFIX + "STATUS"
        const val VPN_BROADCAST_STATUS_KEY_LOCAL_IP = KEY_PREFIX + "LOCAL_IP"
        const val VPN_BROADCAST_STATUS_KEY_VIRTUAL_IP = KEY_PREFIX + "VIRTUAL_IP"
        const val VPN_BROADCAST_STATUS_KEY_UPLOAD_SPEED = KEY_PREFIX + "UPLOAD_SPEED"
        const val VPN_BROADCAST_STATUS_KEY_DOWNLOAD_SPEED = KEY_PREFIX + "DOWNLOAD_SPEED"
        const val VPN_BROADCAST_STATUS_KEY_TOTAL_UPLOAD = KEY_PREFIX + "TOTAL_UPLOAD"
        const val VPN_BROADCAST_STATUS_KEY_TOTAL_DOWNLOAD = KEY_PREFIX + "TOTAL_DOWNLOAD"
        const val VPN_BROADCAST_STATUS_KEY_DNS_CONFIG = KEY_PREFIX + "DNS_CONFIG"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != VPN_BROADCAST_STATUS_ACTION) {
            return
        }
        val status: HashMap<String, String> = LinkedHashMap()
        intent.extras?.let { extras ->
            for (key in extras.keySet()) {
                if (key.startsWith(KEY_PREFIX)) {
                    extras.getString(key)?.let { status[key] = it }
                }
            }
        }
        status.remove(VPN_BROADCAST_STATUS_KEY_STATUS)?.let { status[VPN_BROADCAST_STATUS_KEY_STATUS] = it }
        EventBusHelper.post(KeyValue(VPN_BROADCAST_STATUS_ACTION, status))
    }
}
