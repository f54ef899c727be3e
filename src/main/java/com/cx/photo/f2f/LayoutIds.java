/*
 * Holds int identifiers for screen, list-item, dialog and notification layouts as public static
 * final fields, all in one range from 2130903070 to 2130903305. Some fields get their value in the
 * declaration and the rest, declared without one, are assigned once in the static initializer
 * during class initialization. The two groups differ for callers: declared values are compile-time
 * constants copied into any class that references them, while statically assigned ones are read
 * from this class at run time. Other code only reads these fields.
 */
package com.cx.photo.f2f;

/**
 * Carries no state beyond these constants and has no methods; being final, it cannot be
 * subclassed.
 */
public final class LayoutIds {
	public static final int activity_device_list;
	public static final int activity_download_detail;
	public static final int activity_f2fmain;
	public static final int activity_group_setting;
	public static final int activity_help;
	/**
	 * Given in its declaration, so it is a compile-time constant: a change to 2130903075 reaches
	 * referencing classes only when they are recompiled, and the field can serve as a switch case
	 * label.
	 */
	public static final int activity_home = 2130903075;
	public static final int activity_img_download;
	public static final int activity_img_upload;
	public static final int activity_main = 2130903079;
	public static final int activity_manual_add;
	public static final int activity_my_upload;
	public static final int activity_preview_pic = 2130903084;
	public static final int base_data_onloading_layout = 2130903094;
	public static final int base_dialog_content_checkbox_hint = 2130903095;
	public static final int base_dialog_content_detail = 2130903096;
	public static final int base_dialog_content_menu = 2130903097;
	public static final int base_dialog_content_rename = 2130903098;
	public static final int base_dialog_content_tips = 2130903099;
	public static final int base_dialog_content_two_tips = 2130903100;
	public static final int base_dialog_del_wait = 2130903101;
	public static final int base_dialog_frame = 2130903105;
	public static final int base_dialog_game_frame = 2130903107;
	public static final int base_dialog_selector = 2130903108;
	public static final int base_download_act = 2130903109;
	public static final int base_title_head = 2130903114;
	public static final int base_webview = 2130903116;
	public static final int check_update_dialog = 2130903130;
	public static final int comment_share_view;
	public static final int device_item;
	public static final int dialog_del_wait = 2130903173;
	public static final int download_img_item;
	public static final int download_item_ivs_more = 2130903176;
	public static final int f2f_invite_friend_activity;
	public static final int f2f_pw_dowanprogress = 2130903178;
	public static final int f2f_title = 2130903179;
	public static final int group_list_item;
	public static final int help_list_item;
	public static final int img_download_item;
	public static final int img_item;
	public static final int img_upload_item = 2130903210;
	public static final int keybord_item;
	public static final int pull_to_refresh_header_horizontal = 2130903270;
	public static final int pull_to_refresh_header_vertical = 2130903271;
	public static final int pw_keybord_view = 2130903272;
	public static final int umeng_common_download_notification = 2130903293;
	public static final int umeng_fb_activity_contact = 2130903294;
	public static final int umeng_fb_activity_conversation = 2130903295;
	public static final int umeng_fb_list_header = 2130903296;
	public static final int umeng_fb_list_item = 2130903297;
	public static final int umeng_fb_new_reply_alert_dialog = 2130903298;
	public static final int umeng_update_dialog = 2130903299;
	public static final int w_net_erro_layout = 2130903305;

	static {
		// Each of the 18 blank finals declared above must be assigned exactly once here, or the
		// class does not compile. These values are not compile-time constants, so callers read
		// them from this class after it initializes and cannot use them as case labels.
		activity_device_list = 2130903070;
		activity_download_detail = 2130903071;
		activity_f2fmain = 2130903072;
		activity_group_setting = 2130903073;
		activity_help = 2130903074;
		activity_img_download = 2130903076;
		activity_img_upload = 2130903077;
		activity_manual_add = 2130903081;
		activity_my_upload = 2130903082;
		comment_share_view = 2130903170;
		device_item = 2130903172;
		download_img_item = 2130903175;
		f2f_invite_friend_activity = 2130903177;
		group_list_item = 2130903192;
		help_list_item = 2130903194;
		img_download_item = 2130903196;
		img_item = 2130903197;
		keybord_item = 2130903224;
	}
}
