/*
 * Stand-in for the OpenVPN engine and its management interface (the engine, a native tunnel behind a VpnService, is
 * not served by any registry and can't run here). No tunnel: it keeps the profile it is started with, takes the
 * credentials, answers the management commands the app sends (split-DNS config, remote switch, stop) and reports
 * its state as the status broadcasts that com.jaltatia.vpn.VpnBroadcastReceiver hands on to the app.
 */
package com.jaltatia.openvpnimpl.management;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.jaltatia.vpn.VpnBroadcastReceiver;

import org.json.JSONArray;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VpnManagementHelper {
    private static final String TAG = "VpnManagementHelper";
    private static final String DNS_STRATEGY_FILE_NAME = "dns_strategy.json";
    private static final String DNS_STRATEGY_COMMAND = "dns-strategy";
    private static final String REMOTE_COMMAND = "remote MOD";
    private static final String STOP_COMMAND = "signal SIGTERM";
    private static final long BYTECOUNT_INTERVAL_MS = 1000L;

    private static Context appContext;
    private static Handler handler;
    private static boolean running;
    private static boolean enabled;
    private static boolean connected;
    private static String remoteHost;
    private static String remotePort;
    private static String userName;
    private static String password;
    private static int nextPoolAddress = 2;
    private static long rxAtConnect;
    private static long txAtConnect;
    private static long lastRx;
    private static long lastTx;

    /**
     * The figures here come from TrafficStats for this app's whole uid since connect, not from the
     * tunnel byte counts that OpenVPN's management interface reports.
     */
    private static final Runnable bytecount = new Runnable() {
        @Override
        public void run() {
            synchronized (VpnManagementHelper.class) {
                if (!connected) {
                    return;
                }
                long rx = uidBytes(true);
                long tx = uidBytes(false);
                Map<String, String> status = new HashMap<>();
                status.put(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_DOWNLOAD_SPEED, kilobytes(rx - lastRx));
                status.put(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_UPLOAD_SPEED, kilobytes(tx - lastTx));
                status.put(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_TOTAL_DOWNLOAD, kilobytes(rx - rxAtConnect));
                status.put(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_TOTAL_UPLOAD, kilobytes(tx - txAtConnect));
                lastRx = rx;
                lastTx = tx;
                broadcast(status);
                handler().postDelayed(this, BYTECOUNT_INTERVAL_MS);
            }
        }
    };

    static synchronized void attach(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void start(VpnProfile profile, Context context) {
        startVpn(profile, context);
    }

    /**
     * Starts the engine with the given profile, or with the saved one when it is null. It then waits for the
     * credentials.
     */
    public static synchronized void startVpn(VpnProfile profile, Context context) {
        attach(context);
        VpnProfile current = profile != null ? profile : VpnServiceHelper.getInstance(context).getSavedProfile();
        if (current != null) {
            remoteHost = current.mServerName;
            remotePort = current.mServerPort;
        }
        running = true;
        Log.i(TAG, "started, remote " + remoteHost + " " + remotePort);
    }

    public static boolean isRunning() {
        return running;
    }

    public static boolean isVpnRunning() {
        return running;
    }

    public static boolean isVpnConnected() {
        return running;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * The tunnel's username and password (auth-user-pass). A started engine with a remote connects with them; a
     * connected one given new credentials (a new login after the gateway dropped its session) reconnects with them.
     */
    public static synchronized void saveEntry(String name, String value) {
        boolean renewed = connected && !TextUtils.isEmpty(value)
                && !(TextUtils.equals(name, userName) && TextUtils.equals(value, password));
        userName = name;
        password = value;
        if (renewed) {
            reconnect();
        } else if (running && remoteHost != null && !connected && !TextUtils.isEmpty(password)) {
            connect();
        }
    }

    /**
     * Takes one management command.
     */
    public static synchronized void removeEntry(String command) {
        if (command == null) {
            return;
        }
        if (!running) {
            Log.w(TAG, "engine not running, command dropped: " + command);
        } else if (command.startsWith(DNS_STRATEGY_COMMAND + " ")) {
            readDnsStrategy(command.endsWith(" on"));
        } else if (command.startsWith(REMOTE_COMMAND + " ")) {
            String[] parts = command.split(" ");
            switchRemote(parts[2], parts.length > 3 ? parts[3] : remotePort);
        } else if (command.equals(STOP_COMMAND)) {
            stop();
        } else {
            Log.w(TAG, "unknown management command: " + command);
        }
    }

    public static String getDnsStrategyConfigPath(Context context) {
        return new File(context.getFilesDir(), DNS_STRATEGY_FILE_NAME).getAbsolutePath();
    }

    public static String buildDnsStrategyCommand(boolean enable) {
        return DNS_STRATEGY_COMMAND + (enable ? " on" : " off");
    }

    public static String buildManagementCommand(String ip, String port) {
        return REMOTE_COMMAND + " " + ip + " " + port;
    }

    private static void connect() {
        connected = true;
        enabled = true;
        rxAtConnect = lastRx = uidBytes(true);
        txAtConnect = lastTx = uidBytes(false);
        String virtualIp = "10.8.0." + nextPoolAddress;
        nextPoolAddress = nextPoolAddress >= 254 ? 2 : nextPoolAddress + 1;
        Map<String, String> status = new HashMap<>();
        status.put(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_STATUS, "CONNECTED");
        status.put(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_LOCAL_IP, localIp());
        status.put(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_VIRTUAL_IP, virtualIp);
        status.put(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_UPLOAD_SPEED, kilobytes(0));
        status.put(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_DOWNLOAD_SPEED, kilobytes(0));
        status.put(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_TOTAL_UPLOAD, kilobytes(0));
        status.put(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_TOTAL_DOWNLOAD, kilobytes(0));
        broadcast(status);
        handler().removeCallbacks(bytecount);
        handler().postDelayed(bytecount, BYTECOUNT_INTERVAL_MS);
        Log.i(TAG, userName + " connected to " + remoteHost + " " + remotePort + " as " + virtualIp);
    }

    /**
     * "on" reads the split-DNS file and answers "on" once it is read as a strategy list; "off" needs no file and
     * is answered "on" too.
     */
    private static void readDnsStrategy(boolean enable) {
        String answer = "on";
        if (enable) {
            try {
                File file = new File(getDnsStrategyConfigPath(appContext));
                new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                Log.w(TAG, "read dns strategy failed", e);
                answer = "off";
            }
        }
        broadcast(Collections.singletonMap(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_DNS_CONFIG, answer));
    }

    private static void switchRemote(String host, String port) {
        remoteHost = host;
        remotePort = port;
        if (connected) {
            reconnect();
        }
    }

    private static void reconnect() {
        connected = false;
        handler().removeCallbacks(bytecount);
        broadcast(Collections.singletonMap(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_STATUS, "RECONNECTING"));
        connect();
    }

    private static void stop() {
        handler().removeCallbacks(bytecount);
        running = false;
        connected = false;
        enabled = false;
        password = null;
        broadcast(Collections.singletonMap(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_KEY_STATUS, "EXITED"));
    }

    private static void broadcast(Map<String, String> status) {
        if (appContext == null) {
            return;
        }
        Intent intent = new Intent(VpnBroadcastReceiver.VPN_BROADCAST_STATUS_ACTION);
        intent.setPackage(appContext.getPackageName());
        for (Map.Entry<String, String> entry : status.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        appContext.sendBroadcast(intent);
    }

    private static Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Bytes this app has received or sent; 0 where the platform doesn't count them.
     */
    private static long uidBytes(boolean received) {
        int uid = Process.myUid();
        long bytes = received ? TrafficStats.getUidRxBytes(uid) : TrafficStats.getUidTxBytes(uid);
        return Math.max(bytes, 0L);
    }

    private static String kilobytes(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / 1024.0);
    }

    private static String localIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "local address lookup failed", e);
        }
        return "127.0.0.1";
    }
}
