/*
 * Wraps an already inflated view tree whose root is a ScrollView; there is no inflate here, so
 * callers pass their own root to bind. bind looks up five child ids in order, casts the root, then
 * looks up the title, throwing on the first id it cannot find. The found views and the root reach
 * callers through the public final fields and getRoot.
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

public final class FragmentVerifyAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TPCommonEditTextCombineTrimPaste verifyAccountEt;

  @NonNull
  public final TextView verifyAccountFinishTv;

  @NonNull
  public final TextView verifyAccountForgetPwdTv;

  @NonNull
  public final TextView titleText;

  private FragmentVerifyAccountBinding(@NonNull ScrollView rootLayout,
      @NonNull TextView contentText, @NonNull TPCommonEditTextCombineTrimPaste verifyAccountEt,
      @NonNull TextView verifyAccountFinishTv, @NonNull TextView verifyAccountForgetPwdTv,
      @NonNull LinearLayout accountLayout, @NonNull ScrollView rootView,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.contentText = contentText;
    this.verifyAccountEt = verifyAccountEt;
    this.verifyAccountFinishTv = verifyAccountFinishTv;
    this.verifyAccountForgetPwdTv = verifyAccountForgetPwdTv;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentVerifyAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Example: when verify_account_et is absent, this first lookup succeeds, the second leaves
      // the block, and the message names verify_account_et; later ids are not checked.
      id = ViewIds.verify_account_content_tv;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds.verify_account_et;
      TPCommonEditTextCombineTrimPaste verifyAccountEt = rootView.findViewById(id);
      if (verifyAccountEt == null) {
        break missingId;
      }

      id = ViewIds.verify_account_finish_tv;
      TextView verifyAccountFinishTv = rootView.findViewById(id);
      if (verifyAccountFinishTv == null) {
        break missingId;
      }

      id = ViewIds.verify_account_forget_pwd_tv;
      TextView verifyAccountForgetPwdTv = rootView.findViewById(id);
      if (verifyAccountForgetPwdTv == null) {
        break missingId;
      }

      id = ViewIds.verify_account_layout;
      LinearLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ScrollView throws
      // ClassCastException before verify_account_title_tv is checked, even if that id is absent.
      ScrollView scrollView = (ScrollView) rootView;

      id = ViewIds.verify_account_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // scrollView fills both the rootLayout and rootView parameters with the same object.
      return new FragmentVerifyAccountBinding(scrollView, contentText, verifyAccountEt,
          verifyAccountFinishTv, verifyAccountForgetPwdTv, accountLayout, scrollView, titleText);
    }
    // Only a break gets here; getResourceName gives the full package:type/entry name of the last
    // id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
