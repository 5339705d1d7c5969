/*
 * Reports the device's Wi-Fi IPv4 address and whether Wi-Fi is the active, connected network with
 * a usable signal, using system services fetched once when the class loads.
 */
package com.jaltatia.base.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jaltatia.base.home.BaseApplication;

public class WifiIpUtils {

    private static final Context APP_CONTEXT = BaseApplication.getAppContext();

    private static final WifiManager wifiManager;

    private static final ConnectivityManager connectivityManager;

    static {
        // Class loading depends on BaseApplication.getAppContext() returning a context; a null one
        // makes this initializer throw.
        wifiManager = (WifiManager) APP_CONTEXT.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) APP_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static String getIpAddress() {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        int ipAddress = info.getIpAddress();
        return formatIp(ipAddress);
    }

    /**
     * The first octet sits in the lowest byte, so bytes are read low to high: 0x0101A8C0 gives
     * 192.168.1.1. Masking with 0xFF undoes sign extension when the top byte is 128 or more, and
     * zero means no address and yields an empty string.
     */
    private static String formatIp(int ipInt) {
        if (ipInt == 0) {
            return "";
        }
        return (ipInt & 0xFF) + "." +
                ((ipInt >> 8) & 0xFF) + "." +
                ((ipInt >> 16) & 0xFF) + "." +
                (ipInt >> 24 & 0xFF);
    }

    public static boolean isWifiSignalGood() {
        // Short-circuiting reads connection info only when Wi-Fi is active, and the RSSI must then
        // exceed -100 dBm.
        return isWifiConnected(APP_CONTEXT) && wifiManager.getConnectionInfo().getRssi() > -100;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected() && netInfo
                .getType() == ConnectivityManager.TYPE_WIFI);
    }

}
