package com.jaltatia.resource;

/**
 * Drawable resource ids of this module; each constant names the generated R.
 */
public final class ResourceDrawables {
    public static final int arrow_right_a20_16 = R.drawable.arrow_right_a20_16;
    public static final int base_add = R.drawable.base_add;
    public static final int base_add_tool = R.drawable.base_add_tool;
    public static final int base_delete_tool = R.drawable.base_delete_tool;
    public static final int base_normal_layout_background = R.drawable.base_normal_layout_background;
    public static final int resource_link = R.drawable.resource_link;
}
