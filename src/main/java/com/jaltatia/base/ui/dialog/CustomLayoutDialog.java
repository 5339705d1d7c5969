/*
 * Concrete dialog configured by chaining, such as newInstance().setLayoutId(id).setBinder(binder),
 * where the ViewBinder fills in the inflated layout. It also forwards dismissal to the host
 * activity when that activity listens for it.
 */
package com.jaltatia.base.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;

public class CustomLayoutDialog extends BaseCustomLayoutDialog {

    /**
     * The binder is not saved in the instance state. After the system recreates the dialog it is
     * null, and bindView leaves the view as inflated.
     */
    protected ViewBinder binder;

    public static CustomLayoutDialog newInstance() {
        return new CustomLayoutDialog();
    }

    @Override
    public void bindView(ViewHolder viewHolder, BaseCustomLayoutDialog builder) {
        if (binder != null) {
            binder.bind(viewHolder, builder);
        }
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    public CustomLayoutDialog setBinder(ViewBinder binder) {
        this.binder = binder;
        return this;
    }


    /**
     * Must be called before the fragment is created, because BaseCustomLayoutDialog.onCreate reads
     * the value through getLayoutId.
     */
    public CustomLayoutDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // A host activity that implements DialogInterface.OnDismissListener is told about each
        // dismissal.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

}
