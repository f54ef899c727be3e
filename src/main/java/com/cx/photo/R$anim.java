package com.cx.photo;

/**
 * Each value is an Android resource id. The high byte 0x7f is the app package, 0x04 is the type
 * byte shared by every entry here, and the low 16 bits are the entry index. These are static final
 * int constants, so the compiler copies their values into every class that reads them. If a value
 * changes here, those callers must be recompiled too.
 */
public final class R$anim {
	public static final int backup_scale_anim=0x7f040000;
	public static final int base_dialog_warning_enter=0x7f040001;
	public static final int base_dialog_warning_exit=0x7f040002;
	/**
	 * base_discover_rotate_reverse (0x03) and base_disvover_rotate (0x04) are spelled differently
	 * and have distinct ids, so one cannot stand in for the other.
	 */
	public static final int base_discover_rotate_reverse=0x7f040003;
	public static final int base_disvover_rotate=0x7f040004;
	public static final int base_fm_quan_rotate=0x7f040005;
	public static final int base_in_fromleft=0x7f040006;
	public static final int base_list_anim=0x7f040007;
	public static final int base_out_fromright=0x7f040008;
	public static final int base_pop_enter=0x7f040009;
	public static final int base_pop_out=0x7f04000a;
	public static final int base_popup_enter=0x7f04000b;
	public static final int base_popup_exit=0x7f04000c;
	public static final int base_push_up_in=0x7f04000d;
	public static final int base_push_up_out=0x7f04000e;
	public static final int base_slide_in_buttom=0x7f04000f;
	public static final int base_slide_in_right=0x7f040010;
	public static final int base_slide_out_buttom=0x7f040011;
	public static final int base_slide_out_left=0x7f040012;
	public static final int base_slide_out_right=0x7f040013;
	public static final int base_switcher_in=0x7f040014;
	public static final int base_switcher_out=0x7f040015;
	public static final int dialog_enter_=0x7f040016;
	public static final int dialog_exit=0x7f040017;
	public static final int disvover_rotate=0x7f040018;
	public static final int fm_quan_rotate=0x7f040019;
	public static final int fragment_scale_enter=0x7f04001a;
	public static final int fragment_scale_exit=0x7f04001b;
	public static final int list_anim=0x7f04001c;
	public static final int loading_round=0x7f04001d;
	public static final int reverse_anim=0x7f04001e;
	public static final int rotating=0x7f04001f;
	public static final int set_pwd=0x7f040020;
	public static final int slide_from_bottom=0x7f040021;
	public static final int slide_in_from_bottom=0x7f040022;
	public static final int slide_in_from_top=0x7f040023;
	public static final int slide_out_bottom=0x7f040024;
	public static final int slide_out_to_bottom=0x7f040025;
	public static final int slide_out_to_top=0x7f040026;
	public static final int slide_up_in=0x7f040027;
	public static final int slide_up_out=0x7f040028;
	public static final int switcher_in=0x7f040029;
	public static final int switcher_out=0x7f04002a;
	public static final int umeng_fb_slide_in_from_left=0x7f04002b;
	public static final int umeng_fb_slide_in_from_right=0x7f04002c;
	public static final int umeng_fb_slide_out_from_left=0x7f04002d;
	public static final int umeng_fb_slide_out_from_right=0x7f04002e;
	public static final int w_photo_tidy_compress_ani=0x7f04002f;
	public static final int w_photo_tidy_compress_bg_ani=0x7f040030;
	public static final int w_photo_tidy_compress_flex_ani=0x7f040031;
	public static final int w_photo_tidy_delect_ani=0x7f040032;
	public static final int w_photo_tidy_delect_ani2=0x7f040033;
	public static final int w_photo_tidy_right_in=0x7f040034;
	public static final int w_photo_tidy_switcher_in=0x7f040035;
	public static final int w_photo_tidy_switcher_out=0x7f040036;
	public static final int window_bottom_in=0x7f040037;
	public static final int window_bottom_out=0x7f040038;
	public static final int window_top_in=0x7f040039;
	/**
	 * Ids run from 0x00 to 0x3a, which is 59 entries, numbered in name order.
	 */
	public static final int window_top_out=0x7f04003a;
}
