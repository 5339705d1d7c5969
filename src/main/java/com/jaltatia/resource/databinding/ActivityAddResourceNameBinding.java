/*
 * Gives typed access to the views of the add-resource-name layout. inflate and inflateAttach build
 * the view tree and pass its root to bind. bind looks up eight required children by id in a fixed
 * order and constructs the binding only when every one is found. A missing child ends in a
 * NullPointerException that names its resource id, and a root that is not a ConstraintLayout ends
 * in a ClassCastException. Each call returns a new binding object.
 */
package com.jaltatia.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.foundation.input.TPCommonEditText;
import com.jaltatia.resource.ResourceLayouts;
import com.jaltatia.resource.ViewIds;

public final class ActivityAddResourceNameBinding implements ViewBinding {
  /**
   * The view handed to bind, kept as its ConstraintLayout type; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView checkBoxImage;

  @NonNull
  public final TextView commonUsedText;

  @NonNull
  public final TextView nameCompleteText;

  @NonNull
  public final TPCommonEditText nameInputEditText;

  @NonNull
  public final ImageView nameTitleBackImage;

  /**
   * Private, so instances come only from bind after all lookups succeeded; every argument is a
   * view already found in the tree.
   */
  private ActivityAddResourceNameBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView checkBoxImage, @NonNull TextView commonUsedText,
      @NonNull TextView nameCompleteText, @NonNull View nameInputBackgroundView,
      @NonNull TPCommonEditText nameInputEditText, @NonNull ImageView nameTitleBackImage,
      @NonNull TextView titleNameHintText, @NonNull TextView titleNameText) {
    this.rootLayout = rootLayout;
    this.checkBoxImage = checkBoxImage;
    this.commonUsedText = commonUsedText;
    this.nameCompleteText = nameCompleteText;
    this.nameInputEditText = nameInputEditText;
    this.nameTitleBackImage = nameTitleBackImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityAddResourceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, and the
    // returned root is attached to nothing.
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static ActivityAddResourceNameBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root instead of the parent, which
    // is the view bind must search; a given parent still shapes the root's layout parameters.
    View root = inflater.inflate(ResourceLayouts.activity_add_resource_name, parent, false);
    // Attaching needs a non-null parent: attachToParent true with a null parent makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddResourceNameBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // id is set before each search, so a break leaves it holding the id that failed. For example,
    // if the check-box image and common-used text are found but the name-complete text is not, the
    // block exits with resource_add_name_complete_text.
    missingId: {
      id = ViewIds.resource_add_common_used_check_box_img;
      ImageView checkBoxImage = rootView.findViewById(id);
      if (checkBoxImage == null) {
        break missingId;
      }

      id = ViewIds.resource_add_common_used_text;
      TextView commonUsedText = rootView.findViewById(id);
      if (commonUsedText == null) {
        break missingId;
      }

      id = ViewIds.resource_add_name_complete_text;
      TextView nameCompleteText = rootView.findViewById(id);
      if (nameCompleteText == null) {
        break missingId;
      }

      id = ViewIds.resource_add_name_input_background_view;
      View nameInputBackgroundView = rootView.findViewById(id);
      if (nameInputBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.resource_add_name_input_edit_text;
      TPCommonEditText nameInputEditText = rootView.findViewById(id);
      if (nameInputEditText == null) {
        break missingId;
      }

      id = ViewIds.resource_add_name_title_back_img;
      ImageView nameTitleBackImage = rootView.findViewById(id);
      if (nameTitleBackImage == null) {
        break missingId;
      }

      id = ViewIds.resource_add_title_name_hint_text;
      TextView titleNameHintText = rootView.findViewById(id);
      if (titleNameHintText == null) {
        break missingId;
      }

      id = ViewIds.resource_add_title_name_text;
      TextView titleNameText = rootView.findViewById(id);
      if (titleNameText == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the cast also requires the root itself
      // to be a ConstraintLayout.
      return new ActivityAddResourceNameBinding((ConstraintLayout) rootView, checkBoxImage,
          commonUsedText, nameCompleteText, nameInputBackgroundView, nameInputEditText,
          nameTitleBackImage, titleNameHintText, titleNameText);
    }
    // Turns the numeric id into its full resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
