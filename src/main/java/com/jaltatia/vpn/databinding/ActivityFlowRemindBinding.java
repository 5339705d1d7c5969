/*
 * Gives typed access to a title bar and a flow remind switch under a ConstraintLayout root. bind
 * casts the root and passes it to the private constructor, which looks up both children with
 * RequiredViews.find in that order. getRoot returns the cast root.
 */
package com.jaltatia.vpn.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.base.widget.FlowRemindAnimationSwitch;
import com.jaltatia.foundation.TitleBar;
import com.jaltatia.vpn.R;

/**
 * Binding for R.layout.activity_flow_remind, whose root is a ConstraintLayout; bind takes that root.
 */
public final class ActivityFlowRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TitleBar flowRemindTitlebar;

  @NonNull
  public final FlowRemindAnimationSwitch flowRemindSwitch;

  /**
   * rootLayout is kept for getRoot, and rootView is the search root for both lookups; bind passes
   * the same object for each.
   */
  private ActivityFlowRemindBinding(@NonNull ConstraintLayout rootLayout, @NonNull View rootView) {
    this.rootLayout = rootLayout;
    this.flowRemindTitlebar = RequiredViews.find(rootView, R.id.flow_remind_titlebar);
    this.flowRemindSwitch = RequiredViews.find(rootView, R.id.flow_remind_switch);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFlowRemindBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here, before either child is
    // looked up.
    return new ActivityFlowRemindBinding((ConstraintLayout) rootView, rootView);
  }
}
