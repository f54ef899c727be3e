/*
 * Collects int constants under fixed names for code that picks values by field name. Every member
 * is a public static final int, with no methods or instance state. Twenty-four fields are blank
 * finals whose values come from the static initializer, so they are read at run time and trigger
 * class initialization; the rest take literals at declaration and are constant variables inlined
 * into each reader at compile time. Several names closely resemble one another yet hold different
 * values, so a field must be chosen by its exact name.
 */
package com.cx.module.launcher;

/**
 *         说明 : IDResourse
 */
public final class IdRes {
    /**
     * Blank final set in the static block; since it is not a constant expression, a switch
     * statement cannot use it as a case label, while literal fields such as content can.
     */
    public static final int back_btn_goback;
    public static final int content = 2131427385;
    public static final int et_content = 2131427588;
    public static final int icon = 2131427338;
    public static final int title = 2131427352;
    public static final int tv_title = 2131427356;
    public static final int info = 2131427576;
    public static final int cb_next_time = 2131427577;
    public static final int tv_time = 2131427428;

    public static final int tv_tips = 2131427789;
    /**
     * Separate from title and tv_title above, with its own value assigned in the static block.
     */
    public static final int head_title_txt;

    public static final int tv_app_size;
    public static final int tv_down_num;
    public static final int iv_down;
    public static final int iv_down_progress;
    public static final int rl_down_room;

    /**
     * Blank here, and down_pb further on holds a different literal, so the two are distinct
     * fields.
     */
    public static final int progressBar;
    public static final int iv_appIc;
    /**
     * web_view is set in the static block to 2131427357, while wv_web further down holds
     * 2131427621; they are two fields with two values.
     */
    public static final int web_view;
    public static final int rl_title_layout;

    public static final int bt_retry;
    public static final int tryAgain;
    public static final int rl_call_bar = 2131427617;

    /**
     * list (2131428020) and listView (2131427609) are distinct; code that uses one does not reach
     * the other.
     */
    public static final int list;
    public static final int ll_mo_w_net_erro_layout;
    /**
     * ll_net_error takes a literal while ll_mo_w_net_erro_layout above is a blank final with a
     * different value.
     */
    public static final int ll_net_error = 2131428235;

    public static final int tip;

    public static final int line_view;

    public static final int tv_name;
    public static final int network_error;
    public static final int checkNet;
    public static final int tv_description;
    public static final int swipe_container;

    public static final int i_tip_update;
    public static final int ib_download;

    public static final int iv_loading_bg = 2131427574;
    public static final int iv_loading_logo = 2131427575;
    public static final int iv_close = 2131427604;

    public static final int ll_base_dialog = 2131427606;
    public static final int title_line = 2131427607;
    public static final int ll_optbar = 2131427608;
    public static final int listView = 2131427609;
    public static final int down_pb = 2131427610;
    public static final int down_tx = 2131427611;
    public static final int ll_container = 2131427555;
    public static final int tv_path = 2131427578;
    public static final int tv_size = 2131427579;
    public static final int tv_open = 2131427580;
    public static final int tv_setWall = 2131427581;
    public static final int tv_setWallLine = 2131427582;
    public static final int tv_setRing = 2131427583;
    public static final int tv_setRingLine = 2131427584;
    public static final int tv_rename = 2131427585;
    public static final int tv_delete = 2131427586;
    public static final int tv_detail = 2131427587;
    /**
     * content_tv, et_content and content are three fields with three values despite sharing a
     * word.
     */
    public static final int content_tv = 2131427589;

    /**
     * btn_cancel, btn_confirm and btn_confirm_neutral are constant variables, so they can serve as
     * switch case labels directly.
     */
    public static final int btn_cancel = 2131427330;
    public static final int btn_confirm = 2131427331;

    public static final int tv_cloud_atuo_sync_dialog_1 = 2131427590;
    public static final int tv_cloud_atuo_sync_dialog_2 = 2131427591;
    public static final int btn_confirm_neutral = 2131427332;

    public static final int iv_back = 2131427340;
    public static final int iv_help = 2131427619;
    public static final int tv_menu = 2131427618;

    public static final int wv_web = 2131427621;

    public static final int umeng_update_content = 2131428208;
    public static final int umeng_update_id_check = 2131428209;
    public static final int umeng_update_id_close = 2131428207;
    public static final int umeng_update_id_ok = 2131428210;
    public static final int umeng_update_id_cancel = 2131428211;
    public static final int umeng_update_id_ignore = 2131428212;
    public static final int umeng_update_wifi_indicator = 2131428206;

    public static final int umeng_fb_back = 2131428192;
    public static final int umeng_fb_save = 2131428193;
    public static final int umeng_fb_contact_header = 2131428191;
    public static final int umeng_fb_contact_info = 2131428194;
    public static final int umeng_fb_contact_update_at = 2131428195;
    public static final int umeng_fb_conversation_header = 2131428196;
    public static final int umeng_fb_conversation_contact_entry = 2131428197;
    public static final int umeng_fb_conversation_list_wrapper = 2131428198;
    public static final int umeng_fb_reply_list = 2131428199;
    public static final int umeng_fb_reply_content_wrapper = 2131428200;
    public static final int umeng_fb_send = 2131428201;
    public static final int umeng_fb_reply_content = 2131428202;
    public static final int umeng_fb_list_reply_header = 2131428204;
    public static final int umeng_fb_reply_date = 2131428205;
    public static final int umeng_fb_conversation_umeng_logo = 2131428203;

    public static final int umeng_common_icon_view = 2131428183;
    public static final int umeng_common_notification = 2131428187;
    public static final int umeng_common_notification_controller = 2131428184;
    public static final int umeng_common_rich_notification_cancel = 2131428186;
    public static final int umeng_common_rich_notification_continue = 2131428185;
    public static final int umeng_common_progress_bar = 2131428190;
    public static final int umeng_common_progress_text = 2131428189;
    public static final int umeng_common_title = 2131428188;

    static {
        // Runs once when the class is first initialized, giving each of the twenty-four blank
        // finals one literal in name order; a field declared without a value but left out of this
        // block, or assigned twice, stops compilation.
        back_btn_goback = 2131428017;
        bt_retry = 2131428027;
        checkNet = 2131428026;
        head_title_txt = 2131428018;
        i_tip_update = 2131428028;
        ib_download = 2131428021;
        iv_appIc = 2131428009;
        iv_down = 2131428014;
        iv_down_progress = 2131428015;
        line_view = 2131428025;
        list = 2131428020;
        ll_mo_w_net_erro_layout = 2131428022;
        network_error = 2131428024;
        progressBar = 2131427620;
        rl_down_room = 2131428013;
        rl_title_layout = 2131428016;
        swipe_container = 2131428019;
        tip = 2131427351;
        tryAgain = 2131428023;
        tv_app_size = 2131428010;
        tv_description = 2131428012;
        tv_down_num = 2131428011;
        tv_name = 2131427417;
        web_view = 2131427357;
    }

}
