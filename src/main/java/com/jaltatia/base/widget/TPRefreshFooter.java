/*
 * Load-more footer built on the SmartRefreshLayout ClassicsFooter that applies one fixed look at
 * construction: project strings, grey background and accent colors, the loading_grey progress
 * image, a 12 title text size and a zero finish duration. It also centers the title, hides it once
 * there is no more data, and shows the arrow view only in the idle and pulling states.
 */
package com.jaltatia.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.jaltatia.base.AppResources;
import com.jaltatia.base.BaseResourceIds;
import com.jaltatia.base.ResColor;
import com.jaltatia.base.home.LogUtils;

/**
 * A custom footer, which can modify footer style uniformly
 */
public class TPRefreshFooter extends ClassicsFooter {

    private static final String TAG = TPRefreshFooter.class.getSimpleName();

    public TPRefreshFooter(Context context) {
        this(context, null);
    }

    public TPRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupStyle(context);
    }

    private void setupStyle(Context context) {
        mFinishDuration = 0;
        // 底部文案
        mTextPulling = context.getString(BaseResourceIds.base_footer_pulling);
        mTextRelease = context.getString(BaseResourceIds.base_footer_release);
        mTextNothing = context.getString(BaseResourceIds.base_footer_nothing);
        setPrimaryColor(ContextCompat.getColor(context,ResColor.base_F2F2F2));
        setArrowDrawable(null);
        setDrawableSize(24f);
        setProgressResource(AppResources.loading_grey);
        setTextSizeTitle(12f);
        setAccentColorId(ResColor.base_000000_40);

        // center horizontally
        try {
            // If the title's params are not RelativeLayout params the cast throws; the error is
            // only logged, and the title keeps its original placement.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mTitleText.setLayoutParams(layoutParams);
        } catch (Exception ex) {
            LogUtils.debug(TAG, ex.getMessage());
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // INVISIBLE keeps the title's space, so the footer height does not change when no more
        // data is flagged.
        mTitleText.setVisibility(noMoreData ? View.INVISIBLE : View.VISIBLE);
        return super.setNoMoreData(noMoreData);
    }

    @Override
    public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // In None, PullUpToLoad and ReleaseToLoad the arrow view is shown; every other state, such
        // as Loading, hides it, and this happens before the parent updates the text.
        switch (newState) {
            case None:
            case PullUpToLoad:
            case ReleaseToLoad:
                mArrowView.setVisibility(View.VISIBLE);
                break;
            default:
                mArrowView.setVisibility(View.GONE);
        }
        super.onStateChanged(refreshLayout, oldState, newState);
    }

    /**
     * set the loading text
     * @param loadingText the text to show while loading
     */
    public void setLoadingText(String loadingText) {
        // Only the field changes; the label already on screen is not updated here.
        mTextLoading = loadingText;
    }
}
