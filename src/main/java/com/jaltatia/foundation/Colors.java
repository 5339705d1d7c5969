/*
 * Re-exports colour resource ids from the generated R as constants, and the private constructor
 * prevents instances. Each constant is a resource id, not a colour value. Resolve it with
 * ContextCompat.getColor or Resources.getColor before passing it where a colour is expected, such
 * as DialogUtils' button colours.
 */
package com.jaltatia.foundation;

import com.jaltatia.vpn.R;

/**
 * The foundation's color resources, named through the generated R.
 */
public final class Colors {
    public static final int account_edittext_alert = R.color.account_edittext_alert;
    public static final int account_edittext_focus = R.color.account_edittext_focus;
    public static final int account_edittext_normal = R.color.account_edittext_normal;
    public static final int black = R.color.black;
    public static final int black_80 = R.color.black_80;
    public static final int dialog_tips_button_black = R.color.dialog_tips_button_black;
    public static final int dialog_tips_button_blue = R.color.dialog_tips_button_blue;
    /**
     * Most of the text-field colours come as alert, focus and normal triples, so code that picks
     * one by state needs all three ids; edittext_alert has no focus or normal partner.
     */
    public static final int edittext_alert = R.color.edittext_alert;
    public static final int edittext_title_alert = R.color.edittext_title_alert;
    public static final int edittext_title_focus = R.color.edittext_title_focus;
    public static final int edittext_title_normal = R.color.edittext_title_normal;
    public static final int edittext_under_hint_tv_alert = R.color.edittext_under_hint_tv_alert;
    public static final int edittext_under_hint_tv_focus = R.color.edittext_under_hint_tv_focus;
    public static final int edittext_under_hint_tv_normal = R.color.edittext_under_hint_tv_normal;
    public static final int text_black_28 = R.color.text_black_28;
    public static final int text_black_54 = R.color.text_black_54;
    public static final int tpfoundation_title_bar_background = R.color.tpfoundation_title_bar_background;
    public static final int underline_edittext_underline_alert = R.color.underline_edittext_underline_alert;
    public static final int underline_edittext_underline_focus = R.color.underline_edittext_underline_focus;
    public static final int underline_edittext_underline_normal = R.color.underline_edittext_underline_normal;
    public static final int white = R.color.white;

    private Colors() {
    }
}
