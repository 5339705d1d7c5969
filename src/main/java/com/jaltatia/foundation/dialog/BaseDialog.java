package com.jaltatia.foundation.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the foundation dialogs. A subclass supplies its view through createDialogView, which by
 * default asks createContentView; and its cancel rules through isDialogCancelable and
 * isDialogCancelableOnTouchOutside, which by default ask isBackCancelable and
 * isTouchOutsideCancelable. So either name of each hook can be overridden.
 */
public abstract class BaseDialog extends SafeStateDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useDefaultWindowStyle()) {
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setCancelable(isDialogCancelable());
        return createDialogView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isDialogCancelable() && isDialogCancelableOnTouchOutside());
        }
    }

    protected View createDialogView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return createContentView(inflater, container);
    }

    @Nullable
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    protected boolean isDialogCancelable() {
        return isBackCancelable();
    }

    protected boolean isDialogCancelableOnTouchOutside() {
        return isTouchOutsideCancelable();
    }

    protected boolean isBackCancelable() {
        return true;
    }

    protected boolean isTouchOutsideCancelable() {
        return true;
    }

    /**
     * False when the subclass sets its own style in onCreate.
     */
    protected boolean useDefaultWindowStyle() {
        return true;
    }
}
