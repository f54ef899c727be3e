package com.cx.base;

/**
 * Fixed attribute resource ids.
 */
public final class AttrRes {

	public final static int jprogress = 2130772025;
	public final static int is_drawtxt = 2130772026;
	public final static int init_text = 2130772027;
	public final static int pause_text = 2130772028;
	public final static int finish_text = 2130772029;
	public final static int progress_color = 2130772023;
	public final static int progress_second_color = 2130772024;
	public final static int icon_drawable_resid = 2130772031;
	public final static int text = 2130772030;
	public final static int init_drawable = 2130772032;
	public final static int running_drawable = 2130772033;
	public final static int finish_drawable = 2130772035;
	public final static int pause_drawable = 2130772034;
	/**
	 * Assigned in the static block, not inline, so it is not a compile-time constant and is read
	 * at run time.
	 */
	public final static int data_loading_anim_type;
	public final static int diglog_btn_cancel_bg = 2130771981;
	public final static int diglog_btn_confirm_bg = 2130771983;
	public final static int diglog_btn_confirm_bg_neutral = 2130771984;
	public final static int diglog_btn_cancel_tc = 2130771982;
	public final static int diglog_btn_confirm_tc = 2130771985;
	public final static int diglog_title_bg = 2130771986;
	public final static int diglog_title_tc = 2130771987;
	public final static int diglog_title_visibility = 2130771988;
	public final static int nearby_title_backgroud = 2130771989;
	public final static int photo_title_textsize = 2130771994;
	public final static int quest_back_color = 2130771995;
	public final static int quest_share_btn = 2130771996;
	public final static int quest_title_color = 2130771997;
	public final static int title_back_background = 2130771998;
	public final static int title_back_heigth = 2130771999;
	public final static int title_background = 2130772000;
	public final static int title_color = 2130772001;
	public final static int title_textsize = 2130772002;
	public final static int title_txt_color = 2130772003;

	static {
		data_loading_anim_type = 2130771980;
	}
}
