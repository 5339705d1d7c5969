/*
 * Builds a tips dialog fragment whose settings live mainly in its arguments Bundle. newInstance
 * stores the title, content and cancel flags there, and the setButton methods add text, color and
 * bold entries for each button to that same Bundle, so they need an instance from newInstance and
 * must run before the view is built. createContentView reads every entry back, fills the title and
 * content, and hides any button without text. Clicks become indices 0, 1 and 2 and go to the
 * listener, or dismiss the dialog when no listener is set. The listener, title style and scroll
 * flag are plain fields, not Bundle entries.
 */
package com.jaltatia.foundation.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.foundation.Colors;
import com.jaltatia.foundation.Ids;
import com.jaltatia.foundation.LayoutResources;
import com.jaltatia.foundation.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tips Dialog
 * Contains a title, a content text and up to three buttons.
 */
public class TipsDialog extends BaseDialog implements android.view.View.OnClickListener {

    /**
     * Used as the log tag in onClick when a click comes from a view that is not one of the three
     * buttons.
     */
    public static final String TAG = TipsDialog.class.getSimpleName();

    private TextView titleView;
    private TextView contentView;

    private TextView neutralButton;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * When true, the content view gets a scrolling movement method in createContentView.
     */
    private boolean scrollable;
    private OnButtonClickListener buttonClickListener;
    /**
     * Called once the content text has been bound, before the buttons are looked up.
     */
    private OnContentReadyListener contentReadyListener;
    /**
     * Style constant passed to Typeface.defaultFromStyle for the title; it defaults to bold and is
     * changed by setTitleTextStyle.
     */
    private int titleTextStyle = Typeface.BOLD;
    /**
     * A value of 1 selects the right vertical button layout and GONE for an empty title or
     * content; any other value selects the standard layout and INVISIBLE.
     */
    private int buttonCount;

    /**
     * create a tipsDialog instance
     */
    public static TipsDialog newInstance(CharSequence title, CharSequence content,
                                         boolean cancelable, boolean cancelableOnTouchOutside) {
        // isBackCancelable and isTouchOutsideCancelable read the cancel flags back, and
        // createContentView reads the title and content.
        Bundle args = new Bundle();
        args.putCharSequence("bundle_key_title", title);
        args.putCharSequence("bundle_key_content", content);
        args.putBoolean("bundle_key_cancelable", cancelable);
        args.putBoolean("bundle_key_cancelable_on_touch_outside", cancelableOnTouchOutside);

        TipsDialog fragment = new TipsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A listener that is set gets the index and decides whether to dismiss; without one, every
     * button just closes the dialog.
     */
    private void notifyButtonClick(int whichButton, TipsDialog dialog) {
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(whichButton, dialog);
        } else {
            dismiss();
        }
    }

    /**
     * Null or empty text hides the button with GONE, so an index that was never set shows no
     * button. A color of 0 means none was given and falls back to the black button color; any
     * other value is used as a color resource ID. Only visible buttons get this fragment as their
     * click listener.
     */
    private void setupButton(TextView button, @Nullable String text, int textColor) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            if (textColor == 0) {
                button.setTextColor(getResources().getColor(Colors.dialog_tips_button_black));
            } else {
                button.setTextColor(getResources().getColor(textColor));
            }
            button.setText(text);
            button.setOnClickListener(this);
        }
    }

    /**
     * Bold is applied after setupButton, and only when the flag is true; a button that is not bold
     * keeps the typeface from the layout.
     */
    private void setupButtonWithBold(TextView button, @Nullable String text,
                                     int textColor, boolean isBold) {
        setupButton(button, text, textColor);
        if (isBold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Index 2, the confirm button, defaults to the blue color resource; 0 and 1 pass 0, which
     * setupButton turns into black. For example, setButtonText(2, "OK") stores "OK" with the blue
     * resource.
     */
    public TipsDialog setButtonText(
            @TipsDialogButtonIndex int whichButton, String text) {
        setButtonTextAndColor(whichButton, text,
                whichButton == 2 ? Colors.dialog_tips_button_blue : 0);
        return this;
    }

    /**
     * We can custom TipsDialog button text color by setting this method.
     * @param whichButton shows which button the color will apply to
     * @param text text of button
     * @param textColorRes text color
     */
    public TipsDialog setButtonTextAndColor(
            @TipsDialogButtonIndex int whichButton, String text, @ColorRes int textColorRes) {
        // Writes into the Bundle created by newInstance, so the arguments must already be set.
        // Changes show only when the content view is next created.
        Bundle buttonArgs = getArguments();
        String textKey, colorKey;
        switch (whichButton) {
            case 0:
                textKey = "bundle_key_first_text";
                colorKey = "bundle_key_first_text_color";
                break;
            case 1:
                textKey = "bundle_key_second_text";
                colorKey = "bundle_key_second_text_color";
                break;
            case 2:
                textKey = "bundle_key_third_text";
                colorKey = "bundle_key_third_text_color";
                break;
            // Indices outside 0 to 2 are ignored and nothing is stored.
            default:
                return this;
        }
        buttonArgs.putInt(colorKey, textColorRes);
        buttonArgs.putString(textKey, text);
        setArguments(buttonArgs);

        return this;
    }

    /**
     * We can custom TipsDialog button text color and bold style by setting this method.
     * @param whichButton shows which button the color will apply to
     * @param text text of button
     * @param textColorRes text color
     * @param isBold text typeface
     */
    public TipsDialog setButtonTextAndBold(
            @TipsDialogButtonIndex int whichButton, String text, @ColorRes int textColorRes,
                                  boolean isBold) {
        // The bold flag is stored first, then text and color go through setButtonTextAndColor,
        // which rejects the same indices. An invalid index therefore stores nothing.
        Bundle buttonArgs = getArguments();
        String boldKey;
        switch (whichButton) {
            case 0:
                boldKey = "bundle_key_first_text_bold";
                break;
            case 1:
                boldKey = "bundle_key_second_text_bold";
                break;
            case 2:
                boldKey = "bundle_key_third_text_bold";
                break;
            default:
                return this;
        }
        buttonArgs.putBoolean(boldKey, isBold);
        setArguments(buttonArgs);

        setButtonTextAndColor(whichButton, text, textColorRes);

        return this;
    }

    /**
     * set {@code OnButtonClickListener} for {@link TipsDialog}.
     * Without a listener, clicking a button dismisses the dialog.
     * @param buttonClickListener the listener
     *                            used to trap button click events.
     */
    public TipsDialog setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Any buttonCount other than 1 uses the standard layout.
        int layout = (buttonCount != 1)
                ? LayoutResources.dialog_tips : LayoutResources.dialog_tips_right_vertical_button;
        View view = inflater.inflate(layout, container, false);
        Bundle args = getArguments();

        titleView = (TextView) view.findViewById(Ids.dialog_tips_title_tv);
        // The title falls back to null when absent, so setupTextView hides it.
        setupTextView(titleView, args.getCharSequence("bundle_key_title", null));
        // defaultFromStyle maps a style constant such as Typeface.BOLD to the default typeface
        // with that style.
        titleView.setTypeface(Typeface.defaultFromStyle(titleTextStyle));

        contentView = (TextView) view.findViewById(Ids.dialog_tips_content_tv);
        contentView.setTextColor(getResources().getColor(Colors.black_80));
        // This is set before setupTextView, so SpannableString content replaces it with
        // LinkMovementMethod. That method is a subclass of ScrollingMovementMethod, so the text
        // still scrolls.
        if (scrollable) {
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        setupTextView(contentView, args.getCharSequence("bundle_key_content", null));
        // The listener runs after the content is bound but before the button fields are assigned.
        if (contentReadyListener != null) {
            contentReadyListener.onContentReady();
        }

        neutralButton = (TextView) view.findViewById(Ids.dialog_select_neutral_tv);
        cancelButton = (TextView) view.findViewById(Ids.dialog_select_cancel_tv);
        confirmButton = (TextView) view.findViewById(Ids.dialog_select_confirm_tv);

        // Indices 0, 1 and 2 map to the neutral, cancel and confirm views. Missing keys give null
        // text, color 0 and no bold, so buttons that were never set stay hidden.
        setupButtonWithBold(neutralButton,
                args.getString("bundle_key_first_text", null),
                args.getInt("bundle_key_first_text_color", 0),
                args.getBoolean("bundle_key_first_text_bold",
                        false));
        setupButtonWithBold(cancelButton,
                args.getString("bundle_key_second_text", null),
                args.getInt("bundle_key_second_text_color", 0),
                args.getBoolean("bundle_key_second_text_bold",
                        false));
        setupButtonWithBold(confirmButton,
                args.getString("bundle_key_third_text", null),
                args.getInt("bundle_key_third_text_color", 0),
                args.getBoolean("bundle_key_third_text_bold",
                        false));
        return view;
    }

    @Override
    public void onClick(View v) {
        // The view IDs map to the same indices used when the button arguments were stored.
        int id  = v.getId();
        if (id == Ids.dialog_select_neutral_tv) {
            notifyButtonClick(0, this);
        } else if (id == Ids.dialog_select_cancel_tv) {
            notifyButtonClick(1, this);
        } else if (id == Ids.dialog_select_confirm_tv) {
            notifyButtonClick(2, this);
        } else {
            Logger.log(TAG, "uncaught onclick event from View : " + v.getId());
        }
    }

    /**
     * Empty text is hidden: with GONE when buttonCount is 1, otherwise with INVISIBLE, so the view
     * keeps its space. A SpannableString gets LinkMovementMethod so that clickable spans respond
     * to taps.
     */
    private void setupTextView(TextView textView, @Nullable CharSequence text) {
        if (buttonCount == 1 && TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setText(text);
            if (text instanceof SpannableString) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * We can custom TipsDialog title text style by setting this method.
     * @param titleTextStyle title style
     */
    public TipsDialog setTitleTextStyle(int titleTextStyle) {
        // Only createContentView reads this, so it must be set before the dialog view is created.
        this.titleTextStyle = titleTextStyle;
        return this;
    }

    @Override
    protected boolean isBackCancelable() {
        // Both cancel flags default to false when the key is absent.
        return getArguments().getBoolean("bundle_key_cancelable", false);
    }

    @Override
    protected boolean isTouchOutsideCancelable() {
        return getArguments().getBoolean("bundle_key_cancelable_on_touch_outside", false);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // an IllegalStateException from showing is only printed, not rethrown
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * interface for {@link #setOnButtonClickListener(OnButtonClickListener)}.
     */
    public interface OnButtonClickListener {
        /**
         * which is 0, 1 or 2 for neutral, cancel or confirm; the implementation decides whether to
         * dismiss tipsDialog.
         */
        void onButtonClick(@TipsDialogButtonIndex int which, TipsDialog tipsDialog);
    }

    /**
     * The same listener under the name onClick; pass it to setOnButtonClickListener.
     */
    public interface OnClickListener extends OnButtonClickListener {
        void onClick(@TipsDialogButtonIndex int which, TipsDialog tipsDialog);

        /**
         * This bridge lets an OnClickListener be passed to setOnButtonClickListener, with each
         * click routed to onClick.
         */
        @Override
        default void onButtonClick(int which, TipsDialog tipsDialog) {
            onClick(which, tipsDialog);
        }
    }

    /**
     * interface for get contentView.
     */
    public interface OnContentReadyListener {
        /**
         * Called from createContentView right after the content text is bound.
         */
        void onContentReady();
    }

    /**
     * declare what member var can be used as index
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TipsDialogButtonIndex {}

}
