/*
 * Copies layout resource ids of the base package from the app's R class under their R names,
 * covering loading dialogs, the upgrade download dialog and notification, a setting item and
 * animation switch views.
 */
package com.jaltatia.base;

import com.jaltatia.vpn.R;

/** Base layouts. */
public final class ResLayout {

    public static final int base_dialog_upgrade_download = R.layout.base_dialog_upgrade_download;
    public static final int base_item_setting = R.layout.base_item_setting;
    public static final int base_loading_dialog_no_text = R.layout.base_loading_dialog_no_text;
    public static final int base_loading_dialog_with_text = R.layout.base_loading_dialog_with_text;
    public static final int base_never_remind_layout = R.layout.base_never_remind_layout;
    public static final int base_notification_upgrade_download = R.layout.base_notification_upgrade_download;
    public static final int flow_remind_animation_switch = R.layout.flow_remind_animation_switch;
    public static final int loading_view = R.layout.loading_view;
    public static final int view_animation_switch = R.layout.view_animation_switch;

    private ResLayout() {
    }
}
