/*
 * Republishes this package's R.id view ids under the name IdRes, each field taken from the R.id
 * member of the same name during class initialization. Code uses them with findViewById to reach
 * views declared in layout XML. There is no logic, state or required call order. A single id can
 * appear in several layouts and maps to one int wherever it is used.
 */
package com.cx.base;

/**
 * 控件 ID 常量
 */
public final class IdRes {
    /**
     * These ids come from android:id attributes. findViewById(IdRes.btn_cancel) returns a view
     * only if the hierarchy it is called on contains a view with that id; otherwise it returns
     * null, so callers must check for null when the same code serves layouts that lack the view.
     */
    public static final int btn_cancel= R.id.btn_cancel;

    public static final int btn_confirm= R.id.btn_confirm;

    public static final int btn_confirm_neutral= R.id.btn_confirm_neutral;

    public static final int cb_next_time= R.id.cb_next_time;

    /**
     * IdRes.content is this package's own R.id.content, not android.R.id.content. The two are
     * different ints, so this constant cannot be used to reach the window's content root.
     */
    public static final int content= R.id.content;

    public static final int content_tv= R.id.content_tv;

    public static final int down_pb= R.id.down_pb;

    public static final int down_tx= R.id.down_tx;

    public static final int et_content= R.id.et_content;

    public static final int icon= R.id.icon;

    public static final int info= R.id.info;

    public static final int iv_back= R.id.iv_back;

    public static final int iv_close= R.id.iv_close;

    public static final int iv_help= R.id.iv_help;

    public static final int iv_loading_bg= R.id.iv_loading_bg;

    public static final int iv_loading_logo= R.id.iv_loading_logo;

    /**
     * An id name reused in several layouts resolves to this one int. Which view findViewById
     * returns depends on the hierarchy it searches, not on the constant.
     */
    public static final int listView= R.id.listView;

    public static final int ll_base_dialog= R.id.ll_base_dialog;

    public static final int ll_container= R.id.ll_container;

    public static final int ll_net_error= R.id.ll_net_error;

    public static final int ll_optbar= R.id.ll_optbar;

    public static final int progressBar= R.id.progressBar;

    public static final int rl_call_bar= R.id.rl_call_bar;

    public static final int title= R.id.title;

    public static final int title_line= R.id.title_line;

    /**
     * IdRes.tryAgain is a view id, while StringRes.tryAgain is a string id with the same name.
     * Both are ints, so passing one where the other belongs compiles and only goes wrong at run
     * time.
     */
    public static final int tryAgain= R.id.tryAgain;

    public static final int tv_cloud_atuo_sync_dialog_1= R.id.tv_cloud_atuo_sync_dialog_1;

    public static final int tv_cloud_atuo_sync_dialog_2= R.id.tv_cloud_atuo_sync_dialog_2;

    public static final int tv_delete= R.id.tv_delete;

    public static final int tv_detail= R.id.tv_detail;

    public static final int tv_menu= R.id.tv_menu;

    public static final int tv_name= R.id.tv_name;

    public static final int tv_open= R.id.tv_open;

    public static final int tv_path= R.id.tv_path;

    public static final int tv_rename= R.id.tv_rename;

    public static final int tv_setRing= R.id.tv_setRing;

    public static final int tv_setRingLine= R.id.tv_setRingLine;

    public static final int tv_setWall= R.id.tv_setWall;

    public static final int tv_setWallLine= R.id.tv_setWallLine;

    public static final int tv_size= R.id.tv_size;

    public static final int tv_time= R.id.tv_time;

    public static final int tv_title= R.id.tv_title;

    public static final int tv_tips= R.id.tv_tips;

    /**
     * The umeng_ prefixed view ids work the same way. The field name must match the android:id
     * value letter for letter, or R.id has no such member.
     */
    public static final int umeng_common_icon_view= R.id.umeng_common_icon_view;

    public static final int umeng_common_notification= R.id.umeng_common_notification;

    public static final int umeng_common_notification_controller= R.id.umeng_common_notification_controller;

    public static final int umeng_common_progress_bar= R.id.umeng_common_progress_bar;

    public static final int umeng_common_progress_text= R.id.umeng_common_progress_text;

    public static final int umeng_common_rich_notification_cancel= R.id.umeng_common_rich_notification_cancel;

    public static final int umeng_common_rich_notification_continue= R.id.umeng_common_rich_notification_continue;

    public static final int umeng_common_title= R.id.umeng_common_title;

    /**
     * IdRes.umeng_fb_back differs from StringRes.umeng_fb_back. The same pairing exists for
     * umeng_fb_contact_info, umeng_fb_contact_update_at and umeng_fb_send, so the holder class
     * chosen decides whether a view or a text is looked up.
     */
    public static final int umeng_fb_back= R.id.umeng_fb_back;

    public static final int umeng_fb_contact_header= R.id.umeng_fb_contact_header;

    public static final int umeng_fb_contact_info= R.id.umeng_fb_contact_info;

    public static final int umeng_fb_contact_update_at= R.id.umeng_fb_contact_update_at;

    public static final int umeng_fb_conversation_contact_entry= R.id.umeng_fb_conversation_contact_entry;

    public static final int umeng_fb_conversation_header= R.id.umeng_fb_conversation_header;

    public static final int umeng_fb_conversation_list_wrapper= R.id.umeng_fb_conversation_list_wrapper;

    public static final int umeng_fb_conversation_umeng_logo= R.id.umeng_fb_conversation_umeng_logo;

    public static final int umeng_fb_list_reply_header= R.id.umeng_fb_list_reply_header;

    public static final int umeng_fb_reply_content= R.id.umeng_fb_reply_content;

    public static final int umeng_fb_reply_content_wrapper= R.id.umeng_fb_reply_content_wrapper;

    public static final int umeng_fb_reply_date= R.id.umeng_fb_reply_date;

    public static final int umeng_fb_reply_list= R.id.umeng_fb_reply_list;

    public static final int umeng_fb_save= R.id.umeng_fb_save;

    public static final int umeng_fb_send= R.id.umeng_fb_send;

    public static final int umeng_update_content= R.id.umeng_update_content;

    public static final int umeng_update_id_cancel= R.id.umeng_update_id_cancel;

    public static final int umeng_update_id_check= R.id.umeng_update_id_check;

    public static final int umeng_update_id_close= R.id.umeng_update_id_close;

    public static final int umeng_update_id_ignore= R.id.umeng_update_id_ignore;

    public static final int umeng_update_id_ok= R.id.umeng_update_id_ok;

    public static final int umeng_update_wifi_indicator= R.id.umeng_update_wifi_indicator;

    /**
     * Ids are assigned per build. A view state saved under this id is restored only into a view
     * with the same id, so renaming it drops that saved state.
     */
    public static final int wv_web= R.id.wv_web;

}
