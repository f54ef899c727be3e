package com.cx.photo;

/**
 * Each field is an Android layout resource ID, passed to setContentView or LayoutInflater.inflate.
 * An ID outside the packaged table makes inflation throw Resources.NotFoundException.
 */
public final class R$layout {
    /**
     * Worked example: 2130903040 is 0x7F030000, meaning package 0x7F, type 0x03 and entry 0. It is
     * the lowest ID in this class, and every layout ID shares the 0x7F03 prefix.
     */
    public static final int act_bank_login = 2130903040;
    public static final int act_bankservice_overtime = 2130903041;
    public static final int act_ch_file_img = 2130903042;
    public static final int act_ch_img = 2130903043;
    public static final int act_ch_img_similar = 2130903044;
    public static final int act_ch_img_similar_compress = 2130903045;
    public static final int act_ch_img_useless = 2130903046;
    public static final int act_download_apk = 2130903047;
    public static final int act_often_area = 2130903048;
    public static final int act_often_device = 2130903049;
    public static final int act_payfor = 2130903050;
    public static final int act_photo_cloud_album = 2130903051;
    public static final int act_photo_love_create = 2130903052;
    public static final int act_photo_love_group = 2130903053;
    public static final int act_photo_love_group_4_move = 2130903054;
    public static final int act_photo_love_group_detail = 2130903055;
    public static final int act_photo_love_group_edit = 2130903056;
    public static final int act_photo_love_move_create = 2130903057;
    public static final int act_photo_love_select = 2130903058;
    public static final int act_photo_main = 2130903059;
    public static final int act_photo_often_use = 2130903060;
    public static final int act_photo_preview = 2130903061;
    public static final int act_photo_search_group = 2130903062;
    public static final int act_photo_search_group_detail = 2130903063;
    public static final int act_photo_tidy = 2130903064;
    public static final int act_safe_pwd_change = 2130903065;
    public static final int act_set_password = 2130903066;
    public static final int act_set_phone = 2130903067;
    public static final int act_verify_user = 2130903068;
    public static final int act_vip_renewal = 2130903069;
    public static final int activity_device_list = 2130903070;
    public static final int activity_download_detail = 2130903071;
    public static final int activity_f2fmain = 2130903072;
    public static final int activity_group_setting = 2130903073;
    public static final int activity_help = 2130903074;
    public static final int activity_home = 2130903075;
    public static final int activity_img_download = 2130903076;
    public static final int activity_img_upload = 2130903077;
    public static final int activity_license = 2130903078;
    public static final int activity_main = 2130903079;
    public static final int activity_main_spalish = 2130903080;
    public static final int activity_manual_add = 2130903081;
    public static final int activity_my_upload = 2130903082;
    public static final int activity_photo_all = 2130903083;
    public static final int activity_preview_pic = 2130903084;
    public static final int activity_problem = 2130903085;
    public static final int activity_search_day = 2130903086;
    public static final int activity_setting = 2130903087;
    /**
     * The ahd_guide_1 to ahd_guide_4 IDs are consecutive here (2130903088 to 2130903091), but that
     * spacing holds only for this table. Arithmetic across IDs can silently pick a different
     * layout once the table changes.
     */
    public static final int ahd_guide_1 = 2130903088;
    public static final int ahd_guide_2 = 2130903089;
    public static final int ahd_guide_3 = 2130903090;
    public static final int ahd_guide_4 = 2130903091;
    public static final int ahd_guide_activity = 2130903092;
    /**
     * The base_ entries from here down are not in ID order. The 2130903105 to 2130903109 group is
     * declared before 2130903093 to 2130903104. Look IDs up by name; sorting or iterating fields
     * does not give resource order.
     */
    public static final int base_dialog_frame = 2130903105;
    public static final int base_dialog_frament = 2130903106;
    public static final int base_dialog_game_frame = 2130903107;
    public static final int base_dialog_selector = 2130903108;
    public static final int base_download_act = 2130903109;
    public static final int base_dialog_content_checkbox_hint = 2130903095;
    public static final int base_dialog_content_detail = 2130903096;
    public static final int base_dialog_content_menu = 2130903097;
    public static final int base_dialog_content_rename = 2130903098;
    public static final int base_dialog_content_tips = 2130903099;
    public static final int base_dialog_content_two_tips = 2130903100;
    /**
     * The pic-layout variants are numbered out of declaration order: only_one is 2130903112, two
     * is 2130903115 and three is 2130903113. Code that picks one of these by count must map names
     * explicitly rather than add an offset to a base ID.
     */
    public static final int base_only_one_pic_layout = 2130903112;
    public static final int base_two_pic_layout = 2130903115;
    public static final int base_three_pic_layout = 2130903113;
    public static final int base_one_big_two_small_layout = 2130903110;
    public static final int base_only_group_title_layout = 2130903111;
    public static final int base_title_head = 2130903114;
    public static final int base_data_onloading_layout = 2130903094;
    public static final int base_dialog_del_wait = 2130903101;
    public static final int baidu_preview_opt_bar = 2130903093;
    public static final int base_dialog_fragment_title = 2130903104;
    public static final int base_dialog_fragment_middle_view = 2130903103;
    public static final int base_dialog_fragment_middle_download_view = 2130903102;
    public static final int base_webview = 2130903116;
    public static final int bottom_opt_share_photo_layout = 2130903117;
    public static final int card_item = 2130903118;
    public static final int card_new_item = 2130903119;
    public static final int ch_bottom = 2130903120;
    public static final int ch_bottom_down = 2130903121;
    public static final int ch_center_down = 2130903122;
    public static final int ch_img_gridview_item = 2130903123;
    public static final int ch_img_list_item = 2130903124;
    public static final int ch_img_list_item_iv = 2130903125;
    public static final int check_photo_location_opt = 2130903126;
    public static final int check_photo_opt_layout = 2130903127;
    public static final int check_photo_other_opt = 2130903128;
    public static final int check_photo_time_opt = 2130903129;
    public static final int check_update_dialog = 2130903130;
    public static final int choose_vip_paytype_item = 2130903131;
    public static final int cloud_accoun_safe_layout = 2130903132;
    public static final int cloud_activity_tips_layout = 2130903133;
    public static final int cloud_common_empty_layout = 2130903134;
    public static final int cloud_customer_service_layout = 2130903135;
    public static final int cloud_encrypt_anim_dialog_layout = 2130903136;
    public static final int cloud_feedback_layout = 2130903137;
    public static final int cloud_function_description_layout = 2130903138;
    public static final int cloud_history_item_layout = 2130903139;
    public static final int cloud_local_photo_detail_item = 2130903140;
    public static final int cloud_local_photo_detail_layout = 2130903141;
    public static final int cloud_local_photo_group_layout = 2130903142;
    public static final int cloud_local_photo_type_group_layout = 2130903143;
    public static final int cloud_login_layout = 2130903144;
    public static final int cloud_main_layout = 2130903145;
    public static final int cloud_main_photo_item_layout = 2130903146;
    public static final int cloud_main_pop_tip_layout = 2130903147;
    public static final int cloud_modify_phone_set_layout = 2130903148;
    public static final int cloud_my_set_layout = 2130903149;
    public static final int cloud_often_are_set_layout = 2130903150;
    public static final int cloud_often_device_set_layout = 2130903151;
    public static final int cloud_often_set_layout = 2130903152;
    public static final int cloud_onloading_layout = 2130903153;
    public static final int cloud_open_vip_layout = 2130903154;
    public static final int cloud_photo_fragment_layout = 2130903155;
    public static final int cloud_photo_grid_item = 2130903156;
    public static final int cloud_photo_pwd_layout = 2130903157;
    public static final int cloud_setting_fragment_layout = 2130903158;
    public static final int cloud_transport_group_layout = 2130903159;
    public static final int cloud_transport_list_layout = 2130903160;
    public static final int cloud_transport_main_layout = 2130903161;
    public static final int cloud_transport_more_menu = 2130903162;
    public static final int cloud_transport_task_item = 2130903163;
    public static final int cloud_upload_fragment_layout = 2130903164;
    public static final int cloud_upload_img_list_item_iv = 2130903165;
    public static final int cloud_upload_layout = 2130903166;
    public static final int cloud_upload_select_group_item = 2130903167;
    public static final int cloud_user_info_layout = 2130903168;
    public static final int cloude_upload_item_group_right = 2130903169;
    public static final int comment_share_view = 2130903170;
    public static final int count_bottom = 2130903171;
    public static final int device_item = 2130903172;
    public static final int dialog_del_wait = 2130903173;
    public static final int dialog_guide_view = 2130903174;
    public static final int download_img_item = 2130903175;
    public static final int download_item_ivs_more = 2130903176;
    public static final int f2f_invite_friend_activity = 2130903177;
    public static final int f2f_pw_dowanprogress = 2130903178;
    public static final int f2f_title = 2130903179;
    public static final int find_fragment = 2130903180;
    public static final int find_fragment_item = 2130903181;
    public static final int fragment_bank_guide_end = 2130903182;
    public static final int fragment_bank_layout = 2130903183;
    public static final int fragment_bank_login_success = 2130903184;
    public static final int fragment_download_apk = 2130903185;
    public static final int fragment_gesture = 2130903186;
    public static final int fragment_gesture_mail = 2130903187;
    public static final int fragment_gesture_modify = 2130903188;
    public static final int fragment_gesture_settings = 2130903189;
    public static final int fragment_login_fail = 2130903190;
    public static final int fragment_set_phone = 2130903191;
    public static final int group_list_item = 2130903192;
    public static final int guide_layout = 2130903193;
    public static final int help_list_item = 2130903194;
    public static final int img_bottom_operation_radio_bar = 2130903195;
    public static final int img_download_item = 2130903196;
    public static final int img_item = 2130903197;
    public static final int img_list_item = 2130903198;
    /**
     * Entries whose names are spelled differently from similar ones must be used exactly as
     * declared. The field name has to match the layout file name, or the constant points nowhere.
     */
    public static final int img_list_item_contennt_ivs_1 = 2130903199;
    public static final int img_list_item_contennt_ivs_2 = 2130903200;
    public static final int img_list_item_contennt_ivs_3 = 2130903201;
    public static final int img_list_item_contennt_ivs_more = 2130903202;
    public static final int img_list_item_iv = 2130903203;
    public static final int img_list_item_left = 2130903204;
    public static final int img_list_item_search = 2130903205;
    public static final int img_list_item_search_sub = 2130903206;
    public static final int img_list_item_top = 2130903207;
    public static final int img_list_item_top_holiday_iv = 2130903208;
    public static final int img_list_similar_topgroup = 2130903209;
    public static final int img_upload_item = 2130903210;
    public static final int input_pwd_view = 2130903211;
    public static final int item_search_group_1 = 2130903212;
    public static final int item_search_group_2 = 2130903213;
    public static final int item_search_group_3 = 2130903214;
    public static final int item_search_group_nosub_0 = 2130903215;
    public static final int item_search_group_nosub_1 = 2130903216;
    public static final int item_search_group_nosub_2 = 2130903217;
    public static final int item_search_group_nosub_3 = 2130903218;
    public static final int item_search_group_right = 2130903219;
    public static final int item_search_group_right_nosub = 2130903220;
    public static final int item_search_love_group_1 = 2130903221;
    public static final int item_search_love_group_header_new = 2130903222;
    public static final int item_search_love_group_header_often = 2130903223;
    public static final int keybord_item = 2130903224;
    public static final int lau_mo_more_item = 2130903225;
    public static final int lau_mo_nearby_hot_activity = 2130903226;
    public static final int lau_mo_snapshot_activity = 2130903227;
    public static final int lau_mo_w_net_erro_layout = 2130903228;
    public static final int lau_tidy_master_activity = 2130903229;
    public static final int layout_about = 2130903230;
    public static final int load_more = 2130903231;
    public static final int lv_all_photo_fragment_item = 2130903232;
    public static final int lv_my_fragment_item = 2130903233;
    public static final int main_header_search = 2130903234;
    public static final int main_select_layout = 2130903235;
    public static final int number_picker_with_selector_wheel = 2130903236;
    public static final int open_vip_view = 2130903237;
    public static final int p_title_content_delete = 2130903238;
    public static final int p_title_content_delete_progress = 2130903239;
    public static final int p_title_notitle_confirm = 2130903240;
    public static final int pay_activity_item = 2130903241;
    public static final int pay_privileges_item = 2130903242;
    public static final int pay_result = 2130903243;
    public static final int payfor_result_view = 2130903244;
    public static final int photo_bank_activity_layout = 2130903245;
    public static final int photo_collection_layout = 2130903246;
    public static final int photo_layout_all_fragment = 2130903247;
    public static final int photo_layout_fragment = 2130903248;
    public static final int photo_layout_fragment_by_today = 2130903249;
    public static final int photo_layout_manager_fragment = 2130903250;
    public static final int photo_love_title = 2130903251;
    public static final int photo_menu = 2130903252;
    public static final int photo_my_fragment = 2130903253;
    public static final int photo_opt_bar = 2130903254;
    public static final int photo_preview_title = 2130903255;
    public static final int photo_search_group_often_use_detail = 2130903256;
    public static final int photo_search_group_recently_use_detail = 2130903257;
    public static final int photo_secret_add_layout = 2130903258;
    public static final int photo_secret_assistant = 2130903259;
    public static final int photo_secret_assistant_layout = 2130903260;
    public static final int photo_secret_buttom_add = 2130903261;
    public static final int photo_tidy_item = 2130903262;
    public static final int photo_tidy_item_down = 2130903263;
    public static final int photo_tidy_item_integral_exchange = 2130903264;
    public static final int photo_title = 2130903265;
    public static final int photo_title_love_switch = 2130903266;
    public static final int photo_title_search_day = 2130903267;
    public static final int preview_opt_bar = 2130903268;
    public static final int preview_opt_bar_choose = 2130903269;
    public static final int pull_to_refresh_header_horizontal = 2130903270;
    public static final int pull_to_refresh_header_vertical = 2130903271;
    public static final int pw_keybord_view = 2130903272;
    public static final int refresh_head = 2130903273;
    public static final int secret_bottom_del_release = 2130903274;
    public static final int secret_common_empty_layout = 2130903275;
    public static final int setting_point_for_layout = 2130903276;
    public static final int share_photo_item = 2130903277;
    public static final int show_empty = 2130903278;
    public static final int show_empty_4_tidy = 2130903279;
    public static final int tab_bottom_layout = 2130903280;
    public static final int tab_bottom_share_delete_layout = 2130903281;
    public static final int tab_title_layout = 2130903282;
    public static final int tab_top_often_use_layout = 2130903283;
    public static final int tidy_activity = 2130903284;
    public static final int tidy_title = 2130903285;
    public static final int title_cancel = 2130903286;
    public static final int title_choose = 2130903287;
    public static final int title_integral_rule = 2130903288;
    public static final int title_menu = 2130903289;
    public static final int title_select = 2130903290;
    public static final int title_select_all = 2130903291;
    public static final int title_tip = 2130903292;
    /**
     * These umeng_ layouts are looked up by the library code that uses them. Renaming or removing
     * one breaks that lookup, not just code in this app.
     */
    public static final int umeng_common_download_notification = 2130903293;
    public static final int umeng_fb_activity_contact = 2130903294;
    public static final int umeng_fb_activity_conversation = 2130903295;
    public static final int umeng_fb_list_header = 2130903296;
    public static final int umeng_fb_list_item = 2130903297;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903298;
    public static final int umeng_update_dialog = 2130903299;
    public static final int view_null = 2130903300;
    public static final int w_facebook_activity = 2130903301;
    public static final int w_facephotodetect_activity_layout = 2130903302;
    public static final int w_img_compress_compare_preview = 2130903303;
    public static final int w_img_list_compress_select_topgroup = 2130903304;
    public static final int w_net_erro_layout = 2130903305;
    public static final int w_photo_tidy_compress_result_layout = 2130903306;
    /**
     * These are compile-time constants, so Java copies their values into every referencing class.
     * A changed value only reaches classes rebuilt against it.
     */
    public static final int w_photo_tidy_compressing_layout = 2130903307;
}
