/*
 * Declares 462 named int constants and nothing else, so there is no shared mutable state, no
 * method to call and no call order to keep. Each field is public, static and final with an int
 * literal, which makes it a compile-time constant that the Java compiler copies into every class
 * reading it; a value edited here reaches those classes only once they are recompiled too. The
 * fields come in two sorted runs, the first from abc_action_bar_home_description to warn_no_dns
 * and the second from BASE_APP_UPDATE_METHOD to user_agreement_link_name, and the second run's
 * values fill gaps left in the first.
 */
package com.jaltatia.account;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java gives it a
 * public no-argument one, but an instance would carry no data because every field is static.
 * Callers read the fields through the class name alone.
 */
public final class StringIds {
    /**
     * Within each run the values climb as the names climb in ASCII order. This first value is
     * 2131689474. The two smaller values, 2131689472 and 2131689473, belong to the two uppercase
     * names that open the second run.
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
     * No constant in either run uses 2131689502 through 2131689511. abi_mismatch stops at
     * 2131689501, and the second run resumes at 2131689512 with account_button_cancel.
     */
    public static final int abi_mismatch = 2131689501;
    /**
     * The value 2131689517 sits inside a block that the two runs share.
     * account_characters_overflow holds 2131689516, account_common_help 2131689518 and
     * account_confirm_pwd 2131689519, all in the second run, and the account_credit entries just
     * below continue at 2131689520.
     */
    public static final int account_common_get_help = 2131689517;
    public static final int account_credit_device_apply_device_bind_user_over_limit = 2131689520;
    public static final int account_credit_device_apply_unknown_failure = 2131689521;
    public static final int account_credit_device_apply_user_bind_device_over_limit = 2131689522;
    /**
     * The content numbering continues across runs: content1, content2 and content3 sit in the
     * second run at 2131689523 to 2131689525, and content4 to content6 here take 2131689526 to
     * 2131689528. So a gap between neighbouring values in one run does not mean that value is
     * free.
     */
    public static final int account_double_factor_content4 = 2131689526;
    public static final int account_double_factor_content5 = 2131689527;
    public static final int account_double_factor_content6 = 2131689528;
    public static final int account_double_factor_is_phone_and_totp_bind = 2131689529;
    public static final int account_double_factor_title = 2131689530;
    public static final int account_finish = 2131689531;
    /**
     * Here 2131689536 falls between two groups from the second run.
     * account_forget_input_phone_number_tips through account_forget_not_bind_phone hold 2131689532
     * to 2131689535, and account_forget_send_verify_code through account_forget_verify_username
     * hold 2131689537 to 2131689540.
     */
    public static final int account_forget_password = 2131689536;
    public static final int account_login_forget_password = 2131689546;
    public static final int account_login_password_empty = 2131689550;
    public static final int account_login_remember_password = 2131689553;
    public static final int account_login_tips_fail = 2131689554;
    public static final int account_login_title = 2131689557;
    public static final int account_login_vpn_link = 2131689560;
    public static final int account_modify_prohibit_modify_user_info = 2131689561;
    public static final int account_modify_server_not_support = 2131689565;
    public static final int account_rebind_bind_phone_number = 2131689571;
    public static final int account_server_address = 2131689581;
    public static final int account_server_address_format_error = 2131689582;
    public static final int account_server_address_hint = 2131689583;
    public static final int account_server_build_server_now = 2131689584;
    public static final int account_server_config_title = 2131689588;
    public static final int account_server_connect_fail = 2131689590;
    public static final int account_server_connect_name = 2131689591;
    public static final int account_server_connect_success = 2131689592;
    public static final int account_server_connecting_tips = 2131689593;
    public static final int account_server_delete_connect = 2131689596;
    public static final int account_server_no_server = 2131689601;
    public static final int account_server_notes = 2131689602;
    public static final int account_server_optional = 2131689603;
    public static final int account_server_please_input = 2131689604;
    public static final int account_server_vpn_server = 2131689607;
    public static final int account_set_new_pwd = 2131689609;
    public static final int account_set_new_pwd_contains_username_tips = 2131689610;
    public static final int account_set_new_pwd_help = 2131689611;
    public static final int account_totp_help_cant_bind_validator = 2131689614;
    /**
     * content1 and content2 hold 2131689615 and 2131689616. content3 and content4 continue at
     * 2131689617 and 2131689618 in the second run, followed there by
     * account_totp_help_hand_in_validation at 2131689619.
     */
    public static final int account_totp_help_content1 = 2131689615;
    public static final int account_totp_help_content2 = 2131689616;
    public static final int account_totp_help_how_get_token = 2131689620;
    public static final int account_totp_help_load_fail = 2131689621;
    public static final int account_totp_help_title1 = 2131689623;
    public static final int account_totp_help_title2 = 2131689624;
    public static final int account_totp_help_title3 = 2131689625;
    public static final int account_totp_help_validator_unbind = 2131689630;
    public static final int account_verify_input_username_hint = 2131689631;
    public static final int account_verify_methods_totp_verify = 2131689633;
    public static final int allowed_vpn_apps_info = 2131689635;
    /**
     * Nothing in either run uses 2131689634. The value lies between
     * account_verify_methods_totp_verify at 2131689633 and allowed_vpn_apps_info at 2131689635.
     */
    public static final int app_name = 2131689636;
    public static final int app_no_longer_exists = 2131689637;
    public static final int appbar_scrolling_view_behavior = 2131689638;
    /**
     * base_appNewVersion at 2131689639 comes before base_app_name at 2131689640 because uppercase
     * N sorts before the underscore in ASCII. Ordering by lowercase or by locale would flip this
     * pair and misplace a new name.
     */
    public static final int base_appNewVersion = 2131689639;
    public static final int base_app_name = 2131689640;
    public static final int base_app_upgrade_error_code_conn_fail = 2131689641;
    public static final int base_app_upgrade_error_code_no_net = 2131689642;
    public static final int base_app_upgrade_error_code_path_not_exist = 2131689643;
    public static final int base_app_upgrade_error_code_wrong_url = 2131689644;
    /**
     * The second run's base_cancel takes 2131689645, one below this 2131689646, since base_cancel
     * is a prefix of base_cancelDownloadAsk and so sorts first.
     */
    public static final int base_cancelDownloadAsk = 2131689646;
    public static final int base_check_update = 2131689647;
    public static final int base_clickToContinue = 2131689648;
    public static final int base_clickToPause = 2131689649;
    public static final int base_complete = 2131689650;
    public static final int base_continueDownload = 2131689651;
    public static final int base_delete = 2131689652;
    public static final int base_download = 2131689653;
    public static final int base_downloadCanceled = 2131689654;
    public static final int base_downloadPaused = 2131689655;
    public static final int base_downloaded = 2131689656;
    public static final int base_downloading = 2131689657;
    public static final int base_edit = 2131689658;
    public static final int base_footer_nothing = 2131689659;
    public static final int base_footer_pulling = 2131689660;
    public static final int base_footer_release = 2131689661;
    public static final int base_getAppVersionFailed = 2131689662;
    public static final int base_goon = 2131689663;
    public static final int base_header_pulling = 2131689664;
    public static final int base_header_release = 2131689665;
    public static final int base_input_illegal_emoji_char_error = 2131689666;
    public static final int base_install = 2131689667;
    public static final int base_ip_or_host = 2131689668;
    public static final int base_isNewestVersion = 2131689669;
    public static final int base_is_low_version = 2131689670;
    public static final int base_known = 2131689671;
    public static final int base_load_info_fail = 2131689672;
    public static final int base_loading_info = 2131689673;
    public static final int base_manage = 2131689674;
    public static final int base_max_input_char = 2131689675;
    public static final int base_networkLost = 2131689676;
    public static final int base_never_remind = 2131689677;
    /**
     * base_never_remind holds 2131689677, base_next_step in the second run holds 2131689678, and
     * this field holds 2131689679. The letter after ne decides the first step (v before x), and
     * the second letter decides the next (e before o).
     */
    public static final int base_noAppVersionInfo = 2131689679;
    public static final int base_ok = 2131689680;
    public static final int base_pause = 2131689681;
    public static final int base_paused = 2131689682;
    public static final int base_platform = 2131689683;
    public static final int base_please_input = 2131689684;
    public static final int base_port = 2131689685;
    /**
     * base_reg_chinese holds 2131689689. base_reg_IPV4, base_reg_URL and base_reg_capital_letters
     * in the second run take 2131689686 to 2131689688 because their uppercase or earlier letters
     * sort ahead of chinese.
     */
    public static final int base_reg_chinese = 2131689689;
    public static final int base_reg_englist = 2131689691;
    public static final int base_reg_password = 2131689695;
    public static final int base_reg_port = 2131689697;
    public static final int base_reg_port_of_intranet_format = 2131689698;
    public static final int base_reg_server_name = 2131689700;
    public static final int base_reg_sub_account = 2131689702;
    public static final int base_reg_user_name = 2131689703;
    public static final int base_request_overtime = 2131689704;
    public static final int base_resource_type = 2131689705;
    public static final int base_retry = 2131689706;
    public static final int base_server_deny = 2131689707;
    public static final int base_shouldNotUpdate = 2131689708;
    public static final int base_sure = 2131689709;
    public static final int base_updateNow = 2131689710;
    public static final int base_upgrade_notification_title = 2131689711;
    public static final int base_web_load_failed = 2131689712;
    public static final int base_web_network_failed = 2131689713;
    /**
     * bits_per_second is 2131689714, gbits_per_second 2131689771, kbits_per_second 2131689782 and
     * mbits_per_second 2131689794. These values follow the names alphabetically, so comparing them
     * says nothing about unit size.
     */
    public static final int bits_per_second = 2131689714;
    public static final int bottom_sheet_behavior = 2131689715;
    public static final int building_configration = 2131689716;
    public static final int built_by = 2131689717;
    public static final int cannotparsecert = 2131689718;
    public static final int character_counter_content_description = 2131689719;
    public static final int character_counter_overflowed_content_description = 2131689720;
    public static final int character_counter_pattern = 2131689721;
    public static final int chip_text = 2131689722;
    public static final int clear_text_end_icon_content_description = 2131689723;
    /**
     * common_cancel holds 2131689724 and common_known 2131689726. The value between them,
     * 2131689725, is common_confirm in the second run.
     */
    public static final int common_cancel = 2131689724;
    public static final int common_known = 2131689726;
    public static final int common_ok = 2131689727;
    public static final int common_pwd_middle = 2131689728;
    public static final int common_pwd_strong = 2131689729;
    public static final int common_pwd_weak = 2131689730;
    public static final int common_save = 2131689731;
    /**
     * Nothing uses 2131689732, which lies between common_save at 2131689731 and this 2131689733.
     */
    public static final int crtext_requested = 2131689733;
    public static final int custom_route_format_error = 2131689734;
    /**
     * The values 2131689736 through 2131689739 go unused. debug_build has 2131689735 and
     * deprecated_tls_remote 2131689740, and the second run has no names starting with d.
     */
    public static final int debug_build = 2131689735;
    public static final int deprecated_tls_remote = 2131689740;
    public static final int description_dialog_cancel_button = 2131689741;
    public static final int description_dialog_confirm_button = 2131689742;
    public static final int description_dialog_content_text = 2131689743;
    public static final int description_dialog_neutral_button = 2131689744;
    public static final int description_dialog_title_text = 2131689745;
    public static final int device_add_detail_input_port_edt = 2131689746;
    public static final int device_add_enter_port = 2131689747;
    public static final int dialog_rename_tips = 2131689748;
    public static final int disallowed_vpn_apps_info = 2131689750;
    public static final int dns_add_error = 2131689751;
    public static final int dns_server_info = 2131689752;
    public static final int error = 2131689753;
    public static final int error_extapp_sign = 2131689754;
    public static final int error_icon_content_description = 2131689755;
    public static final int error_orbot_and_proxy_options = 2131689756;
    public static final int error_rsa_sign = 2131689757;
    public static final int exposed_dropdown_menu_content_description = 2131689758;
    public static final int fab_transformation_scrim_behavior = 2131689759;
    public static final int fab_transformation_sheet_behavior = 2131689760;
    public static final int feedback_call_support_number = 2131689761;
    public static final int feedback_phone = 2131689762;
    public static final int fingerprint_error_hw_canceled = 2131689763;
    public static final int fingerprint_error_hw_common = 2131689764;
    public static final int fingerprint_error_hw_lockout = 2131689765;
    public static final int fingerprint_error_hw_timeout = 2131689766;
    public static final int fingerprint_error_hw_unvailable = 2131689767;
    public static final int flow_remind_continue_using = 2131689768;
    public static final int flow_remind_description = 2131689769;
    public static final int flow_remind_stop_using = 2131689770;
    public static final int gbits_per_second = 2131689771;
    public static final int getproxy_error = 2131689772;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689773;
    public static final int icon_content_description = 2131689774;
    public static final int ignore_multicast_route = 2131689775;
    public static final int ip_add_error = 2131689776;
    public static final int ip_looks_like_subnet = 2131689777;
    public static final int ip_not_cidr = 2131689778;
    public static final int ipv4_format_error = 2131689779;
    public static final int item_view_role_description = 2131689780;
    public static final int jelly_keystore_alphanumeric_bug = 2131689781;
    public static final int kbits_per_second = 2131689782;
    public static final int keychain_access = 2131689783;
    public static final int last_openvpn_tun_config = 2131689784;
    /**
     * Around local_ip_info, 2131689785 and 2131689786 go unused, and so do 2131689788 through
     * 2131689791 before material_slider_range_end at 2131689792.
     */
    public static final int local_ip_info = 2131689787;
    public static final int material_slider_range_end = 2131689792;
    public static final int material_slider_range_start = 2131689793;
    public static final int mbits_per_second = 2131689794;
    public static final int minidump_generated = 2131689795;
    public static final int missing_ca_certificate = 2131689796;
    public static final int missing_certificates = 2131689797;
    public static final int missing_tlsauth = 2131689798;
    public static final int mobile_info = 2131689799;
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
    public static final int netstatus = 2131689835;
    public static final int no_allowed_app = 2131689836;
    public static final int no_ca_cert_selected = 2131689837;
    public static final int no_error_found = 2131689838;
    public static final int no_keystore_cert_selected = 2131689839;
    public static final int no_orbotfound = 2131689840;
    public static final int no_vpn_support_image = 2131689841;
    /**
     * official_build has 2131689842 and onboarding_device_add_enter_password_hint 2131689844, so
     * 2131689843 goes unused.
     */
    public static final int official_build = 2131689842;
    public static final int onboarding_device_add_enter_password_hint = 2131689844;
    public static final int opentun_no_ipaddr = 2131689845;
    public static final int openurl_requested = 2131689846;
    public static final int openvpn3_nostatickeys = 2131689847;
    public static final int openvpn3_pkcs12 = 2131689848;
    public static final int openvpn3_socksproxy = 2131689849;
    public static final int password = 2131689850;
    public static final int password_toggle_content_description = 2131689851;
    public static final int path_password_eye = 2131689852;
    public static final int path_password_eye_mask_strike_through = 2131689853;
    public static final int path_password_eye_mask_visible = 2131689854;
    public static final int path_password_strike_through = 2131689855;
    public static final int permission_name_activity_recognition = 2131689856;
    public static final int permission_name_calendar = 2131689857;
    public static final int permission_name_call_log = 2131689858;
    public static final int permission_name_camera = 2131689859;
    public static final int permission_name_contacts = 2131689860;
    public static final int permission_name_location = 2131689861;
    public static final int permission_name_microphone = 2131689862;
    public static final int permission_name_phone = 2131689863;
    public static final int permission_name_sensors = 2131689864;
    public static final int permission_name_sms = 2131689865;
    public static final int permission_name_storage = 2131689866;
    public static final int permission_requesting = 2131689867;
    public static final int permission_revoked = 2131689868;
    public static final int phone_number = 2131689869;
    public static final int pickerview_cancel = 2131689870;
    public static final int pickerview_day = 2131689871;
    public static final int pickerview_hours = 2131689872;
    public static final int pickerview_minutes = 2131689873;
    public static final int pickerview_month = 2131689874;
    public static final int pickerview_seconds = 2131689875;
    public static final int pickerview_submit = 2131689876;
    public static final int pickerview_year = 2131689877;
    public static final int pkcs12_file_encryption_key = 2131689878;
    /**
     * port_max holds 2131689879. The second run's privacy_policy_link and privacy_policy_link_name
     * take 2131689880 and 2131689881, and private_key_password resumes here at 2131689882; privacy
     * sorts ahead of private because c precedes t.
     */
    public static final int port_max = 2131689879;
    public static final int private_key_password = 2131689882;
    public static final int remote_no_server_selected = 2131689883;
    public static final int reread_log = 2131689884;
    /**
     * This is the largest gap in the range. reread_log holds 2131689884 and route_not_cidr
     * 2131689935, so the 50 values from 2131689885 to 2131689934 go unused in both runs.
     */
    public static final int route_not_cidr = 2131689935;
    public static final int route_not_netip = 2131689936;
    public static final int route_rejected = 2131689937;
    public static final int routes_debug = 2131689938;
    public static final int routes_info_excl = 2131689939;
    public static final int routes_info_incl = 2131689940;
    public static final int screen_nopersistenttun = 2131689941;
    public static final int screenoff_pause = 2131689942;
    public static final int search_menu_title = 2131689943;
    public static final int service_restarted = 2131689944;
    public static final int session_ipv4string = 2131689945;
    public static final int session_ipv6string = 2131689946;
    /**
     * session_ipv6string holds 2131689946 and setting_set_ringtone_name_length_hint 2131689981,
     * leaving the 34 values from 2131689947 to 2131689980 unused.
     */
    public static final int setting_set_ringtone_name_length_hint = 2131689981;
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
     * state_add_routes holds 2131689999 and state_assign_ip 2131690001, so 2131690000 goes unused.
     * Further state_ entries also skip values: for example, state_auth_pending at 2131690004 is
     * followed by state_connected at 2131690008.
     */
    public static final int state_add_routes = 2131689999;
    public static final int state_assign_ip = 2131690001;
    public static final int state_auth = 2131690002;
    public static final int state_auth_failed = 2131690003;
    public static final int state_auth_pending = 2131690004;
    public static final int state_connected = 2131690008;
    public static final int state_connecting = 2131690009;
    public static final int state_disconnected = 2131690012;
    public static final int state_exiting = 2131690015;
    public static final int state_get_config = 2131690016;
    public static final int state_nonetwork = 2131690021;
    public static final int state_noprocess = 2131690022;
    public static final int state_reconnecting = 2131690024;
    public static final int state_resolve = 2131690027;
    public static final int state_screenoff = 2131690028;
    public static final int state_tcp_connect = 2131690030;
    public static final int state_user_vpn_permission = 2131690033;
    public static final int state_userpause = 2131690034;
    public static final int state_wait = 2131690036;
    public static final int state_waitconnectretry = 2131690037;
    public static final int state_waitorbot = 2131690038;
    public static final int status_bar_notification_info_overflow = 2131690039;
    public static final int statusline_bytecount = 2131690040;
    /**
     * statusline_bytecount holds 2131690040 and this field 2131690043, so 2131690041 and
     * 2131690042 go unused.
     */
    public static final int tpfoundation_description_title_bar_center_text = 2131690043;
    public static final int tpfoundation_description_title_bar_left_back_image = 2131690044;
    public static final int tpfoundation_description_title_bar_left_text = 2131690045;
    public static final int tpfoundation_description_title_bar_right_image = 2131690046;
    public static final int tpfoundation_description_title_bar_right_text = 2131690047;
    public static final int tpfoundation_description_title_bar_second_right_image = 2131690048;
    public static final int tun_error_helpful = 2131690049;
    public static final int tun_open_error = 2131690050;
    public static final int unhandled_exception = 2131690051;
    public static final int unhandled_exception_context = 2131690052;
    /**
     * unknown_state holds 2131690053. The second run adds user_agreement_link at 2131690055 and
     * user_agreement_link_name at 2131690056, while 2131690054, 2131690057 and 2131690058 go
     * unused before using_proxy at 2131690059.
     */
    public static final int unknown_state = 2131690053;
    public static final int using_proxy = 2131690059;
    public static final int video_auth_dialog_title = 2131690060;
    /**
     * volume_byte, volume_gbyte, volume_kbyte and volume_mbyte hold the consecutive values
     * 2131690061 to 2131690064. Once again the order is alphabetical and does not reflect unit
     * size.
     */
    public static final int volume_byte = 2131690061;
    public static final int volume_gbyte = 2131690062;
    public static final int volume_kbyte = 2131690063;
    public static final int volume_mbyte = 2131690064;
    /**
     * At 2131690065 this is the largest value in either run. Integer.MAX_VALUE is 2147483647,
     * leaving 15793582 of headroom; a literal above that limit would not compile as an int.
     */
    public static final int warn_no_dns = 2131690065;
    /**
     * The second run begins here with the smallest value, 2131689472. Its two uppercase names sort
     * ahead of every lowercase name in ASCII, and its remaining values fit into gaps in the first
     * run. The range from 2131689472 to 2131690065 holds 594 values for 462 constants, so some
     * values go unused.
     */
    public static final int BASE_APP_UPDATE_METHOD = 2131689472;
    public static final int BASE_APP_UPDATE_URL = 2131689473;
    public static final int account_button_cancel = 2131689512;
    public static final int account_button_confirm = 2131689513;
    public static final int account_button_delete = 2131689514;
    public static final int account_button_go_on = 2131689515;
    public static final int account_characters_overflow = 2131689516;
    public static final int account_common_help = 2131689518;
    public static final int account_confirm_pwd = 2131689519;
    public static final int account_double_factor_content1 = 2131689523;
    public static final int account_double_factor_content2 = 2131689524;
    public static final int account_double_factor_content3 = 2131689525;
    public static final int account_forget_input_phone_number_tips = 2131689532;
    public static final int account_forget_input_username = 2131689533;
    public static final int account_forget_input_verify_code = 2131689534;
    public static final int account_forget_not_bind_phone = 2131689535;
    public static final int account_forget_send_verify_code = 2131689537;
    public static final int account_forget_server_not_support = 2131689538;
    public static final int account_forget_verify_phone_number = 2131689539;
    public static final int account_forget_verify_username = 2131689540;
    public static final int account_input_new_pwd = 2131689541;
    public static final int account_input_new_pwd_again = 2131689542;
    public static final int account_input_phone_number = 2131689543;
    public static final int account_login_I_got_it = 2131689544;
    public static final int account_login_fail_toast = 2131689545;
    public static final int account_login_has_agree_user_privacy = 2131689547;
    public static final int account_login_link_content = 2131689548;
    public static final int account_login_login_btn = 2131689549;
    public static final int account_login_password_hint = 2131689551;
    public static final int account_login_prohibit_change_setting_tips = 2131689552;
    public static final int account_login_tips_logining = 2131689555;
    public static final int account_login_tips_success = 2131689556;
    public static final int account_login_username_delete = 2131689558;
    public static final int account_login_username_hint = 2131689559;
    public static final int account_modify_pwd_hint = 2131689562;
    public static final int account_modify_pwd_title = 2131689563;
    public static final int account_modify_relogin_hint = 2131689564;
    public static final int account_modify_success = 2131689566;
    public static final int account_new_pwd = 2131689567;
    public static final int account_phone_middle_four_star = 2131689568;
    /**
     * account_prefix_http holds 2131689569 and account_prefix_https 2131689570, the shorter name
     * sorting first. account_rebind_bind_phone_number in the first run follows at 2131689571.
     */
    public static final int account_prefix_http = 2131689569;
    public static final int account_prefix_https = 2131689570;
    public static final int account_rebind_change_phone_number = 2131689572;
    public static final int account_rebind_content1 = 2131689573;
    public static final int account_rebind_content2 = 2131689574;
    public static final int account_rebind_content3 = 2131689575;
    public static final int account_rebind_input_new_phone_number = 2131689576;
    public static final int account_rebind_success = 2131689577;
    public static final int account_send_again = 2131689578;
    public static final int account_send_again_countdown = 2131689579;
    public static final int account_server_add_vpn_server = 2131689580;
    public static final int account_server_button_cancel = 2131689585;
    public static final int account_server_button_delete = 2131689586;
    public static final int account_server_colon = 2131689587;
    public static final int account_server_connect_btn = 2131689589;
    public static final int account_server_delete = 2131689594;
    public static final int account_server_delete_address_fail = 2131689595;
    public static final int account_server_edit_vpn_server = 2131689597;
    public static final int account_server_has_added = 2131689598;
    public static final int account_server_has_deleted = 2131689599;
    public static final int account_server_has_modified = 2131689600;
    public static final int account_server_please_select = 2131689605;
    public static final int account_server_select_server = 2131689606;
    public static final int account_server_vpn_server_detail = 2131689608;
    public static final int account_totp_help_bind_validator = 2131689612;
    public static final int account_totp_help_bind_validator_success = 2131689613;
    public static final int account_totp_help_content3 = 2131689617;
    public static final int account_totp_help_content4 = 2131689618;
    public static final int account_totp_help_hand_in_validation = 2131689619;
    /**
     * This 2131689622 falls between account_totp_help_load_fail at 2131689621 and
     * account_totp_help_title1 at 2131689623, both in the first run.
     */
    public static final int account_totp_help_please_input_your_code = 2131689622;
    public static final int account_totp_help_tutorial = 2131689626;
    public static final int account_totp_help_unbind_validator = 2131689627;
    public static final int account_totp_help_unbind_validator_success = 2131689628;
    public static final int account_totp_help_validator = 2131689629;
    public static final int account_verify_methods_sms_verify = 2131689632;
    /**
     * base_cancel takes 2131689645, one below the first run's base_cancelDownloadAsk at
     * 2131689646. It is the base_ name with the lowest value in this run.
     */
    public static final int base_cancel = 2131689645;
    public static final int base_next_step = 2131689678;
    /**
     * base_reg_IPV4 holds 2131689686 and base_reg_URL 2131689687. Both precede the lowercase
     * base_reg_ names, which continue at 2131689688 here and 2131689689 in the first run.
     */
    public static final int base_reg_IPV4 = 2131689686;
    public static final int base_reg_URL = 2131689687;
    public static final int base_reg_capital_letters = 2131689688;
    public static final int base_reg_email = 2131689690;
    public static final int base_reg_lowercase_english_letters = 2131689692;
    public static final int base_reg_new_password = 2131689693;
    public static final int base_reg_number = 2131689694;
    public static final int base_reg_phone_number = 2131689696;
    public static final int base_reg_server_address = 2131689699;
    public static final int base_reg_str_has_letter = 2131689701;
    /**
     * Because every field is a compile-time constant, each can serve as a switch case label. Two
     * constants sharing a value would compile here, but both could not appear as labels in one
     * switch.
     */
    public static final int common_confirm = 2131689725;
    public static final int privacy_policy_link = 2131689880;
    public static final int privacy_policy_link_name = 2131689881;
    /**
     * user_agreement_link holds 2131690055 and user_agreement_link_name 2131690056, the two
     * highest values in this run. Both sit below the first run's maximum, 2131690065.
     */
    public static final int user_agreement_link = 2131690055;
    public static final int user_agreement_link_name = 2131690056;
}
