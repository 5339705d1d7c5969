/*
 * Republishes string resource ids from the generated R.string class as public int constants of one
 * final class, so other code can name a string through StringResourceIds instead of R.string.
 * Every field copies the R.string field with exactly the same name, and no field reads another or
 * does any other work. The class has no methods, so its static initializer is just a run of
 * independent reads in declaration order, and that order cannot change any value. R is used
 * unqualified and nothing is imported, so by Java's name rules it resolves to the R type in this
 * same package.
 */
package com.jaltatia.resource;

/**
 * String resource ids of this module.
 */
public final class StringResourceIds {
    /**
     * If R.string.BASE_APP_UPDATE_METHOD is a compile-time constant, this field is one too, and
     * javac copies its number straight into every class that reads it. If R's fields are not
     * final, the number is read here when this class initializes. In the first case, a change in
     * the generated ids reaches callers only when they are rebuilt along with this class.
     */
    public static final int BASE_APP_UPDATE_METHOD = R.string.BASE_APP_UPDATE_METHOD;
    /**
     * Each initializer names its R.string field directly. Removing or renaming a string resource
     * without updating the matching line here therefore breaks compilation of this whole class,
     * rather than failing at runtime.
     */
    public static final int BASE_APP_UPDATE_URL = R.string.BASE_APP_UPDATE_URL;
    /**
     * The entries are in ASCII order of their names, which is why the two uppercase BASE_ names
     * come before this one: uppercase letters sort before '_', and '_' sorts before lowercase
     * letters. Java does not need any order here, but putting a new id at its sorted place keeps
     * the list searchable by eye.
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    /**
     * abc_capital_off and abc_capital_on are two separate resources with separate ids. Nothing
     * here links them, so code that switches between the two texts must choose the id itself.
     */
    public static final int abc_capital_off = R.string.abc_capital_off;
    public static final int abc_capital_on = R.string.abc_capital_on;
    public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
    public static final int abc_search_hint = R.string.abc_search_hint;
    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    /**
     * app_name and base_app_name are distinct fields, each bound to its own R.string entry.
     * Nothing in this class ties their ids or their texts together.
     */
    public static final int app_name = R.string.app_name;
    public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;
    /**
     * An example of the ASCII order: base_appNewVersion comes before base_app_name because 'N'
     * (code 78) sorts before '_' (code 95) at the first point where the two names differ.
     */
    public static final int base_appNewVersion = R.string.base_appNewVersion;
    public static final int base_app_name = R.string.base_app_name;
    /**
     * The four base_app_upgrade_error_code_ fields hold string resource ids taken from R. They are
     * not numeric codes of their own, so their values must not be compared against any other code
     * number.
     */
    public static final int base_app_upgrade_error_code_conn_fail = R.string.base_app_upgrade_error_code_conn_fail;
    public static final int base_app_upgrade_error_code_no_net = R.string.base_app_upgrade_error_code_no_net;
    public static final int base_app_upgrade_error_code_path_not_exist = R.string.base_app_upgrade_error_code_path_not_exist;
    public static final int base_app_upgrade_error_code_wrong_url = R.string.base_app_upgrade_error_code_wrong_url;
    /**
     * Unlike R's int ids, the texts these ids name live in the app's resources. To show one,
     * resolve the id through Android resources, for example with Context.getString; showing the
     * int itself would print only a number.
     */
    public static final int base_cancel = R.string.base_cancel;
    public static final int base_cancelDownloadAsk = R.string.base_cancelDownloadAsk;
    public static final int base_check_update = R.string.base_check_update;
    public static final int base_complete = R.string.base_complete;
    public static final int base_continueDownload = R.string.base_continueDownload;
    public static final int base_delete = R.string.base_delete;
    public static final int base_download = R.string.base_download;
    public static final int base_downloadCanceled = R.string.base_downloadCanceled;
    public static final int base_downloadPaused = R.string.base_downloadPaused;
    public static final int base_downloaded = R.string.base_downloaded;
    public static final int base_downloading = R.string.base_downloading;
    public static final int base_edit = R.string.base_edit;
    public static final int base_footer_nothing = R.string.base_footer_nothing;
    public static final int base_footer_pulling = R.string.base_footer_pulling;
    public static final int base_footer_release = R.string.base_footer_release;
    public static final int base_getAppVersionFailed = R.string.base_getAppVersionFailed;
    public static final int base_goon = R.string.base_goon;
    public static final int base_header_pulling = R.string.base_header_pulling;
    public static final int base_header_release = R.string.base_header_release;
    public static final int base_ip_or_host = R.string.base_ip_or_host;
    public static final int base_isNewestVersion = R.string.base_isNewestVersion;
    public static final int base_known = R.string.base_known;
    public static final int base_load_info_fail = R.string.base_load_info_fail;
    public static final int base_loading_info = R.string.base_loading_info;
    public static final int base_networkLost = R.string.base_networkLost;
    public static final int base_never_remind = R.string.base_never_remind;
    public static final int base_ok = R.string.base_ok;
    public static final int base_pause = R.string.base_pause;
    public static final int base_paused = R.string.base_paused;
    public static final int base_platform = R.string.base_platform;
    public static final int base_port = R.string.base_port;
    /**
     * Another case of the ASCII order: base_reg_IPV4 and base_reg_URL come before base_reg_chinese
     * because their uppercase letters sort ahead of lowercase ones.
     */
    public static final int base_reg_IPV4 = R.string.base_reg_IPV4;
    public static final int base_reg_URL = R.string.base_reg_URL;
    public static final int base_reg_chinese = R.string.base_reg_chinese;
    public static final int base_reg_port = R.string.base_reg_port;
    public static final int base_reg_port_of_intranet_format = R.string.base_reg_port_of_intranet_format;
    public static final int base_request_overtime = R.string.base_request_overtime;
    public static final int base_resource_type = R.string.base_resource_type;
    public static final int base_retry = R.string.base_retry;
    public static final int base_server_deny = R.string.base_server_deny;
    public static final int base_updateNow = R.string.base_updateNow;
    public static final int base_upgrade_notification_title = R.string.base_upgrade_notification_title;
    public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;
    public static final int character_counter_content_description = R.string.character_counter_content_description;
    public static final int character_counter_overflowed_content_description = R.string.character_counter_overflowed_content_description;
    public static final int character_counter_pattern = R.string.character_counter_pattern;
    public static final int chip_text = R.string.chip_text;
    public static final int clear_text_end_icon_content_description = R.string.clear_text_end_icon_content_description;
    /**
     * common_pwd_middle, common_pwd_strong and common_pwd_weak are three unrelated int ids as far
     * as this class shows. Their sorted order (middle, strong, weak) implies no ranking among the
     * strings.
     */
    public static final int common_pwd_middle = R.string.common_pwd_middle;
    public static final int common_pwd_strong = R.string.common_pwd_strong;
    public static final int common_pwd_weak = R.string.common_pwd_weak;
    public static final int common_save = R.string.common_save;
    public static final int device_add_detail_input_port_edt = R.string.device_add_detail_input_port_edt;
    public static final int device_add_enter_port = R.string.device_add_enter_port;
    public static final int dialog_rename_tips = R.string.dialog_rename_tips;
    public static final int error_icon_content_description = R.string.error_icon_content_description;
    public static final int exposed_dropdown_menu_content_description = R.string.exposed_dropdown_menu_content_description;
    public static final int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;
    public static final int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;
    public static final int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;
    public static final int icon_content_description = R.string.icon_content_description;
    public static final int item_view_role_description = R.string.item_view_role_description;
    /**
     * material_slider_range_end comes before material_slider_range_start only because 'e' sorts
     * before 's'. The order of fields here says nothing about how the two strings are used.
     */
    public static final int material_slider_range_end = R.string.material_slider_range_end;
    public static final int material_slider_range_start = R.string.material_slider_range_start;
    public static final int mtrl_badge_numberless_content_description = R.string.mtrl_badge_numberless_content_description;
    public static final int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;
    public static final int mtrl_exceed_max_badge_number_content_description = R.string.mtrl_exceed_max_badge_number_content_description;
    public static final int mtrl_exceed_max_badge_number_suffix = R.string.mtrl_exceed_max_badge_number_suffix;
    public static final int mtrl_picker_a11y_next_month = R.string.mtrl_picker_a11y_next_month;
    public static final int mtrl_picker_a11y_prev_month = R.string.mtrl_picker_a11y_prev_month;
    public static final int mtrl_picker_announce_current_selection = R.string.mtrl_picker_announce_current_selection;
    public static final int mtrl_picker_cancel = R.string.mtrl_picker_cancel;
    public static final int mtrl_picker_confirm = R.string.mtrl_picker_confirm;
    public static final int mtrl_picker_date_header_selected = R.string.mtrl_picker_date_header_selected;
    public static final int mtrl_picker_date_header_title = R.string.mtrl_picker_date_header_title;
    public static final int mtrl_picker_date_header_unselected = R.string.mtrl_picker_date_header_unselected;
    public static final int mtrl_picker_day_of_week_column_header = R.string.mtrl_picker_day_of_week_column_header;
    public static final int mtrl_picker_invalid_format = R.string.mtrl_picker_invalid_format;
    public static final int mtrl_picker_invalid_format_example = R.string.mtrl_picker_invalid_format_example;
    public static final int mtrl_picker_invalid_format_use = R.string.mtrl_picker_invalid_format_use;
    public static final int mtrl_picker_invalid_range = R.string.mtrl_picker_invalid_range;
    public static final int mtrl_picker_navigate_to_year_description = R.string.mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_out_of_range = R.string.mtrl_picker_out_of_range;
    public static final int mtrl_picker_range_header_only_end_selected = R.string.mtrl_picker_range_header_only_end_selected;
    public static final int mtrl_picker_range_header_only_start_selected = R.string.mtrl_picker_range_header_only_start_selected;
    public static final int mtrl_picker_range_header_selected = R.string.mtrl_picker_range_header_selected;
    public static final int mtrl_picker_range_header_title = R.string.mtrl_picker_range_header_title;
    public static final int mtrl_picker_range_header_unselected = R.string.mtrl_picker_range_header_unselected;
    public static final int mtrl_picker_save = R.string.mtrl_picker_save;
    public static final int mtrl_picker_text_input_date_hint = R.string.mtrl_picker_text_input_date_hint;
    public static final int mtrl_picker_text_input_date_range_end_hint = R.string.mtrl_picker_text_input_date_range_end_hint;
    public static final int mtrl_picker_text_input_date_range_start_hint = R.string.mtrl_picker_text_input_date_range_start_hint;
    public static final int mtrl_picker_text_input_day_abbr = R.string.mtrl_picker_text_input_day_abbr;
    public static final int mtrl_picker_text_input_month_abbr = R.string.mtrl_picker_text_input_month_abbr;
    public static final int mtrl_picker_text_input_year_abbr = R.string.mtrl_picker_text_input_year_abbr;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = R.string.mtrl_picker_toggle_to_calendar_input_mode;
    public static final int mtrl_picker_toggle_to_day_selection = R.string.mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_text_input_mode = R.string.mtrl_picker_toggle_to_text_input_mode;
    public static final int mtrl_picker_toggle_to_year_selection = R.string.mtrl_picker_toggle_to_year_selection;
    public static final int onboarding_device_add_enter_password_hint = R.string.onboarding_device_add_enter_password_hint;
    public static final int password_toggle_content_description = R.string.password_toggle_content_description;
    /**
     * path_password_eye comes before path_password_eye_mask_strike_through and
     * path_password_eye_mask_visible because a name that is a prefix of another sorts first under
     * ASCII order.
     */
    public static final int path_password_eye = R.string.path_password_eye;
    public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;
    public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;
    public static final int path_password_strike_through = R.string.path_password_strike_through;
    /**
     * port_max holds R's resource id for a string, not a port number. Any numeric limit has to be
     * read from the resolved text, not from this int.
     */
    public static final int port_max = R.string.port_max;
    /**
     * privacy_policy_link and privacy_policy_link_name, like user_agreement_link and
     * user_agreement_link_name below, are pairs of separate ids. This class keeps no link text
     * itself; only the resources hold it.
     */
    public static final int privacy_policy_link = R.string.privacy_policy_link;
    public static final int privacy_policy_link_name = R.string.privacy_policy_link_name;
    public static final int resource_add_user_define_back_hint = R.string.resource_add_user_define_back_hint;
    public static final int resource_add_user_defined_link = R.string.resource_add_user_defined_link;
    /**
     * The resource_ entries form the longest run in the list. A new id whose name starts with
     * resource_ belongs inside this run at its sorted place, not at the end of the class.
     */
    public static final int resource_all = R.string.resource_all;
    public static final int resource_any_ip = R.string.resource_any_ip;
    public static final int resource_delete_dialog_message = R.string.resource_delete_dialog_message;
    public static final int resource_delete_dialog_message_common_used = R.string.resource_delete_dialog_message_common_used;
    public static final int resource_delete_failed = R.string.resource_delete_failed;
    public static final int resource_drag_to_adjust_order_hint_with_brackets = R.string.resource_drag_to_adjust_order_hint_with_brackets;
    public static final int resource_edit_user_defined_link_title_name = R.string.resource_edit_user_defined_link_title_name;
    public static final int resource_frequently_used = R.string.resource_frequently_used;
    public static final int resource_input_ip_contain_space_error_hint = R.string.resource_input_ip_contain_space_error_hint;
    public static final int resource_input_ip_empty_error_hint = R.string.resource_input_ip_empty_error_hint;
    public static final int resource_input_ip_host_hint = R.string.resource_input_ip_host_hint;
    public static final int resource_input_ip_regex_error_hint = R.string.resource_input_ip_regex_error_hint;
    public static final int resource_input_please_choose_hint = R.string.resource_input_please_choose_hint;
    public static final int resource_input_port_hint = R.string.resource_input_port_hint;
    public static final int resource_input_port_regex_error_hint = R.string.resource_input_port_regex_error_hint;
    public static final int resource_intranet_link = R.string.resource_intranet_link;
    public static final int resource_manage_resource = R.string.resource_manage_resource;
    public static final int resource_name = R.string.resource_name;
    public static final int resource_name_empty_error = R.string.resource_name_empty_error;
    public static final int resource_name_length_limit_error = R.string.resource_name_length_limit_error;
    public static final int resource_name_regex_error = R.string.resource_name_regex_error;
    /**
     * Because field names must be unique within a class, adding a second field with an existing
     * name fails to compile. Two different names bound to one R field would compile, but they
     * would break the one-to-one naming that the rest of the list follows.
     */
    public static final int resource_name_repeat_error = R.string.resource_name_repeat_error;
    public static final int resource_no_all_resource_hint = R.string.resource_no_all_resource_hint;
    public static final int resource_no_frequently_used_hint = R.string.resource_no_frequently_used_hint;
    public static final int resource_no_frequently_used_hint_in_manager = R.string.resource_no_frequently_used_hint_in_manager;
    public static final int resource_no_intranet_hint = R.string.resource_no_intranet_hint;
    public static final int resource_no_user_defined_hint = R.string.resource_no_user_defined_hint;
    public static final int resource_no_user_defined_hint_in_manager = R.string.resource_no_user_defined_hint_in_manager;
    public static final int resource_no_user_defined_link_hint_in_edit = R.string.resource_no_user_defined_link_hint_in_edit;
    public static final int resource_please_ask_manager = R.string.resource_please_ask_manager;
    public static final int resource_please_input_resource_name = R.string.resource_please_input_resource_name;
    public static final int resource_reconnect_error_toast = R.string.resource_reconnect_error_toast;
    public static final int resource_save_failed = R.string.resource_save_failed;
    public static final int resource_set_resource_name = R.string.resource_set_resource_name;
    public static final int resource_set_resource_name_hint = R.string.resource_set_resource_name_hint;
    public static final int resource_set_to_common_used = R.string.resource_set_to_common_used;
    public static final int resource_user_defined_delete_success = R.string.resource_user_defined_delete_success;
    public static final int resource_user_defined_link = R.string.resource_user_defined_link;
    public static final int resource_user_defined_save_success = R.string.resource_user_defined_save_success;
    public static final int search_menu_title = R.string.search_menu_title;
    public static final int setting_set_ringtone_name_length_hint = R.string.setting_set_ringtone_name_length_hint;
    /**
     * The srl_ header and footer ids sit in two sorted runs, srl_footer_ before srl_header_. Code
     * that chooses between a header and a footer text must pick the matching field itself; no
     * lookup table is built here.
     */
    public static final int srl_component_falsify = R.string.srl_component_falsify;
    public static final int srl_content_empty = R.string.srl_content_empty;
    public static final int srl_footer_failed = R.string.srl_footer_failed;
    public static final int srl_footer_finish = R.string.srl_footer_finish;
    public static final int srl_footer_loading = R.string.srl_footer_loading;
    public static final int srl_footer_nothing = R.string.srl_footer_nothing;
    public static final int srl_footer_pulling = R.string.srl_footer_pulling;
    public static final int srl_footer_refreshing = R.string.srl_footer_refreshing;
    public static final int srl_footer_release = R.string.srl_footer_release;
    public static final int srl_header_failed = R.string.srl_header_failed;
    public static final int srl_header_finish = R.string.srl_header_finish;
    public static final int srl_header_loading = R.string.srl_header_loading;
    public static final int srl_header_pulling = R.string.srl_header_pulling;
    public static final int srl_header_refreshing = R.string.srl_header_refreshing;
    public static final int srl_header_release = R.string.srl_header_release;
    public static final int srl_header_secondary = R.string.srl_header_secondary;
    public static final int srl_header_update = R.string.srl_header_update;
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
    /**
     * The six tpfoundation_description_title_bar_ ids are plain copies like the rest, and their
     * order follows the names alone.
     */
    public static final int tpfoundation_description_title_bar_center_text = R.string.tpfoundation_description_title_bar_center_text;
    public static final int tpfoundation_description_title_bar_left_back_image = R.string.tpfoundation_description_title_bar_left_back_image;
    public static final int tpfoundation_description_title_bar_left_text = R.string.tpfoundation_description_title_bar_left_text;
    public static final int tpfoundation_description_title_bar_right_image = R.string.tpfoundation_description_title_bar_right_image;
    public static final int tpfoundation_description_title_bar_right_text = R.string.tpfoundation_description_title_bar_right_text;
    public static final int tpfoundation_description_title_bar_second_right_image = R.string.tpfoundation_description_title_bar_second_right_image;
    public static final int user_agreement_link = R.string.user_agreement_link;
    public static final int user_agreement_link_name = R.string.user_agreement_link_name;
    /**
     * video_auth_dialog_title is last in ASCII order. A new id whose name sorts after it goes
     * below this line, and the same name must exist in R.string for the class to compile.
     */
    public static final int video_auth_dialog_title = R.string.video_auth_dialog_title;
}
