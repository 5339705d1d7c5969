package com.jaltatia.foundation;

import com.jaltatia.vpn.R;

/**
 * The foundation's style resources, named through the generated R.
 */
public final class StyleResources {
    public static final int FoundationLoadingDialogStyle = R.style.FoundationLoadingDialogStyle;
    public static final int ShareDialog = R.style.ShareDialog;
    public static final int SharePopDialogAnimation = R.style.SharePopDialogAnimation;

    private StyleResources() {
    }
}
