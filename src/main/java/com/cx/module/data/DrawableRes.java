/*
 * Maps names to fixed int values for other code to read as static constants. Most fields are set
 * by literal initializers. Six fields (doc, doc_other, exl, pdf, ppt, txt) are blank finals
 * assigned in the static block at class initialization. Across all fields the values are distinct
 * and rise strictly in declaration order, which follows the names' alphabetical order.
 */
package com.cx.module.data;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so the compiler
 * supplies a public no-argument one. Every member is static and is read through the class name.
 */
public final class DrawableRes
{
    /**
     * A field with a literal initializer is a constant variable. javac copies its value into each
     * class that uses it, so editing a number here reaches callers only after they are recompiled.
     * Such fields may also serve as switch case labels.
     */
    public static final int back_click = 2130837513;
    public static final int back_click_sel = 2130837514;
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
    /**
     * Values are not contiguous, so one cannot be derived from a neighbor by an offset. For
     * example, base_sms_close_click_selected is 2130837546 and the next field jumps by 23 to
     * 2130837569.
     */
    public static final int btn_cancel_def = 2130837569;
    public static final int btn_cancel_press = 2130837570;
    public static final int btn_common_confirm_selector = 2130837573;
    public static final int btn_confirm_bg_selector = 2130837576;
    public static final int btn_one_key_huanji_def = 2130837599;
    public static final int btn_one_key_huanji_sel = 2130837600;
    public static final int btn_positive_normal_bg = 2130837606;
    public static final int btn_positive_press_bg = 2130837607;
    public static final int checkbox = 2130837634;
    public static final int checkbox_button = 2130837635;
    public static final int checkbox_checked = 2130837636;
    public static final int delete = 2130837761;
    public static final int dialog_cb_selecotor = 2130837763;
    public static final int dialog_checkbox_normal = 2130837764;
    public static final int dialog_checkbox_pressed = 2130837765;
    /**
     * This blank final has no initializer. The compiler demands exactly one definite assignment in
     * the static block and rejects the class if that assignment is missing or repeated.
     */
    public static final int doc;
    public static final int doc_other;
    public static final int download_task_progress_drawable = 2130837768;
    /**
     * Because its value is set in the static block, this field is not a constant expression. A
     * line such as case DrawableRes.exl: therefore fails to compile.
     */
    public static final int exl;
    public static final int help_click_default = 2130837832;
    public static final int help_click_press = 2130837833;
    public static final int ib_app = 2130837835;
    public static final int ic_launcher = 2130837840;
    public static final int img_game_background = 2130837874;
    public static final int iv_gesture_create_done_bg = 2130837948;
    public static final int j_iv_loading = 2130837951;
    public static final int j_iv_loading_fail_large = 2130837952;
    public static final int j_iv_loading_fail_large_rectangle = 2130837953;
    public static final int j_iv_loading_rectangle = 2130837954;
    public static final int loading_waiting = 2130837987;
    public static final int loading_waiting_circle = 2130837988;
    /**
     * Reading a blank-final field from another class loads and initializes DrawableRes, which runs
     * the static block. Reading a literal-initialized field does not, because its value was
     * already copied into the caller.
     */
    public static final int pdf;
    public static final int pic = 2130838069;
    public static final int pic_inputbox_small = 2130838070;
    /**
     * Callers read this value at run time, so a change in the static block takes effect without
     * recompiling them, unlike the literal-initialized fields.
     */
    public static final int ppt;
    public static final int quest_share_btn_bg = 2130838144;
    public static final int shape_bg_sms = 2130838173;
    public static final int shape_game_spalish = 2130838174;
    /**
     * Its assigned value, 2130838219, keeps the ascending order: it falls between
     * shape_game_spalish at 2130838174 and the next field at 2130838220.
     */
    public static final int txt;
    /**
     * The umeng_ prefixed fields form an unbroken run of 55 consecutive values, from 2130838220
     * through 2130838274.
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
    /**
     * After that run the values continue from 2130838275 to 2130838280. The next field then skips
     * 2130838281 and takes 2130838282.
     */
    public static final int unchecked_del = 2130838275;
    public static final int unchecked_dialphone = 2130838276;
    public static final int unknow_contact_item_bg = 2130838277;
    public static final int unknow_contact_item_edt_bg = 2130838278;
    public static final int unknow_contact_item_edt_disable_bg = 2130838279;
    public static final int update_1 = 2130838280;
    public static final int w_loading_icon = 2130838282;
    public static final int w_loading_icon_bg = 2130838283;
    public static final int w_net_error_btn_bg_normal = 2130838284;
    public static final int w_net_error_btn_bg_press = 2130838285;
    public static final int w_net_error_btn_bg_selector = 2130838286;
    public static final int w_net_error_top_img = 2130838287;
    /**
     * The sequence skips 2130838288 through 2130838291 here, and skips another 28 values before
     * the last two fields.
     */
    public static final int w_photo_tidy_ani_img = 2130838292;
    public static final int w_webview_loading_progress_drawable = 2130838321;
    /**
     * The largest value, 2130838322, is still below Integer.MAX_VALUE (2147483647), so every field
     * fits in an int without overflow.
     */
    public static final int w_webview_loading_progress_drawable_2 = 2130838322;

    /**
     * The static block runs once, when the class is initialized and before any read of its fields
     * completes. Each statement assigns a different field, so their order has no effect. A new
     * blank final added above needs its own assignment here.
     */
    static
    {
        // The values 2130837766 and 2130837767 are consecutive. They sit between
        // dialog_checkbox_pressed at 2130837765 and download_task_progress_drawable at 2130837768,
        // which keeps the ascending order.
        doc = 2130837766;
        doc_other = 2130837767;
        exl = 2130837771;
        // The value 2130838056 falls between loading_waiting_circle at 2130837988 and pic at
        // 2130838069, matching the field's place in the declarations.
        pdf = 2130838056;
        ppt = 2130838078;
        txt = 2130838219;
    }
}
