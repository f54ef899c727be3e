/*
 * Int constants keyed by animation names, each static final and so a compile-time constant that
 * the compiler copies into every class reading it; a changed value takes effect there only after
 * that class is rebuilt. Such constants can also serve as switch case labels. The values rise by
 * exactly one per field in declaration order, from backup_scale_anim to window_top_out, with no
 * gaps.
 */
package com.cx.module.photo;

public final class AnimRes {
    /**
     * Lowest value in the class; each later field is one greater than the field above it.
     */
    public static final int backup_scale_anim = 2130968576;
    public static final int base_dialog_warning_enter = 2130968577;
    public static final int base_dialog_warning_exit = 2130968578;
    public static final int base_discover_rotate_reverse = 2130968579;
    public static final int base_disvover_rotate = 2130968580;
    public static final int base_fm_quan_rotate = 2130968581;
    public static final int base_in_fromleft = 2130968582;
    public static final int base_list_anim = 2130968583;
    public static final int base_out_fromright = 2130968584;
    public static final int base_pop_enter = 2130968585;
    public static final int base_pop_out = 2130968586;
    public static final int base_popup_enter = 2130968587;
    public static final int base_popup_exit = 2130968588;
    public static final int base_push_up_in = 2130968589;
    public static final int base_push_up_out = 2130968590;
    public static final int base_slide_in_buttom = 2130968591;
    public static final int base_slide_in_right = 2130968592;
    public static final int base_slide_out_buttom = 2130968593;
    public static final int base_slide_out_left = 2130968594;
    public static final int base_slide_out_right = 2130968595;
    public static final int base_switcher_in = 2130968596;
    public static final int base_switcher_out = 2130968597;
    /**
     * The trailing underscore is part of the name and must appear in every reference.
     */
    public static final int dialog_enter_ = 2130968598;
    public static final int dialog_exit = 2130968599;
    /**
     * Shares its base name with base_disvover_rotate above but has its own value, so the two are
     * not interchangeable.
     */
    public static final int disvover_rotate = 2130968600;
    /**
     * Likewise distinct from base_fm_quan_rotate.
     */
    public static final int fm_quan_rotate = 2130968601;
    public static final int fragment_scale_enter = 2130968602;
    public static final int fragment_scale_exit = 2130968603;
    /**
     * Distinct from base_list_anim, as switcher_in and switcher_out are from their base_
     * counterparts.
     */
    public static final int list_anim = 2130968604;
    public static final int loading_round = 2130968605;
    public static final int reverse_anim = 2130968606;
    public static final int rotating = 2130968607;
    public static final int set_pwd = 2130968608;
    public static final int slide_from_bottom = 2130968609;
    public static final int slide_in_from_bottom = 2130968610;
    public static final int slide_in_from_top = 2130968611;
    public static final int slide_out_bottom = 2130968612;
    public static final int slide_out_to_bottom = 2130968613;
    public static final int slide_out_to_top = 2130968614;
    public static final int slide_up_in = 2130968615;
    public static final int slide_up_out = 2130968616;
    public static final int switcher_in = 2130968617;
    public static final int switcher_out = 2130968618;
    public static final int umeng_fb_slide_in_from_left = 2130968619;
    public static final int umeng_fb_slide_in_from_right = 2130968620;
    public static final int umeng_fb_slide_out_from_left = 2130968621;
    public static final int umeng_fb_slide_out_from_right = 2130968622;
    public static final int w_photo_tidy_compress_ani = 2130968623;
    public static final int w_photo_tidy_compress_bg_ani = 2130968624;
    public static final int w_photo_tidy_compress_flex_ani = 2130968625;
    public static final int w_photo_tidy_delect_ani = 2130968626;
    public static final int w_photo_tidy_delect_ani2 = 2130968627;
    public static final int w_photo_tidy_right_in = 2130968628;
    public static final int w_photo_tidy_switcher_in = 2130968629;
    public static final int w_photo_tidy_switcher_out = 2130968630;
    public static final int window_bottom_in = 2130968631;
    public static final int window_bottom_out = 2130968632;
    public static final int window_top_in = 2130968633;
    /**
     * Highest value in the class; a field appended after it keeps the run unbroken only if it
     * takes the next integer.
     */
    public static final int window_top_out = 2130968634;
}
