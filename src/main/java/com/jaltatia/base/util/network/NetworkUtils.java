/*
 * Answers questions about the current network through ConnectivityManager: which DNS servers to
 * use, the device's local IPv4 address, and whether a mobile link or any Wi-Fi or mobile link is
 * up. getDnsServers takes the system DNS list from getDnsServerAddresses, keeps only the first two
 * entries that pass isValidIpv4, and fills gaps with two fixed fallback addresses. getLocalIp
 * reads the app context from BaseApplication and leaves Wi-Fi addresses to WifiIpUtils.
 */
package com.jaltatia.base.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.jaltatia.base.home.BaseApplication;
import com.jaltatia.base.home.LogUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class NetworkUtils {

    private static final String TAG = "e";

    /**
     * Returns whatever getSystemService gives, which may be null.
     */
    @Nullable
    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static Pair<String, String> getDnsServers(Context context) {
        final String backupIpv41 = "114.114.114.114";
        final String backupIpv42 = "8.8.8.8";
        String[] systemDnsServers = getDnsServerAddresses(context);
        if (systemDnsServers == null || systemDnsServers.length == 0) {
            return new Pair<>(backupIpv41, backupIpv42);
        }
        String host0 = isValidIpv4(systemDnsServers[0]) ? systemDnsServers[0] : null;
        String host1 = null;
        if (systemDnsServers.length > 1) {
            host1 = isValidIpv4(systemDnsServers[1]) ? systemDnsServers[1] : null;
        }

        if (host0 != null) {
            if (host1 != null) {
                return new Pair<>(host0, host1);
            }
            return new Pair<>(host0, backupIpv41);
        } else if (host1 != null) {
            return new Pair<>(backupIpv41, host1);
        } else {
            return new Pair<>(backupIpv41, backupIpv42);
        }
    }

    /**
     * Collects DNS servers from every network whose type matches the active network's type, for
     * example all Wi-Fi networks when Wi-Fi is active. Returns an empty array when the SDK is
     * below Lollipop, the context or manager is null, or nothing is active.
     */
    private static String[] getDnsServerAddresses(Context context) {
        List<String> dnsServers = new LinkedList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    Network[] networks = cm.getAllNetworks();
                    for (Network network : networks) {
                        NetworkInfo info = cm.getNetworkInfo(network);
                        if (info != null && info.getType() == networkInfo.getType()) {
                            LinkProperties lp = cm.getLinkProperties(network);
                            if (lp != null) {
                                List<InetAddress> addresses = lp.getDnsServers();
                                for (InetAddress address : addresses) {
                                    dnsServers.add(address.getHostAddress());
                                }
                            }

                        }
                    }
                }
            }
        }
        if (dnsServers.isEmpty()) {
            return new String[0];
        }
        return dnsServers.toArray(new String[0]);
    }

    /**
     *
     * @return a valid local ip address or "0.0.0.0" when no internet is available.
     */
    public static String getLocalIp() {
        // Returned unchanged when the manager is null, neither Wi-Fi nor mobile is connected, no
        // address matches, or interface listing throws.
        String ipAddress = "0.0.0.0";
        ConnectivityManager connMgr = (ConnectivityManager) BaseApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return ipAddress;

        } else {
            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Wi-Fi is checked first, so with both connected the Wi-Fi address from WifiIpUtils is
            // returned.
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                return WifiIpUtils.getIpAddress();

            } else if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
                try {
                    List<NetworkInterface> networkInterfaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for(NetworkInterface networkInterface:networkInterfaceList){
                        List<InetAddress> inetAddressList = Collections.list(networkInterface.getInetAddresses());
                        // Every interface and address is scanned without stopping, so the last
                        // non-loopback dotted IPv4 address found is the one kept; IPv6 addresses
                        // fail the pattern.
                        for (InetAddress inetAddress:inetAddressList){
                            if(!inetAddress.isLoopbackAddress()){
                                String address = inetAddress.getHostAddress();
                                Pattern ipv4Pattern = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
                                if (ipv4Pattern.matcher(address).matches()) {
                                    ipAddress = inetAddress.getHostAddress();
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    LogUtils.warn(TAG, "getIP error:", e);
                }
            }
            return ipAddress;
        }
    }

    private static boolean isValidIpv4(String addressCandidate) {
        String[] ipParts = addressCandidate.split("\\.");
        if (ipParts.length != 4) {
            return false;
        }
        for (String ip : ipParts) {
            int ipPart;
            try {
                ipPart = Integer.parseInt(ip);
            } catch (NumberFormatException e) {
                LogUtils.warn(TAG, "convert string to int error:", e);
                return false;
            }

            if ((ipPart < 0) || (ipPart > 255)) {
                return false;
            }
        }

        return true;
    }

    /**
     * True only when the active network is connected and of mobile type; an active Wi-Fi network
     * makes it false.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        } else {
            NetworkInfo mobNetInfo = connMgr.getActiveNetworkInfo();
            return mobNetInfo != null && mobNetInfo.isConnected() && mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        }
    }

    /**
     * Only Wi-Fi and mobile types count, so an active connection of any other type, such as
     * Ethernet, returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        NetworkInfo netInfo = connMgr.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnected()
                && (netInfo.getType() == ConnectivityManager.TYPE_WIFI
                        || netInfo.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
