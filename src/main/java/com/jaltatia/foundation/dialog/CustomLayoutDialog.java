/*
 * A concrete BaseCustomLayoutDialog whose layout id is simply the inherited field and whose view
 * binding is delegated to an optional ViewHolderCallback. On dismiss it also forwards the event to
 * the hosting activity when that activity implements DialogInterface.OnDismissListener.
 */
package com.jaltatia.foundation.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class CustomLayoutDialog extends BaseCustomLayoutDialog {

    @Override
    public int getLayoutId() {
        // The base onCreate assigns layoutId from this call, which returns the field itself, so
        // the value set before onCreate or restored from saved state is kept.
        return layoutId;
    }

    @Override
    public void bindView(ViewHolder holder, BaseCustomLayoutDialog dialog) {
        // With no binder the inflated views are left unbound.
        if (binder != null) {
            binder.onHolderBound(holder, dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogInterface.OnDismissListener)
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected ViewHolderCallback binder;

}
