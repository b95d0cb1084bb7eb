/*
 * Holds 340 int constants that, per the class comment, are resource IDs. Their values rise
 * strictly in declaration order from 2131623936 to 2131624310, and 35 values in that span belong
 * to no constant. Callers read them as ResourceIds.name. Each is a static final int with a literal
 * initializer, so javac copies the value into every class that uses it instead of reading this
 * class at run time. A changed value therefore reaches only the classes recompiled afterward.
 */
package unnamed;

/**
 * 资源文件ID类
 */
public final class ResourceIds {
    /**
     * The 27 abc_ entries take the consecutive values 2131623936 through 2131623962, one apart in
     * declaration order. Because every constant here is a constant expression, each one can serve
     * as a switch case label, and no two share a value.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_menu_alt_shortcut_label = 2131623944;
    public static final int abc_menu_ctrl_shortcut_label = 2131623945;
    public static final int abc_menu_delete_shortcut_label = 2131623946;
    public static final int abc_menu_enter_shortcut_label = 2131623947;
    public static final int abc_menu_function_shortcut_label = 2131623948;
    public static final int abc_menu_meta_shortcut_label = 2131623949;
    public static final int abc_menu_shift_shortcut_label = 2131623950;
    public static final int abc_menu_space_shortcut_label = 2131623951;
    public static final int abc_menu_sym_shortcut_label = 2131623952;
    public static final int abc_prepend_shortcut_label = 2131623953;
    public static final int abc_search_hint = 2131623954;
    public static final int abc_searchview_description_clear = 2131623955;
    public static final int abc_searchview_description_query = 2131623956;
    public static final int abc_searchview_description_search = 2131623957;
    public static final int abc_searchview_description_submit = 2131623958;
    public static final int abc_searchview_description_voice = 2131623959;
    public static final int abc_shareactionprovider_share_with = 2131623960;
    public static final int abc_shareactionprovider_share_with_application = 2131623961;
    public static final int abc_toolbar_collapse_description = 2131623962;
    /**
     * about (2131623963) and about_gten (2131623964) are separate constants. The shared prefix
     * does not tie them together, so name the one needed instead of adding 1 to the other.
     */
    public static final int about = 2131623963;
    public static final int about_gten = 2131623964;
    public static final int advanced_settings = 2131623965;
    public static final int again_click_exit = 2131623966;
    public static final int air_version = 2131623967;
    public static final int altitude_mode = 2131623968;
    /**
     * altitude_mode is 2131623968 and app_name is 2131623970, so 2131623969 is held by no constant
     * here; stepping through the values by adding 1 reaches numbers with no name in this class.
     */
    public static final int app_name = 2131623970;
    public static final int app_version = 2131623971;
    /**
     * attitude_mode (2131623972) and altitude_mode (2131623968) differ by one letter but hold
     * different values, and since both are plain ints, swapping them still compiles.
     */
    public static final int attitude_mode = 2131623972;
    public static final int auto_mode = 2131623973;
    public static final int auto_return = 2131623974;
    public static final int battery_current = 2131623975;
    public static final int battery_information = 2131623976;
    public static final int battery_voltage = 2131623977;
    public static final int been_disconnected = 2131623978;
    public static final int beginner_mode = 2131623979;
    public static final int beginner_mode_description = 2131623980;
    /**
     * The four calibrate_ constants run from 2131623981 to 2131623984 in the order failed,
     * failed_notify, succeed, txt; pick success or failure by name, since the values carry no
     * meaning as offsets.
     */
    public static final int calibrate_failed = 2131623981;
    public static final int calibrate_failed_notify = 2131623982;
    public static final int calibrate_succeed = 2131623983;
    public static final int calibrate_txt = 2131623984;
    public static final int calibration_capion = 2131623985;
    /**
     * The six camera_ constants occupy 2131623986 through 2131623991; camera_disconnected here is
     * a different value from controller_camera_disconnected (2131624031) and
     * drone_camera_disconnected (2131624054).
     */
    public static final int camera_busy = 2131623986;
    public static final int camera_can_set = 2131623987;
    public static final int camera_disconnected = 2131623988;
    public static final int camera_not_work = 2131623989;
    public static final int camera_settings = 2131623990;
    public static final int camera_settings_left = 2131623991;
    public static final int cancel = 2131623992;
    public static final int cancel_landing = 2131623993;
    /**
     * cancel_landing is 2131623993 and cannot_open_route is 2131623996, leaving 2131623994 and
     * 2131623995 without a name in this class.
     */
    public static final int cannot_open_route = 2131623996;
    /**
     * check_for_updates (2131623997) and its three suffixed forms error, loading and success
     * (2131623998 to 2131624000) are four independent values.
     */
    public static final int check_for_updates = 2131623997;
    public static final int check_for_updates_error = 2131623998;
    public static final int check_for_updates_loading = 2131623999;
    public static final int check_for_updates_success = 2131624000;
    public static final int circle_mode = 2131624001;
    public static final int clear_data = 2131624002;
    public static final int click_set = 2131624003;
    public static final int code_matching = 2131624004;
    /**
     * The widest jump in the list: code_matching is 2131624004 and compass_calibrate is
     * 2131624023, so the 18 values 2131624005 through 2131624022 have no constant here.
     */
    public static final int compass_calibrate = 2131624023;
    public static final int compass_calibration_video = 2131624024;
    public static final int confirm = 2131624025;
    public static final int confirm_password = 2131624026;
    public static final int connected = 2131624027;
    public static final int connecting = 2131624028;
    public static final int connection = 2131624029;
    public static final int connection_password = 2131624030;
    /**
     * The five controller_ constants run from 2131624031 to 2131624035; controller_disconnected
     * (2131624032) is distinct from both disconnected (2131624043) and drone_disconnected
     * (2131624055).
     */
    public static final int controller_camera_disconnected = 2131624031;
    public static final int controller_disconnected = 2131624032;
    public static final int controller_drone_disconnected = 2131624033;
    public static final int controller_setting = 2131624034;
    public static final int controller_setting_left = 2131624035;
    public static final int current_password = 2131624036;
    public static final int cycle_count = 2131624037;
    public static final int data_missing = 2131624038;
    public static final int data_update_complete = 2131624039;
    public static final int debug_mode = 2131624040;
    public static final int delete = 2131624041;
    public static final int developing = 2131624042;
    public static final int disconnected = 2131624043;
    public static final int distance_limits_triggered = 2131624044;
    public static final int district = 2131624045;
    public static final int done = 2131624046;
    /**
     * The four download_ entries are not contiguous: download_complete is 2131624048 and
     * download_progress is 2131624050, with 2131624049 unnamed.
     */
    public static final int download_cancelled = 2131624047;
    public static final int download_complete = 2131624048;
    public static final int download_progress = 2131624050;
    public static final int download_start = 2131624051;
    public static final int downloading_data = 2131624052;
    public static final int drift_flow_mode = 2131624053;
    public static final int drone_camera_disconnected = 2131624054;
    public static final int drone_disconnected = 2131624055;
    public static final int dual_channel = 2131624056;
    public static final int emergency_landing = 2131624057;
    /**
     * emergency_landing is 2131624057 and encryption_type is 2131624059, so 2131624058 is unnamed;
     * encryption_type, encryption_type_none and encryption_type_psk then take 2131624059,
     * 2131624060 and 2131624061.
     */
    public static final int encryption_type = 2131624059;
    public static final int encryption_type_none = 2131624060;
    public static final int encryption_type_psk = 2131624061;
    public static final int end_following = 2131624062;
    public static final int end_recording = 2131624063;
    public static final int enter_camera = 2131624064;
    public static final int enter_password = 2131624065;
    public static final int enter_password_again = 2131624066;
    public static final int europe = 2131624067;
    public static final int execute = 2131624068;
    public static final int execute_plans = 2131624069;
    /**
     * execute_plans is 2131624069 and faq is 2131624071, leaving 2131624070 without a constant.
     */
    public static final int faq = 2131624071;
    public static final int fault_landing = 2131624072;
    /**
     * fault_landing is 2131624072, so 2131624073 is unnamed. The six firmware_ constants that
     * follow are three check_error entries (2131624074 to 2131624076) and three trans_error
     * entries (2131624077 to 2131624079). A shared suffix does not mean a shared value:
     * firmware_check_error_io_except is 2131624074 but firmware_trans_error_io_except is
     * 2131624078.
     */
    public static final int firmware_check_error_io_except = 2131624074;
    public static final int firmware_check_error_is_running = 2131624075;
    public static final int firmware_check_error_newest_version = 2131624076;
    public static final int firmware_trans_error_file_except = 2131624077;
    public static final int firmware_trans_error_io_except = 2131624078;
    public static final int firmware_trans_error_is_running = 2131624079;
    public static final int flight_controller_version = 2131624080;
    public static final int flight_height = 2131624081;
    public static final int flight_mode = 2131624082;
    public static final int flight_restrictions = 2131624083;
    /**
     * The 23 fmu_ constants span 2131624084 to 2131624106: fmu_air_version first, then 12
     * fmu_control_ entries (2131624085 to 2131624096), then 10 fmu_error_ entries (2131624097 to
     * 2131624106). fmu_air_version differs from air_version, which is 2131623967.
     */
    public static final int fmu_air_version = 2131624084;
    public static final int fmu_control_alt_mode = 2131624085;
    public static final int fmu_control_arm = 2131624086;
    public static final int fmu_control_hold = 2131624087;
    public static final int fmu_control_pos_mode = 2131624088;
    public static final int fmu_control_record_video_start = 2131624089;
    public static final int fmu_control_record_video_stop = 2131624090;
    public static final int fmu_control_return = 2131624091;
    public static final int fmu_control_set_camera_mode = 2131624092;
    public static final int fmu_control_stab_mode = 2131624093;
    public static final int fmu_control_take_photo = 2131624094;
    public static final int fmu_control_takeoff_fail = 2131624095;
    public static final int fmu_control_unknown_event = 2131624096;
    public static final int fmu_error_alt_limit = 2131624097;
    public static final int fmu_error_distance_limit = 2131624098;
    public static final int fmu_error_fence_limit = 2131624099;
    public static final int fmu_error_gps_no_fix = 2131624100;
    public static final int fmu_error_low_battry = 2131624101;
    public static final int fmu_error_param_loss = 2131624102;
    public static final int fmu_error_rc_loss = 2131624103;
    public static final int fmu_error_sensor_calb = 2131624104;
    public static final int fmu_error_sensor_fault = 2131624105;
    public static final int fmu_error_sys_busy = 2131624106;
    public static final int follow_caution = 2131624107;
    public static final int follow_mode = 2131624108;
    public static final int following_distance = 2131624109;
    public static final int found_new_fmu_version = 2131624110;
    public static final int front_led = 2131624111;
    public static final int front_led_introduce = 2131624112;
    public static final int function_mode = 2131624113;
    public static final int general_settings = 2131624114;
    public static final int general_settings_left = 2131624115;
    public static final int go_to_set = 2131624116;
    public static final int gps_weak = 2131624117;
    public static final int ground_station = 2131624118;
    public static final int guided_mode = 2131624119;
    public static final int headless_mode = 2131624120;
    public static final int health = 2131624121;
    public static final int height_limits_triggered = 2131624122;
    /**
     * height_limits_triggered is 2131624122 and home is 2131624124, so 2131624123 has no constant.
     */
    public static final int home = 2131624124;
    public static final int home_not_update = 2131624125;
    public static final int home_update = 2131624126;
    public static final int hover = 2131624127;
    public static final int image_saved = 2131624128;
    public static final int images = 2131624129;
    public static final int imperial = 2131624130;
    public static final int input_value_maximum = 2131624131;
    public static final int input_value_minimum = 2131624132;
    public static final int install = 2131624133;
    public static final int install_flight_control = 2131624134;
    public static final int installation_progress = 2131624135;
    public static final int japanese_mode = 2131624136;
    public static final int know = 2131624137;
    public static final int landing = 2131624138;
    public static final int landing_mode = 2131624139;
    public static final int landing_point = 2131624140;
    /**
     * language (2131624141), language_auto (2131624142) and languages (2131624143) are three
     * distinct values; the single trailing s between language and languages selects a different
     * ID.
     */
    public static final int language = 2131624141;
    public static final int language_auto = 2131624142;
    public static final int languages = 2131624143;
    /**
     * languages is 2131624143 and length_stay is 2131624146, leaving 2131624144 and 2131624145
     * unnamed.
     */
    public static final int length_stay = 2131624146;
    public static final int level_calibrate = 2131624147;
    public static final int level_calibrate_ready = 2131624148;
    public static final int link_lost = 2131624149;
    public static final int loiter_mode = 2131624150;
    public static final int lost_back = 2131624151;
    public static final int lost_landing = 2131624152;
    public static final int low_power_drop = 2131624153;
    public static final int low_power_return = 2131624154;
    public static final int low_voltage = 2131624155;
    public static final int mac_null = 2131624156;
    public static final int manual = 2131624157;
    public static final int manual_mode = 2131624158;
    public static final int map_setting = 2131624159;
    public static final int maximum_altitude = 2131624160;
    public static final int maximum_flight_distance = 2131624161;
    public static final int maximum_flight_height = 2131624162;
    public static final int me = 2131624163;
    public static final int media = 2131624164;
    public static final int metric = 2131624165;
    public static final int minimum_flight_height = 2131624166;
    public static final int modify = 2131624167;
    public static final int modifying = 2131624168;
    /**
     * The four network_ constants are consecutive, 2131624169 through 2131624172.
     */
    public static final int network_error = 2131624169;
    public static final int network_unavailable = 2131624170;
    public static final int network_unavailable_desc = 2131624171;
    public static final int network_unavailable_reload = 2131624172;
    public static final int new_password = 2131624173;
    /**
     * new_password is 2131624173 and night_map is 2131624176, so 2131624174 and 2131624175 have no
     * constant.
     */
    public static final int night_map = 2131624176;
    public static final int no_capacity_sd = 2131624177;
    /**
     * no_fly_warning (2131624178) is followed by the three no_fly_zone_ entries close, not_updated
     * and open at 2131624179 to 2131624181.
     */
    public static final int no_fly_warning = 2131624178;
    public static final int no_fly_zone_close = 2131624179;
    public static final int no_fly_zone_not_updated = 2131624180;
    public static final int no_fly_zone_open = 2131624181;
    /**
     * no_sd_card (2131624183) sits alone between two unnamed values, 2131624182 and 2131624184.
     */
    public static final int no_sd_card = 2131624183;
    public static final int not_application = 2131624185;
    public static final int not_gps = 2131624186;
    public static final int not_lunch_application = 2131624187;
    public static final int not_market = 2131624188;
    public static final int note = 2131624189;
    public static final int obstacle_detection = 2131624190;
    public static final int offboard = 2131624191;
    public static final int one_key_return = 2131624192;
    public static final int open_usb_tethering = 2131624193;
    public static final int opened = 2131624194;
    public static final int optical_flow_mode = 2131624195;
    public static final int passwords_not_match = 2131624196;
    /**
     * The eight permission_ constants run from 2131624197 to 2131624204. The six
     * permission_notify_ ones among them take 2131624198 to 2131624203 in the order msg_1, msg_2,
     * msg_location, msg_phone, msg_storage, title.
     */
    public static final int permission_cancel = 2131624197;
    public static final int permission_notify_msg_1 = 2131624198;
    public static final int permission_notify_msg_2 = 2131624199;
    public static final int permission_notify_msg_location = 2131624200;
    public static final int permission_notify_msg_phone = 2131624201;
    public static final int permission_notify_msg_storage = 2131624202;
    public static final int permission_notify_title = 2131624203;
    public static final int permission_setting = 2131624204;
    public static final int photos_settings = 2131624205;
    public static final int please_wait = 2131624206;
    public static final int position_hold_mode = 2131624207;
    public static final int rate_us = 2131624208;
    public static final int recording_not_started = 2131624209;
    public static final int recording_settings = 2131624210;
    public static final int recording_started = 2131624211;
    /**
     * The five recycler_swipe_ constants are consecutive, 2131624212 through 2131624216.
     */
    public static final int recycler_swipe_click_load_more = 2131624212;
    public static final int recycler_swipe_data_empty = 2131624213;
    public static final int recycler_swipe_load_error = 2131624214;
    public static final int recycler_swipe_load_more_message = 2131624215;
    public static final int recycler_swipe_more_not = 2131624216;
    public static final int remaining_capacity = 2131624217;
    public static final int remote_control_calibration_video = 2131624218;
    public static final int return_to_home_alt = 2131624219;
    public static final int rocker_mode = 2131624220;
    public static final int rocker_standard = 2131624221;
    public static final int rtl_mode = 2131624222;
    public static final int school = 2131624223;
    public static final int search_menu_title = 2131624224;
    public static final int semi_attitude_model = 2131624225;
    public static final int semi_stable_mode = 2131624226;
    public static final int send = 2131624227;
    public static final int sensors_calibration = 2131624228;
    public static final int sensors_failure = 2131624229;
    /**
     * sent_ (2131624230 to 2131624232) and set_ (2131624233 to 2131624235) sit next to each other;
     * sent_failed and set_failed differ by one letter but are 2131624230 and 2131624233.
     */
    public static final int sent_failed = 2131624230;
    public static final int sent_successfully = 2131624231;
    public static final int sent_timeout = 2131624232;
    public static final int set_failed = 2131624233;
    public static final int set_password_successfully = 2131624234;
    public static final int set_successfully = 2131624235;
    public static final int setting = 2131624236;
    public static final int signal_lost = 2131624237;
    public static final int smart_follow = 2131624238;
    public static final int sports_mode = 2131624239;
    /**
     * The 17 srl_ constants span 2131624240 to 2131624256: two standalone entries, 7 footer
     * entries and 8 header entries. Matching suffixes have no fixed offset. failed goes from
     * 2131624242 to 2131624249 (7), but pulling goes from 2131624246 to 2131624252 (6), because
     * only the footer has nothing and only the header has secondary and update.
     */
    public static final int srl_component_falsify = 2131624240;
    public static final int srl_content_empty = 2131624241;
    public static final int srl_footer_failed = 2131624242;
    public static final int srl_footer_finish = 2131624243;
    public static final int srl_footer_loading = 2131624244;
    public static final int srl_footer_nothing = 2131624245;
    public static final int srl_footer_pulling = 2131624246;
    public static final int srl_footer_refreshing = 2131624247;
    public static final int srl_footer_release = 2131624248;
    public static final int srl_header_failed = 2131624249;
    public static final int srl_header_finish = 2131624250;
    public static final int srl_header_loading = 2131624251;
    public static final int srl_header_pulling = 2131624252;
    public static final int srl_header_refreshing = 2131624253;
    public static final int srl_header_release = 2131624254;
    public static final int srl_header_secondary = 2131624255;
    public static final int srl_header_update = 2131624256;
    public static final int standard_map = 2131624257;
    /**
     * The nine start_ constants run from 2131624258 to 2131624266; start_follow (2131624259) and
     * start_following (2131624260) are distinct, as are start_planning (2131624262) and
     * start_plans (2131624263).
     */
    public static final int start_beginners = 2131624258;
    public static final int start_follow = 2131624259;
    public static final int start_following = 2131624260;
    public static final int start_landing = 2131624261;
    public static final int start_planning = 2131624262;
    public static final int start_plans = 2131624263;
    public static final int start_recording = 2131624264;
    public static final int start_return = 2131624265;
    public static final int start_takeoff = 2131624266;
    public static final int statellite_map = 2131624267;
    public static final int status_bar_notification_info_overflow = 2131624268;
    public static final int stop = 2131624269;
    public static final int stop_follow = 2131624270;
    public static final int stop_task = 2131624271;
    public static final int stunt_mode = 2131624272;
    public static final int support_password = 2131624273;
    public static final int sure_quit = 2131624274;
    public static final int sure_stop_task = 2131624275;
    public static final int sys_status_logging = 2131624276;
    public static final int system_busy = 2131624277;
    /**
     * take_off (2131624278) and takeoff (2131624281) are separate constants, and both differ from
     * takeoff_point (2131624282) and start_takeoff (2131624266).
     */
    public static final int take_off = 2131624278;
    public static final int take_photos_failed = 2131624279;
    public static final int take_photos_succeed = 2131624280;
    public static final int takeoff = 2131624281;
    public static final int takeoff_point = 2131624282;
    public static final int taking_photos = 2131624283;
    public static final int task_overload = 2131624284;
    public static final int task_point = 2131624285;
    public static final int the_first_one = 2131624286;
    public static final int the_last_one = 2131624287;
    public static final int total_path = 2131624288;
    public static final int trigger = 2131624289;
    public static final int try_again = 2131624290;
    public static final int turn_off_update = 2131624291;
    public static final int understand = 2131624292;
    public static final int units = 2131624293;
    /**
     * This entry breaks the alphabetical run of names, but its value 2131624294 lies between units
     * (2131624293) and update (2131624295), so the list stays sorted by value.
     */
    public static final int melvizo_gten = 2131624294;
    public static final int update = 2131624295;
    /**
     * update is 2131624295 and upgrade_success is 2131624299, leaving 2131624296 through
     * 2131624298 unnamed; this is the last gap in the list.
     */
    public static final int upgrade_success = 2131624299;
    public static final int usa = 2131624300;
    public static final int usa_mode = 2131624301;
    public static final int usb_tethering = 2131624302;
    public static final int version_title = 2131624303;
    public static final int video = 2131624304;
    public static final int video_class = 2131624305;
    public static final int vision = 2131624306;
    public static final int vision_settings = 2131624307;
    public static final int voltage_message = 2131624308;
    public static final int wifi_not = 2131624309;
    /**
     * This is the largest value. A range test using 2131623936 and 2131624310 also accepts the 35
     * unnamed values, so it cannot prove that an int is one of these constants.
     */
    public static final int wifi_password = 2131624310;
}
