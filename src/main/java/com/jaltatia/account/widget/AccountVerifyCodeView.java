/*
 * Turns six single-character EditText boxes into one code entry that reads as a continuous string.
 * Each box gets its own VerifyCodeWatcher, registered as its text, key and focus listener and told
 * which boxes sit before and after it. Through these watchers, overflow spills forward, emptying a
 * full box pulls later characters back, and backspace at the start of a box moves focus back.
 * Focus also walks back past empty boxes. The constructor inflates the layout and finds the boxes,
 * and onFinishInflate then links them; hosts read the code with getInputString and hear about
 * edits through InputListener.
 */
package com.jaltatia.account.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jaltatia.account.LayoutIds;
import com.jaltatia.account.ViewIds;

/**
 * 验证码输入框
 */
public class AccountVerifyCodeView extends LinearLayout {

    /**
     * onBackspace fires when backspace is released at the start of any box but the first,
     * onInputChanged on each edit a watcher processes, and onInputComplete when the sixth box
     * holds text after an edit.
     */
    public interface InputListener {

        void onBackspace();

        void onInputChanged();

        void onInputComplete();
    }

    private View rootView;

    /**
     * Optional; every callback site checks it for null, so leaving it unset only silences events.
     */
    private InputListener inputListener;

    private EditText input1;
    private EditText input2;
    private EditText input3;
    private EditText input4;
    private EditText input5;
    private EditText input6;

    public AccountVerifyCodeView(Context context) {
        this(context, null);
    }

    public AccountVerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountVerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflating with this view as the parent attaches the layout to this LinearLayout, so the
        // six boxes are then looked up inside it.
        rootView = LayoutInflater.from(context).inflate(LayoutIds.view_account_verify_code, this);

        input1 = rootView.findViewById(ViewIds.account_verify_code_et1);
        input2 = rootView.findViewById(ViewIds.account_verify_code_et2);
        input3 = rootView.findViewById(ViewIds.account_verify_code_et3);
        input4 = rootView.findViewById(ViewIds.account_verify_code_et4);
        input5 = rootView.findViewById(ViewIds.account_verify_code_et5);
        input6 = rootView.findViewById(ViewIds.account_verify_code_et6);

        // setFilters replaces the whole filter list and leaves only AllCaps, so no filter limits
        // the length; VerifyCodeWatcher trims text past maxLength instead.
        input1.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        input2.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        input3.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        input4.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        input5.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        input6.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    private class VerifyCodeWatcher implements TextWatcher, OnKeyListener, OnFocusChangeListener {

        /**
         * Set just before this watcher rewrites its own box, so the one nested afterTextChanged
         * that setText causes returns early and clears the flag; writes to the next box run that
         * box's own watcher normally.
         */
        private boolean ignoreChange;
        private int maxLength;

        private EditText current;
        private EditText previous;
        private EditText next;

        private String previousText;

        private VerifyCodeWatcher(EditText current, int maxLength, EditText previous, EditText next) {
            this.maxLength = maxLength;
            this.current = current;
            this.previous = previous;
            this.next = next;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ignoreChange) {
                ignoreChange = false;
                return;
            }
            int currentIndex = current.getSelectionStart();
            int textLength = s.length();
            if (inputListener != null) {
                inputListener.onInputChanged();
            }

            // Undo an edit that makes the whole code longer than six. Example: all boxes are full
            // and G is typed after F in the sixth box, so the total is 7; F is restored and the
            // cursor moves from 2 back by 2 - 1 to 1. onInputChanged has already fired for the
            // undone edit.
            if (getInputString().length() > 6) {
                ignoreChange = true;
                int previousLen = previousText.length();
                current.setText(previousText);
                int newLen = s.toString().length();
                current.setSelection(currentIndex - (newLen - previousLen));
                return;
            }
            // 在中间点插入字符
            if (textLength > maxLength) {
                ignoreChange = true;

                // Keep maxLength characters (1 for every box) and push the rest to the front of
                // the next box, whose watcher spills its own overflow onward. Example: the box
                // holds A and B is typed after it, so the cursor is 2 > 1; B moves on, focus
                // follows, and the cursor lands at min(2 - 1, 1) = 1. Typing X before A leaves X
                // here and moves A on. The last box has no next, so its overflow is dropped.
                String next = s.toString().substring(this.maxLength);
                current.setText(s.toString().substring(0, maxLength));
                if (this.next != null && currentIndex > maxLength) {
                    this.next.setText(next + this.next.getText().toString());
                    this.next.requestFocus();
                    this.next.setSelection(Math.min(textLength - maxLength, 1));
                } else {
                    if (this.next != null) {
                        this.next.setText(next + this.next.getText().toString());
                    }
                    current.setSelection(Math.min(maxLength, currentIndex));
                }
            }

            String nextText = this.next != null ? this.next.getText().toString() : null;

            // Refill a full box that was just emptied from the next box. Example: boxes hold A, B,
            // C and A is deleted; this box takes B, the second box empties, and its watcher pulls
            // C, so the tail shifts left by one. textLength is still 0 here, so the cursor goes to
            // the start.
            if (previousText.length() == maxLength && textLength < maxLength && !TextUtils.isEmpty(nextText)) {
                int fetchCount = Math.min(nextText.length(), maxLength - s.toString().length());
                current.setText(s.toString() + this.next.getText().toString().substring(0, fetchCount));
                this.next.setText(nextText.substring(fetchCount));
                current.setSelection(Math.min(textLength, 1));
            }

            // Reported only by the sixth box's watcher, on each processed edit that leaves it
            // non-empty, so the host can hear it more than once.
            if (current == input6 && input6.getText().length() != 0 && inputListener != null) {
                inputListener.onInputComplete();
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // A box whose predecessor is empty hands focus back; that box repeats the check,
                // so focus walks back past empty boxes. Posting lets the focus change in progress
                // finish first.
                if (previous != null && previous.getText().toString().length() < 1) {
                    previous.post(new Runnable() {
                        @Override
                        public void run() {
                            previous.requestFocus();
                        }
                    });
                } else {
                    current.setSelection(current.getText().toString().length());
                }
            }
        }


        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts on key release only and returns false, so the EditText still handles the key
            // itself.
            if (previous != null && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP
                    && current.getSelectionStart() == 0) {
                if (inputListener != null) {
                    inputListener.onBackspace();
                }
                previous.requestFocus();
                int previousTextBefore = previous.getText().length();
                if (previousTextBefore > 0) {
                    previous.setSelection(previousTextBefore);
                }
            }

            return false;
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each box is linked to its neighbours here with a one-character limit, and the first box
        // then takes focus.
        bindWatcher(input1, new VerifyCodeWatcher(input1, 1, null, input2));
        bindWatcher(input2, new VerifyCodeWatcher(input2, 1, input1, input3));
        bindWatcher(input3, new VerifyCodeWatcher(input3, 1, input2, input4));
        bindWatcher(input4, new VerifyCodeWatcher(input4, 1, input3, input5));
        bindWatcher(input5, new VerifyCodeWatcher(input5, 1, input4, input6));
        bindWatcher(input6, new VerifyCodeWatcher(input6, 1, input5, null));

        input1.requestFocus();
    }

    private void bindWatcher(EditText editText, VerifyCodeWatcher watcher) {
        editText.addTextChangedListener(watcher);
        editText.setOnKeyListener(watcher);
        editText.setOnFocusChangeListener(watcher);
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void clearInput() {
        // Cleared from last to first so each box's next is already empty; clearing forwards would
        // trigger the pull-back and shift characters into boxes just cleared.
        input6.setText("");
        input5.setText("");
        input4.setText("");
        input3.setText("");
        input2.setText("");
        input1.setText("");
    }

    @NonNull
    public String getInputString() {
        return new StringBuilder()
                .append(input1.getText())
                .append(input2.getText())
                .append(input3.getText())
                .append(input4.getText())
                .append(input5.getText())
                .append(input6.getText())
                .toString();
    }
}
