/*
 * Stand-in for the Toaster library's ToastUtils (not served by any registry here): one android.widget.Toast,
 * made on first use with the application context and shown on the main thread.
 */
package com.hjq.toast;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jaltatia.base.home.BaseApplication;

public final class ToastUtils {
    @SuppressLint("StaticFieldLeak")
    private static Toast toast;

    private ToastUtils() {
    }

    public static synchronized Toast getToast() {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getAppContext(), "", Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static void show(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast current = getToast();
            current.setText(text);
            current.show();
        });
    }
}
