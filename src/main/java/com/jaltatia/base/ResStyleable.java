/*
 * Copies styleable ids from the app's R class for three custom views. Each int[] is the attribute
 * set of one view, and each int is the index of one attribute within that set, as read from the
 * TypedArray that obtainStyledAttributes returns for that array.
 */
package com.jaltatia.base;

import com.jaltatia.vpn.R;

/** Base custom view attributes. */
public final class ResStyleable {

    /**
     * Read RoundImageView_riv_radius only from a TypedArray obtained with this array; against
     * another set the same index points at a different attribute.
     */
    public static final int[] RoundImageView = R.styleable.RoundImageView;
    public static final int RoundImageView_riv_radius = R.styleable.RoundImageView_riv_radius;
    public static final int[] SettingItemView = R.styleable.SettingItemView;
    public static final int SettingItemView_defaultBackground = R.styleable.SettingItemView_defaultBackground;
    public static final int SettingItemView_hasDivider = R.styleable.SettingItemView_hasDivider;
    public static final int SettingItemView_leftIconSrc = R.styleable.SettingItemView_leftIconSrc;
    public static final int SettingItemView_leftTitleBold = R.styleable.SettingItemView_leftTitleBold;
    public static final int SettingItemView_leftTitleText = R.styleable.SettingItemView_leftTitleText;
    public static final int SettingItemView_rightTitleText = R.styleable.SettingItemView_rightTitleText;
    public static final int SettingItemView_themeMode = R.styleable.SettingItemView_themeMode;
    public static final int[] TPCardView = R.styleable.TPCardView;
    public static final int TPCardView_cardBackgroundColor = R.styleable.TPCardView_cardBackgroundColor;
    public static final int TPCardView_cardCornerRadius = R.styleable.TPCardView_cardCornerRadius;
    public static final int TPCardView_cardElevation = R.styleable.TPCardView_cardElevation;
    public static final int TPCardView_cardShadowColor = R.styleable.TPCardView_cardShadowColor;

    private ResStyleable() {
    }
}
