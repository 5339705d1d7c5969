/*
 * Exposes a LinearLayout through getRoot, the one method this binding implements for ViewBinding.
 */
package com.jaltatia.resource.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ResourceTypeBottomDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
