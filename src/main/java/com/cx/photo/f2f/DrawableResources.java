/*
 * Integer constants named after images and selectors, each a static final int literal with no
 * methods or state. Since each is a constant variable, javac copies the literal into every class
 * that reads it, so a changed value takes effect only where callers are recompiled, and reading
 * one never initializes this class. Up to base_back_click_selected the entries follow no numeric
 * order; from there to the end they ascend, so the class has two different layouts.
 */
package com.cx.photo.f2f;

public final class DrawableResources {
    /**
     * right_indicate_icon is 2130838163 and the next field, ib_app, drops to 2130837835, so no
     * value in this first part can be inferred from its neighbours.
     */
    public static final int right_indicate_icon = 2130838163;
    public static final int ib_app = 2130837835;
    public static final int cloud_main_empty_bg = 2130837675;
    public static final int blue_cycle = 2130837553;
    public static final int cloud_backup_item_checked = 2130837643;
    public static final int gray_cycle = 2130837819;
    public static final int gray_line_cycle = 2130837820;

    public static final int f2f_download_more = 2130837788;
    public static final int keyb_del_icon = 2130837955;

    /**
     * txt at 2130838219 sits far from doc (2130837766) and doc_other (2130837767), which are
     * adjacent to each other, while pdf at 2130838056 and ppt at 2130838078 are apart again.
     */
    public static final int txt=2130838219;

    public static final int load_progress_10=2130837984;

    public static final int shape_bg_sms=2130838173;

    public static final int doc=2130837766;
    public static final int doc_other=2130837767;

    public static final int code2=2130837749;
    public static final int btn_back_small_down=2130837558;

    public static final int back_click_selected=2130837515;
    public static final int exl=2130837771;

    public static final int delete=2130837761;
    public static final int pdf=2130838056;
    public static final int checkbox_button=2130837635;
    public static final int ftf=2130837810;

    public static final int f2f_tip1=2130837807;
    public static final int back_click=2130837513;
    public static final int code_icon=2130837750;
    /**
     * update_1 (2130838280) and, further down, w_loading_icon and w_loading_icon_bg (2130838282
     * and 2130838283) hold values between unknow_contact_item_edt_disable_bg (2130838279) and
     * w_net_error_btn_bg_normal (2130838284) from the ordered block at the end.
     */
    public static final int update_1=2130838280;

    /**
     * At 2130838292, w_photo_tidy_ani_img lies by value between w_net_error_top_img (2130838287)
     * and w_webview_loading_progress_drawable (2130838321), yet it is declared in the unordered
     * part.
     */
    public static final int w_photo_tidy_ani_img=2130838292;

    public static final int checkbox=2130837634;
    public static final int ic_launcher=2130837840;

    public static final int btn_red_bg_selector=2130837611;
    public static final int help_click_default=2130837832;
    public static final int help_click_press=2130837833;

    /**
     * btn_one_key_huanji_def is 2130837599, one below btn_one_key_huanji_sel (2130837600) in the
     * ordered block, so paired names can be split across both parts of the class.
     */
    public static final int btn_one_key_huanji_def=2130837599;
    public static final int f2f_me=2130837797;
    public static final int f2f_btn_blue_on_bg=2130837779;
    public static final int f2f_progress_thumb=2130837802;
    public static final int share_btn=2130838179;
    public static final int shape_game_spalish=2130838174;
    public static final int f2f_set_share=2130837805;
    public static final int btn_common_confirm_selector=2130837573;

    /**
     * The f2f_btn values 2130837777 to 2130837784 alternate between the two parts: 2130837777,
     * 2130837779, 2130837781 and 2130837783 (f2f_btn_blue_bg, f2f_btn_blue_on_bg,
     * f2f_btn_red_on_bg, f2f_btn_withe_bg) are declared in this part, while 2130837778,
     * 2130837780, 2130837782 and 2130837784 appear in the ordered block.
     */
    public static final int f2f_btn_blue_bg=2130837777;
    public static final int btn_positive_normal_bg=2130837606;
    public static final int f2f_progress_drawable=2130837801;
    public static final int f2f_input_img=2130837791;

    public static final int pic_inputbox_small=2130838070;
    public static final int ppt=2130838078;
    public static final int btn_cancel_press=2130837570;
    public static final int f2f_iphonelogo_c=2130837792;
    public static final int f2f_iphonelogo_r=2130837793;
    public static final int f2f_set_ginfo=2130837804;
    public static final int f2f_see_more=2130837803;
    public static final int iv_gesture_create_done_bg=2130837948;
    public static final int loading_waiting_circle=2130837988;
    public static final int my_item_goto=2130838028;
    public static final int f2f_me_and_marker=2130837798;
    public static final int quest_share_btn_bg=2130838144;

    /**
     * f2f_devicon_r is declared before f2f_devicon_c although its value, 2130837787, is one higher
     * than 2130837786.
     */
    public static final int f2f_devicon_r=2130837787;
    public static final int f2f_devicon_c=2130837786;
    public static final int f2f_help_icon=2130837790;
    public static final int f2f_marker=2130837796;

    public static final int pic=2130838069;
    public static final int j_iv_loading=2130837951;
    public static final int f2f_progress=2130837799;
    /**
     * This gradient_orange constant, 2130838221, lies between the gradient_green and gradient_red
     * constants (2130838220 and 2130838222), which are declared in the ordered block.
     */
    public static final int umeng_common_gradient_orange=2130838221;
    public static final int ic_circle_unselected=2130837838;
    public static final int download_task_progress_drawable=2130837768;
    public static final int j_iv_loading_fail_large=2130837952;
    public static final int ec_keybord_selector=2130837769;
    public static final int f2f_btn_red_on_bg=2130837781;
    public static final int btn_cancel_def=2130837569;
    public static final int keybord_items_selector=2130837956;
    public static final int back_click_sel=2130837514;
    public static final int j_iv_loading_fail_large_rectangle=2130837953;
    public static final int dialog_cb_selecotor=2130837763;
    public static final int loading_waiting=2130837987;
    /**
     * base_data_loading_anim (2130837536), like base_check_update_dialog_bg (2130837533) and
     * base_btn_negative_bg (2130837527), fills a gap in the base_ run of the ordered block, which
     * skips exactly those three values between 2130837522 and 2130837546.
     */
    public static final int base_data_loading_anim=2130837536;

    public static final int dialog_checkbox_pressed=2130837765;
    public static final int btn_confirm_bg_selector=2130837576;
    public static final int j_iv_loading_rectangle=2130837954;

    public static final int base_check_update_dialog_bg=2130837533;

    public static final int dialog_checkbox_normal=2130837764;

    public static final int base_btn_negative_bg=2130837527;

    public static final int w_loading_icon=2130838282;
    public static final int w_loading_icon_bg=2130838283;

    public static final int btn_positive_press_bg=2130837607;

    /**
     * This ok_bg_selector constant, 2130838268, is the one value missing from the ordered run
     * between the ok_bg_focused constant (2130838266) and the ok_bg_tap constant (2130838269).
     */
    public static final int umeng_update_button_ok_bg_selector=2130838268;

    public static final int f2f_bind_bg=2130837773;
    public static final int indicator_bg_top=2130837934;
    public static final int indicator_arrow=2130837932;
    public static final int f2f_group_icon=2130837789;
    public static final int invit_friend_color_sel=2130837941;
    public static final int img_game_background=2130837874;
    public static final int f2f_bottom_1=2130837774;
    public static final int f2f_bottom_2=2130837775;
    public static final int f2f_bottom_3=2130837776;
    public static final int f2f_btn_withe_bg=2130837783;

    /**
     * From here to the last field, each value is higher than the one before it and the names run
     * in alphabetical order, from 2130837522 up to 2130838322.
     */
    public static final int base_back_click_selected=2130837522;
    public static final int base_btn_cancel_selector=2130837523;
    public static final int base_btn_cancel_selector_new=2130837524;
    public static final int base_btn_cancel_type=2130837525;
    public static final int base_btn_confirm_selector=2130837526;
    public static final int base_btn_negative_on_bg=2130837528;
    public static final int base_btn_ok_type=2130837529;
    public static final int base_btn_positive_bg=2130837530;
    public static final int base_btn_positive_disable=2130837531;
    public static final int base_btn_positive_on_bg=2130837532;
    public static final int base_close=2130837534;
    public static final int base_close_p=2130837535;
    public static final int base_dialog_btn_cancel_selector=2130837537;
    public static final int base_dialog_btn_confirm_selector=2130837538;
    public static final int base_dialog_btn_negative=2130837539;
    public static final int base_dialog_btn_negative_on=2130837540;
    public static final int base_dialog_btn_positive=2130837541;
    public static final int base_dialog_btn_positive_on=2130837542;
    public static final int base_dialog_down_alert=2130837543;
    public static final int base_dialog_menu_btn_seletor=2130837544;
    public static final int base_help_selector=2130837545;
    public static final int base_sms_close_click_selected=2130837546;
    public static final int btn_one_key_huanji_sel=2130837600;
    public static final int checkbox_checked=2130837636;
    public static final int default_ptr_flip=2130837759;
    public static final int default_ptr_rotate=2130837760;
    public static final int f2f_btn_blue_bg_selector=2130837778;
    public static final int f2f_btn_red_bg=2130837780;
    public static final int f2f_btn_white_bg_selector=2130837782;
    public static final int f2f_btn_withe_on_bg=2130837784;
    public static final int f2f_dev_local=2130837785;
    public static final int f2f_ll_trans_divider=2130837794;
    public static final int f2f_local_dev=2130837795;
    public static final int f2f_progress_bg=2130837800;
    public static final int indicator_bg_bottom=2130837933;
    public static final int item_white_bg=2130837944;
    public static final int text_number_red_bg=2130838189;
    public static final int umeng_common_gradient_green=2130838220;
    public static final int umeng_common_gradient_red=2130838222;
    public static final int umeng_fb_arrow_right=2130838223;
    public static final int umeng_fb_back_normal=2130838224;
    public static final int umeng_fb_back_selected=2130838225;
    public static final int umeng_fb_back_selector=2130838226;
    public static final int umeng_fb_bar_bg=2130838227;
    public static final int umeng_fb_btn_bg_selector=2130838228;
    public static final int umeng_fb_conversation_bg=2130838229;
    public static final int umeng_fb_gradient_green=2130838230;
    public static final int umeng_fb_gradient_orange=2130838231;
    public static final int umeng_fb_gray_frame=2130838232;
    public static final int umeng_fb_list_item=2130838233;
    public static final int umeng_fb_list_item_pressed=2130838234;
    public static final int umeng_fb_list_item_selector=2130838235;
    public static final int umeng_fb_logo=2130838236;
    public static final int umeng_fb_point_new=2130838237;
    public static final int umeng_fb_point_normal=2130838238;
    public static final int umeng_fb_reply_left_bg=2130838239;
    public static final int umeng_fb_reply_right_bg=2130838240;
    public static final int umeng_fb_see_list_normal=2130838241;
    public static final int umeng_fb_see_list_pressed=2130838242;
    public static final int umeng_fb_see_list_selector=2130838243;
    public static final int umeng_fb_statusbar_icon=2130838244;
    public static final int umeng_fb_submit_selector=2130838245;
    public static final int umeng_fb_tick_normal=2130838246;
    public static final int umeng_fb_tick_selected=2130838247;
    public static final int umeng_fb_tick_selector=2130838248;
    public static final int umeng_fb_top_banner=2130838249;
    public static final int umeng_fb_user_bubble=2130838250;
    public static final int umeng_fb_write_normal=2130838251;
    public static final int umeng_fb_write_pressed=2130838252;
    public static final int umeng_fb_write_selector=2130838253;
    /**
     * These check and button constants run without a break from 2130838254 to 2130838279, apart
     * from 2130838268, which is declared in the first part.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light=2130838254;
    public static final int umeng_update_btn_check_off_holo_light=2130838255;
    public static final int umeng_update_btn_check_off_pressed_holo_light=2130838256;
    public static final int umeng_update_btn_check_on_focused_holo_light=2130838257;
    public static final int umeng_update_btn_check_on_holo_light=2130838258;
    public static final int umeng_update_btn_check_on_pressed_holo_light=2130838259;
    public static final int umeng_update_button_cancel_bg_focused=2130838260;
    public static final int umeng_update_button_cancel_bg_normal=2130838261;
    public static final int umeng_update_button_cancel_bg_selector=2130838262;
    public static final int umeng_update_button_cancel_bg_tap=2130838263;
    public static final int umeng_update_button_check_selector=2130838264;
    public static final int umeng_update_button_close_bg_selector=2130838265;
    public static final int umeng_update_button_ok_bg_focused=2130838266;
    public static final int umeng_update_button_ok_bg_normal=2130838267;
    public static final int umeng_update_button_ok_bg_tap=2130838269;
    public static final int umeng_update_close_bg_normal=2130838270;
    public static final int umeng_update_close_bg_tap=2130838271;
    public static final int umeng_update_dialog_bg=2130838272;
    public static final int umeng_update_title_bg=2130838273;
    public static final int umeng_update_wifi_disable=2130838274;
    public static final int unchecked_del=2130838275;
    public static final int unchecked_dialphone=2130838276;
    public static final int unknow_contact_item_bg=2130838277;
    public static final int unknow_contact_item_edt_bg=2130838278;
    public static final int unknow_contact_item_edt_disable_bg=2130838279;
    public static final int w_net_error_btn_bg_normal=2130838284;
    public static final int w_net_error_btn_bg_press=2130838285;
    public static final int w_net_error_btn_bg_selector=2130838286;
    public static final int w_net_error_top_img=2130838287;
    /**
     * The last two fields hold the two highest values in the class, 2130838321 and 2130838322,
     * both below Integer.MAX_VALUE (2147483647), so every literal fits an int.
     */
    public static final int w_webview_loading_progress_drawable=2130838321;
    public static final int w_webview_loading_progress_drawable_2=2130838322;
}
