/*
 * Wraps a TPCommonEditText with a left label and icon, a right eye icon that toggles password
 * masking, an underline, a password-strength row and a hint line below. All of these are inflated
 * from the layout that getInflateID returns. Setup methods such as setUnderlineHint,
 * setLeftHintState, setUnderlineFocusState and setDialogStyle register StateHandler callbacks in a
 * SparseArray under integer indexes (0 normal, 1 focus, 2 invalid, 3 password check), and a later
 * registration replaces an earlier one. A StateRouter, handed to the edit text through
 * setErrorTextRulesAndState, forwards each status it receives to applyState, which runs the
 * handler stored for that index with the validator's result. Other setters switch the field
 * between masked password, plain text and port entry.
 */
package com.jaltatia.foundation.input;

import android.content.Context;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.jaltatia.foundation.Colors;
import com.jaltatia.foundation.DrawableResources;
import com.jaltatia.foundation.Ids;
import com.jaltatia.foundation.LayoutResources;
import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.StringUtils;
import com.jaltatia.foundation.Strings;
import com.jaltatia.foundation.ThemeUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class TPCommonEditTextCombine extends LinearLayout {

    private static final String TAG = TPCommonEditTextCombine.class.getSimpleName();
    /**
     * Protected so subclasses can reach the wrapped edit text; it is looked up by id, so any
     * layout returned by getInflateID must contain that id.
     */
    protected TPCommonEditText clearEditText;
    /**
     * Set to 0 in initView; setErrorView swaps the left icon only when this is non-zero.
     */
    private int errorLeftIconRes;
    /**
     * Optional outside callback, told when the editor-action listener in initView consumes an
     * action.
     */
    private EditorActionListener editorActionListener;
    private Context context;
    private TextView leftHintTv;
    private ImageView leftHintIv;
    private ImageView rightHintIv;
    private View underLine;
    private RelativeLayout pwdHintLayout;
    private TextView pwdWeakTv;
    private TextView pwdMiddleTv;
    private TextView pwdStrongTv;
    private TextView underHintTv;
    /**
     * Tracks whether the eye toggle currently shows plain text; each setter that changes masking
     * keeps it in step with the icon, so the next click flips the right way.
     */
    private boolean passwordShown = false;
    /**
     * Handlers keyed by status index; applyState reads it and registerState writes it.
     */
    private SparseArray<StateHandler> stateMap;

    /**
     * The handler last run by applyState; reset clears it.
     */
    private StateHandler currentState;

    private void initView(Context context) {
        // The layout is inflated into this LinearLayout itself, so every findViewById below
        // searches the inflated children. The lookups must come before the listeners and
        // setShowRealTimeErrorMsg, which use these views.
        LayoutInflater.from(context).inflate(getInflateID(), this, true);
        this.context = context;
        errorLeftIconRes = 0;
        stateMap = new SparseArray<>();
        leftHintTv = findViewById(Ids.common_edit_text_left_hint_tv);
        leftHintIv = findViewById(Ids.common_edit_text_left_hint_iv);
        this.clearEditText = findViewById(Ids.common_edit_text_commonedit);
        rightHintIv = findViewById(Ids.common_edit_text_right_hint_iv);
        underLine = findViewById(Ids.common_edit_text_underline);
        pwdHintLayout = findViewById(Ids.common_edit_text_pwd_progress);
        pwdWeakTv = findViewById(Ids.common_edit_text_pwd_weak);
        pwdMiddleTv = findViewById(Ids.common_edit_text_pwd_middle);
        pwdStrongTv = findViewById(Ids.common_edit_text_pwd_strong);
        underHintTv = findViewById(Ids.common_edit_text_bottom_tv);
        // Done is the default action, and the listener below consumes it.
        clearEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so a Done action is always consumed, while IME_NULL
                // (enter key) is consumed only for its key-down event and its key-up returns
                // false. The outside listener is told each time true is returned.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE)
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (editorActionListener != null) {
                        editorActionListener.onEditorAction2(v, actionId, event);
                    }
                    return true;
                }

                return false;
            }
        });

        rightHintIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between plain and masked display and swaps the eye image to match.
                if (!passwordShown) {
                    clearEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the text after the display method
                    // changes.
                    clearEditText.setSelection(clearEditText.getText().length());
                    rightHintIv.setImageResource(DrawableResources.password_show_on);
                    passwordShown = true;
                } else {
                    clearEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    clearEditText.setSelection(clearEditText.getText().length());
                    rightHintIv.setImageResource(DrawableResources.password_show_off);
                    passwordShown = false;
                }
            }
        });

        clearEditText.setSingleLine();

        // Installs RealTimeErrorRules together with a StateRouter, so status changes reach
        // applyState from construction on.
        setShowRealTimeErrorMsg(true);
    }

    /**
     * Shows the whole strength row and the one label that is passed VISIBLE;
     * setPasswordSecurityView is its only caller here.
     */
    private void setPwdStrengthVisibility(int weakVisibility, int middleVisibility, int strongVisibility) {
        pwdHintLayout.setVisibility(View.VISIBLE);
        pwdWeakTv.setVisibility(weakVisibility);
        pwdMiddleTv.setVisibility(middleVisibility);
        pwdStrongTv.setVisibility(strongVisibility);
    }

    public TPCommonEditText getClearEditText() {
        return clearEditText;
    }

    /**
     * Called from initView during the superclass constructor, so an override runs before the
     * subclass's own fields are initialised and should return a constant.
     */
    protected int getInflateID() {
        return LayoutResources.view_common_edit_text;
    }

    public ImageView getLeftHintIv() {
        return leftHintIv;
    }

    public TextView getLeftHintTv() {
        return leftHintTv;
    }

    public RelativeLayout getPwdHintLayout() {
        return pwdHintLayout;
    }

    public ImageView getRightHintIv() {
        return rightHintIv;
    }

    public String getText() {
        return clearEditText.getText().toString();
    }

    public TextView getUnderHintTv() {
        return underHintTv;
    }

    public View getUnderLine() {
        return underLine;
    }

    public void hideUnderHintTv() {
        underHintTv.setVisibility(View.GONE);
    }

    public TPCommonEditTextCombine(Context context) {
        super(context);
        initView(context);
    }

    public TPCommonEditTextCombine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Stores the handler under index and logs a warning if one was already there; the old handler
     * is dropped, so the last setup call wins. Always returns true.
     */
    public boolean registerState(StateHandler handler, int index) {
        if (stateMap.get(index) != null) {
            Logger.warn(TAG, String.format(Locale.getDefault(), "State with index : %d already exists , default replace it", index));
        }
        stateMap.put(index, handler);
        return true;
    }

    /**
     * Bridge from the edit text's status callback to applyState; the status number is used
     * directly as the stateMap index.
     */
    private class StateRouter implements TPCommonEditText.StatusListener {
        @Override
        public void onStatusChanged(int status, TPEditTextValidator.SanityCheckResult sanityResult) {
            applyState(status, sanityResult);
        }
    }

    /**
     * Sets up the underline and bottom hint, then registers handlers for states 0, 1 and 2. A null
     * tips leaves the hint line as it is until state 0 or 1 hides it; icon 0 leaves the right icon
     * untouched.
     */
    public void setUnderlineHint(boolean isNeedUnderline, String tips, @DrawableRes int icon) {
        underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_normal));
        if (isNeedUnderline) {
            underLine.setVisibility(View.VISIBLE);
        } else {
            underLine.setVisibility(View.GONE);
        }
        if (tips != null) {
            underHintTv.setVisibility(View.VISIBLE);
            underHintTv.setText(tips);
        }
        if (icon != 0) {
            rightHintIv.setVisibility(View.VISIBLE);
            rightHintIv.setImageResource(icon);
        }

        // 0 - normal
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {
                // tips is captured by the handler, so every later normal or focus state shows the
                // same text again.
                underHintTv.setVisibility((tips == null) ? GONE : View.VISIBLE);
                underHintTv.setText(tips);
                underHintTv.setTextColor(getResources().getColor(Colors.edittext_under_hint_tv_normal));
                underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_normal));
            }
        }, 0);

        // 1 - focus
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {
                underHintTv.setVisibility((tips == null) ? GONE : View.VISIBLE);
                underHintTv.setText(tips);
                underHintTv.setTextColor(getResources().getColor(Colors.edittext_under_hint_tv_focus));
                underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_focus));
            }
        }, 1);

        // 2 - sanity check invalid
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {
                underHintTv.setVisibility(View.VISIBLE);
                // State 2 takes its message from the result passed to applyState; a null result
                // shows an empty line.
                underHintTv.setText(sanityResult == null ? "" : sanityResult.errorMsg);
                underHintTv.setTextColor(getResources().getColor(Colors.edittext_under_hint_tv_alert));
                underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_alert));
            }
        }, 2);
    }

    public void setLeftHintWithUnderline(String leftHint, boolean isNeedUnderline, @DrawableRes int icon) {

        setLeftHintState(leftHint, isNeedUnderline, true, icon);
    }

    public void setLeftHintState(String leftHint, boolean isNeedUnderline, boolean isShowLeftHint, @DrawableRes int icon) {
        // Unlike setUnderlineHint, a field without an underline keeps its space here (INVISIBLE
        // instead of GONE).
        if (isNeedUnderline) {
            underLine.setVisibility(View.VISIBLE);
        } else {
            underLine.setVisibility(View.INVISIBLE);
        }
        underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_normal));
        leftHintTv.setText(leftHint);
        leftHintTv.setVisibility(VISIBLE);
        leftHintTv.setTextColor(ContextCompat.getColor(context, Colors.black));
        // Fixes the label column at 96 dp, converted to pixels with ThemeUtils.dpToPx.
        leftHintTv.getLayoutParams().width = ThemeUtils.dpToPx(96, context);
        if (icon != 0) {
            rightHintIv.setVisibility(View.VISIBLE);
            rightHintIv.setImageResource(icon);
        }
        // 0 - normal
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {
                // States 0 and 1 hide the bottom line but do not touch the strength row.
                underHintTv.setVisibility(View.GONE);//隐藏错误提示文字
                leftHintTv.setTextColor(ContextCompat.getColor(context, Colors.edittext_title_normal));
                underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_normal));
            }
        }, 0);

        // 1 - focus
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {
                underHintTv.setVisibility(View.GONE);//隐藏错误提示文字
                // isShowLeftHint only decides whether focus recolours the label; the label was
                // made visible above either way.
                if (isShowLeftHint == true) {
                    leftHintTv.setTextColor(ContextCompat.getColor(context, Colors.edittext_title_focus));
                }
                underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_focus));
            }
        }, 1);

        // 2 - sanity check invalid
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {
                // This state reads the edit text's stored result instead of its argument and shows
                // it through setErrorView on a white background; with no stored result the view
                // keeps its previous look.
                if (clearEditText.getSanityResult() != null) {
                    setErrorView(clearEditText.getSanityResult().errorMsg, Colors.white);
                }
            }
        }, 2);

        // Also registers state 3, so password-strength results update the strength row.
        bindPasswordSecurityState();
    }

    //聚焦下划线
    public void setUnderlineFocusState() {
        // Registers only states 0, 1 and 3; state 2 keeps whatever an earlier setup registered. If
        // there is none, applyState(2) logs an error and returns false.
        underLine.setVisibility(View.VISIBLE);
        underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_normal));
        // 1 - focus
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {

                // Moves the cursor to the end each time the field gains focus.
                clearEditText.setSelection(clearEditText.getText().toString().length());
                underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_focus));
                underHintTv.setVisibility(View.GONE);

            }
        }, 1);
        // 0 - normal
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {
                underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_normal));
            }
        }, 0);
        bindPasswordSecurityState();
    }

    public void bindPasswordSecurityState() {
        // 3 - password check
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {
                // Reads the result's errorCode as the strength code that setPasswordSecurityView
                // interprets.
                setPasswordSecurityView(sanityResult.errorCode);
            }
        }, 3);
    }

    /**
     * Same as registerState.
     */
    public boolean setSanityCheckListener(StateHandler handler, int index) {
        return registerState(handler, index);
    }

    /**
     * Same as applyState.
     */
    public boolean updateState(int index, TPEditTextValidator.SanityCheckResult sanityResult) {
        return applyState(index, sanityResult);
    }

    /**
     * Same as setUnderlineHint; the icon is the eye that toggles the masking.
     */
    public void setPasswordToggle(boolean isNeedUnderline, String tips, @DrawableRes int icon) {
        setUnderlineHint(isNeedUnderline, tips, icon);
    }

    /**
     * Plain, unmasked text input without the eye icon.
     */
    public void setClearEdtForCommon() {
        // Also removes masking and hides the eye, and clears passwordShown to match.
        clearEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        clearEditText.setTransformationMethod(null);
        rightHintIv.setVisibility(GONE);
        passwordShown = false;
    }

    /**
     * Back to an empty field with no states, no last result and no hint rows.
     */
    public void reset() {
        // Clearing the handlers makes every index unknown to applyState until a setup method
        // registers them again; the router installed on the edit text is not touched here.
        stateMap.clear();
        currentState = null;
        clearEditText.setText("");
        clearEditText.clearError();
        pwdHintLayout.setVisibility(GONE);
        underHintTv.setVisibility(GONE);
    }

    public boolean applyState(int index, TPEditTextValidator.SanityCheckResult sanityResult) {
        // An unknown index logs an error, leaves currentState unchanged and returns false.
        // Otherwise the handler is recorded and then run at once on the calling thread.
        StateHandler handler = stateMap.get(index);
        if (handler == null) {
            Logger.error(TAG, String.format(Locale.getDefault(), "State with index : %d does not exists", index));
            return false;
        }
        currentState = handler;
        handler.onStateApplied(sanityResult);
        return true;
    }

    public void setClearEditTextForDeviceAddWifiPassword(@Nullable String text, @StringRes int hint) {
        // Applies the shared password setup, then forces masked mode with the eye closed and
        // passwordShown false, so the first click reveals the text.
        setClearEdtForPasswordCommon(text, hint);
        //密码默认显示为小黑点
        clearEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        rightHintIv.setVisibility(VISIBLE);//显示眼睛图
        rightHintIv.setImageResource(DrawableResources.password_show_off);//图片为关闭的状态
        passwordShown = false;//密码为关闭的状态
    }

    public void setClearEdtForPassword(@Nullable String text, @StringRes int hint) {
        // The cursor is moved to the end of the old text before the new text is set by the next
        // call.
        clearEditText.setSelection(clearEditText.getText().length());
        setClearEditTextForDeviceAddWifiPassword(text, hint);
    }

    public void setClearEdtForPasswordCommon(@Nullable String text, @StringRes int hint) {
        // A null text or a hint of 0 leaves the current value in place.
        if (text != null) {
            clearEditText.setText(text);
        }
        if (hint != 0) {
            clearEditText.setHintTextColor(ContextCompat.getColor(context, Colors.text_black_28));
            clearEditText.setHint(hint);
        }
        //密码默认显示为小黑点
        clearEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        clearEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

    //设置端口号
    public void setClearEdtForPort(@Nullable String text, @StringRes int hint) {
        // A null text or a hint of 0 keeps the current value, but the hint colour is applied in
        // every case.
        if (text != null) {
            clearEditText.setText(text);
        }
        if (hint != 0) {
            clearEditText.setHint(hint);
        }
        clearEditText.setHintTextColor(ContextCompat.getColor(context, Colors.text_black_28));

        // This validator only clamps the text; it always returns null and so never reports an
        // error.
        clearEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String s) {
                {
                    // A numeric value above 65535 is replaced by the port_max string; for example
                    // "70000" is replaced, while "65535" is kept. setSelection(5) requires that
                    // string to be at least five characters long.
                    // More than five digits is above 65535 too, and would not fit in an int.
                    if (StringUtils.isNumeric(s) && (s.length() > 5 || Integer.parseInt(s) > 65535)) {
                        clearEditText.setText(getContext().getString(Strings.port_max));
                        clearEditText.setSelection(5);
                    }
                    return null;
                }
            }
        });

    }

    public void setDialogStyle(final String hintStr) {
        // Turns off the real-time error rules first; setShowRealTimeErrorMsg still installs a
        // router. The hint line is then shown permanently, and states 0 and 1 change only its text
        // and colours, never its visibility.
        setShowRealTimeErrorMsg(false);
        underHintTv.setVisibility(View.VISIBLE);
        underLine.setVisibility(View.VISIBLE);
        underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_normal));
        underHintTv.setBackgroundColor(ContextCompat.getColor(context, Colors.white));
        // 0 - normal
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {
                underHintTv.setText(hintStr == null ? "" : hintStr);
                underHintTv.setTextColor(ContextCompat.getColor(context, Colors.text_black_54));
                underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_normal));
            }
        }, 0);

        // 1 - focus
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {
                underHintTv.setText(hintStr == null ? "" : hintStr);
                clearEditText.setSelection(clearEditText.getText().length());
                underHintTv.setTextColor(ContextCompat.getColor(context, Colors.text_black_54));
                underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_focus));
            }
        }, 1);

        // 2 - sanity check invalid
        registerState(new StateHandler() {
            @Override
            public void onStateApplied(TPEditTextValidator.SanityCheckResult sanityResult) {
                // Reads the edit text's stored result, like setLeftHintState; with none stored,
                // nothing changes.
                if (clearEditText.getSanityResult() != null) {
                    underHintTv.setTextColor(ContextCompat.getColor(context, Colors.edittext_alert));
                    underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.edittext_alert));
                    underHintTv.setText(clearEditText.getSanityResult().errorMsg);
                }
            }
        }, 2);
    }

    /**
     * 在点击软盘enter/done后的响应
     *
     * @param listener 监听
     */
    public void setEditorActionListener(EditorActionListener listener) {
        editorActionListener = listener;
    }

    /**
     * errorColor is a colour resource id resolved through ContextCompat and used as the hint
     * background. The message itself, the label and the underline all switch to alert colours, and
     * the strength row is hidden.
     */
    public void setErrorView(String message, int errorColor) {
        pwdHintLayout.setVisibility(GONE);//隐藏密码强度提示文字
        underHintTv.setVisibility(View.VISIBLE);
        underHintTv.setBackgroundColor(ContextCompat.getColor(context, errorColor));
        underHintTv.setTextColor(ContextCompat.getColor(context, Colors.edittext_under_hint_tv_alert));
        underHintTv.setText(message);
        leftHintTv.setTextColor(ContextCompat.getColor(context, Colors.edittext_title_alert));
        underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_alert));//EditText下划线变红色
        if (errorLeftIconRes != 0) {
            leftHintIv.setImageResource(errorLeftIconRes);
        }
    }

    /**
     * Same as setErrorView except that the left label colour and icon are left as they are.
     */
    public void setErrorViewWithoutLeftHint(String message, int errorColor) {
        pwdHintLayout.setVisibility(GONE);//隐藏密码强度提示文字
        underHintTv.setVisibility(View.VISIBLE);
        underHintTv.setBackgroundColor(ContextCompat.getColor(context, errorColor));
        underHintTv.setTextColor(ContextCompat.getColor(context, Colors.edittext_under_hint_tv_alert));
        underHintTv.setText(message);
        underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_alert));//EditText下划线变红色
    }

    public interface EditorActionListener {
        void onEditorAction2(TextView v, int actionId, KeyEvent event);
    }

    public void setFocusChanger(@NonNull TPCommonEditText.FocusChanger focusChanger) {
        clearEditText.setFocusChanger(focusChanger);
    }

    public void setHintText(@StringRes int hint) {
        clearEditText.setHint(hint);
    }

    public void setImeOptions(int option) {
        clearEditText.setImeOptions(option);
    }

    public void setInputType(int inputType) {
        clearEditText.setInputType(inputType);
    }

    public void setInterceptRules(@NonNull TPCommonEditText.InterceptRules interceptRules) {
        clearEditText.setInterceptRules(interceptRules);
    }

    public void setLeftHintIv(@DrawableRes int leftHintIcon) {
        leftHintIv.setImageResource(leftHintIcon);
        leftHintIv.setVisibility(View.VISIBLE);
    }

    public void setLeftHintTv(boolean isShowLeftHint) {
        if (isShowLeftHint == true) {
            leftHintTv.setVisibility(VISIBLE);
        } else {
            leftHintTv.setVisibility(View.GONE);
        }
    }

    public void setNoFocusDefaultHandler() {
        // Passes null both for the error-text rules and for the state listener, where initView had
        // passed a StateRouter.
        clearEditText.setErrorTextRulesAndState(null, null);
    }

    /**
     * Adds no members, so ErrorTextRules must have no abstract methods; setShowRealTimeErrorMsg
     * switches between an instance of this class and null.
     */
    private class RealTimeErrorRules implements TPCommonEditText.ErrorTextRules {
    }

	/*
	 * 正常提示
	 */

    public void setNormalHintView(String msg) {
        // Shows msg as a neutral hint on white with the focus underline, and hides the strength
        // row.
        pwdHintLayout.setVisibility(GONE);//隐藏密码强度提示文字
        underHintTv.setVisibility(View.VISIBLE);
        underHintTv.setBackgroundColor(ContextCompat.getColor(context, Colors.white));
        underHintTv.setTextColor(ContextCompat.getColor(context, Colors.text_black_54));
        underHintTv.setText(msg);
        underLine.setBackgroundColor(ContextCompat.getColor(context, Colors.underline_edittext_underline_focus));
    }

    public void setPasswordInterceptRules() {
        setInterceptRules(new TPCommonEditText.InterceptRules() {
            @Override
            public boolean shouldIntercept(TPEditTextValidator.SanityCheckResult result) {
                // Codes -2 and -4 are reported as interceptable; setPasswordSecurityView likewise
                // returns early for those two codes.
                if (result != null) {
                    int errorCode = result.errorCode;
                    if (errorCode == -2 || errorCode == -4) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 根据检测结果显示密码强度：5 弱，4 中，3 强
     */
    public void setPasswordSecurityView(int errorCode) {
        // Example: 4 shows only the middle label and hides the bottom hint; 0 hides both the
        // strength row and the hint; -1 hides the row but keeps the hint; -2 or -4 change nothing.
        if (errorCode == 5) {
            setPwdStrengthVisibility(View.VISIBLE, View.GONE, View.GONE);
        } else if (errorCode == 4) {
            setPwdStrengthVisibility(View.GONE, View.VISIBLE, View.GONE);
        } else if (errorCode == 3) {
            setPwdStrengthVisibility(View.GONE, View.GONE, View.VISIBLE);
        } else {
            if (errorCode == -4 || errorCode == -2) {
                return;
            }
            pwdHintLayout.setVisibility(GONE);
        }
        if (errorCode >= 0) {
            hideUnderHintTv();
        }
    }

    /**
     * @param isNeed 设置真是错误提示
     */
    public void setShowRealTimeErrorMsg(boolean isNeed) {
        // A new StateRouter is passed on every call, so status routing is set up whether or not
        // real-time error text is enabled.
        clearEditText.setErrorTextRulesAndState(isNeed ? new RealTimeErrorRules() : null, new StateRouter());
    }

    /**
     * A callback that paints the field for one status index; the result it receives may be null,
     * for example from updateState.
     */
    public interface StateHandler {
        /**
         * 状态出发时app层输出框ui方法
         *
         * @param result check结果
         */
        void onStateApplied(final TPEditTextValidator.SanityCheckResult result);
    }

    public void setText(String text) {
        clearEditText.setText(text);
    }

    public void setTextChanger(@NonNull TPCommonEditText.TextChanger textChanger) {
        clearEditText.setTextChanger(textChanger);
    }

    public void setTextOfClearEdt(@Nullable String text, @StringRes int hint) {
        // Unlike setClearEdtForPasswordCommon, the text is set even when it is null.
        clearEditText.setText(text);
        if (hint != 0) {
            this.getClearEditText().setHint(hint);
            this.getClearEditText().setHintTextColor(ContextCompat.getColor(context, Colors.text_black_28));
        }
    }

    public void setValidator(@NonNull TPEditTextValidator validator) {
        clearEditText.setValidator(validator);
    }

    /**
     * 文本编辑控件的状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ET_STATUS {
    }

}
