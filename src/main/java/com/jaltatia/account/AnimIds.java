/*
 * Holds the two animation resource ids the account screens use, copied from the app's R class; the
 * private constructor stops instances.
 */
package com.jaltatia.account;

import com.jaltatia.vpn.R;

/**
 * Animations of the account screens.
 */
public final class AnimIds {
    public static final int account_login_down_pack = R.anim.account_login_down_pack;
    public static final int account_login_up_pack = R.anim.account_login_up_pack;

    private AnimIds() {
    }
}
