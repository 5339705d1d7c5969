package com.jaltatia.account;

import com.jaltatia.vpn.R;

/**
 * Drawables of the account screens.
 */
public final class DrawableIds {
    public static final int add_black_normal = R.drawable.add_black_normal;

    private DrawableIds() {
    }
}
