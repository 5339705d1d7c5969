/*
 * Auto-complete input that shows a clear button as its end compound drawable while it has text,
 * and empties itself when its right end is tapped. A text watcher updates the button after each
 * edit made while focused. Owners call refreshClearIcon on focus changes because the watcher
 * ignores edits made without focus. clearEnabled is never changed after its initial true, so only
 * text length and focus decide.
 */
package com.jaltatia.foundation;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class ClearAutoCompleteText extends AppCompatAutoCompleteTextView {

    private static final String TAG = ClearAutoCompleteText.class.getSimpleName();

    private Drawable clearDrawable;

    private boolean clearEnabled = true;

    public ClearAutoCompleteText(Context context) {
        super(context);
        clearDrawable = context.getResources().getDrawable(DrawableResources.selector_edit_text_clear_button);
        init(context, null);
    }

    public ClearAutoCompleteText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = context.getResources().getDrawable(DrawableResources.selector_edit_text_clear_button);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Logger.log(TAG, "init");
        clearDrawable.setBounds(0, 0, 40, 44);
        setCursorVisible(true);
        // Puts the cursor after any text present at construction.
        setSelection(getText().length());
        setFocusable(true);
        setFocusableInTouchMode(true);
        addTextChangedListener(new ClearTextWatcher());
    }

    private class ClearTextWatcher implements TextWatcher {

        private boolean inTextChange = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (inTextChange)
                return;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            return;
        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.log(TAG, "afterTextChanged s=" + s);
            // Edits made while unfocused, such as a setText from code, leave the button unchanged
            // until refreshClearIcon runs.
            if (ClearAutoCompleteText.this.hasFocus()) {
                updateClearIcon();
            }
            if (s.length() == 0) {
            }
        }
    }

    /**
     * Shows the button whenever text is present without checking focus; the watcher checks focus
     * before calling.
     */
    private void updateClearIcon() {
        if (length() >= 1 && clearEnabled) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Shows the button only when text is present and the view has focus, and hides it in every
     * other case.
     */
    public void refreshClearIcon() {
        if (length() >= 1 && clearEnabled) {
            if (hasFocus()) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Filters the adapter again for the current text while focused (showing the matches), and
     * closes the dropdown otherwise.
     */
    public void refreshDropDown() {
        if (hasFocus() && getAdapter() != null && enoughToFilter()) {
            performFiltering(getText(), 0);
        } else {
            dismissDropDown();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearEnabled && clearDrawable != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 is the end (right) drawable, so taps count only while the clear button
                // is shown.
                if (getCompoundDrawables()[2] != null) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    Rect bounds = new Rect();
                    getLocalVisibleRect(bounds);
                    bounds.right = getWidth();
                    // The hit area is the rightmost 40dp of the view's width over its visible
                    // height; for example, 880 to 1000 px for a 1000 px wide view at density 3.0.
                    bounds.left = bounds.right - DimenUtil.dpToPx(40, this.getContext());
                    if (bounds.contains(x, y)) {
                        this.setText("");
                        this.requestFocus();
                        // Turning the release into a cancel makes the superclass handle it as a
                        // cancelled gesture.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
