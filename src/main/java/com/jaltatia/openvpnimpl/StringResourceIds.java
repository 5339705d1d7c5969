/*
 * Holds 296 named int constants and nothing else, with no methods and no state beyond the
 * constants themselves. Names are listed in ASCII order, and the values rise strictly in that same
 * order, from 2131689472 at the top to 2131690065 at the bottom, so no two constants share a
 * value. The values are not contiguous: the range spans 594 integers, and 298 of them are assigned
 * to no name here. Each field is a public static final int set from a literal, which makes it a
 * compile-time constant that referencing classes copy in at compile time and can use as a switch
 * case label.
 */
package com.jaltatia.openvpnimpl;

/**
 * Being final, the class cannot be subclassed to add or shadow names. It declares no constructor,
 * so Java supplies a public no-argument one even though every member is static.
 */
public final class StringResourceIds {
  /**
   * The two uppercase names come first because uppercase letters sort before lowercase ones in
   * ASCII. Their values, 2131689472 and 2131689473, are the two lowest in the class.
   */
  public static final int BASE_APP_UPDATE_METHOD = 2131689472;

  public static final int BASE_APP_UPDATE_URL = 2131689473;

  /**
   * The run that began at BASE_APP_UPDATE_METHOD continues unbroken to abi_mismatch: 30 constants
   * covering 2131689472 through 2131689501, each one higher than the one before.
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
   * This is the last value of the first unbroken run. The next constant is 134 higher, which shows
   * that the values ascend without being contiguous.
   */
  public static final int abi_mismatch = 2131689501;

  /**
   * 2131689635 minus 2131689501 gives the step of 134. This constant stands alone, because the
   * next value, 2131689637, skips 2131689636.
   */
  public static final int allowed_vpn_apps_info = 2131689635;

  /**
   * From here to clear_text_end_icon_content_description the values run without a break: 87
   * constants covering 2131689637 through 2131689723.
   */
  public static final int app_no_longer_exists = 2131689637;

  public static final int appbar_scrolling_view_behavior = 2131689638;

  /**
   * base_appNewVersion sorts before base_app_name because 'N' comes before '_' in ASCII, which
   * matches their values 2131689639 and 2131689640.
   */
  public static final int base_appNewVersion = 2131689639;

  public static final int base_app_name = 2131689640;

  public static final int base_app_upgrade_error_code_conn_fail = 2131689641;

  public static final int base_app_upgrade_error_code_no_net = 2131689642;

  public static final int base_app_upgrade_error_code_path_not_exist = 2131689643;

  public static final int base_app_upgrade_error_code_wrong_url = 2131689644;

  /**
   * base_cancel sorts before base_cancelDownloadAsk because a name that is a prefix of another
   * comes first; their values, 2131689645 and 2131689646, keep the same order.
   */
  public static final int base_cancel = 2131689645;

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

  public static final int base_next_step = 2131689678;

  public static final int base_noAppVersionInfo = 2131689679;

  public static final int base_ok = 2131689680;

  public static final int base_pause = 2131689681;

  public static final int base_paused = 2131689682;

  public static final int base_platform = 2131689683;

  public static final int base_please_input = 2131689684;

  public static final int base_port = 2131689685;

  /**
   * The base_reg_ block holds 18 consecutive values, 2131689686 to 2131689703. The suffixes IPV4
   * and URL sort ahead of capital_letters because uppercase letters come first in ASCII.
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
   * bits_per_second, gbits_per_second, kbits_per_second and mbits_per_second are spread apart by
   * the alphabetical order, at 2131689714, 2131689771, 2131689782 and 2131689794.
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
   * This value is 10 above clear_text_end_icon_content_description (2131689733 minus 2131689723).
   * It starts a short run of three, ending at debug_build with 2131689735.
   */
  public static final int crtext_requested = 2131689733;

  public static final int custom_route_format_error = 2131689734;

  public static final int debug_build = 2131689735;

  /**
   * The value jumps by 5 from 2131689735, and this constant has no consecutive neighbour on either
   * side.
   */
  public static final int deprecated_tls_remote = 2131689740;

  /**
   * The value jumps by 10 from deprecated_tls_remote. From here to feedback_phone, 13 values run
   * consecutively, 2131689750 to 2131689762.
   */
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

  /**
   * A gap of 6 follows 2131689762. This begins a run of 17 consecutive values that ends at
   * last_openvpn_tun_config with 2131689784.
   */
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
   * This value is 3 above last_openvpn_tun_config and 5 below the next constant, so it stands
   * alone at 2131689787.
   */
  public static final int local_ip_info = 2131689787;

  /**
   * This starts an unbroken run of 51 constants, 2131689792 through official_build at 2131689842.
   */
  public static final int material_slider_range_end = 2131689792;

  public static final int material_slider_range_start = 2131689793;

  public static final int mbits_per_second = 2131689794;

  public static final int minidump_generated = 2131689795;

  public static final int missing_ca_certificate = 2131689796;

  public static final int missing_certificates = 2131689797;

  public static final int missing_tlsauth = 2131689798;

  public static final int mobile_info = 2131689799;

  /**
   * The mtrl_ constants run from 2131689800 to 2131689834: 35 values with no gaps and all within
   * the run that began at material_slider_range_end.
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

  public static final int netstatus = 2131689835;

  public static final int no_allowed_app = 2131689836;

  public static final int no_ca_cert_selected = 2131689837;

  public static final int no_error_found = 2131689838;

  public static final int no_keystore_cert_selected = 2131689839;

  public static final int no_orbotfound = 2131689840;

  public static final int no_vpn_support_image = 2131689841;

  public static final int official_build = 2131689842;

  /**
   * The value is 3 above official_build. From here to path_password_strike_through, 11 values run
   * consecutively, 2131689845 through 2131689855.
   */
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

  /**
   * The value jumps by 13 from 2131689855. This begins 11 consecutive values that end at
   * pkcs12_file_encryption_key with 2131689878.
   */
  public static final int permission_revoked = 2131689868;

  public static final int phone_number = 2131689869;

  /**
   * The eight pickerview_ constants take 2131689870 through 2131689877 without a gap.
   */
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
   * 2131689879 is skipped here. privacy_policy_link starts five consecutive values that end at
   * reread_log with 2131689884.
   */
  public static final int privacy_policy_link = 2131689880;

  public static final int privacy_policy_link_name = 2131689881;

  public static final int private_key_password = 2131689882;

  public static final int remote_no_server_selected = 2131689883;

  public static final int reread_log = 2131689884;

  /**
   * This is the second-largest step between neighbours, 51 (2131689935 minus 2131689884). It
   * starts 12 consecutive values that end at session_ipv6string with 2131689946.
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
   * The value jumps by 36 from 2131689946. The 17 srl_ constants then take 2131689982 through
   * 2131689998, and state_add_routes continues the run at 2131689999.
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

  public static final int state_add_routes = 2131689999;

  /**
   * Here the value crosses from 2131689999 to 2131690001, skipping 2131690000. Among the state_
   * constants, steps of 2 to 5 recur, so neighbouring state names need not differ by 1.
   */
  public static final int state_assign_ip = 2131690001;

  public static final int state_auth = 2131690002;

  public static final int state_auth_failed = 2131690003;

  public static final int state_auth_pending = 2131690004;

  /**
   * The step from state_auth_pending is 4 (2131690004 to 2131690008).
   */
  public static final int state_connected = 2131690008;

  public static final int state_connecting = 2131690009;

  public static final int state_disconnected = 2131690012;

  public static final int state_exiting = 2131690015;

  public static final int state_get_config = 2131690016;

  /**
   * The step from state_get_config is 5 (2131690016 to 2131690021), the largest inside the state_
   * block.
   */
  public static final int state_nonetwork = 2131690021;

  public static final int state_noprocess = 2131690022;

  public static final int state_reconnecting = 2131690024;

  public static final int state_resolve = 2131690027;

  public static final int state_screenoff = 2131690028;

  public static final int state_tcp_connect = 2131690030;

  public static final int state_user_vpn_permission = 2131690033;

  public static final int state_userpause = 2131690034;

  /**
   * From state_wait to statusline_bytecount, five values run consecutively, 2131690036 through
   * 2131690040.
   */
  public static final int state_wait = 2131690036;

  public static final int state_waitconnectretry = 2131690037;

  public static final int state_waitorbot = 2131690038;

  public static final int status_bar_notification_info_overflow = 2131690039;

  public static final int statusline_bytecount = 2131690040;

  /**
   * The value jumps by 9 from 2131690040. This begins five consecutive values that end at
   * unknown_state with 2131690053.
   */
  public static final int tun_error_helpful = 2131690049;

  public static final int tun_open_error = 2131690050;

  public static final int unhandled_exception = 2131690051;

  public static final int unhandled_exception_context = 2131690052;

  public static final int unknown_state = 2131690053;

  /**
   * 2131690054 is skipped here. The two link constants hold 2131690055 and 2131690056.
   */
  public static final int user_agreement_link = 2131690055;

  public static final int user_agreement_link_name = 2131690056;

  /**
   * This value is 3 above user_agreement_link_name, and using_proxy has no consecutive neighbour.
   */
  public static final int using_proxy = 2131690059;

  /**
   * The four volume_ constants and warn_no_dns form the final run of five, 2131690061 through
   * 2131690065.
   */
  public static final int volume_byte = 2131690061;

  public static final int volume_gbyte = 2131690062;

  public static final int volume_kbyte = 2131690063;

  public static final int volume_mbyte = 2131690064;

  /**
   * The highest value, 2131690065, is still 15793582 below Integer.MAX_VALUE (2147483647), so
   * every constant here is a positive signed int.
   */
  public static final int warn_no_dns = 2131690065;
}
