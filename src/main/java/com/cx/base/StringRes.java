/*
 * Maps this package's R.string ids to named int constants, each copied from the R.string member of
 * the same name at class initialization. Callers resolve them through getString or getText, or
 * pass them to views that accept a string resource id. The class holds no logic, state or call
 * order. The actual text depends on the locale and configuration active when the id is looked up,
 * not on anything here.
 */
package com.cx.base;

/**
 * 字符串资源 ID 常量
 */
public final class StringRes {
    /**
     * getString(StringRes.UMAppUpdate) returns the entry from whichever values folder matches the
     * current configuration. The int stays the same across languages, and only the text changes.
     */
    public static final int UMAppUpdate= R.string.UMAppUpdate;

    public static final int UMBreak_Network= R.string.UMBreak_Network;

    public static final int UMDialog_InstallAPK= R.string.UMDialog_InstallAPK;

    public static final int UMGprsCondition= R.string.UMGprsCondition;

    public static final int UMIgnore= R.string.UMIgnore;

    public static final int UMNewVersion= R.string.UMNewVersion;

    public static final int UMNotNow= R.string.UMNotNow;

    public static final int UMTargetSize= R.string.UMTargetSize;

    public static final int UMToast_IsUpdating= R.string.UMToast_IsUpdating;

    public static final int UMUpdateCheck= R.string.UMUpdateCheck;

    public static final int UMUpdateContent= R.string.UMUpdateContent;

    public static final int UMUpdateNow= R.string.UMUpdateNow;

    public static final int UMUpdateSize= R.string.UMUpdateSize;

    public static final int UMUpdateTitle= R.string.UMUpdateTitle;

    public static final int activity_permission_tip= R.string.activity_permission_tip;

    public static final int app_downing_background= R.string.app_downing_background;

    public static final int app_install_error_toast= R.string.app_install_error_toast;

    /**
     * A string id can also go straight to setText(int) or Toast.makeText(context, int, duration).
     * Those calls do the lookup themselves, so the caller does not have to resolve the text first.
     */
    public static final int app_name= R.string.app_name;

    public static final int app_recommended_error_btn= R.string.app_recommended_error_btn;

    public static final int auto= R.string.auto;

    public static final int base_comfir_add_dialog_text= R.string.base_comfir_add_dialog_text;

    public static final int cancel= R.string.cancel;

    public static final int cloud_acount_relogin_tip= R.string.cloud_acount_relogin_tip;

    public static final int cloud_login_cancel= R.string.cloud_login_cancel;

    public static final int cloud_login_error= R.string.cloud_login_error;

    public static final int cloud_loginfail_title= R.string.cloud_loginfail_title;

    public static final int cloud_weixin_uninstalled= R.string.cloud_weixin_uninstalled;

    public static final int confirm= R.string.confirm;

    /**
     * StringRes.delete and DrawableRes.delete are different ids of different resource types, so
     * the holder class decides whether a text or an image is looked up.
     */
    public static final int delete= R.string.delete;

    public static final int dialog_title_add_secret= R.string.dialog_title_add_secret;

    public static final int dialog_title_affirm= R.string.dialog_title_affirm;

    public static final int dialog_title_audit= R.string.dialog_title_audit;

    public static final int dialog_title_cancel= R.string.dialog_title_cancel;

    public static final int dialog_title_delete= R.string.dialog_title_delete;

    public static final int dialog_title_desecret= R.string.dialog_title_desecret;

    public static final int dialog_title_send= R.string.dialog_title_send;

    public static final int dialog_title_tip= R.string.dialog_title_tip;

    public static final int downloadDone= R.string.downloadDone;

    public static final int downloadfail= R.string.downloadfail;

    public static final int format_unkown= R.string.format_unkown;

    public static final int goto_setting= R.string.goto_setting;

    public static final int install= R.string.install;

    public static final int login_agin= R.string.login_agin;

    public static final int long_click= R.string.long_click;

    public static final int long_detail= R.string.long_detail;

    public static final int long_setRing= R.string.long_setRing;

    public static final int long_setWall= R.string.long_setWall;

    /**
     * The field only names the text. Which situations show it is decided by the callers, not by
     * this class.
     */
    public static final int network_connect_error= R.string.network_connect_error;

    public static final int notice_channel_name= R.string.notice_channel_name;

    public static final int no_hint_next_time= R.string.no_hint_next_time;

    public static final int permission_failed= R.string.permission_failed;

    public static final int permission_location= R.string.permission_location;

    public static final int permission_phone= R.string.permission_phone;

    public static final int permission_sms= R.string.permission_sms;

    public static final int permission_storage= R.string.permission_storage;

    public static final int permission_tel= R.string.permission_tel;

    public static final int rename= R.string.rename;

    public static final int request_server_error= R.string.request_server_error;

    public static final int setUp= R.string.setUp;

    public static final int songshu_app_name= R.string.songshu_app_name;

    public static final int str_downloading= R.string.str_downloading;

    public static final int tel_loading= R.string.tel_loading;

    /**
     * StringRes.tryAgain is the text id, while IdRes.tryAgain is the view id. A typical use sets
     * the one as the text of the view found by the other.
     */
    public static final int tryAgain= R.string.tryAgain;

    public static final int umeng_common_action_cancel= R.string.umeng_common_action_cancel;

    public static final int umeng_common_action_continue= R.string.umeng_common_action_continue;

    public static final int umeng_common_action_info_exist= R.string.umeng_common_action_info_exist;

    public static final int umeng_common_action_pause= R.string.umeng_common_action_pause;

    public static final int umeng_common_download_failed= R.string.umeng_common_download_failed;

    public static final int umeng_common_download_finish= R.string.umeng_common_download_finish;

    /**
     * Field names match resource names exactly, including case, as in the UM-prefixed entries
     * above. A resource renamed in XML needs this line renamed to the same spelling.
     */
    public static final int umeng_common_download_notification_prefix= R.string.umeng_common_download_notification_prefix;

    public static final int umeng_common_icon= R.string.umeng_common_icon;

    public static final int umeng_common_info_interrupt= R.string.umeng_common_info_interrupt;

    public static final int umeng_common_network_break_alert= R.string.umeng_common_network_break_alert;

    public static final int umeng_common_patch_finish= R.string.umeng_common_patch_finish;

    public static final int umeng_common_pause_notification_prefix= R.string.umeng_common_pause_notification_prefix;

    public static final int umeng_common_silent_download_finish= R.string.umeng_common_silent_download_finish;

    public static final int umeng_common_start_download_notification= R.string.umeng_common_start_download_notification;

    public static final int umeng_common_start_patch_notification= R.string.umeng_common_start_patch_notification;

    public static final int umeng_fb_back= R.string.umeng_fb_back;

    public static final int umeng_fb_contact_info= R.string.umeng_fb_contact_info;

    public static final int umeng_fb_contact_info_hint= R.string.umeng_fb_contact_info_hint;

    public static final int umeng_fb_contact_title= R.string.umeng_fb_contact_title;

    public static final int umeng_fb_contact_update_at= R.string.umeng_fb_contact_update_at;

    /**
     * If a string resource contains format specifiers such as %s or %d, it must be read with
     * getString(id, args...), which applies String.format. Reading it with getString(id) alone
     * returns the specifiers unfilled.
     */
    public static final int umeng_fb_notification_content_formatter_multiple_msg= R.string.umeng_fb_notification_content_formatter_multiple_msg;

    public static final int umeng_fb_notification_content_formatter_single_msg= R.string.umeng_fb_notification_content_formatter_single_msg;

    public static final int umeng_fb_notification_ticker_text= R.string.umeng_fb_notification_ticker_text;

    public static final int umeng_fb_powered_by= R.string.umeng_fb_powered_by;

    public static final int umeng_fb_reply_content_default= R.string.umeng_fb_reply_content_default;

    public static final int umeng_fb_reply_content_hint= R.string.umeng_fb_reply_content_hint;

    public static final int umeng_fb_reply_date_default= R.string.umeng_fb_reply_date_default;

    public static final int umeng_fb_send= R.string.umeng_fb_send;

    public static final int umeng_fb_title= R.string.umeng_fb_title;

    /**
     * As with every entry here, the value is a build-time id. It should never be stored or
     * compared across builds; the text itself is what gets stored when needed.
     */
    public static final int user_not_exits= R.string.user_not_exits;

}
