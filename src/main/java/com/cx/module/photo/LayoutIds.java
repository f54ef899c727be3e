/*
 * Copies layout resource ids from this package's generated R.layout class into same-named public
 * static final int fields, so other code can name a layout through LayoutIds instead of R. The
 * class has no methods and no mutable state: each field is set once, either folded in at compile
 * time when the R.layout field is a constant expression or read from R when LayoutIds is first
 * initialized. The Android build creates one R.layout field per layout XML file, so adding,
 * renaming or deleting such a file must be matched by a line here, or this class stops compiling.
 * Entries are kept in ASCII order of name.
 */
package com.cx.module.photo;

/**
 * Holds only static fields, so an instance made through the implicit public no-argument
 * constructor carries no state; final stops other classes from extending it.
 */
public final class LayoutIds {
	/**
	 * Each field copies the R.layout field with the identical name, and nothing but that name
	 * links the two, so a new entry must repeat the R.layout name character for character on both
	 * sides.
	 */
	public static final int act_bank_login = R.layout.act_bank_login;
	public static final int act_bankservice_overtime = R.layout.act_bankservice_overtime;
	public static final int act_ch_file_img = R.layout.act_ch_file_img;
	/**
	 * act_ch_img comes before act_ch_img_similar, and that before act_ch_img_similar_compress,
	 * because a name that is a prefix of another sorts first; act_ch_img_useless follows since 's'
	 * < 'u'.
	 */
	public static final int act_ch_img = R.layout.act_ch_img;
	public static final int act_ch_img_similar = R.layout.act_ch_img_similar;
	public static final int act_ch_img_similar_compress = R.layout.act_ch_img_similar_compress;
	public static final int act_ch_img_useless = R.layout.act_ch_img_useless;
	/**
	 * A layout id like these is the int that Android's Activity.setContentView and
	 * LayoutInflater.inflate accept; the compiler cannot stop a style id from StyleIds being
	 * passed instead, because both are plain int, yet it names a resource of the wrong type.
	 */
	public static final int act_download_apk = R.layout.act_download_apk;
	public static final int act_often_area = R.layout.act_often_area;
	public static final int act_often_device = R.layout.act_often_device;
	public static final int act_payfor = R.layout.act_payfor;
	/**
	 * Reading any field here triggers LayoutIds class initialization once; after that, every read
	 * returns the same int for the life of the process.
	 */
	public static final int act_photo_cloud_album = R.layout.act_photo_cloud_album;
	public static final int act_photo_love_create = R.layout.act_photo_love_create;
	public static final int act_photo_love_group = R.layout.act_photo_love_group;
	/**
	 * Digits are ordinary characters in the sort, so with '4' (0x34) below 'd' (0x64),
	 * act_photo_love_group_4_move sits before act_photo_love_group_detail.
	 */
	public static final int act_photo_love_group_4_move = R.layout.act_photo_love_group_4_move;
	public static final int act_photo_love_group_detail = R.layout.act_photo_love_group_detail;
	public static final int act_photo_love_group_edit = R.layout.act_photo_love_group_edit;
	public static final int act_photo_love_move_create = R.layout.act_photo_love_move_create;
	public static final int act_photo_love_select = R.layout.act_photo_love_select;
	/**
	 * LayoutIds.act_photo_main equals R.layout.act_photo_main, so the two can be mixed freely in
	 * equality checks between layout ids.
	 */
	public static final int act_photo_main = R.layout.act_photo_main;
	public static final int act_photo_often_use = R.layout.act_photo_often_use;
	public static final int act_photo_preview = R.layout.act_photo_preview;
	public static final int act_photo_search_group = R.layout.act_photo_search_group;
	public static final int act_photo_search_group_detail = R.layout.act_photo_search_group_detail;
	public static final int act_photo_tidy = R.layout.act_photo_tidy;
	/**
	 * act_safe_pwd_change precedes act_set_password because, after the shared act_s, 'a' is lower
	 * than 'e'; act_set_password then precedes act_set_phone since 'a' < 'h'.
	 */
	public static final int act_safe_pwd_change = R.layout.act_safe_pwd_change;
	public static final int act_set_password = R.layout.act_set_password;
	public static final int act_set_phone = R.layout.act_set_phone;
	public static final int act_verify_user = R.layout.act_verify_user;
	public static final int act_vip_renewal = R.layout.act_vip_renewal;
	/**
	 * Every activity_ name follows every act_ name: after the shared "act", '_' (0x5F) sorts below
	 * 'i' (0x69). A new act_ entry therefore belongs above this line, not among the activity_
	 * ones.
	 */
	public static final int activity_device_list = R.layout.activity_device_list;
	public static final int activity_download_detail = R.layout.activity_download_detail;
	public static final int activity_f2fmain = R.layout.activity_f2fmain;
	public static final int activity_group_setting = R.layout.activity_group_setting;
	public static final int activity_help = R.layout.activity_help;
	public static final int activity_home = R.layout.activity_home;
	public static final int activity_img_download = R.layout.activity_img_download;
	public static final int activity_img_upload = R.layout.activity_img_upload;
	public static final int activity_license = R.layout.activity_license;
	/**
	 * Resource ids are assigned by the Android build and can change when layouts are added or
	 * removed, so a value such as activity_main holds only within one build and should not be
	 * written to files or preferences that outlive an app update.
	 */
	public static final int activity_main = R.layout.activity_main;
	public static final int activity_manual_add = R.layout.activity_manual_add;
	public static final int activity_my_upload = R.layout.activity_my_upload;
	public static final int activity_photo_all = R.layout.activity_photo_all;
	public static final int activity_preview_pic = R.layout.activity_preview_pic;
	public static final int activity_problem = R.layout.activity_problem;
	public static final int activity_search_day = R.layout.activity_search_day;
	public static final int activity_setting = R.layout.activity_setting;
	/**
	 * When R.layout fields are not final, as the Android build makes them for library modules,
	 * these copies are not compile-time constants either; callers then read the field at runtime
	 * instead of having the value inlined.
	 */
	public static final int base_data_onloading_layout = R.layout.base_data_onloading_layout;
	public static final int base_dialog_content_checkbox_hint = R.layout.base_dialog_content_checkbox_hint;
	public static final int base_dialog_content_detail = R.layout.base_dialog_content_detail;
	public static final int base_dialog_content_menu = R.layout.base_dialog_content_menu;
	public static final int base_dialog_content_rename = R.layout.base_dialog_content_rename;
	public static final int base_dialog_content_tips = R.layout.base_dialog_content_tips;
	public static final int base_dialog_content_two_tips = R.layout.base_dialog_content_two_tips;
	public static final int base_dialog_del_wait = R.layout.base_dialog_del_wait;
	public static final int base_dialog_fragment_middle_download_view = R.layout.base_dialog_fragment_middle_download_view;
	public static final int base_dialog_fragment_middle_view = R.layout.base_dialog_fragment_middle_view;
	public static final int base_dialog_fragment_title = R.layout.base_dialog_fragment_title;
	/**
	 * base_dialog_frame precedes base_dialog_frament by the prefix rule, and
	 * base_dialog_game_frame follows both since 'f' < 'g'.
	 */
	public static final int base_dialog_frame = R.layout.base_dialog_frame;
	public static final int base_dialog_frament = R.layout.base_dialog_frament;
	public static final int base_dialog_game_frame = R.layout.base_dialog_game_frame;
	public static final int base_dialog_selector = R.layout.base_dialog_selector;
	public static final int base_download_act = R.layout.base_download_act;
	public static final int base_one_big_two_small_layout = R.layout.base_one_big_two_small_layout;
	public static final int base_only_group_title_layout = R.layout.base_only_group_title_layout;
	public static final int base_only_one_pic_layout = R.layout.base_only_one_pic_layout;
	public static final int base_three_pic_layout = R.layout.base_three_pic_layout;
	/**
	 * A field here can serve as a switch case label only when the matching R.layout field is a
	 * constant expression, because Java requires a constant there; otherwise compare these ids
	 * with if/else.
	 */
	public static final int base_title_head = R.layout.base_title_head;
	public static final int base_two_pic_layout = R.layout.base_two_pic_layout;
	public static final int base_webview = R.layout.base_webview;
	public static final int bottom_opt_share_photo_layout = R.layout.bottom_opt_share_photo_layout;
	public static final int card_item = R.layout.card_item;
	public static final int card_new_item = R.layout.card_new_item;
	public static final int ch_bottom = R.layout.ch_bottom;
	public static final int ch_bottom_down = R.layout.ch_bottom_down;
	public static final int ch_center_down = R.layout.ch_center_down;
	/**
	 * ch_ entries come before check_ and choose_ because '_' (0x5F) is lower than 'e' and 'o'; the
	 * same comparison puts every cloud_ name ahead of cloude_upload_item_group_right.
	 */
	public static final int ch_img_gridview_item = R.layout.ch_img_gridview_item;
	public static final int ch_img_list_item = R.layout.ch_img_list_item;
	public static final int ch_img_list_item_iv = R.layout.ch_img_list_item_iv;
	public static final int check_photo_location_opt = R.layout.check_photo_location_opt;
	public static final int check_photo_opt_layout = R.layout.check_photo_opt_layout;
	public static final int check_photo_other_opt = R.layout.check_photo_other_opt;
	public static final int check_photo_time_opt = R.layout.check_photo_time_opt;
	public static final int check_update_dialog = R.layout.check_update_dialog;
	public static final int choose_vip_paytype_item = R.layout.choose_vip_paytype_item;
	/**
	 * Within the long cloud_ run the order still goes character by character:
	 * cloud_often_device_set_layout precedes cloud_often_set_layout ('d' < 's'), which precedes
	 * cloud_onloading_layout ('f' < 'n').
	 */
	public static final int cloud_accoun_safe_layout = R.layout.cloud_accoun_safe_layout;
	public static final int cloud_activity_tips_layout = R.layout.cloud_activity_tips_layout;
	public static final int cloud_common_empty_layout = R.layout.cloud_common_empty_layout;
	public static final int cloud_customer_service_layout = R.layout.cloud_customer_service_layout;
	public static final int cloud_encrypt_anim_dialog_layout = R.layout.cloud_encrypt_anim_dialog_layout;
	public static final int cloud_feedback_layout = R.layout.cloud_feedback_layout;
	public static final int cloud_function_description_layout = R.layout.cloud_function_description_layout;
	public static final int cloud_history_item_layout = R.layout.cloud_history_item_layout;
	public static final int cloud_local_photo_detail_item = R.layout.cloud_local_photo_detail_item;
	public static final int cloud_local_photo_detail_layout = R.layout.cloud_local_photo_detail_layout;
	public static final int cloud_local_photo_group_layout = R.layout.cloud_local_photo_group_layout;
	public static final int cloud_local_photo_type_group_layout = R.layout.cloud_local_photo_type_group_layout;
	public static final int cloud_login_layout = R.layout.cloud_login_layout;
	public static final int cloud_main_layout = R.layout.cloud_main_layout;
	public static final int cloud_main_photo_item_layout = R.layout.cloud_main_photo_item_layout;
	public static final int cloud_main_pop_tip_layout = R.layout.cloud_main_pop_tip_layout;
	public static final int cloud_modify_phone_set_layout = R.layout.cloud_modify_phone_set_layout;
	public static final int cloud_my_set_layout = R.layout.cloud_my_set_layout;
	public static final int cloud_often_are_set_layout = R.layout.cloud_often_are_set_layout;
	public static final int cloud_often_device_set_layout = R.layout.cloud_often_device_set_layout;
	public static final int cloud_often_set_layout = R.layout.cloud_often_set_layout;
	public static final int cloud_onloading_layout = R.layout.cloud_onloading_layout;
	public static final int cloud_open_vip_layout = R.layout.cloud_open_vip_layout;
	public static final int cloud_photo_fragment_layout = R.layout.cloud_photo_fragment_layout;
	public static final int cloud_photo_grid_item = R.layout.cloud_photo_grid_item;
	public static final int cloud_photo_pwd_layout = R.layout.cloud_photo_pwd_layout;
	public static final int cloud_setting_fragment_layout = R.layout.cloud_setting_fragment_layout;
	public static final int cloud_transport_group_layout = R.layout.cloud_transport_group_layout;
	public static final int cloud_transport_list_layout = R.layout.cloud_transport_list_layout;
	public static final int cloud_transport_main_layout = R.layout.cloud_transport_main_layout;
	public static final int cloud_transport_more_menu = R.layout.cloud_transport_more_menu;
	public static final int cloud_transport_task_item = R.layout.cloud_transport_task_item;
	public static final int cloud_upload_fragment_layout = R.layout.cloud_upload_fragment_layout;
	public static final int cloud_upload_img_list_item_iv = R.layout.cloud_upload_img_list_item_iv;
	public static final int cloud_upload_layout = R.layout.cloud_upload_layout;
	public static final int cloud_upload_select_group_item = R.layout.cloud_upload_select_group_item;
	public static final int cloud_user_info_layout = R.layout.cloud_user_info_layout;
	/**
	 * This name must match its R.layout field exactly; if the right side names a layout absent
	 * from R, compilation stops here instead of the failure surfacing later at runtime.
	 */
	public static final int cloude_upload_item_group_right = R.layout.cloude_upload_item_group_right;
	public static final int comment_share_view = R.layout.comment_share_view;
	public static final int count_bottom = R.layout.count_bottom;
	public static final int device_item = R.layout.device_item;
	public static final int dialog_del_wait = R.layout.dialog_del_wait;
	public static final int dialog_guide_view = R.layout.dialog_guide_view;
	public static final int download_img_item = R.layout.download_img_item;
	public static final int download_item_ivs_more = R.layout.download_item_ivs_more;
	/**
	 * f2f_ entries sit before find_fragment because '2' (0x32) is lower than 'i' (0x69) at the
	 * second character.
	 */
	public static final int f2f_invite_friend_activity = R.layout.f2f_invite_friend_activity;
	public static final int f2f_pw_dowanprogress = R.layout.f2f_pw_dowanprogress;
	public static final int f2f_title = R.layout.f2f_title;
	public static final int find_fragment = R.layout.find_fragment;
	public static final int find_fragment_item = R.layout.find_fragment_item;
	public static final int fragment_bank_guide_end = R.layout.fragment_bank_guide_end;
	public static final int fragment_bank_layout = R.layout.fragment_bank_layout;
	public static final int fragment_bank_login_success = R.layout.fragment_bank_login_success;
	public static final int fragment_download_apk = R.layout.fragment_download_apk;
	/**
	 * fragment_gesture precedes its _mail, _modify and _settings variants by the prefix rule; each
	 * variant is a separate layout with its own id, not a value derived from fragment_gesture.
	 */
	public static final int fragment_gesture = R.layout.fragment_gesture;
	public static final int fragment_gesture_mail = R.layout.fragment_gesture_mail;
	public static final int fragment_gesture_modify = R.layout.fragment_gesture_modify;
	public static final int fragment_gesture_settings = R.layout.fragment_gesture_settings;
	public static final int fragment_login_fail = R.layout.fragment_login_fail;
	public static final int fragment_set_phone = R.layout.fragment_set_phone;
	public static final int group_list_item = R.layout.group_list_item;
	public static final int help_list_item = R.layout.help_list_item;
	public static final int img_bottom_operation_radio_bar = R.layout.img_bottom_operation_radio_bar;
	public static final int img_download_item = R.layout.img_download_item;
	public static final int img_item = R.layout.img_item;
	public static final int img_list_item = R.layout.img_list_item;
	/**
	 * The _1, _2, _3 and _more variants are four separate resources, and no rule here makes their
	 * ids consecutive or tied to the digit, so code that maps an image count to one of them should
	 * pick the field, for example a count of 2 to img_list_item_contennt_ivs_2, rather than add an
	 * offset to _1.
	 */
	public static final int img_list_item_contennt_ivs_1 = R.layout.img_list_item_contennt_ivs_1;
	public static final int img_list_item_contennt_ivs_2 = R.layout.img_list_item_contennt_ivs_2;
	public static final int img_list_item_contennt_ivs_3 = R.layout.img_list_item_contennt_ivs_3;
	public static final int img_list_item_contennt_ivs_more = R.layout.img_list_item_contennt_ivs_more;
	public static final int img_list_item_iv = R.layout.img_list_item_iv;
	public static final int img_list_item_left = R.layout.img_list_item_left;
	public static final int img_list_item_search = R.layout.img_list_item_search;
	public static final int img_list_item_search_sub = R.layout.img_list_item_search_sub;
	public static final int img_list_item_top = R.layout.img_list_item_top;
	public static final int img_list_item_top_holiday_iv = R.layout.img_list_item_top_holiday_iv;
	public static final int img_list_similar_topgroup = R.layout.img_list_similar_topgroup;
	public static final int img_upload_item = R.layout.img_upload_item;
	public static final int input_pwd_view = R.layout.input_pwd_view;
	public static final int item_search_group_1 = R.layout.item_search_group_1;
	public static final int item_search_group_2 = R.layout.item_search_group_2;
	public static final int item_search_group_3 = R.layout.item_search_group_3;
	/**
	 * The nosub variants start at 0 while the plain item_search_group variants start at 1. Since
	 * '3' sorts below 'n', all the numbered item_search_group entries come before the nosub ones,
	 * and item_search_group_right follows them because 'n' < 'r'.
	 */
	public static final int item_search_group_nosub_0 = R.layout.item_search_group_nosub_0;
	public static final int item_search_group_nosub_1 = R.layout.item_search_group_nosub_1;
	public static final int item_search_group_nosub_2 = R.layout.item_search_group_nosub_2;
	public static final int item_search_group_nosub_3 = R.layout.item_search_group_nosub_3;
	public static final int item_search_group_right = R.layout.item_search_group_right;
	public static final int item_search_group_right_nosub = R.layout.item_search_group_right_nosub;
	public static final int item_search_love_group_1 = R.layout.item_search_love_group_1;
	public static final int item_search_love_group_header_new = R.layout.item_search_love_group_header_new;
	public static final int item_search_love_group_header_often = R.layout.item_search_love_group_header_often;
	public static final int keybord_item = R.layout.keybord_item;
	/**
	 * lau_mo_ entries precede lau_tidy_master_activity because 'm' < 't' at the fifth character,
	 * and every lau_ name precedes layout_about because 'u' < 'y' at the third.
	 */
	public static final int lau_mo_more_item = R.layout.lau_mo_more_item;
	public static final int lau_mo_nearby_hot_activity = R.layout.lau_mo_nearby_hot_activity;
	public static final int lau_mo_snapshot_activity = R.layout.lau_mo_snapshot_activity;
	public static final int lau_mo_w_net_erro_layout = R.layout.lau_mo_w_net_erro_layout;
	public static final int lau_tidy_master_activity = R.layout.lau_tidy_master_activity;
	public static final int layout_about = R.layout.layout_about;
	public static final int load_more = R.layout.load_more;
	public static final int lv_all_photo_fragment_item = R.layout.lv_all_photo_fragment_item;
	public static final int lv_my_fragment_item = R.layout.lv_my_fragment_item;
	public static final int main_header_search = R.layout.main_header_search;
	public static final int main_select_layout = R.layout.main_select_layout;
	public static final int number_picker_with_selector_wheel = R.layout.number_picker_with_selector_wheel;
	public static final int open_vip_view = R.layout.open_vip_view;
	/**
	 * p_title_ names sort before pay_ because '_' is below 'a', and pay_ names come before
	 * payfor_result_view because '_' is below 'f'.
	 */
	public static final int p_title_content_delete = R.layout.p_title_content_delete;
	public static final int p_title_content_delete_progress = R.layout.p_title_content_delete_progress;
	public static final int p_title_notitle_confirm = R.layout.p_title_notitle_confirm;
	public static final int pay_activity_item = R.layout.pay_activity_item;
	public static final int pay_privileges_item = R.layout.pay_privileges_item;
	public static final int payfor_result_view = R.layout.payfor_result_view;
	public static final int photo_bank_activity_layout = R.layout.photo_bank_activity_layout;
	public static final int photo_collection_layout = R.layout.photo_collection_layout;
	/**
	 * photo_layout_fragment precedes photo_layout_fragment_by_today by the prefix rule, and that
	 * one precedes photo_layout_manager_fragment since 'f' < 'm'.
	 */
	public static final int photo_layout_all_fragment = R.layout.photo_layout_all_fragment;
	public static final int photo_layout_fragment = R.layout.photo_layout_fragment;
	public static final int photo_layout_fragment_by_today = R.layout.photo_layout_fragment_by_today;
	public static final int photo_layout_manager_fragment = R.layout.photo_layout_manager_fragment;
	public static final int photo_love_title = R.layout.photo_love_title;
	public static final int photo_menu = R.layout.photo_menu;
	public static final int photo_my_fragment = R.layout.photo_my_fragment;
	public static final int photo_opt_bar = R.layout.photo_opt_bar;
	public static final int photo_preview_title = R.layout.photo_preview_title;
	public static final int photo_search_group_often_use_detail = R.layout.photo_search_group_often_use_detail;
	public static final int photo_search_group_recently_use_detail = R.layout.photo_search_group_recently_use_detail;
	public static final int photo_secret_add_layout = R.layout.photo_secret_add_layout;
	public static final int photo_secret_assistant = R.layout.photo_secret_assistant;
	public static final int photo_secret_assistant_layout = R.layout.photo_secret_assistant_layout;
	public static final int photo_secret_buttom_add = R.layout.photo_secret_buttom_add;
	public static final int photo_tidy_item = R.layout.photo_tidy_item;
	public static final int photo_tidy_item_down = R.layout.photo_tidy_item_down;
	public static final int photo_tidy_item_integral_exchange = R.layout.photo_tidy_item_integral_exchange;
	public static final int photo_title = R.layout.photo_title;
	public static final int photo_title_love_switch = R.layout.photo_title_love_switch;
	public static final int photo_title_search_day = R.layout.photo_title_search_day;
	public static final int preview_opt_bar = R.layout.preview_opt_bar;
	public static final int preview_opt_bar_choose = R.layout.preview_opt_bar_choose;
	/**
	 * The horizontal and vertical headers are two distinct ids; nothing in this class chooses
	 * between them, so a caller selects one by name.
	 */
	public static final int pull_to_refresh_header_horizontal = R.layout.pull_to_refresh_header_horizontal;
	public static final int pull_to_refresh_header_vertical = R.layout.pull_to_refresh_header_vertical;
	public static final int pw_keybord_view = R.layout.pw_keybord_view;
	public static final int refresh_head = R.layout.refresh_head;
	public static final int secret_bottom_del_release = R.layout.secret_bottom_del_release;
	public static final int secret_common_empty_layout = R.layout.secret_common_empty_layout;
	public static final int setting_point_for_layout = R.layout.setting_point_for_layout;
	public static final int share_photo_item = R.layout.share_photo_item;
	public static final int show_empty = R.layout.show_empty;
	public static final int show_empty_4_tidy = R.layout.show_empty_4_tidy;
	public static final int tab_bottom_layout = R.layout.tab_bottom_layout;
	public static final int tab_bottom_share_delete_layout = R.layout.tab_bottom_share_delete_layout;
	public static final int tab_title_layout = R.layout.tab_title_layout;
	public static final int tab_top_often_use_layout = R.layout.tab_top_often_use_layout;
	public static final int tidy_activity = R.layout.tidy_activity;
	public static final int tidy_title = R.layout.tidy_title;
	public static final int title_cancel = R.layout.title_cancel;
	public static final int title_choose = R.layout.title_choose;
	public static final int title_integral_rule = R.layout.title_integral_rule;
	public static final int title_menu = R.layout.title_menu;
	public static final int title_select = R.layout.title_select;
	public static final int title_select_all = R.layout.title_select_all;
	public static final int title_tip = R.layout.title_tip;
	/**
	 * From here to the end, the same one-to-one copy holds; a removed layout XML file turns its
	 * line here into a compile error, and the fix is to delete that line.
	 */
	public static final int umeng_common_download_notification = R.layout.umeng_common_download_notification;
	public static final int umeng_fb_activity_contact = R.layout.umeng_fb_activity_contact;
	public static final int umeng_fb_activity_conversation = R.layout.umeng_fb_activity_conversation;
	public static final int umeng_fb_list_header = R.layout.umeng_fb_list_header;
	public static final int umeng_fb_list_item = R.layout.umeng_fb_list_item;
	public static final int umeng_fb_new_reply_alert_dialog = R.layout.umeng_fb_new_reply_alert_dialog;
	public static final int umeng_update_dialog = R.layout.umeng_update_dialog;
	/**
	 * Like every entry, view_null holds a generated resource id; Android treats 0 as no resource
	 * (Resources.ID_NULL) and the build gives real layouts non-zero ids, so this value cannot
	 * stand in for ID_NULL.
	 */
	public static final int view_null = R.layout.view_null;
	/**
	 * w_ entries come last because 'w' is the highest first letter in use; a name starting with a
	 * later letter would go after the last line.
	 */
	public static final int w_facebook_activity = R.layout.w_facebook_activity;
	public static final int w_facephotodetect_activity_layout = R.layout.w_facephotodetect_activity_layout;
	public static final int w_img_compress_compare_preview = R.layout.w_img_compress_compare_preview;
	public static final int w_img_list_compress_select_topgroup = R.layout.w_img_list_compress_select_topgroup;
	public static final int w_net_erro_layout = R.layout.w_net_erro_layout;
	public static final int w_photo_tidy_compress_result_layout = R.layout.w_photo_tidy_compress_result_layout;
	/**
	 * w_photo_tidy_compress_result_layout precedes this entry because, after the shared
	 * w_photo_tidy_compress, '_' (0x5F) sorts below 'i' (0x69).
	 */
	public static final int w_photo_tidy_compressing_layout = R.layout.w_photo_tidy_compressing_layout;
}
