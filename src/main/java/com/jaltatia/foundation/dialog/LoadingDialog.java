/*
 * A loading dialog that shows a progress bar or an icon, plus an optional message. setMessage and
 * setIcon update the views once the fragment is added, and otherwise store the value under
 * "loading_tv" or "loading_iv" in the arguments. createDialogView passes those stored values back
 * through the same two setters, so values given before showing take effect when the view is built.
 */
package com.jaltatia.foundation.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.base.widget.progressbar.RoundProgressBar;
import com.jaltatia.foundation.DimenUtil;
import com.jaltatia.foundation.Ids;
import com.jaltatia.foundation.LayoutResources;
import com.jaltatia.foundation.StyleResources;

public class LoadingDialog extends BaseDialog {

    private TextView messageView;
    private RoundProgressBar progressBar;
    private ImageView iconView;

    /**
     * 20 dp converted to pixels once, when the class is initialized, and reused for every dialog.
     */
    private static final int topMargin = DimenUtil.dpToPx(20);

    /**
     * Starts with empty arguments, where setMessage and setIcon keep their values until the view
     * exists.
     */
    public LoadingDialog() {
        setArguments(new Bundle());
    }

    @Override
    protected boolean useDefaultWindowStyle() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading style replaces whatever style BaseDialog set, because this call follows
        // super.onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, StyleResources.FoundationLoadingDialogStyle);
    }

    @Override
    protected View createDialogView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View dialogView = inflater.inflate(LayoutResources.dialog_loading, container, false);
        messageView = dialogView.findViewById(Ids.dialog_loading_tv);
        progressBar = dialogView.findViewById(Ids.dialog_loading_progress_bar);
        iconView = dialogView.findViewById(Ids.dialog_loading_iv);
        // A missing message reads as an empty string, which hides the message view and removes the
        // progress bar's top margin.
        setMessage(getArguments() != null ? getArguments().getString("loading_tv", "") : null);
        setIcon(getArguments() != null ? getArguments().getInt("loading_iv", 0) : 0);
        return dialogView;
    }

    /**
     * Icon id 0 shows the spinning progress bar; any other id replaces it with that image. Before
     * attach the id is only stored in the arguments.
     */
    public void setIcon(int resId) {
        // When added, the views are updated directly instead of storing the id.
        if (isAdded()) {
            if (resId == 0) {
                progressBar.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(resId);
            }
        } else {
            getArguments().putInt("loading_iv", resId);
        }
    }

    public void setMessage(String message) {
        if (isAdded()) {
            // The top margin is adjusted only when the progress bar sits in a LinearLayout.
            if (progressBar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                // The margin separates the bar from the message: with "Loading" the bar gets the
                // 20 dp margin, and with an empty or null message it gets 0.
                params.topMargin = TextUtils.isEmpty(message) ? 0 : topMargin;
                progressBar.setLayoutParams(params);
            }
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        } else {
            // not attached yet: keep the text in the arguments until the view is created
            getArguments().putString("loading_tv", message);
        }
    }

}
