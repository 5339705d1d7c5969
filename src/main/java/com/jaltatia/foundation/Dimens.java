package com.jaltatia.foundation;

import com.jaltatia.vpn.R;

/**
 * The foundation's dimen resources, named through the generated R.
 */
public final class Dimens {
    public static final int tpfoundation_title_bar_height = R.dimen.tpfoundation_title_bar_height;

    private Dimens() {
    }
}
