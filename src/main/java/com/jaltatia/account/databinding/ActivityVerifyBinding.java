/*
 * Binds the activity_verify layout, whose root is a LinearLayout. inflate builds and optionally
 * attaches the tree; bind then requires both verify_back_btn and verify_entrance_layout before
 * building the binding, and only backButton is kept as a public field.
 */
package com.jaltatia.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.account.LayoutIds;
import com.jaltatia.account.ViewIds;

public final class ActivityVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Called only by bind after both lookups succeeded, so both arguments are non-null.
   */
  private ActivityVerifyBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatImageButton backButton, @NonNull FrameLayout entranceLayout) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_verify, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.verify_back_btn;
      AppCompatImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Both ids are required: if only this one is absent, id already holds it when the block is
      // left, so the exception names verify_entrance_layout.
      id = ViewIds.verify_entrance_layout;
      FrameLayout entranceLayout = rootView.findViewById(id);
      if (entranceLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups have passed.
      return new ActivityVerifyBinding((LinearLayout) rootView, backButton, entranceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
