/*
 * Copies one dimension resource id of the base package from R.
 */
package com.jaltatia.base;

import com.jaltatia.vpn.R;

/** Base dimensions. */
public final class ResDimen {

    public static final int devicelist_cover_corner_radius = R.dimen.devicelist_cover_corner_radius;

    private ResDimen() {
    }
}
