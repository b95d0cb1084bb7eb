/*
 * Holds a table of named int constants with no logic: other code reads a field by name to get its
 * fixed number. Most fields are compile-time constants, so the compiler copies their literal
 * values into any class that reads them. Fourteen fields are blank finals that get their values
 * only when the static block runs during class initialization. A read of one of those fields is a
 * real field access at run time, and that read triggers loading of this class. The two groups are
 * declared side by side, in one alphabetical list.
 */
package unnamed;

/**
 * Marked final so it cannot be subclassed, and it has only static fields. No constructor is
 * declared, so Java supplies the default one.
 */
public final class ViewIds {
    /**
     * Names are case-sensitive, so the upper-case and camel-case names at the top sort before the
     * lower-case ones. They are distinct fields, even where a lower-case name reads much the same.
     */
    public static final int FILL = 2131230722;
    public static final int FixedBehind = 2131230724;
    public static final int FixedFront = 2131230725;
    public static final int MatchLayout = 2131230727;
    public static final int STROKE = 2131230729;
    public static final int Scale = 2131230731;
    public static final int Translate = 2131230732;
    /**
     * The suffixes run in string order, not numeric order, and the values follow that listed
     * order. For example, _1 is 2131230738, _10 is 2131230739 and _2 is 2131230749. A custom
     * action's value therefore cannot be computed as a base plus its index; each one must be read
     * by its own name.
     */
    public static final int accessibility_action_clickable_span = 2131230736;
    public static final int accessibility_custom_action_0 = 2131230737;
    public static final int accessibility_custom_action_1 = 2131230738;
    public static final int accessibility_custom_action_10 = 2131230739;
    public static final int accessibility_custom_action_11 = 2131230740;
    public static final int accessibility_custom_action_12 = 2131230741;
    public static final int accessibility_custom_action_13 = 2131230742;
    public static final int accessibility_custom_action_14 = 2131230743;
    public static final int accessibility_custom_action_15 = 2131230744;
    public static final int accessibility_custom_action_16 = 2131230745;
    public static final int accessibility_custom_action_17 = 2131230746;
    public static final int accessibility_custom_action_18 = 2131230747;
    public static final int accessibility_custom_action_19 = 2131230748;
    public static final int accessibility_custom_action_2 = 2131230749;
    public static final int accessibility_custom_action_20 = 2131230750;
    public static final int accessibility_custom_action_21 = 2131230751;
    public static final int accessibility_custom_action_22 = 2131230752;
    public static final int accessibility_custom_action_23 = 2131230753;
    public static final int accessibility_custom_action_24 = 2131230754;
    public static final int accessibility_custom_action_25 = 2131230755;
    public static final int accessibility_custom_action_26 = 2131230756;
    public static final int accessibility_custom_action_27 = 2131230757;
    public static final int accessibility_custom_action_28 = 2131230758;
    public static final int accessibility_custom_action_29 = 2131230759;
    public static final int accessibility_custom_action_3 = 2131230760;
    public static final int accessibility_custom_action_30 = 2131230761;
    public static final int accessibility_custom_action_31 = 2131230762;
    public static final int accessibility_custom_action_4 = 2131230763;
    public static final int accessibility_custom_action_5 = 2131230764;
    public static final int accessibility_custom_action_6 = 2131230765;
    public static final int accessibility_custom_action_7 = 2131230766;
    public static final int accessibility_custom_action_8 = 2131230767;
    public static final int accessibility_custom_action_9 = 2131230768;
    /**
     * The values run upward as the list goes on, but they skip numbers. For example,
     * activity_chooser_view_content is 2131230787 and add jumps to 2131230796. Code should not
     * loop over a numeric range expecting to hit only these fields.
     */
    public static final int action_bar = 2131230769;
    public static final int action_bar_activity_content = 2131230770;
    public static final int action_bar_container = 2131230771;
    public static final int action_bar_root = 2131230772;
    public static final int action_bar_spinner = 2131230773;
    public static final int action_bar_subtitle = 2131230774;
    public static final int action_bar_title = 2131230775;
    public static final int action_container = 2131230776;
    public static final int action_context_bar = 2131230777;
    public static final int action_divider = 2131230778;
    public static final int action_image = 2131230779;
    public static final int action_menu_divider = 2131230780;
    public static final int action_menu_presenter = 2131230781;
    public static final int action_mode_bar = 2131230782;
    public static final int action_mode_bar_stub = 2131230783;
    public static final int action_mode_close_button = 2131230784;
    public static final int action_text = 2131230785;
    public static final int actions = 2131230786;
    public static final int activity_chooser_view_content = 2131230787;
    public static final int add = 2131230796;
    public static final int alertTitle = 2131230802;
    public static final int async = 2131230808;
    public static final int blocking = 2131230822;
    public static final int bottom = 2131230824;
    public static final int buttonPanel = 2131230826;
    public static final int checkbox = 2131230838;
    public static final int checked = 2131230839;
    public static final int chronometer = 2131230841;
    public static final int content = 2131230847;
    public static final int contentPanel = 2131230848;
    /**
     * A blank final with no initializer, filled in by the static block below. Because it is not a
     * constant expression, it cannot serve as a case label in a switch statement. Other classes
     * read its current field value instead of an inlined copy.
     */
    public static final int convertView_id;
    public static final int custom = 2131230856;
    public static final int customPanel = 2131230857;
    public static final int decor_content_parent = 2131230864;
    public static final int default_activity_button = 2131230865;
    public static final int dialog_button = 2131230866;
    /**
     * Blank final, like convertView_id. Its value 2131230867 is set in the static block and still
     * falls in order between the constants above and below it.
     */
    public static final int dialog_loading_layout;
    public static final int dialog_msg_tv;
    public static final int dialog_progressbar = 2131230871;
    /**
     * Blank final, assigned 2131230875 in the static block. Changing the number there takes effect
     * for callers without recompiling them, unlike the inlined constants around it.
     */
    public static final int divide_view;
    public static final int edit_query = 2131230878;
    public static final int end = 2131230880;
    public static final int expand_activities_button = 2131230888;
    public static final int expanded_menu = 2131230889;
    public static final int forever = 2131230913;
    public static final int glide_custom_view_target_tag = 2131230925;
    public static final int gone = 2131230927;
    public static final int group_divider = 2131230934;
    public static final int home = 2131230963;
    public static final int icon = 2131230966;
    public static final int icon_group = 2131230967;
    public static final int image = 2131230970;
    public static final int imageView3 = 2131230975;
    public static final int info = 2131230987;
    public static final int invisible = 2131230992;
    public static final int italic = 2131230993;
    /**
     * The item_ names run in contiguous values from 2131230994 to 2131231038 in declaration order.
     * Renaming or reordering them here changes no values, since each number is written out by
     * hand.
     */
    public static final int item_about_app_contract_info_tv = 2131230994;
    public static final int item_about_app_layout = 2131230995;
    public static final int item_about_app_title_tv = 2131230996;
    public static final int item_discover_avatar_iv = 2131230997;
    public static final int item_discover_collect_num_tv = 2131230998;
    public static final int item_discover_comments_iv = 2131230999;
    public static final int item_discover_comments_num_tv = 2131231000;
    public static final int item_discover_is_collection_iv = 2131231001;
    public static final int item_discover_is_follow_tv = 2131231002;
    public static final int item_discover_is_like_iv = 2131231003;
    public static final int item_discover_like_num_tv = 2131231004;
    public static final int item_discover_production_iv = 2131231005;
    public static final int item_discover_user_name_tv = 2131231006;
    public static final int item_fans_and_focus_iv = 2131231007;
    public static final int item_fans_and_focus_name_tv = 2131231008;
    public static final int item_fans_and_focus_state_tv = 2131231009;
    public static final int item_language_selected_iv = 2131231010;
    public static final int item_language_tv = 2131231011;
    public static final int item_local_media_group = 2131231012;
    public static final int item_local_media_iv = 2131231013;
    public static final int item_local_media_play_iv = 2131231014;
    public static final int item_local_media_play_time_layout = 2131231015;
    public static final int item_local_media_play_time_tv = 2131231016;
    public static final int item_local_media_time_tv = 2131231017;
    public static final int item_my_production_delete_iv = 2131231018;
    public static final int item_my_production_iv = 2131231019;
    public static final int item_my_production_time_tv = 2131231020;
    public static final int item_production_comments_avatar_iv = 2131231021;
    public static final int item_production_comments_time_tv = 2131231022;
    public static final int item_production_comments_tv = 2131231023;
    public static final int item_production_comments_user_name_tv = 2131231024;
    public static final int item_touch_helper_previous_elevation = 2131231025;
    public static final int item_user_manual_cancel_tv = 2131231026;
    public static final int item_user_manual_control_layout = 2131231027;
    public static final int item_user_manual_delete_tv = 2131231028;
    public static final int item_user_manual_download_iv = 2131231029;
    public static final int item_user_manual_guideline = 2131231030;
    public static final int item_user_manual_layout = 2131231031;
    public static final int item_user_manual_roundProgressBar = 2131231032;
    public static final int item_user_manual_roundProgressBar_layout = 2131231033;
    public static final int item_user_manual_time_tv = 2131231034;
    public static final int item_user_manual_title_tv = 2131231035;
    public static final int item_video_academy_cover_iv = 2131231036;
    public static final int item_video_academy_play_iv = 2131231037;
    public static final int item_video_academy_title_tv = 2131231038;
    public static final int left = 2131231044;
    public static final int line1 = 2131231049;
    public static final int line3 = 2131231050;
    public static final int listMode = 2131231051;
    public static final int list_item = 2131231052;
    /**
     * Blank final, assigned 2131231054 in the static block, just after the constant 2131231052 for
     * list_item.
     */
    public static final int ll_progress;
    public static final int loading = 2131231055;
    public static final int message = 2131231074;
    /**
     * Blank final; the static block gives it 2131231075, one more than the constant message
     * (2131231074).
     */
    public static final int message_tv;
    public static final int multiply = 2131231079;
    public static final int network_error_layout = 2131231080;
    /**
     * Blank final, assigned 2131231081 in the static block, right after network_error_layout
     * (2131231080).
     */
    public static final int network_error_reload_tv;
    public static final int none = 2131231089;
    public static final int normal = 2131231090;
    public static final int notification_background = 2131231091;
    public static final int notification_main_column = 2131231092;
    public static final int notification_main_column_container = 2131231093;
    /**
     * Blank final, assigned 2131231094 in the static block.
     */
    public static final int number_progress_bar;
    public static final int off = 2131231098;
    public static final int on = 2131231101;
    public static final int packed = 2131231102;
    public static final int parent = 2131231105;
    public static final int parentPanel = 2131231106;
    public static final int percent = 2131231108;
    public static final int progress_bar = 2131231130;
    public static final int progress_circular = 2131231131;
    public static final int progress_horizontal = 2131231133;
    public static final int radio = 2131231138;
    public static final int right = 2131231146;
    public static final int right_icon = 2131231147;
    public static final int right_side = 2131231151;
    public static final int screen = 2131231157;
    public static final int scrollIndicatorDown = 2131231158;
    public static final int scrollIndicatorUp = 2131231159;
    public static final int scrollView = 2131231160;
    public static final int search_badge = 2131231161;
    public static final int search_bar = 2131231162;
    public static final int search_button = 2131231163;
    public static final int search_close_btn = 2131231164;
    public static final int search_edit_frame = 2131231165;
    public static final int search_go_btn = 2131231166;
    public static final int search_mag_icon = 2131231167;
    public static final int search_plate = 2131231168;
    public static final int search_src_text = 2131231169;
    public static final int search_voice_btn = 2131231170;
    public static final int select_dialog_listview = 2131231172;
    /**
     * setting_left_tv and setting_right_tv are blank finals, set to 2131231181 and 2131231182 in
     * the static block.
     */
    public static final int setting_left_tv;
    public static final int setting_right_tv;
    public static final int shortcut = 2131231186;
    public static final int spacer = 2131231192;
    public static final int split_action_bar = 2131231195;
    public static final int spread = 2131231196;
    public static final int spread_inside = 2131231197;
    public static final int src_atop = 2131231198;
    public static final int src_in = 2131231199;
    public static final int src_over = 2131231200;
    public static final int start = 2131231202;
    public static final int submenuarrow = 2131231203;
    public static final int submit_area = 2131231204;
    public static final int swipe_content = 2131231206;
    public static final int swipe_left = 2131231207;
    public static final int swipe_right = 2131231208;
    public static final int tabMode = 2131231209;
    /**
     * The tag_ names hold contiguous values from 2131231210 to 2131231217 and are ordinary
     * compile-time constants.
     */
    public static final int tag_accessibility_actions = 2131231210;
    public static final int tag_accessibility_clickable_spans = 2131231211;
    public static final int tag_accessibility_heading = 2131231212;
    public static final int tag_accessibility_pane_title = 2131231213;
    public static final int tag_screen_reader_focusable = 2131231214;
    public static final int tag_transition_group = 2131231215;
    public static final int tag_unhandled_key_event_manager = 2131231216;
    public static final int tag_unhandled_key_listeners = 2131231217;
    public static final int text = 2131231224;
    public static final int text2 = 2131231225;
    public static final int textSpacerNoButtons = 2131231226;
    public static final int textSpacerNoTitle = 2131231227;
    public static final int time = 2131231231;
    public static final int title = 2131231238;
    public static final int titleDividerNoCustom = 2131231239;
    /**
     * Blank final; the static block gives it 2131231240, between titleDividerNoCustom (2131231239)
     * and title_template (2131231241). It is a separate field from title (2131231238).
     */
    public static final int title_id;
    public static final int title_template = 2131231241;
    /**
     * toolbar and toolbar_title_tv are blank finals, set to 2131231242 and 2131231243 in the
     * static block. So a switch on a view number cannot name either of them as a case.
     */
    public static final int toolbar;
    public static final int toolbar_title_tv;
    public static final int top = 2131231244;
    public static final int topPanel = 2131231245;
    /**
     * Blank final, assigned 2131231251 in the static block.
     */
    public static final int tv_content;
    public static final int tv_load_more_message = 2131231252;
    public static final int unchecked = 2131231253;
    public static final int uniform = 2131231254;
    public static final int up = 2131231256;
    /**
     * The odd name is used as declared. Its value, 2131231394, leaves a wide gap after up
     * (2131231256) and before visible (2131231438).
     */
    public static final int view_setting_about_gten_divide = 2131231394;
    public static final int visible = 2131231438;
    public static final int wrap = 2131231453;
    public static final int wrap_content = 2131231454;

    // Assigned here so these are not compile-time constants
    static {
        // Java requires each blank static final to be assigned exactly once before the block ends.
        // Dropping or repeating a line here is a compile error. The block runs once, when the
        // class is first initialized, so later reads always see these values.
        convertView_id = 2131230853;
        dialog_loading_layout = 2131230867;
        dialog_msg_tv = 2131230868;
        divide_view = 2131230875;
        ll_progress = 2131231054;
        message_tv = 2131231075;
        network_error_reload_tv = 2131231081;
        number_progress_bar = 2131231094;
        setting_left_tv = 2131231181;
        setting_right_tv = 2131231182;
        title_id = 2131231240;
        toolbar = 2131231242;
        toolbar_title_tv = 2131231243;
        // Last of the fourteen assignments; it must stay in the block for tv_content to compile.
        tv_content = 2131231251;
    }
}
