/*
 * Copies the layout resource ids of the account package from the app's R class under their R
 * names: activities, fragments, a dialog, list items and a view. The constructor is private, so
 * the class only serves as a holder of constants.
 */
package com.jaltatia.account;

import com.jaltatia.vpn.R;

/**
 * Layouts of the account screens.
 */
public final class LayoutIds {
    /**
     * activity_edit_server, activity_server_configure and activity_server_detail are the ids that
     * EditServerActivity, ServerConfigActivity and ServerDetailActivity return from
     * getLayoutResId.
     */
    public static final int activity_edit_server = R.layout.activity_edit_server;
    public static final int activity_for_switch_fragment = R.layout.activity_for_switch_fragment;
    public static final int activity_login = R.layout.activity_login;
    public static final int activity_server_configure = R.layout.activity_server_configure;
    public static final int activity_server_detail = R.layout.activity_server_detail;
    public static final int activity_server_list = R.layout.activity_server_list;
    public static final int activity_verify = R.layout.activity_verify;
    public static final int activity_verify_methods = R.layout.activity_verify_methods;
    public static final int dialog_link_list = R.layout.dialog_link_list;
    public static final int fragment_totp_bind_help = R.layout.fragment_totp_bind_help;
    public static final int fragment_totp_unbind = R.layout.fragment_totp_unbind;
    public static final int fragment_totp_verify = R.layout.fragment_totp_verify;
    public static final int fragment_verify_account = R.layout.fragment_verify_account;
    public static final int fragment_verify_pwd = R.layout.fragment_verify_pwd;
    public static final int fragment_verify_verify = R.layout.fragment_verify_verify;
    public static final int host_address_item_layout = R.layout.host_address_item_layout;
    public static final int server_list_item_layout = R.layout.server_list_item_layout;
    public static final int server_list_operate_layout = R.layout.server_list_operate_layout;
    public static final int view_account_verify_code = R.layout.view_account_verify_code;

    private LayoutIds() {
    }
}
