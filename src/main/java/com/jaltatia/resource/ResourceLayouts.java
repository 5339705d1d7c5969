/*
 * Exposes the module's layout resource ids as int constants, each equal to the matching id in the
 * generated R class, so code elsewhere can refer to these layouts through this class rather than
 * R.
 */
package com.jaltatia.resource;

/**
 * Layout resource ids of this module; each constant names the generated R.
 */
public final class ResourceLayouts {
    public static final int activity_add_resource_name = R.layout.activity_add_resource_name;
    public static final int activity_edit_user_defined_resource = R.layout.activity_edit_user_defined_resource;
    public static final int activity_resource_manage = R.layout.activity_resource_manage;
    public static final int activity_user_defined_resource_detail = R.layout.activity_user_defined_resource_detail;
    public static final int resource_item_view = R.layout.resource_item_view;
    public static final int resource_type_bottom_dialog = R.layout.resource_type_bottom_dialog;
}
