/*
 * Binds a pre-inflated tree with a ScrollView root through bind alone. bind checks six ids in a
 * fixed order, casting the root between the fifth and sixth, and throws a NullPointerException
 * naming the first id it cannot find. When every id resolves, the private constructor receives all
 * the found views in argument order.
 */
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
 * Binding for the password reset fragment; only the two password fields, verifyPwdFinishTv and the
 * ScrollView root are kept.
 */
public final class FragmentVerifyPwdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootLayout;

  @NonNull
  public final TPCommonEditTextCombineTrimPaste verifyPwdConfirmPwdEt;

  @NonNull
  public final TextView verifyPwdFinishTv;

  @NonNull
  public final TPCommonEditTextCombineTrimPaste verifyPwdNewPwdEt;

  /**
   * Argument order differs from field order: verifyPwdConfirmPwdEt is the second parameter and
   * verifyPwdNewPwdEt the sixth, so the call in bind must keep matching positions when views are
   * added or moved.
   */
  private FragmentVerifyPwdBinding(@NonNull ScrollView rootLayout,
      @NonNull TPCommonEditTextCombineTrimPaste verifyPwdConfirmPwdEt,
      @NonNull TextView contentText, @NonNull TextView verifyPwdFinishTv, @NonNull LinearLayout pwdLayout,
      @NonNull TPCommonEditTextCombineTrimPaste verifyPwdNewPwdEt, @NonNull ScrollView rootView,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.verifyPwdConfirmPwdEt = verifyPwdConfirmPwdEt;
    this.verifyPwdFinishTv = verifyPwdFinishTv;
    this.verifyPwdNewPwdEt = verifyPwdNewPwdEt;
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
      // The confirm field is looked up before the new-password field, so with both absent the
      // message names verify_pwd_confirm_pwd_et.
      id = ViewIds.verify_pwd_confirm_pwd_et;
      TPCommonEditTextCombineTrimPaste verifyPwdConfirmPwdEt = rootView.findViewById(id);
      if (verifyPwdConfirmPwdEt == null) {
        break missingId;
      }

      id = ViewIds.verify_pwd_content_tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.verify_pwd_finish_tv;
      TextView verifyPwdFinishTv = rootView.findViewById(id);
      if (verifyPwdFinishTv == null) {
        break missingId;
      }

      id = ViewIds.verify_pwd_layout;
      LinearLayout pwdLayout = rootView.findViewById(id);
      if (pwdLayout == null) {
        break missingId;
      }

      id = ViewIds.verify_pwd_new_pwd_et;
      TPCommonEditTextCombineTrimPaste verifyPwdNewPwdEt = rootView.findViewById(id);
      if (verifyPwdNewPwdEt == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException before
      // verify_pwd_title_tv is looked up.
      ScrollView scrollView = (ScrollView) rootView;

      id = ViewIds.verify_pwd_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The same scrollView fills both the rootLayout and rootView parameters.
      return new FragmentVerifyPwdBinding(scrollView, verifyPwdConfirmPwdEt, contentText,
          verifyPwdFinishTv, pwdLayout, verifyPwdNewPwdEt, scrollView, titleText);
    }
    // Reached only via break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
