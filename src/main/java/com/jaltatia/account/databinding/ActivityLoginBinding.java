/*
 * Connects the activity_login layout to typed view references. inflate builds the view tree and
 * passes it to bind. bind looks up each required child by its ViewIds id and throws a
 * NullPointerException naming the first id that is absent. Otherwise it hands the found views to
 * the private constructor, and callers then reach the controls through the public final fields and
 * the root through getRoot.
 */
package com.jaltatia.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.account.LayoutIds;
import com.jaltatia.account.ViewIds;
import com.jaltatia.base.widget.SettingItemView;
import com.jaltatia.foundation.AccountAutoCompleteViewTrimPaste;
import com.jaltatia.foundation.button.TPLongButton;
import com.jaltatia.foundation.input.TPCommonEditTextCombineTrimPaste;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView forgetPasswordText;

  @NonNull
  public final TPLongButton loginButton;

  @NonNull
  public final TPCommonEditTextCombineTrimPaste loginPasswordEdit;

  @NonNull
  public final CheckBox rememberPasswordCheckBox;

  @NonNull
  public final SettingItemView settingItemView;

  @NonNull
  public final CheckBox userPrivacyCheckBox;

  @NonNull
  public final TextView userPrivacyText;

  @NonNull
  public final AccountAutoCompleteViewTrimPaste loginUsernameEdit;

  @NonNull
  public final ListView loginUsernameListView;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView backButton,
      @NonNull TextView forgetPasswordText, @NonNull TPLongButton loginButton,
      @NonNull TPCommonEditTextCombineTrimPaste loginPasswordEdit,
      @NonNull CheckBox rememberPasswordCheckBox, @NonNull TextView rememberPasswordText,
      @NonNull SettingItemView settingItemView, @NonNull View settingItemDivider,
      @NonNull TextView titleText, @NonNull CheckBox userPrivacyCheckBox,
      @NonNull TextView userPrivacyText, @NonNull AccountAutoCompleteViewTrimPaste loginUsernameEdit,
      @NonNull ListView loginUsernameListView) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.forgetPasswordText = forgetPasswordText;
    this.loginButton = loginButton;
    this.loginPasswordEdit = loginPasswordEdit;
    this.rememberPasswordCheckBox = rememberPasswordCheckBox;
    this.settingItemView = settingItemView;
    this.userPrivacyCheckBox = userPrivacyCheckBox;
    this.userPrivacyText = userPrivacyText;
    this.loginUsernameEdit = loginUsernameEdit;
    this.loginUsernameListView = loginUsernameListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the inflated root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from the
    // parent while leaving attachment to the next step.
    View root = inflater.inflate(LayoutIds.activity_login, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.login_back_btn;
      // findViewById searches rootView and its descendants and returns null when nothing has this
      // id; the result is assigned to the declared type unchecked, so a view of another class
      // under this id fails with ClassCastException rather than the message below.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.login_forget_password_tv;
      TextView forgetPasswordText = rootView.findViewById(id);
      if (forgetPasswordText == null) {
        break missingId;
      }

      id = ViewIds.login_login_btn;
      TPLongButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = ViewIds.login_password_edit;
      TPCommonEditTextCombineTrimPaste loginPasswordEdit = rootView.findViewById(id);
      if (loginPasswordEdit == null) {
        break missingId;
      }

      // Example: if the first four views are found but login_remember_password_checkbox is not,
      // this break leaves with id equal to that id, and nothing after it is looked up.
      id = ViewIds.login_remember_password_checkbox;
      CheckBox rememberPasswordCheckBox = rootView.findViewById(id);
      if (rememberPasswordCheckBox == null) {
        break missingId;
      }

      // Required like the exposed views: if the layout lacks this id, bind throws even though no
      // public field refers to it.
      id = ViewIds.login_remember_password_tv;
      TextView rememberPasswordText = rootView.findViewById(id);
      if (rememberPasswordText == null) {
        break missingId;
      }

      id = ViewIds.login_setting_item_view;
      SettingItemView settingItemView = rootView.findViewById(id);
      if (settingItemView == null) {
        break missingId;
      }

      id = ViewIds.login_setting_item_view_divider;
      View settingItemDivider = rootView.findViewById(id);
      if (settingItemDivider == null) {
        break missingId;
      }

      id = ViewIds.login_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.login_user_privacy_check_box;
      CheckBox userPrivacyCheckBox = rootView.findViewById(id);
      if (userPrivacyCheckBox == null) {
        break missingId;
      }

      id = ViewIds.login_user_privacy_tv;
      TextView userPrivacyText = rootView.findViewById(id);
      if (userPrivacyText == null) {
        break missingId;
      }

      id = ViewIds.login_username_edit;
      AccountAutoCompleteViewTrimPaste loginUsernameEdit = rootView.findViewById(id);
      if (loginUsernameEdit == null) {
        break missingId;
      }

      id = ViewIds.login_username_list_view;
      ListView loginUsernameListView = rootView.findViewById(id);
      if (loginUsernameListView == null) {
        break missingId;
      }

      // All thirteen lookups have passed here; the root is cast only now, so a root that is not a
      // ConstraintLayout fails with ClassCastException after the lookups.
      return new ActivityLoginBinding((ConstraintLayout) rootView, backButton, forgetPasswordText,
          loginButton, loginPasswordEdit, rememberPasswordCheckBox, rememberPasswordText,
          settingItemView, settingItemDivider, titleText, userPrivacyCheckBox, userPrivacyText,
          loginUsernameEdit, loginUsernameListView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view's id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
