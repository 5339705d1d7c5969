/*
 * Implements a title bar as a RelativeLayout that inflates its child views from a layout resource
 * and then shows, hides, labels and wires those children through chainable setters. Each
 * child-view setter finds its child by an Ids value, so the layout from getInflateID must contain
 * every id that the called setter uses. Text is hidden when null or empty, and images are hidden
 * when the drawable id is zero or less. A color of 0 or a null ColorStateList leaves the current
 * text color as it is.
 */
package com.jaltatia.foundation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TitleBar extends RelativeLayout {

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, with null attrs or a zero
     * defStyleAttr. Inflation attaches the layout to this view, so its children become this bar's
     * children. Because getInflateID is called from the constructor, an override runs before the
     * subclass's own fields are set and must not read them.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getInflateID(), this, true);
        setBarBackground((getResources().getColor(Colors.tpfoundation_title_bar_background)));
    }

    /**
     * A drawable id above zero shows the image and sets its resource and click listener. A zero or
     * negative id only hides the view and does not touch its image or listener.
     */
    private void setImage(ImageView imageView, int drawable, @Nullable View.OnClickListener listener) {
        if (drawable > 0) {
            ViewUtil.setVisibility(View.VISIBLE, imageView);
            ViewUtil.setImageResource(imageView, drawable);
            ViewUtil.setOnClickListener(listener, imageView);
        } else {
            ViewUtil.setVisibility(View.GONE, imageView);
        }
    }

    /**
     * Unlike setTextWithClick, this leaves the click listener as it was. A color of 0 skips
     * setTextColor, so 0xFF000000 makes the text opaque black while 0 keeps the previous color;
     * fully transparent text cannot be set through this path.
     */
    private void setTextOrHide(TextView textView, String text, @ColorInt int color) {
        if (TextUtils.isEmpty(text)) {
            ViewUtil.setVisibility(View.GONE, textView);
        } else {
            ViewUtil.setVisibility(View.VISIBLE, textView);
            ViewUtil.setText(textView, text);
            if (color != 0) {
                ViewUtil.setTextColor(textView, color);
            }
        }
    }

    private void setTextWithClick(TextView textView, String text, @ColorInt int color, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            ViewUtil.setVisibility(View.GONE, textView);
        } else {
            ViewUtil.setOnClickListener(listener, textView);
            ViewUtil.setVisibility(View.VISIBLE, textView);
            ViewUtil.setText(textView, text);
            if (color != 0) {
                ViewUtil.setTextColor(textView, color);
            }
        }
    }

    /**
     * Works like setTextWithClick but takes a ColorStateList, so the text color can follow the
     * view's state, for example after setRightTextEnable(false). A null list keeps the current
     * colors.
     */
    private void setColoredTextWithClick(@NonNull TextView textView, @NonNull String text, @Nullable ColorStateList colorStateList, @Nullable OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            ViewUtil.setVisibility(View.GONE, textView);
        } else {
            ViewUtil.setOnClickListener(listener, textView);
            ViewUtil.setVisibility(View.VISIBLE, textView);
            ViewUtil.setText(textView, text);
            if (colorStateList != null) {
                ViewUtil.setTextColor(textView, colorStateList);
            }
        }
    }

    protected int getInflateID() {
        return LayoutResources.foundation_view_title_bar;
    }

    public TitleBar setBarBackground(@ColorInt int color) {
        this.setBackgroundColor(color);
        return this;
    }

    public View getRightText() {
        return findViewById(Ids.title_bar_right_tv);
    }

    public ImageView getLeftIv() {
        return (ImageView) findViewById(Ids.title_bar_left_back_iv);
    }

    public TextView getLeftTv() {
        return (TextView) findViewById(Ids.title_bar_left_tv);
    }

    public View getRightImage() {
        return findViewById(Ids.title_bar_right_iv);
    }

    public View getSecondRightImage() {
        return findViewById(Ids.title_bar_second_right_iv);
    }
    /**
     * Chooses the dark or light back selector from ThemeUtils.isDarkTheme at the moment of the
     * call, so a later theme change shows only after this runs again. It writes to the same view
     * as setLeftImage, so whichever is called last decides the image.
     */
    public TitleBar setLeftBackImage(@NonNull View.OnClickListener listener) {
        ImageView imageView = (ImageView) findViewById(Ids.title_bar_left_back_iv);
        if(ThemeUtils.isDarkTheme(getContext())){
            setImage(imageView, DrawableResources.tpfoundation_selector_back_dark, listener);
        }else{
            setImage(imageView, DrawableResources.tpfoundation_selector_back_light, listener);
        }
        return this;
    }

    public TitleBar setLeftText(String text, View.OnClickListener listener) {
        TextView textView = (TextView) findViewById(Ids.title_bar_left_tv);
        setTextWithClick(textView, text, 0, listener);
        return this;
    }

    public TitleBar setLeftImage(int drawable, @Nullable View.OnClickListener listener) {
        ImageView leftImageView = (ImageView) findViewById(Ids.title_bar_left_back_iv);
        setImage(leftImageView, drawable, listener);
        return this;
    }

    public TitleBar setRightImage(int drawable, @Nullable View.OnClickListener listener) {
        ImageView imageView = (ImageView) findViewById(Ids.title_bar_right_iv);
        setImage(imageView, drawable, listener);
        return this;
    }

    public TitleBar setRightText(String text, @ColorInt int color) {
        TextView textView = (TextView) findViewById(Ids.title_bar_right_tv);
        setTextOrHide(textView, text, color);
        return this;
    }

    public TitleBar setRightTextWithColor(@NonNull String text, @Nullable ColorStateList colorStateList, @Nullable OnClickListener listener) {
        TextView textView = (TextView) findViewById(Ids.title_bar_right_tv);
        setColoredTextWithClick(textView, text, colorStateList, listener);
        return this;
    }

    public TitleBar setRightTextWithClick(String text, View.OnClickListener listener) {
        TextView textView = (TextView) findViewById(Ids.title_bar_right_tv);
        setTextWithClick(textView, text, 0, listener);
        return this;
    }

    public TitleBar setTitle(String text) {
        setTitleWithClick(text, 0, null);
        return this;
    }

    public TitleBar setTitleWithClick(String text, @ColorInt int color, View.OnClickListener listener) {
        setCenterTitle(text, true, color, listener);
        return this;
    }

    /**
     * Bold is applied before the empty-text check, so it still applies when the title ends up
     * hidden. setTitle arrives here as setCenterTitle(text, true, 0, null), which keeps the
     * current color. If the layout lacks title_bar_center_tv, findViewById returns null and
     * getPaint throws a NullPointerException.
     */
    public TitleBar setCenterTitle(String text, boolean isBold, @ColorInt int color, View.OnClickListener listener) {
        TextView textView = (TextView) findViewById(Ids.title_bar_center_tv);
        textView.getPaint().setFakeBoldText(isBold);
        setTextWithClick(textView, text, color, listener);
        return this;
    }

    public TitleBar setDividerVisibility(int visibility) {
        ViewUtil.setVisibility(visibility, findViewById(Ids.title_bar_divider_iv));
        return this;
    }

    // Uses the fixed title bar height unless the parent demands an exact height.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, under an AT_MOST or UNSPECIFIED height spec the height passed on is the
        // tpfoundation_title_bar_height dimension in pixels with mode EXACTLY, while an EXACTLY
        // spec of 120 px is passed unchanged. The width spec always passes through.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY ?
                        MeasureSpec.makeMeasureSpec(getContext().getResources()
                                .getDimensionPixelOffset(Dimens.tpfoundation_title_bar_height), MeasureSpec.EXACTLY) : heightMeasureSpec
        );
    }

    public void setLeftImageClickable(boolean clickable) {
        findViewById(Ids.title_bar_left_back_iv).setClickable(clickable);
    }

    public void setLeftTextClickable(boolean clickable) {
        findViewById(Ids.title_bar_left_tv).setClickable(clickable);
    }

    public void setRightTextClickable(boolean clickable) {
        findViewById(Ids.title_bar_right_tv).setClickable(clickable);
    }

    /**
     * Passes the flag to setEnabled, not setClickable, which also changes state-based colors set
     * through setRightTextWithColor. Like the other clickable setters, it returns void and cannot
     * be chained.
     */
    public void setRightTextEnable(boolean clickable) {
        findViewById(Ids.title_bar_right_tv).setEnabled(clickable);
    }
}
