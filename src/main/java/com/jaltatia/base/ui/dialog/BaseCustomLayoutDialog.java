/*
 * Abstract DialogFragment that inflates a layout chosen by the subclass, hands it to bindView for
 * filling in, and shapes its window each time it starts. On every onStart, applyWindowAttributes
 * applies the dim amount, optional bottom placement with a default animation, a width and height
 * in dp where 0 means full width or wrapped height, and whether outside taps cancel. The chainable
 * setters only change fields, so they take effect at the next start. All of these settings and the
 * layout id are written to the instance state and read back in onCreate, so a dialog the system
 * recreates keeps its look.
 */
package com.jaltatia.base.ui.dialog;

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

import com.jaltatia.base.StyleIds;
import com.jaltatia.base.util.DisplayUtils;

import org.jetbrains.annotations.NotNull;

public abstract class BaseCustomLayoutDialog extends SafeStateDialogFragment {

    private int margin;
    /**
     * Width and height are in dp, and 0 means MATCH_PARENT width or WRAP_CONTENT height when the
     * window is laid out.
     */
    private int width;
    private int height;
    private float dimAmount = 0.5F;
    private boolean showBottom;
    private boolean outCancel = true;
    /**
     * 0 means no window animation, unless showBottom is set, in which case applyWindowAttributes
     * fills in the bottom-sheet animation.
     */
    @StyleRes
    private int animStyle;
    @LayoutRes
    protected int layoutId;
    private DefaultReleasableCallback dismissCallback;

    /**
     * Runs from every onStart, so setter changes made after showing apply on the next start. If
     * the dialog or its window is missing, only cancelability is applied.
     */
    private void applyWindowAttributes() {
        Window window = null;
        if (getDialog() != null) {
            window = getDialog().getWindow();
        }
        if (window != null) {
            WindowManager.LayoutParams window_params = window.getAttributes();
            window_params.dimAmount = dimAmount;
            if (showBottom) {
                window_params.gravity = Gravity.BOTTOM;
                // The default is written back into the field, so it is also saved with the
                // instance state.
                if (animStyle == 0) {
                    animStyle = StyleIds.SharePopDialogAnimation;
                }
            }
            if (width == 0) {
                window_params.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                // For example, width 280 becomes DisplayUtils.dpToPx(280) pixels.
                window_params.width = DisplayUtils.dpToPx(width);
            }
            if (height == 0) {
                window_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                window_params.height = DisplayUtils.dpToPx(height);
            }
            window.setWindowAnimations(animStyle);
            window.setAttributes(window_params);
        }
        setCancelable(outCancel);
    }

    public BaseCustomLayoutDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseCustomLayoutDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the Dialog is created, for the no-title style and
        // theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.ShareDialog);
        // getLayoutId is read first, and on recreation the saved layout_id then overrides it. This
        // matters for subclasses whose getLayoutId returns the field itself.
        layoutId = getLayoutId();
        if (savedInstanceState != null) {
            // These keys must match onSaveInstanceState exactly, including "mHeight" for the
            // height.
            margin = savedInstanceState.getInt("margin");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("mHeight");
            dimAmount = savedInstanceState.getFloat("dim_amount");
            showBottom = savedInstanceState.getBoolean("show_bottom");
            outCancel = savedInstanceState.getBoolean("out_cancel");
            animStyle = savedInstanceState.getInt("anim_style");
            layoutId = savedInstanceState.getInt("layout_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(layoutId, container, false);
        // bindView runs right after inflation and before the view is returned to the fragment, so
        // subclasses set texts and listeners here.
        bindView(ViewHolder.of(inflate), this);
        return inflate;
    }

    public abstract void bindView(ViewHolder viewHolder, BaseCustomLayoutDialog builder);

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a dismiss callback if one was set.
        if (dismissCallback != null) dismissCallback.release();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("mHeight", height);
        outState.putFloat("dim_amount", dimAmount);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("out_cancel", outCancel);
        outState.putInt("anim_style", animStyle);
        outState.putInt("layout_id", layoutId);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowAttributes();
    }

}
