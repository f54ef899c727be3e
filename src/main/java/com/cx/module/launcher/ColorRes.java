/*
 * Gathers int constants under fixed names in one place, with no methods and no state beyond public
 * static final fields that callers read directly. Fields given a literal at declaration are
 * constant variables, so their values are inlined into each reading class at compile time, and
 * changing one here means rebuilding those readers too. The two fields left blank at declaration
 * get their values in the static initializer instead, so reads of them go through the field at run
 * time and first trigger this class's initialization.
 */
package com.cx.module.launcher;

/**
 *         说明 : ColorResource
 */
public final class ColorRes {

	public static final int app_color = 2131361794;
	public static final int translucent_background = 2131361952;
	/**
	 * Blank final assigned in the static block below, so it is not a constant expression and
	 * cannot appear as a switch case label, unlike its neighbours.
	 */
	public static final int white;
	public static final int white_2 = 2131361992;
	public static final int black = 2131361817;
	public static final int light_gray = 2131361892;
	public static final int divider_line = 2131361861;
	/**
	 * Declared without a value, so the static block must assign it exactly once; removing that
	 * assignment or adding a second one stops compilation.
	 */
	public static final int main_color;
	public static final int common_bg_color = 2131361860;
	public static final int transport_help_press = 2131361954;
	public static final int gray_bg = 2131361872;
	public static final int title_bg_color = 2131361947;
	public static final int transparent = 2131361953;
	public static final int launcher_more_net_error_bg_color = 2131361890;

	/**
	 * Each value is a bare literal and nothing here checks that values differ, so a mistyped or
	 * repeated number still compiles and only shows up where it is used.
	 */
	public static final int vice_color_bg_gray = 2131361965;
	public static final int vice_color_bg_gray2 = 2131361966;
	public static final int vice_color_gray1 = 2131361974;
	public static final int vice_color_gray2 = 2131361975;
	public static final int vice_color_gray3 = 2131361976;
	public static final int vice_color_gray4 = 2131361977;
	public static final int vice_color_gray5 = 2131361978;
	public static final int vice_color_gray6 = 2131361979;
	public static final int vice_color_green = 2131361980;
	public static final int vice_color_font = 2131361972;
	public static final int vice_color_white = 2131361981;

	public static final int base_update_cancel = 2131361804;
	public static final int base_update_ok = 2131361809;
	public static final int base_update_cancel_sel = 2131361805;
	public static final int base_update_ok_sel = 2131361810;
	public static final int base_black = 2131361795;

	public static final int jprogres_second_color = 2131361884;
	public static final int jprogres_second_color_tidy = 2131361885;
	public static final int jprogress_color = 2131361886;
	public static final int jprogress_color_tidy = 2131361887;

	public static final int scroll_item = 2131361927;
	public static final int j_gv_item_on = 2131361883;
	public static final int group_item_view_on = 2131361876;
	public static final int vice_color_gray = 2131361973;
	public static final int vice_color_blue = 2131361967;
	public static final int vice_color_blue2 = 2131361968;
	public static final int vice_color_blue3 = 2131361969;
	public static final int vice_color_blue4 = 	2131361970;
	
	public static final int webview_progress_color = 2131361989;
	public static final int webview_loaing_progress_endcolor = 2131361987;
	public static final int webview_loaing_progress_centercolor = 2131361986;
	public static final int webview_loaing_progress_startcolor = 2131361988;
	
	public static final int download_bg = 2131361862;
	
	public static final int net_error_btn_normal_color = 2131361910;
	public static final int net_error_btn_press_color = 2131361911;
	public static final int w_net_error_btn_color_selector = 2131362002;

	public static final int positivebtn_text_color = 2131361922;
	/******** 图标颜色******/
	public static final int download_progress_color = 2131361864;
	public static final int download_progress_bg_color = 2131361863;
	public static final int icon_download_body = 2131361879;
	public static final int icon_download_circle = 2131361880;
	public static final int umeng_fb_color_btn_normal = 2131361960;
	public static final int umeng_fb_color_btn_pressed = 2131361961;
	public static final int tidy_down_progress_bg_color = 2131361939;
	public static final int tidy_down_progress_color = 2131361940;

	/******** 弹出对话框颜色 **********/
	public static final int base_dialog_dividerline = 2131361796;
	public static final int base_dialog_menu_btn_bg_on = 2131361797;
	public static final int base_textcolor_positive_selector = 2131361996;
	public static final int base_textcolor_negative_selector = 2131361995;

	static {
		// Runs once at class initialization, reads only literals and touches no other class, so
		// every outside read of main_color or white sees the assigned value.
		main_color = 2131361898;
		white = 2131361990;
	}
	
}
