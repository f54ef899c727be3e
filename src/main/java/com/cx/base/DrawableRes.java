/*
 * Mirrors this package's R.drawable ids as named int constants, each copied from the R.drawable
 * member of the same name when the class is first initialized. The class holds no logic, state or
 * required call order. Callers hand these ints to Android's drawable APIs, which look up the
 * actual image or XML drawable at run time.
 */
package com.cx.base;

/**
 * 图片资源 ID 常量
 */
public final class DrawableRes {
    /**
     * The int can go to setImageResource, setBackgroundResource or getDrawable. These calls accept
     * bitmap files and XML drawables (selectors, shapes, layer lists, animation lists) alike, so
     * nothing on this side says which kind the resource is.
     */
    public static final int back_click= R.drawable.back_click;

    public static final int back_click_sel= R.drawable.back_click_sel;

    public static final int base_back_click_selected= R.drawable.base_back_click_selected;

    /**
     * A _selector name is still only a resource name. The states it reacts to and the images it
     * picks for them live in the drawable XML, so changing that behaviour is done there, and this
     * constant stays the same.
     */
    public static final int base_btn_cancel_selector= R.drawable.base_btn_cancel_selector;

    public static final int base_btn_cancel_selector_new= R.drawable.base_btn_cancel_selector_new;

    public static final int base_btn_cancel_type= R.drawable.base_btn_cancel_type;

    public static final int base_btn_confirm_selector= R.drawable.base_btn_confirm_selector;

    public static final int base_btn_negative_bg= R.drawable.base_btn_negative_bg;

    public static final int base_btn_negative_on_bg= R.drawable.base_btn_negative_on_bg;

    public static final int base_btn_ok_type= R.drawable.base_btn_ok_type;

    public static final int base_btn_positive_bg= R.drawable.base_btn_positive_bg;

    public static final int base_btn_positive_disable= R.drawable.base_btn_positive_disable;

    public static final int base_btn_positive_on_bg= R.drawable.base_btn_positive_on_bg;

    public static final int base_check_update_dialog_bg= R.drawable.base_check_update_dialog_bg;

    public static final int base_close= R.drawable.base_close;

    public static final int base_close_p= R.drawable.base_close_p;

    /**
     * If this resource is an XML animation-list, the Drawable obtained from it only runs its
     * frames after start() is called on the AnimationDrawable. Setting the id on a view alone
     * leaves the animation stopped.
     */
    public static final int base_data_loading_anim= R.drawable.base_data_loading_anim;

    public static final int base_dialog_btn_cancel_selector= R.drawable.base_dialog_btn_cancel_selector;

    public static final int base_dialog_btn_confirm_selector= R.drawable.base_dialog_btn_confirm_selector;

    public static final int base_dialog_btn_negative= R.drawable.base_dialog_btn_negative;

    public static final int base_dialog_btn_negative_on= R.drawable.base_dialog_btn_negative_on;

    public static final int base_dialog_btn_positive= R.drawable.base_dialog_btn_positive;

    public static final int base_dialog_btn_positive_on= R.drawable.base_dialog_btn_positive_on;

    public static final int base_dialog_down_alert= R.drawable.base_dialog_down_alert;

    public static final int base_dialog_menu_btn_seletor= R.drawable.base_dialog_menu_btn_seletor;

    public static final int base_help_selector= R.drawable.base_help_selector;

    public static final int base_sms_close_click_selected= R.drawable.base_sms_close_click_selected;

    public static final int btn_cancel_def= R.drawable.btn_cancel_def;

    public static final int btn_cancel_press= R.drawable.btn_cancel_press;

    public static final int btn_common_confirm_selector= R.drawable.btn_common_confirm_selector;

    public static final int btn_confirm_bg_selector= R.drawable.btn_confirm_bg_selector;

    public static final int btn_one_key_huanji_def= R.drawable.btn_one_key_huanji_def;

    public static final int btn_one_key_huanji_sel= R.drawable.btn_one_key_huanji_sel;

    public static final int btn_positive_normal_bg= R.drawable.btn_positive_normal_bg;

    public static final int btn_positive_press_bg= R.drawable.btn_positive_press_bg;

    /**
     * The checkbox, checkbox_button and checkbox_checked entries are three distinct drawables with
     * distinct ids. Choosing the wrong one still compiles, because nothing checks which resource
     * an int stands for.
     */
    public static final int checkbox= R.drawable.checkbox;

    public static final int checkbox_button= R.drawable.checkbox_button;

    public static final int checkbox_checked= R.drawable.checkbox_checked;

    /**
     * DrawableRes.delete and StringRes.delete share a name but hold ids of different resource
     * types with different values. Using the wrong holder class compiles, and the wrong kind of
     * resource is then looked up at run time.
     */
    public static final int delete= R.drawable.delete;

    public static final int dialog_cb_selecotor= R.drawable.dialog_cb_selecotor;

    public static final int dialog_checkbox_normal= R.drawable.dialog_checkbox_normal;

    public static final int dialog_checkbox_pressed= R.drawable.dialog_checkbox_pressed;

    public static final int download_task_progress_drawable= R.drawable.download_task_progress_drawable;

    public static final int help_click_default= R.drawable.help_click_default;

    public static final int help_click_press= R.drawable.help_click_press;

    /**
     * Every field is read through R at class initialization. The values are whatever the current
     * build assigned, not fixed numbers.
     */
    public static final int ic_launcher= R.drawable.ic_launcher;

    public static final int img_game_background= R.drawable.img_game_background;

    public static final int iv_gesture_create_done_bg= R.drawable.iv_gesture_create_done_bg;

    public static final int j_iv_loading= R.drawable.j_iv_loading;

    public static final int j_iv_loading_fail_large= R.drawable.j_iv_loading_fail_large;

    public static final int j_iv_loading_fail_large_rectangle= R.drawable.j_iv_loading_fail_large_rectangle;

    public static final int j_iv_loading_rectangle= R.drawable.j_iv_loading_rectangle;

    public static final int loading_waiting= R.drawable.loading_waiting;

    public static final int loading_waiting_circle= R.drawable.loading_waiting_circle;

    public static final int pic= R.drawable.pic;

    public static final int pic_inputbox_small= R.drawable.pic_inputbox_small;

    public static final int quest_share_btn_bg= R.drawable.quest_share_btn_bg;

    public static final int shape_bg_sms= R.drawable.shape_bg_sms;

    public static final int shape_game_spalish= R.drawable.shape_game_spalish;

    /**
     * Resource ids are assigned by the build and can change whenever resources are added or
     * removed. These values should therefore only be used within one running build, and never
     * persisted, for example in preferences or a database, or compared across builds.
     */
    public static final int umeng_common_gradient_green= R.drawable.umeng_common_gradient_green;

    public static final int umeng_common_gradient_orange= R.drawable.umeng_common_gradient_orange;

    public static final int umeng_common_gradient_red= R.drawable.umeng_common_gradient_red;

    public static final int umeng_fb_arrow_right= R.drawable.umeng_fb_arrow_right;

    public static final int umeng_fb_back_normal= R.drawable.umeng_fb_back_normal;

    public static final int umeng_fb_back_selected= R.drawable.umeng_fb_back_selected;

    public static final int umeng_fb_back_selector= R.drawable.umeng_fb_back_selector;

    public static final int umeng_fb_bar_bg= R.drawable.umeng_fb_bar_bg;

    public static final int umeng_fb_btn_bg_selector= R.drawable.umeng_fb_btn_bg_selector;

    public static final int umeng_fb_conversation_bg= R.drawable.umeng_fb_conversation_bg;

    public static final int umeng_fb_gradient_green= R.drawable.umeng_fb_gradient_green;

    public static final int umeng_fb_gradient_orange= R.drawable.umeng_fb_gradient_orange;

    public static final int umeng_fb_gray_frame= R.drawable.umeng_fb_gray_frame;

    /**
     * DrawableRes.umeng_fb_list_item and LayoutRes.umeng_fb_list_item are different ints for
     * different resource types. Inflating with this drawable id, or drawing with the layout id,
     * looks up the wrong resource.
     */
    public static final int umeng_fb_list_item= R.drawable.umeng_fb_list_item;

    public static final int umeng_fb_list_item_pressed= R.drawable.umeng_fb_list_item_pressed;

    public static final int umeng_fb_list_item_selector= R.drawable.umeng_fb_list_item_selector;

    public static final int umeng_fb_logo= R.drawable.umeng_fb_logo;

    public static final int umeng_fb_point_new= R.drawable.umeng_fb_point_new;

    public static final int umeng_fb_point_normal= R.drawable.umeng_fb_point_normal;

    public static final int umeng_fb_reply_left_bg= R.drawable.umeng_fb_reply_left_bg;

    public static final int umeng_fb_reply_right_bg= R.drawable.umeng_fb_reply_right_bg;

    public static final int umeng_fb_see_list_normal= R.drawable.umeng_fb_see_list_normal;

    public static final int umeng_fb_see_list_pressed= R.drawable.umeng_fb_see_list_pressed;

    public static final int umeng_fb_see_list_selector= R.drawable.umeng_fb_see_list_selector;

    public static final int umeng_fb_statusbar_icon= R.drawable.umeng_fb_statusbar_icon;

    public static final int umeng_fb_submit_selector= R.drawable.umeng_fb_submit_selector;

    public static final int umeng_fb_tick_normal= R.drawable.umeng_fb_tick_normal;

    public static final int umeng_fb_tick_selected= R.drawable.umeng_fb_tick_selected;

    public static final int umeng_fb_tick_selector= R.drawable.umeng_fb_tick_selector;

    public static final int umeng_fb_top_banner= R.drawable.umeng_fb_top_banner;

    public static final int umeng_fb_user_bubble= R.drawable.umeng_fb_user_bubble;

    public static final int umeng_fb_write_normal= R.drawable.umeng_fb_write_normal;

    public static final int umeng_fb_write_pressed= R.drawable.umeng_fb_write_pressed;

    public static final int umeng_fb_write_selector= R.drawable.umeng_fb_write_selector;

    /**
     * Ids whose names differ only in a state word, such as off/on or focused/pressed, each point
     * to their own resource. Referring to one does not bring in the others.
     */
    public static final int umeng_update_btn_check_off_focused_holo_light= R.drawable.umeng_update_btn_check_off_focused_holo_light;

    public static final int umeng_update_btn_check_off_holo_light= R.drawable.umeng_update_btn_check_off_holo_light;

    public static final int umeng_update_btn_check_off_pressed_holo_light= R.drawable.umeng_update_btn_check_off_pressed_holo_light;

    public static final int umeng_update_btn_check_on_focused_holo_light= R.drawable.umeng_update_btn_check_on_focused_holo_light;

    public static final int umeng_update_btn_check_on_holo_light= R.drawable.umeng_update_btn_check_on_holo_light;

    public static final int umeng_update_btn_check_on_pressed_holo_light= R.drawable.umeng_update_btn_check_on_pressed_holo_light;

    public static final int umeng_update_button_cancel_bg_focused= R.drawable.umeng_update_button_cancel_bg_focused;

    public static final int umeng_update_button_cancel_bg_normal= R.drawable.umeng_update_button_cancel_bg_normal;

    public static final int umeng_update_button_cancel_bg_selector= R.drawable.umeng_update_button_cancel_bg_selector;

    public static final int umeng_update_button_cancel_bg_tap= R.drawable.umeng_update_button_cancel_bg_tap;

    public static final int umeng_update_button_check_selector= R.drawable.umeng_update_button_check_selector;

    public static final int umeng_update_button_close_bg_selector= R.drawable.umeng_update_button_close_bg_selector;

    public static final int umeng_update_button_ok_bg_focused= R.drawable.umeng_update_button_ok_bg_focused;

    public static final int umeng_update_button_ok_bg_normal= R.drawable.umeng_update_button_ok_bg_normal;

    public static final int umeng_update_button_ok_bg_selector= R.drawable.umeng_update_button_ok_bg_selector;

    public static final int umeng_update_button_ok_bg_tap= R.drawable.umeng_update_button_ok_bg_tap;

    public static final int umeng_update_close_bg_normal= R.drawable.umeng_update_close_bg_normal;

    public static final int umeng_update_close_bg_tap= R.drawable.umeng_update_close_bg_tap;

    public static final int umeng_update_dialog_bg= R.drawable.umeng_update_dialog_bg;

    public static final int umeng_update_title_bg= R.drawable.umeng_update_title_bg;

    /**
     * Like every entry, this is only a reference. Loading the drawable goes through a Context or
     * Resources, whose current configuration (density, night mode) selects which variant of the
     * file is returned.
     */
    public static final int umeng_update_wifi_disable= R.drawable.umeng_update_wifi_disable;

    public static final int unchecked_del= R.drawable.unchecked_del;

    public static final int unchecked_dialphone= R.drawable.unchecked_dialphone;

    public static final int unknow_contact_item_bg= R.drawable.unknow_contact_item_bg;

    public static final int unknow_contact_item_edt_bg= R.drawable.unknow_contact_item_edt_bg;

    public static final int unknow_contact_item_edt_disable_bg= R.drawable.unknow_contact_item_edt_disable_bg;

    public static final int update_1= R.drawable.update_1;

    /**
     * Entries sharing a prefix, such as these w_ ones, are still independent constants. Grouping
     * by name carries no meaning in code.
     */
    public static final int w_loading_icon= R.drawable.w_loading_icon;

    public static final int w_loading_icon_bg= R.drawable.w_loading_icon_bg;

    public static final int w_net_error_btn_bg_normal= R.drawable.w_net_error_btn_bg_normal;

    public static final int w_net_error_btn_bg_press= R.drawable.w_net_error_btn_bg_press;

    public static final int w_net_error_btn_bg_selector= R.drawable.w_net_error_btn_bg_selector;

    public static final int w_net_error_top_img= R.drawable.w_net_error_top_img;

    public static final int w_photo_tidy_ani_img= R.drawable.w_photo_tidy_ani_img;

    /**
     * This drawable and the _2 entry below are separate resources. Switching a view between them
     * means passing the other id; the two are not versions of one drawable.
     */
    public static final int w_webview_loading_progress_drawable= R.drawable.w_webview_loading_progress_drawable;

    /**
     * The class is final and has no declared constructor, so Java supplies a default one.
     * Instances carry no data, and all access goes through the static fields.
     */
    public static final int w_webview_loading_progress_drawable_2= R.drawable.w_webview_loading_progress_drawable_2;

}
