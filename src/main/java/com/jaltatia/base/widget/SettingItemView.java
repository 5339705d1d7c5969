/*
 * Settings row with an optional left icon, a left title, a right text, a next arrow, a loading bar
 * and a divider. Construction reads the XML attributes into fields, inflates the row layout into
 * this frame, shows or hides each part, applies the theme colors and the default background, and
 * wires clicks on the whole row to OnItemClickListener. The public setters each return this for
 * chaining, and they look their child views up again on every call.
 */
package com.jaltatia.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.base.AppResources;
import com.jaltatia.base.ResColor;
import com.jaltatia.base.ResLayout;
import com.jaltatia.base.ResStyleable;
import com.jaltatia.base.ViewIds;
import com.jaltatia.base.util.ViewUtils;

/**
 * 左标题 + 右文案 或 左标题 + 下一步 样式的统一配置模块
 *
 * 例如下方样式的 View 可以使用此模块达到统一实现的效果
 * ---------------------------------
 * |       Setting Title           |
 * ---------------------------------
 * |  Setting Title       Content >|
 * ---------------------------------
 * |  Setting Title              On|
 * ---------------------------------
 */
public class SettingItemView extends FrameLayout implements View.OnClickListener {

    /**
     * leftTitle, rightTitle, hasDivider and leftIcon are only read during construction; changing
     * the row later goes through the setters.
     */
    private String leftTitle;
    private String rightTitle;
    private boolean hasDivider;
    private Drawable leftIcon;
    private View rootView;
    private OnItemClickListener itemClickListener;
    /**
     * Stays true unless the leftTitleBold attribute says otherwise.
     */
    private boolean leftTitleBold = true;
    // 根据背景是深色还是浅色 修改显示颜色：1 浅色，2 深色
    private int themeMode = 1;


    public SettingItemView(@NonNull Context context) {
        this(context, null);
    }

    public SettingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * The attribute loop visits only attributes actually set in XML or a style, so any attribute
     * left out keeps the field's initial value, for example themeMode 1 and a bold title.
     */
    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResStyleable.SettingItemView);
        // Kept local rather than as a field, because it only decides the background at the end of
        // this method.
        boolean defaultBackground = true;
        for (int i = 0; i < attributes.getIndexCount(); i++) {
            int attrId = attributes.getIndex(i);
            if (attrId == ResStyleable.SettingItemView_leftTitleText) {
                leftTitle = attributes.getString(attrId);
            }
            else if (attrId == ResStyleable.SettingItemView_rightTitleText) {
                rightTitle = attributes.getString(attrId);
            }
            else if (attrId == ResStyleable.SettingItemView_hasDivider) {
                hasDivider = attributes.getBoolean(attrId, false);
            }
            else if (attrId == ResStyleable.SettingItemView_leftIconSrc) {
                leftIcon = attributes.getDrawable(attrId);
            } else if (attrId == ResStyleable.SettingItemView_themeMode) {
                themeMode = attributes.getInt(attrId, 1);
            } else if (attrId == ResStyleable.SettingItemView_defaultBackground) {
                defaultBackground = attributes.getBoolean(attrId, true);
            } else if (attrId == ResStyleable.SettingItemView_leftTitleBold) {
                leftTitleBold = attributes.getBoolean(attrId, true);
            }
        }
        attributes.recycle();

        // Attaching to this with true returns this frame, so rootView is the SettingItemView
        // itself; that is why the click listener set below covers the whole row.
        rootView = LayoutInflater.from(context).inflate(ResLayout.base_item_setting, this,true);

        TextView leftTextTv = findViewById(ViewIds.setting_item_left_text_tv);

        // Color 0 leaves the layout's color here; setThemeMode below sets the actual text colors
        // afterwards.
        setTextOrHide(
                leftTextTv,
                leftTitle,
                0
        );

        if (leftTitleBold) {
            leftTextTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            leftTextTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        setTextOrHide(
                findViewById(ViewIds.setting_item_right_text_tv),
                rightTitle,
                0
        );

        ImageView leftIconIv = findViewById(ViewIds.setting_item_left_icon_iv);
        if (leftIcon != null) {
            leftIconIv.setImageDrawable(leftIcon);
            ViewUtils.setVisibility(View.VISIBLE, leftIconIv);
        } else {
            ViewUtils.setVisibility(View.GONE, leftIconIv);
        }

        ViewUtils.setVisibility(hasDivider ? View.VISIBLE : View.GONE, findViewById(ViewIds.setting_item_divider));

        // Runs after both texts are set so the theme colors apply to them; a mode other than 1 or
        // 2 leaves the layout colors.
        setThemeMode(themeMode);

        // With defaultBackground false, the background from XML or a style is left as it is.
        if(defaultBackground){
            setBackgroundResource(AppResources.normal_layout_background);
        }

        rootView.setOnClickListener(this);
    }

    /**
     * Hide the {@link TextView} when the text is empty, otherwise make it displayed,
     * set the text and, if not 0, the color
     *
     */
    private SettingItemView setTextOrHide(TextView textView, String text, @ColorInt int color) {
        // A layout without this child makes the call a no-op instead of failing.
        if (textView == null) {
            return this;
        }

        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);

            // 0 means keep the current color, so fully transparent black cannot be set through
            // this method.
            if (color != 0) {
                textView.setTextColor(color);
            }
        }
        return this;
    }


    /**
     * 设置左侧文案和颜色，文案为空时隐藏该视图
     *
     * @return 链式调用
     */
    public SettingItemView setLeftText(String text, @ColorInt int color) {
        // A non-zero color here overrides the theme color until setThemeMode is called again.
        TextView leftTextTv = findViewById(ViewIds.setting_item_left_text_tv);
        setTextOrHide(leftTextTv, text, color);
        return this;
    }

    /**
     * 根据主题模式设置整体颜色
     *
     * @param mode 1 浅色，2 深色
     *
     * @return 链式调用
     */
    public SettingItemView setThemeMode(int mode) {
        themeMode = mode;
        TextView leftTv = findViewById(ViewIds.setting_item_left_text_tv);
        TextView rightTv = findViewById(ViewIds.setting_item_right_text_tv);
        ImageView goNextIv = findViewById(ViewIds.setting_item_next_iv);
        // Mode 2 gives both texts the base_FFFFFFFF color and the go_right_dark arrow; mode 1 uses
        // base_000000_80 and arrow_right_a20_16; any other mode is stored but changes no view.
        if (themeMode == 2) {
            leftTv.setTextColor(ContextCompat.getColor(getContext(), ResColor.base_FFFFFFFF));
            rightTv.setTextColor(ContextCompat.getColor(getContext(), ResColor.base_FFFFFFFF));
            goNextIv.setImageResource(AppResources.go_right_dark);
        } else if (themeMode == 1) {
            leftTv.setTextColor(ContextCompat.getColor(getContext(), ResColor.base_000000_80));
            rightTv.setTextColor(ContextCompat.getColor(getContext(), ResColor.base_000000_80));
            goNextIv.setImageResource(AppResources.arrow_right_a20_16);
        }
        return this;
    }

    /**
     * Set whether the next icon is visible
     *
     * @param visible
     *          true visible or false gone
     *
     * @return 链式调用
     */
    public SettingItemView setNextIconVisible(boolean visible) {
        // Only the next arrow changes; the right text keeps its visibility.
        ViewUtils.setVisibility(visible ? View.VISIBLE : View.GONE, findViewById(ViewIds.setting_item_next_iv));
        return this;
    }

    /**
     * Set {@link TextView} info, include text, color, and backgroundResource.
     *
     * @param text
     *              Right displayed text
     * @param size
     *              text size
     * @param textColor
     *              text color
     * @param backgroundResource
     *              backgroundResource
     *
     * @return 链式调用
     */
    public SettingItemView setRightText(String text, int size, @ColorInt int textColor, @DrawableRes int backgroundResource) {
        TextView rightTv = findViewById(ViewIds.setting_item_right_text_tv);
        if (rightTv == null) {
            return this;
        }

        if (TextUtils.isEmpty(text)) {
            rightTv.setVisibility(View.GONE);
        } else {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(text);
            // setTextSize(float) takes the size in sp.
            rightTv.setTextSize(size);

            // 0 for textColor or backgroundResource keeps whatever the text view already has.
            if (textColor != 0) {
                rightTv.setTextColor(textColor);
            }

            if (backgroundResource != 0) {
                rightTv.setBackgroundResource(backgroundResource);
            }
        }
        // With empty text this hides the view again; otherwise it repeats the text and the
        // non-zero color set above.
        setTextOrHide(rightTv, text, textColor);

        return this;
    }

    /**
     * 设置右侧标签是否可见
     *
     * @param visible true可见
     *
     * @return 链式调用
     */
    public SettingItemView setRightTextVisible(boolean visible) {
        // Visibility only: the text stays, so showing the view again restores the last value.
        ViewUtils.setVisibility(visible ? View.VISIBLE : View.GONE, findViewById(ViewIds.setting_item_right_text_tv));
        return this;
    }

    public SettingItemView setLoadingVisible(boolean visible) {
        // The loading bar is shown or hidden independently of the arrow and the right text.
        ViewUtils.setVisibility(visible ? View.VISIBLE : View.GONE, findViewById(ViewIds.setting_loading_round_bar));
        return this;
    }

    public SettingItemView setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /**
     * Each getter does a fresh findViewById and gives null if the layout lacks that child.
     */
    public ImageView getLeftIv() {
        return findViewById(ViewIds.setting_item_left_icon_iv);
    }

    public TextView getLeftTv() {
        return findViewById(ViewIds.setting_item_left_text_tv);
    }

    public ImageView getRightIv() {
        return findViewById(ViewIds.setting_item_next_iv);
    }

    public TextView getRightTv() {
        return findViewById(ViewIds.setting_item_right_text_tv);
    }

    @Override
    public void onClick(View v) {
        // The v == rootView check passes only for clicks on the row itself; with no listener a tap
        // does nothing.
        if (v == rootView && itemClickListener != null) {
            itemClickListener.onItemClick(this);
        }
    }

    /**
     * Receives the whole SettingItemView that was tapped, not an inner child.
     */
    public interface OnItemClickListener {
        void onItemClick(SettingItemView view);
    }
}
