package unnamed;

/**
 * Fixed integer identifiers, one per mipmap name. Because they are static final int fields set
 * from literals, Java copies their values into every class that reads them, so a changed value
 * takes effect elsewhere only after those classes are recompiled.
 */
public final class MipmapIds2 {
    /**
     * Within each run the values rise by one per name in name order, and no two constants share a
     * value. Gaps between runs are not assigned here: for example, aircraft_map_sw_s (2131492917)
     * and common_loading01 (2131492943) leave the 25 numbers between them unused.
     */
    public static final int aircraft_home_back = 2131492864;
    public static final int aircraft_home_camera_icon = 2131492865;
    public static final int aircraft_home_camera_icon_s = 2131492866;
    public static final int aircraft_home_camera_n = 2131492867;
    public static final int aircraft_home_camera_s = 2131492868;
    public static final int aircraft_home_camera_set_n = 2131492869;
    public static final int aircraft_home_camera_set_s = 2131492870;
    public static final int aircraft_home_compass_n = 2131492871;
    public static final int aircraft_home_compass_s = 2131492872;
    public static final int aircraft_home_electricity = 2131492873;
    public static final int aircraft_home_map = 2131492874;
    public static final int aircraft_home_map_s = 2131492875;
    public static final int aircraft_home_multiple = 2131492876;
    public static final int aircraft_home_nb = 2131492877;
    public static final int aircraft_home_nb_left = 2131492878;
    public static final int aircraft_home_nb_middle = 2131492879;
    public static final int aircraft_home_nb_right = 2131492880;
    public static final int aircraft_home_prompt_green = 2131492881;
    public static final int aircraft_home_prompt_red = 2131492882;
    public static final int aircraft_home_prompt_yellow = 2131492883;
    public static final int aircraft_home_rc_icon = 2131492884;
    public static final int aircraft_home_rc_icon_s = 2131492885;
    public static final int aircraft_home_return = 2131492886;
    public static final int aircraft_home_return_s = 2131492887;
    public static final int aircraft_home_set_back_icon = 2131492888;
    public static final int aircraft_home_set_cancle = 2131492889;
    public static final int aircraft_home_set_doubt = 2131492890;
    public static final int aircraft_home_set_doubt_tb = 2131492891;
    public static final int aircraft_home_set_icon = 2131492892;
    public static final int aircraft_home_set_icon_s = 2131492893;
    public static final int aircraft_home_set_n = 2131492894;
    public static final int aircraft_home_set_next = 2131492895;
    public static final int aircraft_home_set_s = 2131492896;
    public static final int aircraft_home_share = 2131492897;
    public static final int aircraft_home_share_s = 2131492898;
    public static final int aircraft_home_signal = 2131492899;
    /**
     * The three numbered signal images are consecutive, so signal_0n equals
     * aircraft_home_signal_01 + n - 1 for n from 1 to 3.
     */
    public static final int aircraft_home_signal_01 = 2131492900;
    public static final int aircraft_home_signal_02 = 2131492901;
    public static final int aircraft_home_signal_03 = 2131492902;
    public static final int aircraft_home_to = 2131492903;
    public static final int aircraft_home_to11_s_02 = 2131492904;
    public static final int aircraft_home_to1_s = 2131492905;
    public static final int aircraft_home_to_02 = 2131492906;
    public static final int aircraft_map_aim = 2131492907;
    public static final int aircraft_map_aim_s = 2131492908;
    public static final int aircraft_map_center = 2131492909;
    public static final int aircraft_map_link = 2131492910;
    public static final int aircraft_map_link_s = 2131492911;
    public static final int aircraft_map_pm = 2131492912;
    public static final int aircraft_map_pu_left = 2131492913;
    public static final int aircraft_map_pu_right = 2131492914;
    public static final int aircraft_map_sw = 2131492915;
    public static final int aircraft_map_sw_click = 2131492916;
    public static final int aircraft_map_sw_s = 2131492917;
    /**
     * The eight loading frames run from 2131492943 to 2131492950 with no gaps, so frame n equals
     * common_loading01 + n - 1 for n from 1 to 8.
     */
    public static final int common_loading01 = 2131492943;
    public static final int common_loading02 = 2131492944;
    public static final int common_loading03 = 2131492945;
    public static final int common_loading04 = 2131492946;
    public static final int common_loading05 = 2131492947;
    public static final int common_loading06 = 2131492948;
    public static final int common_loading07 = 2131492949;
    public static final int common_loading08 = 2131492950;
    public static final int dialog_loading_img = 2131492951;
    public static final int find_collection_n = 2131492954;
    public static final int find_collection_s = 2131492955;
    public static final int find_comment = 2131492956;
    public static final int find_edit = 2131492957;
    public static final int find_image_icon = 2131492958;
    public static final int find_like_n = 2131492959;
    public static final int find_like_s = 2131492960;
    public static final int find_play = 2131492961;
    public static final int home_bg = 2131492982;
    public static final int home_button_n = 2131492983;
    public static final int home_button_s = 2131492984;
    public static final int home_drone = 2131492985;
    public static final int home_pu_cancel = 2131492986;
    public static final int home_tip = 2131492987;
    public static final int ic_launcher = 2131492989;
    public static final int icon_start_record_video = 2131493028;
    public static final int icon_stop_record_video = 2131493029;
    public static final int im_icon = 2131493039;
    public static final int jzz = 2131493043;
    public static final int login_back = 2131493048;
    public static final int login_back_02 = 2131493049;
    public static final int login_bg = 2131493050;
    public static final int login_logo = 2131493051;
    public static final int login_mine = 2131493052;
    public static final int login_password = 2131493053;
    public static final int login_vc = 2131493054;
    public static final int mine_all = 2131493058;
    public static final int mine_bg = 2131493059;
    public static final int mine_im = 2131493060;
    public static final int mine_problem = 2131493061;
    public static final int mine_set = 2131493062;
    public static final int mine_video = 2131493063;
    public static final int mine_works_delete = 2131493064;
    public static final int ml_vp_play = 2131493065;
    public static final int ml_vp_to = 2131493066;
    public static final int ml_vp_to_02 = 2131493067;
    public static final int network_error = 2131493068;
    public static final int set_ls_n = 2131493091;
    public static final int set_ls_s = 2131493092;
    public static final int set_next = 2131493093;
    public static final int sp_bg = 2131493104;
    public static final int tab_find_icon_n = 2131493110;
    public static final int tab_find_icon_s = 2131493111;
    public static final int tab_home_icon_n = 2131493112;
    public static final int tab_home_icon_s = 2131493113;
    public static final int tab_mine_icon_n = 2131493114;
    public static final int tab_mine_icon_s = 2131493115;
    public static final int tab_ml_icon_n = 2131493116;
    public static final int tab_ml_icon_s = 2131493117;
}
