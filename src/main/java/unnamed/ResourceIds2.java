/*
 * Holds a flat table of named int identifiers, each one a public static final field of a single
 * final class, which other code reads by name. Most fields get their value from an initializer, so
 * they are compile-time constants that javac copies into every class that reads them. The rest are
 * blank finals that the static block assigns once, so they are read at run time and only after
 * this class has been initialized. Values rise with declaration order, and the static block fills
 * the gaps that the initialized fields leave.
 */
package unnamed;

/**
 * Declared final and holding only static members, so it serves as a namespace: code reads fields
 * directly, as in ResourceIds2.action_bar, and never needs an instance.
 */
public final class ResourceIds2 {
    /**
     * Names sort in ASCII order with capitals first, which is why FILL and Translate come before
     * the lowercase names. Values rise from 2131230722 here to 2131230732 at Translate but skip
     * 2131230723, 2131230726 and others, so no id can be worked out from a neighbour's.
     */
    public static final int FILL = 2131230722;
    public static final int FixedBehind = 2131230724;
    public static final int FixedFront = 2131230725;
    public static final int MatchLayout = 2131230727;
    public static final int STROKE = 2131230729;
    public static final int Scale = 2131230731;
    public static final int Translate = 2131230732;
    /**
     * Comes at 2131230736, right before the numbered actions start at 2131230737; no field here
     * holds 2131230733 to 2131230735, the values after Translate.
     */
    public static final int accessibility_action_clickable_span = 2131230736;
    /**
     * The numbered actions follow string order, not numeric order: _0 is 2131230737, _1 is
     * 2131230738, _10 is 2131230739, and _2 does not come until 2131230749. Code that maps an
     * action index to its id must name each field; adding 2 to the _0 value gives 2131230739,
     * which is _10's id.
     */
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
    /**
     * String order starts the single digits again after _19: _2 takes 2131230749 and _20 takes the
     * next value, 2131230750.
     */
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
     * The action_bar group through activity_chooser_view_content runs with no gaps: nineteen
     * fields from 2131230769 to 2131230787, each one higher than the last.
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
    /**
     * The jump from 2131230787 to 2131230796 means no field in this class holds the eight values
     * in between, so a lookup built from these fields will not match them.
     */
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
    public static final int convertView_id = 2131230853;
    public static final int custom = 2131230856;
    public static final int customPanel = 2131230857;
    public static final int decor_content_parent = 2131230864;
    public static final int default_activity_button = 2131230865;
    public static final int dialog_button = 2131230866;
    public static final int dialog_loading_layout = 2131230867;
    public static final int dialog_msg_tv = 2131230868;
    /**
     * First of the blank finals. With no initializer, Java requires exactly one assignment in the
     * static block or compilation fails. Its value, 2131230869, falls between dialog_msg_tv's
     * 2131230868 and dialog_progressbar's 2131230871. Because it is not a constant expression, it
     * cannot be a case label in a switch, and a reader gets its value at run time rather than a
     * copy fixed at compile time.
     */
    public static final int dialog_post_production_bottom_menu_cancel_tv;
    public static final int dialog_post_production_bottom_menu_post_production_tv;
    public static final int dialog_progressbar = 2131230871;
    public static final int divide_view = 2131230875;
    public static final int edit_query = 2131230878;
    public static final int end = 2131230880;
    public static final int expand_activities_button = 2131230888;
    public static final int expanded_menu = 2131230889;
    public static final int forever = 2131230913;
    public static final int glide_custom_view_target_tag = 2131230925;
    public static final int gone = 2131230927;
    public static final int group_divider = 2131230934;
    public static final int guideline = 2131230936;
    /**
     * The my-homepage header mixes both kinds of field: all_production_iv and _tv are constants at
     * 2131230937 and 2131230938, while collection_tv gets 2131230939 from the static block.
     * Whether a field is a constant depends only on whether it has an initializer, not on its
     * value.
     */
    public static final int header_view_my_homepage_all_production_iv = 2131230937;
    public static final int header_view_my_homepage_all_production_tv = 2131230938;
    public static final int header_view_my_homepage_collection_tv;
    public static final int header_view_my_homepage_divide_view = 2131230940;
    public static final int header_view_my_homepage_fans_tv;
    public static final int header_view_my_homepage_focus_tv;
    public static final int header_view_my_homepage_group;
    public static final int header_view_my_homepage_production_tv;
    /**
     * The user-homepage group interleaves the two kinds value by value: 2131230945 and 2131230946
     * are constants, the avatar gets 2131230947 from the static block, and the background is a
     * constant at 2131230948.
     */
    public static final int header_view_user_homepage_all_production_iv = 2131230945;
    public static final int header_view_user_homepage_all_production_tv = 2131230946;
    public static final int header_view_user_homepage_avatar_iv;
    public static final int header_view_user_homepage_bg_iv = 2131230948;
    /**
     * The fans, focus and production rows each have a bg, a tv and an underline field. All are
     * blank finals given consecutive values from 2131230949 to 2131230958, with the group field at
     * 2131230955 between the focus and production rows.
     */
    public static final int header_view_user_homepage_fans_bg;
    public static final int header_view_user_homepage_fans_tv;
    public static final int header_view_user_homepage_fans_underline;
    public static final int header_view_user_homepage_focus_bg;
    public static final int header_view_user_homepage_focus_tv;
    public static final int header_view_user_homepage_focus_underline;
    public static final int header_view_user_homepage_group;
    public static final int header_view_user_homepage_production_bg;
    public static final int header_view_user_homepage_production_tv;
    public static final int header_view_user_homepage_production_underline;
    public static final int header_view_user_homepage_user_name_tv;
    /**
     * Constant fields resume here at 2131230963, after the user-name field's 2131230959; no field
     * in this class holds the three values in between.
     */
    public static final int home = 2131230963;
    public static final int icon = 2131230966;
    public static final int icon_group = 2131230967;
    public static final int image = 2131230970;
    public static final int imageView = 2131230971;
    /**
     * imageView numbering shows the same string order: imageView10 and imageView11 take 2131230972
     * and 2131230973, before imageView2 at 2131230974, and imageView9 ends the run at 2131230981.
     */
    public static final int imageView10 = 2131230972;
    public static final int imageView11 = 2131230973;
    public static final int imageView2 = 2131230974;
    public static final int imageView3 = 2131230975;
    public static final int imageView4 = 2131230976;
    public static final int imageView5 = 2131230977;
    public static final int imageView6 = 2131230978;
    public static final int imageView7 = 2131230979;
    public static final int imageView8 = 2131230980;
    public static final int imageView9 = 2131230981;
    public static final int info = 2131230987;
    public static final int invisible = 2131230992;
    public static final int italic = 2131230993;
    /**
     * The eighteen fields from item_about_app through item_language are all blank finals. Their
     * static-block values run from 2131230994 to 2131231011 with no gap, starting right after
     * italic's 2131230993.
     */
    public static final int item_about_app_contract_info_tv;
    public static final int item_about_app_layout;
    public static final int item_about_app_title_tv;
    public static final int item_discover_avatar_iv;
    public static final int item_discover_collect_num_tv;
    public static final int item_discover_comments_iv;
    public static final int item_discover_comments_num_tv;
    public static final int item_discover_is_collection_iv;
    public static final int item_discover_is_follow_tv;
    public static final int item_discover_is_like_iv;
    public static final int item_discover_like_num_tv;
    public static final int item_discover_production_iv;
    public static final int item_discover_user_name_tv;
    public static final int item_fans_and_focus_iv;
    public static final int item_fans_and_focus_name_tv;
    public static final int item_fans_and_focus_state_tv;
    public static final int item_language_selected_iv;
    public static final int item_language_tv;
    /**
     * The item_local_media fields are constants from 2131231012 to 2131231017, so a switch can use
     * them as case labels, unlike the item_discover fields above.
     */
    public static final int item_local_media_group = 2131231012;
    public static final int item_local_media_iv = 2131231013;
    public static final int item_local_media_play_iv = 2131231014;
    public static final int item_local_media_play_time_layout = 2131231015;
    public static final int item_local_media_play_time_tv = 2131231016;
    public static final int item_local_media_time_tv = 2131231017;
    public static final int item_my_production_delete_iv;
    public static final int item_my_production_iv;
    public static final int item_my_production_time_tv;
    public static final int item_production_comments_avatar_iv;
    public static final int item_production_comments_time_tv;
    public static final int item_production_comments_tv;
    public static final int item_production_comments_user_name_tv;
    /**
     * This constant at 2131231025 sits between the production-comments fields, which end at
     * 2131231024, and the user-manual fields, which start at 2131231026; blank and initialized
     * fields share one rising sequence.
     */
    public static final int item_touch_helper_previous_elevation = 2131231025;
    public static final int item_user_manual_cancel_tv;
    public static final int item_user_manual_control_layout;
    public static final int item_user_manual_delete_tv;
    public static final int item_user_manual_download_iv;
    /**
     * The only field in the user-manual block with an initializer, 2131231030. Its blank-final
     * neighbours get 2131231029 before it and 2131231031 after it from the static block.
     */
    public static final int item_user_manual_guideline = 2131231030;
    public static final int item_user_manual_layout;
    public static final int item_user_manual_roundProgressBar;
    public static final int item_user_manual_roundProgressBar_layout;
    public static final int item_user_manual_time_tv;
    public static final int item_user_manual_title_tv;
    public static final int item_video_academy_cover_iv;
    /**
     * The same split appears in the video-academy item: play_iv is a constant at 2131231037,
     * between cover_iv's 2131231036 and title_tv's 2131231038, both of which the static block
     * sets.
     */
    public static final int item_video_academy_play_iv = 2131231037;
    public static final int item_video_academy_title_tv;
    /**
     * Assigned 2131231040 and followed by left at 2131231044; no field here holds 2131231039 or
     * 2131231041 to 2131231043.
     */
    public static final int language_lv;
    public static final int left = 2131231044;
    public static final int line1 = 2131231049;
    public static final int line3 = 2131231050;
    public static final int listMode = 2131231051;
    public static final int list_item = 2131231052;
    public static final int ll_progress = 2131231054;
    public static final int loading = 2131231055;
    public static final int message = 2131231074;
    public static final int message_tv = 2131231075;
    public static final int multiply = 2131231079;
    public static final int network_error_layout = 2131231080;
    public static final int network_error_reload_tv = 2131231081;
    public static final int none = 2131231089;
    public static final int normal = 2131231090;
    public static final int notification_background = 2131231091;
    public static final int notification_main_column = 2131231092;
    public static final int notification_main_column_container = 2131231093;
    public static final int number_progress_bar = 2131231094;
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
     * Two consecutive constants, 2131231181 and 2131231182, unlike the view_setting fields further
     * down, which mix constants with static-block values.
     */
    public static final int setting_left_tv = 2131231181;
    public static final int setting_right_tv = 2131231182;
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
     * The tag_ fields are eight consecutive constants, 2131231210 to 2131231217. Because their
     * values are fixed at compile time, a class that reads them keeps the numbers it was built
     * with until it is recompiled, even if this file changes.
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
    public static final int textView2 = 2131231229;
    public static final int time = 2131231231;
    public static final int title = 2131231238;
    public static final int titleDividerNoCustom = 2131231239;
    public static final int title_id = 2131231240;
    public static final int title_template = 2131231241;
    public static final int toolbar = 2131231242;
    public static final int toolbar_title_tv = 2131231243;
    public static final int top = 2131231244;
    public static final int topPanel = 2131231245;
    public static final int tv_content = 2131231251;
    public static final int tv_load_more_message = 2131231252;
    public static final int unchecked = 2131231253;
    public static final int uniform = 2131231254;
    public static final int up = 2131231256;
    /**
     * After up at 2131231256, the next value in the class is this field's 2131231294, so the 37
     * values in between belong to no field here.
     */
    public static final int view_about_app_recyclerView;
    public static final int view_about_app_version;
    public static final int view_about_app_version_title_tv = 2131231296;
    public static final int view_discover_divide_view = 2131231297;
    public static final int view_discover_focus_production_tv;
    public static final int view_discover_newest_production_tv;
    public static final int view_discover_post_production_iv;
    public static final int view_discover_recommended_production_tv;
    public static final int view_discover_recyclerView;
    public static final int view_discover_refreshLayout;
    /**
     * Each feedback input pairs an et field set in the static block with a tv field that has an
     * initializer: buy_platform at 2131231304 and 2131231305, feedback at 2131231307 and
     * 2131231308, order_no at 2131231309 and 2131231310, with commit_tv at 2131231306 between
     * them.
     */
    public static final int view_feedback_buy_platform_et;
    public static final int view_feedback_buy_platform_tv = 2131231305;
    public static final int view_feedback_commit_tv;
    public static final int view_feedback_feedback_et;
    public static final int view_feedback_feedback_tv = 2131231308;
    public static final int view_feedback_order_no_et;
    public static final int view_feedback_order_no_tv = 2131231310;
    /**
     * The four launch fields are blank finals with consecutive values from 2131231311 to
     * 2131231314, assigned in the order they are declared.
     */
    public static final int view_launch_sign_in_bt;
    public static final int view_launch_sign_up_bt;
    public static final int view_launch_skip_bt;
    public static final int view_launch_test_bt;
    public static final int view_me_avatar_iv;
    public static final int view_me_bg_iv = 2131231316;
    public static final int view_me_collection_num_tv;
    public static final int view_me_collection_tv;
    public static final int view_me_divide_view1 = 2131231319;
    public static final int view_me_divide_view2 = 2131231320;
    public static final int view_me_divide_view3 = 2131231321;
    public static final int view_me_fans_num_tv;
    public static final int view_me_fans_tv;
    /**
     * Each me-screen row has the same layout: arrows_iv, bg and iv are constants in sequence, and
     * the row's tv is a blank final with the next value. Examples are faq at 2131231324 to
     * 2131231327 and setting at 2131231337 to 2131231340.
     */
    public static final int view_me_faq_arrows_iv = 2131231324;
    public static final int view_me_faq_bg = 2131231325;
    public static final int view_me_faq_iv = 2131231326;
    public static final int view_me_faq_tv;
    public static final int view_me_follow_num_tv;
    public static final int view_me_follow_tv;
    public static final int view_me_group = 2131231330;
    public static final int view_me_instruction_book_arrows_iv = 2131231331;
    public static final int view_me_instruction_book_bg = 2131231332;
    public static final int view_me_instruction_book_iv = 2131231333;
    public static final int view_me_instruction_book_tv;
    public static final int view_me_production_num_tv;
    public static final int view_me_production_tv;
    public static final int view_me_setting_arrows_iv = 2131231337;
    public static final int view_me_setting_bg = 2131231338;
    public static final int view_me_setting_iv = 2131231339;
    public static final int view_me_setting_tv;
    public static final int view_me_user_name_tv;
    public static final int view_me_video_academy_arrows_iv = 2131231342;
    public static final int view_me_video_academy_bg = 2131231343;
    public static final int view_me_video_academy_iv = 2131231344;
    public static final int view_me_video_academy_tv;
    /**
     * The barrier at 2131231350 starts the modify-password group; no field holds the four values
     * after video_academy_tv's 2131231345.
     */
    public static final int view_modify_password_barrier = 2131231350;
    public static final int view_modify_password_divide_view1 = 2131231351;
    public static final int view_modify_password_divide_view2 = 2131231352;
    public static final int view_modify_password_new_password_et;
    public static final int view_modify_password_new_password_tv = 2131231354;
    public static final int view_modify_password_old_password_et;
    public static final int view_modify_password_old_password_tv = 2131231356;
    public static final int view_modify_user_info_avatar_bg = 2131231357;
    public static final int view_modify_user_info_avatar_iv;
    public static final int view_modify_user_info_avatar_tv = 2131231359;
    public static final int view_modify_user_info_divide1 = 2131231360;
    public static final int view_modify_user_info_divide2 = 2131231361;
    public static final int view_modify_user_info_divide3 = 2131231362;
    public static final int view_modify_user_info_done_tv;
    public static final int view_modify_user_info_name_bg = 2131231364;
    public static final int view_modify_user_info_name_et;
    public static final int view_modify_user_info_name_tv = 2131231366;
    public static final int view_modify_user_info_sex_bg = 2131231367;
    public static final int view_modify_user_info_sex_spinner;
    public static final int view_modify_user_info_sex_tv = 2131231369;
    public static final int view_my_homepage_recyclerView;
    public static final int view_my_homepage_refreshLayout;
    public static final int view_production_comments_editText_bg = 2131231372;
    public static final int view_production_comments_et;
    public static final int view_production_comments_recyclerView;
    public static final int view_production_comments_refreshLayout;
    public static final int view_production_comments_send_tv;
    public static final int view_publish_production_description_et;
    public static final int view_publish_production_iv;
    public static final int view_publish_production_publish_tv;
    public static final int view_reset_password_input_captcha_bg = 2131231380;
    public static final int view_reset_password_input_captcha_et;
    public static final int view_reset_password_input_email_bg = 2131231382;
    public static final int view_reset_password_input_email_et;
    public static final int view_reset_password_input_new_password_bg = 2131231384;
    public static final int view_reset_password_input_new_password_et;
    public static final int view_reset_password_request_captcha_tv;
    public static final int view_reset_password_tv;
    public static final int view_set_password_confirm_password_bg = 2131231388;
    public static final int view_set_password_confirm_password_et;
    public static final int view_set_password_confirm_tv;
    public static final int view_set_password_input_password_bg = 2131231391;
    public static final int view_set_password_input_password_et;
    /**
     * The setting rows pair a constant arrows_iv and divide with a blank-final tv, as in
     * about_gten at 2131231393, 2131231394 and 2131231395. Where a row also has a group, as
     * feedback does at 2131231402, the tv moves to the next value, 2131231403.
     */
    public static final int view_setting_about_gten_arrows_iv = 2131231393;
    public static final int view_setting_about_gten_divide = 2131231394;
    public static final int view_setting_about_gten_tv;
    public static final int view_setting_base_line = 2131231396;
    public static final int view_setting_check_for_updates_arrows_iv = 2131231397;
    public static final int view_setting_check_for_updates_divide = 2131231398;
    public static final int view_setting_check_for_updates_tv;
    public static final int view_setting_feedback_arrows_iv = 2131231400;
    public static final int view_setting_feedback_divide = 2131231401;
    public static final int view_setting_feedback_group = 2131231402;
    public static final int view_setting_feedback_tv;
    public static final int view_setting_language_arrows_iv = 2131231404;
    public static final int view_setting_language_divide = 2131231405;
    public static final int view_setting_language_tv;
    public static final int view_setting_modify_password_group = 2131231407;
    public static final int view_setting_modify_password_iv = 2131231408;
    public static final int view_setting_modify_password_tv;
    public static final int view_setting_rate_us_arrows_iv = 2131231410;
    public static final int view_setting_rate_us_divide = 2131231411;
    public static final int view_setting_rate_us_tv;
    public static final int view_setting_sign_out_tv;
    /**
     * On sign-in, the background and launcher icon are constants and the remaining fields are
     * blank finals. Once the static block has run, the values form one unbroken run from
     * 2131231414 to 2131231422.
     */
    public static final int view_sign_in_bg_iv = 2131231414;
    public static final int view_sign_in_forget_password_bt;
    public static final int view_sign_in_input_email_bg = 2131231416;
    public static final int view_sign_in_input_email_et;
    public static final int view_sign_in_input_password_bg = 2131231418;
    public static final int view_sign_in_input_password_et;
    public static final int view_sign_in_launcher_iv = 2131231420;
    public static final int view_sign_in_signing_up_bt;
    public static final int view_sign_in_tv;
    public static final int view_sign_up_input_captcha_bg = 2131231423;
    public static final int view_sign_up_input_captcha_et;
    public static final int view_sign_up_input_email_bg = 2131231425;
    public static final int view_sign_up_input_email_et;
    public static final int view_sign_up_next_tv;
    public static final int view_sign_up_request_captcha_tv;
    public static final int view_test_input_email_bg = 2131231429;
    public static final int view_test_input_email_et;
    public static final int view_user_homepage_recyclerView;
    public static final int view_user_homepage_refreshLayout;
    /**
     * The field is declared with a double underscore, and every reference, including its
     * assignment of 2131231433 in the static block, must use exactly that spelling.
     */
    public static final int view_user_manual__recyclerView;
    public static final int view_user_manual_load_data_tv;
    public static final int view_user_manual_refreshLayout;
    public static final int view_video_academy_recyclerView;
    public static final int view_video_academy_refreshLayout;
    /**
     * Comes right after video_academy_refreshLayout's 2131231437; wrap then jumps to 2131231453,
     * so this class holds none of the fourteen values in between.
     */
    public static final int visible = 2131231438;
    public static final int wrap = 2131231453;
    public static final int wrap_content = 2131231454;

    static {
        // Runs once, when the class is first initialized, which the first read of any blank final
        // here triggers. Reads of the initialized fields are inlined by javac and do not trigger
        // it. Each statement must assign a field declared without an initializer, and no field may
        // be assigned twice, or compilation fails; the order of statements does not change any
        // result, because no assignment reads another field.
        dialog_post_production_bottom_menu_cancel_tv = 2131230869;
        dialog_post_production_bottom_menu_post_production_tv = 2131230870;
        header_view_my_homepage_collection_tv = 2131230939;
        header_view_my_homepage_fans_tv = 2131230941;
        header_view_my_homepage_focus_tv = 2131230942;
        header_view_my_homepage_group = 2131230943;
        header_view_my_homepage_production_tv = 2131230944;
        header_view_user_homepage_avatar_iv = 2131230947;
        header_view_user_homepage_fans_bg = 2131230949;
        header_view_user_homepage_fans_tv = 2131230950;
        header_view_user_homepage_fans_underline = 2131230951;
        header_view_user_homepage_focus_bg = 2131230952;
        header_view_user_homepage_focus_tv = 2131230953;
        header_view_user_homepage_focus_underline = 2131230954;
        header_view_user_homepage_group = 2131230955;
        header_view_user_homepage_production_bg = 2131230956;
        header_view_user_homepage_production_tv = 2131230957;
        header_view_user_homepage_production_underline = 2131230958;
        header_view_user_homepage_user_name_tv = 2131230959;
        // Starts the item assignments just after italic's constant 2131230993; the item fields
        // then take one value each up to item_language_tv at 2131231011.
        item_about_app_contract_info_tv = 2131230994;
        item_about_app_layout = 2131230995;
        item_about_app_title_tv = 2131230996;
        item_discover_avatar_iv = 2131230997;
        item_discover_collect_num_tv = 2131230998;
        item_discover_comments_iv = 2131230999;
        item_discover_comments_num_tv = 2131231000;
        item_discover_is_collection_iv = 2131231001;
        item_discover_is_follow_tv = 2131231002;
        item_discover_is_like_iv = 2131231003;
        item_discover_like_num_tv = 2131231004;
        item_discover_production_iv = 2131231005;
        item_discover_user_name_tv = 2131231006;
        item_fans_and_focus_iv = 2131231007;
        item_fans_and_focus_name_tv = 2131231008;
        item_fans_and_focus_state_tv = 2131231009;
        item_language_selected_iv = 2131231010;
        item_language_tv = 2131231011;
        // The values 2131231012 to 2131231017 do not appear here because the item_local_media
        // constants hold them; assignments resume at 2131231018.
        item_my_production_delete_iv = 2131231018;
        item_my_production_iv = 2131231019;
        item_my_production_time_tv = 2131231020;
        item_production_comments_avatar_iv = 2131231021;
        item_production_comments_time_tv = 2131231022;
        item_production_comments_tv = 2131231023;
        item_production_comments_user_name_tv = 2131231024;
        item_user_manual_cancel_tv = 2131231026;
        item_user_manual_control_layout = 2131231027;
        item_user_manual_delete_tv = 2131231028;
        item_user_manual_download_iv = 2131231029;
        item_user_manual_layout = 2131231031;
        item_user_manual_roundProgressBar = 2131231032;
        item_user_manual_roundProgressBar_layout = 2131231033;
        item_user_manual_time_tv = 2131231034;
        item_user_manual_title_tv = 2131231035;
        item_video_academy_cover_iv = 2131231036;
        item_video_academy_title_tv = 2131231038;
        language_lv = 2131231040;
        // The view_ assignments begin at 2131231294, and each fills a gap left by the declared
        // constants, as view_about_app_version does at 2131231295, just before the constant
        // version title at 2131231296.
        view_about_app_recyclerView = 2131231294;
        view_about_app_version = 2131231295;
        view_discover_focus_production_tv = 2131231298;
        view_discover_newest_production_tv = 2131231299;
        view_discover_post_production_iv = 2131231300;
        view_discover_recommended_production_tv = 2131231301;
        view_discover_recyclerView = 2131231302;
        view_discover_refreshLayout = 2131231303;
        view_feedback_buy_platform_et = 2131231304;
        view_feedback_commit_tv = 2131231306;
        view_feedback_feedback_et = 2131231307;
        view_feedback_order_no_et = 2131231309;
        view_launch_sign_in_bt = 2131231311;
        view_launch_sign_up_bt = 2131231312;
        view_launch_skip_bt = 2131231313;
        view_launch_test_bt = 2131231314;
        view_me_avatar_iv = 2131231315;
        view_me_collection_num_tv = 2131231317;
        view_me_collection_tv = 2131231318;
        view_me_fans_num_tv = 2131231322;
        view_me_fans_tv = 2131231323;
        view_me_faq_tv = 2131231327;
        view_me_follow_num_tv = 2131231328;
        view_me_follow_tv = 2131231329;
        view_me_instruction_book_tv = 2131231334;
        view_me_production_num_tv = 2131231335;
        view_me_production_tv = 2131231336;
        view_me_setting_tv = 2131231340;
        view_me_user_name_tv = 2131231341;
        view_me_video_academy_tv = 2131231345;
        // Takes 2131231353, between the constant divide_view2 at 2131231352 and new_password_tv at
        // 2131231354, so both password rows put their et value just before their tv value.
        view_modify_password_new_password_et = 2131231353;
        view_modify_password_old_password_et = 2131231355;
        view_modify_user_info_avatar_iv = 2131231358;
        view_modify_user_info_done_tv = 2131231363;
        view_modify_user_info_name_et = 2131231365;
        view_modify_user_info_sex_spinner = 2131231368;
        view_my_homepage_recyclerView = 2131231370;
        view_my_homepage_refreshLayout = 2131231371;
        view_production_comments_et = 2131231373;
        view_production_comments_recyclerView = 2131231374;
        view_production_comments_refreshLayout = 2131231375;
        view_production_comments_send_tv = 2131231376;
        view_publish_production_description_et = 2131231377;
        view_publish_production_iv = 2131231378;
        view_publish_production_publish_tv = 2131231379;
        view_reset_password_input_captcha_et = 2131231381;
        view_reset_password_input_email_et = 2131231383;
        view_reset_password_input_new_password_et = 2131231385;
        view_reset_password_request_captcha_tv = 2131231386;
        view_reset_password_tv = 2131231387;
        view_set_password_confirm_password_et = 2131231389;
        view_set_password_confirm_tv = 2131231390;
        view_set_password_input_password_et = 2131231392;
        view_setting_about_gten_tv = 2131231395;
        view_setting_check_for_updates_tv = 2131231399;
        view_setting_feedback_tv = 2131231403;
        view_setting_language_tv = 2131231406;
        view_setting_modify_password_tv = 2131231409;
        view_setting_rate_us_tv = 2131231412;
        view_setting_sign_out_tv = 2131231413;
        view_sign_in_forget_password_bt = 2131231415;
        view_sign_in_input_email_et = 2131231417;
        view_sign_in_input_password_et = 2131231419;
        view_sign_in_signing_up_bt = 2131231421;
        view_sign_in_tv = 2131231422;
        view_sign_up_input_captcha_et = 2131231424;
        view_sign_up_input_email_et = 2131231426;
        view_sign_up_next_tv = 2131231427;
        view_sign_up_request_captcha_tv = 2131231428;
        view_test_input_email_et = 2131231430;
        view_user_homepage_recyclerView = 2131231431;
        view_user_homepage_refreshLayout = 2131231432;
        // Assigned under the same double-underscore spelling it is declared with. Renaming only
        // one side breaks compilation: the assignment would name a field that does not exist, and
        // the declared blank final would be left unassigned.
        view_user_manual__recyclerView = 2131231433;
        view_user_manual_load_data_tv = 2131231434;
        view_user_manual_refreshLayout = 2131231435;
        view_video_academy_recyclerView = 2131231436;
        // The last assignment, 2131231437, is one below visible's constant 2131231438, so the
        // static-block values and the initialized values end in one rising run.
        view_video_academy_refreshLayout = 2131231437;
    }
}
