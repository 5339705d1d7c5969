package com.jaltatia.resource.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltatia.resource.ViewIds;

/**
 * Binding for the resource content layout, whose root is a SmartRefreshLayout. It has no inflate
 * methods and is only bound to an existing view, such as the include in
 * ActivityResourceManageBinding.
 */
public final class FragmentResourceWithContentBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView emptyManageText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView frequentlyUsedHintText;

  @NonNull
  public final RecyclerView frequentlyUsedRecyclerView;

  @NonNull
  public final TextView intranetHintText;

  @NonNull
  public final RecyclerView intranetLinkRecyclerView;

  @NonNull
  public final TextView userDefinedHintText;

  @NonNull
  public final TextView userDefinedLinkEditText;

  @NonNull
  public final RecyclerView userDefinedLinkRecyclerView;

  /**
   * Ten of the views passed in are not kept: the empty hint and image, the all-used title, both
   * barriers, the intranet divider and title, the user-defined title, the separator and the
   * user-defined divider. bind still requires each of them to exist.
   */
  private FragmentResourceWithContentBinding(@NonNull SmartRefreshLayout rootLayout,
      @NonNull TextView emptyHintText, @NonNull ImageView emptyImage,
      @NonNull ConstraintLayout emptyLayout, @NonNull TextView emptyManageText,
      @NonNull TextView allUsedTitleText, @NonNull ConstraintLayout contentLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Barrier frequentlyUsedBarrier,
      @NonNull TextView frequentlyUsedHintText, @NonNull RecyclerView frequentlyUsedRecyclerView,
      @NonNull Barrier intranetBarrier, @NonNull TextView intranetHintText,
      @NonNull RecyclerView intranetLinkRecyclerView, @NonNull View intranetLinkTitleDivideView,
      @NonNull TextView intranetLinkTitleText, @NonNull TextView userDefinedHintText,
      @NonNull TextView userDefinedLinkEditText,
      @NonNull RecyclerView userDefinedLinkRecyclerView, @NonNull TextView userDefinedLinkTitleText,
      @NonNull View separatorOfUserDefinedLinkView, @NonNull View userDefinedLinkTitleDivideView) {
    this.rootLayout = rootLayout;
    this.emptyLayout = emptyLayout;
    this.emptyManageText = emptyManageText;
    this.contentLayout = contentLayout;
    // refreshLayout and rootLayout always refer to the same object, because bind passes the root
    // for both.
    this.refreshLayout = refreshLayout;
    this.frequentlyUsedHintText = frequentlyUsedHintText;
    this.frequentlyUsedRecyclerView = frequentlyUsedRecyclerView;
    this.intranetHintText = intranetHintText;
    this.intranetLinkRecyclerView = intranetLinkRecyclerView;
    this.userDefinedHintText = userDefinedHintText;
    this.userDefinedLinkEditText = userDefinedLinkEditText;
    this.userDefinedLinkRecyclerView = userDefinedLinkRecyclerView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentResourceWithContentBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // Lookups go in a fixed order and leave at the first view not found. With several absent, only
    // the earliest in this order appears in the message.
    missingId: {
      id = ViewIds.resource_all_resource_empty_hint_tv;
      TextView emptyHintText = rootView.findViewById(id);
      if (emptyHintText == null) {
        break missingId;
      }

      id = ViewIds.resource_all_resource_empty_img;
      ImageView emptyImage = rootView.findViewById(id);
      if (emptyImage == null) {
        break missingId;
      }

      id = ViewIds.resource_all_resource_empty_layout;
      ConstraintLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ViewIds.resource_all_resource_empty_manage_tv;
      TextView emptyManageText = rootView.findViewById(id);
      if (emptyManageText == null) {
        break missingId;
      }

      id = ViewIds.resource_all_used_title_tv;
      TextView allUsedTitleText = rootView.findViewById(id);
      if (allUsedTitleText == null) {
        break missingId;
      }

      id = ViewIds.resource_content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The refresh layout is the root itself, not a child found by id. It has no missing-id
      // check, and a root of another type throws ClassCastException here. The root is not a valid
      // view for findViewById to reach as a child, so a lookup by id would not serve.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = ViewIds.resource_frequently_used_barrier;
      Barrier frequentlyUsedBarrier = rootView.findViewById(id);
      if (frequentlyUsedBarrier == null) {
        break missingId;
      }

      id = ViewIds.resource_frequently_used_hint_tv;
      TextView frequentlyUsedHintText = rootView.findViewById(id);
      if (frequentlyUsedHintText == null) {
        break missingId;
      }

      id = ViewIds.resource_frequently_used_recycler_view;
      RecyclerView frequentlyUsedRecyclerView = rootView.findViewById(id);
      if (frequentlyUsedRecyclerView == null) {
        break missingId;
      }

      // Like the frequently-used barrier, this ConstraintLayout helper draws nothing but must
      // still exist, or bind throws.
      id = ViewIds.resource_intranet_barrier;
      Barrier intranetBarrier = rootView.findViewById(id);
      if (intranetBarrier == null) {
        break missingId;
      }

      id = ViewIds.resource_intranet_hint_tv;
      TextView intranetHintText = rootView.findViewById(id);
      if (intranetHintText == null) {
        break missingId;
      }

      id = ViewIds.resource_intranet_link_recycler_view;
      RecyclerView intranetLinkRecyclerView = rootView.findViewById(id);
      if (intranetLinkRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.resource_intranet_link_title_divide_view;
      View intranetLinkTitleDivideView = rootView.findViewById(id);
      if (intranetLinkTitleDivideView == null) {
        break missingId;
      }

      id = ViewIds.resource_intranet_link_title_tv;
      TextView intranetLinkTitleText = rootView.findViewById(id);
      if (intranetLinkTitleText == null) {
        break missingId;
      }

      id = ViewIds.resource_user_defined_hint_tv;
      TextView userDefinedHintText = rootView.findViewById(id);
      if (userDefinedHintText == null) {
        break missingId;
      }

      // The field name says edit text, but the view is read as a TextView. Code that needs editing
      // methods cannot rely on this field's type.
      id = ViewIds.resource_user_defined_link_edit_tv;
      TextView userDefinedLinkEditText = rootView.findViewById(id);
      if (userDefinedLinkEditText == null) {
        break missingId;
      }

      id = ViewIds.resource_user_defined_link_recycler_view;
      RecyclerView userDefinedLinkRecyclerView = rootView.findViewById(id);
      if (userDefinedLinkRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.resource_user_defined_link_title_tv;
      TextView userDefinedLinkTitleText = rootView.findViewById(id);
      if (userDefinedLinkTitleText == null) {
        break missingId;
      }

      // The last two ids lack the resource_ prefix used by the others. They must match the layout
      // exactly as written here.
      id = ViewIds.separator_of_user_defined_link_view;
      View separatorOfUserDefinedLinkView = rootView.findViewById(id);
      if (separatorOfUserDefinedLinkView == null) {
        break missingId;
      }

      id = ViewIds.user_defined_link_title_divide_view;
      View userDefinedLinkTitleDivideView = rootView.findViewById(id);
      if (userDefinedLinkTitleDivideView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootLayout and once as refreshLayout, so both fields
      // share one instance.
      return new FragmentResourceWithContentBinding((SmartRefreshLayout) rootView, emptyHintText,
          emptyImage, emptyLayout, emptyManageText, allUsedTitleText, contentLayout, refreshLayout,
          frequentlyUsedBarrier, frequentlyUsedHintText, frequentlyUsedRecyclerView,
          intranetBarrier, intranetHintText, intranetLinkRecyclerView, intranetLinkTitleDivideView,
          intranetLinkTitleText, userDefinedHintText, userDefinedLinkEditText,
          userDefinedLinkRecyclerView, userDefinedLinkTitleText, separatorOfUserDefinedLinkView,
          userDefinedLinkTitleDivideView);
    }
    // The absent view's id is converted to its resource name for the error. This happens only
    // after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
