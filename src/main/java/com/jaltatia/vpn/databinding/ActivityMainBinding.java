/*
 * Wraps a LinearLayout root that holds a divider, a fragment container and a tab bar. inflate
 * builds the layout without attaching it, adds it to the parent if asked, and then calls bind.
 * bind checks the three children in order and binds the tab bar through LayoutTabMainBinding.bind.
 * It throws with the resource name of the first missing view, and the instance it returns exposes
 * the root through getRoot.
 */
package com.jaltatia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.vpn.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  private ActivityMainBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout mainLayout,
      @NonNull View dividerView, @NonNull FrameLayout fragmentContainer,
      @NonNull LayoutTabMainBinding tabBarBinding) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated view itself, not the parent; addView below
    // attaches it when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root doubles as the main layout, so it needs no lookup. A root that is not a
      // LinearLayout throws ClassCastException here, before any ID is tried.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.main_activity_divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.main_activity_fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.main_activity_tab_bar;
      View tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }
      // LayoutTabMainBinding.bind checks the tab bar's own nine children and throws its own
      // exception if one is missing. That exception leaves this method directly rather than
      // through the label.
      LayoutTabMainBinding tabBarBinding = LayoutTabMainBinding.bind(tabBar);

      return new ActivityMainBinding((LinearLayout) rootView, mainLayout, dividerView,
          fragmentContainer, tabBarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
