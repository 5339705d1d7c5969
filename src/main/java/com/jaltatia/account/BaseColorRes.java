package com.jaltatia.account;

import com.jaltatia.vpn.R;

/**
 * Colours of the account screens.
 */
public final class BaseColorRes {
    public static final int base_000000_80 = R.color.base_000000_80;
    public static final int base_FF5447 = R.color.base_FF5447;

    private BaseColorRes() {
    }
}
