/*
 * Binds a ConstraintLayout root to its three input fields, its text and its back image, each found
 * by ID under that root. The static bind method is the only way to get an instance. It looks up
 * each child in a fixed order and stops at the first lookup that returns null, throwing with that
 * view's resource name. Otherwise it passes every view to the private constructor, and getRoot
 * later returns the root it was given.
 */
package com.jaltatia.resource.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.foundation.input.TPCommonEditTextCombine;
import com.jaltatia.resource.ViewIds;

public final class ResourceAddUserDefinedDetailBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to ConstraintLayout; every public field below
   * is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TPCommonEditTextCombine ipHostEditText;

  @NonNull
  public final TextView nextStepText;

  @NonNull
  public final TPCommonEditTextCombine portEditText;

  @NonNull
  public final TPCommonEditTextCombine resourceTypeEditText;

  @NonNull
  public final ImageView titleBackImage;

  private ResourceAddUserDefinedDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TPCommonEditTextCombine ipHostEditText, @NonNull TextView nextStepText,
      @NonNull TPCommonEditTextCombine portEditText,
      @NonNull TPCommonEditTextCombine resourceTypeEditText, @NonNull ImageView titleBackImage,
      @NonNull TextView titleNameText) {
    this.rootLayout = rootLayout;
    this.ipHostEditText = ipHostEditText;
    this.nextStepText = nextStepText;
    this.portEditText = portEditText;
    this.resourceTypeEditText = resourceTypeEditText;
    this.titleBackImage = titleBackImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ResourceAddUserDefinedDetailBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Every null check breaks out of this labeled block, which skips the return at its end.
    // Control then falls to the code after the block, where id still holds the failing ID.
    missingId: {
      id = ViewIds.resource_detail_ip_host_edit_text;
      TPCommonEditTextCombine ipHostEditText = rootView.findViewById(id);
      if (ipHostEditText == null) {
        break missingId;
      }

      id = ViewIds.resource_detail_next_step_text;
      TextView nextStepText = rootView.findViewById(id);
      if (nextStepText == null) {
        break missingId;
      }

      id = ViewIds.resource_detail_port_edit_text;
      TPCommonEditTextCombine portEditText = rootView.findViewById(id);
      if (portEditText == null) {
        break missingId;
      }

      id = ViewIds.resource_detail_resource_type_edit_text;
      TPCommonEditTextCombine resourceTypeEditText = rootView.findViewById(id);
      if (resourceTypeEditText == null) {
        break missingId;
      }

      id = ViewIds.resource_detail_title_back_img;
      ImageView titleBackImage = rootView.findViewById(id);
      if (titleBackImage == null) {
        break missingId;
      }

      id = ViewIds.resource_detail_title_name_text;
      TextView titleNameText = rootView.findViewById(id);
      if (titleNameText == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here, not the NullPointerException below.
      return new ResourceAddUserDefinedDetailBinding((ConstraintLayout) rootView, ipHostEditText,
          nextStepText, portEditText, resourceTypeEditText, titleBackImage, titleNameText);
    }
    // Reached only by a break. If, say, the port field is absent, the lookups for the host and
    // next-step views have passed, id holds ViewIds.resource_detail_port_edit_text, and that ID's
    // full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
