/*
 * Holds typed references to the children of a ConstraintLayout root. bind casts the root and
 * passes it twice to the private constructor: once as the typed root and once as the view to
 * search. The constructor fills each public field with RequiredViews.find and the child's ID, in
 * declaration order. If one of these calls throws, the fields after it are never looked up.
 * getRoot returns the cast root.
 */
package com.jaltatia.vpn.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.foundation.TitleBar;
import com.jaltatia.vpn.R;

/**
 * Binding for R.layout.activity_credit_device_applying, whose root is a ConstraintLayout; bind takes that root.
 */
public final class ActivityCreditDeviceApplyingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TitleBar creditDeviceApplyingTitleBar;

  /**
   * Typed as plain View, so a caller needs a cast to use anything beyond View methods.
   */
  @NonNull
  public final View afterApplyLayout;

  @NonNull
  public final View applyingLoadingAndRetryApplyLayout;

  /**
   * Also a plain View, whatever concrete progress widget the layout places under this ID.
   */
  @NonNull
  public final View applyingLoadingRoundProgress;

  @NonNull
  public final ImageView applyingReloadIv;

  @NonNull
  public final TextView applyingFailClickReloadTv;

  @NonNull
  public final TextView creditDeviceApplyCommitTimeTv;

  @NonNull
  public final TextView creditDeviceApplyCommitSecondStepTv;

  @NonNull
  public final TextView creditDeviceApplySecondStepTimeTv;

  @NonNull
  public final ImageView creditDeviceApplyCommitSecondStepIv;

  @NonNull
  public final TextView creditDeviceApplyDetailCheckTv;

  @NonNull
  public final TextView creditDeviceApplySecondStepDetailCheckTv;

  /**
   * When called from bind, both parameters are the same object. rootLayout is kept for getRoot,
   * while rootView is only the starting point of the searches.
   */
  private ActivityCreditDeviceApplyingBinding(@NonNull ConstraintLayout rootLayout, @NonNull View rootView) {
    this.rootLayout = rootLayout;
    // Each lookup searches under rootView, so a view with this ID outside the root's hierarchy is
    // not seen.
    this.creditDeviceApplyingTitleBar = RequiredViews.find(rootView, R.id.credit_device_applying_title_bar);
    this.afterApplyLayout = RequiredViews.find(rootView, R.id.after_apply_layout);
    this.applyingLoadingAndRetryApplyLayout = RequiredViews.find(rootView, R.id.applying_loading_and_retry_apply_layout);
    this.applyingLoadingRoundProgress = RequiredViews.find(rootView, R.id.applying_loading_round_progress);
    this.applyingReloadIv = RequiredViews.find(rootView, R.id.applying_reload_iv);
    this.applyingFailClickReloadTv = RequiredViews.find(rootView, R.id.applying_fail_click_reload_tv);
    this.creditDeviceApplyCommitTimeTv = RequiredViews.find(rootView, R.id.credit_device_apply_commit_time_tv);
    this.creditDeviceApplyCommitSecondStepTv = RequiredViews.find(rootView, R.id.credit_device_apply_commit_second_step_tv);
    this.creditDeviceApplySecondStepTimeTv = RequiredViews.find(rootView, R.id.credit_device_apply_second_step_time_tv);
    this.creditDeviceApplyCommitSecondStepIv = RequiredViews.find(rootView, R.id.credit_device_apply_commit_second_step_iv);
    this.creditDeviceApplyDetailCheckTv = RequiredViews.find(rootView, R.id.credit_device_apply_detail_check_tv);
    this.creditDeviceApplySecondStepDetailCheckTv = RequiredViews.find(rootView, R.id.credit_device_apply_second_step_detail_check_tv);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityCreditDeviceApplyingBinding bind(@NonNull View rootView) {
    // The cast is evaluated before the constructor body runs, so a root of another type throws
    // ClassCastException before any RequiredViews.find call.
    return new ActivityCreditDeviceApplyingBinding((ConstraintLayout) rootView, rootView);
  }
}
