/*
 * Reports whether the current configuration is in night mode, converts dp to pixels by delegating
 * to DimenUtil, and shows or hides the soft keyboard. The single-argument keyboard methods find
 * the focused view with focusedView and pass it to the two-argument forms, which get the
 * InputMethodManager from the context; the keyboard aliases only delegate.
 */
package com.jaltatia.foundation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

/**
 * Theme and soft keyboard helpers. Methods given a plain Context act on the focused view of the
 * Activity behind it; with no Activity or no focused view they do nothing.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static boolean isDarkTheme(Context context) {
        // Masking keeps only the night bits of uiMode, so other bits such as the UI type don't
        // affect the comparison; undefined night mode counts as not dark.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int dpToPx(int dp) {
        return DimenUtil.dpToPx(dp);
    }

    public static int dpToPx(int dp, Context context) {
        return DimenUtil.dpToPx(dp, context);
    }

    public static void showSoftInput(@Nullable Context context) {
        showSoftInput(context, focusedView(context));
    }

    public static void showSoftInput(@Nullable Context context, @Nullable View view) {
        if (context == null || view == null) {
            return;
        }
        // getSystemService may return null, so the call is guarded.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(@Nullable Context context) {
        hideSoftInput(context, focusedView(context));
    }

    public static void hideSoftInput(@Nullable Context context, @Nullable View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInputOfActivity(@Nullable Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideKeyboard(@Nullable Context context) {
        hideSoftInput(context);
    }

    public static void showKeyboard(@Nullable Context context) {
        showSoftInput(context);
    }

    public static void hideKeyboardFrom(Context context, @Nullable View view) {
        hideSoftInput(context, view);
    }

    @Nullable
    private static View focusedView(@Nullable Context context) {
        // Activity is itself a ContextWrapper, so the loop stops there; other wrappers, e.g. a
        // ContextThemeWrapper around an Activity, are unwrapped to their base until an Activity or
        // a non-wrapper is reached.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // getCurrentFocus returns null when nothing in the window has focus; the callers then
        // return without acting.
        return context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
    }
}
