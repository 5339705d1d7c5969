/*
 * Compound account field: inflates a layout holding a left label and icon, an auto-complete input
 * with a clear button, a pack-up icon, an underline and a bottom hint line, and exposes setters
 * over them. Most setters, including the overridden focus and touch listener setters, pass
 * straight to the inner input. Visual states are colour sets: normal and focus tint the label and
 * underline and hide the bottom hint, while alert, hint and warning use the alert underline
 * colour. Colours come from the context passed to each call; only setMode reads the stored
 * parentContext, so setParentContext must come first.
 */
package com.jaltatia.foundation;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.jaltatia.foundation.adapter.AutoCompleteAdapter;
import com.jaltatia.foundation.input.TPEditTextValidator;
import com.jaltatia.foundation.input.TextChangeListener;

public class AccountAutoCompleteView extends LinearLayout {

    /**
     * Colour resource ids for the underline and the left label in each state; warningRes is the
     * same resource as accountAlertRes.
     */
    private static final int underlineNormalRes = Colors.underline_edittext_underline_normal;
    private static final int underlineFocusRes = Colors.underline_edittext_underline_focus;
    private static final int underlineAlertRes = Colors.underline_edittext_underline_alert;
    private static final int accountAlertRes = Colors.account_edittext_alert;
    private static final int accountNormalRes = Colors.account_edittext_normal;
    private static final int accountFocusRes = Colors.account_edittext_focus;
    private static final int warningRes = accountAlertRes;

    private View rootView;
    private ClearAutoCompleteText autoCompleteView;
    private TextView leftHintTv, bottomHintTv;
    private ImageView leftHintIv, packUpIv;
    private View underlineView;
    /**
     * Set only by setParentContext and read only by setMode.
     */
    private Context parentContext;

    public AccountAutoCompleteView(Context context) {
        this(context, null);
    }

    public AccountAutoCompleteView(Context context,
                                   AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountAutoCompleteView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true returns this layout itself, so rootView and this are
        // the same view for the lookups below.
        rootView = inflater.inflate(getInflateID(), this, true);

        leftHintTv = (TextView) rootView.findViewById(Ids.account_auto_complete_left_tv);
        leftHintIv = (ImageView) rootView.findViewById(Ids.account_auto_complete_left_iv);
        autoCompleteView = (ClearAutoCompleteText) rootView.findViewById(Ids.account_auto_complete_tv);
        packUpIv = (ImageView) rootView.findViewById(Ids.account_edit_text_right_packup_iv);
        underlineView = rootView.findViewById(Ids.account_auto_complete_underline);
        bottomHintTv = (TextView) findViewById(Ids.account_auto_complete_bottom_tv);
    }

    /**
     * Passes a null listener to updateTextView, which handles the empty-message and zero-colour
     * cases.
     */
    private void showHintMessage(TextView textView, String msg, @ColorInt int
            textColor) {
        updateTextView(textView, msg, textColor, null);
    }

    private void updateTextView(TextView textView, String msg, @ColorInt
            int textColor, View.OnClickListener listener) {
        // An empty or null message hides the view and leaves its text, colour and listener as they
        // were.
        if (TextUtils.isEmpty(msg)) {
            ViewUtil.setVisibility(View.GONE, textView);
            return;
        } else {
            ViewUtil.setOnClickListener(listener, textView);
            ViewUtil.setVisibility(View.VISIBLE, textView);
            ViewUtil.setText(textView, msg);
            // A colour of 0 keeps the current text colour, so fully transparent (0x00000000)
            // cannot be set through this path.
            if (textColor != 0) {
                ViewUtil.setTextColor(textView, textColor);
            }
        }
    }

    /**
     * 0, 1 and 2 select normal, focus and warning mode using parentContext; any other value
     * changes nothing.
     */
    private void setMode(int mode) {
        switch (mode) {
            case 0:
                setNormalMode(parentContext);
                break;
            case 1:
                setFocusMode(parentContext);
                break;
            case 2:
                setWarningMode(parentContext);
                break;
        }
    }

    /**
     * Same colours as setFocusMode or setNormalMode, chosen by the input's focus, but without
     * refreshing the clear icon.
     */
    public void refreshFocusColors(Context context) {
        bottomHintTv.setVisibility(GONE);
        if (autoCompleteView.isFocused()) {
            setLeftHintTvColor(ContextCompat.getColor(context, accountFocusRes));
            setUnderLineColor(ContextCompat.getColor(context, underlineFocusRes));
        } else {
            setLeftHintTvColor(ContextCompat.getColor(context, accountNormalRes));
            setUnderLineColor(ContextCompat.getColor(context, underlineNormalRes));
        }
    }

    /**
     * An empty label text hides the label, and a colour of 0 keeps its current colour; returns
     * this for chaining.
     */
    public AccountAutoCompleteView setLeftHintText(String leftHintText, @ColorInt int leftHintTextColor) {
        showHintMessage(leftHintTv, leftHintText, leftHintTextColor);
        return this;
    }

    public ClearAutoCompleteText getAutocompleteView() {
        return autoCompleteView;
    }

    public boolean getFocused() {
        return autoCompleteView.isFocused();
    }

    protected int getInflateID() {
        return LayoutResources.view_account_auto_complete;
    }

    public TextView getLeftHintTv() {
        return leftHintTv;
    }

    public ImageView getPackUpIv() {
        return packUpIv;
    }

    public String getText() {
        return autoCompleteView.getText().toString();
    }

    public void setAdapter(AutoCompleteAdapter adapter) {
        autoCompleteView.setAdapter(adapter);
    }

    /**
     * Shows the message under the field in the alert colour and turns the underline and left label
     * to alert colours; an empty message hides the bottom line but still applies the colours.
     */
    public void setAlertMsg(String alertMsg, Context context) {
        showHintMessage(bottomHintTv, alertMsg, ContextCompat.getColor(context, accountAlertRes));
        setUnderLineColor(ContextCompat.getColor(context, underlineAlertRes));
        setLeftHintTvColor(ContextCompat.getColor(context, warningRes));
    }

    /**
     * Applies focus colours to the label and underline, hides the bottom hint, and shows or hides
     * the clear icon from the input's text and focus.
     */
    public void setFocusMode(Context context) {
        setLeftHintTvColor(ContextCompat.getColor(context, accountFocusRes));
        setUnderLineColor(ContextCompat.getColor(context, underlineFocusRes));
        bottomHintTv.setVisibility(GONE);
        autoCompleteView.refreshClearIcon();
    }

    /**
     * hintColorRes is used directly as a colour value, not resolved as a resource.
     */
    public void setHint(@StringRes int hintRes, @ColorInt int hintColorRes) {
        autoCompleteView.setHintTextColor(hintColorRes);
        autoCompleteView.setHint(hintRes);
    }

    /**
     * Same bottom message and underline as setAlertMsg, but the left label takes the normal
     * colour.
     */
    public void setHintMsg(String hintMsg, Context context) {
        showHintMessage(bottomHintTv, hintMsg, ContextCompat.getColor(context, accountAlertRes));
        setUnderLineColor(ContextCompat.getColor(context, underlineAlertRes));
        setLeftHintTvColor(ContextCompat.getColor(context, accountNormalRes));
    }

    public void setImeOptions(int action) {
        autoCompleteView.setImeOptions(action);
    }

    public void setLeftHintIvVisibility(int visibility) {
        ViewUtil.setVisibility(visibility, leftHintIv);
    }

    public void setLeftHintTvColor(int resColor) {
        ViewUtil.setTextColor(leftHintTv, resColor);
    }

    public void setLeftHintTvVisibility(int visibility) {
        ViewUtil.setVisibility(visibility, leftHintTv);
    }

    public void setNormalMode(Context context) {
        setLeftHintTvColor(ContextCompat.getColor(context, accountNormalRes));
        setUnderLineColor(ContextCompat.getColor(context, underlineNormalRes));
        bottomHintTv.setVisibility(GONE);
        autoCompleteView.refreshClearIcon();
    }

    public void setOnEdictorActionListener(TextView.OnEditorActionListener listener) {
        autoCompleteView.setOnEditorActionListener(listener);
    }

    /**
     * Routes the listener to the inner input, so it reports the input's focus changes and receives
     * the input as its view.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        autoCompleteView.setOnFocusChangeListener(listener);
    }

    /**
     * Registers a click listener on dropdown items, not a selection listener.
     */
    public void setOnItemSelectedListener(AdapterView.OnItemClickListener listener) {
        autoCompleteView.setOnItemClickListener(listener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        autoCompleteView.setOnTouchListener(touchListener);
    }

    public void setPackUpIv(int resId) {
        packUpIv.setImageResource(resId);
    }

    public void setPackUpIvVisibility(int visibility) {
        packUpIv.setVisibility(visibility);
    }

    public void setParentContext(Context context) {
        parentContext = context;
    }

    public void setSelection(int index) {
        autoCompleteView.setSelection(index);
    }

    public void setText(CharSequence text) {
        autoCompleteView.setText(text);
    }

    /**
     * Each call adds another watcher; earlier watchers stay registered.
     */
    public void setTextChangeLister(TextWatcher textWatcher) {
        autoCompleteView.addTextChangedListener(textWatcher);
    }

    /**
     * Tells the listener the whole text after each change.
     */
    public void setTextChangeLister(final TextChangeListener listener) {
        // Also adds a watcher on top of any added earlier.
        autoCompleteView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onTextChanged(s);
            }
        });
    }

    /**
     * Minimum number of typed characters before the input shows suggestions.
     */
    public void setTextThreshold(int threshold) {
        autoCompleteView.setThreshold(threshold);
    }

    /**
     * Sets the text without changing visibility, so a bottom hint hidden by a mode change stays
     * hidden.
     */
    public void setUnderHintText(String text) {
        bottomHintTv.setText(text);
    }

    public void setUnderHintTvColor(int resColor) {
        ViewUtil.setTextColor(bottomHintTv, resColor);
    }

    public void setUnderLineColor(@ColorInt int color) {
        underlineView.setBackgroundColor(color);
    }

    public void setUnderLineVisibility(int visibility) {
        underlineView.setVisibility(visibility);
    }

    public void setValidator(TPEditTextValidator validator) {}

    /**
     * Only recolours the underline, label and bottom hint; unlike the other modes, it leaves the
     * bottom hint's visibility and the clear icon alone.
     */
    public void setWarningMode(Context context) {
        setUnderLineColor(ContextCompat.getColor(context, underlineAlertRes));
        setLeftHintTvColor(ContextCompat.getColor(context, warningRes));
        setUnderHintTvColor(ContextCompat.getColor(context, accountAlertRes));
    }
}
