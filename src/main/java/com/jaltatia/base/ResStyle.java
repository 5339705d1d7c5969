/*
 * Copies the two dialog style ids of the base package from the app's R class.
 */
package com.jaltatia.base;

import com.jaltatia.vpn.R;

/** Base dialog styles. */
public final class ResStyle {

    public static final int BaseLoadingDialogStyle = R.style.BaseLoadingDialogStyle;
    public static final int base_UpgradeDownloadDialog = R.style.base_UpgradeDownloadDialog;

    private ResStyle() {
    }
}
