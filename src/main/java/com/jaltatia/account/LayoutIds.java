package com.jaltatia.account;

import com.jaltatia.vpn.R;

/**
 * Layouts of the account screens.
 */
public final class LayoutIds {
    public static final int activity_edit_server = R.layout.activity_edit_server;
    public static final int activity_server_configure = R.layout.activity_server_configure;
    public static final int activity_server_detail = R.layout.activity_server_detail;
    public static final int activity_server_list = R.layout.activity_server_list;
    public static final int server_list_item_layout = R.layout.server_list_item_layout;
    public static final int server_list_operate_layout = R.layout.server_list_operate_layout;

    private LayoutIds() {
    }
}
