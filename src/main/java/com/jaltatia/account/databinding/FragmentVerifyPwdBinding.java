package com.jaltatia.account.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.account.ViewIds;
import com.jaltatia.foundation.input.TPCommonEditTextCombineTrimPaste;

/**
 * Binding for the password reset fragment; only the two password fields, finishText and the
 * ScrollView root are kept.
 */
public final class FragmentVerifyPwdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootLayout;

  @NonNull
  public final TPCommonEditTextCombineTrimPaste confirmPasswordEdit;

  @NonNull
  public final TextView finishText;

  @NonNull
  public final TPCommonEditTextCombineTrimPaste newPasswordEdit;

  /**
   * contentText, pwdLayout, rootView and titleText are required by bind but dropped after
   * construction.
   */
  private FragmentVerifyPwdBinding(@NonNull ScrollView rootLayout,
      @NonNull TPCommonEditTextCombineTrimPaste confirmPasswordEdit,
      @NonNull TextView contentText, @NonNull TextView finishText, @NonNull LinearLayout pwdLayout,
      @NonNull TPCommonEditTextCombineTrimPaste newPasswordEdit, @NonNull ScrollView rootView,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.finishText = finishText;
    this.newPasswordEdit = newPasswordEdit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentVerifyPwdBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.verify_pwd_confirm_pwd_et;
      TPCommonEditTextCombineTrimPaste confirmPasswordEdit = rootView.findViewById(id);
      if (confirmPasswordEdit == null) {
        break missingId;
      }

      id = ViewIds.verify_pwd_content_tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.verify_pwd_finish_tv;
      TextView finishText = rootView.findViewById(id);
      if (finishText == null) {
        break missingId;
      }

      id = ViewIds.verify_pwd_layout;
      LinearLayout pwdLayout = rootView.findViewById(id);
      if (pwdLayout == null) {
        break missingId;
      }

      id = ViewIds.verify_pwd_new_pwd_et;
      TPCommonEditTextCombineTrimPaste newPasswordEdit = rootView.findViewById(id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      // Casting here means a root that is not a ScrollView fails with ClassCastException once five
      // views are found, not with the missing-view message.
      ScrollView scrollView = (ScrollView) rootView;

      id = ViewIds.verify_pwd_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new FragmentVerifyPwdBinding(scrollView, confirmPasswordEdit, contentText,
          finishText, pwdLayout, newPasswordEdit, scrollView, titleText);
    }
    // id is the first id whose lookup failed; views after it in the order are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
