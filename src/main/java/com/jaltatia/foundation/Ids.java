/*
 * Holds int identifiers for views and other id-type entries, which TitleBar passes to
 * findViewById. Most fields get their value in their own declaration, which makes them
 * compile-time constants that javac copies into each class that reads them. The fields listed
 * together at the top are blank finals assigned in the static initializer instead, so their values
 * are read from Ids at run time, and the first such read triggers class initialization. Each value
 * must stay distinct, because a lookup by a shared id returns whichever matching view is found
 * first.
 */
package com.jaltatia.foundation;

/**
 * Declared final so no subclass can add or hide ids; every member is static, so callers read the
 * fields directly through the class name.
 */
public final class Ids {
    /**
     * These blank finals are not constant variables, so they cannot serve as case labels in a
     * switch, and a changed value in the static block reaches callers without recompiling them.
     * Java requires each one to be assigned exactly once in the static block below; leaving one
     * out or assigning it twice is a compile error. Every id that TitleBar looks up comes from
     * this group.
     */
    public static final int account_auto_complete_bottom_tv,
            account_auto_complete_left_iv,
            account_auto_complete_left_tv,
            account_auto_complete_tv,
            account_auto_complete_underline,
            account_edit_text_right_packup_iv,
            autocomplete_textview_delete_iv,
            autocomplete_textview_text_tv,
            common_edit_text_bottom_tv,
            common_edit_text_commonedit,
            common_edit_text_left_hint_iv,
            common_edit_text_left_hint_tv,
            common_edit_text_pwd_middle,
            common_edit_text_pwd_progress,
            common_edit_text_pwd_strong,
            common_edit_text_pwd_weak,
            common_edit_text_right_hint_iv,
            common_edit_text_underline,
            common_long_button_layout,
            common_long_button_tv,
            dialog_loading_iv,
            dialog_loading_progress_bar,
            dialog_loading_tv,
            dialog_select_cancel_tv,
            dialog_select_confirm_tv,
            dialog_select_neutral_tv,
            dialog_tips_content_tv,
            dialog_tips_title_tv,
            dialog_with_elements_cancel_btn,
            dialog_with_elements_confirm_btn,
            dialog_with_elements_edittext_iv,
            dialog_with_elements_forgot_password_btn,
            dialog_with_elements_help_tv,
            dialog_with_elements_pic_iv,
            dialog_with_elements_title_tv,
            title_bar_center_tv,
            title_bar_divider_iv,
            title_bar_left_back_iv,
            title_bar_left_tv,
            title_bar_right_iv,
            title_bar_right_tv,
            title_bar_second_right_iv;
    /**
     * From here on each value is assigned in its declaration, so these are compile-time constants:
     * javac inlines them into the classes that read them, and a changed value takes effect there
     * only after those classes are recompiled.
     */
    public static final int accessibility_action_clickable_span = 2131296277;
    /**
     * The numeric suffixes run in string order rather than numeric order, so an id cannot be
     * computed as the _0 value plus the suffix: 2131296278 + 2 gives 2131296280, which is
     * accessibility_custom_action_10, while accessibility_custom_action_2 is 2131296290.
     */
    public static final int accessibility_custom_action_0 = 2131296278;
    public static final int accessibility_custom_action_1 = 2131296279;
    public static final int accessibility_custom_action_10 = 2131296280;
    public static final int accessibility_custom_action_11 = 2131296281;
    public static final int accessibility_custom_action_12 = 2131296282;
    public static final int accessibility_custom_action_13 = 2131296283;
    public static final int accessibility_custom_action_14 = 2131296284;
    public static final int accessibility_custom_action_15 = 2131296285;
    public static final int accessibility_custom_action_16 = 2131296286;
    public static final int accessibility_custom_action_17 = 2131296287;
    public static final int accessibility_custom_action_18 = 2131296288;
    public static final int accessibility_custom_action_19 = 2131296289;
    public static final int accessibility_custom_action_2 = 2131296290;
    public static final int accessibility_custom_action_20 = 2131296291;
    public static final int accessibility_custom_action_21 = 2131296292;
    public static final int accessibility_custom_action_22 = 2131296293;
    public static final int accessibility_custom_action_23 = 2131296294;
    public static final int accessibility_custom_action_24 = 2131296295;
    public static final int accessibility_custom_action_25 = 2131296296;
    public static final int accessibility_custom_action_26 = 2131296297;
    public static final int accessibility_custom_action_27 = 2131296298;
    public static final int accessibility_custom_action_28 = 2131296299;
    public static final int accessibility_custom_action_29 = 2131296300;
    public static final int accessibility_custom_action_3 = 2131296301;
    public static final int accessibility_custom_action_30 = 2131296302;
    public static final int accessibility_custom_action_31 = 2131296303;
    public static final int accessibility_custom_action_4 = 2131296304;
    public static final int accessibility_custom_action_5 = 2131296305;
    public static final int accessibility_custom_action_6 = 2131296306;
    public static final int accessibility_custom_action_7 = 2131296307;
    public static final int accessibility_custom_action_8 = 2131296308;
    public static final int accessibility_custom_action_9 = 2131296309;
    /**
     * Values are not contiguous: accessibility_custom_action_9 is 2131296309, the account_* values
     * in the static block take 2131296310 to 2131296315, and action0 jumps to 2131296323, so no
     * code should step from one id to the next by adding one.
     */
    public static final int action0 = 2131296323;
    public static final int action_bar = 2131296324;
    public static final int action_bar_activity_content = 2131296325;
    public static final int action_bar_container = 2131296326;
    public static final int action_bar_root = 2131296327;
    public static final int action_bar_spinner = 2131296328;
    public static final int action_bar_subtitle = 2131296329;
    public static final int action_bar_title = 2131296330;
    public static final int action_container = 2131296331;
    public static final int action_context_bar = 2131296332;
    public static final int action_divider = 2131296333;
    public static final int action_image = 2131296334;
    public static final int action_menu_divider = 2131296335;
    public static final int action_menu_presenter = 2131296336;
    public static final int action_mode_bar = 2131296337;
    public static final int action_mode_bar_stub = 2131296338;
    public static final int action_mode_close_button = 2131296339;
    public static final int action_text = 2131296340;
    public static final int actions = 2131296341;
    public static final int activity_chooser_view_content = 2131296342;
    public static final int add = 2131296344;
    public static final int alertTitle = 2131296346;
    public static final int async = 2131296363;
    public static final int blocking = 2131296378;
    public static final int bottom = 2131296379;
    public static final int buttonPanel = 2131296386;
    public static final int cancel_action = 2131296388;
    public static final int checkbox = 2131296397;
    public static final int checked = 2131296398;
    public static final int chronometer = 2131296404;
    public static final int common_edit_text_layout = 2131296414;
    public static final int content = 2131296427;
    public static final int contentPanel = 2131296428;
    public static final int custom = 2131296449;
    public static final int customPanel = 2131296450;
    public static final int dataBinding = 2131296454;
    public static final int decor_content_parent = 2131296459;
    public static final int default_activity_button = 2131296460;
    public static final int dialog_button = 2131296468;
    public static final int dialog_toast_tv = 2131296486;
    public static final int edit_query = 2131296511;
    public static final int end = 2131296537;
    public static final int end_padder = 2131296538;
    public static final int expand_activities_button = 2131296542;
    public static final int expanded_menu = 2131296543;
    public static final int forever = 2131296563;
    public static final int group_divider = 2131296572;
    public static final int home = 2131296576;
    public static final int icon = 2131296583;
    public static final int icon_group = 2131296584;
    public static final int image = 2131296588;
    public static final int info = 2131296591;
    public static final int italic = 2131296593;
    public static final int left = 2131296601;
    public static final int line1 = 2131296604;
    public static final int line3 = 2131296605;
    public static final int listMode = 2131296618;
    public static final int list_item = 2131296619;
    public static final int media_actions = 2131296649;
    public static final int message = 2131296650;
    public static final int multiply = 2131296683;
    public static final int none = 2131296688;
    public static final int normal = 2131296689;
    public static final int notification_background = 2131296691;
    public static final int notification_main_column = 2131296692;
    public static final int notification_main_column_container = 2131296693;
    public static final int off = 2131296697;
    public static final int on = 2131296702;
    public static final int onAttachStateChangeListener = 2131296703;
    public static final int onDateChanged = 2131296704;
    public static final int parentPanel = 2131296714;
    public static final int progress_circular = 2131296729;
    public static final int progress_horizontal = 2131296730;
    public static final int radio = 2131296733;
    public static final int right = 2131296801;
    public static final int right_icon = 2131296802;
    public static final int right_side = 2131296803;
    public static final int screen = 2131296814;
    public static final int scrollIndicatorDown = 2131296816;
    public static final int scrollIndicatorUp = 2131296817;
    public static final int scrollView = 2131296818;
    public static final int search_badge = 2131296820;
    public static final int search_bar = 2131296821;
    public static final int search_button = 2131296822;
    public static final int search_close_btn = 2131296823;
    public static final int search_edit_frame = 2131296824;
    public static final int search_go_btn = 2131296825;
    public static final int search_mag_icon = 2131296826;
    public static final int search_plate = 2131296827;
    public static final int search_src_text = 2131296828;
    public static final int search_voice_btn = 2131296829;
    public static final int select_dialog_listview = 2131296831;
    public static final int shortcut = 2131296884;
    public static final int spacer = 2131296899;
    public static final int split_action_bar = 2131296901;
    public static final int src_atop = 2131296905;
    public static final int src_in = 2131296906;
    public static final int src_over = 2131296907;
    public static final int start = 2131296915;
    public static final int status_bar_latest_event_content = 2131296925;
    public static final int submenuarrow = 2131296928;
    public static final int submit_area = 2131296929;
    public static final int tabMode = 2131296930;
    public static final int tag_accessibility_actions = 2131296931;
    public static final int tag_accessibility_clickable_spans = 2131296932;
    public static final int tag_accessibility_heading = 2131296933;
    public static final int tag_accessibility_pane_title = 2131296934;
    public static final int tag_screen_reader_focusable = 2131296935;
    public static final int tag_transition_group = 2131296936;
    public static final int tag_unhandled_key_event_manager = 2131296937;
    public static final int tag_unhandled_key_listeners = 2131296938;
    public static final int text = 2131296943;
    public static final int text2 = 2131296944;
    public static final int textSpacerNoButtons = 2131296946;
    public static final int textSpacerNoTitle = 2131296947;
    public static final int textWatcher = 2131296949;
    public static final int time = 2131296958;
    public static final int title = 2131296960;
    public static final int titleDividerNoCustom = 2131296961;
    /**
     * These title_bar_* fields are inline constants, while their other title_bar_* neighbours are
     * blank finals, and TitleBar looks up only the blank-final ones. The two kinds interleave in
     * value: title_bar_red_dot_iv is 2131296970, the blank final title_bar_right_iv is 2131296971,
     * and title_bar_right_layout is 2131296972.
     */
    public static final int title_bar_center_iv = 2131296963;
    public static final int title_bar_center_layout = 2131296964;
    public static final int title_bar_center_sub_tv = 2131296965;
    public static final int title_bar_red_dot_iv = 2131296970;
    public static final int title_bar_right_layout = 2131296972;
    public static final int title_bar_right_stub = 2131296973;
    public static final int title_template = 2131296976;
    public static final int top = 2131296978;
    public static final int topPanel = 2131296979;
    public static final int unchecked = 2131297027;
    public static final int uniform = 2131297028;
    public static final int up = 2131297030;
    /**
     * wrap_content holds the largest value in this class, 2131297084, which still fits in a signed
     * int with 16186563 to spare below Integer.MAX_VALUE.
     */
    public static final int wrap_content = 2131297084;

    static {
        // Runs once, when Ids is first initialized, and the fields cannot change afterwards. The
        // order of the assignments does not matter, because none of these values depends on
        // another.
        title_bar_center_tv = 2131296966;
        title_bar_divider_iv = 2131296967;
        title_bar_left_back_iv = 2131296968;
        title_bar_left_tv = 2131296969;
        title_bar_right_iv = 2131296971;
        title_bar_right_tv = 2131296974;
        title_bar_second_right_iv = 2131296975;
        account_auto_complete_bottom_tv = 2131296310;
        account_auto_complete_left_iv = 2131296311;
        account_auto_complete_left_tv = 2131296312;
        account_auto_complete_tv = 2131296313;
        account_auto_complete_underline = 2131296314;
        account_edit_text_right_packup_iv = 2131296315;
        autocomplete_textview_delete_iv = 2131296368;
        autocomplete_textview_text_tv = 2131296369;
        // common_edit_text_bottom_tv (2131296412) and common_edit_text_commonedit (2131296413)
        // come just before the inline common_edit_text_layout (2131296414), and the rest of this
        // run resumes at 2131296415. Together the inline and block values form one unbroken run
        // from 2131296412 to 2131296424, so a new common_* value must avoid the whole range.
        common_edit_text_bottom_tv = 2131296412;
        common_edit_text_commonedit = 2131296413;
        common_edit_text_left_hint_iv = 2131296415;
        common_edit_text_left_hint_tv = 2131296416;
        common_edit_text_pwd_middle = 2131296417;
        common_edit_text_pwd_progress = 2131296418;
        common_edit_text_pwd_strong = 2131296419;
        common_edit_text_pwd_weak = 2131296420;
        common_edit_text_right_hint_iv = 2131296421;
        common_edit_text_underline = 2131296422;
        common_long_button_layout = 2131296423;
        common_long_button_tv = 2131296424;
        // The dialog values here skip 2131296477 to 2131296480, between dialog_loading_tv and
        // dialog_select_cancel_tv; no field in this class holds a value in that gap.
        dialog_loading_iv = 2131296474;
        dialog_loading_progress_bar = 2131296475;
        dialog_loading_tv = 2131296476;
        dialog_select_cancel_tv = 2131296481;
        dialog_select_confirm_tv = 2131296482;
        dialog_select_neutral_tv = 2131296483;
        dialog_tips_content_tv = 2131296484;
        dialog_tips_title_tv = 2131296485;
        // dialog_with_elements_* runs from 2131296487 to 2131296493, directly after the inline
        // dialog_toast_tv at 2131296486, so inline and block-assigned dialog ids share one
        // sequence.
        dialog_with_elements_cancel_btn = 2131296487;
        dialog_with_elements_confirm_btn = 2131296488;
        dialog_with_elements_edittext_iv = 2131296489;
        dialog_with_elements_forgot_password_btn = 2131296490;
        dialog_with_elements_help_tv = 2131296491;
        dialog_with_elements_pic_iv = 2131296492;
        dialog_with_elements_title_tv = 2131296493;
    }
}
