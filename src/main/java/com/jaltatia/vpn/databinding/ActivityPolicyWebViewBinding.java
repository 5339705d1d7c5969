/*
 * Gives typed access to a web view, a title bar and an error text inside an error frame, all under
 * a ConstraintLayout root. bind casts the root and hands it to the private constructor. The
 * constructor looks up the four children with RequiredViews.find in declaration order. getRoot
 * returns the cast root.
 */
package com.jaltatia.vpn.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.foundation.TitleBar;
import com.jaltatia.vpn.R;

/**
 * Binding for R.layout.activity_policy_web_view, whose root is a ConstraintLayout; bind takes that root.
 */
public final class ActivityPolicyWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final WebView policyWebview;

  @NonNull
  public final TitleBar webviewTitlebar;

  @NonNull
  public final TextView webviewErrorTv;

  @NonNull
  public final FrameLayout webviewErrorLayout;

  /**
   * rootLayout is stored for getRoot and rootView is where the four lookups start; bind supplies
   * the same object for both.
   */
  private ActivityPolicyWebViewBinding(@NonNull ConstraintLayout rootLayout, @NonNull View rootView) {
    this.rootLayout = rootLayout;
    this.policyWebview = RequiredViews.find(rootView, R.id.policy_webview);
    this.webviewTitlebar = RequiredViews.find(rootView, R.id.webview_titlebar);
    this.webviewErrorTv = RequiredViews.find(rootView, R.id.webview_error_tv);
    this.webviewErrorLayout = RequiredViews.find(rootView, R.id.webview_error_layout);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPolicyWebViewBinding bind(@NonNull View rootView) {
    // The cast is evaluated first, so a root of another type fails with ClassCastException before
    // any child lookup.
    return new ActivityPolicyWebViewBinding((ConstraintLayout) rootView, rootView);
  }
}
