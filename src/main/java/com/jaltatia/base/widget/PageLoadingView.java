/*
 * Overlay that shows one of three states: a spinner with loading text, a failure message with a
 * retry text, or nothing at all. Callers drive it through setLoadingUIState, and a retry tap
 * switches back to the loading state before calling the registered OnRetryListener.
 */
package com.jaltatia.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.base.BaseResourceIds;
import com.jaltatia.base.ResLayout;
import com.jaltatia.base.ViewIds;
import com.jaltatia.base.widget.progressbar.RoundProgressBar;

/**
 * 状态加载布局
 */

public class PageLoadingView extends ConstraintLayout {
    private Context context;
    private View loadingView;
    private RoundProgressBar progressBar;
    private TextView messageText;
    private TextView retryText;

    private OnRetryListener listener;

    public PageLoadingView(Context context) {
        this(context, null);
    }

    public PageLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // inflate with a root attaches the layout and returns that root, so loadingView is this
        // view itself and hiding it hides the whole widget.
        loadingView = LayoutInflater.from(context).inflate(ResLayout.loading_view, this);
        progressBar = loadingView.findViewById(ViewIds.project_manager_loading_round_progress_bar);
        messageText = loadingView.findViewById(ViewIds.load_msg_tv);
        retryText = loadingView.findViewById(ViewIds.load_retry_tv);
        retryText.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View v) {
        if (listener != null) {
            // The loading state is set before onRetry, so any state the listener sets
            // synchronously stays. Without a listener the tap does nothing.
            setLoadingUIState(true, false);
            listener.onRetry();
        }
    }

    /**
     * 设置重新加载监听器，若不设置监听器，无法重新加载
     *
     * @param l 监听器
     */
    public void setListener(OnRetryListener l) {
        // A null listener turns retry taps back into no-ops.
        listener = l;
    }

    /**
     * 设置界面状态
     *
     * @param state true表示加载loading状态，false表示已经加载完成
     * @param isError true表示加载错误
     */
    public void setLoadingUIState(boolean state, boolean isError) {
        // Example: (true, true) shows retry, hides the spinner and shows the failure text; (true,
        // false) is the reverse with the loading text; with state false, isError is ignored and
        // the view is hidden.
        if (state) {
            retryText.setVisibility(isError ? VISIBLE : GONE);
            progressBar.setVisibility(isError ? GONE : VISIBLE);
            messageText.setText(context.getString(isError ? BaseResourceIds.base_load_info_fail : BaseResourceIds.base_loading_info));
            loadingView.setVisibility(VISIBLE);
        } else {
            loadingView.setVisibility(GONE);
        }
    }

    /**
     * Invoked from the retry click, after the view already shows the loading state.
     */
    public interface OnRetryListener {
        /**
         * Called when the retry text is clicked
         */
        void onRetry();
    }
}
