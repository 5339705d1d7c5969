/*
 * Holds layout resource ids copied from the generated R class as static final ints; foundation
 * code inflates them through these names, and the private constructor keeps the class from being
 * instantiated.
 */
package com.jaltatia.foundation;

import com.jaltatia.vpn.R;

/**
 * The foundation's layout resources, named through the generated R.
 */
public final class LayoutResources {
    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int dialog_tips = R.layout.dialog_tips;
    public static final int dialog_tips_right_vertical_button = R.layout.dialog_tips_right_vertical_button;
    public static final int dialog_with_title_pic_edittext = R.layout.dialog_with_title_pic_edittext;
    /**
     * Row layout that AutoCompleteAdapter inflates for each suggestion when no recycled view is
     * given.
     */
    public static final int item_auto_complete = R.layout.item_auto_complete;
    public static final int foundation_view_title_bar = R.layout.foundation_view_title_bar;
    public static final int view_account_auto_complete = R.layout.view_account_auto_complete;
    public static final int view_account_auto_complete_trim_paste = R.layout.view_account_auto_complete_trim_paste;
    public static final int view_common_edit_text = R.layout.view_common_edit_text;
    public static final int view_common_edit_text_trim_paste = R.layout.view_common_edit_text_trim_paste;
    public static final int view_common_long_button = R.layout.view_common_long_button;

    private LayoutResources() {
    }
}
