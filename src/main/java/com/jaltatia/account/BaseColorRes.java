/*
 * Copies the colour resource ids the account screens use from the app's R class, one constant per
 * id under the same name, so account code can refer to this class instead of R. The private
 * constructor stops instances from being made.
 */
package com.jaltatia.account;

import com.jaltatia.vpn.R;

/**
 * Colours of the account screens.
 */
public final class BaseColorRes {
    /**
     * These are resource ids, not colour values; a caller resolves them first, as
     * ServerDetailActivity does through getColor for its dialog buttons.
     */
    public static final int base_000000_28 = R.color.base_000000_28;
    public static final int base_000000_30 = R.color.base_000000_30;
    public static final int base_000000_60 = R.color.base_000000_60;
    public static final int base_000000_80 = R.color.base_000000_80;
    public static final int base_000000_87 = R.color.base_000000_87;
    public static final int base_0088FF = R.color.base_0088FF;
    public static final int base_1994FF = R.color.base_1994FF;
    public static final int base_FF5447 = R.color.base_FF5447;
    public static final int base_FFFF3333 = R.color.base_FFFF3333;
    public static final int red = R.color.red;
    public static final int text_blue_dark = R.color.text_blue_dark;
    public static final int text_blue_dark_87 = R.color.text_blue_dark_87;
    public static final int underline_edittext_underline_alert = R.color.underline_edittext_underline_alert;
    public static final int underline_edittext_underline_focus = R.color.underline_edittext_underline_focus;
    public static final int white = R.color.white;

    private BaseColorRes() {
    }
}
