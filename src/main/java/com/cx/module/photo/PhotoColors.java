/*
 * Republishes the module's color resource identifiers under a class of its own, with one public
 * static final int per R.color entry, each named exactly like the R member it reads. None of these
 * fields holds a color value. Each is an identifier that callers hand to the Android resource
 * system, which looks up the actual color for the current configuration. The class has only these
 * fields and no methods, so there is no shared mutable state and no call order to respect.
 */
package com.cx.module.photo;

/**
 * 颜色值
 */
public final class PhotoColors {
	/**
	 * The int is a resource identifier, not an ARGB color. Resolve it with
	 * ContextCompat.getColor(context, PhotoColors.black) or Resources.getColor before painting.
	 * Handing the raw identifier to a call such as Paint.setColor or TextView.setTextColor(int)
	 * would draw whatever color its bits happen to encode.
	 */
	public static final int black = R.color.black;
	/**
	 * Whether these fields are compile-time constants depends on how R declares its members. If
	 * the R fields are not final constants, neither are these, and they cannot serve as case
	 * labels in a switch, so dispatch on them has to use if-else comparisons.
	 */
	public static final int line = R.color.line;
	public static final int line_gray = R.color.line_gray;
	public static final int title_bg = R.color.title_bg;
	public static final int base_gray = R.color.base_gray;
	public static final int base_black = R.color.base_black;
	public static final int vice_color_font = R.color.vice_color_font;
	public static final int base_yellow = R.color.base_yellow;
	public static final int not_upload_hint_text =  R.color.not_upload_hint_text;
	public static final int cloud_update_msg = R.color.cloud_update_msg;
	/**
	 * vice_color_blue and the numbered vice_color_blue2 to vice_color_blue4 further down are
	 * separate resources with separate identifiers. The trailing digit imposes no order or
	 * relation that any code in this class relies on.
	 */
	public static final int vice_color_blue = R.color.vice_color_blue; 
	public static final int icon_download_body = R.color.icon_download_body;
	public static final int icon_download_circle = R.color.icon_download_circle;
	public static final int cloud_pay_bg = R.color.cloud_pay_bg;
	public static final int green_normal = R.color.green_normal;
	public static final int green_press = R.color.green_press;
	public static final int cloud_blue_btn_bg_press = R.color.cloud_blue_btn_bg_press;
	public static final int cloud_yellow_btn_bg_press = R.color.cloud_yellow_btn_bg_press;
	public static final int cloud_common_press_color = R.color.cloud_common_press_color;
	public static final int upload_hint_bg = R.color.upload_hint_bg;
	public static final int cloud_progress_bar_background = R.color.cloud_progress_bar_background;
	public static final int cloud_goto_set_press_color = R.color.cloud_goto_set_press_color;
	public static final int  transport_help_press =R.color.transport_help_press ;
	/**
	 * white, white_1 and white_2 each point at their own resource. Editing the value of one in the
	 * resource XML changes only the views that resolve that particular identifier, and the others
	 * keep their values even if they currently look alike.
	 */
	public static final int white = R.color.white;
	public static final int white_1 = R.color.white_1;
	public static final int gesture_mail_send_conner_rect_press=  R.color.gesture_mail_send_conner_rect_press;
	public static final int  gesture_wrong_retry_normal_color =R.color.gesture_wrong_retry_normal_color ;
	public static final int  gesture_wrong_retry_pressed_color =R.color.gesture_wrong_retry_pressed_color ;
	public static final int  gesture_outer_circle_disabled_color =R.color.gesture_outer_circle_disabled_color ; 
	/**
	 * The normal and press entries are two independent identifiers. Nothing in this class links
	 * them, so any pressed-state behavior has to come from a state list or from code that switches
	 * between the two.
	 */
	public static final int pop_search_item_normal = R.color.pop_search_item_normal;
	public static final int pop_search_item_press=  R.color.pop_search_item_press;
	public static final int keyb_item_bg=  R.color.keyb_item_bg;
	public static final int keyb_item_pressed=  R.color.keyb_item_pressed;
	public static final int text_gray=  R.color.text_gray;
	public static final int text_gray2=  R.color.text_gray2;
	public static final int download_bg=  R.color.download_bg;
	public static final int download_progress_bg_color=  R.color.download_progress_bg_color;
	public static final int download_progress_color=  R.color.download_progress_color;
	public static final int download_state_progress_color=  R.color.download_state_progress_color;
	public static final int tip_bg = R.color.tip_bg;
	public static final int input_txt = R.color.input_txt;
	public static final int cloud_update_hint_text = R.color.cloud_update_hint_text;
	
	/**
	 * Resolving an entry through a Context picks the variant that matches that Context's
	 * configuration. Resolving two entries of one family, such as a normal and a pressed button
	 * color, through different Contexts can therefore mix, for example, a night-mode value with a
	 * default one.
	 */
	public static final int base_update_long_btn_pressed_color = R.color.base_update_long_btn_pressed_color;
	public static final int base_update_lbtn_pressed_color = R.color.base_update_lbtn_pressed_color;
	public static final int base_update_long_btn_normal_color = R.color.base_update_long_btn_normal_color;
	public static final int base_update_rbtn_normal_color = R.color.base_update_rbtn_normal_color;
	public static final int base_update_rbtn_pressed_color = R.color.base_update_rbtn_pressed_color;
	public static final int base_update_ok_sel = R.color.base_update_ok_sel;
	public static final int base_update_cancel = R.color.base_update_cancel;
	public static final int base_update_cancel_sel = R.color.base_update_cancel_sel;
	public static final int  base_update_ok = R.color.base_update_ok ;
	
	public static final int haft_alph = R.color.haft_alph;
	public static final int progress_bg = R.color.progress_bg;
	public static final int red_start = R.color.red_start;
	public static final int green_end = R.color.green_end;
	public static final int gray = R.color.gray;
	public static final int point_for_rule_text = R.color.point_for_rule_text;
	/**
	 * If the resource behind an identifier like this is a color state list rather than a single
	 * color, resolve it with ContextCompat.getColorStateList. getColor on such a resource returns
	 * only its default color, so pressed or disabled states would never show.
	 */
	public static final int  w_net_error_btn_color_selector = R.color.w_net_error_btn_color_selector;
	public static final int text_blue = R.color.text_blue;
	public static final int text_blue_sel = R.color.text_blue_sel;
	public static final int theme_background = R.color.theme_background;
	
	/**
	 * Any alpha in a color resource comes back in the top eight bits of the resolved ARGB int. A
	 * view alpha applied on top multiplies with it: a color alpha of 0x80 (about 0.5) shown in a
	 * view with alpha 0.5 ends up at roughly a quarter opacity.
	 */
	public static final int translucent_background = R.color.translucent_background;
	
	public static final int umeng_fb_color_btn_normal = R.color.umeng_fb_color_btn_normal;
	public static final int umeng_fb_color_btn_pressed = R.color.umeng_fb_color_btn_pressed;
	
	public static final int vice_color_white = R.color.vice_color_white;
	
	public static final int cloud_goto_set_txt_color = R.color.cloud_goto_set_txt_color;
	public static final int item_line_gray = R.color.item_line_gray;
	
	public static final int set_finish = R.color.set_finish;
	public static final int light_blue = R.color.light_blue;
	public static final int cloud_main_tips_color = R.color.cloud_main_tips_color;
	
	public static final int white_gray = R.color.white_gray;
	
	public static final int vice_color_gray = R.color.vice_color_gray;
	
	public static final int cloud_data_list_line_color = R.color.cloud_data_list_line_color;
	
	public static final int login_tip_text = R.color.login_tip_text;
	
	public static final int cloud_group_bg = R.color.cloud_group_bg;
	
	
	public static final int manually_color = R.color.manually_color;
	public static final int open_immi_text_color_selector = R.color.open_immi_text_color_selector;
	
	public static final int share_item_press = R.color.share_item_press;
	public static final int share_item_normal = R.color.share_item_normal;
	
	public static final int tv_green_cao = R.color.tv_green_cao;
	
	public static final int bottom_nav_opt_bg = R.color.bottom_nav_opt_bg;
	public static final int my_fragment_item_bg = R.color.my_fragment_item_bg;
	public static final int my_fragment_item_pressed = R.color.my_fragment_item_pressed;
	public static final int my_fragment_item_text = R.color.my_fragment_item_text;
	
	public static final int j_gv_item_on = R.color.j_gv_item_on;
	public static final int group_item_view_on = R.color.group_item_view_on;
	
	public static final int menu_item_color = R.color.menu_item_color;
	public static final int menu_item_text_color_on = R.color.menu_item_text_color_on;
	
	public static final int menu_item_presscolor = R.color.menu_item_presscolor;
	
	public static final int common_bg_color = R.color.common_bg_color;
	public static final int main_bg = R.color.main_bg;
	
	public static final int search_bg = R.color.search_bg;
	public static final int title_opt_able_text = R.color.title_opt_able_text;
	public static final int title_un_opt_able_text = R.color.title_un_opt_able_text;
	public static final int title_bg_color = R.color.title_bg_color;
	
	
	public static final int progress_tran = R.color.progress_tran;
	
	public static final int launcher_more_net_error_bg_color = R.color.launcher_more_net_error_bg_color;
	
	/**
	 * A state-list color like this has to be applied through a setter that takes a ColorStateList,
	 * such as TextView.setTextColor(ColorStateList). Passing a single resolved int freezes the
	 * text at one color whatever the view's state.
	 */
	public static final int base_textcolor_positive_selector = R.color.base_textcolor_positive_selector;
	
	public static final int base_textcolor_negative_selector = R.color.base_textcolor_negative_selector;
	
	public static final int textcolor_positive_selector = R.color.textcolor_positive_selector;

	public static final int listview_item_divider_color = R.color.listview_item_divider_color;
	public static final int divider_line = R.color.divider_line;
	
	public static final int  base_dialog_dividerline = R.color.base_dialog_dividerline;
	
	public static final int  act_bg = R.color.act_bg;
	
	public static final int  gray_bg = R.color.gray_bg;
	
	public static final int  bg_confirm_tc = R.color.bg_confirm_tc;
	public static final int  bg_cf_tc = R.color.bg_cf_tc;
	public static final int  bg_tc = R.color.bg_tc;
	public static final int  base_download_progress_bg = R.color.base_download_progress_bg;
	public static final int  haft_white = R.color.haft_white;
	public static final int  positivebtn_text_color = R.color.positivebtn_text_color;
	public static final int  base_download_progress_bgc = R.color.base_download_progress_bgc;
	/**
	 * The capital letters in CoverDef follow the resource name exactly. Java identifiers are
	 * case-sensitive, so PhotoColors.coverDef or R.color.coverDef would not compile.
	 */
	public static final int  CoverDef = R.color.CoverDef;
	public static final int  base_dialog_menu_btn_bg_on = R.color.base_dialog_menu_btn_bg_on;
	public static final int tidy_halo_blue = R.color.tidy_halo_blue;
	public static final int tidy_halo_blue2 = R.color.tidy_halo_blue2;
	public static final int tidy_round_blue = R.color.tidy_round_blue;
	public static final int tidy_back_blue = R.color.tidy_back_blue;
	public static final int jprogress_color = R.color.jprogress_color;
	public static final int  jprogres_second_color = R.color.jprogres_second_color;
	public static final int base_download_progress_right = R.color.base_download_progress_right;
	public static final int base_download_progress_left = R.color.base_download_progress_left;
	public static final int base_download_cannel_bg = R.color.base_download_cannel_bg;
	public static final int title_txt_color = R.color.title_txt_color;
	public static final int btn_next_txt_selector = R.color.btn_next_txt_selector;
	public static final int btn_txt_orange = R.color.btn_txt_orange;
	public static final int opt_bar_textcolor_selector = R.color.opt_bar_textcolor_selector;
	public static final int app_color = R.color.app_color;
	public static final int photo_set_secret_choose_gary = R.color.photo_set_secret_choose_gary;
	public static final int photo_secret_show_empty_text = R.color.photo_secret_show_empty_text;
	public static final int photo_remove_confirm = R.color.photo_remove_confirm;
	public static final int positivebtn_text_color_tianyi = R.color.positivebtn_text_color_tianyi;
	public static final int w_img_compare_green = R.color.w_img_compare_green;
	public static final int w_img_compare_bg = R.color.w_img_compare_bg;
	public static final int w_photo_tidy_compress_blue = R.color.w_photo_tidy_compress_blue;
	public static final int webview_loaing_progress_centercolor = R.color.webview_loaing_progress_centercolor;
	public static final int webview_loaing_progress_startcolor = R.color.webview_loaing_progress_startcolor;
	public static final int webview_loaing_progress_endcolor = R.color.webview_loaing_progress_endcolor;
	public static final int webview_progress_color = R.color.webview_progress_color;
	public static final int tidy_down_progress_bg_color = R.color.tidy_down_progress_bg_color;
	public static final int tidy_down_progress_color = R.color.tidy_down_progress_color;
	public static final int tidy_main_second_txt_color = R.color.tidy_main_second_txt_color;
	/**
	 * colorPrimary, colorPrimaryDark and colorAccent here are R.color resources, not the theme
	 * attributes of the same names. Resolving them yields the fixed value from the color resource,
	 * whatever the current theme sets for its own colorPrimary attribute, so a themed lookup has
	 * to go through the theme's attributes instead.
	 */
	public static final int colorPrimary = R.color.colorPrimary;
	public static final int colorPrimaryDark = R.color.colorPrimaryDark;
	public static final int colorAccent = R.color.colorAccent;
	public static final int tidy_act_bg =  R.color.tidy_act_bg;
	public static final int w_img_compare_red = R.color.w_img_compare_red;
	public static final int photo_ofen_use_text = R.color.photo_ofen_use_text;
	public static final int cloud_ignore_color = R.color.cloud_ignore_color;
	public static final int cloud_bg_color = R.color.cloud_bg_color;
	public static final int cloud_btn_tv = R.color.cloud_btn_tv;
	public static final int cloud_progress_bar_download = R.color.cloud_progress_bar_download;
	public static final int cloud_progress_bar_upload = R.color.cloud_progress_bar_upload;
	public static final int cloud_data_list_second_txt_color = R.color.cloud_data_list_second_txt_color;
	public static final int cloud_red_btn_bg = R.color.cloud_red_btn_bg;
	public static final int cloud_photo_bind_color = R.color.cloud_photo_bind_color;
	public static final int cloud_last_backup = R.color.cloud_last_backup;
	public static final int cloud_not_protect_color = R.color.cloud_not_protect_color;
	public static final int cloud_transport_list_line_color = R.color.cloud_transport_list_line_color;
	public static final int cloud_transport_list_top_txt_color = R.color.cloud_transport_list_top_txt_color;
	public static final int cloud_refresh_head_color = R.color.cloud_refresh_head_color;
	public static final int cloud_service_text_color = R.color.cloud_service_text_color;
	public static final int cloud_service_line_color = R.color.cloud_service_line_color;
	public static final int cloud_updating_tips = R.color.cloud_updating_tips;
	public static final int cloud_setpwd_bg = R.color.cloud_setpwd_bg;
	public static final int cloud_setpwd_nextbtn = R.color.cloud_setpwd_nextbtn;
	public static final int cloud_task_group_color = R.color.cloud_task_group_color;
	public static final int cloud_task_group_line_color = R.color.cloud_task_group_line_color;
	public static final int cloud_task_line_color = R.color.cloud_task_line_color;
	public static final int cloud_yellow_btn_bg = R.color.cloud_yellow_btn_bg;
	public static final int vice_color_gray1 = R.color.vice_color_gray1;
	public static final int vice_color_gray2 = R.color.vice_color_gray2;
	public static final int vice_color_gray3 = R.color.vice_color_gray3;
	public static final int vice_color_gray4 = R.color.vice_color_gray4;
	public static final int vice_color_gray5 = R.color.vice_color_gray5;
	public static final int vice_color_blue2 = R.color.vice_color_blue2;
	public static final int vice_color_blue3 = R.color.vice_color_blue3;
	public static final int vice_color_blue4 = R.color.vice_color_blue4;
	public static final int main_red = R.color.main_red;
	
	
	public static final int  vice_color_gray6 = R.color.vice_color_gray6;
	public static final int vice_color_green = R.color.vice_color_green;
	public static final int vice_color_bg_gray = R.color.vice_color_bg_gray;
	public static final int vice_color_bg_gray2 = R.color.vice_color_bg_gray2;
	public static final int cloud_loading_text = R.color.cloud_loading_text;
	public static final int cloud_second_title = R.color.cloud_second_title;
	
	public static final int empty_gray = R.color.empty_gray;
	
	public static final int main_color = R.color.main_color;
	public static final int tv_gesture_mail_detail_hint = R.color.tv_gesture_mail_detail_hint;
	public static final int tv_gesture_check_or_create_hint3 = R.color.tv_gesture_check_or_create_hint3;
	public static final int tv_gesture_forget_hint_pressed = R.color.tv_gesture_forget_hint_pressed;
	
	public static final int jprogress_color_tidy = R.color.jprogress_color_tidy;
	public static final int  jprogres_second_color_tidy = R.color.jprogres_second_color_tidy;
	
	
	public static final int to_tidy = R.color.to_tidy;
	public static final int tv_gesture_mail_invalidate_hint = R.color.tv_gesture_mail_invalidate_hint;
	public static final int upload_hint_text = R.color.upload_hint_text;
	
	public static final int vice_color = R.color.vice_color;
	public static final int light_gray = R.color.light_gray;
	public static final int white_2 = R.color.white_2;
	
	public static final int main_radio_btn_text_black = R.color.main_radio_btn_text_black;
	public static final int main_radio_btn_text_bule = R.color.main_radio_btn_text_bule;
	public static final int often_use_radio_btn_bg = R.color.often_use_radio_btn_bg;
	
	public static final int main_red_t = R.color.main_red_t;
	
	/**
	 * This is the module's own transparent resource, distinct from android.R.color.transparent.
	 * The two are different identifiers, so comparing one with the other gives false even when
	 * both resolve to a fully transparent color.
	 */
	public static final int transparent = R.color.transparent;
	
	public static final int f2f_main_share_color = R.color.f2f_main_share_color;
	public static final int net_error_btn_normal_color = R.color.net_error_btn_normal_color;
	public static final int net_error_btn_press_color = R.color.net_error_btn_press_color;
	public static final int scroll_item = R.color.scroll_item;
	
	/**
	 * Every line in this class follows the pattern name = R.color.name. A new entry needs its
	 * color resource declared first. Removing or renaming a resource breaks compilation here even
	 * when no caller uses the field, so both sides have to change together.
	 */
	public static final int open_immi_text_press = R.color.open_immi_text_press;

}
