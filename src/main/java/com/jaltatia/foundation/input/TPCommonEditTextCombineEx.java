/*
 * Extends the combined input with its own status reporting, driven by focus. Gaining focus reports
 * status 1; losing focus reports 0 unless the optional SanityChecker returns a negative errorCode,
 * in which case setErrorString reports status 2 with the message. Attaching a visible view also
 * reports 0. Statuses go straight to the StatusChangeListener along with the view itself, not
 * through the base class's applyState handlers, and without a listener the focus callback does
 * nothing.
 */
package com.jaltatia.foundation.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TPCommonEditTextCombineEx extends TPCommonEditTextCombine {

    /**
     * Optional; when it is null, losing focus always reports status 0.
     */
    private SanityChecker sanityChecker;
    private StatusChangeListener statusChangeListener;

    public TPCommonEditTextCombineEx(Context context) {
        super(context);
        initFocusListener();
    }

    private void initFocusListener() {
        // Both constructors call this after the base setup, setting this object as the wrapped
        // edit text's focus listener.
        getClearEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(statusChangeListener == null) {
                    return;
                }

                if(hasFocus) {
                    // 1 - focus
                    statusChangeListener.onStatusChanged(TPCommonEditTextCombineEx.this, 1, null);
                } else {
                    if(sanityChecker != null) {
                        TPEditTextValidator.SanityCheckResult result = sanityChecker.check(getClearEditText().getText().toString());
                        // A null result, or an errorCode of 0 or more (for example 3), counts as
                        // valid and leads to status 0.
                        if(result != null && result.errorCode < 0) {
                            setErrorString(result.errorMsg);

                            return;
                        }
                    }

                    // 0 - normal
                    statusChangeListener.onStatusChanged(TPCommonEditTextCombineEx.this, 0, null);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Gives a visible field its normal look when it is attached; a listener set after
        // attachment is not called here.
        if(getVisibility() == View.VISIBLE && statusChangeListener != null) {
            statusChangeListener.onStatusChanged(this, 0, null);
        }
    }

    public void setErrorString(String errorString) {
        // 2 - invalid
        statusChangeListener.onStatusChanged(this, 2, errorString);
    }

    public void setSanityChecker(SanityChecker sanityChecker) {
        this.sanityChecker = sanityChecker;
    }

    public void setStatusChangeListener(StatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ET_STATUS {
    }

    public interface SanityChecker {
        @Nullable
        TPEditTextValidator.SanityCheckResult check(String s);
    }

    public interface StatusChangeListener {
        void onStatusChanged(TPCommonEditTextCombineEx ctx, int status, String errorString);
    }

    public TPCommonEditTextCombineEx(Context context, AttributeSet attr) {
        super(context, attr);
        initFocusListener();
    }
}
