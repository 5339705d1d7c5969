/*
 * Lists int identifiers for string resources as compile-time constants, each assigned in its own
 * declaration. Because they are constant variables, javac copies the values into every class that
 * reads them, so a changed value reaches callers only after they are recompiled, and the fields
 * can serve as switch case labels.
 */
package com.jaltatia.foundation;

public final class Strings {
    /**
     * The abc_* values run one apart from 2131689474 to 2131689500 with no gap, so the 27 entries
     * fill that range exactly.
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
     * From here on the values jump between groups, for example from 2131689500 to 2131689536 here
     * and then to 2131689636 for app_name, so callers must use the named field rather than an
     * offset from a neighbour.
     */
    public static final int account_forget_password = 2131689536;
    public static final int app_name = 2131689636;
    public static final int common_cancel = 2131689724;
    public static final int common_confirm = 2131689725;
    public static final int common_known = 2131689726;
    public static final int common_ok = 2131689727;
    /**
     * common_pwd_middle, common_pwd_strong and common_pwd_weak sit in the same run as
     * common_cancel through common_save, 2131689724 to 2131689731, with no values missing between
     * them.
     */
    public static final int common_pwd_middle = 2131689728;
    public static final int common_pwd_strong = 2131689729;
    public static final int common_pwd_weak = 2131689730;
    public static final int common_save = 2131689731;
    public static final int description_dialog_cancel_button = 2131689741;
    public static final int description_dialog_confirm_button = 2131689742;
    public static final int description_dialog_content_text = 2131689743;
    public static final int description_dialog_neutral_button = 2131689744;
    public static final int description_dialog_title_text = 2131689745;
    public static final int device_add_detail_input_port_edt = 2131689746;
    public static final int device_add_enter_port = 2131689747;
    public static final int dialog_rename_tips = 2131689748;
    /**
     * The five fingerprint_error_hw_* ids are consecutive, from 2131689763 to 2131689767.
     */
    public static final int fingerprint_error_hw_canceled = 2131689763;
    public static final int fingerprint_error_hw_common = 2131689764;
    public static final int fingerprint_error_hw_lockout = 2131689765;
    public static final int fingerprint_error_hw_timeout = 2131689766;
    public static final int fingerprint_error_hw_unvailable = 2131689767;
    public static final int onboarding_device_add_enter_password_hint = 2131689844;
    /**
     * The eleven permission_name_* ids are consecutive from 2131689856 to 2131689866, and
     * permission_requesting follows at 2131689867.
     */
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
    public static final int port_max = 2131689879;
    public static final int search_menu_title = 2131689943;
    public static final int setting_set_ringtone_name_length_hint = 2131689981;
    public static final int status_bar_notification_info_overflow = 2131690039;
    /**
     * The six tpfoundation_description_title_bar_* ids, 2131690043 to 2131690048, share name parts
     * with the title_bar_* view ids in Ids, but TitleBar never reads them, so nothing here applies
     * them to its views.
     */
    public static final int tpfoundation_description_title_bar_center_text = 2131690043;
    public static final int tpfoundation_description_title_bar_left_back_image = 2131690044;
    public static final int tpfoundation_description_title_bar_left_text = 2131690045;
    public static final int tpfoundation_description_title_bar_right_image = 2131690046;
    public static final int tpfoundation_description_title_bar_right_text = 2131690047;
    public static final int tpfoundation_description_title_bar_second_right_image = 2131690048;
    /**
     * At 2131690060, video_auth_dialog_title is the highest value in this class.
     */
    public static final int video_auth_dialog_title = 2131690060;
}
