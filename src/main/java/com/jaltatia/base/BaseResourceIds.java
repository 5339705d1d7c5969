/*
 * Maps each string resource name to a fixed int id, with one public static final int per name and
 * no other logic. Most fields are given their value where they are declared. The base_ fields that
 * lack an initializer, plus the two BASE_APP_UPDATE_ fields, are blank finals that the static
 * block assigns once, when the class is initialized. Taken in declaration order, the ids rise
 * strictly from 2131689472 to 2131690056, so no two names share an id. The two styles compile
 * differently: inline fields are constant variables whose literals may be copied into callers,
 * while block-assigned fields are read from this class at run time.
 */
package com.jaltatia.base;

/** String resource ids of the base module. */
public final class BaseResourceIds {
    /**
     * Blank final: with no initializer here, the static block must assign it exactly once or the
     * class will not compile. For the same reason it is not a compile-time constant, so it cannot
     * be used as a switch case label.
     */
    public static final int BASE_APP_UPDATE_METHOD;
    /**
     * Set to 2131689473 in the static block. That is one above BASE_APP_UPDATE_METHOD and one
     * below the first inline field, so both styles share a single ascending numbering.
     */
    public static final int BASE_APP_UPDATE_URL;
    /**
     * Initialized with a constant expression, so it is a constant variable. Other classes that
     * read it get the literal compiled in, and a changed number here only reaches them once they
     * are rebuilt.
     */
    public static final int abc_action_bar_home_description = 2131689474;
    public static final int abc_action_bar_up_description = 2131689475;
    public static final int abc_action_menu_overflow_description = 2131689476;
    public static final int abc_action_mode_done = 2131689477;
    public static final int abc_activity_chooser_view_see_all = 2131689478;
    public static final int abc_activitychooserview_choose_application = 2131689479;
    public static final int abc_capital_off = 2131689480;
    public static final int abc_capital_on = 2131689481;
    public static final int abc_menu_alt_shortcut_label = 2131689482;
    public static final int abc_menu_ctrl_shortcut_label = 2131689483;
    public static final int abc_menu_delete_shortcut_label = 2131689484;
    public static final int abc_menu_enter_shortcut_label = 2131689485;
    public static final int abc_menu_function_shortcut_label = 2131689486;
    public static final int abc_menu_meta_shortcut_label = 2131689487;
    public static final int abc_menu_shift_shortcut_label = 2131689488;
    public static final int abc_menu_space_shortcut_label = 2131689489;
    public static final int abc_menu_sym_shortcut_label = 2131689490;
    public static final int abc_prepend_shortcut_label = 2131689491;
    public static final int abc_search_hint = 2131689492;
    public static final int abc_searchview_description_clear = 2131689493;
    public static final int abc_searchview_description_query = 2131689494;
    public static final int abc_searchview_description_search = 2131689495;
    public static final int abc_searchview_description_submit = 2131689496;
    public static final int abc_searchview_description_voice = 2131689497;
    public static final int abc_shareactionprovider_share_with = 2131689498;
    public static final int abc_shareactionprovider_share_with_application = 2131689499;
    public static final int abc_toolbar_collapse_description = 2131689500;
    /**
     * The ids are not dense: no field holds 2131689501 through 2131689637, so a gap between
     * neighbouring values does not by itself mean a name is missing.
     */
    public static final int appbar_scrolling_view_behavior = 2131689638;
    /**
     * First of the base_ run, 2131689639 through 2131689713. The run is contiguous: each value in
     * that range belongs to exactly one base_ field, whether it is set inline or in the static
     * block.
     */
    public static final int base_appNewVersion;
    public static final int base_app_name;
    public static final int base_app_upgrade_error_code_conn_fail;
    public static final int base_app_upgrade_error_code_no_net;
    public static final int base_app_upgrade_error_code_path_not_exist;
    public static final int base_app_upgrade_error_code_wrong_url;
    public static final int base_cancel;
    public static final int base_cancelDownloadAsk;
    public static final int base_check_update;
    /**
     * Set inline although its neighbours, base_check_update (2131689647) and base_continueDownload
     * (2131689651), are set in the static block. Declaration order follows the numbering; the way
     * a field is initialized does not.
     */
    public static final int base_clickToContinue = 2131689648;
    public static final int base_clickToPause = 2131689649;
    public static final int base_complete = 2131689650;
    public static final int base_continueDownload;
    public static final int base_delete = 2131689652;
    public static final int base_download;
    public static final int base_downloadCanceled;
    public static final int base_downloadPaused;
    public static final int base_downloaded;
    public static final int base_downloading;
    /**
     * Inline 2131689658 falls between block-assigned base_downloading (2131689657) and
     * base_footer_nothing (2131689659).
     */
    public static final int base_edit = 2131689658;
    public static final int base_footer_nothing;
    public static final int base_footer_pulling;
    public static final int base_footer_release;
    public static final int base_getAppVersionFailed;
    public static final int base_goon;
    public static final int base_header_pulling;
    public static final int base_header_release;
    /**
     * base_header_release is 2131689665 and this is 2131689666, so inline and block-assigned
     * fields interleave one id apart.
     */
    public static final int base_input_illegal_emoji_char_error = 2131689666;
    public static final int base_install = 2131689667;
    public static final int base_ip_or_host = 2131689668;
    public static final int base_isNewestVersion;
    public static final int base_is_low_version;
    public static final int base_known = 2131689671;
    public static final int base_load_info_fail;
    public static final int base_loading_info;
    public static final int base_manage = 2131689674;
    public static final int base_max_input_char = 2131689675;
    public static final int base_networkLost;
    public static final int base_never_remind = 2131689677;
    public static final int base_next_step = 2131689678;
    public static final int base_noAppVersionInfo = 2131689679;
    public static final int base_ok;
    public static final int base_pause;
    public static final int base_paused;
    public static final int base_platform;
    public static final int base_please_input = 2131689684;
    public static final int base_port = 2131689685;
    /**
     * The base_reg_ fields take the consecutive run 2131689686 to 2131689703, and all are set
     * inline.
     */
    public static final int base_reg_IPV4 = 2131689686;
    public static final int base_reg_URL = 2131689687;
    public static final int base_reg_capital_letters = 2131689688;
    public static final int base_reg_chinese = 2131689689;
    public static final int base_reg_email = 2131689690;
    public static final int base_reg_englist = 2131689691;
    public static final int base_reg_lowercase_english_letters = 2131689692;
    public static final int base_reg_new_password = 2131689693;
    public static final int base_reg_number = 2131689694;
    public static final int base_reg_password = 2131689695;
    public static final int base_reg_phone_number = 2131689696;
    public static final int base_reg_port = 2131689697;
    public static final int base_reg_port_of_intranet_format = 2131689698;
    public static final int base_reg_server_address = 2131689699;
    public static final int base_reg_server_name = 2131689700;
    public static final int base_reg_str_has_letter = 2131689701;
    public static final int base_reg_sub_account = 2131689702;
    public static final int base_reg_user_name = 2131689703;
    /**
     * Blank final, assigned 2131689704 in the static block. Because it is not a constant variable,
     * reading it from another class starts this class's initialization if that has not yet
     * happened. Reading an inline field does not.
     */
    public static final int base_request_overtime;
    public static final int base_resource_type = 2131689705;
    public static final int base_retry = 2131689706;
    public static final int base_server_deny;
    public static final int base_shouldNotUpdate = 2131689708;
    public static final int base_sure = 2131689709;
    public static final int base_updateNow;
    public static final int base_upgrade_notification_title;
    public static final int base_web_load_failed;
    public static final int base_web_network_failed;
    /**
     * Past the base_ run, no field holds 2131689714, and the ids resume at 2131689715.
     */
    public static final int bottom_sheet_behavior = 2131689715;
    public static final int character_counter_content_description = 2131689719;
    public static final int character_counter_overflowed_content_description = 2131689720;
    public static final int character_counter_pattern = 2131689721;
    public static final int chip_text = 2131689722;
    public static final int clear_text_end_icon_content_description = 2131689723;
    public static final int error_icon_content_description = 2131689755;
    public static final int exposed_dropdown_menu_content_description = 2131689758;
    public static final int fab_transformation_scrim_behavior = 2131689759;
    public static final int fab_transformation_sheet_behavior = 2131689760;
    public static final int feedback_call_support_number = 2131689761;
    public static final int feedback_phone = 2131689762;
    public static final int flow_remind_continue_using = 2131689768;
    public static final int flow_remind_description = 2131689769;
    public static final int flow_remind_stop_using = 2131689770;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689773;
    public static final int icon_content_description = 2131689774;
    public static final int item_view_role_description = 2131689780;
    public static final int material_slider_range_end = 2131689792;
    public static final int material_slider_range_start = 2131689793;
    /**
     * The mtrl_ fields hold the consecutive run 2131689800 to 2131689834, one id per declaration
     * in order.
     */
    public static final int mtrl_badge_numberless_content_description = 2131689800;
    public static final int mtrl_chip_close_icon_content_description = 2131689801;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131689802;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131689803;
    public static final int mtrl_picker_a11y_next_month = 2131689804;
    public static final int mtrl_picker_a11y_prev_month = 2131689805;
    public static final int mtrl_picker_announce_current_selection = 2131689806;
    public static final int mtrl_picker_cancel = 2131689807;
    public static final int mtrl_picker_confirm = 2131689808;
    public static final int mtrl_picker_date_header_selected = 2131689809;
    public static final int mtrl_picker_date_header_title = 2131689810;
    public static final int mtrl_picker_date_header_unselected = 2131689811;
    public static final int mtrl_picker_day_of_week_column_header = 2131689812;
    public static final int mtrl_picker_invalid_format = 2131689813;
    public static final int mtrl_picker_invalid_format_example = 2131689814;
    public static final int mtrl_picker_invalid_format_use = 2131689815;
    public static final int mtrl_picker_invalid_range = 2131689816;
    public static final int mtrl_picker_navigate_to_year_description = 2131689817;
    public static final int mtrl_picker_out_of_range = 2131689818;
    public static final int mtrl_picker_range_header_only_end_selected = 2131689819;
    public static final int mtrl_picker_range_header_only_start_selected = 2131689820;
    public static final int mtrl_picker_range_header_selected = 2131689821;
    public static final int mtrl_picker_range_header_title = 2131689822;
    public static final int mtrl_picker_range_header_unselected = 2131689823;
    public static final int mtrl_picker_save = 2131689824;
    public static final int mtrl_picker_text_input_date_hint = 2131689825;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131689826;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131689827;
    public static final int mtrl_picker_text_input_day_abbr = 2131689828;
    public static final int mtrl_picker_text_input_month_abbr = 2131689829;
    public static final int mtrl_picker_text_input_year_abbr = 2131689830;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131689831;
    public static final int mtrl_picker_toggle_to_day_selection = 2131689832;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131689833;
    public static final int mtrl_picker_toggle_to_year_selection = 2131689834;
    /**
     * This field and the four path_password_ fields take 2131689851 through 2131689855.
     */
    public static final int password_toggle_content_description = 2131689851;
    public static final int path_password_eye = 2131689852;
    public static final int path_password_eye_mask_strike_through = 2131689853;
    public static final int path_password_eye_mask_visible = 2131689854;
    public static final int path_password_strike_through = 2131689855;
    public static final int phone_number = 2131689869;
    /**
     * The pickerview_ ids run from 2131689870 to 2131689877, directly after phone_number at
     * 2131689869.
     */
    public static final int pickerview_cancel = 2131689870;
    public static final int pickerview_day = 2131689871;
    public static final int pickerview_hours = 2131689872;
    public static final int pickerview_minutes = 2131689873;
    public static final int pickerview_month = 2131689874;
    public static final int pickerview_seconds = 2131689875;
    public static final int pickerview_submit = 2131689876;
    public static final int pickerview_year = 2131689877;
    public static final int privacy_policy_link = 2131689880;
    public static final int privacy_policy_link_name = 2131689881;
    public static final int search_menu_title = 2131689943;
    /**
     * The srl_ fields take 2131689982 through 2131689998. They are separate from the base_footer_
     * and base_header_ fields even where the suffix matches, e.g. base_footer_pulling is
     * 2131689660 and srl_footer_pulling is 2131689988.
     */
    public static final int srl_component_falsify = 2131689982;
    public static final int srl_content_empty = 2131689983;
    public static final int srl_footer_failed = 2131689984;
    public static final int srl_footer_finish = 2131689985;
    public static final int srl_footer_loading = 2131689986;
    public static final int srl_footer_nothing = 2131689987;
    public static final int srl_footer_pulling = 2131689988;
    public static final int srl_footer_refreshing = 2131689989;
    public static final int srl_footer_release = 2131689990;
    public static final int srl_header_failed = 2131689991;
    public static final int srl_header_finish = 2131689992;
    public static final int srl_header_loading = 2131689993;
    public static final int srl_header_pulling = 2131689994;
    public static final int srl_header_refreshing = 2131689995;
    public static final int srl_header_release = 2131689996;
    public static final int srl_header_secondary = 2131689997;
    public static final int srl_header_update = 2131689998;
    /**
     * The numbering jumps here from 2131689998 to 2131690039.
     */
    public static final int status_bar_notification_info_overflow = 2131690039;
    /**
     * user_agreement_link and user_agreement_link_name, at 2131690055 and 2131690056, are the two
     * highest ids in the class.
     */
    public static final int user_agreement_link = 2131690055;
    public static final int user_agreement_link_name = 2131690056;

    static {
        // Runs once, when the class is initialized, and no caller can read these fields through
        // the class before that. Each assignment targets a distinct blank final, and assigning one
        // twice or leaving one out fails to compile.
        BASE_APP_UPDATE_METHOD = 2131689472;
        BASE_APP_UPDATE_URL = 2131689473;
        // The block assigns in declaration order, and each value fills a gap among the inline ids.
        // For example, base_app_name at 2131689640 sits between base_appNewVersion (2131689639)
        // and base_app_upgrade_error_code_conn_fail (2131689641).
        base_appNewVersion = 2131689639;
        base_app_name = 2131689640;
        base_app_upgrade_error_code_conn_fail = 2131689641;
        base_app_upgrade_error_code_no_net = 2131689642;
        base_app_upgrade_error_code_path_not_exist = 2131689643;
        base_app_upgrade_error_code_wrong_url = 2131689644;
        base_cancel = 2131689645;
        base_cancelDownloadAsk = 2131689646;
        base_check_update = 2131689647;
        base_continueDownload = 2131689651;
        base_download = 2131689653;
        base_downloadCanceled = 2131689654;
        base_downloadPaused = 2131689655;
        base_downloaded = 2131689656;
        base_downloading = 2131689657;
        // base_footer_nothing through base_header_release take 2131689659 to 2131689665, with
        // base_getAppVersionFailed and base_goon between them in the same order as their
        // declarations.
        base_footer_nothing = 2131689659;
        base_footer_pulling = 2131689660;
        base_footer_release = 2131689661;
        base_getAppVersionFailed = 2131689662;
        base_goon = 2131689663;
        base_header_pulling = 2131689664;
        base_header_release = 2131689665;
        base_isNewestVersion = 2131689669;
        base_is_low_version = 2131689670;
        base_load_info_fail = 2131689672;
        base_loading_info = 2131689673;
        base_networkLost = 2131689676;
        // base_ok, base_pause, base_paused and base_platform fill 2131689680 to 2131689683. They
        // follow inline base_noAppVersionInfo (2131689679) and come before inline
        // base_please_input (2131689684).
        base_ok = 2131689680;
        base_pause = 2131689681;
        base_paused = 2131689682;
        base_platform = 2131689683;
        base_request_overtime = 2131689704;
        base_server_deny = 2131689707;
        base_updateNow = 2131689710;
        base_upgrade_notification_title = 2131689711;
        base_web_load_failed = 2131689712;
        // The last assignment, 2131689713, closes the contiguous base_ run. The next id,
        // bottom_sheet_behavior at 2131689715, is set inline.
        base_web_network_failed = 2131689713;
    }
}
