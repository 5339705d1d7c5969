/*
 * Builds AppCompat alert dialogs and bottom sheets. showTwoButtonDialog delegates to
 * showCustomViewDialog with no custom view. That method and showSimpleDialog both show the dialog
 * first and only then recolour its buttons through setButtonColor, because AlertDialog creates its
 * buttons when it is shown. createAlertDialog instead returns an unshown dialog, so the caller
 * must call show() before reaching its buttons.
 */
package com.jaltatia.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaltatia.base.BaseResourceIds;

/**
 * AlertDialog helpers. A button colour of -1 keeps the theme's colour; a null text leaves that
 * button out (the cancel-download ask uses the default ok/cancel texts instead).
 */
public class DialogUtils {

    public static AlertDialog showTwoButtonDialog(Context context, String title, String message, boolean cancelable,
                                                  String positiveText, String negativeText,
                                                  int positiveColor, int negativeColor,
                                                  DialogInterface.OnClickListener onPositive,
                                                  DialogInterface.OnClickListener onNegative,
                                                  DialogInterface.OnDismissListener onDismiss) {
        return showCustomViewDialog(context, title, message, null, cancelable, positiveText, negativeText,
                positiveColor, negativeColor, onPositive, onNegative, onDismiss);
    }

    public static AlertDialog showSimpleDialog(Context context, String title, String message, boolean cancelable,
                                               String buttonText, int buttonColor,
                                               DialogInterface.OnClickListener onClick,
                                               DialogInterface.OnDismissListener onDismiss) {
        // Unlike showCustomViewDialog, this method doesn't replace a null buttonText with a
        // default; the null goes straight to setPositiveButton.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, onClick)
                .setOnDismissListener(onDismiss);
        AlertDialog dialog = builder.show();
        // This runs after show() because before that getButton returns null, and setButtonColor
        // would skip the colour silently.
        setButtonColor(dialog, AlertDialog.BUTTON_POSITIVE, buttonColor);
        return dialog;
    }

    public static AlertDialog showCustomViewDialog(Context context, String title, String message, View view,
                                                   boolean cancelable, String positiveText, String negativeText,
                                                   int positiveColor, int negativeColor,
                                                   DialogInterface.OnClickListener onPositive,
                                                   DialogInterface.OnClickListener onNegative,
                                                   DialogInterface.OnDismissListener onDismiss) {
        // The defaults apply only when both texts are null. Example: (null, null) gives ok and
        // cancel, while ("Retry", null) adds only a Retry positive button.
        if (positiveText == null && negativeText == null) {
            positiveText = context.getString(BaseResourceIds.base_ok);
            negativeText = context.getString(BaseResourceIds.base_cancel);
        }
        // A null view, as showTwoButtonDialog passes, adds no custom content under the message.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .setCancelable(cancelable)
                .setOnDismissListener(onDismiss);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, onPositive);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, onNegative);
        }
        AlertDialog dialog = builder.show();
        setButtonColor(dialog, AlertDialog.BUTTON_POSITIVE, positiveColor);
        setButtonColor(dialog, AlertDialog.BUTTON_NEGATIVE, negativeColor);
        return dialog;
    }

    /**
     * Sets no buttons, title or cancelable flag, so the dialog keeps the builder's defaults,
     * including being cancelable.
     */
    public static AlertDialog showViewDialog(Context context, View view) {
        return new AlertDialog.Builder(context).setView(view).show();
    }

    /**
     * Returned unshown, so the caller can find views in the inflated layout and attach listeners
     * before calling show().
     */
    public static BottomSheetDialog createBottomSheetDialog(Context context, int layoutId, boolean cancelable) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Builds, without showing, the upgrade prompt: the version log, the "never remind" toggle when
     * asked for and not forced, and the update/cancel buttons, which the caller wires after show().
     * A forced prompt can't be cancelled.
     */
    public static AlertDialog createAlertDialog(Activity activity, int titleId, int layoutId, int neverRemindId,
                                                String message, boolean force, boolean showNeverRemind,
                                                View.OnClickListener onNeverRemindClick) {
        // Both buttons start with null listeners, and AlertDialog still dismisses the dialog when
        // such a button is clicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton(BaseResourceIds.base_updateNow, null)
                .setNegativeButton(BaseResourceIds.base_cancel, null);
        // Example: showNeverRemind true with force true adds no custom view; only showNeverRemind
        // true with force false inflates the layout.
        if (showNeverRemind && !force) {
            // Inflated with a null parent because the dialog attaches the view itself through
            // setView.
            View view = LayoutInflater.from(activity).inflate(layoutId, null);
            // The findViewById result is used directly, so neverRemindId must exist inside
            // layoutId, or this throws a NullPointerException.
            view.findViewById(neverRemindId).setOnClickListener(onNeverRemindClick);
            builder.setView(view);
        }
        return builder.create();
    }

    /**
     * Skips -1 and any button the dialog lacks. color is passed to setTextColor, so it must be a
     * resolved colour value, not a resource id such as those in Colors.
     */
    private static void setButtonColor(AlertDialog dialog, int which, int color) {
        if (color != -1 && dialog.getButton(which) != null) {
            dialog.getButton(which).setTextColor(color);
        }
    }
}
