/*
 * Holds the ConstraintLayout root of a view binding; getRoot returns that field as it is, as
 * ViewBinding requires.
 */
package com.jaltatia.account.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ServerListOperateLayoutBinding implements ViewBinding {
    @NonNull private ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
