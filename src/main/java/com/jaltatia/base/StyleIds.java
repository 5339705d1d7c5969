/*
 * Copies the two style ids of the custom-layout dialog from the app's R class.
 */
package com.jaltatia.base;

import com.jaltatia.vpn.R;

/** Styles of the custom-layout dialog. */
public final class StyleIds {

    public static final int ShareDialog = R.style.ShareDialog;
    public static final int SharePopDialogAnimation = R.style.SharePopDialogAnimation;

    private StyleIds() {
    }
}
