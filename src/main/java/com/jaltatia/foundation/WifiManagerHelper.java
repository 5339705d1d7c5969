/*
 * Runs Wi-Fi scans and connection attempts on a background HandlerThread and reports each outcome
 * to registered listeners on the main thread, through one process-wide instance. The public scan
 * and connect calls wrap their arguments in a HandlerMessage and queue it to WifiHandler.
 * WifiHandler calls the blocking scanWifi or connectWifi and then dispatchEvent. Those methods
 * wait on scanLock or connectLock, which short-lived broadcast receivers notify when scan results
 * arrive, when the network connects, or when the supplicant reports a state. Because the worker is
 * one thread, queued scans and connects run one at a time in arrival order. A receiver registered
 * in the constructor also forwards Wi-Fi connect and disconnect broadcasts as events.
 */
package com.jaltatia.foundation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jaltatia.foundation.bean.TPWifiScanResult;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helper to provide some alternative methods, monitor Wi-Fi states, search available Wi-Fi, connect
 * to Wi-Fi etc.
 */
public class WifiManagerHelper {
    /**
     * Used as the log tag and as the name of the worker HandlerThread.
     */
    private static final String TAG = WifiManagerHelper.class.getSimpleName();

    /**
     * Total budget in milliseconds for all enable-and-wait rounds of one connectWifi call,
     * measured from the first round.
     */
    private static final int CONNECT_TIMEOUT = 30000;
    /**
     * Total budget in milliseconds for all scan rounds of one scanWifi call, measured from its
     * start.
     */
    private static final int SCAN_TIMEOUT = 10000;
    private Context context;
    private WifiManager wifiManager;
    /**
     * Created lazily under the class lock in getInstance and kept for the life of the process.
     */
    private static WifiManagerHelper instance;
    private StateChangeReceiver stateReceiver;
    private HandlerThread workerThread;
    private Handler mainHandler;
    private WifiHandler workerHandler;
    /**
     * Mutated by addEventListener and removeEventListener and read on the main thread through a
     * copy in dispatchEvent.
     */
    private List<WifiEventListener> eventListeners;
    /**
     * Monitor that scanWifi waits on between scan requests; ScanResultReceiver notifies it when
     * results are ready.
     */
    private final Object scanLock;
    /**
     * Monitor that connectWifi waits on after enabling a network; EnableWifiReceiver notifies it
     * on connection, on an SSID mismatch or on an authentication error.
     */
    private final Object connectLock;
    /**
     * Set to true by EnableWifiReceiver under connectLock on a wrong-password report for the
     * target SSID; connectWifi reads it and resets it under the same lock.
     */
    private boolean authError;

    /**
     * These values also become WifiEvent.msgId, so listeners see 0 for a scan result, 1 for a
     * connect result and 2 for a connectivity change.
     */
    private static final int TYPE_SCAN = 0;
    private static final int TYPE_CONNECT = 1;
    private static final int TYPE_WIFI_STATE_CHANGE = 2;

    /**
     * Carried in Message.obj; WifiHandler switches on this type field rather than on Message.what.
     */
    protected final class HandlerMessage {
        //The type indicates what operation will be performed. {@link TYPE_SCAN}, {@link TYPE_CONNECT} etc
        protected int type;
        //The payload carries the data parameters. For {@link TYPE_CONNECT} the payload is the {@link TPWifiScanResult} to connect.
        protected Object payload;
        //Extra data
        protected int arg;
        //The extra object stores additional variables. For {@link TYPE_CONNECT} it is the force connect flag.
        protected Object extra;
    }

    /**
     * Called on the main thread, because dispatchEvent posts every event to the main looper.
     */
    public interface WifiEventListener {
        void onEvent(WifiEvent event);
    }

    /**
     * errorCode depends on msgId: for a scan, 0 means matches were found and -1 means none; for a
     * connect, it is the connectWifi result; for a state change, 0 means connected and 1 means
     * disconnected. data holds the sorted scan list for scans and is null otherwise.
     */
    public class WifiEvent {
        public int msgId;
        public int errorCode;
        public Object data;
        public WifiEvent(int msgId, int arg, int err, int arg2, Object data) {
            this.msgId = msgId;
            this.errorCode = err;
            this.data = data;
        }
        @Override
        public String toString() {
            return WifiEvent.class.getSimpleName() + String.format("( msgID = %d , errorCode = %d )", msgId, errorCode);
        }
    }

    /**
     * Bound to workerThread's looper, so the blocking waits and sleeps in scanWifi and connectWifi
     * never stall the main thread.
     */
    protected final class WifiHandler extends Handler {
        public WifiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast relies on scan() and connect() always putting a HandlerMessage in msg.obj;
            // any other message sent to this handler would throw here.
            HandlerMessage msgObj = (HandlerMessage)msg.obj;
            switch (msgObj.type) {
                case TYPE_SCAN:
                    handleScan(msgObj);
                    break;
                case TYPE_CONNECT:
                    handleConnect(msgObj);
                    break;
                default:
                    break;
            }
        }

        protected void handleScan(HandlerMessage msgObj) {
            WifiMatcher matcher;
            Comparator<TPWifiScanResult> comparator;

            // An empty prefix matches every SSID through startsWith, so a null matcher keeps any
            // network with a non-empty SSID that is not enterprise (AUTH_ERROR).
            matcher = (msgObj.payload == null) ? new SsidMatcher(new String[]{SsidMatcher.PREFIX_NONE}) : (WifiMatcher)msgObj.payload;
            // The cast is unchecked; the caller of scan() must supply a comparator of
            // TPWifiScanResult.
            comparator = (msgObj.extra == null) ? new ScanResultComparator() : (Comparator<TPWifiScanResult>)msgObj.extra;

            List<TPWifiScanResult> results = scanWifi(matcher, comparator);
            // scanWifi returns an empty list rather than null on every early exit, so an empty
            // list is what yields -1 here.
            int err = (results == null || results.isEmpty()) ? -1 : 0;
            dispatchEvent(TYPE_SCAN, msgObj.arg, err, 0, results);
        }

        protected void handleConnect(HandlerMessage msgObj) {
            TPWifiScanResult result = (TPWifiScanResult) msgObj.payload;
            // Unboxing works because connect() always stores the boolean flag in extra.
            boolean forceReconfig = (boolean) msgObj.extra;

            int res = connectWifi(result, forceReconfig);
            // The connect result code goes out as errorCode, and the event has no data.
            dispatchEvent(TYPE_CONNECT, msgObj.arg, res, 0, null);
        }

    }

    /**
     * Builds the event on the calling thread, which may be the worker or the main thread, and
     * delivers it on the main looper. Iterating over a copy lets a listener add or remove
     * listeners inside onEvent without a ConcurrentModificationException.
     */
    private void dispatchEvent(int msgID, int arg, int errorCode, int arg2, Object data) {
        final WifiEvent event = new WifiEvent(msgID, arg, errorCode, arg2, data);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WifiEventListener listener : new ArrayList<>(eventListeners)) {
                    listener.onEvent(event);
                }
            }
        });
    }

    /**
     * Registered only for the span of one scanWifi call; its only job is to wake the thread
     * waiting on scanLock.
     */
    private final class ScanResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a handler, so onReceive runs on the main thread while the worker
            // thread sleeps in scanLock.wait.
            Logger.i(TAG, "ScanResultReceiver onReceive thread id = " + Thread.currentThread().getId());
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                synchronized (scanLock) {
                    // Ends the current timed wait early; a broadcast that arrives before the wait
                    // begins is lost, and the wait then runs out its remaining time.
                    scanLock.notifyAll();
                }
            }
        }
    }

    /**
     * 加密方式
     */
    public static final int CIPHER_NONE = 0;
    /**
     * Values returned by getCipherType from a scan result's capabilities string.
     */
    public static final int CIPHER_TKIP = 1;
    public static final int CIPHER_CCMP = 2;
    public static final int CIPHER_TKIP_CCMP = 3;

    /**
     * 认证方式
     */
    public static final int AUTH_ERROR = -1;
    /**
     * AUTH_ERROR marks enterprise (EAP or 802.1X) networks. SsidMatcher rejects them, and
     * createWifiConfiguration cannot build a configuration for them.
     */
    public static final int AUTH_NO_PASSWORD = 0;
    public static final int AUTH_WEP = 1;
    public static final int AUTH_WPA_PSK = 2;
    public static final int AUTH_WPA2_PSK = 3;
    public static final int AUTH_WPA_WPA2_PSK = 4;


    /**
     * Dispatches Wi-Fi connected / disconnected events to the listeners.
     */
    private final class StateChangeReceiver extends BroadcastReceiver {

        /**
         * Registered in the constructor and kept registered. It reports only Wi-Fi CONNECTED as
         * errorCode 0 and DISCONNECTED as errorCode 1; intermediate states such as CONNECTING
         * produce no event.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    NetworkInfo.State state = netInfo.getState();
                    if (NetworkInfo.State.CONNECTED == state) {
                        dispatchEvent(TYPE_WIFI_STATE_CHANGE, 0, 0, 0, null);
                    } else if (NetworkInfo.State.DISCONNECTED == state) {
                        dispatchEvent(TYPE_WIFI_STATE_CHANGE, 0, 1, 0, null);
                    }
                }
            }
        }
    }
    /**
     * Registered for one connect attempt and holds the SSID being joined, which it compares with
     * the currently connected SSID.
     */
    private final class EnableWifiReceiver extends BroadcastReceiver {

        private String ssid;

        public EnableWifiReceiver(String ssid) {
            this.ssid = ssid;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.i(TAG, "EnableWifiReceiver.onReceive " + action);

            /**
             * 网络可用时通知 connectLock
             */
            if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)){
                // Any Wi-Fi CONNECTED broadcast wakes the waiter without checking the SSID;
                // connectWifi then confirms the SSID through isConnectedTo.
                NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                int type = netInfo.getType();
                NetworkInfo.State state = netInfo.getState();
                if (ConnectivityManager.TYPE_WIFI == type && NetworkInfo.State.CONNECTED == state) {
                    synchronized (connectLock) {
                        connectLock.notifyAll();
                    }
                }
            //ssid不可用时通知 connectLock
            } else if(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                SupplicantState state = (SupplicantState)intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                // On API 27 getConnectedSsid can return "unknown id", which never equals a real
                // target SSID, so that case always takes the notify branch below.
                String connectedSsid = getConnectedSsid();
                Logger.i(TAG, "SUPPLICANT state:" + state.toString() + " connect wifi: " + getConnectedSsid());

                // While the device still reports a different network, the waiter is woken so that
                // connectWifi moves on to its 5-second isConnectedTo poll instead of sleeping
                // through the rest of the budget.
                if (!ssid.equals(connectedSsid)) {
                    Logger.i(TAG, "current SSID is not the connected id");
                    synchronized (connectLock) {
                        connectLock.notifyAll();
                    }
                    return;
                }

                // Ordinary supplicant progress without an error extra leaves the waiter asleep.
                if (!intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR)) {
                    Logger.i(TAG, "SUPPLICANT has no error");
                    return;
                }

                //密码不对
                int supl_error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                Logger.i(TAG, "EXTRA_SUPPLICANT_ERROR = " + supl_error);
                // Only ERROR_AUTHENTICATING counts as a wrong password; other error codes do not
                // wake the waiter from this branch.
                if (supl_error == WifiManager.ERROR_AUTHENTICATING) {
                    Logger.i(TAG, "mSsid = " + ssid);
                    Logger.i(TAG, "WifiInfo's ssid = " + connectedSsid);

                    if (ssid.equals(connectedSsid)) {
                        synchronized (connectLock) {
                            // The flag is set inside the monitor before notifyAll, so connectWifi
                            // sees it as soon as it reacquires connectLock after waking.
                            authError = true;
                            connectLock.notifyAll();
                        }
                    }
                }
            }
        }
    }

    /**
     * Applied by filterScanResults to each converted scan result; only results it accepts reach
     * the returned list.
     */
    public interface WifiMatcher {
        boolean matches(TPWifiScanResult result);
    }

    /**
     * Accepts a result when any one prefix matches; the non-empty SSID and non-enterprise checks
     * apply for every prefix.
     */
    public static class SsidMatcher implements WifiMatcher {
        private String[] ssidPrefixes;

        private static final String PREFIX_NONE = "";

        /**
         * A null array becomes the single empty prefix, which matches all SSIDs; an empty array
         * (length 0) matches nothing.
         */
        public SsidMatcher(String[] ssidPrefixes) {
            this.ssidPrefixes = ssidPrefixes;
            if (this.ssidPrefixes == null) {
                this.ssidPrefixes = new String[]{ PREFIX_NONE };
            }
        }

        @Override
        public boolean matches(TPWifiScanResult result) {
            for (String prefix : ssidPrefixes) {
                // Example: with prefixes {"Cam_"}, "Cam_01" on WPA2 matches, "Home" does not, an
                // empty SSID does not, and "Cam_02" on EAP does not.
                if ((result != null && !TextUtils.isEmpty(result.getSsid()) && (result.getAuth() != AUTH_ERROR) && result.getSsid().startsWith(prefix))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Orders higher getRssi first and breaks ties by SSID in ascending order. Example: (4,"B"),
     * (3,"A") and (4,"A") sort to (4,"A"), (4,"B"), (3,"A").
     */
    public static class ScanResultComparator implements Comparator<TPWifiScanResult> {
        @Override
        public int compare(TPWifiScanResult lhs, TPWifiScanResult rhs) {
            if (lhs.getRssi() > rhs.getRssi()) {
                return -1;
            } else if (lhs.getRssi() < rhs.getRssi()) {
                return 1;
            }
            return lhs.getSsid().compareTo(rhs.getSsid());
        }
    }

    /**
     * Starts the worker thread before creating its handler, because getLooper needs a started
     * thread. WifiManager is taken from the application context.
     */
    private WifiManagerHelper(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        eventListeners = new ArrayList<>();
        scanLock = new Object();
        connectLock = new Object();

        workerThread = new HandlerThread(TAG);
        workerThread.start();
        workerHandler = new WifiHandler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        stateReceiver = new StateChangeReceiver();
        // Registered on the context passed to the first getInstance call; StateChangeReceiver
        // events start flowing from here.
        this.context.registerReceiver(stateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    /**
     * Only the first caller's context is used; later calls return the same instance and ignore
     * their argument.
     */
    public static WifiManagerHelper getInstance(Context context) {
        synchronized (WifiManagerHelper.class) {
            if (instance == null) {
                instance = new WifiManagerHelper(context);
            }
            return instance;
        }
    }

    /**
     * Duplicates are allowed, so a listener added twice receives each event twice;
     * removeEventListener drops one occurrence per call.
     */
    public void addEventListener(WifiEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeEventListener(WifiEventListener listener) {
        eventListeners.remove(listener);
    }

    /**
     * Scans on the worker thread. Listeners get a WifiEvent of msgId 0 with the sorted matches
     * (errorCode -1 when none). A null matcher takes every SSID, a null comparator signal order.
     */
    public void scan(WifiMatcher matcher, Comparator<TPWifiScanResult> comparator) {
        HandlerMessage msg = new HandlerMessage();
        msg.type = TYPE_SCAN;
        msg.payload = matcher;
        msg.extra = comparator;
        // Message.what is set to the type as well, but WifiHandler dispatches on
        // HandlerMessage.type. The arg field stays 0.
        workerHandler.obtainMessage(TYPE_SCAN, msg).sendToTarget();
    }

    /**
     * Connects on the worker thread. Listeners get a WifiEvent of msgId 1 whose errorCode is that
     * of connectWifi: 0 connected, -1 not found, -2 timeout, -3 authentication error.
     */
    public void connect(TPWifiScanResult result, boolean forceReconfig) {
        HandlerMessage msg = new HandlerMessage();
        msg.type = TYPE_CONNECT;
        msg.payload = result;
        msg.extra = forceReconfig;
        // The queued connect runs only after every scan or connect queued before it has finished.
        workerHandler.obtainMessage(TYPE_CONNECT, msg).sendToTarget();
    }

    public static int getSignalLevel(int rssi) {
        // Maps an RSSI in dBm onto levels 0 to 4.
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    /**
     * Removes one pair of surrounding quotes, as WifiInfo.getSSID returns for UTF-8 SSIDs.
     * Example: "\"Home\"" gives "Home", while a lone "\"" of length 1 is returned unchanged. A
     * null argument throws.
     */
    public static String stripQuotes(String ssid) {
        int len = ssid.length();
        // strip double quotes
        if (len > 1 && ssid.charAt(0) == '"' && ssid.charAt(len-1) == '"') {
            ssid = ssid.substring(1,len-1);
        }
        return ssid;
    }

    /**
     * Returns null when the permission check fails for either location permission, which callers
     * cannot tell apart from "no saved configuration". Saved SSIDs are stored quoted, so "Home" is
     * matched against "\"Home\"".
     */
    private WifiConfiguration findConfiguration(String ssid) {
        if (!DimenUtil.hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
                !DimenUtil.hasPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }

        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null && configs.size() > 0) {
            for (WifiConfiguration config: configs) {
                if (config.SSID != null && config.SSID.equals("\"" + ssid + "\"")) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Returns at once if Wi-Fi is already on. Otherwise it requests enabling once and polls up to
     * 10 times at 1-second intervals, so it blocks for about 10 seconds at most before returning
     * the final state.
     */
    private boolean enableWifi() {
        Logger.i(TAG, "enableWifi");
        int retry = 10;
        long interval = 1000;
        while (!wifiManager.isWifiEnabled()) {
            if (retry <= 0) {
                break;
            }
            Logger.i(TAG, "retry : " + retry);

            // Only the first pass asks the platform to turn Wi-Fi on; later passes just wait for
            // the state to change.
            if (retry == 10) {
                wifiManager.setWifiEnabled(true);
            }
            retry --;
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // An interrupt is swallowed, and the loop keeps polling with the same retry count.
                e.printStackTrace();
            }
        }
        Logger.i(TAG, "Wifi enabled? " + wifiManager.isWifiEnabled());
        return wifiManager.isWifiEnabled();
    }

    /**
     * Reports whether the Wi-Fi NetworkInfo is CONNECTED; it does not say which SSID is connected.
     */
    public boolean isWifiConnected() {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return false;
        }
        NetworkInfo.State wifiState = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState();
        Logger.d(TAG, "wifiState=" + wifiState);
        return (wifiState == NetworkInfo.State.CONNECTED);
    }

    /**
     * The order of the checks matters. Example: "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" gives
     * AUTH_WPA_WPA2_PSK, "[WEP][ESS]" gives AUTH_WEP, "[WPA2-EAP-CCMP][ESS]" gives AUTH_ERROR and
     * "[ESS]" gives AUTH_NO_PASSWORD. A string with both PSK and EAP is treated as PSK.
     */
    private int getKeyManagementType(ScanResult result) {
        String caps = result.capabilities.toUpperCase(Locale.US);
        if (caps.contains("WPA2-PSK") && caps.contains("WPA-PSK")) {
            return AUTH_WPA_WPA2_PSK;
        } else if (caps.contains("WPA2-PSK")) {
            return AUTH_WPA2_PSK;
        } else if (caps.contains("WPA-PSK")) {
            return AUTH_WPA_PSK;
        } else if (caps.contains("WEP")) {
            return AUTH_WEP;
        } else if (caps.contains("EAP")) {
            return AUTH_ERROR;
        }

        return AUTH_NO_PASSWORD;
    }

    /**
     * Reports a saved WPA or WPA2 key as AUTH_WPA_PSK alike. Without WPA or enterprise key
     * management, a null first WEP key means an open network. Callers only use it to tell open
     * from secured or enterprise.
     */
    private int getConfigAuthType(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return AUTH_WPA_PSK;
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return AUTH_ERROR;
        } else {
            return config.wepKeys[0] == null? AUTH_NO_PASSWORD:AUTH_WEP;
        }
    }

    /**
     * get cipher
     */
    private int getCipherType(ScanResult result) {
        String caps = result.capabilities.toUpperCase(Locale.US);
        if (caps.contains("CCMP+TKIP")) {
            return CIPHER_TKIP_CCMP;
        } else if (caps.contains("CCMP")) {
            return CIPHER_CCMP;
        } else if (caps.contains("TKIP")) {
            return CIPHER_TKIP;
        }
        return CIPHER_NONE;
    }

    /**
     * 根据扫描结果产生WifiConfiguration
     * private不供外部调用
     */
    private WifiConfiguration createWifiConfiguration(TPWifiScanResult scanResult) {
        Logger.e(TAG, "CreateWifiConfiguration : " + scanResult.getSsid());
        if (TextUtils.isEmpty(scanResult.getSsid())) {
            Logger.e(TAG, "SSID is empty!");
            return null;
        }

        WifiConfiguration config = new WifiConfiguration();
        // The framework expects quoted SSIDs; findConfiguration relies on the same quoting when it
        // looks the network up again.
        config.SSID = "\"" + scanResult.getSsid() + "\"";
        if (scanResult.getAuth() == AUTH_NO_PASSWORD) {
            config.wepKeys[0] = null;
            config.wepTxKeyIndex = 0;
            // An open network has key management NONE and no WEP key, which is also what
            // getConfigAuthType reads back as AUTH_NO_PASSWORD.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (scanResult.getAuth() == AUTH_WEP) {
            if (TextUtils.isEmpty(scanResult.getPassword())) {
                Logger.e(TAG, "Password is empty!");
                return null;
            }
            Logger.d(TAG, "----WEP CONFIG");
            // Marking the network hidden makes the platform probe for it by name, so the join
            // works even when it was not in the latest scan.
            config.hiddenSSID = true;
            String wepKey = scanResult.getPassword();
            // Hex keys of 10, 26 or 58 digits are passed as is, any other key is quoted as ASCII.
            config.wepKeys[0] = wepKey.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}")
                    ? wepKey : "\"" + wepKey + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (scanResult.getAuth() == AUTH_WPA_PSK ||
                scanResult.getAuth() == AUTH_WPA2_PSK ||
                scanResult.getAuth() == AUTH_WPA_WPA2_PSK) {
            if (TextUtils.isEmpty(scanResult.getPassword())) {
                Logger.e(TAG, "Password is empty!");
                return null;
            }
            // A quoted preSharedKey is taken as an ASCII passphrase. WPA, WPA2 and mixed networks
            // all use the same WPA_PSK key management.
            config.preSharedKey = "\"" + scanResult.getPassword() + "\"";
            config.hiddenSSID = true;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            Logger.e(TAG, "Unsupport auth : " + scanResult.getAuth());
            return null;
        }

        return config;
    }

    /**
     * Disables the network currently in use, enables the target with others disabled, saves the
     * configuration and asks for a reconnect. Only the enableNetwork result is returned; a failed
     * save is logged and ignored.
     */
    private boolean enableNetwork(int netId)  {
        Logger.i(TAG, "EnableNetwork netId=" + netId);

        int curEnabledNetId = getConnectedNetworkId();
        // Only ids above 0 trigger the disable step, so no connection (-1) or a null WifiInfo (0)
        // skips it.
        if (curEnabledNetId > 0) {
            Logger.i(TAG, "disable current netId : " + curEnabledNetId);
            wifiManager.disableNetwork(getConnectedNetworkId());
            if (isWifiConnected()) {
                wifiManager.disconnect();
            }
        }

        // The second argument disables all other networks, so the platform attempts only netId.
        boolean success = wifiManager.enableNetwork(netId, true);
        Logger.i(TAG, "enableResult : " + success);
        if (!success) {
            Logger.e(TAG, "Unknown error while calling WiFiManager.enableNetwork");
        }

        if (!wifiManager.saveConfiguration()) {
            Logger.w(TAG, "Unknown error while calling WiFiManager.saveConfiguration()");
        }

        wifiManager.reconnect();

        return success;
    }

    /**
     * Converts raw scan results to TPWifiScanResult, keeping the first result seen for each SSID
     * across all rounds because the maps come from scanWifi and persist between calls. Example:
     * [Home/aa at -60, Home/bb at -40] keeps only aa. A null matcher adds nothing.
     */
    private void filterScanResults(List<TPWifiScanResult> wifiList, List<ScanResult> scanResults, Map<String, ScanResult> ssidMaps, Map<String, ScanResult> bssidMaps,
                                   WifiMatcher matcher) {
        ScanResult found;
        for (ScanResult scanResult: scanResults) {
            // A repeated BSSID is only logged; the result continues to the SSID check below.
            if (bssidMaps.containsKey(scanResult.BSSID)) {
                found = bssidMaps.get(scanResult.BSSID);
                Logger.e(TAG, "ScanResult'BSSID conflict ! " +
                        "Already has BSSID: " + found.BSSID + "#SSID: " + found.SSID +
                        "#New found SSID: " + scanResult.SSID);

            }

            if (ssidMaps.containsKey(scanResult.SSID)) {
                Logger.e(TAG, "ScanResult'SSID conflict ! Already has SSID: " + scanResult.SSID);
                continue;
            }

            // The SSID is recorded before matching, so a network the matcher rejects is not
            // re-evaluated in later rounds either.
            ssidMaps.put(scanResult.SSID, scanResult);
            bssidMaps.put(scanResult.BSSID, scanResult);


            // The signal argument is the 0 to 4 level from getSignalLevel, not the raw dBm value.
            TPWifiScanResult result = new TPWifiScanResult(scanResult.SSID, scanResult.BSSID,
                    getSignalLevel(scanResult.level), getKeyManagementType(scanResult),
                    getCipherType(scanResult));
            if (matcher != null && matcher.matches(result)) {
                wifiList.add(result);
            } else {
                Logger.e(TAG, "Match fail! Invalid wifi : " + result.toString());
            }

        }
    }

    /**
     * remove sb wifi configures
     * 删除一个wifi配置
     */
    private void removeWifiConfiguration(WifiConfiguration config) {
        // A networkId of -1 marks a configuration the platform has not added, so there is nothing
        // to remove.
        if (config == null || config.networkId == -1) {
            Logger.i(TAG, "No such wifi configuration");
            return;
        }
        if (wifiManager.removeNetwork(config.networkId)) {
            wifiManager.saveConfiguration();
            Logger.i(TAG, "removeWifiConfiguration success!");
        } else {
            Logger.e(TAG, "removeWifiConfiguration fail!");
        }
    }

    /**
     * Returns the saved network id when reconfiguration is not forced, when the network is secured
     * but no new password was given, or when both the scan and the saved entry are open. Otherwise
     * it removes any saved entry and adds a fresh one. Example: forced, WPA2, password "abc",
     * saved entry present gives remove then add with the new key. Returns -1 on an empty SSID or a
     * failed build, and addNetwork also yields -1 on failure.
     */
    private int getOrAddNetworkId(TPWifiScanResult scanResult, boolean forceReConf) {
        Logger.e(TAG, "getNetworkId : " + scanResult.getSsid());
        if (TextUtils.isEmpty(scanResult.getSsid())) {
            Logger.e(TAG, "SSID is empty!");
            return -1;
        }

        WifiConfiguration existedConf = findConfiguration(scanResult.getSsid());
        if (existedConf != null) {
            if (!forceReConf) {
                Logger.i(TAG, "Use old WifiConfiguration!");
                return existedConf.networkId;
            } else {
                if (scanResult.getAuth() != AUTH_NO_PASSWORD
                        && (TextUtils.isEmpty(scanResult.getPassword()) ) ) {
                    Logger.i(TAG, "Use old WifiConfiguration!");
                    return existedConf.networkId;
                }

                if (scanResult.getAuth() == AUTH_NO_PASSWORD) {
                    if (getConfigAuthType(existedConf) == AUTH_NO_PASSWORD) {
                        Logger.i(TAG, "Use old WifiConfiguration!");
                        return existedConf.networkId;
                    }
                }

                removeWifiConfiguration(existedConf);
            }
        }

        WifiConfiguration configuration = createWifiConfiguration(scanResult);
        if (configuration == null) {
            Logger.e(TAG, "Configuration is null");
            return -1;
        }
        return wifiManager.addNetwork(configuration);
    }

    /**
     * Enables Wi-Fi and then repeats rounds of starting a scan, waiting for the results broadcast,
     * and filtering until some network matches or SCAN_TIMEOUT runs out. Returns an empty list
     * when the matcher is null, when Wi-Fi cannot be enabled, or when nothing matched in time.
     */
    private List<TPWifiScanResult> scanWifi(WifiMatcher matcher, Comparator<TPWifiScanResult> comparator) {
        Logger.i(TAG, "Scan begin...");
        List<TPWifiScanResult> wifiList = new ArrayList<>();
        if (matcher == null) {
            Logger.e(TAG, "WifiMatcher is null!");
            return wifiList;
        }

        boolean isEnableWifi = enableWifi();
        if (!isEnableWifi) {
            Logger.e(TAG, "EnableWifi failed!");
            return wifiList;
        }

        ScanResultReceiver receiver = new ScanResultReceiver();
        IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

        // The receiver is registered before the first startScan so that the results broadcast for
        // that request can wake the wait.
        context.registerReceiver(receiver, intentFilter);

        long startTime = System.currentTimeMillis();
        Map<String, ScanResult> ssidMaps = new HashMap<>();
        Map<String, ScanResult> bssidMaps = new HashMap<>();
        long remain = SCAN_TIMEOUT;
        // Example: if the first round wakes after 3000 ms with no match, remain becomes 7000 and
        // the next round waits at most 7000 ms.
        while (remain > 0) {
            if (wifiManager.startScan()) {
                Logger.i(TAG, "start scan successfully");
            }
            else {
                Logger.i(TAG, "start scan failed");
            }

            synchronized (scanLock) {
                try {
                    // The timed wait bounds a round even if no broadcast arrives, for example when
                    // startScan fails or is throttled.
                    scanLock.wait(remain);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults.isEmpty()) {
                Logger.i(TAG, "scanResult is empty");
            }

            filterScanResults(wifiList, scanResults, ssidMaps, bssidMaps, matcher);

            // The loop stops after the first round that yields any match, so the list holds only
            // the networks seen up to that round.
            if (!wifiList.isEmpty()) {
                break;
            }

            remain = SCAN_TIMEOUT - (System.currentTimeMillis() - startTime);
        }
        // The receiver is unregistered on every path that reaches this point, before the list is
        // sorted.
        context.unregisterReceiver(receiver);

        // Both callers pass a non-null comparator: handleScan fills in ScanResultComparator when
        // none is given.
        Collections.sort(wifiList, comparator);
        return wifiList;
    }

    /**
     * Returns 0 when connected, -1 when the SSID is empty or not found or no network id can be
     * obtained, -2 when CONNECT_TIMEOUT runs out, and -3 on an authentication problem.
     */
    private int connectWifi(TPWifiScanResult wantScanResult, boolean forceReConfig) {
        final long startTime;
        Logger.i(TAG, "connect wifi : " + wantScanResult.toString());

        TPWifiScanResult scanResult;
        boolean isSsidFound = false;
        if (TextUtils.isEmpty(wantScanResult.getSsid())) {
            Logger.e(TAG, "SSID is empty!");
            return -1;
        }

        if (isConnectedTo(wantScanResult.getSsid())) {
            Logger.i(TAG, wantScanResult.getSsid() + " is the connected wifi");
            return 0;
        }

        // A visible network is looked up in a fresh unfiltered scan so that its scanned auth and
        // cipher values are used. A hidden network skips scanning and trusts the caller's auth
        // value.
        if (!wantScanResult.isHidden()) {
            List<TPWifiScanResult> wifiList = scanWifi(new SsidMatcher(new String[]{SsidMatcher.PREFIX_NONE}), new ScanResultComparator());

            scanResult = wantScanResult;
            for (TPWifiScanResult wifiResult : wifiList) {
                if (wantScanResult.getSsid().equals(wifiResult.getSsid())) {
                    Logger.i(TAG, "SSID is found ");
                    isSsidFound = true;
                    scanResult = wifiResult;
                    // Scan entries carry no password, so the caller's password is copied onto the
                    // matched entry.
                    scanResult.setPassword(wantScanResult.getPassword());//需要连接的wifi密码
                    break;
                }
            }

            if (!isSsidFound) {
                Logger.e(TAG, "SSID not found");
                return -1;
            }

            // Checked again because the scan can take up to 10 seconds, during which the platform
            // may already have joined the network.
            if (isConnectedTo(scanResult.getSsid())) {
                Logger.i(TAG, scanResult.getSsid() + " is the connected wifi");
                return 0;
            }
        } else {
            scanResult = wantScanResult;
        }

        // Example for the check below: WPA2 with an empty password and a saved WPA entry continues
        // and reuses that entry. With no saved entry, or when location permission is missing, it
        // returns -3.
        WifiConfiguration config = findConfiguration(scanResult.getSsid());

        // A secured network without a password can only be joined through an existing secured configuration
        if ((config == null || getConfigAuthType(config) == AUTH_NO_PASSWORD) && scanResult.getAuth() != AUTH_NO_PASSWORD && TextUtils.isEmpty(scanResult.getPassword())) {
            Logger.i(TAG, "Auth Error For WifiConfiguration Configured With NoPassword And Wifi Needs Auth");
            return -3;
        }

        int netId = getOrAddNetworkId(scanResult, forceReConfig);
        if (netId == -1) {
            Logger.w(TAG, "netId is -1.Can't enableNetwork");
            return -1;
        }

        // The budget starts after the scan, so a full call can take about 10 seconds of scanning
        // plus 30 seconds of connecting.
        startTime = System.currentTimeMillis();
        long remain = CONNECT_TIMEOUT;
        while (remain > 0) {
            // When enableNetwork reports failure, the round skips the wait and the poll and
            // retries at once with the recomputed budget.
            if (enableNetwork(netId)) {
                EnableWifiReceiver receiver = new EnableWifiReceiver(scanResult.getSsid());
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                // Registered after enableNetwork returns; a broadcast sent before registration is
                // missed, and the timed wait below covers that case.
                context.registerReceiver(receiver, filter);
                synchronized (connectLock) {
                    try {
                        // wait releases connectLock, which lets the receiver enter its
                        // synchronized block on the main thread and notify.
                        connectLock.wait(remain);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    context.unregisterReceiver(receiver);

                    if (authError) {
                        // Resetting the flag before returning keeps a stale authentication error
                        // from failing the next connect call.
                        authError = false;
                        return -3;
                    }
                }

                long startTime2 = System.currentTimeMillis();
                // After waking, the SSID is polled every 100 ms for up to 5 seconds, because a
                // wake can come from an SSID mismatch or a timeout rather than a confirmed
                // connection.
                while (System.currentTimeMillis() - startTime2 < 5 * 1000){
                    if (isConnectedTo(scanResult.getSsid())) {
                        return 0;
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Example: a round that wakes at 12000 ms and polls for 5000 ms without success leaves
            // remain at 13000 for the next round.
            remain = CONNECT_TIMEOUT - (System.currentTimeMillis() - startTime);
        }
        return -2;
    }

    /**
     * On API 27 it reads the active network's extra info and returns "unknown id" when that is
     * unavailable. On every other level it reads WifiInfo. Both paths strip surrounding quotes.
     */
    public String getConnectedSsid() {
        Logger.i(TAG, "GetConnectedSSID");
        String ssid;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            // Inside the enclosing range, which admits only API 27, this test always holds.
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1){
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if(networkInfo != null && networkInfo.isConnected() && networkInfo.getExtraInfo() != null){
                    ssid = networkInfo.getExtraInfo();
                    return stripQuotes(ssid);
                }
            }
            return "unknown id";
        }

        // When the platform withholds the SSID, this yields its placeholder, and isConnectedTo
        // then fails the comparison.
        ssid = wifiManager.getConnectionInfo().getSSID();
        return stripQuotes(ssid);
    }

    /**
     *
     * @return current connected Wi-Fi's IP. 0 if not connected.
     */
    public int getIpAddress(){
        WifiInfo w = wifiManager.getConnectionInfo();
        // Returns 0 when there is no WifiInfo; the platform also reports 0 when no address is
        // assigned, which isConnectedTo treats as not connected.
        return  w == null ? 0 : w.getIpAddress();
    }

    /**
     *
     * @return the MAC address of this device's Wi-Fi interface, or an empty string if it is unavailable.
     */
    public String getMacAddress() {
        // Below API 23 the MAC comes from WifiInfo; from API 23 on it is read from the wlan0
        // interface.
        if (Build.VERSION.SDK_INT < 23) {
            WifiInfo w = wifiManager.getConnectionInfo();
            return w != null ? w.getMacAddress() : "";
        } else {
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface intf : interfaces) {
                    if (!"wlan0".equalsIgnoreCase(intf.getName()))
                        continue;

                    // A null hardware address or any other exception falls through to the
                    // empty-string result.
                    byte[] mac = intf.getHardwareAddress();
                    StringBuilder builder = new StringBuilder();
                    for (int i=0; i<mac.length; i++) {
                        // Example: bytes 0x0A and 0xAB give "0A:AB:", and the trailing colon is
                        // then removed to leave "0A:AB".
                        builder.append(String.format("%02X:", mac[i]));
                    }

                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    return builder.toString();
                }
            } catch (Exception e) { }
            return "";
        }
    }

    public int getConnectedNetworkId(){
        WifiInfo w = wifiManager.getConnectionInfo();
        // Returns 0 when WifiInfo is null, and the platform's -1 when no network is connected.
        return w == null ? 0 : w.getNetworkId();
    }

    /**
     * True only when the SSID is non-empty, an IP address is assigned, the supplicant state is
     * COMPLETED and the current SSID equals the argument exactly. The cheaper checks come first,
     * and any failing check returns false.
     */
    public boolean isConnectedTo(String ssid){
        Logger.i(TAG, "IsConnectedWifi ? ssid:" + ssid);
        //SSID Empty
        if(TextUtils.isEmpty(ssid)) {
            Logger.i(TAG, "Ssid is empty");
            return false;
        }
        //IP address is 0
        if(getIpAddress() == 0) {
            Logger.i(TAG, "mIp is 0");
            return false;
        }

        //WifiInfo is null
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            Logger.e(TAG, "WifiInfo is null");
            return false;
        }

        //State is not Completed
        SupplicantState state = connectionInfo.getSupplicantState();
        Logger.i(TAG, "SupplicantState = " + state);
        if(state != SupplicantState.COMPLETED) {
            Logger.e(TAG, "state is not completed");
            return false;
        }


        String currentSsid = getConnectedSsid();
        // On API 27 this compares against "unknown id" when the active network has no extra info,
        // so the result is then false for any real SSID.
        if (!ssid.equals(currentSsid)) {
            Logger.i(TAG, "ssid is not equal.Current connected ssid is " + currentSsid);
            return false;
        }
        return true;
    }
}
