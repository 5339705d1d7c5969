package com.jaltatia.foundation.input;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text that runs its validator on every change and reports a status to its StatusListener:
 * 0 normal, 1 focus, 2 invalid (a negative errorCode), 3 password strength (errorCode 3, 4 or 5).
 * With ErrorTextRules set, errors and strength are reported while typing; without them an error
 * is reported only when the field loses focus.
 */
public class TPCommonEditText extends AppCompatEditText {

    private TPEditTextValidator validator;
    private FocusChanger focusChanger;
    private TextChanger textChanger;
    private InterceptRules interceptRules;
    private ErrorTextRules errorTextRules;
    private StatusListener statusListener;
    private TPEditTextValidator.SanityCheckResult sanityResult;
    /** The text before the current edit, put back when the InterceptRules reject the edit. */
    private String lastText = "";
    private boolean restoring;

    public TPCommonEditText(Context context) {
        super(context);
        init();
    }

    public TPCommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!restoring) {
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChanger != null) {
                    textChanger.afterTextChanged(s);
                }
                TPEditTextValidator.SanityCheckResult result =
                        validator == null ? null : validator.validate(TPCommonEditText.this, s.toString());
                if (!restoring && interceptRules != null && interceptRules.shouldIntercept(result)) {
                    // Puts the accepted text back; that change runs through here again.
                    restoring = true;
                    String accepted = lastText;
                    setText(accepted);
                    setSelection(accepted.length());
                    restoring = false;
                    return;
                }
                if (validator != null) {
                    sanityResult = result;
                }
                if (errorTextRules != null) {
                    notifyStatus(liveStatus(sanityResult), sanityResult);
                }
            }
        });
    }

    private int liveStatus(@Nullable TPEditTextValidator.SanityCheckResult result) {
        if (result != null && result.errorCode < 0) {
            return 2;
        }
        if (result != null && result.errorCode >= 3 && result.errorCode <= 5) {
            return 3;
        }
        return hasFocus() ? 1 : 0;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focusChanger != null) {
            focusChanger.onFocusChange(this, focused);
        }
        if (focused) {
            notifyStatus(1, sanityResult);
        } else if (sanityResult != null && sanityResult.errorCode < 0) {
            notifyStatus(2, sanityResult);
        } else {
            notifyStatus(0, sanityResult);
        }
    }

    private void notifyStatus(int status, @Nullable TPEditTextValidator.SanityCheckResult result) {
        if (statusListener != null) {
            statusListener.onStatusChanged(status, result);
        }
    }

    public void setValidator(TPEditTextValidator validator) {
        this.validator = validator;
    }

    public void setFocusChanger(FocusChanger focusChanger) {
        this.focusChanger = focusChanger;
    }

    public void setTextChanger(TextChanger textChanger) {
        this.textChanger = textChanger;
    }

    public void setInterceptRules(InterceptRules interceptRules) {
        this.interceptRules = interceptRules;
    }

    /**
     * Non-null rules report errors while typing; the listener receives every status.
     */
    public void setErrorTextRulesAndState(@Nullable ErrorTextRules rules, @Nullable StatusListener listener) {
        this.errorTextRules = rules;
        this.statusListener = listener;
    }

    /**
     * The result of the last validation, or null.
     */
    @Nullable
    public TPEditTextValidator.SanityCheckResult getSanityResult() {
        return sanityResult;
    }

    public void clearError() {
        sanityResult = null;
    }

    public interface FocusChanger {
        void onFocusChange(View v, boolean hasFocus);
    }

    public interface TextChanger {
        void afterTextChanged(Editable s);
    }

    public interface TextWatcherCallback extends TextChanger {
    }

    public interface InterceptRules {
        /**
         * True rejects the edit that gave this result: the text before it is put back.
         */
        boolean shouldIntercept(@Nullable TPEditTextValidator.SanityCheckResult result);
    }

    /**
     * Marker: set (non-null) to report errors while typing.
     */
    public interface ErrorTextRules {
    }

    public interface StatusListener {
        void onStatusChanged(int status, @Nullable TPEditTextValidator.SanityCheckResult sanityResult);
    }
}
