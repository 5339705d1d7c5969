/*
 * A DialogFragment base whose subclasses supply a layout id and bind their views through a
 * ViewHolder. onCreate sets the no-title style, takes the layout id, and after recreation restores
 * the window settings that onSaveInstanceState wrote under the same keys. onCreateView inflates
 * the layout and hands it to bindView before returning it. onStart then sizes, dims and positions
 * the window from those fields, and a dismiss callback, if present, runs from onDestroy.
 */
package com.jaltatia.foundation.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;

import com.jaltatia.foundation.DimenUtil;
import com.jaltatia.foundation.StyleResources;

abstract public class BaseCustomLayoutDialog extends DialogFragment {

    private int margin;

    /**
     * In dp; 0 means the window spans the full width (MATCH_PARENT).
     */
    private int width;  //dp

    /**
     * In dp; 0 means the window wraps its content.
     */
    private int height; //dp

    private float dimAmount = 0.5f;

    /**
     * When true the window sits at the bottom, and a pop animation is used if no animation style
     * was chosen.
     */
    private boolean showAtBottom;

    /**
     * Passed to setCancelable every time the window layout is applied.
     */
    private boolean cancelOnOutside = true;

    /**
     * 0 means no animation style has been chosen.
     */
    @StyleRes
    private int animStyle;

    @LayoutRes
    protected int layoutId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleResources.ShareDialog);
        // Taken from the subclass first; a saved layout id then overrides it after recreation.
        layoutId = getLayoutId();
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt("margin");
            width = savedInstanceState.getInt("width");
            // Each key must match the one written in onSaveInstanceState; height uses "mHeight" in
            // both places.
            height = savedInstanceState.getInt("mHeight");
            dimAmount = savedInstanceState.getFloat("dim_amount");
            showAtBottom = savedInstanceState.getBoolean("show_bottom");
            cancelOnOutside = savedInstanceState.getBoolean("out_cancel");
            animStyle = savedInstanceState.getInt("anim_style");
            layoutId = savedInstanceState.getInt("layout_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        View view = inflater.inflate(layoutId, container, false);
        // Binding happens before the view is returned, so subclasses wire listeners onto the fresh
        // views.
        bindView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on fragment destruction rather than on dismiss.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("mHeight", height);
        outState.putFloat("dim_amount", dimAmount);
        outState.putBoolean("show_bottom", showAtBottom);
        outState.putBoolean("out_cancel", cancelOnOutside);
        outState.putInt("anim_style", animStyle);
        outState.putInt("layout_id", layoutId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog and its window exist, so the size and gravity are applied here
        // each time the fragment starts.
        applyWindowLayout();
    }

    abstract public int getLayoutId();

    abstract public void bindView(ViewHolder holder, BaseCustomLayoutDialog dialog);

    private void applyWindowLayout() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = dimAmount;

            if (showAtBottom) {
                layoutParams.gravity = Gravity.BOTTOM;
                // Written back to the field, so the chosen bottom animation is also what
                // onSaveInstanceState stores.
                if (0 == animStyle)
                    animStyle = StyleResources.SharePopDialogAnimation;
            }

            if (0 == width) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                // A nonzero width is converted from dp to pixels for this context.
                layoutParams.width = DimenUtil.dpToPxInContext(width, getContext());
            }

            if (0 == height) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = DimenUtil.dpToPxInContext(height, getContext());
            }

            // animStyle is still 0 here when neither the caller nor the bottom placement chose
            // one.
            window.setWindowAnimations(animStyle);
            window.setAttributes(layoutParams);
        }

        // Runs even when the window is null.
        setCancelable(cancelOnOutside);
    }

    private DialogDismissCallback listener;
}
