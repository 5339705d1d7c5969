/*
 * Binds a pre-inflated tree with a ScrollView root. bind checks five ids, casting the root after
 * the third, and either throws a NullPointerException naming the first absent id or builds the
 * binding. Every child it finds is kept in a public final field, alongside the root returned by
 * getRoot.
 */
package com.jaltatia.account.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.account.ViewIds;
import com.jaltatia.account.widget.AccountVerifyCodeView;

public final class FragmentVerifyVerifyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootLayout;

  @NonNull
  public final TextView alertText;

  @NonNull
  public final AccountVerifyCodeView verifyCodeView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView sendAgainText;

  @NonNull
  public final TextView titleText;

  /**
   * bind, the only caller, passes the same ScrollView as rootLayout and rootView, and each
   * argument has already been checked non-null.
   */
  private FragmentVerifyVerifyBinding(@NonNull ScrollView rootLayout, @NonNull TextView alertText,
      @NonNull AccountVerifyCodeView verifyCodeView, @NonNull TextView contentText,
      @NonNull ScrollView rootView, @NonNull TextView sendAgainText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.alertText = alertText;
    this.verifyCodeView = verifyCodeView;
    this.contentText = contentText;
    this.sendAgainText = sendAgainText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentVerifyVerifyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.verify_verify_alert_tv;
      TextView alertText = rootView.findViewById(id);
      if (alertText == null) {
        break missingId;
      }

      id = ViewIds.verify_verify_code_view;
      // The declared type is AccountVerifyCodeView, so a view of another class under this id fails
      // here with ClassCastException instead of the missing-view message.
      AccountVerifyCodeView verifyCodeView = rootView.findViewById(id);
      if (verifyCodeView == null) {
        break missingId;
      }

      id = ViewIds.verify_verify_content_tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // Cast before the last two lookups: a non-ScrollView root throws ClassCastException even
      // when verify_verify_sendagain_tv or verify_verify_title_tv is absent.
      ScrollView scrollView = (ScrollView) rootView;

      id = ViewIds.verify_verify_sendagain_tv;
      TextView sendAgainText = rootView.findViewById(id);
      if (sendAgainText == null) {
        break missingId;
      }

      id = ViewIds.verify_verify_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentVerifyVerifyBinding(scrollView, alertText, verifyCodeView,
          contentText, scrollView, sendAgainText, titleText);
    }
    // Example: with verify_verify_title_tv absent and the rest present, four lookups pass, the
    // fifth breaks, and this names verify_verify_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
