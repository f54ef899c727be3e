/*
 * Holds int identifiers for individual views as public static final fields, named for buttons,
 * text fields, grids, lists, progress bars and containers across screens, dialogs and
 * notifications. Values lie between 2131427330 and 2131428235, and fields with related names often
 * take consecutive numbers. About a third of the fields are declared blank and assigned once in
 * the static initializer, and the rest get their value in the declaration. Declared values are
 * compile-time constants inlined into referencing code, while statically assigned ones are fetched
 * from this class at run time.
 */
package com.cx.photo.f2f;

/**
 * Only fields and no methods; final, so it cannot be subclassed.
 */
public final class ViewIds {
	public static final int add_group_btn;
	public static final int add_share_btn;
	public static final int add_share_tv = 2131427528;
	public static final int add_share_txt = 2131427513;
	public static final int ap_count_txt;
	public static final int back_btn;
	/**
	 * both, disabled, manualOnly, pullDownFromTop, pullFromEnd, pullFromStart and
	 * pullUpFromBottom, followed by flip and rotate, take the consecutive values 2131427365
	 * through 2131427373. A new field placed in such a run needs a value that collides with none
	 * of them.
	 */
	public static final int both = 2131427365;
	/**
	 * btn_cancel, btn_confirm and btn_confirm_neutral are 2131427330, 2131427331 and 2131427332,
	 * the lowest values in this class.
	 */
	public static final int btn_cancel = 2131427330;
	public static final int btn_confirm = 2131427331;
	public static final int btn_confirm_neutral = 2131427332;
	public static final int cancel_download_tv = 2131427880;
	public static final int cb_next_time = 2131427577;
	/**
	 * Declared without a value, like every field here with no initializer. Reading it first
	 * triggers initialization of this class, so callers always see 2131427871, but never as a
	 * compile-time constant usable in a case label.
	 */
	public static final int check_box;
	public static final int click_lay;
	public static final int close_keybord_btn;
	public static final int conect_ap_btn = 2131427539;
	public static final int contennt_ivs = 2131427967;
	public static final int content = 2131427385;
	public static final int content_tv = 2131427589;
	public static final int create_ap_btn = 2131427538;
	public static final int create_share_btn;
	public static final int create_share_tv = 2131427527;
	public static final int cycle1 = 2131427965;
	public static final int del_btn;
	public static final int delete_btn;
	public static final int device_grid;
	public static final int device_icon;
	public static final int device_lay = 2131427957;
	public static final int device_mark1;
	public static final int device_mark2;
	public static final int device_name;
	public static final int device_room = 2131427863;
	public static final int device_views = 2131427542;
	public static final int disabled = 2131427366;
	public static final int dowan_count = 2131427879;
	public static final int down_pb = 2131427610;
	public static final int down_tx = 2131427611;
	public static final int download_btn;
	public static final int download_progress;
	public static final int et_content = 2131427588;
	public static final int exit_share_btn;
	public static final int fl_inner = 2131428135;
	public static final int flip = 2131427372;
	public static final int fragment_lay = 2131427529;
	public static final int grid_lay = 2131427963;
	public static final int gridview = 2131427337;
	public static final int group_count_tv;
	public static final int group_dec;
	public static final int group_icon = 2131427926;
	public static final int group_info_lay;
	public static final int group_list;
	public static final int group_name_tv;
	public static final int group_num_tv;
	public static final int handle_btn = 2131427554;
	public static final int head_lay;
	public static final int help_list;
	public static final int help_operate_content;
	public static final int help_operate_title;
	public static final int help_tips;
	public static final int help_title;
	public static final int icon = 2131427338;
	public static final int img;
	public static final int img_grid;
	public static final int img_lay;
	public static final int img_v;
	public static final int info = 2131427576;
	/**
	 * input_tv and input_img fields interleave: input_tv1 is 2131427853, input_img1 2131427854,
	 * input_tv2 2131427855, and so on up to input_img4 at 2131427860. The run is bracketed by
	 * input_lay at 2131427852 and keybord_view at 2131427861.
	 */
	public static final int input_img1;
	public static final int input_img2;
	public static final int input_img3;
	public static final int input_img4;
	public static final int input_lay;
	public static final int input_num_tv;
	public static final int input_tv1;
	public static final int input_tv2;
	public static final int input_tv3;
	public static final int input_tv4;
	public static final int input_word_tv;
	public static final int invite_friend;
	public static final int is_uploaded_tv;
	public static final int iv_back = 2131427340;
	public static final int iv_close = 2131427604;
	public static final int iv_empty = 2131427533;
	public static final int iv_help = 2131427619;
	public static final int iv_loading_bg = 2131427574;
	public static final int iv_loading_logo = 2131427575;
	public static final int keybord_grid;
	public static final int keybord_view;
	public static final int left_lay = 2131427956;
	public static final int line = 2131427503;
	public static final int line1 = 2131427966;
	public static final int line_lay = 2131427964;
	public static final int listView = 2131427609;
	public static final int ll_base_dialog = 2131427606;
	public static final int ll_container = 2131427555;
	public static final int ll_empty_layout;
	public static final int ll_net_error = 2131428235;
	public static final int ll_optbar = 2131427608;
	public static final int loading_img_lay = 2131428138;
	public static final int local_dev_icon;
	public static final int manualOnly = 2131427367;
	public static final int mongolia_layer;
	public static final int more_text_lay = 2131427875;
	public static final int nick_lay = 2131427960;
	public static final int num_tv;
	public static final int open_wifi_btn = 2131427540;
	public static final int parent = 2131427477;
	public static final int photo_count;
	public static final int photo_count_tv;
	public static final int photo_list;
	public static final int progressBar = 2131427620;
	public static final int pullDownFromTop = 2131427368;
	public static final int pullFromEnd = 2131427369;
	public static final int pullFromStart = 2131427370;
	public static final int pullUpFromBottom = 2131427371;
	/**
	 * pull_to_refresh_image 2131428136, pull_to_refresh_progress 2131428137, loading_img_lay
	 * 2131428138, pull_to_refresh_text 2131428139, pull_to_refresh_text1 2131428140 and
	 * pull_to_refresh_sub_text 2131428141 form one consecutive run after fl_inner at 2131428135,
	 * continued by close_keybord_btn and keybord_grid.
	 */
	public static final int pull_to_refresh_image = 2131428136;
	public static final int pull_to_refresh_progress = 2131428137;
	public static final int pull_to_refresh_sub_text = 2131428141;
	public static final int pull_to_refresh_text = 2131428139;
	public static final int pull_to_refresh_text1 = 2131428140;
	public static final int restore_wifi_btn = 2131427541;
	/**
	 * right2_btn, right_btn, right_btn3 and right_btn4 are numbered 2131427506 to 2131427509 in
	 * that order, so right2_btn comes before right_btn and the number suffixes do not match the
	 * value order.
	 */
	public static final int right2_btn;
	public static final int right_btn;
	public static final int right_btn3;
	public static final int right_btn4;
	public static final int right_icon = 2131427519;
	public static final int right_icon2 = 2131427523;
	public static final int rl_call_bar = 2131427617;
	public static final int rotate = 2131427373;
	public static final int scrollview = 2131427349;
	public static final int see_more_lay;
	/**
	 * set_icon1 at 2131427518 pairs with right_icon at 2131427519, and set_icon2 at 2131427522
	 * pairs with right_icon2 at 2131427523, with group_count_tv at 2131427520 and share_photo_lay
	 * at 2131427521 between the two pairs.
	 */
	public static final int set_icon1 = 2131427518;
	public static final int set_icon2 = 2131427522;
	public static final int share_photo_lay;
	public static final int share_time_tv;
	public static final int task_count_lay;
	public static final int task_count_tv;
	public static final int tips_tv;
	public static final int tips_tv2;
	public static final int title;
	public static final int title_lay = 2131427499;
	public static final int title_line = 2131427607;
	public static final int top_lay = 2131427881;
	public static final int tryAgain = 2131428023;
	public static final int tv_cloud_atuo_sync_dialog_1 = 2131427590;
	public static final int tv_cloud_atuo_sync_dialog_2 = 2131427591;
	public static final int tv_delete = 2131427586;
	public static final int tv_detail = 2131427587;
	public static final int tv_device_name;
	public static final int tv_empty = 2131427534;
	public static final int tv_menu = 2131427618;
	public static final int tv_name = 2131427417;
	public static final int tv_open = 2131427580;
	/**
	 * The dialog text fields run without gaps from tv_path 2131427578 through tv_size, tv_open,
	 * tv_setWall, tv_setWallLine, tv_setRing, tv_setRingLine, tv_rename, tv_delete and tv_detail
	 * to et_content 2131427588 and content_tv 2131427589, just after info 2131427576 and
	 * cb_next_time 2131427577.
	 */
	public static final int tv_path = 2131427578;
	public static final int tv_rename = 2131427585;
	public static final int tv_setRing = 2131427583;
	public static final int tv_setRingLine = 2131427584;
	public static final int tv_setWall = 2131427581;
	public static final int tv_setWallLine = 2131427582;
	public static final int tv_size = 2131427579;
	public static final int tv_time = 2131427428;
	public static final int tv_tips = 2131427789;
	public static final int tv_title = 2131427356;
	/**
	 * Fields prefixed umeng_ occupy 2131428183 through 2131428212 without gaps: the umeng_common_
	 * fields come first, up to 2131428190, then umeng_fb_ fields through 2131428205, then
	 * umeng_update_ fields through 2131428212.
	 */
	public static final int umeng_common_icon_view = 2131428183;
	public static final int umeng_common_notification = 2131428187;
	public static final int umeng_common_notification_controller = 2131428184;
	public static final int umeng_common_progress_bar = 2131428190;
	public static final int umeng_common_progress_text = 2131428189;
	public static final int umeng_common_rich_notification_cancel = 2131428186;
	public static final int umeng_common_rich_notification_continue = 2131428185;
	public static final int umeng_common_title = 2131428188;
	public static final int umeng_fb_back = 2131428192;
	public static final int umeng_fb_contact_header = 2131428191;
	public static final int umeng_fb_contact_info = 2131428194;
	public static final int umeng_fb_contact_update_at = 2131428195;
	public static final int umeng_fb_conversation_contact_entry = 2131428197;
	public static final int umeng_fb_conversation_header = 2131428196;
	public static final int umeng_fb_conversation_list_wrapper = 2131428198;
	public static final int umeng_fb_conversation_umeng_logo = 2131428203;
	public static final int umeng_fb_list_reply_header = 2131428204;
	public static final int umeng_fb_reply_content = 2131428202;
	public static final int umeng_fb_reply_content_wrapper = 2131428200;
	public static final int umeng_fb_reply_date = 2131428205;
	public static final int umeng_fb_reply_list = 2131428199;
	public static final int umeng_fb_save = 2131428193;
	public static final int umeng_fb_send = 2131428201;
	public static final int umeng_update_content = 2131428208;
	public static final int umeng_update_id_cancel = 2131428211;
	public static final int umeng_update_id_check = 2131428209;
	public static final int umeng_update_id_close = 2131428207;
	public static final int umeng_update_id_ignore = 2131428212;
	public static final int umeng_update_id_ok = 2131428210;
	public static final int umeng_update_wifi_indicator = 2131428206;
	public static final int upload_btn;
	public static final int webview = 2131427358;
	public static final int wv_web = 2131427621;

	static {
		// Assigns each of the 70 blank finals declared above exactly once, which the compiler
		// requires. A new field declared without an initializer needs its assignment added here.
		// Removing an assignment here without giving that field an initializer stops compilation.
		add_group_btn = 2131427500;
		add_share_btn = 2131427512;
		ap_count_txt = 2131427514;
		back_btn = 2131427505;
		check_box = 2131427871;
		click_lay = 2131427925;
		close_keybord_btn = 2131428142;
		create_share_btn = 2131427515;
		del_btn = 2131428008;
		delete_btn = 2131427552;
		device_grid = 2131427504;
		device_icon = 2131427864;
		device_mark1 = 2131427865;
		device_mark2 = 2131427866;
		device_name = 2131427961;
		download_btn = 2131427510;
		download_progress = 2131427596;
		exit_share_btn = 2131427525;
		group_count_tv = 2131427520;
		group_dec = 2131427502;
		group_info_lay = 2131427517;
		group_list = 2131427551;
		group_name_tv = 2131427927;
		group_num_tv = 2131427501;
		head_lay = 2131427959;
		help_list = 2131427526;
		help_operate_content = 2131427933;
		help_operate_title = 2131427932;
		help_tips = 2131427934;
		help_title = 2131427931;
		img = 2131427878;
		img_grid = 2131427511;
		img_lay = 2131427869;
		img_v = 2131427870;
		input_img1 = 2131427854;
		input_img2 = 2131427856;
		input_img3 = 2131427858;
		input_img4 = 2131427860;
		input_lay = 2131427852;
		input_num_tv = 2131428006;
		input_tv1 = 2131427853;
		input_tv2 = 2131427855;
		input_tv3 = 2131427857;
		input_tv4 = 2131427859;
		input_word_tv = 2131428007;
		invite_friend = 2131427516;
		is_uploaded_tv = 2131427873;
		keybord_grid = 2131428143;
		keybord_view = 2131427861;
		ll_empty_layout = 2131427532;
		local_dev_icon = 2131427962;
		mongolia_layer = 2131427872;
		num_tv = 2131427930;
		// Its value, 2131427383, sits beside content at 2131427385 and far below photo_count_tv at
		// 2131427524 and photo_list at 2131427531, which share its prefix.
		photo_count = 2131427383;
		photo_count_tv = 2131427524;
		photo_list = 2131427531;
		right2_btn = 2131427506;
		right_btn = 2131427507;
		right_btn3 = 2131427508;
		right_btn4 = 2131427509;
		see_more_lay = 2131427874;
		share_photo_lay = 2131427521;
		share_time_tv = 2131427958;
		task_count_lay = 2131427876;
		task_count_tv = 2131427877;
		tips_tv = 2131427479;
		tips_tv2 = 2131427851;
		title = 2131427352;
		tv_device_name = 2131427867;
		upload_btn = 2131427530;
	}
}
