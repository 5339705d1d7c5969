/*
 * Declares a fixed table of named int constants and nothing else: it has no methods, no mutable
 * state and no call order to respect, and other code only reads its fields. Each field is public,
 * static, final and set from a literal, so it is a compile-time constant. The Java compiler copies
 * such a value into each class that uses it rather than reading it here at run time. The values
 * strictly ascend down the file in the same order in which the names sort by character code, so no
 * two fields share a value.
 */
package com.jaltatia.resource;

/**
 * Every member is a static constant, so no instance is needed to read any value. Because each
 * value is inlined into the classes that use it, editing a number here changes nothing in already
 * compiled callers until they are rebuilt. Each field is a constant expression, so it can serve as
 * a switch case label. The values are all distinct, so using several of them as labels in one
 * switch cannot cause a duplicate-label compile error.
 */
public final class ViewIds {
    /**
     * Names sort by character code, so upper-case letters come before lower-case ones, which is
     * why this block of capitalised names opens the file. BOTTOM_END holds the smallest value in
     * the file, 2131296257, and each later field holds a larger one. Example: BOTTOM_END is
     * 2131296257, BOTTOM_START is 2131296258, and FixedBehind, which sorts after them because 'F'
     * follows 'B', is 2131296261.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * The step from 2131296258 to 2131296261 skips two values, so the numbers are not contiguous.
     * Code must not treat the distance between two fields as a count of the fields that lie
     * between them.
     */
    public static final int FixedBehind = 2131296261;
    public static final int FixedFront = 2131296262;
    public static final int MatchLayout = 2131296264;
    public static final int NO_DEBUG = 2131296265;
    public static final int SHOW_ALL = 2131296267;
    public static final int SHOW_PATH = 2131296268;
    public static final int SHOW_PROGRESS = 2131296269;
    /**
     * Java identifiers are case-sensitive, so Scale (2131296271) and the lower-case scale further
     * down (2131296813) are two separate fields with different values. Any code that picks a field
     * by its spelled name must match the case exactly, or it will read the wrong constant.
     */
    public static final int Scale = 2131296271;
    public static final int TOP_END = 2131296272;
    public static final int TOP_START = 2131296273;
    /**
     * Translate is the last capitalised name and holds 2131296274. The first lower-case name,
     * accelerate, follows it at 2131296276, so the jump from upper-case to lower-case names keeps
     * the ascending order intact.
     */
    public static final int Translate = 2131296274;
    /**
     * From here on every name starts with a lower-case letter. The ordering rule stays the same:
     * an earlier name by character code always has a smaller value.
     */
    public static final int accelerate = 2131296276;
    public static final int accessibility_action_clickable_span = 2131296277;
    /**
     * The 32 numbered fields from here down are ordered by their names as text, not by their
     * numeric suffixes. After _1 comes _10 through _19, then _2, then _20 through _29, then _3,
     * _30, _31 and finally _4 to _9. As a result, the number in a name cannot be added to a base
     * value to get its constant. Example: _0 is 2131296278 and _1 is 2131296279, a difference of
     * 1, but _2 is 2131296290, a difference of 12 from _0.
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
    /**
     * _2 sits after _19 because the text "2" sorts after "19", which compares '1' against '2'
     * first. Its value, 2131296290, is therefore larger than that of _19, which is 2131296289.
     */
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
    /**
     * _3 is 2131296301, just above _29 at 2131296300. It is followed by _30 and _31 and only then
     * by _4, so the values for suffixes 3 and 4 differ by 3 rather than by 1.
     */
    public static final int accessibility_custom_action_3 = 2131296301;
    public static final int accessibility_custom_action_30 = 2131296302;
    public static final int accessibility_custom_action_31 = 2131296303;
    public static final int accessibility_custom_action_4 = 2131296304;
    public static final int accessibility_custom_action_5 = 2131296305;
    public static final int accessibility_custom_action_6 = 2131296306;
    public static final int accessibility_custom_action_7 = 2131296307;
    public static final int accessibility_custom_action_8 = 2131296308;
    /**
     * _9 closes the run at 2131296309. The 32 fields fill 2131296278 to 2131296309 with no gaps,
     * so the set of values is contiguous but their mapping to suffixes is permuted. Code that
     * turns a suffix into a value needs a lookup table built from these fields, not arithmetic.
     */
    public static final int accessibility_custom_action_9 = 2131296309;
    /**
     * This group of six fields runs without gaps from 2131296310 to 2131296315. They sort by the
     * text that follows the shared prefix: "bottom", "left_iv", "left_tv", the bare "tv",
     * "underline", and then account_edit_text, which follows because 'e' comes after 'a'.
     */
    public static final int account_auto_complete_bottom_tv = 2131296310;
    public static final int account_auto_complete_left_iv = 2131296311;
    public static final int account_auto_complete_left_tv = 2131296312;
    public static final int account_auto_complete_tv = 2131296313;
    public static final int account_auto_complete_underline = 2131296314;
    public static final int account_edit_text_right_packup_iv = 2131296315;
    /**
     * action0 comes before action_bar because the digit '0' sorts before '_'. The value jumps from
     * 2131296315 to 2131296323 here, leaving seven unused numbers between the two groups.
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
    /**
     * actions follows action_text because '_' sorts before 's' by character code. The same rule
     * puts every name with an underscore ahead of any longer name that continues with a lower-case
     * letter after the shared prefix.
     */
    public static final int actions = 2131296341;
    public static final int activity_chooser_view_content = 2131296342;
    public static final int add = 2131296344;
    public static final int alertTitle = 2131296346;
    public static final int aligned = 2131296347;
    public static final int always = 2131296349;
    public static final int animateToEnd = 2131296350;
    public static final int animateToStart = 2131296351;
    public static final int animation_switch_bg_iv = 2131296352;
    public static final int animation_switch_circle_iv = 2131296353;
    public static final int asConfigured = 2131296362;
    public static final int async = 2131296363;
    public static final int auto = 2131296364;
    /**
     * autoComplete, autoCompleteToEnd and autoCompleteToStart sort ahead of
     * autocomplete_textview_delete_iv because the upper-case 'C' has a smaller code than the
     * lower-case 'c'. The two spellings are separate fields holding different values.
     */
    public static final int autoComplete = 2131296365;
    public static final int autoCompleteToEnd = 2131296366;
    public static final int autoCompleteToStart = 2131296367;
    public static final int autocomplete_textview_delete_iv = 2131296368;
    public static final int autocomplete_textview_text_tv = 2131296369;
    public static final int bannerContainer = 2131296370;
    public static final int bannerDefaultImage = 2131296371;
    public static final int bannerTitle = 2131296372;
    public static final int bannerViewPager = 2131296373;
    public static final int baseline = 2131296375;
    public static final int beginning = 2131296377;
    public static final int blocking = 2131296378;
    public static final int bottom = 2131296379;
    public static final int bounce = 2131296380;
    /**
     * btnCancel (2131296381) and btnSubmit (2131296382) are adjacent values. That adjacency comes
     * only from their sort positions, so inserting a new name between them would mean renumbering
     * fields.
     */
    public static final int btnCancel = 2131296381;
    public static final int btnSubmit = 2131296382;
    public static final int btn_download_cancel = 2131296383;
    public static final int btn_download_pause = 2131296384;
    public static final int btn_install = 2131296385;
    public static final int buttonPanel = 2131296386;
    public static final int call_linearLayout = 2131296387;
    public static final int cancel_action = 2131296388;
    public static final int cancel_button = 2131296389;
    /**
     * center is 2131296390, center_crop is 2131296391 and center_inside is 2131296393. The missing
     * 2131296392 shows that even names with a shared prefix can leave gaps.
     */
    public static final int center = 2131296390;
    public static final int center_crop = 2131296391;
    public static final int center_inside = 2131296393;
    public static final int chain = 2131296395;
    public static final int checkbox = 2131296397;
    public static final int checked = 2131296398;
    /**
     * chip, chip1, chip2, chip3 and chip_group hold 2131296399 through 2131296403 in that order,
     * because digits sort before '_'. Here a suffix does match an offset (chip1 + 2 equals chip3),
     * but only by chance. The custom action fields above show that this does not hold in general.
     */
    public static final int chip = 2131296399;
    public static final int chip1 = 2131296400;
    public static final int chip2 = 2131296401;
    public static final int chip3 = 2131296402;
    public static final int chip_group = 2131296403;
    public static final int chronometer = 2131296404;
    public static final int circleIndicator = 2131296405;
    public static final int clear_text = 2131296406;
    public static final int collapseActionView = 2131296409;
    public static final int column = 2131296410;
    public static final int column_reverse = 2131296411;
    public static final int common_edit_text_bottom_tv = 2131296412;
    public static final int common_edit_text_commonedit = 2131296413;
    public static final int common_edit_text_layout = 2131296414;
    public static final int common_edit_text_left_hint_iv = 2131296415;
    public static final int common_edit_text_left_hint_tv = 2131296416;
    public static final int common_edit_text_pwd_middle = 2131296417;
    public static final int common_edit_text_pwd_progress = 2131296418;
    public static final int common_edit_text_pwd_strong = 2131296419;
    public static final int common_edit_text_pwd_weak = 2131296420;
    public static final int common_edit_text_right_hint_iv = 2131296421;
    public static final int common_edit_text_underline = 2131296422;
    public static final int common_long_button_layout = 2131296423;
    public static final int common_long_button_tv = 2131296424;
    public static final int confirm_button = 2131296425;
    public static final int container = 2131296426;
    public static final int content = 2131296427;
    public static final int contentPanel = 2131296428;
    public static final int content_container = 2131296429;
    public static final int content_view_image = 2131296430;
    public static final int content_view_text1 = 2131296431;
    public static final int coordinator = 2131296432;
    /**
     * cos is 2131296433 and the next field, custom, is 2131296449. The gap of 16 is the largest
     * one so far, so a range test such as "between cos and custom" matches no field declared here.
     */
    public static final int cos = 2131296433;
    public static final int custom = 2131296449;
    public static final int customPanel = 2131296450;
    public static final int cut = 2131296452;
    public static final int dark = 2131296453;
    public static final int dataBinding = 2131296454;
    public static final int date_picker_actions = 2131296455;
    public static final int day = 2131296456;
    public static final int decelerate = 2131296457;
    public static final int decelerateAndComplete = 2131296458;
    public static final int decor_content_parent = 2131296459;
    public static final int default_activity_button = 2131296460;
    public static final int deltaRelative = 2131296461;
    public static final int design_bottom_sheet = 2131296463;
    public static final int design_menu_item_action_area = 2131296464;
    public static final int design_menu_item_action_area_stub = 2131296465;
    public static final int design_menu_item_text = 2131296466;
    public static final int design_navigation_view = 2131296467;
    public static final int dialog_button = 2131296468;
    /**
     * dialog_loading_iv at 2131296474 follows dialog_button at 2131296468 with five unused values
     * between them. Likewise dialog_select_cancel_tv at 2131296481 skips four more after
     * dialog_loading_tv. Because dialog fields are not contiguous, a bounds check over them cannot
     * stand in for a membership test.
     */
    public static final int dialog_loading_iv = 2131296474;
    public static final int dialog_loading_progress_bar = 2131296475;
    public static final int dialog_loading_tv = 2131296476;
    public static final int dialog_select_cancel_tv = 2131296481;
    public static final int dialog_select_confirm_tv = 2131296482;
    public static final int dialog_select_neutral_tv = 2131296483;
    public static final int dialog_tips_content_tv = 2131296484;
    public static final int dialog_tips_title_tv = 2131296485;
    public static final int dialog_toast_tv = 2131296486;
    public static final int dialog_with_elements_cancel_btn = 2131296487;
    public static final int dialog_with_elements_confirm_btn = 2131296488;
    public static final int dialog_with_elements_edittext_iv = 2131296489;
    public static final int dialog_with_elements_forgot_password_btn = 2131296490;
    public static final int dialog_with_elements_help_tv = 2131296491;
    public static final int dialog_with_elements_pic_iv = 2131296492;
    public static final int dialog_with_elements_title_tv = 2131296493;
    public static final int disableHome = 2131296496;
    public static final int download_progress = 2131296499;
    public static final int download_progress_show_relativeLayout = 2131296500;
    public static final int dragDown = 2131296501;
    public static final int dragEnd = 2131296502;
    public static final int dragLeft = 2131296503;
    public static final int dragRight = 2131296504;
    public static final int dragStart = 2131296505;
    public static final int dragUp = 2131296506;
    public static final int dropdown_menu = 2131296507;
    public static final int easeIn = 2131296508;
    public static final int easeInOut = 2131296509;
    public static final int easeOut = 2131296510;
    public static final int edit_query = 2131296511;
    /**
     * edit_user_defined_resource_no_resource_hint sorts after edit_query because 'u' follows 'q'.
     * Its value, 2131296530, lies 19 above edit_query's 2131296511.
     */
    public static final int edit_user_defined_resource_no_resource_hint = 2131296530;
    public static final int edit_user_defined_resource_recycler_view = 2131296531;
    public static final int edit_user_defined_resource_space_view = 2131296532;
    public static final int edit_user_defined_resource_title_add_img = 2131296533;
    public static final int edit_user_defined_resource_title_back_img = 2131296534;
    public static final int edit_user_defined_resource_title_barrier = 2131296535;
    public static final int edit_user_defined_resource_title_name = 2131296536;
    public static final int end = 2131296537;
    public static final int end_padder = 2131296538;
    public static final int expand_activities_button = 2131296542;
    public static final int expanded_menu = 2131296543;
    public static final int fade = 2131296544;
    public static final int feedback_dial_tv = 2131296545;
    public static final int fill = 2131296546;
    public static final int filled = 2131296549;
    public static final int fit_center = 2131296551;
    public static final int fit_end = 2131296552;
    public static final int fit_start = 2131296553;
    public static final int fit_xy = 2131296554;
    public static final int fixed = 2131296555;
    public static final int flex_end = 2131296556;
    public static final int flex_start = 2131296557;
    public static final int flip = 2131296558;
    public static final int floating = 2131296559;
    public static final int forever = 2131296563;
    public static final int fragment_container_view_tag = 2131296564;
    public static final int ghost_view = 2131296567;
    public static final int ghost_view_holder = 2131296568;
    public static final int gone = 2131296569;
    public static final int group_divider = 2131296572;
    public static final int highlight = 2131296575;
    public static final int home = 2131296576;
    public static final int homeAsUp = 2131296577;
    public static final int honorRequest = 2131296578;
    public static final int hour = 2131296582;
    public static final int icon = 2131296583;
    public static final int icon_group = 2131296584;
    public static final int ifRoom = 2131296585;
    public static final int ignore = 2131296586;
    public static final int ignoreRequest = 2131296587;
    public static final int image = 2131296588;
    public static final int img_loading = 2131296589;
    public static final int indicatorInside = 2131296590;
    public static final int info = 2131296591;
    public static final int invisible = 2131296592;
    public static final int italic = 2131296593;
    public static final int item_touch_helper_previous_elevation = 2131296595;
    public static final int jumpToEnd = 2131296596;
    public static final int jumpToStart = 2131296597;
    public static final int labeled = 2131296598;
    public static final int largeLabel = 2131296599;
    public static final int layout = 2131296600;
    public static final int left = 2131296601;
    public static final int light = 2131296603;
    /**
     * line1 is 2131296604 and line3 is 2131296605. No line2 field exists, so consecutive values do
     * not mean consecutive suffixes. This is another reason to read these constants by name rather
     * than derive them.
     */
    public static final int line1 = 2131296604;
    public static final int line3 = 2131296605;
    public static final int linear = 2131296606;
    public static final int listMode = 2131296618;
    public static final int list_item = 2131296619;
    public static final int load_msg_tv = 2131296620;
    public static final int load_retry_tv = 2131296621;
    public static final int masked = 2131296647;
    public static final int matrix = 2131296648;
    public static final int media_actions = 2131296649;
    public static final int message = 2131296650;
    public static final int middle = 2131296651;
    public static final int min = 2131296652;
    public static final int mini = 2131296653;
    public static final int month = 2131296654;
    public static final int month_grid = 2131296655;
    public static final int month_navigation_bar = 2131296656;
    public static final int month_navigation_fragment_toggle = 2131296657;
    public static final int month_navigation_next = 2131296658;
    public static final int month_navigation_previous = 2131296659;
    public static final int month_title = 2131296660;
    public static final int motion_base = 2131296661;
    /**
     * The twenty-one fields from here to mtrl_picker_title_text run without gaps from 2131296662
     * to 2131296682. Within that run, "calendar" names come before "card", "child", "internal",
     * "motion" and "picker" by plain character order.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131296662;
    public static final int mtrl_calendar_days_of_week = 2131296663;
    public static final int mtrl_calendar_frame = 2131296664;
    public static final int mtrl_calendar_main_pane = 2131296665;
    public static final int mtrl_calendar_months = 2131296666;
    public static final int mtrl_calendar_selection_frame = 2131296667;
    public static final int mtrl_calendar_text_input_frame = 2131296668;
    public static final int mtrl_calendar_year_selector_frame = 2131296669;
    public static final int mtrl_card_checked_layer_id = 2131296670;
    public static final int mtrl_child_content_container = 2131296671;
    public static final int mtrl_internal_children_alpha_tag = 2131296672;
    public static final int mtrl_motion_snapshot_view = 2131296673;
    public static final int mtrl_picker_fullscreen = 2131296674;
    public static final int mtrl_picker_header = 2131296675;
    public static final int mtrl_picker_header_selection_text = 2131296676;
    public static final int mtrl_picker_header_title_and_selection = 2131296677;
    public static final int mtrl_picker_header_toggle = 2131296678;
    public static final int mtrl_picker_text_input_date = 2131296679;
    public static final int mtrl_picker_text_input_range_end = 2131296680;
    public static final int mtrl_picker_text_input_range_start = 2131296681;
    public static final int mtrl_picker_title_text = 2131296682;
    public static final int multiply = 2131296683;
    public static final int navigation_header_container = 2131296684;
    public static final int never = 2131296685;
    public static final int never_remind_tv = 2131296686;
    public static final int none = 2131296688;
    public static final int normal = 2131296689;
    public static final int notification_background = 2131296691;
    public static final int notification_main_column = 2131296692;
    public static final int notification_main_column_container = 2131296693;
    public static final int nowrap = 2131296694;
    public static final int numIndicator = 2131296695;
    public static final int numIndicatorInside = 2131296696;
    public static final int off = 2131296697;
    public static final int on = 2131296702;
    public static final int onAttachStateChangeListener = 2131296703;
    public static final int onDateChanged = 2131296704;
    /**
     * options1, options2 and options3 hold 2131296705 to 2131296707, and optionspicker follows at
     * 2131296708. The digits '1' to '3' all sort before the letter 'p', which produces this order.
     */
    public static final int options1 = 2131296705;
    public static final int options2 = 2131296706;
    public static final int options3 = 2131296707;
    public static final int optionspicker = 2131296708;
    public static final int outline = 2131296709;
    public static final int outmost_container = 2131296710;
    public static final int packed = 2131296711;
    public static final int parallax = 2131296712;
    public static final int parent = 2131296713;
    public static final int parentPanel = 2131296714;
    public static final int parentRelative = 2131296715;
    public static final int parent_matrix = 2131296716;
    public static final int password_toggle = 2131296717;
    public static final int path = 2131296718;
    public static final int pathRelative = 2131296719;
    public static final int pb_app_download = 2131296720;
    public static final int percent = 2131296722;
    public static final int pin = 2131296723;
    public static final int popup_window_push_bg_RelativeLayout = 2131296725;
    public static final int position = 2131296726;
    public static final int postLayout = 2131296727;
    public static final int progress_circular = 2131296729;
    public static final int progress_horizontal = 2131296730;
    public static final int project_manager_loading = 2131296731;
    public static final int project_manager_loading_round_progress_bar = 2131296732;
    public static final int radio = 2131296733;
    public static final int rectangles = 2131296735;
    /**
     * The resource_ prefix covers the longest block of related names in the file. Its values go
     * from 2131296737 up to 2131296796 with a few gaps: 2131296762, 2131296779 and 2131296791 are
     * skipped. Each sub-prefix such as resource_add_, resource_detail_ or resource_modify_detail_
     * stays grouped because the names share leading text.
     */
    public static final int resource_add_common_used_check_box_img = 2131296737;
    public static final int resource_add_common_used_text = 2131296738;
    public static final int resource_add_detail_include = 2131296739;
    public static final int resource_add_name_complete_text = 2131296740;
    public static final int resource_add_name_input_background_view = 2131296741;
    public static final int resource_add_name_input_edit_text = 2131296742;
    public static final int resource_add_name_title_back_img = 2131296743;
    public static final int resource_add_title_name_hint_text = 2131296744;
    public static final int resource_add_title_name_text = 2131296745;
    public static final int resource_all_resource_empty_hint_tv = 2131296746;
    public static final int resource_all_resource_empty_img = 2131296747;
    public static final int resource_all_resource_empty_layout = 2131296748;
    public static final int resource_all_resource_empty_manage_tv = 2131296749;
    public static final int resource_all_used_title_tv = 2131296750;
    public static final int resource_content_layout = 2131296751;
    public static final int resource_content_smart_refresh_layout = 2131296752;
    public static final int resource_detail_ip_host_edit_text = 2131296753;
    public static final int resource_detail_next_step_text = 2131296754;
    public static final int resource_detail_port_edit_text = 2131296755;
    public static final int resource_detail_resource_type_edit_text = 2131296756;
    public static final int resource_detail_title_back_img = 2131296757;
    public static final int resource_detail_title_name_text = 2131296758;
    public static final int resource_frequently_used_barrier = 2131296759;
    public static final int resource_frequently_used_hint_tv = 2131296760;
    public static final int resource_frequently_used_recycler_view = 2131296761;
    public static final int resource_intranet_barrier = 2131296763;
    public static final int resource_intranet_hint_tv = 2131296764;
    public static final int resource_intranet_link_recycler_view = 2131296765;
    public static final int resource_intranet_link_title_divide_view = 2131296766;
    public static final int resource_intranet_link_title_tv = 2131296767;
    public static final int resource_item_add_and_delete_icon_img = 2131296768;
    public static final int resource_item_center_vertical_guide_line = 2131296769;
    public static final int resource_item_icon_img = 2131296770;
    public static final int resource_item_name_tv = 2131296771;
    public static final int resource_manage_common_used_name_tv = 2131296772;
    public static final int resource_manage_common_used_title_layout = 2131296773;
    public static final int resource_manage_content_include = 2131296774;
    public static final int resource_manage_title_barrier = 2131296775;
    public static final int resource_manage_title_cancel_tv = 2131296776;
    public static final int resource_manage_title_complete_tv = 2131296777;
    public static final int resource_manage_title_name_tv = 2131296778;
    public static final int resource_modify_detail_delete_text = 2131296780;
    public static final int resource_modify_detail_edit_layout = 2131296781;
    public static final int resource_modify_detail_include = 2131296782;
    public static final int resource_modify_detail_ip_host_edit_text = 2131296783;
    public static final int resource_modify_detail_name_edit_text = 2131296784;
    public static final int resource_modify_detail_port_edit_text = 2131296785;
    public static final int resource_modify_detail_resource_type_edit_text = 2131296786;
    public static final int resource_modify_detail_title_cancel_text = 2131296787;
    public static final int resource_modify_detail_title_confirm_text = 2131296788;
    public static final int resource_modify_detail_title_layout = 2131296789;
    public static final int resource_modify_detail_title_name_text = 2131296790;
    public static final int resource_type_bottom_dialog_layout = 2131296792;
    public static final int resource_user_defined_hint_tv = 2131296793;
    public static final int resource_user_defined_link_edit_tv = 2131296794;
    public static final int resource_user_defined_link_recycler_view = 2131296795;
    public static final int resource_user_defined_link_title_tv = 2131296796;
    public static final int reverseSawtooth = 2131296800;
    public static final int right = 2131296801;
    public static final int right_icon = 2131296802;
    public static final int right_side = 2131296803;
    public static final int rounded = 2131296805;
    public static final int row = 2131296806;
    public static final int row_index_key = 2131296807;
    public static final int row_reverse = 2131296808;
    public static final int rv_topbar = 2131296809;
    public static final int save_non_transition_alpha = 2131296810;
    public static final int save_overlay_view = 2131296811;
    public static final int sawtooth = 2131296812;
    /**
     * scale, at 2131296813, is unrelated to the capitalised Scale at 2131296271. The two differ
     * only in the case of their first letter and are far apart in value because of where upper-
     * and lower-case names sort.
     */
    public static final int scale = 2131296813;
    public static final int screen = 2131296814;
    public static final int scrollIndicatorDown = 2131296816;
    public static final int scrollIndicatorUp = 2131296817;
    public static final int scrollView = 2131296818;
    public static final int scrollable = 2131296819;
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
    public static final int second = 2131296830;
    public static final int select_dialog_listview = 2131296831;
    public static final int selected = 2131296832;
    public static final int separator_of_user_defined_link_view = 2131296833;
    /**
     * setting_item_divider is 2131296874, while the field before it,
     * separator_of_user_defined_link_view, is 2131296833. Forty values are left unused between
     * those two names.
     */
    public static final int setting_item_divider = 2131296874;
    public static final int setting_item_guide = 2131296875;
    public static final int setting_item_left_icon_iv = 2131296876;
    public static final int setting_item_left_text_tv = 2131296877;
    public static final int setting_item_next_iv = 2131296878;
    public static final int setting_item_right_text_tv = 2131296879;
    public static final int setting_loading_round_bar = 2131296880;
    public static final int shortcut = 2131296884;
    public static final int showCustom = 2131296885;
    public static final int showHome = 2131296886;
    public static final int showTitle = 2131296887;
    public static final int sin = 2131296888;
    public static final int slide = 2131296890;
    public static final int smallLabel = 2131296891;
    public static final int snackbar_action = 2131296892;
    public static final int snackbar_text = 2131296893;
    public static final int space_around = 2131296896;
    public static final int space_between = 2131296897;
    public static final int space_evenly = 2131296898;
    public static final int spacer = 2131296899;
    public static final int spline = 2131296900;
    public static final int split_action_bar = 2131296901;
    public static final int spread = 2131296902;
    public static final int spread_inside = 2131296903;
    public static final int square = 2131296904;
    public static final int src_atop = 2131296905;
    public static final int src_in = 2131296906;
    public static final int src_over = 2131296907;
    public static final int srl_classics_arrow = 2131296908;
    public static final int srl_classics_center = 2131296909;
    public static final int srl_classics_progress = 2131296910;
    public static final int srl_classics_title = 2131296911;
    public static final int srl_classics_update = 2131296912;
    public static final int srl_tag = 2131296913;
    public static final int standard = 2131296914;
    public static final int start = 2131296915;
    public static final int startHorizontal = 2131296916;
    public static final int startVertical = 2131296917;
    public static final int staticLayout = 2131296923;
    public static final int staticPostLayout = 2131296924;
    public static final int status_bar_latest_event_content = 2131296925;
    public static final int stop = 2131296926;
    public static final int stretch = 2131296927;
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
    public static final int test_checkbox_android_button_tint = 2131296939;
    public static final int test_checkbox_app_button_tint = 2131296940;
    public static final int test_radiobutton_android_button_tint = 2131296941;
    public static final int test_radiobutton_app_button_tint = 2131296942;
    /**
     * This run shows the full ordering rule: text, text2, textSpacerNoButtons, textSpacerNoTitle,
     * textWatcher, text_input_end_icon, then textinput_counter. The order follows from '2' < 'S' <
     * 'W' < '_' < 'i' by character code, and the values 2131296943 to 2131296952 rise along it,
     * with 2131296945 and 2131296948 skipped.
     */
    public static final int text = 2131296943;
    public static final int text2 = 2131296944;
    public static final int textSpacerNoButtons = 2131296946;
    public static final int textSpacerNoTitle = 2131296947;
    public static final int textWatcher = 2131296949;
    public static final int text_input_end_icon = 2131296950;
    public static final int text_input_start_icon = 2131296951;
    public static final int textinput_counter = 2131296952;
    public static final int textinput_error = 2131296953;
    public static final int textinput_helper_text = 2131296954;
    public static final int textinput_placeholder = 2131296955;
    public static final int textinput_prefix_text = 2131296956;
    public static final int textinput_suffix_text = 2131296957;
    public static final int time = 2131296958;
    public static final int timepicker = 2131296959;
    public static final int title = 2131296960;
    public static final int titleDividerNoCustom = 2131296961;
    public static final int titleView = 2131296962;
    public static final int title_bar_center_iv = 2131296963;
    public static final int title_bar_center_layout = 2131296964;
    public static final int title_bar_center_sub_tv = 2131296965;
    public static final int title_bar_center_tv = 2131296966;
    public static final int title_bar_divider_iv = 2131296967;
    public static final int title_bar_left_back_iv = 2131296968;
    public static final int title_bar_left_tv = 2131296969;
    public static final int title_bar_red_dot_iv = 2131296970;
    public static final int title_bar_right_iv = 2131296971;
    public static final int title_bar_right_layout = 2131296972;
    public static final int title_bar_right_stub = 2131296973;
    public static final int title_bar_right_tv = 2131296974;
    public static final int title_bar_second_right_iv = 2131296975;
    public static final int title_template = 2131296976;
    public static final int top = 2131296978;
    public static final int topPanel = 2131296979;
    /**
     * touch_outside is 2131297013, and the field before it, topPanel, is 2131296979. That gap of
     * 34 values means fields in this part of the file cannot be found by counting from a known
     * neighbour.
     */
    public static final int touch_outside = 2131297013;
    public static final int transition_current_scene = 2131297016;
    public static final int transition_layout_save = 2131297017;
    public static final int transition_position = 2131297018;
    public static final int transition_scene_layoutid_cache = 2131297019;
    public static final int transition_transform = 2131297020;
    public static final int triangle = 2131297021;
    public static final int tvTitle = 2131297022;
    public static final int tv_download_progress = 2131297023;
    public static final int tv_download_status = 2131297024;
    public static final int tv_error = 2131297025;
    public static final int tv_loading = 2131297026;
    public static final int unchecked = 2131297027;
    public static final int uniform = 2131297028;
    public static final int unlabeled = 2131297029;
    public static final int up = 2131297030;
    public static final int useLogo = 2131297032;
    public static final int user_defined_link_title_divide_view = 2131297036;
    /**
     * view_offset_helper is 2131297069, while the field before it,
     * user_defined_link_title_divide_view, is 2131297036. The numbers in between are unused here.
     */
    public static final int view_offset_helper = 2131297069;
    public static final int visible = 2131297070;
    public static final int visible_removing_fragment_view_tag = 2131297071;
    public static final int web_view_loading_view = 2131297072;
    public static final int web_view_title_bottom_barrier = 2131297073;
    public static final int web_view_title_content_tv = 2131297074;
    public static final int web_view_title_divider_view = 2131297075;
    public static final int web_view_title_left_back_img = 2131297076;
    public static final int web_view_title_right_space = 2131297077;
    public static final int withText = 2131297081;
    public static final int withinBounds = 2131297082;
    public static final int wrap = 2131297083;
    public static final int wrap_content = 2131297084;
    public static final int wrap_reverse = 2131297085;
    public static final int wv_content = 2131297086;
    public static final int year = 2131297087;
    /**
     * zero_corner_chip is last by name and holds the largest value, 2131297088. The values range
     * from 2131296257 to 2131297088, which is 832 possible numbers, but only 550 fields are
     * declared. The other 282 numbers in that range match no field here, so code that takes an
     * arbitrary int must not assume it names one of these constants just because it falls within
     * that range.
     */
    public static final int zero_corner_chip = 2131297088;
}
