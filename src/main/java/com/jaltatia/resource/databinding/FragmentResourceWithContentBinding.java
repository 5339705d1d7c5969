/*
 * Gives typed access to the resource content section. Its root is a SmartRefreshLayout holding an
 * empty-state layout and a content layout with frequently used, intranet and user-defined link
 * lists. There is no inflate method: bind only maps an existing tree, and
 * ActivityResourceManageBinding calls it on the view of its content include. bind checks twenty
 * children by id in a fixed order and takes the refresh layout from the root itself. A missing
 * child ends in a NullPointerException naming its id, and a root of another type ends in a
 * ClassCastException.
 */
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

public final class FragmentResourceWithContentBinding implements ViewBinding {
  /**
   * The view passed to bind; refreshLayout refers to this same object, so both fields reach one
   * refresh layout.
   */
  @NonNull
  private final SmartRefreshLayout rootLayout;

  /**
   * Found by resource_all_resource_empty_layout; the empty hint, image and manage text are looked
   * up separately, each by its own id from the root.
   */
  @NonNull
  public final ConstraintLayout resourceAllResourceEmptyLayout;

  @NonNull
  public final TextView emptyManageText;

  @NonNull
  public final ConstraintLayout resourceContentLayout;

  /**
   * Not a looked-up child: bind fills it with the root itself, cast to SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView resourceFrequentlyUsedHintTv;

  /**
   * The view under this id must be a RecyclerView, since bind assigns it as one and a view of
   * another type fails there with ClassCastException.
   */
  @NonNull
  public final RecyclerView resourceFrequentlyUsedRecyclerView;

  @NonNull
  public final TextView resourceIntranetHintTv;

  @NonNull
  public final RecyclerView resourceIntranetLinkRecyclerView;

  @NonNull
  public final TextView resourceUserDefinedHintTv;

  @NonNull
  public final TextView userDefinedLinkEditText;

  @NonNull
  public final RecyclerView resourceUserDefinedLinkRecyclerView;

  /**
   * Receives the root, every looked-up child and the refresh layout in the order bind finds them;
   * when called from bind, rootLayout and refreshLayout are one instance.
   */
  private FragmentResourceWithContentBinding(@NonNull SmartRefreshLayout rootLayout,
      @NonNull TextView emptyHintText, @NonNull ImageView emptyImage,
      @NonNull ConstraintLayout resourceAllResourceEmptyLayout, @NonNull TextView emptyManageText,
      @NonNull TextView allUsedTitleText, @NonNull ConstraintLayout resourceContentLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Barrier frequentlyUsedBarrier,
      @NonNull TextView resourceFrequentlyUsedHintTv, @NonNull RecyclerView resourceFrequentlyUsedRecyclerView,
      @NonNull Barrier intranetBarrier, @NonNull TextView resourceIntranetHintTv,
      @NonNull RecyclerView resourceIntranetLinkRecyclerView, @NonNull View intranetLinkTitleDivideView,
      @NonNull TextView intranetLinkTitleText, @NonNull TextView resourceUserDefinedHintTv,
      @NonNull TextView userDefinedLinkEditText,
      @NonNull RecyclerView resourceUserDefinedLinkRecyclerView, @NonNull TextView userDefinedLinkTitleText,
      @NonNull View separatorOfUserDefinedLinkView, @NonNull View userDefinedLinkTitleDivideView) {
    this.rootLayout = rootLayout;
    this.resourceAllResourceEmptyLayout = resourceAllResourceEmptyLayout;
    this.emptyManageText = emptyManageText;
    this.resourceContentLayout = resourceContentLayout;
    this.refreshLayout = refreshLayout;
    this.resourceFrequentlyUsedHintTv = resourceFrequentlyUsedHintTv;
    this.resourceFrequentlyUsedRecyclerView = resourceFrequentlyUsedRecyclerView;
    this.resourceIntranetHintTv = resourceIntranetHintTv;
    this.resourceIntranetLinkRecyclerView = resourceIntranetLinkRecyclerView;
    this.resourceUserDefinedHintTv = resourceUserDefinedHintTv;
    this.userDefinedLinkEditText = userDefinedLinkEditText;
    this.resourceUserDefinedLinkRecyclerView = resourceUserDefinedLinkRecyclerView;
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
    // Each step writes id before its search, so the labelled break carries the first id whose view
    // is absent. For example, if the six empty-state and layout views are found but
    // resource_frequently_used_barrier is not, the refresh-layout cast has already run and id ends
    // as that barrier's id.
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
      ConstraintLayout resourceAllResourceEmptyLayout = rootView.findViewById(id);
      if (resourceAllResourceEmptyLayout == null) {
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
      ConstraintLayout resourceContentLayout = rootView.findViewById(id);
      if (resourceContentLayout == null) {
        break missingId;
      }

      // The refresh layout has no id lookup because it is the root itself. This cast therefore
      // throws ClassCastException for a root of another type after the first six lookups have
      // passed and before the rest run.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = ViewIds.resource_frequently_used_barrier;
      // Barrier is a ConstraintLayout helper view; the assignment requires the view under this id
      // to be one.
      Barrier frequentlyUsedBarrier = rootView.findViewById(id);
      if (frequentlyUsedBarrier == null) {
        break missingId;
      }

      id = ViewIds.resource_frequently_used_hint_tv;
      TextView resourceFrequentlyUsedHintTv = rootView.findViewById(id);
      if (resourceFrequentlyUsedHintTv == null) {
        break missingId;
      }

      id = ViewIds.resource_frequently_used_recycler_view;
      RecyclerView resourceFrequentlyUsedRecyclerView = rootView.findViewById(id);
      if (resourceFrequentlyUsedRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.resource_intranet_barrier;
      Barrier intranetBarrier = rootView.findViewById(id);
      if (intranetBarrier == null) {
        break missingId;
      }

      id = ViewIds.resource_intranet_hint_tv;
      TextView resourceIntranetHintTv = rootView.findViewById(id);
      if (resourceIntranetHintTv == null) {
        break missingId;
      }

      id = ViewIds.resource_intranet_link_recycler_view;
      RecyclerView resourceIntranetLinkRecyclerView = rootView.findViewById(id);
      if (resourceIntranetLinkRecyclerView == null) {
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
      TextView resourceUserDefinedHintTv = rootView.findViewById(id);
      if (resourceUserDefinedHintTv == null) {
        break missingId;
      }

      id = ViewIds.resource_user_defined_link_edit_tv;
      // Assigned as a TextView, so any TextView subclass under resource_user_defined_link_edit_tv
      // is accepted.
      TextView userDefinedLinkEditText = rootView.findViewById(id);
      if (userDefinedLinkEditText == null) {
        break missingId;
      }

      id = ViewIds.resource_user_defined_link_recycler_view;
      RecyclerView resourceUserDefinedLinkRecyclerView = rootView.findViewById(id);
      if (resourceUserDefinedLinkRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.resource_user_defined_link_title_tv;
      TextView userDefinedLinkTitleText = rootView.findViewById(id);
      if (userDefinedLinkTitleText == null) {
        break missingId;
      }

      id = ViewIds.separator_of_user_defined_link_view;
      View separatorOfUserDefinedLinkView = rootView.findViewById(id);
      if (separatorOfUserDefinedLinkView == null) {
        break missingId;
      }

      id = ViewIds.user_defined_link_title_divide_view;
      // Last lookup; passing it means all twenty children exist in the tree.
      View userDefinedLinkTitleDivideView = rootView.findViewById(id);
      if (userDefinedLinkTitleDivideView == null) {
        break missingId;
      }

      // The root is cast again for rootLayout and passed along with refreshLayout, so both
      // constructor arguments hold the same instance.
      return new FragmentResourceWithContentBinding((SmartRefreshLayout) rootView, emptyHintText,
          emptyImage, resourceAllResourceEmptyLayout, emptyManageText, allUsedTitleText, resourceContentLayout, refreshLayout,
          frequentlyUsedBarrier, resourceFrequentlyUsedHintTv, resourceFrequentlyUsedRecyclerView,
          intranetBarrier, resourceIntranetHintTv, resourceIntranetLinkRecyclerView, intranetLinkTitleDivideView,
          intranetLinkTitleText, resourceUserDefinedHintTv, userDefinedLinkEditText,
          resourceUserDefinedLinkRecyclerView, userDefinedLinkTitleText, separatorOfUserDefinedLinkView,
          userDefinedLinkTitleDivideView);
    }
    // Builds the message from the resource name of the id stored by the step that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
