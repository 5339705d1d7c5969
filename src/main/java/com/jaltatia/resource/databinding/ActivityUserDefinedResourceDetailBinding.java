/*
 * Gives typed access to the user-defined resource detail layout, which holds two included
 * sections, one for adding and one for modifying. bind finds each include by id and wraps it in
 * its own nested binding, so callers reach the two sections through addDetail and modifyDetail.
 * inflate and inflateAttach create the tree and call bind. A missing include ends in a
 * NullPointerException naming its id.
 */
package com.jaltatia.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.resource.ResourceLayouts;
import com.jaltatia.resource.ViewIds;

public final class ActivityUserDefinedResourceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Nested binding for the view under resource_add_detail_include, built by
   * ResourceAddUserDefinedDetailBinding.bind.
   */
  @NonNull
  public final ResourceAddUserDefinedDetailBinding addDetail;

  @NonNull
  public final ResourceModifyUserDefinedDetailBinding modifyDetail;

  private ActivityUserDefinedResourceDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ResourceAddUserDefinedDetailBinding addDetail,
      @NonNull ResourceModifyUserDefinedDetailBinding modifyDetail) {
    this.rootLayout = rootLayout;
    this.addDetail = addDetail;
    this.modifyDetail = modifyDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityUserDefinedResourceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDefinedResourceDetailBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's root is returned and can be bound.
    View root = inflater.inflate(ResourceLayouts.activity_user_defined_resource_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDefinedResourceDetailBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.resource_add_detail_include;
      View addDetail = rootView.findViewById(id);
      if (addDetail == null) {
        break missingId;
      }
      // The add include is bound before the modify include is even looked up, so any exception
      // from this call ends bind without checking the second include.
      ResourceAddUserDefinedDetailBinding binding_addDetail = ResourceAddUserDefinedDetailBinding.bind(addDetail);

      id = ViewIds.resource_modify_detail_include;
      View modifyDetail = rootView.findViewById(id);
      if (modifyDetail == null) {
        break missingId;
      }
      ResourceModifyUserDefinedDetailBinding binding_modifyDetail = ResourceModifyUserDefinedDetailBinding.bind(modifyDetail);

      // Reached only when both includes were found and bound; the root must be a ConstraintLayout
      // for the cast.
      return new ActivityUserDefinedResourceDetailBinding((ConstraintLayout) rootView,
          binding_addDetail, binding_modifyDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
