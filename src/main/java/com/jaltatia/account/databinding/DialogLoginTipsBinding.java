/*
 * Exposes a LinearLayout as the ViewBinding root; getRoot returns the private rootLayout field as
 * is.
 */
package com.jaltatia.account.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLoginTipsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
