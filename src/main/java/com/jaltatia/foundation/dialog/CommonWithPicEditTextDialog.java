/*
 * A dialog with a title, optional help text, an optional picture and an edit field, whose
 * behaviour is picked by an int dialog type read from the fragment arguments. createDialogView
 * reads the arguments, wires the views and calls setupEditText. setupEditText configures the field
 * for the type and installs a validator whose latest result is kept in sanityCheckResult. It also
 * adds a text watcher that enables or disables confirm. submit shows that stored error or hands
 * the dialog to the confirm listener. The arguments bundle must be present, as it is read without
 * a null check, and a confirm listener must be set before the user can submit.
 */
package com.jaltatia.foundation.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.Colors;
import com.jaltatia.foundation.DimenUtil;
import com.jaltatia.foundation.DrawableResources;
import com.jaltatia.foundation.Ids;
import com.jaltatia.foundation.LayoutResources;
import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.Strings;
import com.jaltatia.foundation.ThemeUtils;
import com.jaltatia.foundation.ViewUtil;
import com.jaltatia.foundation.input.TPCommonEditText;
import com.jaltatia.foundation.input.TPCommonEditTextCombine;
import com.jaltatia.foundation.input.TPEditTextValidator;
import com.jaltatia.foundation.sanitycheck.SanityCheckUtil;
import com.jaltatia.foundation.sanitycheck.SanityCheckUtilImpl;

public class CommonWithPicEditTextDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = CommonWithPicEditTextDialog.class.getSimpleName();
    private TextView titleView;
    private TextView helpView;
    protected TPCommonEditTextCombine editTextCombine;
    protected ImageView picImageView;
    private DismissListener dismissListener;

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView forgotPasswordButton;
    protected ForgotPasswordListener forgotPasswordListener;
    private ConfirmListener confirmListener;
    /**
     * Read from the arguments; when true the field gets the password intercept rules at the end of
     * setupEditText.
     */
    private boolean interceptRules;

    protected Validator validator;

    /**
     * Selects the branches in setupEditText, the validator and the text watcher; types 1 to 5 have
     * their own paths, and any other value only sets the field text to null.
     */
    private int dialogType;

    private boolean showForgotPassword;

    /**
     * The latest validator result; null means no check has produced a result yet, and submit
     * blocks only on a negative errorCode.
     */
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;

    /**
     * Captured at view creation and null-checked before each attempt to hide the keyboard.
     */
    private Context context;

    @Override
    protected View createDialogView(LayoutInflater inflater, @Nullable ViewGroup container) {
        context = getContext();
        View dialogView = inflater.inflate(LayoutResources.dialog_with_title_pic_edittext, container, false);
        Bundle args = getArguments();
        titleView = dialogView.findViewById(Ids.dialog_with_elements_title_tv);
        helpView = dialogView.findViewById(Ids.dialog_with_elements_help_tv);
        editTextCombine = dialogView.findViewById(Ids.dialog_with_elements_edittext_iv);
        forgotPasswordButton = dialogView.findViewById(Ids.dialog_with_elements_forgot_password_btn);
        picImageView = dialogView.findViewById(Ids.dialog_with_elements_pic_iv);
        cancelButton = dialogView.findViewById(Ids.dialog_with_elements_cancel_btn);
        confirmButton = dialogView.findViewById(Ids.dialog_with_elements_confirm_btn);
        // The default 0 matches no typed branch, so the field simply has its text set to null.
        dialogType = args.getInt("bundle_key_dailog_type", 0);
        showForgotPassword = args.getBoolean("bundle_key_show_forgot_pwd", false);
        interceptRules = args.getBoolean("bundle_key_set_intercept_rules", false);
        // Only a missing title hides the view; an empty string still shows an empty title.
        if (args.getString("bundle_key_title") == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(args.getString("bundle_key_title"));
        }
        String helpText = args.getString("bundle_key_help_text");
        // The help view is shown only for non-empty text and is null-checked; otherwise it keeps
        // the visibility it was inflated with.
        if (!TextUtils.isEmpty(helpText) && helpView != null) {
            helpView.setVisibility(View.VISIBLE);
            helpView.setText(helpText);
        }

        // Cleared so a failing result from an earlier view creation cannot block submit.
        sanityCheckResult = null;

        setupEditText();

        updateImage(args.getInt("bundle_key_image", 0));

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The forgot-password button appears only when the flag is set and the type is 4.
        ViewUtil.setVisibility((showForgotPassword && dialogType == 4) ? View.VISIBLE : View.GONE, forgotPasswordButton);
        ViewUtil.setOnClickListener(this, forgotPasswordButton);

        // Handler() binds to the current thread's looper; focus and the soft keyboard are
        // requested 200 ms after the view is returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editTextCombine.getClearEditText().requestFocus();
                ThemeUtils.showSoftInput(getActivity(), editTextCombine.getClearEditText());
            }
        }, 200);
        return dialogView;
    }

    @Override
    protected boolean isDialogCancelable() {
        // Both cancel flags default to false when absent from the arguments.
        return getArguments().getBoolean("bundle_key_cancelable", false);
    }

    @Override
    protected boolean isDialogCancelableOnTouchOutside() {
        return getArguments().getBoolean("bundle_key_cancelable_on_touch_outside", false);
    }

    public void setupEditText() {
        Bundle args = getArguments();
        String editTextContent = args.getString("bundle_key_edit_text_content", "");
        // Reset first so each type's setup starts from the same field state.
        editTextCombine.reset();
        if (dialogType == 2) {
            // Confirm starts enabled only when the field already holds text.
            confirmButton.setEnabled(editTextCombine.getText().length() == 0 ? false : true);
            editTextCombine.setClearEditTextForDeviceAddWifiPassword(null, Strings.onboarding_device_add_enter_password_hint);
        } else if (dialogType == 4) {
            confirmButton.setEnabled(editTextCombine.getText().length() == 0 ? false : true);
            editTextCombine.setClearEdtForPasswordCommon(null, Strings.video_auth_dialog_title);
            editTextCombine.getRightHintIv().setVisibility(View.VISIBLE);
            editTextCombine.getRightHintIv().setImageResource(DrawableResources.device_add_password_show_off);
            // The under-hint text is hidden while the field has focus and shown again when focus
            // leaves.
            editTextCombine.setFocusChanger(new TPCommonEditText.FocusChanger() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ViewUtil.setVisibility((hasFocus) ? View.GONE : View.VISIBLE, editTextCombine.getUnderHintTv());
                }
            });
        } else if (dialogType == 1) {
            editTextCombine.setClearEdtForPort(null, Strings.device_add_enter_port);
            // The field is prefilled with a default port string, and the focus handler below
            // restores it if the user leaves the field empty.
            editTextCombine.getClearEditText().setText(getString(Strings.device_add_detail_input_port_edt));
            editTextCombine.setFocusChanger(new TPCommonEditText.FocusChanger() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus && editTextCombine.getText().isEmpty()) {
                        editTextCombine.setText(getString(Strings.device_add_detail_input_port_edt));
                    }
                }
            });
        } else if (dialogType == 3) {
            // Types 3 and 5 prefill from "bundle_key_edit_text_content", which defaults to an
            // empty string.
            editTextCombine.setTextOfClearEdt(editTextContent, 0);
            confirmButton.setEnabled(editTextCombine.getText().length() == 0 ? false : true);
        } else if (dialogType == 5) {
            editTextCombine.setTextOfClearEdt(editTextContent, 0);
        } else {
            editTextCombine.setTextOfClearEdt(null, 0);
        }

        // Only types 5 and 3 show a style hint; every other type passes null.
        if (dialogType == 5) {
            editTextCombine.setDialogStyle(getString(Strings.dialog_rename_tips));
        } else if (dialogType == 3) {
            editTextCombine.setDialogStyle(getString(Strings.setting_set_ringtone_name_length_hint));
        } else {
            editTextCombine.setDialogStyle(null);
        }

        // Type 3 runs the device-name check, type 2 runs the wireless-password check, and every
        // other type delegates to the external Validator if one is set. Without a Validator,
        // sanityCheckResult keeps whatever value it already had.
        editTextCombine.getClearEditText().setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText clearEditText, String input) {
                SanityCheckUtil sanity = SanityCheckUtilImpl.INSTANCE;
                String hintMsg = "";
                if (dialogType == 3) {
                    sanityCheckResult = sanity.validateDeviceName(input);
                    hintMsg = getString(Strings.setting_set_ringtone_name_length_hint);
                } else {
                    if (dialogType == 2) {
                        sanityCheckResult = SanityCheckUtilImpl.INSTANCE.validateWirelessPassword(input);
                    } else {
                        if (validator != null) {
                            sanityCheckResult = validator.validate2(CommonWithPicEditTextDialog.this, clearEditText, input);
                        }
                    }
                }
                // Only type 3 updates the error or hint view and the confirm state here; the other
                // types change confirm only through the text watcher.
                if (dialogType == 3) {
                    // A negative errorCode marks failed input; a null result counts as passing.
                    if (sanityCheckResult != null && sanityCheckResult.errorCode < 0) {
                        editTextCombine.setErrorView(sanityCheckResult.errorMsg, Colors.white);
                        confirmButton.setEnabled(false);
                    } else {
                        editTextCombine.setNormalHintView(hintMsg);
                        confirmButton.setEnabled(true);
                    }
                }
                return sanityCheckResult;
            }
        });
        editTextCombine.setTextChanger(new TPCommonEditText.TextChanger() {
            @Override
            public void afterTextChanged(Editable s) {
                if (dialogType == 1) {
                    // Port values above 65535 are clamped, e.g. "70000" becomes "65535", and the
                    // cursor is moved to the end of the new text.
                    // More than five digits is above 65535 too, and would not fit in an int.
                    if (DimenUtil.isNumeric(s.toString())) {
                        if (s.length() > 5 || Integer.parseInt(s.toString()) > 65535) {
                            editTextCombine.setText(String.valueOf(65535));
                            editTextCombine.getClearEditText().setSelection(editTextCombine.getText().length());
                        }
                    }
                }
                // Type 5 leaves confirm untouched; every other type enables it only for non-empty
                // text, so clearing the field disables it.
                if (dialogType != 5) {
                    confirmButton.setEnabled(s.length() == 0 ? false : true);
                }
            }
        });
        editTextCombine.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorAction2(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard action submits only while confirm is enabled; otherwise it just
                // hides the keyboard.
                if (confirmButton.isEnabled()) {
                    submit();
                } else {
                    if (context != null) {
                        ThemeUtils.hideSoftInput(context, editTextCombine);
                    }
                }
            }
        });
        if (interceptRules) {
            editTextCombine.setPasswordInterceptRules();
        }


        // The cast requires the under-hint view to sit inside a LinearLayout; its height is
        // switched to wrap content.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editTextCombine.getUnderHintTv().getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    protected void updateImage(int resourceId) {
        // Only id 0 changes anything here, hiding the picture; other ids leave the image view as
        // inflated. Subclasses can override this.
        if (resourceId == 0) {
            picImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.dialog_with_elements_forgot_password_btn) {
            onForgotPasswordClicked();
        } else if (v.getId() == Ids.dialog_with_elements_cancel_btn) {
            if (context != null) {
                ThemeUtils.hideSoftInput(context, editTextCombine);
            }
            dismiss();
        } else if (v.getId() == Ids.dialog_with_elements_confirm_btn) {
            submit();
        } else {
            Logger.log(TAG, "uncaught onclick event from View : " + v.getId());
        }
    }

    private void submit() {
        // Moves focus off the edit field onto the confirm button before the result is checked.
        confirmButton.setFocusable(true);
        confirmButton.requestFocusFromTouch();

        if (context != null) {
            ThemeUtils.hideSoftInput(context, editTextCombine);
        }

        // Blocks submit while the last validation failed and shows its message; otherwise
        // confirmListener is called without a null check.
        if (sanityCheckResult != null && sanityCheckResult.errorCode < 0) {
            editTextCombine.setErrorView(sanityCheckResult.errorMsg, Colors.white);
        } else {
            confirmListener.onConfirm(this);
        }
    }

    private void onForgotPasswordClicked() {
        if(forgotPasswordListener != null) {
            forgotPasswordListener.onForgotPassword(this);
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard for the whole activity before the fragment is torn down.
        ThemeUtils.hideSoftInputOfActivity(getActivity());
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Each setter returns this, so listeners and the validator can be chained before the dialog is
     * shown.
     */
    public CommonWithPicEditTextDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonWithPicEditTextDialog setValidator(Validator validator) {
        this.validator = validator;
        return this;
    }

    public CommonWithPicEditTextDialog setForgotPasswordListener(ForgotPasswordListener forgotPasswordListener) {
        this.forgotPasswordListener = forgotPasswordListener;
        return this;
    }

    public CommonWithPicEditTextDialog setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm(final CommonWithPicEditTextDialog dialog);
    }

    /**
     * Consulted only for types other than 2 and 3, and only when set.
     */
    public interface Validator {
        TPEditTextValidator.SanityCheckResult validate2(CommonWithPicEditTextDialog commonWithPicEditTextDialog, TPCommonEditText clearEditText, String strInput);
    }

    public interface ForgotPasswordListener {
        void onForgotPassword(final CommonWithPicEditTextDialog dialog);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
