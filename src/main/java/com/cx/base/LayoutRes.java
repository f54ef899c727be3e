/*
 * Lists this package's R.layout ids as named constants, each copied from the R.layout member of
 * the same name. The values are passed to setContentView or LayoutInflater.inflate. The class has
 * no logic, state or ordering rules.
 */
package com.cx.base;

/**
 * 布局资源 ID 常量
 */
public final class LayoutRes {
    /**
     * Each id names one XML file under res/layout. Every inflation with it builds a fresh,
     * independent view tree, whose views are then reached through the IdRes constants.
     */
    public static final int base_data_onloading_layout= R.layout.base_data_onloading_layout;

    public static final int base_dialog_content_checkbox_hint= R.layout.base_dialog_content_checkbox_hint;

    public static final int base_dialog_content_detail= R.layout.base_dialog_content_detail;

    public static final int base_dialog_content_menu= R.layout.base_dialog_content_menu;

    public static final int base_dialog_content_rename= R.layout.base_dialog_content_rename;

    public static final int base_dialog_content_tips= R.layout.base_dialog_content_tips;

    public static final int base_dialog_content_two_tips= R.layout.base_dialog_content_two_tips;

    public static final int base_dialog_del_wait= R.layout.base_dialog_del_wait;

    public static final int base_dialog_frame= R.layout.base_dialog_frame;

    public static final int base_dialog_game_frame= R.layout.base_dialog_game_frame;

    public static final int base_dialog_selector= R.layout.base_dialog_selector;

    public static final int base_download_act= R.layout.base_download_act;

    public static final int base_title_head= R.layout.base_title_head;

    public static final int base_webview= R.layout.base_webview;

    public static final int check_update_dialog= R.layout.check_update_dialog;

    public static final int dialog_del_wait= R.layout.dialog_del_wait;

    public static final int umeng_common_download_notification= R.layout.umeng_common_download_notification;

    public static final int umeng_fb_activity_contact= R.layout.umeng_fb_activity_contact;

    public static final int umeng_fb_activity_conversation= R.layout.umeng_fb_activity_conversation;

    public static final int umeng_fb_list_header= R.layout.umeng_fb_list_header;

    /**
     * LayoutRes.umeng_fb_list_item is a layout id, while DrawableRes.umeng_fb_list_item is a
     * drawable id with a different value, so each must be passed only to the matching API.
     */
    public static final int umeng_fb_list_item= R.layout.umeng_fb_list_item;

    public static final int umeng_fb_new_reply_alert_dialog= R.layout.umeng_fb_new_reply_alert_dialog;

    public static final int umeng_update_dialog= R.layout.umeng_update_dialog;

    /**
     * Renaming a layout file changes its R.layout member name, and this line has to be changed
     * with it or it stops compiling.
     */
    public static final int w_net_erro_layout= R.layout.w_net_erro_layout;

}
