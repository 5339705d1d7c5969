/*
 * Small view helpers that apply one click listener or one visibility to many views, skipping null
 * entries, and give a RefreshLayout the shared header, footer and scroll settings.
 */
package com.jaltatia.base.util;

import android.content.Context;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.jaltatia.base.widget.TPRefreshFooter;
import com.jaltatia.base.widget.TPRefreshHeader;

public class ViewUtils {

    public static void setClickListeners(
            View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Pull-to-refresh and bounce are on, but automatic load-more is off, so the footer loads only
     * when pulled; header and footer heights are both 60.
     */
    public static void initRefreshLayout(Context context, RefreshLayout layout) {
        layout.setHeaderHeight(60.0F);
        layout.setFooterHeight(60.0F);
        layout.setEnableRefresh(true);
        layout.setEnableHeaderTranslationContent(true);
        layout.setEnableAutoLoadMore(false);
        layout.setEnableOverScrollBounce(true);
        layout.setEnablePureScrollMode(false);
        layout.setRefreshHeader(new TPRefreshHeader(context));
        layout.setRefreshFooter(new TPRefreshFooter(context));
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
