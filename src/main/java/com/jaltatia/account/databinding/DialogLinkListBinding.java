/*
 * Wraps a ConstraintLayout root for ViewBinding; getRoot returns the private rootLayout field and
 * does nothing else.
 */
package com.jaltatia.account.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogLinkListBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
