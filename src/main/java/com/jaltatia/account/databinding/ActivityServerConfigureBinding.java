/*
 * Binds the activity_server_configure layout: inflate builds the tree and hands it to bind, which
 * checks six ids in a fixed order and either throws on the first absent one or builds the binding.
 * Afterward only addressLayout, addressText and connectButton are exposed as fields, with the
 * ConstraintLayout root returned by getRoot.
 */
package com.jaltatia.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.account.LayoutIds;
import com.jaltatia.account.ViewIds;
import com.jaltatia.foundation.button.TPLongButton;

public final class ActivityServerConfigureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout addressLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TPLongButton connectButton;

  /**
   * Instances come only from bind, whose null checks guarantee each argument is non-null.
   */
  private ActivityServerConfigureBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout addressLayout, @NonNull ImageView addressNextIv,
      @NonNull TextView addressTitleText, @NonNull TextView addressText,
      @NonNull TPLongButton connectButton, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.connectButton = connectButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityServerConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here, because attachment is done by hand
    // below.
    View root = inflater.inflate(LayoutIds.activity_server_configure, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerConfigureBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Example: a layout lacking server_config_address_next_iv passes this first check, then
      // leaves the block at the second with id still equal to that id, so the message names it.
      id = ViewIds.server_config_address_cl;
      // A view found under this id but of another class fails at this assignment with
      // ClassCastException, not with the missing-view message.
      ConstraintLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = ViewIds.server_config_address_next_iv;
      ImageView addressNextIv = rootView.findViewById(id);
      if (addressNextIv == null) {
        break missingId;
      }

      id = ViewIds.server_config_address_title_tv;
      TextView addressTitleText = rootView.findViewById(id);
      if (addressTitleText == null) {
        break missingId;
      }

      id = ViewIds.server_config_address_tv;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = ViewIds.server_config_connect_btn;
      TPLongButton connectButton = rootView.findViewById(id);
      if (connectButton == null) {
        break missingId;
      }

      id = ViewIds.server_config_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all six lookups, so it must be a ConstraintLayout or this line
      // throws.
      return new ActivityServerConfigureBinding((ConstraintLayout) rootView, addressLayout,
          addressNextIv, addressTitleText, addressText, connectButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
