/*
 * Applies one setting to views that may be null: the varargs methods loop over every view and skip
 * nulls, while the single-view setters check their one view. The click-listener methods with other
 * names all delegate to setOnClickListener.
 */
package com.jaltatia.foundation;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * Null-safe view setters: null views are skipped.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Each non-null view gets the same visibility value, e.g. View.GONE; with no views passed the
     * loop does nothing.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * All non-null views share the one listener instance, so it must tell them apart by the View
     * passed to onClick if they are to act differently.
     */
    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setOnClickListeners(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }

    public static void setClickListener(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }

    public static void setClickListeners(View.OnClickListener listener, View... views) {
        setOnClickListener(listener, views);
    }

    public static void setImageResource(ImageView imageView, @DrawableRes int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextColor(TextView textView, @ColorInt int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public static void setTextColor(TextView textView, ColorStateList colors) {
        if (textView != null) {
            textView.setTextColor(colors);
        }
    }
}
