package com.cx.base;

/**
 * Fixed animation resource ids.
 */
public final class AnimRes {

	/**
	 * These two are assigned in the static block, not inline, so they are not compile-time
	 * constants and are read at run time.
	 */
	public final static int base_disvover_rotate;
	public final static int disvover_rotate;
	public final static int base_fm_quan_rotate = 2130968581;
	public final static int base_discover_rotate_reverse = 2130968579;
	public final static int base_list_anim = 2130968583;
	public final static int base_pop_enter = 2130968585;
	public final static int base_pop_out = 2130968586;
	public final static int base_push_up_in = 2130968589;
	public final static int base_push_up_out = 2130968590;
	public final static int base_switcher_in = 2130968596;
	public final static int base_switcher_out = 2130968597;
	public final static int base_dialog_warning_enter = 2130968577;
	public final static int base_dialog_warning_exit = 2130968578;
	public final static int umeng_fb_slide_in_from_left = 2130968619;
	public final static int umeng_fb_slide_in_from_right = 2130968620;
	public final static int umeng_fb_slide_out_from_left = 2130968621;
	public final static int umeng_fb_slide_out_from_right = 2130968622;
	public final static int base_in_fromleft = 2130968582;
	public final static int base_out_fromright = 2130968584;
	public final static int base_slide_out_left = 2130968594;
	public final static int base_slide_out_right = 2130968595;
	public final static int base_slide_in_buttom = 2130968591;
	public final static int base_slide_out_buttom = 2130968593;
	public final static int base_slide_in_right = 2130968592;
	public final static int base_popup_enter = 2130968587;
	public final static int base_popup_exit = 2130968588;

	static {
		base_disvover_rotate = 2130968580;
		disvover_rotate = 2130968600;
	}
}
