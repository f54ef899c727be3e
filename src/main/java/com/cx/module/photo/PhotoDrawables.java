/*
 * Gives each of 790 lower-case names a fixed int value, so other code can hold and compare small
 * integers in place of the names. Every member is a public static final int set from a literal,
 * which makes it a compile-time constant that javac copies into each class that reads it; reading
 * one neither runs code nor initializes this class. The names appear in character-by-character
 * sorted order, and the values rise with them from 2130837504 to 2130838334. Every value is
 * distinct, but the run has holes, so the numbers work as opaque keys and not as offsets.
 */
package com.cx.module.photo;

/**
 * Declared final, so no subclass can add entries or shadow them. With no instance state and no
 * methods, the type serves only as a namespace for qualified references such as
 * PhotoDrawables.loading. Because callers hold inlined copies of the numbers, changing a value
 * here leaves every compiled caller on the old number until that caller is rebuilt.
 */
public final class PhotoDrawables {
    /**
     * This is the lowest value in the table, and each later entry is larger than the one above it,
     * usually by exactly one: abnormal_tab is 2130837504, about_shang 2130837505 and about_xia
     * 2130837506. Keeping that pairing means a new name inserted at its sorted place needs a
     * number between its neighbours. Where the neighbours differ by one there is no such number,
     * and keeping the order would then mean renumbering the entries below, with a rebuild of every
     * user.
     */
    public static final int abnormal_tab = 2130837504;
    /**
     * The three about_ entries hold 2130837505 through 2130837507 back to back. Nothing in this
     * class ties them together beyond the shared prefix, so code that wants all three must name
     * each one instead of counting upward from the first.
     */
    public static final int about_shang = 2130837505;
    public static final int about_xia = 2130837506;
    public static final int about_zhong = 2130837507;
    public static final int action_btn_downloadtask = 2130837508;
    /**
     * The _selected form is a constant of its own, 2130837509, one above the plain form. Switching
     * between two variants means swapping one named constant for the other, not adding 1, because
     * other variant pairs in this table are further apart.
     */
    public static final int action_btn_downloadtask_selected = 2130837509;
    public static final int appdata_app = 2130837510;
    public static final int arrow_right = 2130837511;
    public static final int arrow_right_white = 2130837512;
    /**
     * back_click_sel (2130837514) and back_click_selected (2130837515) are separate keys despite
     * the shared stem, and a lookup keyed on one will not match the other.
     * base_back_click_selected further down is yet another distinct value, 2130837522.
     */
    public static final int back_click = 2130837513;
    public static final int back_click_sel = 2130837514;
    public static final int back_click_selected = 2130837515;
    public static final int background_rectangle_normal = 2130837516;
    public static final int background_rectangle_press = 2130837517;
    public static final int bank_login_btn = 2130837518;
    public static final int bank_overtime_icon = 2130837519;
    public static final int bank_privilege_icon = 2130837520;
    public static final int bank_upload_new = 2130837521;
    /**
     * The base_ entries fill 2130837522 to 2130837546 without a skipped number, twenty-five names
     * in all. Their sorted order interleaves the btn_, dialog_ and other sub-stems, so the value
     * of one base_ entry says nothing about which sub-stem it belongs to.
     */
    public static final int base_back_click_selected = 2130837522;
    public static final int base_btn_cancel_selector = 2130837523;
    public static final int base_btn_cancel_selector_new = 2130837524;
    public static final int base_btn_cancel_type = 2130837525;
    public static final int base_btn_confirm_selector = 2130837526;
    public static final int base_btn_negative_bg = 2130837527;
    public static final int base_btn_negative_on_bg = 2130837528;
    public static final int base_btn_ok_type = 2130837529;
    public static final int base_btn_positive_bg = 2130837530;
    public static final int base_btn_positive_disable = 2130837531;
    public static final int base_btn_positive_on_bg = 2130837532;
    public static final int base_check_update_dialog_bg = 2130837533;
    /**
     * As a constant variable, a field like this one can serve as a case label, for example case
     * PhotoDrawables.base_close with the value 2130837534. A switch holding two labels with equal
     * values fails to compile, and the distinct values in this table keep that from happening for
     * any pair of names taken from it.
     */
    public static final int base_close = 2130837534;
    public static final int base_close_p = 2130837535;
    public static final int base_data_loading_anim = 2130837536;
    public static final int base_dialog_btn_cancel_selector = 2130837537;
    public static final int base_dialog_btn_confirm_selector = 2130837538;
    public static final int base_dialog_btn_negative = 2130837539;
    public static final int base_dialog_btn_negative_on = 2130837540;
    public static final int base_dialog_btn_positive = 2130837541;
    public static final int base_dialog_btn_positive_on = 2130837542;
    public static final int base_dialog_down_alert = 2130837543;
    public static final int base_dialog_menu_btn_seletor = 2130837544;
    public static final int base_help_selector = 2130837545;
    public static final int base_sms_close_click_selected = 2130837546;
    public static final int bg_common_dialog = 2130837547;
    public static final int bg_icon_finish = 2130837548;
    public static final int bg_icon_right = 2130837549;
    public static final int bg_icon_wrong = 2130837550;
    public static final int bg_love_col = 2130837551;
    /**
     * bg_long_col holds 2130837551 and blue_cycle holds 2130837553, so 2130837552 belongs to no
     * name here. Gaps like this recur further down. Neighbouring values therefore cannot be
     * assumed to belong to neighbouring names, and a loop over a numeric range would hit numbers
     * with no constant behind them.
     */
    public static final int blue_cycle = 2130837553;
    public static final int bottom_opt_black_bg = 2130837554;
    public static final int bottom_opt_white_bg = 2130837555;
    /**
     * btn_add (2130837556) and btn_minus (2130837595) sit far apart because the order follows
     * spelling. Each _dis variant directly follows its base name, at 2130837557 and 2130837596.
     */
    public static final int btn_add = 2130837556;
    public static final int btn_add_dis = 2130837557;
    public static final int btn_back_small_down = 2130837558;
    public static final int btn_blue_bg = 2130837559;
    public static final int btn_blue_bg_selector = 2130837560;
    public static final int btn_blue_on_bg = 2130837561;
    public static final int btn_blue_onw_bg = 2130837562;
    public static final int btn_blue_w_bg = 2130837563;
    public static final int btn_bluew_bg_selector = 2130837564;
    public static final int btn_bottom_green_selector = 2130837565;
    /**
     * The value jumps from 2130837565 on the line above to 2130837568 here, skipping two numbers.
     * It then skips 2130837571 before btn_cloud_delete_selector, 2130837574 and 2130837575 before
     * btn_confirm_bg_selector, and 2130837577 before btn_delete. Stepping through the btn_ block
     * by adding one would land on numbers that match no entry.
     */
    public static final int btn_cancel_bg_selector = 2130837568;
    public static final int btn_cancel_def = 2130837569;
    public static final int btn_cancel_press = 2130837570;
    public static final int btn_cloud_delete_selector = 2130837572;
    public static final int btn_common_confirm_selector = 2130837573;
    public static final int btn_confirm_bg_selector = 2130837576;
    public static final int btn_delete = 2130837578;
    public static final int btn_gray_bg = 2130837579;
    public static final int btn_gray_s_bg = 2130837580;
    public static final int btn_gray_w_bg = 2130837581;
    public static final int btn_inedit_bg_selector = 2130837582;
    public static final int btn_inedit_small_bg_selector = 2130837583;
    public static final int btn_left_round_conner_rect_normal = 2130837584;
    public static final int btn_left_round_conner_rect_press = 2130837585;
    public static final int btn_left_round_selector = 2130837586;
    public static final int btn_light_blue_bg_selector = 2130837587;
    public static final int btn_light_blue_normal_bg = 2130837588;
    public static final int btn_light_blue_pressed_bg = 2130837589;
    public static final int btn_long_round_conner_rect_disable = 2130837590;
    public static final int btn_long_round_conner_rect_normal = 2130837591;
    public static final int btn_long_round_conner_rect_press = 2130837592;
    public static final int btn_long_round_selector = 2130837593;
    public static final int btn_love_add_selector = 2130837594;
    public static final int btn_minus = 2130837595;
    public static final int btn_minus_dis = 2130837596;
    public static final int btn_negative_bg = 2130837597;
    public static final int btn_negative_on_bg = 2130837598;
    public static final int btn_one_key_huanji_def = 2130837599;
    public static final int btn_one_key_huanji_sel = 2130837600;
    public static final int btn_pay_add_seleter = 2130837601;
    public static final int btn_pay_cout_bg = 2130837602;
    public static final int btn_pay_minus_seleter = 2130837603;
    public static final int btn_payway_bg = 2130837604;
    public static final int btn_payway_on_bg = 2130837605;
    public static final int btn_positive_normal_bg = 2130837606;
    public static final int btn_positive_press_bg = 2130837607;
    public static final int btn_qq_login_normal = 2130837608;
    public static final int btn_qq_login_press = 2130837609;
    public static final int btn_red_bg = 2130837610;
    public static final int btn_red_bg_selector = 2130837611;
    public static final int btn_right_round_conner_rect_disable = 2130837612;
    public static final int btn_right_round_conner_rect_normal = 2130837613;
    public static final int btn_right_round_conner_rect_press = 2130837614;
    public static final int btn_right_round_selector = 2130837615;
    public static final int btn_select = 2130837616;
    public static final int btn_select_sel = 2130837617;
    public static final int btn_service = 2130837618;
    public static final int btn_service_pre = 2130837619;
    /**
     * btn_service_pre is 2130837619 and this entry is 2130837621, leaving 2130837620 unnamed. From
     * here the btn_ block runs without further holes to btn_yellow_s_bg at 2130837631, eleven
     * entries.
     */
    public static final int btn_switcher_selector = 2130837621;
    public static final int btn_to_pay = 2130837622;
    public static final int btn_transparent_bg = 2130837623;
    public static final int btn_wheel_selector = 2130837624;
    public static final int btn_white_bg = 2130837625;
    public static final int btn_wx_login_normal = 2130837626;
    public static final int btn_wx_login_press = 2130837627;
    public static final int btn_yellow_bg = 2130837628;
    public static final int btn_yellow_bg_selector = 2130837629;
    public static final int btn_yellow_on_bg = 2130837630;
    public static final int btn_yellow_s_bg = 2130837631;
    public static final int cancel_button_n = 2130837632;
    public static final int cb_cloud_choose_selector = 2130837633;
    /**
     * checkbox, checkbox_button, checkbox_checked, checkbox_gou and checkbox_style take 2130837634
     * to 2130837638. The bare name sorts first because a string that is a prefix of a longer one
     * comes before it.
     */
    public static final int checkbox = 2130837634;
    public static final int checkbox_button = 2130837635;
    public static final int checkbox_checked = 2130837636;
    public static final int checkbox_gou = 2130837637;
    public static final int checkbox_style = 2130837638;
    /**
     * The cloud_ block is the largest unbroken run in the table: 108 names from cloud_about_us at
     * 2130837639 to cloud_wx_login_selector at 2130837746, with every number in between used once.
     * A test such as value >= 2130837639 && value <= 2130837746 therefore picks out exactly these
     * names, but only while nothing inside that span is added, removed or renumbered.
     */
    public static final int cloud_about_us = 2130837639;
    public static final int cloud_add_upload_selected = 2130837640;
    public static final int cloud_anim_box_in = 2130837641;
    public static final int cloud_anim_box_out = 2130837642;
    public static final int cloud_backup_item_checked = 2130837643;
    public static final int cloud_backup_item_uncheck = 2130837644;
    public static final int cloud_bank_tip_icon = 2130837645;
    public static final int cloud_btn_del_phone_selector = 2130837646;
    public static final int cloud_btn_upload_bg = 2130837647;
    public static final int cloud_circle_loding = 2130837648;
    public static final int cloud_commom_shape_selector = 2130837649;
    public static final int cloud_common_bg_normal = 2130837650;
    public static final int cloud_common_bg_press = 2130837651;
    public static final int cloud_common_del_selector = 2130837652;
    public static final int cloud_common_text_item_selector = 2130837653;
    public static final int cloud_customer_service_bg = 2130837654;
    public static final int cloud_customer_service_hint_text = 2130837655;
    public static final int cloud_data_item_loading = 2130837656;
    public static final int cloud_default_bg = 2130837657;
    public static final int cloud_delete_n = 2130837658;
    public static final int cloud_delete_p = 2130837659;
    public static final int cloud_download_progress_pop = 2130837660;
    public static final int cloud_feedback_edit_shape = 2130837661;
    public static final int cloud_fly_pic = 2130837662;
    public static final int cloud_goto_set_bg_normal = 2130837663;
    public static final int cloud_goto_set_bg_press = 2130837664;
    public static final int cloud_goto_set_shape_selector = 2130837665;
    public static final int cloud_icon_qq = 2130837666;
    public static final int cloud_icon_qq_qun = 2130837667;
    public static final int cloud_icon_tel = 2130837668;
    public static final int cloud_list_title_bg = 2130837669;
    public static final int cloud_lock_icon = 2130837670;
    public static final int cloud_login_bg = 2130837671;
    public static final int cloud_login_weixin_bg_n = 2130837672;
    public static final int cloud_login_weixin_bg_p = 2130837673;
    public static final int cloud_main_bottom_bg = 2130837674;
    public static final int cloud_main_empty_bg = 2130837675;
    public static final int cloud_main_service = 2130837676;
    public static final int cloud_main_tip_pop_close = 2130837677;
    public static final int cloud_more_btn_n = 2130837678;
    public static final int cloud_more_btn_p = 2130837679;
    public static final int cloud_more_menu_bg = 2130837680;
    public static final int cloud_more_menu_item_selector = 2130837681;
    public static final int cloud_more_menu_selector = 2130837682;
    public static final int cloud_more_menu_triangle = 2130837683;
    public static final int cloud_my_icon_n = 2130837684;
    public static final int cloud_my_icon_p = 2130837685;
    public static final int cloud_my_setting_selector = 2130837686;
    public static final int cloud_network_time_out = 2130837687;
    public static final int cloud_not_protect = 2130837688;
    public static final int cloud_phone_bound_bg = 2130837689;
    public static final int cloud_phone_not_bound_bg = 2130837690;
    public static final int cloud_photo_group_bg = 2130837691;
    public static final int cloud_photo_loading = 2130837692;
    public static final int cloud_photo_pool_n = 2130837693;
    public static final int cloud_photo_pool_p = 2130837694;
    public static final int cloud_photo_pool_selector = 2130837695;
    public static final int cloud_photo_tab_selector = 2130837696;
    public static final int cloud_progressbar_download = 2130837697;
    public static final int cloud_progressbar_upload = 2130837698;
    public static final int cloud_qq_login_bg_n = 2130837699;
    public static final int cloud_qq_login_bg_p = 2130837700;
    public static final int cloud_qq_login_btn_selected = 2130837701;
    public static final int cloud_qq_login_selector = 2130837702;
    public static final int cloud_red_dot_shape = 2130837703;
    public static final int cloud_service_add_friends_selector = 2130837704;
    public static final int cloud_set_account_safe = 2130837705;
    public static final int cloud_set_aready_download = 2130837706;
    public static final int cloud_set_customer_service = 2130837707;
    public static final int cloud_set_icon = 2130837708;
    public static final int cloud_set_transport = 2130837709;
    public static final int cloud_setting_conner_rect_normal = 2130837710;
    public static final int cloud_setting_conner_rect_press = 2130837711;
    public static final int cloud_setting_exit_account_selector = 2130837712;
    public static final int cloud_setting_tab_selector = 2130837713;
    public static final int cloud_task_finish_icon = 2130837714;
    public static final int cloud_task_item_icon = 2130837715;
    public static final int cloud_task_pause_icon = 2130837716;
    public static final int cloud_task_start_icon = 2130837717;
    public static final int cloud_task_wait_icon = 2130837718;
    public static final int cloud_tip_icon = 2130837719;
    public static final int cloud_title_textview_selector = 2130837720;
    public static final int cloud_toggle_btn_selector = 2130837721;
    public static final int cloud_toggle_off = 2130837722;
    public static final int cloud_toggle_on = 2130837723;
    public static final int cloud_transport_btn_selector = 2130837724;
    public static final int cloud_transport_delete_btn_selector = 2130837725;
    public static final int cloud_transport_delete_n = 2130837726;
    public static final int cloud_transport_delete_p = 2130837727;
    public static final int cloud_transport_group_default = 2130837728;
    public static final int cloud_transport_group_expand = 2130837729;
    public static final int cloud_transport_group_up = 2130837730;
    public static final int cloud_transport_icon = 2130837731;
    public static final int cloud_transport_p = 2130837732;
    public static final int cloud_unlock_icon = 2130837733;
    public static final int cloud_unlock_photo_group = 2130837734;
    public static final int cloud_upload_add_n = 2130837735;
    public static final int cloud_upload_add_p = 2130837736;
    /**
     * cloud_upload_anim and its numbered forms anim1 to anim3 take four consecutive values,
     * 2130837737 to 2130837740. Here the suffix and the value rise together only because the
     * suffixes are single digits. The qj_ and w_photo_tidy_breathe_ sets below show that with
     * two-digit suffixes they do not.
     */
    public static final int cloud_upload_anim = 2130837737;
    public static final int cloud_upload_anim1 = 2130837738;
    public static final int cloud_upload_anim2 = 2130837739;
    public static final int cloud_upload_anim3 = 2130837740;
    public static final int cloud_upload_progress_pop = 2130837741;
    public static final int cloud_upload_progressbar_layer = 2130837742;
    public static final int cloud_user_photo_default = 2130837743;
    public static final int cloud_user_storage_progressbar_layer = 2130837744;
    public static final int cloud_weixin_login_btn_selected = 2130837745;
    public static final int cloud_wx_login_selector = 2130837746;
    /**
     * cloude_icon_weixin comes after every cloud_ entry because the underscore sorts before the
     * letter e. Its value, 2130837747, is one past the end of the cloud_ range, so the range test
     * on 2130837639 to 2130837746 leaves out both cloude_ names.
     */
    public static final int cloude_icon_weixin = 2130837747;
    public static final int cloude_icon_weixin_service = 2130837748;
    /**
     * code2 sorts before code_icon because the digit 2 precedes the underscore in character order,
     * which gives code2 2130837749 and code_icon 2130837750.
     */
    public static final int code2 = 2130837749;
    public static final int code_icon = 2130837750;
    public static final int collect_bind = 2130837751;
    public static final int color_help_bg_selector = 2130837752;
    public static final int color_progressbar_download_app = 2130837753;
    public static final int common_bind = 2130837754;
    public static final int confirm_button_enable = 2130837755;
    public static final int confirm_button_n = 2130837756;
    public static final int confirm_button_p = 2130837757;
    public static final int custom_location_loading = 2130837758;
    public static final int default_ptr_flip = 2130837759;
    public static final int default_ptr_rotate = 2130837760;
    public static final int delete = 2130837761;
    public static final int deviler_bg = 2130837762;
    public static final int dialog_cb_selecotor = 2130837763;
    public static final int dialog_checkbox_normal = 2130837764;
    public static final int dialog_checkbox_pressed = 2130837765;
    public static final int doc = 2130837766;
    public static final int doc_other = 2130837767;
    public static final int download_task_progress_drawable = 2130837768;
    public static final int ec_keybord_selector = 2130837769;
    public static final int edt_background = 2130837770;
    public static final int exl = 2130837771;
    /**
     * The f2f_ names fill 2130837772 through 2130837807 without a break, thirty-six entries.
     * Families inside this block, such as f2f_bottom_1 to f2f_bottom_3 at 2130837774 to
     * 2130837776, are adjacent only because they share a stem. Any ordering a caller needs among
     * them has to come from the caller and not from this table.
     */
    public static final int f2f_bind = 2130837772;
    public static final int f2f_bind_bg = 2130837773;
    public static final int f2f_bottom_1 = 2130837774;
    public static final int f2f_bottom_2 = 2130837775;
    public static final int f2f_bottom_3 = 2130837776;
    public static final int f2f_btn_blue_bg = 2130837777;
    public static final int f2f_btn_blue_bg_selector = 2130837778;
    public static final int f2f_btn_blue_on_bg = 2130837779;
    public static final int f2f_btn_red_bg = 2130837780;
    public static final int f2f_btn_red_on_bg = 2130837781;
    public static final int f2f_btn_white_bg_selector = 2130837782;
    public static final int f2f_btn_withe_bg = 2130837783;
    public static final int f2f_btn_withe_on_bg = 2130837784;
    public static final int f2f_dev_local = 2130837785;
    public static final int f2f_devicon_c = 2130837786;
    public static final int f2f_devicon_r = 2130837787;
    public static final int f2f_download_more = 2130837788;
    public static final int f2f_group_icon = 2130837789;
    public static final int f2f_help_icon = 2130837790;
    public static final int f2f_input_img = 2130837791;
    public static final int f2f_iphonelogo_c = 2130837792;
    public static final int f2f_iphonelogo_r = 2130837793;
    public static final int f2f_ll_trans_divider = 2130837794;
    public static final int f2f_local_dev = 2130837795;
    public static final int f2f_marker = 2130837796;
    public static final int f2f_me = 2130837797;
    public static final int f2f_me_and_marker = 2130837798;
    public static final int f2f_progress = 2130837799;
    public static final int f2f_progress_bg = 2130837800;
    public static final int f2f_progress_drawable = 2130837801;
    public static final int f2f_progress_thumb = 2130837802;
    public static final int f2f_see_more = 2130837803;
    public static final int f2f_set_ginfo = 2130837804;
    public static final int f2f_set_share = 2130837805;
    public static final int f2f_share_icon = 2130837806;
    public static final int f2f_tip1 = 2130837807;
    public static final int find_fragment_item_bg_selector = 2130837808;
    public static final int fl_gesture_msg_avatar = 2130837809;
    public static final int ftf = 2130837810;
    public static final int gesture_mail_send_conner_rect_normal = 2130837811;
    public static final int gesture_mail_send_conner_rect_press = 2130837812;
    public static final int gesture_mail_send_selector = 2130837813;
    /**
     * gou_fade jumps to 2130837817 from 2130837813 two lines above, leaving three values unnamed.
     * A few lines down, header_bank jumps from 2130837820 to 2130837830, skipping nine, which is
     * wider than any earlier hole.
     */
    public static final int gou_fade = 2130837817;
    public static final int gou_green = 2130837818;
    public static final int gray_cycle = 2130837819;
    public static final int gray_line_cycle = 2130837820;
    public static final int header_bank = 2130837830;
    public static final int header_plus = 2130837831;
    public static final int help_click_default = 2130837832;
    public static final int help_click_press = 2130837833;
    public static final int hint_has_item_data = 2130837834;
    public static final int ib_app = 2130837835;
    public static final int ic_buy_launcher = 2130837836;
    public static final int ic_circle_selected = 2130837837;
    public static final int ic_circle_unselected = 2130837838;
    public static final int ic_huanji_phonegenues = 2130837839;
    public static final int ic_launcher = 2130837840;
    public static final int ic_notify = 2130837841;
    public static final int icon_qq_login = 2130837842;
    public static final int icon_weixin = 2130837843;
    public static final int icon_weixin_login = 2130837844;
    public static final int icon_zhifubao = 2130837845;
    public static final int igml_header_txt_tv_rec = 2130837846;
    public static final int igml_header_txt_tv_sed = 2130837847;
    public static final int img_bank_introduce1 = 2130837848;
    public static final int img_bank_introduce2 = 2130837849;
    public static final int img_bank_introduce3 = 2130837850;
    public static final int img_bank_introduce4 = 2130837851;
    public static final int img_bg_login = 2130837852;
    /**
     * Sorting by spelling gives these variants different layouts. img_bottom_opt_collection is
     * followed by _press and then _white (2130837853 to 2130837855). img_bottom_opt_delete
     * (2130837856) is followed by _black, _black_press and only then _press (2130837857 to
     * 2130837859). Adding 1 to a plain value yields the pressed form for collection but the black
     * form for delete, so each variant must be named directly.
     */
    public static final int img_bottom_opt_collection = 2130837853;
    public static final int img_bottom_opt_collection_press = 2130837854;
    public static final int img_bottom_opt_collection_white = 2130837855;
    public static final int img_bottom_opt_delete = 2130837856;
    public static final int img_bottom_opt_delete_black = 2130837857;
    public static final int img_bottom_opt_delete_black_press = 2130837858;
    public static final int img_bottom_opt_delete_press = 2130837859;
    public static final int img_bottom_opt_remove = 2130837860;
    public static final int img_bottom_opt_remove_black = 2130837861;
    public static final int img_bottom_opt_remove_black_press = 2130837862;
    public static final int img_bottom_opt_remove_press = 2130837863;
    public static final int img_bottom_opt_set_secret_black = 2130837864;
    public static final int img_bottom_opt_set_secret_black_press = 2130837865;
    public static final int img_bottom_opt_share = 2130837866;
    public static final int img_bottom_opt_share_black = 2130837867;
    public static final int img_bottom_opt_share_black_press = 2130837868;
    public static final int img_bottom_opt_share_press = 2130837869;
    public static final int img_bottom_opt_wallpaper = 2130837870;
    public static final int img_bottom_opt_wallpaper_press = 2130837871;
    public static final int img_close_syn = 2130837872;
    public static final int img_empty = 2130837873;
    public static final int img_game_background = 2130837874;
    public static final int img_love_add_normal = 2130837875;
    public static final int img_love_add_press = 2130837876;
    public static final int img_main_search_location_normal = 2130837877;
    public static final int img_main_search_location_press = 2130837878;
    public static final int img_main_search_my_love_normal = 2130837879;
    public static final int img_main_search_my_love_press = 2130837880;
    public static final int img_main_search_other_normal = 2130837881;
    public static final int img_main_search_other_press = 2130837882;
    public static final int img_main_search_time_normal = 2130837883;
    public static final int img_main_search_time_press = 2130837884;
    public static final int img_my_about_us = 2130837885;
    public static final int img_my_favorites = 2130837886;
    public static final int img_my_points_for = 2130837887;
    public static final int img_my_select = 2130837888;
    public static final int img_my_time_safe = 2130837889;
    public static final int img_open_immi_normal = 2130837890;
    public static final int img_open_immi_press = 2130837891;
    public static final int img_open_immi_selector = 2130837892;
    public static final int img_open_syn = 2130837893;
    public static final int img_opt_add_love_black = 2130837894;
    public static final int img_opt_add_love_black_press = 2130837895;
    public static final int img_opt_add_love_black_selector = 2130837896;
    public static final int img_opt_add_love_white = 2130837897;
    public static final int img_opt_add_love_white_press = 2130837898;
    public static final int img_opt_add_love_white_selector = 2130837899;
    public static final int img_opt_collection_selector = 2130837900;
    public static final int img_opt_collection_white_selector = 2130837901;
    public static final int img_opt_delete_black_selector = 2130837902;
    public static final int img_opt_delete_selector = 2130837903;
    public static final int img_opt_remove_out_black_selector = 2130837904;
    public static final int img_opt_remove_out_selector = 2130837905;
    public static final int img_opt_set_secret_selector = 2130837906;
    public static final int img_opt_set_secret_white = 2130837907;
    public static final int img_opt_set_secret_white_press = 2130837908;
    public static final int img_opt_set_secret_white_selector = 2130837909;
    public static final int img_opt_share_black_selector = 2130837910;
    public static final int img_opt_share_selector = 2130837911;
    public static final int img_opt_wallpaper_selector = 2130837912;
    public static final int img_photo_cloud_normal = 2130837913;
    public static final int img_photo_cloud_press = 2130837914;
    public static final int img_pop_bg = 2130837915;
    public static final int img_search = 2130837916;
    public static final int img_search_bg_selector = 2130837917;
    public static final int img_search_location_selector = 2130837918;
    public static final int img_search_my_love_selector = 2130837919;
    public static final int img_search_other_selector = 2130837920;
    public static final int img_search_time_selector = 2130837921;
    public static final int img_share_closed_normal = 2130837922;
    public static final int img_share_closed_press = 2130837923;
    public static final int img_share_more_normal = 2130837924;
    public static final int img_share_more_press = 2130837925;
    public static final int img_share_selector_normal = 2130837926;
    public static final int img_share_selector_press = 2130837927;
    public static final int img_splash_chat = 2130837928;
    public static final int img_splash_logo = 2130837929;
    public static final int img_splash_qq = 2130837930;
    public static final int important_day = 2130837931;
    public static final int indicator_arrow = 2130837932;
    public static final int indicator_bg_bottom = 2130837933;
    public static final int indicator_bg_top = 2130837934;
    public static final int inline_edit_normal = 2130837935;
    public static final int inline_edit_press = 2130837936;
    public static final int input_pwd_bg = 2130837937;
    public static final int integral_exchange_rule_normal = 2130837938;
    public static final int integral_exchange_rule_press = 2130837939;
    public static final int integral_exchange_rule_selector = 2130837940;
    public static final int invit_friend_color_sel = 2130837941;
    public static final int item_background_holo_light = 2130837942;
    public static final int item_love_group_move_selector = 2130837943;
    public static final int item_white_bg = 2130837944;
    public static final int iv_cloud_gesture_entry_normal = 2130837945;
    public static final int iv_cloud_gesture_entry_pressed = 2130837946;
    public static final int iv_gesture_create_done = 2130837947;
    public static final int iv_gesture_create_done_bg = 2130837948;
    public static final int iv_gesture_msg_login_type_qq = 2130837949;
    public static final int iv_gesture_msg_login_type_wechat = 2130837950;
    /**
     * j_iv_loading and j_iv_loading_rectangle are not neighbours, because the two _fail_large
     * forms sort between them. The values are 2130837951 for the plain form, 2130837952 and
     * 2130837953 for the failure forms, and 2130837954 for the rectangle form.
     */
    public static final int j_iv_loading = 2130837951;
    public static final int j_iv_loading_fail_large = 2130837952;
    public static final int j_iv_loading_fail_large_rectangle = 2130837953;
    public static final int j_iv_loading_rectangle = 2130837954;
    public static final int keyb_del_icon = 2130837955;
    public static final int keybord_items_selector = 2130837956;
    public static final int lau_icon_retry_selector = 2130837957;
    public static final int lau_mo_app_default_icon = 2130837958;
    public static final int lau_mo_back_click_sel = 2130837959;
    public static final int lau_mo_blank_page_retry_pressed = 2130837960;
    public static final int lau_mo_blank_page_retry_selector = 2130837961;
    public static final int lau_mo_default_game_strategy = 2130837962;
    public static final int lau_mo_down_num_icon = 2130837963;
    public static final int lau_mo_more_down_finish = 2130837964;
    public static final int lau_mo_more_down_ic = 2130837965;
    public static final int lau_mo_more_need_down_ic = 2130837966;
    public static final int lau_mo_more_open_ic = 2130837967;
    public static final int lau_mo_more_pause_ic = 2130837968;
    public static final int lau_mo_nearbyhot_back_click = 2130837969;
    public static final int lau_mo_nearbyhot_back_sel = 2130837970;
    public static final int lau_mo_phone_default_icon = 2130837971;
    public static final int lau_mo_w_loading_img_transparency_bg = 2130837972;
    public static final int lau_tidy_loading_progress_drawable = 2130837973;
    public static final int lau_tidy_master_src_icon = 2130837974;
    /**
     * laun_mo_blank_page_retry_normal (2130837975) and laun_more_pause_ic (2130837976) come after
     * every lau_ name because the underscore sorts before n. As a result this entry sits fifteen
     * values above lau_mo_blank_page_retry_pressed at 2130837960, even though the two stems differ
     * by one letter.
     */
    public static final int laun_mo_blank_page_retry_normal = 2130837975;
    public static final int laun_more_pause_ic = 2130837976;
    public static final int list_focused_holo = 2130837977;
    public static final int list_longpressed_holo = 2130837978;
    public static final int list_pressed_holo_light = 2130837979;
    public static final int list_selector_background_transition_holo_light = 2130837980;
    public static final int list_selector_disabled_holo_light = 2130837981;
    public static final int listview_item_diveider_bg = 2130837982;
    public static final int load_failed = 2130837983;
    /**
     * No other load_progress_ entry exists in this class. Building a name from a counter and this
     * stem will find only the suffix 10, at 2130837984.
     */
    public static final int load_progress_10 = 2130837984;
    public static final int load_succeed = 2130837985;
    public static final int loading = 2130837986;
    public static final int loading_waiting = 2130837987;
    public static final int loading_waiting_circle = 2130837988;
    public static final int location_day = 2130837989;
    public static final int location_loding = 2130837990;
    /**
     * The main_bottom_ names (2130837991 to 2130837995) and the main_radio_ names (2130837996 to
     * 2130838004) form separate runs. In the main_radio_ run, main_radio_photo has only its _press
     * form, at 2130838002. mian_radio_photo_normal lands at 2130838010, after the menu_ entries,
     * because its second letter is i.
     */
    public static final int main_bottom_all_photo_selector = 2130837991;
    public static final int main_bottom_my_selector = 2130837992;
    public static final int main_bottom_photo_bank_selector = 2130837993;
    public static final int main_bottom_photo_selector = 2130837994;
    public static final int main_bottom_tidy_selector = 2130837995;
    public static final int main_radio_all_photo_normal = 2130837996;
    public static final int main_radio_all_photo_press = 2130837997;
    public static final int main_radio_my_normal = 2130837998;
    public static final int main_radio_my_press = 2130837999;
    public static final int main_radio_photo_bank_normal = 2130838000;
    public static final int main_radio_photo_bank_press = 2130838001;
    public static final int main_radio_photo_press = 2130838002;
    public static final int main_radio_tidy_normal = 2130838003;
    public static final int main_radio_tidy_press = 2130838004;
    public static final int main_search_bg_normal = 2130838005;
    public static final int main_search_bg_press = 2130838006;
    public static final int menu_bg = 2130838007;
    public static final int menu_bg_up = 2130838008;
    public static final int menu_item_bg_selector = 2130838009;
    public static final int mian_radio_photo_normal = 2130838010;
    /**
     * The twelve month_ names follow spelling, not the calendar: month_april is 2130838011,
     * month_january 2130838015 and month_september 2130838022. Adding a zero-based month index to
     * month_april's value gives the wrong constant for all twelve months. For example, January at
     * index 0 would get 2130838011, which is month_april. A month lookup has to list the constants
     * in calendar order by name.
     */
    public static final int month_april = 2130838011;
    public static final int month_august = 2130838012;
    public static final int month_december = 2130838013;
    public static final int month_february = 2130838014;
    public static final int month_january = 2130838015;
    public static final int month_july = 2130838016;
    public static final int month_june = 2130838017;
    public static final int month_march = 2130838018;
    public static final int month_may = 2130838019;
    public static final int month_november = 2130838020;
    public static final int month_october = 2130838021;
    public static final int month_september = 2130838022;
    /**
     * multicheck, multicheck_on and multicheck_selector hold 2130838023 to 2130838025, with the
     * bare name first by the prefix rule.
     */
    public static final int multicheck = 2130838023;
    public static final int multicheck_on = 2130838024;
    public static final int multicheck_selector = 2130838025;
    public static final int my_bg = 2130838026;
    public static final int my_fragment_items_selector = 2130838027;
    public static final int my_item_goto = 2130838028;
    public static final int my_item_jiantou = 2130838029;
    public static final int my_item_logo = 2130838030;
    public static final int not_upload_img = 2130838031;
    /**
     * This entry is 2130838035, four above not_upload_img at 2130838031. The three numbers between
     * them belong to no name in this table.
     */
    public static final int np_numberpicker_selection_divider = 2130838035;
    public static final int opt_chooseinfo_bg = 2130838036;
    public static final int opt_delete = 2130838037;
    public static final int opt_delete_on = 2130838038;
    public static final int opt_delete_selector = 2130838039;
    public static final int opt_share = 2130838040;
    public static final int opt_share_on = 2130838041;
    public static final int opt_share_selector = 2130838042;
    public static final int other_day = 2130838043;
    public static final int p_btn_confirm_bg_selector = 2130838044;
    public static final int p_btn_positive_normal_bg = 2130838045;
    public static final int p_btn_positive_press_bg = 2130838046;
    public static final int p_group_expanded = 2130838047;
    public static final int p_group_expanded_no = 2130838048;
    public static final int p_title_write_bg = 2130838049;
    /**
     * Every p_ name comes before pay_service_btn_seletor because the underscore sorts before a.
     * The jump from p_title_write_bg at 2130838049 to 2130838055 here leaves five numbers unnamed.
     */
    public static final int pay_service_btn_seletor = 2130838055;
    public static final int pdf = 2130838056;
    public static final int photo_app_icon = 2130838057;
    public static final int photo_bank_fragment_bg = 2130838058;
    public static final int photo_bank_guide_hint = 2130838059;
    public static final int photo_bank_guide_hint2 = 2130838060;
    public static final int photo_bank_guide_logo = 2130838061;
    public static final int photo_bank_guide_logo2 = 2130838062;
    public static final int photo_bank_icon = 2130838063;
    public static final int photo_cloud_selector = 2130838064;
    public static final int photo_main_down_icon = 2130838065;
    public static final int photo_secret_assitant_icon = 2130838066;
    public static final int photo_tab = 2130838067;
    public static final int photo_tidy_item_ok = 2130838068;
    public static final int pic = 2130838069;
    public static final int pic_inputbox_small = 2130838070;
    public static final int pic_prompt_bg = 2130838071;
    public static final int pic_prompt_shang = 2130838072;
    public static final int pic_prompt_xia = 2130838073;
    public static final int pic_prompt_zhong = 2130838074;
    public static final int point = 2130838075;
    public static final int point_holiday = 2130838076;
    public static final int popup_downloadtask_bg = 2130838077;
    public static final int ppt = 2130838078;
    public static final int private_photo_bind = 2130838079;
    public static final int progressbar_down = 2130838080;
    public static final int progressbar_install = 2130838081;
    public static final int progressbar_run = 2130838082;
    public static final int pull_icon_big = 2130838083;
    public static final int pullup_icon_big = 2130838084;
    public static final int pwd_point = 2130838085;
    /**
     * The twenty-four qj_ names take 2130838086 to 2130838109 in text order, so qj_10 (2130838087)
     * directly follows qj_1, and qj_2 does not appear until 2130838097. Value minus 2130838085
     * recovers the suffix for qj_1 but gives 12 for qj_2, so code that needs these by suffix must
     * map each suffix to its constant by name.
     */
    public static final int qj_1 = 2130838086;
    public static final int qj_10 = 2130838087;
    public static final int qj_11 = 2130838088;
    public static final int qj_12 = 2130838089;
    public static final int qj_13 = 2130838090;
    public static final int qj_14 = 2130838091;
    public static final int qj_15 = 2130838092;
    public static final int qj_16 = 2130838093;
    public static final int qj_17 = 2130838094;
    public static final int qj_18 = 2130838095;
    public static final int qj_19 = 2130838096;
    public static final int qj_2 = 2130838097;
    public static final int qj_20 = 2130838098;
    public static final int qj_21 = 2130838099;
    public static final int qj_22 = 2130838100;
    public static final int qj_23 = 2130838101;
    public static final int qj_24 = 2130838102;
    public static final int qj_3 = 2130838103;
    public static final int qj_4 = 2130838104;
    public static final int qj_5 = 2130838105;
    public static final int qj_6 = 2130838106;
    public static final int qj_7 = 2130838107;
    public static final int qj_8 = 2130838108;
    public static final int qj_9 = 2130838109;
    /**
     * The qr_ suffixes are sparse (1, 3 to 7, 9 to 11, 15, 17, 19 to 22 and so on up to 57), yet
     * their thirty-one values run consecutively from 2130838110 to 2130838140. A reference to a
     * suffix with no entry, such as qr_2 or qr_8, fails at compile time rather than yielding a
     * value.
     */
    public static final int qr_1 = 2130838110;
    public static final int qr_10 = 2130838111;
    public static final int qr_11 = 2130838112;
    public static final int qr_15 = 2130838113;
    public static final int qr_17 = 2130838114;
    public static final int qr_19 = 2130838115;
    public static final int qr_20 = 2130838116;
    public static final int qr_21 = 2130838117;
    public static final int qr_22 = 2130838118;
    public static final int qr_24 = 2130838119;
    public static final int qr_25 = 2130838120;
    public static final int qr_28 = 2130838121;
    public static final int qr_29 = 2130838122;
    public static final int qr_3 = 2130838123;
    public static final int qr_31 = 2130838124;
    public static final int qr_33 = 2130838125;
    public static final int qr_35 = 2130838126;
    public static final int qr_37 = 2130838127;
    public static final int qr_4 = 2130838128;
    public static final int qr_40 = 2130838129;
    public static final int qr_44 = 2130838130;
    public static final int qr_46 = 2130838131;
    public static final int qr_49 = 2130838132;
    public static final int qr_5 = 2130838133;
    public static final int qr_51 = 2130838134;
    public static final int qr_53 = 2130838135;
    public static final int qr_56 = 2130838136;
    public static final int qr_57 = 2130838137;
    public static final int qr_6 = 2130838138;
    public static final int qr_7 = 2130838139;
    public static final int qr_9 = 2130838140;
    public static final int quest_def_icon = 2130838141;
    public static final int quest_down_def = 2130838142;
    public static final int quest_down_sel = 2130838143;
    public static final int quest_share_btn_bg = 2130838144;
    public static final int radio_nor = 2130838145;
    public static final int radio_sel = 2130838146;
    public static final int red_point = 2130838147;
    /**
     * refresh_failed and refresh_succeed sort ahead of refreshing because the underscore comes
     * before i, which gives 2130838148, 2130838149 and 2130838150 in that order.
     */
    public static final int refresh_failed = 2130838148;
    public static final int refresh_succeed = 2130838149;
    public static final int refreshing = 2130838150;
    /**
     * right_indicate_icon jumps to 2130838163 from 2130838150. This is the largest step in the
     * table: twelve numbers between them carry no name.
     */
    public static final int right_indicate_icon = 2130838163;
    public static final int search_closed = 2130838164;
    public static final int search_expanded = 2130838165;
    public static final int search_pop_item_selector = 2130838166;
    public static final int selecter_text_login = 2130838167;
    public static final int selector_for_text_color_white_bg = 2130838168;
    public static final int selector_splash_btn_bg = 2130838169;
    public static final int selector_text_bg = 2130838170;
    public static final int setting_toggle_btn_checked = 2130838171;
    public static final int setting_toggle_btn_unchecked = 2130838172;
    public static final int shape_bg_sms = 2130838173;
    public static final int shape_game_spalish = 2130838174;
    public static final int shape_rect_border_blue = 2130838175;
    public static final int shape_rect_border_gray = 2130838176;
    public static final int shape_rect_round_blue_selector = 2130838177;
    public static final int shape_rect_round_gray_selector = 2130838178;
    public static final int share_btn = 2130838179;
    public static final int share_item_selector = 2130838180;
    public static final int share_more_selector = 2130838181;
    public static final int similar_list_item_bg = 2130838182;
    public static final int sliding_switch2_0 = 2130838183;
    public static final int small_inline_edit_normal = 2130838184;
    public static final int small_inline_edit_press = 2130838185;
    public static final int star_def_photo = 2130838186;
    public static final int tab_open_photo_bank_selector = 2130838187;
    public static final int test_search = 2130838188;
    public static final int text_number_red_bg = 2130838189;
    /**
     * The tidy_ names run from 2130838190 to 2130838202 with one hole. tidy_item_warnning is
     * 2130838199 and tidy_main_content_bg is 2130838201, so 2130838200 has no name.
     */
    public static final int tidy_arrow_right = 2130838190;
    public static final int tidy_bind = 2130838191;
    public static final int tidy_btn_bg = 2130838192;
    public static final int tidy_btn_bg_pressed = 2130838193;
    public static final int tidy_btn_bg_selector = 2130838194;
    public static final int tidy_item_back = 2130838195;
    public static final int tidy_item_bg = 2130838196;
    public static final int tidy_item_ok = 2130838197;
    public static final int tidy_item_pressed_bg = 2130838198;
    public static final int tidy_item_warnning = 2130838199;
    public static final int tidy_main_content_bg = 2130838201;
    public static final int tidy_main_txt_selector = 2130838202;
    public static final int time_dat = 2130838203;
    public static final int title_menu = 2130838204;
    public static final int title_menu_on = 2130838205;
    public static final int title_menu_selected = 2130838206;
    public static final int titleprompt = 2130838207;
    /**
     * Toggle-related stems live far apart: cloud_toggle_ near 2130837721, setting_toggle_btn_ at
     * 2130838171 and 2130838172, and this entry at 2130838208. Each begins with a different word,
     * so grouping them for a caller means listing the names, not testing a value range.
     */
    public static final int toggle_btn_selector = 2130838208;
    public static final int try_normal = 2130838209;
    public static final int try_press = 2130838210;
    public static final int tv_gesture_failure_hint = 2130838211;
    public static final int tv_gesture_msg_audit_result_auth = 2130838212;
    public static final int tv_gesture_msg_audit_result_reject = 2130838213;
    public static final int tv_gesture_msg_audit_result_valid = 2130838214;
    public static final int tv_gesture_success_hint = 2130838215;
    public static final int tv_msg_list_entry_normal = 2130838216;
    public static final int tv_msg_list_entry_pressed = 2130838217;
    public static final int tv_secret_msg_hint = 2130838218;
    public static final int txt = 2130838219;
    /**
     * The umeng_ names form the last large unbroken run, fifty-five entries from 2130838220 to
     * 2130838274. The umeng_fb_ gradient entries (2130838230 and 2130838231) are separate values
     * from the umeng_common_ gradient entries (2130838220 to 2130838222), even where the colour
     * word in the name matches.
     */
    public static final int umeng_common_gradient_green = 2130838220;
    public static final int umeng_common_gradient_orange = 2130838221;
    public static final int umeng_common_gradient_red = 2130838222;
    public static final int umeng_fb_arrow_right = 2130838223;
    public static final int umeng_fb_back_normal = 2130838224;
    public static final int umeng_fb_back_selected = 2130838225;
    public static final int umeng_fb_back_selector = 2130838226;
    public static final int umeng_fb_bar_bg = 2130838227;
    public static final int umeng_fb_btn_bg_selector = 2130838228;
    public static final int umeng_fb_conversation_bg = 2130838229;
    public static final int umeng_fb_gradient_green = 2130838230;
    public static final int umeng_fb_gradient_orange = 2130838231;
    public static final int umeng_fb_gray_frame = 2130838232;
    public static final int umeng_fb_list_item = 2130838233;
    public static final int umeng_fb_list_item_pressed = 2130838234;
    public static final int umeng_fb_list_item_selector = 2130838235;
    public static final int umeng_fb_logo = 2130838236;
    public static final int umeng_fb_point_new = 2130838237;
    public static final int umeng_fb_point_normal = 2130838238;
    public static final int umeng_fb_reply_left_bg = 2130838239;
    public static final int umeng_fb_reply_right_bg = 2130838240;
    public static final int umeng_fb_see_list_normal = 2130838241;
    public static final int umeng_fb_see_list_pressed = 2130838242;
    public static final int umeng_fb_see_list_selector = 2130838243;
    public static final int umeng_fb_statusbar_icon = 2130838244;
    public static final int umeng_fb_submit_selector = 2130838245;
    public static final int umeng_fb_tick_normal = 2130838246;
    public static final int umeng_fb_tick_selected = 2130838247;
    public static final int umeng_fb_tick_selector = 2130838248;
    public static final int umeng_fb_top_banner = 2130838249;
    public static final int umeng_fb_user_bubble = 2130838250;
    public static final int umeng_fb_write_normal = 2130838251;
    public static final int umeng_fb_write_pressed = 2130838252;
    public static final int umeng_fb_write_selector = 2130838253;
    /**
     * Within both the off and on groups, spelling puts _focused_holo_light before _holo_light
     * before _pressed_holo_light. That gives 2130838254, 2130838255 and 2130838256 for off, and
     * the same pattern three higher for on.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130838254;
    public static final int umeng_update_btn_check_off_holo_light = 2130838255;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130838256;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130838257;
    public static final int umeng_update_btn_check_on_holo_light = 2130838258;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130838259;
    public static final int umeng_update_button_cancel_bg_focused = 2130838260;
    public static final int umeng_update_button_cancel_bg_normal = 2130838261;
    public static final int umeng_update_button_cancel_bg_selector = 2130838262;
    public static final int umeng_update_button_cancel_bg_tap = 2130838263;
    public static final int umeng_update_button_check_selector = 2130838264;
    public static final int umeng_update_button_close_bg_selector = 2130838265;
    public static final int umeng_update_button_ok_bg_focused = 2130838266;
    public static final int umeng_update_button_ok_bg_normal = 2130838267;
    public static final int umeng_update_button_ok_bg_selector = 2130838268;
    public static final int umeng_update_button_ok_bg_tap = 2130838269;
    public static final int umeng_update_close_bg_normal = 2130838270;
    public static final int umeng_update_close_bg_tap = 2130838271;
    public static final int umeng_update_dialog_bg = 2130838272;
    public static final int umeng_update_title_bg = 2130838273;
    public static final int umeng_update_wifi_disable = 2130838274;
    public static final int unchecked_del = 2130838275;
    public static final int unchecked_dialphone = 2130838276;
    public static final int unknow_contact_item_bg = 2130838277;
    public static final int unknow_contact_item_edt_bg = 2130838278;
    public static final int unknow_contact_item_edt_disable_bg = 2130838279;
    public static final int update_1 = 2130838280;
    public static final int w_img_compare_spare_bg = 2130838281;
    public static final int w_loading_icon = 2130838282;
    public static final int w_loading_icon_bg = 2130838283;
    public static final int w_net_error_btn_bg_normal = 2130838284;
    public static final int w_net_error_btn_bg_press = 2130838285;
    public static final int w_net_error_btn_bg_selector = 2130838286;
    public static final int w_net_error_top_img = 2130838287;
    public static final int w_photo_scan_bot = 2130838288;
    public static final int w_photo_scan_breathe_img = 2130838289;
    public static final int w_photo_scan_img = 2130838290;
    public static final int w_photo_scan_top = 2130838291;
    public static final int w_photo_tidy_ani_img = 2130838292;
    /**
     * Frames of w_photo_tidy_breathe_ are stored in text order: _1 at 2130838293, _10 at
     * 2130838294, _11 at 2130838295, then _2 at 2130838296 through _9 at 2130838303. Walking the
     * values upward plays them as 1, 10, 11, 2, 3 and so on, so a sequence that needs numeric
     * order must list the constants itself. w_photo_tidy_breathe_ani follows at 2130838304.
     */
    public static final int w_photo_tidy_breathe_1 = 2130838293;
    public static final int w_photo_tidy_breathe_10 = 2130838294;
    public static final int w_photo_tidy_breathe_11 = 2130838295;
    public static final int w_photo_tidy_breathe_2 = 2130838296;
    public static final int w_photo_tidy_breathe_3 = 2130838297;
    public static final int w_photo_tidy_breathe_4 = 2130838298;
    public static final int w_photo_tidy_breathe_5 = 2130838299;
    public static final int w_photo_tidy_breathe_6 = 2130838300;
    public static final int w_photo_tidy_breathe_7 = 2130838301;
    public static final int w_photo_tidy_breathe_8 = 2130838302;
    public static final int w_photo_tidy_breathe_9 = 2130838303;
    public static final int w_photo_tidy_breathe_ani = 2130838304;
    public static final int w_photo_tidy_compress_ani = 2130838305;
    public static final int w_photo_tidy_compress_finish_icon = 2130838306;
    public static final int w_photo_tidy_compress_img = 2130838307;
    public static final int w_photo_tidy_detect_finish_icon = 2130838308;
    public static final int w_photo_tidy_detect_img = 2130838309;
    public static final int w_photo_tidy_loading = 2130838310;
    public static final int w_photo_tidy_loading_img_1 = 2130838311;
    public static final int w_photo_tidy_loading_img_2 = 2130838312;
    public static final int w_photo_tidy_loading_img_3 = 2130838313;
    /**
     * With single-digit suffixes, the seven w_tidy_compress_ani_ values (2130838314 to 2130838320)
     * do rise in numeric order, so suffix n maps to 2130838313 + n. That holds only while no frame
     * numbered 10 or above exists, since such a name would sort directly after _1.
     */
    public static final int w_tidy_compress_ani_1 = 2130838314;
    public static final int w_tidy_compress_ani_2 = 2130838315;
    public static final int w_tidy_compress_ani_3 = 2130838316;
    public static final int w_tidy_compress_ani_4 = 2130838317;
    public static final int w_tidy_compress_ani_5 = 2130838318;
    public static final int w_tidy_compress_ani_6 = 2130838319;
    public static final int w_tidy_compress_ani_7 = 2130838320;
    public static final int w_webview_loading_progress_drawable = 2130838321;
    public static final int w_webview_loading_progress_drawable_2 = 2130838322;
    /**
     * Weekdays are also ordered by spelling: week_friday is 2130838323, week_monday 2130838324 and
     * week_sunday 2130838326. A Monday-first index added to the smallest value would give Monday
     * 2130838323, which is week_friday, so a day lookup has to name each constant.
     */
    public static final int week_friday = 2130838323;
    public static final int week_monday = 2130838324;
    public static final int week_saturday = 2130838325;
    public static final int week_sunday = 2130838326;
    public static final int week_thursday = 2130838327;
    public static final int week_tuesday = 2130838328;
    public static final int week_wednesday = 2130838329;
    /**
     * wheel_normal and wheel_press are 2130838330 and 2130838331, far from btn_wheel_selector at
     * 2130837624, because the btn_ prefix places that one near the top.
     */
    public static final int wheel_normal = 2130838330;
    public static final int wheel_press = 2130838331;
    public static final int zntidy = 2130838332;
    public static final int zntidy_on = 2130838333;
    /**
     * This entry holds the largest value, 2130838334. The span from 2130837504 covers 831 numbers,
     * of which 790 carry a name and 41 fall in the holes noted above. Every value is positive and
     * below Integer.MAX_VALUE (2147483647), so numeric order matches name order with no sign flip.
     */
    public static final int zntidy_selector = 2130838334;
}
