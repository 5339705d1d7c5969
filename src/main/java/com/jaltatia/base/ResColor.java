/*
 * Copies colour resource ids of the base package from the app's R class under their R names;
 * callers must resolve them into colour values before use.
 */
package com.jaltatia.base;

import com.jaltatia.vpn.R;

/** Base colours. */
public final class ResColor {

    public static final int base_000000_40 = R.color.base_000000_40;
    public static final int base_000000_80 = R.color.base_000000_80;
    public static final int base_F2F2F2 = R.color.base_F2F2F2;
    public static final int base_FFFFFFFF = R.color.base_FFFFFFFF;
    public static final int base_upgrade_color_black_100 = R.color.base_upgrade_color_black_100;
    public static final int base_upgrade_color_blue = R.color.base_upgrade_color_blue;

    private ResColor() {
    }
}
