/*
 * Names int constants as public static final fields, with no methods or state. Fields given a
 * literal are constant variables inlined into each reader at compile time; the four left blank are
 * set once in the static initializer and are read at run time after that initializer runs.
 */
package com.cx.module.launcher;

/**
 *         说明 : LayoutResource
 */
public final class LayoutRes {

    public static final int base_title_head = 2130903114;
    public static final int base_dialog_frame = 2130903105;
    public static final int base_dialog_selector = 2130903108;
    public static final int base_data_onloading_layout = 2130903094;
    public static final int base_download_act = 2130903109;
    public static final int base_dialog_content_menu = 2130903097;


    //发现网络异常显示组件
    public static final int w_net_erro_layout = 2130903305;
    public static final int lau_mo_w_net_erro_layout = 2130903228;
    /**
     * Blank final assigned in the static block, so unlike w_net_erro_layout above it cannot be a
     * switch case label.
     */
    public static final int lau_mo_more_item;
    public static final int base_dialog_content_rename = 2130903098;

    public static final int base_dialog_content_tips = 2130903099;
    public static final int base_dialog_content_two_tips = 2130903100;
    public static final int base_dialog_content_detail = 2130903096;
    public static final int dialog_del_wait = 2130903173;
    /**
     * base_dialog_del_wait and dialog_del_wait are distinct fields with different values.
     */
    public static final int base_dialog_del_wait = 2130903101;
    public static final int base_dialog_content_checkbox_hint = 2130903095;

    public static final int base_dialog_game_frame = 2130903107;

    public static final int lau_mo_snapshot_activity;
    public static final int lau_mo_nearby_hot_activity;
    public static final int lau_tidy_master_activity;
    
    public static final int base_webview = 2130903116;

    /**********************check_update_dialog***********************/
    public static final int check_update_dialog = 2130903130;

    public static final int umeng_update_dialog = 2130903299;

    public static final int umeng_fb_activity_conversation = 2130903295;
    public static final int umeng_fb_list_item = 2130903297;
    public static final int umeng_fb_list_header = 2130903296;
    public static final int umeng_fb_activity_contact = 2130903294;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903298;

    public static final int umeng_common_download_notification = 2130903293;

    static {
        // Assigns only literals, so readers never see these four fields unset.
        lau_mo_more_item = 2130903225;
        lau_mo_nearby_hot_activity = 2130903226;
        lau_mo_snapshot_activity = 2130903227;
        lau_tidy_master_activity = 2130903229;
    }

}
