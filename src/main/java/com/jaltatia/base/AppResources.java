/*
 * Copies drawable resource ids used by the base package from the app's R class, keeping each R
 * name. These include switch backgrounds and knobs, arrows, a loading image and backgrounds. The
 * private constructor stops instances.
 */
package com.jaltatia.base;

import com.jaltatia.vpn.R;

/** Base drawables. */
public final class AppResources {

    public static final int arrow_right_a20_16 = R.drawable.arrow_right_a20_16;
    public static final int go_right_dark = R.drawable.go_right_dark;
    public static final int loading_grey = R.drawable.loading_grey;
    public static final int menu_bg = R.drawable.menu_bg;
    public static final int normal_layout_background = R.drawable.normal_layout_background;
    public static final int switch_off_bg = R.drawable.switch_off_bg;
    public static final int switch_off_button = R.drawable.switch_off_button;
    public static final int switch_on_bg = R.drawable.switch_on_bg;
    public static final int switch_on_button = R.drawable.switch_on_button;
    public static final int switchbase_off = R.drawable.switchbase_off;
    public static final int switchbase_on = R.drawable.switchbase_on;
    public static final int switchknob_normal = R.drawable.switchknob_normal;
    public static final int textclean_nomal = R.drawable.textclean_nomal;

    private AppResources() {
    }
}
