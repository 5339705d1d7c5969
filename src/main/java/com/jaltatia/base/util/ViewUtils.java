package com.jaltatia.base.util;

import android.content.Context;
import android.view.View;

import com.scwang.smart.refresh.layout.a.f;
import com.jaltatia.base.widget.TPRefreshFooter;
import com.jaltatia.base.widget.TPRefreshHeader;

public class ViewUtils {

    /**
     * Null entries in views are skipped. A null listener clears existing listeners.
     */
    public static void setClickListeners(
            View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Applies the shared refresh settings and attaches a TPRefreshHeader and TPRefreshFooter built
     * from context.
     */
    public static void initRefreshLayout(Context context, f layout) {
        layout.i(60.0F);
        layout.g(60.0F);
        layout.f(true);
        layout.b(true);
        layout.h(false);
        layout.a(true);
        layout.e(false);
        layout.c(new TPRefreshHeader(context));
        layout.d(new TPRefreshFooter(context));
    }

    /**
     * visibility should be View.VISIBLE, INVISIBLE or GONE; null views are skipped.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
