/*
 * Pull-to-refresh header built on the SmartRefreshLayout ClassicsHeader with the same fixed style
 * as the footer: project pull and release strings, grey background, the loading_grey progress
 * image, a 12 title text size, a zero finish duration and no last-update time. It keeps a
 * reference to the library's center layout and shows that block only while idle or pulling, hiding
 * it in every other state.
 */
package com.jaltatia.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.jaltatia.base.AppResources;
import com.jaltatia.base.BaseResourceIds;
import com.jaltatia.base.ResColor;
import com.jaltatia.base.ViewIds;
import com.jaltatia.base.home.LogUtils;

/**
 * A custom header, which can modify header style uniformly
 */
public class TPRefreshHeader extends ClassicsHeader {

    private static final String TAG = TPRefreshHeader.class.getSimpleName();
    /**
     * Stays null if the layout has no srl_classics_center child; onStateChanged then leaves
     * visibility alone.
     */
    protected LinearLayout centerLayout;

    public TPRefreshHeader(Context context) {
        this(context, null);
    }

    public TPRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    private void initStyle(Context context) {

        mFinishDuration = 0;


        // 顶部文案
        mTextPulling = context.getString(BaseResourceIds.base_header_pulling);
        mTextRelease = context.getString(BaseResourceIds.base_header_release);

        setPrimaryColor(ContextCompat.getColor(context,ResColor.base_F2F2F2));
        setEnableLastTime(false);
        setArrowDrawable(null);
        setDrawableSize(24f);
        setProgressResource(AppResources.loading_grey);


        setTextSizeTitle(12f);
        setAccentColorId(ResColor.base_000000_40);

        try {
            // Assigned before the cast below, so a failed cast still leaves centerLayout usable.
            centerLayout = findViewById(ViewIds.srl_classics_center);
            // center horizontally
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mTitleText.setLayoutParams(layoutParams);
        } catch (Exception ex) {
            LogUtils.debug(TAG, ex.getMessage());
        }
    }

    @Override
    public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (centerLayout != null) {
            switch (newState) {
                case None:
                case PullDownToRefresh:
                // Example: ReleaseToRefresh keeps the block visible, while Refreshing falls
                // through to default and hides it.
                case ReleaseToRefresh:
                case ReleaseToTwoLevel:
                    centerLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    centerLayout.setVisibility(View.GONE);
            }
        }
        // The parent runs after visibility is set, so its own text and icon updates land on a
        // block that is already shown or hidden.
        super.onStateChanged(refreshLayout, oldState, newState);
    }

    /**
     * set the refreshing text
     * @param refreshingText the text to show while refreshing
     */
    public void setRefreshingText(String refreshingText) {
        // Only the field changes; a title already showing refreshing text is not updated here.
        mTextRefreshing = refreshingText;
    }
}
