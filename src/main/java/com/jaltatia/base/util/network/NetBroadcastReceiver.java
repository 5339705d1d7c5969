/*
 * Turns connectivity-change broadcasts into one of three states for a listener and resets a stored
 * reminder flag. Callers register and unregister the receiver through the static helpers with a
 * non-null context. onReceive then checks Wi-Fi before mobile, so Wi-Fi wins when both report
 * connected.
 */
package com.jaltatia.base.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jaltatia.base.util.database.PreferenceUtils;

/**
 * 监听网络连接变化，区分wifi、移动网络和无网络三种状态
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * 实现网络状态变化监听的接口
     */
    public static interface NetStatusListener {
        public void onNetStatue(NetStatue status);
    }

    public static enum NetStatue {
        Wifi,
        Cellular,
        None,
    }

    /**
     * Must be non-null before a broadcast arrives, since onReceive calls it without a check.
     */
    public NetStatusListener listener;

    public NetBroadcastReceiver(NetStatusListener listener) {
        this.listener = listener;
    }

    /**
     * 注册网络状态广播监听
     */
    public static void registerReceiver(Context context, NetBroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (null != context) {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 取消注册网络状态广播
     */
    public static void unregisterReceiver(Context context, NetBroadcastReceiver receiver) {
        if(null != context){
            // The platform throws IllegalArgumentException if this receiver was not registered on
            // that context.
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 当网络状态改变时调用
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (WifiIpUtils.isWifiConnected(context)) {
                listener.onNetStatue(NetStatue.Wifi);
                // The flow_remind_dialog_confirm_state flag is reset to false on Wi-Fi and on no
                // network, but kept on cellular.
                PreferenceUtils.putBoolean("flow_remind_dialog_confirm_state", false);
            } else if (NetworkUtils.isMobileConnected(context)) {
                listener.onNetStatue(NetStatue.Cellular);
            } else {
                listener.onNetStatue(NetStatue.None);
                PreferenceUtils.putBoolean("flow_remind_dialog_confirm_state", false);
            }
        }
    }
}
