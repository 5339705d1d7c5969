/*
 * Copies the drawable resource ids of the account screens from the app's R class under their R
 * names; the private constructor stops instances.
 */
package com.jaltatia.account;

import com.jaltatia.vpn.R;

/**
 * Drawables of the account screens.
 */
public final class DrawableIds {
    public static final int add_black_normal = R.drawable.add_black_normal;
    public static final int base_arrow_down_mini_drawable = R.drawable.base_arrow_down_mini_drawable;
    public static final int base_arrow_up_mini_drawable = R.drawable.base_arrow_up_mini_drawable;
    public static final int password_show_off = R.drawable.password_show_off;
    public static final int preview_pack_up_motor = R.drawable.preview_pack_up_motor;

    private DrawableIds() {
    }
}
