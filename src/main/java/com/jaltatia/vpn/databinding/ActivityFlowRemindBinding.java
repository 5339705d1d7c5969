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

  private ActivityFlowRemindBinding(@NonNull ConstraintLayout rootLayout, @NonNull View rootView) {
    this.rootLayout = rootLayout;
    this.flowRemindTitlebar = find(rootView, R.id.flow_remind_titlebar);
    this.flowRemindSwitch = find(rootView, R.id.flow_remind_switch);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityFlowRemindBinding bind(@NonNull View rootView) {
    return new ActivityFlowRemindBinding((ConstraintLayout) rootView, rootView);
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T find(View rootView, int id) {
    View view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return (T) view;
  }
}
