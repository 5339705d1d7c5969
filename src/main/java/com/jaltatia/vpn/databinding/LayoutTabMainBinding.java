/*
 * Checks that a LinearLayout root holds an icon, a layout and a text for each of three tabs:
 * resource, setting and state. bind looks up these nine views in a fixed order. It stops at the
 * first one missing and throws with its resource name; on success it passes all of them to the
 * private constructor. ActivityMainBinding.bind calls this with the tab bar view it found, and
 * getRoot returns the root given here.
 */
package com.jaltatia.vpn.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.vpn.R;

public final class LayoutTabMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Called only from bind, after each of the nine lookups has returned a non-null view.
   */
  private LayoutTabMainBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView resourceIcon,
      @NonNull LinearLayout resourceLayout, @NonNull TextView resourceText,
      @NonNull ImageView settingIcon, @NonNull LinearLayout settingLayout,
      @NonNull TextView settingText, @NonNull ImageView stateIcon, @NonNull LinearLayout stateLayout,
      @NonNull TextView stateText) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutTabMainBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Any null result breaks out of this labeled block and skips the constructor call. id is left
    // holding the ID of the failed lookup, for the message below.
    missingId: {
      id = R.id.main_activity_tab_resource_iv;
      ImageView resourceIcon = rootView.findViewById(id);
      if (resourceIcon == null) {
        break missingId;
      }

      id = R.id.main_activity_tab_resource_layout;
      LinearLayout resourceLayout = rootView.findViewById(id);
      if (resourceLayout == null) {
        break missingId;
      }

      id = R.id.main_activity_tab_resource_tv;
      TextView resourceText = rootView.findViewById(id);
      if (resourceText == null) {
        break missingId;
      }

      id = R.id.main_activity_tab_setting_iv;
      ImageView settingIcon = rootView.findViewById(id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.main_activity_tab_setting_layout;
      LinearLayout settingLayout = rootView.findViewById(id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.main_activity_tab_setting_tv;
      TextView settingText = rootView.findViewById(id);
      if (settingText == null) {
        break missingId;
      }

      // The state tab's three views are checked last, so a missing resource or setting view is
      // reported before any state view is tried.
      id = R.id.main_activity_tab_state_iv;
      ImageView stateIcon = rootView.findViewById(id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.main_activity_tab_state_layout;
      LinearLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.main_activity_tab_state_tv;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass, so a root of another type throws
      // ClassCastException here rather than the named NullPointerException.
      return new LayoutTabMainBinding((LinearLayout) rootView, resourceIcon, resourceLayout,
          resourceText, settingIcon, settingLayout, settingText, stateIcon, stateLayout, stateText);
    }
    // For example, if the setting text is absent, the resource views and the setting icon and
    // layout have passed. id then holds the setting text's ID, and its full resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
