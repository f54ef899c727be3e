package com.cx.photo;

/**
 * These are color resource ids with type byte 0x0a, not ARGB color values. Resolve them through
 * Resources or Context before use. Passing one directly where a color int is expected paints the
 * id itself. For example, white would draw as 0x7f0a00c6: alpha 0x7f (127 of 255, about half
 * transparent) over an unrelated RGB. The class holds 211 entries spanning 0x00 through 0xd2.
 */
public final class R$color {
	/**
	 * CoverDef gets 0x00 because, in the plain block, ids follow name order, and uppercase letters
	 * sort before lowercase ones.
	 */
	public static final int CoverDef=0x7f0a0000;
	public static final int act_bg=0x7f0a0001;
	public static final int app_color=0x7f0a0002;
	/**
	 * baidu_menu_item_color is not numbered with the other b-names. It belongs to a tail block,
	 * 0xca through 0xd2, placed after the last plain entry, white_gray (0xc9), and ordered by name
	 * within itself. Most names in that block end in "selector". f2f_main_share_color (0xce) is
	 * also in the block despite its name.
	 */
	public static final int baidu_menu_item_color=0x7f0a00ca;
	public static final int base_black=0x7f0a0003;
	public static final int base_dialog_dividerline=0x7f0a0004;
	public static final int base_dialog_menu_btn_bg_on=0x7f0a0005;
	public static final int base_download_cannel_bg=0x7f0a0006;
	public static final int base_download_progress_bg=0x7f0a0007;
	public static final int base_download_progress_bgc=0x7f0a0008;
	public static final int base_download_progress_left=0x7f0a0009;
	public static final int base_download_progress_right=0x7f0a000a;
	public static final int base_gray=0x7f0a000b;
	public static final int base_textcolor_negative_selector=0x7f0a00cb;
	public static final int base_textcolor_positive_selector=0x7f0a00cc;
	public static final int base_update_cancel=0x7f0a000c;
	public static final int base_update_cancel_sel=0x7f0a000d;
	public static final int base_update_lbtn_pressed_color=0x7f0a000e;
	public static final int base_update_long_btn_normal_color=0x7f0a000f;
	public static final int base_update_long_btn_pressed_color=0x7f0a0010;
	public static final int base_update_ok=0x7f0a0011;
	public static final int base_update_ok_sel=0x7f0a0012;
	public static final int base_update_rbtn_normal_color=0x7f0a0013;
	public static final int base_update_rbtn_pressed_color=0x7f0a0014;
	public static final int base_yellow=0x7f0a0015;
	public static final int bg_cf_tc=0x7f0a0016;
	public static final int bg_confirm_tc=0x7f0a0017;
	public static final int bg_tc=0x7f0a0018;
	public static final int black=0x7f0a0019;
	public static final int bottom_nav_opt_bg=0x7f0a001a;
	public static final int btn_next_txt_selector=0x7f0a00cd;
	public static final int btn_txt_orange=0x7f0a001b;
	public static final int cloud_bg_color=0x7f0a001c;
	public static final int cloud_blue_btn_bg_press=0x7f0a001d;
	public static final int cloud_btn_tv=0x7f0a001e;
	public static final int cloud_common_press_color=0x7f0a001f;
	public static final int cloud_data_list_line_color=0x7f0a0020;
	public static final int cloud_data_list_second_txt_color=0x7f0a0021;
	public static final int cloud_goto_main_btn_color=0x7f0a0022;
	public static final int cloud_goto_set_press_color=0x7f0a0023;
	public static final int cloud_goto_set_txt_color=0x7f0a0024;
	public static final int cloud_group_bg=0x7f0a0025;
	public static final int cloud_ignore_color=0x7f0a0026;
	public static final int cloud_last_backup=0x7f0a0027;
	public static final int cloud_loading_text=0x7f0a0028;
	public static final int cloud_main_tips_color=0x7f0a0029;
	public static final int cloud_not_protect_color=0x7f0a002a;
	public static final int cloud_pay_bg=0x7f0a002b;
	public static final int cloud_photo_bind_color=0x7f0a002c;
	public static final int cloud_progress_bar_background=0x7f0a002d;
	public static final int cloud_progress_bar_download=0x7f0a002e;
	public static final int cloud_progress_bar_upload=0x7f0a002f;
	public static final int cloud_red_btn_bg=0x7f0a0030;
	public static final int cloud_refresh_head_color=0x7f0a0031;
	public static final int cloud_second_title=0x7f0a0032;
	public static final int cloud_service_line_color=0x7f0a0033;
	public static final int cloud_service_text_color=0x7f0a0034;
	public static final int cloud_setpwd_bg=0x7f0a0035;
	public static final int cloud_setpwd_nextbtn=0x7f0a0036;
	public static final int cloud_task_group_color=0x7f0a0037;
	public static final int cloud_task_group_line_color=0x7f0a0038;
	public static final int cloud_task_line_color=0x7f0a0039;
	public static final int cloud_transport_list_line_color=0x7f0a003a;
	public static final int cloud_transport_list_top_txt_color=0x7f0a003b;
	public static final int cloud_update_hint_text=0x7f0a003c;
	public static final int cloud_update_msg=0x7f0a003d;
	public static final int cloud_updating_tips=0x7f0a003e;
	public static final int cloud_yellow_btn_bg=0x7f0a003f;
	public static final int cloud_yellow_btn_bg_press=0x7f0a0040;
	public static final int colorAccent=0x7f0a0041;
	public static final int colorPrimary=0x7f0a0042;
	public static final int colorPrimaryDark=0x7f0a0043;
	public static final int common_bg_color=0x7f0a0044;
	/**
	 * download_bg is 0x46 and common_bg_color is 0x44. The skipped 0x45 belongs to divider_line,
	 * which is declared at the end of the class.
	 */
	public static final int download_bg=0x7f0a0046;
	public static final int download_progress_bg_color=0x7f0a0047;
	public static final int download_progress_color=0x7f0a0048;
	public static final int download_state_progress_color=0x7f0a0049;
	public static final int empty_gray=0x7f0a004a;
	public static final int f2f_main_share_color=0x7f0a00ce;
	public static final int gesture_mail_send_conner_rect_press=0x7f0a004b;
	public static final int gesture_outer_circle_disabled_color=0x7f0a004c;
	public static final int gesture_wrong_retry_normal_color=0x7f0a004d;
	public static final int gesture_wrong_retry_pressed_color=0x7f0a004e;
	public static final int gray=0x7f0a004f;
	public static final int gray_bg=0x7f0a0050;
	public static final int green_end=0x7f0a0051;
	public static final int green_normal=0x7f0a0052;
	public static final int green_press=0x7f0a0053;
	public static final int group_item_view_on=0x7f0a0054;
	public static final int haft_alph=0x7f0a0055;
	public static final int haft_white=0x7f0a0056;
	public static final int icon_download_body=0x7f0a0057;
	public static final int icon_download_circle=0x7f0a0058;
	public static final int input_txt=0x7f0a0059;
	public static final int item_line_gray=0x7f0a005a;
	public static final int j_gv_item_on=0x7f0a005b;
	/**
	 * The _tidy variants are separate ids interleaved by name: jprogres_second_color 0x5c,
	 * jprogres_second_color_tidy 0x5d, jprogress_color 0x5e, jprogress_color_tidy 0x5f. Choosing
	 * the wrong neighbour still compiles and only shows up as the wrong color.
	 */
	public static final int jprogres_second_color=0x7f0a005c;
	public static final int jprogres_second_color_tidy=0x7f0a005d;
	public static final int jprogress_color=0x7f0a005e;
	public static final int jprogress_color_tidy=0x7f0a005f;
	public static final int keyb_item_bg=0x7f0a0060;
	public static final int keyb_item_pressed=0x7f0a0061;
	public static final int launcher_more_net_error_bg_color=0x7f0a0062;
	public static final int light_blue=0x7f0a0063;
	public static final int light_gray=0x7f0a0064;
	public static final int line=0x7f0a0065;
	public static final int line_gray=0x7f0a0066;
	public static final int listview_item_divider_color=0x7f0a0067;
	public static final int login_tip_text=0x7f0a0068;
	public static final int main_bg=0x7f0a0069;
	public static final int main_color=0x7f0a006a;
	public static final int main_radio_btn_text_black=0x7f0a006b;
	public static final int main_radio_btn_text_bule=0x7f0a006c;
	public static final int main_red=0x7f0a006d;
	public static final int main_red_t=0x7f0a006e;
	public static final int manually_color=0x7f0a006f;
	public static final int menu_item_color=0x7f0a0070;
	public static final int menu_item_presscolor=0x7f0a0071;
	public static final int menu_item_text_color_on=0x7f0a0072;
	public static final int my_fragment_item_bg=0x7f0a0073;
	public static final int my_fragment_item_pressed=0x7f0a0074;
	public static final int my_fragment_item_text=0x7f0a0075;
	public static final int net_error_btn_normal_color=0x7f0a0076;
	public static final int net_error_btn_press_color=0x7f0a0077;
	public static final int not_upload_hint_text=0x7f0a0078;
	public static final int open_immi_text_color_selector=0x7f0a00cf;
	/**
	 * open_immi_text_press (0x7a) is declared before often_use_radio_btn_bg (0x79). Ids follow
	 * name order, where "often" sorts before "open", not declaration order.
	 */
	public static final int open_immi_text_press=0x7f0a007a;
	public static final int often_use_radio_btn_bg=0x7f0a0079;
	public static final int opt_bar_textcolor_selector=0x7f0a00d0;
	public static final int photo_ofen_use_text=0x7f0a007b;
	public static final int photo_remove_confirm=0x7f0a007c;
	public static final int photo_secret_show_empty_text=0x7f0a007d;
	public static final int photo_set_secret_choose_gary=0x7f0a007e;
	public static final int point_for_rule_text=0x7f0a007f;
	public static final int pop_search_item_normal=0x7f0a0080;
	public static final int pop_search_item_press=0x7f0a0081;
	public static final int positivebtn_text_color=0x7f0a0082;
	public static final int positivebtn_text_color_tianyi=0x7f0a0083;
	public static final int progress_bg=0x7f0a0084;
	public static final int progress_tran=0x7f0a0085;
	public static final int red_start=0x7f0a0086;
	public static final int scroll_item=0x7f0a0087;
	public static final int search_bg=0x7f0a0088;
	public static final int set_finish=0x7f0a0089;
	public static final int share_item_normal=0x7f0a008a;
	public static final int share_item_press=0x7f0a008b;
	public static final int text_blue=0x7f0a008c;
	public static final int text_blue_sel=0x7f0a008d;
	public static final int text_gray=0x7f0a008e;
	public static final int text_gray2=0x7f0a008f;
	/**
	 * textcolor_positive_selector (0xd1) is a separate entry from base_textcolor_positive_selector
	 * (0xcc). Both are in the tail block.
	 */
	public static final int textcolor_positive_selector=0x7f0a00d1;
	public static final int theme_background=0x7f0a0090;
	public static final int tidy_act_bg=0x7f0a0091;
	public static final int tidy_back_blue=0x7f0a0092;
	public static final int tidy_down_progress_bg_color=0x7f0a0093;
	public static final int tidy_down_progress_color=0x7f0a0094;
	public static final int tidy_halo_blue=0x7f0a0095;
	public static final int tidy_halo_blue2=0x7f0a0096;
	public static final int tidy_main_second_txt_color=0x7f0a0097;
	public static final int tidy_round_blue=0x7f0a0098;
	public static final int tip_bg=0x7f0a0099;
	public static final int title_bg=0x7f0a009a;
	public static final int title_bg_color=0x7f0a009b;
	public static final int title_opt_able_text=0x7f0a009c;
	public static final int title_txt_color=0x7f0a009d;
	public static final int title_un_opt_able_text=0x7f0a009e;
	public static final int to_tidy=0x7f0a009f;
	public static final int translucent_background=0x7f0a00a0;
	public static final int transparent=0x7f0a00a1;//透明背景
	public static final int transport_help_press=0x7f0a00a2;
	public static final int tv_gesture_check_or_create_hint3=0x7f0a00a3;
	public static final int tv_gesture_forget_hint_pressed=0x7f0a00a4;
	public static final int tv_gesture_mail_detail_hint=0x7f0a00a5;
	public static final int tv_gesture_mail_invalidate_hint=0x7f0a00a6;
	public static final int tv_green_cao=0x7f0a00a7;
	public static final int umeng_fb_color_btn_normal=0x7f0a00a8;
	public static final int umeng_fb_color_btn_pressed=0x7f0a00a9;
	public static final int upload_hint_bg=0x7f0a00aa;
	public static final int upload_hint_text=0x7f0a00ab;
	public static final int vice_color=0x7f0a00ac;
	public static final int vice_color_bg_gray=0x7f0a00ad;
	public static final int vice_color_bg_gray2=0x7f0a00ae;
	public static final int vice_color_blue=0x7f0a00af;
	public static final int vice_color_blue2=0x7f0a00b0;
	public static final int vice_color_blue3=0x7f0a00b1;
	public static final int vice_color_blue4=0x7f0a00b2;
	public static final int vice_color_blue5=0x7f0a00b3;
	public static final int vice_color_font=0x7f0a00b4;
	public static final int vice_color_gray=0x7f0a00b5;
	public static final int vice_color_gray1=0x7f0a00b6;
	public static final int vice_color_gray2=0x7f0a00b7;
	public static final int vice_color_gray3=0x7f0a00b8;
	public static final int vice_color_gray4=0x7f0a00b9;
	public static final int vice_color_gray5=0x7f0a00ba;
	public static final int vice_color_gray6=0x7f0a00bb;
	public static final int vice_color_green=0x7f0a00bc;
	public static final int vice_color_white=0x7f0a00bd;
	public static final int w_img_compare_bg=0x7f0a00be;
	public static final int w_img_compare_green=0x7f0a00bf;
	public static final int w_img_compare_red=0x7f0a00c0;
	public static final int w_net_error_btn_color_selector=0x7f0a00d2;
	public static final int w_photo_tidy_compress_blue=0x7f0a00c1;
	public static final int webview_loaing_progress_centercolor=0x7f0a00c2;
	public static final int webview_loaing_progress_endcolor=0x7f0a00c3;
	public static final int webview_loaing_progress_startcolor=0x7f0a00c4;
	public static final int webview_progress_color=0x7f0a00c5;
	public static final int white=0x7f0a00c6;
	public static final int white_1=0x7f0a00c7;
	public static final int white_2=0x7f0a00c8;
	public static final int white_gray=0x7f0a00c9;
	/**
	 * divider_line is declared here, out of order, but its id 0x45 sits between common_bg_color
	 * (0x44) and download_bg (0x46). Moving the declaration does not change the value.
	 */
	public static final int divider_line=0x7f0a0045;
}
