/*
 * Gives typed access to the resource-management screen: a title row with cancel and complete
 * texts, plus an included content section. bind looks up seven children of the root by id. For the
 * content include, it immediately builds a nested FragmentResourceWithContentBinding, so the whole
 * content section is checked as part of this binding. inflate and inflateAttach create the tree
 * and call bind, and the first absent view ends in a NullPointerException naming its resource id.
 */
package com.jaltatia.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.resource.ResourceLayouts;
import com.jaltatia.resource.ViewIds;

public final class ActivityResourceManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Nested binding over the view found by resource_manage_content_include; that included view is
   * its root and must be a SmartRefreshLayout.
   */
  @NonNull
  public final FragmentResourceWithContentBinding resourceManageContentInclude;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView completeText;

  /**
   * Called only from bind, with views that were all found.
   */
  private ActivityResourceManageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView commonUsedNameText, @NonNull ConstraintLayout commonUsedTitleLayout,
      @NonNull FragmentResourceWithContentBinding resourceManageContentInclude, @NonNull Barrier titleBarrier,
      @NonNull TextView cancelText, @NonNull TextView completeText,
      @NonNull TextView titleNameText) {
    this.rootLayout = rootLayout;
    this.resourceManageContentInclude = resourceManageContentInclude;
    this.cancelText = cancelText;
    this.completeText = completeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityResourceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static ActivityResourceManageBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back and can be bound.
    View root = inflater.inflate(ResourceLayouts.activity_resource_manage, parent, false);
    // Requires a non-null parent; attaching with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResourceManageBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.resource_manage_common_used_name_tv;
      TextView commonUsedNameText = rootView.findViewById(id);
      if (commonUsedNameText == null) {
        break missingId;
      }

      id = ViewIds.resource_manage_common_used_title_layout;
      ConstraintLayout commonUsedTitleLayout = rootView.findViewById(id);
      if (commonUsedTitleLayout == null) {
        break missingId;
      }

      id = ViewIds.resource_manage_content_include;
      // Looked up as a plain View because its typed binding is built in the next step.
      View resourceManageContentInclude = rootView.findViewById(id);
      if (resourceManageContentInclude == null) {
        break missingId;
      }
      // The nested bind runs before the barrier and title texts are checked. A child missing
      // inside the include is therefore reported by that nested bind with its own id, even if a
      // title view of this layout is also absent. An include root that is not a SmartRefreshLayout
      // throws ClassCastException here.
      FragmentResourceWithContentBinding binding_contentInclude = FragmentResourceWithContentBinding.bind(resourceManageContentInclude);

      id = ViewIds.resource_manage_title_barrier;
      Barrier titleBarrier = rootView.findViewById(id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = ViewIds.resource_manage_title_cancel_tv;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = ViewIds.resource_manage_title_complete_tv;
      TextView completeText = rootView.findViewById(id);
      if (completeText == null) {
        break missingId;
      }

      id = ViewIds.resource_manage_title_name_tv;
      TextView titleNameText = rootView.findViewById(id);
      if (titleNameText == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw include view, as resourceManageContentInclude.
      return new ActivityResourceManageBinding((ConstraintLayout) rootView, commonUsedNameText,
          commonUsedTitleLayout, binding_contentInclude, titleBarrier, cancelText, completeText,
          titleNameText);
    }
    // Builds the message from the resource name of the id left by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
