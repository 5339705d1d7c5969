/*
 * Stand-in for the OpenVPN engine's status log (the engine is not served by any registry here): errors go to the
 * Android log.
 */
package com.jaltatia.openvpnimpl.management;

import android.util.Log;

import java.util.Arrays;

public class VpnStatus {
    private static final String TAG = "VpnStatus";

    public static void logError(int resId, Object... args) {
        Log.e(TAG, "0x" + Integer.toHexString(resId) + " " + Arrays.toString(args));
    }
}
