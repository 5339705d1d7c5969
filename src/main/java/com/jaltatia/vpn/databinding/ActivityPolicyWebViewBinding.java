package com.jaltatia.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.foundation.TitleBar;
import com.jaltatia.vpn.R;

/**
 * Exposes the LinearLayout root of this layout through ViewBinding.getRoot, and its title bar, web
 * view and error views.
 */
public final class ActivityPolicyWebViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @NonNull
  public final TitleBar webviewTitlebar;

  @NonNull
  public final WebView policyWebview;

  @NonNull
  public final FrameLayout webviewErrorLayout;

  @NonNull
  public final TextView webviewErrorTv;

  private ActivityPolicyWebViewBinding(@NonNull LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
    webviewTitlebar = rootLayout.findViewById(R.id.webview_titlebar);
    policyWebview = rootLayout.findViewById(R.id.policy_webview);
    webviewErrorLayout = rootLayout.findViewById(R.id.webview_error_layout);
    webviewErrorTv = rootLayout.findViewById(R.id.webview_error_tv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPolicyWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_policy_web_view, null, false));
  }

  @NonNull
  public static ActivityPolicyWebViewBinding bind(@NonNull View rootView) {
    return new ActivityPolicyWebViewBinding((LinearLayout) rootView);
  }
}
