/*
 * Holds the LinearLayout root of a view binding and returns it unchanged from getRoot.
 */
package com.jaltatia.account.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 验证码输入框
 */
public final class ViewAccountVerifyCodeBinding implements ViewBinding {
    @NonNull private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
