package com.jaltatia.resource;

/**
 * Dimension resource ids of this module; each constant names the generated R.
 */
public final class Dimens {
    public static final int line_height = R.dimen.line_height;
    public static final int list_divider_height = R.dimen.list_divider_height;
    public static final int margin0 = R.dimen.margin0;
    public static final int margin16 = R.dimen.margin16;
}
