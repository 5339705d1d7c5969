/*
 * Binds a ConstraintLayout root for an editing form with name, host, port and type fields, delete
 * text and a title row. The static bind method looks up ten children by ID in a fixed order and
 * stops at the first one missing, throwing with its resource name. When all are present, it hands
 * them to the private constructor. getRoot returns the view given to bind, and the public fields
 * give callers typed access to the inputs and texts.
 */
package com.jaltatia.resource.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.foundation.input.TPCommonEditTextCombine;
import com.jaltatia.resource.ViewIds;

public final class ResourceModifyUserDefinedDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TPCommonEditTextCombine ipHostEditText;

  @NonNull
  public final TPCommonEditTextCombine nameEditText;

  @NonNull
  public final TPCommonEditTextCombine portEditText;

  @NonNull
  public final TPCommonEditTextCombine resourceTypeEditText;

  @NonNull
  public final TextView titleCancelText;

  @NonNull
  public final TextView titleConfirmText;

  @NonNull
  public final TextView titleNameText;

  /**
   * Called only from bind, once every one of the ten lookups has returned a non-null view.
   */
  private ResourceModifyUserDefinedDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView deleteText, @NonNull ConstraintLayout editLayout,
      @NonNull TPCommonEditTextCombine ipHostEditText,
      @NonNull TPCommonEditTextCombine nameEditText, @NonNull TPCommonEditTextCombine portEditText,
      @NonNull TPCommonEditTextCombine resourceTypeEditText, @NonNull TextView titleCancelText,
      @NonNull TextView titleConfirmText, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView titleNameText) {
    this.rootLayout = rootLayout;
    this.deleteText = deleteText;
    this.ipHostEditText = ipHostEditText;
    this.nameEditText = nameEditText;
    this.portEditText = portEditText;
    this.resourceTypeEditText = resourceTypeEditText;
    this.titleCancelText = titleCancelText;
    this.titleConfirmText = titleConfirmText;
    this.titleNameText = titleNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ResourceModifyUserDefinedDetailBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A null at any step breaks out of this labeled block, skipping the constructor call. id then
    // keeps the last ID assigned, which is the one that failed.
    missingId: {
      id = ViewIds.resource_modify_detail_delete_text;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      // A missing edit layout fails bind in the same way as a missing field view, so the layout
      // must exist in the inflated hierarchy even though callers get no field for it.
      id = ViewIds.resource_modify_detail_edit_layout;
      ConstraintLayout editLayout = rootView.findViewById(id);
      if (editLayout == null) {
        break missingId;
      }

      id = ViewIds.resource_modify_detail_ip_host_edit_text;
      TPCommonEditTextCombine ipHostEditText = rootView.findViewById(id);
      if (ipHostEditText == null) {
        break missingId;
      }

      id = ViewIds.resource_modify_detail_name_edit_text;
      TPCommonEditTextCombine nameEditText = rootView.findViewById(id);
      if (nameEditText == null) {
        break missingId;
      }

      id = ViewIds.resource_modify_detail_port_edit_text;
      TPCommonEditTextCombine portEditText = rootView.findViewById(id);
      if (portEditText == null) {
        break missingId;
      }

      id = ViewIds.resource_modify_detail_resource_type_edit_text;
      TPCommonEditTextCombine resourceTypeEditText = rootView.findViewById(id);
      if (resourceTypeEditText == null) {
        break missingId;
      }

      id = ViewIds.resource_modify_detail_title_cancel_text;
      TextView titleCancelText = rootView.findViewById(id);
      if (titleCancelText == null) {
        break missingId;
      }

      id = ViewIds.resource_modify_detail_title_confirm_text;
      TextView titleConfirmText = rootView.findViewById(id);
      if (titleConfirmText == null) {
        break missingId;
      }

      // The title layout is checked the same way; its absence stops bind before the title name
      // lookup runs.
      id = ViewIds.resource_modify_detail_title_layout;
      ConstraintLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.resource_modify_detail_title_name_text;
      TextView titleNameText = rootView.findViewById(id);
      if (titleNameText == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root of another type throws
      // ClassCastException here rather than the named NullPointerException.
      return new ResourceModifyUserDefinedDetailBinding((ConstraintLayout) rootView, deleteText,
          editLayout, ipHostEditText, nameEditText, portEditText, resourceTypeEditText,
          titleCancelText, titleConfirmText, titleLayout, titleNameText);
    }
    // For example, if the confirm text is absent, the lookups stop after the cancel text succeeds.
    // id then holds ViewIds.resource_modify_detail_title_confirm_text, and its full resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
