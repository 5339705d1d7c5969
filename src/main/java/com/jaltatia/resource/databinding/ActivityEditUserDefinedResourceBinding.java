/*
 * Gives typed access to the views of the layout for editing user-defined resources: a no-resource
 * hint, a recycler view, and the title's add and back images. inflate and inflateAttach build the
 * tree and hand its root to bind. bind checks seven children by id, in order, before it constructs
 * the binding. The first child that is absent ends in a NullPointerException naming its resource.
 */
package com.jaltatia.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.resource.ResourceLayouts;
import com.jaltatia.resource.ViewIds;

public final class ActivityEditUserDefinedResourceBinding implements ViewBinding {
  /**
   * The same object that bind received; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView editUserDefinedResourceNoResourceHint;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView titleAddImage;

  @NonNull
  public final ImageView titleBackImage;

  /**
   * Only bind calls this, and only once every lookup has succeeded, so no argument can be null.
   */
  private ActivityEditUserDefinedResourceBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView editUserDefinedResourceNoResourceHint, @NonNull RecyclerView recyclerView,
      @NonNull View spaceView, @NonNull ImageView titleAddImage,
      @NonNull ImageView titleBackImage, @NonNull Barrier titleBarrier,
      @NonNull TextView titleName) {
    this.rootLayout = rootLayout;
    this.editUserDefinedResourceNoResourceHint = editUserDefinedResourceNoResourceHint;
    this.recyclerView = recyclerView;
    this.titleAddImage = titleAddImage;
    this.titleBackImage = titleBackImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityEditUserDefinedResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it to a
    // container.
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserDefinedResourceBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // that root is what bind must search; a given parent only shapes its layout parameters.
    View root = inflater.inflate(ResourceLayouts.activity_edit_user_defined_resource, parent, false);
    // The caller must supply a parent when asking to attach; with a null parent, addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserDefinedResourceBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // Each step assigns id first and breaks on a null result, so the block exits with the first
    // missing id. If the hint and recycler view exist but the space view does not, id ends as
    // edit_user_defined_resource_space_view.
    missingId: {
      id = ViewIds.edit_user_defined_resource_no_resource_hint;
      TextView editUserDefinedResourceNoResourceHint = rootView.findViewById(id);
      if (editUserDefinedResourceNoResourceHint == null) {
        break missingId;
      }

      id = ViewIds.edit_user_defined_resource_recycler_view;
      // The generic findViewById result is assigned to RecyclerView, so a view of another type
      // under this id causes a ClassCastException.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.edit_user_defined_resource_space_view;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      id = ViewIds.edit_user_defined_resource_title_add_img;
      ImageView titleAddImage = rootView.findViewById(id);
      if (titleAddImage == null) {
        break missingId;
      }

      id = ViewIds.edit_user_defined_resource_title_back_img;
      ImageView titleBackImage = rootView.findViewById(id);
      if (titleBackImage == null) {
        break missingId;
      }

      id = ViewIds.edit_user_defined_resource_title_barrier;
      Barrier titleBarrier = rootView.findViewById(id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = ViewIds.edit_user_defined_resource_title_name;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's top view is a ConstraintLayout; otherwise bind
      // throws ClassCastException even though every lookup succeeded.
      return new ActivityEditUserDefinedResourceBinding((ConstraintLayout) rootView, editUserDefinedResourceNoResourceHint,
          recyclerView, spaceView, titleAddImage, titleBackImage, titleBarrier, titleName);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
