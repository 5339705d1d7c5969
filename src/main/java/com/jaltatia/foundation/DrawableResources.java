/*
 * Holds drawable resource ids copied from the generated R class as static final ints, so
 * foundation code names them through this class.
 */
package com.jaltatia.foundation;

import com.jaltatia.vpn.R;

/**
 * The foundation's drawable resources, named through the generated R.
 */
public final class DrawableResources {
    public static final int device_add_password_show_off = R.drawable.device_add_password_show_off;
    public static final int password_show_off = R.drawable.password_show_off;
    public static final int password_show_on = R.drawable.password_show_on;
    public static final int selector_edit_text_clear_button = R.drawable.selector_edit_text_clear_button;
    public static final int tpfoundation_selector_back_dark = R.drawable.tpfoundation_selector_back_dark;
    public static final int tpfoundation_selector_back_light = R.drawable.tpfoundation_selector_back_light;

    /**
     * Private so the class is never instantiated; it only carries constants.
     */
    private DrawableResources() {
    }
}
