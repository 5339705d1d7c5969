package com.jaltatia.resource;

/**
 * Colour resource ids of this module; each constant names the generated R.
 */
public final class ResourceColors {
    public static final int base_000000_80 = R.color.base_000000_80;
    public static final int base_0088FF = R.color.base_0088FF;
    public static final int base_E6E6E6 = R.color.base_E6E6E6;
    public static final int base_FF5447 = R.color.base_FF5447;
    public static final int base_FFFFFF = R.color.base_FFFFFF;
    public static final int black_80 = R.color.black_80;
}
