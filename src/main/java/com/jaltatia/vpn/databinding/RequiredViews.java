package com.jaltatia.vpn.databinding;

import android.view.View;

/**
 * The required-view lookup that the hand-written bindings of this package share.
 */
final class RequiredViews {
  private RequiredViews() {
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T find(View rootView, int id) {
    View view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) view;
  }
}
