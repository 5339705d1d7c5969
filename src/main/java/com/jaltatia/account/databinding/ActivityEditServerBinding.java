/*
 * Gives the ViewBinding interface its root view: getRoot returns the ConstraintLayout held in the
 * private rootLayout field, unchanged.
 */
package com.jaltatia.account.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityEditServerBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
