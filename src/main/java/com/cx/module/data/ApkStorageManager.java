/*
 * Holds a fixed table of named int constants and nothing else: there are no methods and no
 * instance state, and every value is settled at compile time. All values share the upper sixteen
 * bits 0x7f06 and differ only in the low sixteen bits. Checked across the whole class, no two
 * constants share a value. The constants fall into three groups: a consecutive run near the top, a
 * lone constant followed by an ascending run with gaps, and a long consecutive run at the bottom
 * whose last value sits directly below the first value of the gapped run. Each field is a static
 * final int set from a literal, so it is a compile-time constant that referencing classes inline,
 * and a changed value only reaches callers that are recompiled.
 */
package com.cx.module.data;

/**
 * Declared final so it cannot be subclassed. No constructor is declared, so Java supplies the
 * implicit public no-argument one, but an instance would carry nothing because every member is
 * static. Callers read the values as ApkStorageManager.NAME. Because they are constant variables
 * they can also serve as switch case labels, where two labels with the same value would stop that
 * switch from compiling. Every value is positive as a signed int: the top byte 0x7f leaves the
 * sign bit clear, so ordinary int comparisons order these values the same way their hex digits do.
 */
public final class ApkStorageManager {
	
    /**
     * Starts a run of 29 constants whose values rise by exactly one per field, from 0x7f06048b
     * here to 0x7f0604a7 at the end of the run. Nothing renumbers them automatically. A field
     * inserted in the middle needs a value chosen by hand and checked against all three groups in
     * this class, because the obvious next number may already be taken.
     */
    public final static int umeng_common_action_cancel = 0x7f06048b;

    public final static int umeng_common_action_continue = 0x7f06048c;

    public final static int umeng_common_action_info_exist = 0x7f06048d;

    public final static int umeng_common_action_pause = 0x7f06048e;

    public final static int umeng_common_download_failed = 0x7f06048f;

    public final static int umeng_common_download_finish = 0x7f060490;

    public final static int umeng_common_download_notification_prefix = 0x7f060491;

    /**
     * The value follows from this field's place in the run: it is the eighth field, so its value
     * is 0x7f06048b + 7 = 0x7f060492.
     */
    public final static int umeng_common_icon = 0x7f060492;

    public final static int umeng_common_info_interrupt = 0x7f060493;

    public final static int umeng_common_network_break_alert = 0x7f060494;

    public final static int umeng_common_patch_finish = 0x7f060495;

    public final static int umeng_common_pause_notification_prefix = 0x7f060496;

    public final static int umeng_common_silent_download_finish = 0x7f060497;

    public final static int umeng_common_start_download_notification = 0x7f060498;

    public final static int umeng_common_start_patch_notification = 0x7f060499;

    /**
     * The run continues without a break into these fields. Since 0x7f0604a7 - 0x7f06049a = 13, the
     * fields from here to the end of the run hold 14 consecutive values.
     */
    public final static int umeng_fb_back = 0x7f06049a;

    public final static int umeng_fb_contact_info = 0x7f06049b;

    public final static int umeng_fb_contact_info_hint = 0x7f06049c;

    public final static int umeng_fb_contact_title = 0x7f06049d;

    public final static int umeng_fb_contact_update_at = 0x7f06049e;

    public final static int umeng_fb_notification_content_formatter_multiple_msg = 0x7f06049f;

    public final static int umeng_fb_notification_content_formatter_single_msg = 0x7f0604a0;

    public final static int umeng_fb_notification_ticker_text = 0x7f0604a1;

    public final static int umeng_fb_powered_by = 0x7f0604a2;

    public final static int umeng_fb_reply_content_default = 0x7f0604a3;

    public final static int umeng_fb_reply_content_hint = 0x7f0604a4;

    public final static int umeng_fb_reply_date_default = 0x7f0604a5;

    public final static int umeng_fb_send = 0x7f0604a6;

    /**
     * Ends the first run at 0x7f0604a7. The next value used above it is 0x7f0604b2 in the gapped
     * run, so 0x7f0604a8 through 0x7f0604b1, ten values, belong to no field in this class.
     */
    public final static int umeng_fb_title = 0x7f0604a7;


    /**
     * Stands alone: at 0x7f060504 it is the largest value in the class. It is 0x5d above the end
     * of the first run (0x7f0604a7) and 0x45 above the largest value of the gapped run
     * (0x7f0604bf), so no other field has a value near it.
     */
    public final static int weixin_group = 0x7f060504;
	/**
	 * Begins the gapped run, whose values are in strictly ascending order but skip numbers. Its
	 * first value, 0x7f0600eb, is exactly one more than 0x7f0600ea, the last value of the bottom
	 * run. The two runs meet with no free number between them, so neither can grow at that
	 * boundary without a clash.
	 */
	public final static int UMAppUpdate = 0x7f0600eb;
	public final static int UMBreak_Network = 0x7f0600ec;
	public final static int UMDialog_InstallAPK = 0x7f0600ed;
	public final static int UMGprsCondition = 0x7f0600ee;
	public final static int UMIgnore = 0x7f0600ef;
	public final static int UMNewVersion = 0x7f0600f0;
	public final static int UMNotNow = 0x7f0600f1;
	public final static int UMTargetSize = 0x7f0600f2;
	public final static int UMToast_IsUpdating = 0x7f0600f3;
	public final static int UMUpdateCheck = 0x7f0600f4;
	public final static int UMUpdateContent = 0x7f0600f5;
	public final static int UMUpdateNow = 0x7f0600f6;
	public final static int UMUpdateSize = 0x7f0600f7;
	/**
	 * Closes a stretch of fourteen back-to-back values that starts at the top of this run, since
	 * 0x7f0600f8 - 0x7f0600eb = 13.
	 */
	public final static int UMUpdateTitle = 0x7f0600f8;
	/**
	 * Skips from 0x7f0600f8 to 0x7f0600ff, so the six values 0x7f0600f9 through 0x7f0600fe are
	 * held by no field in this class. From here on the run keeps ascending, with gaps of varying
	 * size.
	 */
	public final static int activity_permission_tip = 0x7f0600ff;
	public final static int album_group = 0x7f060100;
	public final static int app_downing_background = 0x7f060102;
	public final static int app_install_error_toast = 0x7f060105;
	public final static int app_name = 0x7f060106;
	public final static int app_not_exist = 0x7f060107;
	public final static int app_recommended_error_btn = 0x7f060108;
	public final static int auto = 0x7f060109;
	public final static int base_comfir_add_dialog_text = 0x7f060115;
	public final static int cloud_acount_relogin_tip = 0x7f060124;
	public final static int cloud_login_cancel = 0x7f0601ae;
	public final static int cloud_login_error = 0x7f0601af;
	public final static int cloud_loginfail_title = 0x7f0601b4;
	public final static int cloud_weixin_uninstalled = 0x7f06025b;
	public final static int confirm = 0x7f060263;   
	public final static int delete = 0x7f060268;
	/**
	 * These eight fields take the consecutive values 0x7f060269 through 0x7f060270, directly after
	 * 0x7f060268 on the field above.
	 */
	public final static int dialog_title_add_secret = 0x7f060269;
	public final static int dialog_title_affirm = 0x7f06026a;
	public final static int dialog_title_audit = 0x7f06026b;
	public final static int dialog_title_cancel = 0x7f06026c;
	public final static int dialog_title_delete = 0x7f06026d;
	public final static int dialog_title_desecret = 0x7f06026e;
	public final static int dialog_title_send = 0x7f06026f;
	public final static int dialog_title_tip = 0x7f060270;
	public final static int downloadDone = 0x7f060274;
	public final static int downloadfail = 0x7f060275;
	public final static int format_unkown = 0x7f0602ad;
	public final static int gallery_group = 0x7f0602af;
	public final static int goto_setting = 0x7f0602b9;
	public final static int install = 0x7f0602cb;
	public final static int launcher_apk_parse_error = 0x7f0602d9;
	public final static int login_agin = 0x7f0602ee;
	public final static int long_click = 0x7f0602f0;
	public final static int long_detail = 0x7f0602f1;
	public final static int long_setRing = 0x7f0602f2;
	public final static int long_setWall = 0x7f0602f3;
	public final static int need_app_title = 0x7f06033d;
	public final static int network_connect_error = 0x7f060340;
	public final static int no_hint_next_time = 0x7f060342;
	/**
	 * The six fields from here take the consecutive values 0x7f06036c through 0x7f060371, one
	 * apart in the order written.
	 */
	public final static int permission_failed = 0x7f06036c;
	public final static int permission_location = 0x7f06036d;
	public final static int permission_phone = 0x7f06036e;
	public final static int permission_sms = 0x7f06036f;
	public final static int permission_storage = 0x7f060370;
	public final static int permission_tel = 0x7f060371;
	public final static int rename = 0x7f060416;
	public final static int request_server_error = 0x7f060417;
	public final static int setUp = 0x7f060426;
	public final static int setting_success = 0x7f060427;
	public final static int songshu_app_name = 0x7f06042f;
	public final static int str_downloading = 0x7f060435;
	public final static int tel_loading = 0x7f060441;
	public final static int tryAgain = 0x7f060451;
	/**
	 * Jumps from 0x7f060451 to 0x7f0604b2 and steps over the whole block 0x7f06048b to 0x7f0604a7
	 * that the first run occupies. That skip is what keeps the two runs from overlapping, so any
	 * field added to this run between those two values must still avoid that block.
	 */
	public final static int uninstalled_app_title = 0x7f0604b2;
	/**
	 * The largest value in the gapped run. Only the lone constant at 0x7f060504 is larger anywhere
	 * in the class.
	 */
	public final static int user_not_exits = 0x7f0604bf;
	
	
    /**
     * Starts the bottom run: 195 fields whose values rise by exactly one, from 0x7f060028 to
     * 0x7f0600ea, with no gaps. A field's value is therefore 0x7f060028 plus its zero-based
     * position in the run. For example, import_occur_exception is the 64th field, so its value is
     * 0x7f060028 + 63 = 0x7f060028 + 0x3f = 0x7f060067. The extra spaces before each = only align
     * the columns.
     */
    public final static int add_n_score               =0x7f060028;
    public final static int album_recommand_desc      =0x7f060029;
    public final static int album_recommand_name      =0x7f06002a;
    public final static int apk_garbage               =0x7f06002b;
    public final static int apk_repeat                =0x7f06002c;
    public final static int apk_uninstall             =0x7f06002d;
    public final static int apk_unofficial            =0x7f06002e;
    public final static int apk_upgradable            =0x7f06002f;
    public final static int app                       =0x7f060030;
    public final static int auto_to_delete_for_you    =0x7f060031;
    public final static int back                      =0x7f060032;
    public final static int calllog                   =0x7f060033;
    public final static int calllog_anony             =0x7f060034;
    public final static int calllog_repeat            =0x7f060035;
    public final static int calllog_selected          =0x7f060036;
    public final static int clean                     =0x7f060037;
    public final static int cloud_backup_desc              =0x7f060038;
    public final static int cloud_backup_name              =0x7f060039;
    public final static int contact                   =0x7f06003a;
    /**
     * The irregular spacing around = on long names has no effect. The value still follows the
     * one-per-field sequence: it is the 20th field, so 0x7f060028 + 19 = 0x7f06003b.
     */
    public final static int contact_manually_merge_same_name=0x7f06003b;
    public final static int contact_manually_merge_same_number=0x7f06003c;
    public final static int contact_null              =0x7f06003d;
    public final static int contact_repeat            =0x7f06003e;
    public final static int contact_same_name         =0x7f06003f;
    public final static int contact_same_number       =0x7f060040;
    public final static int create_game_folder_description=0x7f060041;
    public final static int create_game_folder_hint_title=0x7f060042;
    public final static int desc_uninstall_app        =0x7f060043;
    public final static int desc_unofficial_app       =0x7f060044;
    public final static int desc_upgradable_app       =0x7f060045;
    public final static int discover                  =0x7f060046;
    public final static int doc                       =0x7f060047;
    public final static int doc_repeat                =0x7f060048;
    public final static int download_full_version     =0x7f060049;
    public final static int extract_data              =0x7f06004a;
    public final static int find_can_update_app       =0x7f06004b;
    public final static int finish                    =0x7f06004c;
    public final static int full_version_desc         =0x7f06004d;
    public final static int go_to_see_see             =0x7f06004e;
    public final static int going_to_exit_after_import_finish=0x7f06004f;
    public final static int has_contact_need_merge    =0x7f060050;
    public final static int has_deleted               =0x7f060051;
    public final static int has_deleted_n             =0x7f060052;
    public final static int has_finished              =0x7f060053;
    public final static int has_non_install_app       =0x7f060054;
    public final static int has_pick_out              =0x7f060055;
    public final static int has_pick_out_and_def_check=0x7f060056;
    public final static int has_pick_out_and_def_to_delete_unit_ge=0x7f060057;
    public final static int has_pick_out_and_def_to_delete_unit_shou=0x7f060058;
    public final static int has_pick_out_and_def_to_import=0x7f060059;
    public final static int has_pick_out_and_def_to_import_unit_tiao=0x7f06005a;
    public final static int has_pick_out_and_direct_to_import=0x7f06005b;
    public final static int has_pick_out_and_direct_to_import_unit_tiao=0x7f06005c;
    public final static int has_recognized            =0x7f06005d;
    public final static int has_some_apps_need_tidy   =0x7f06005e;
    public final static int has_some_medias_need_tidy =0x7f06005f;
    public final static int has_sync_calllog          =0x7f060060;
    public final static int has_sync_contact          =0x7f060061;
    public final static int has_sync_sms              =0x7f060062;
    public final static int ignore                    =0x7f060063;
    public final static int immedately_open           =0x7f060064;
    public final static int immediately_manual_distinct=0x7f060065;
    public final static int immediately_manual_tidy   =0x7f060066;
    public final static int import_occur_exception    =0x7f060067;
    public final static int import_setting_data_into_local=0x7f060068;
    public final static int imported_doc_data         =0x7f060069;
    public final static int imported_music_data       =0x7f06006a;
    public final static int imported_pic_data         =0x7f06006b;
    public final static int imported_video_data       =0x7f06006c;
    public final static int intoing                   =0x7f06006d;
    public final static int is_deleting               =0x7f06006e;
    public final static int is_deleting_not_offical_app=0x7f06006f;
    public final static int is_deleting_repeat_app    =0x7f060070;
    public final static int is_deleting_repeat_doc    =0x7f060071;
    public final static int is_deleting_repeat_music  =0x7f060072;
    public final static int is_deleting_repeat_video  =0x7f060073;
    public final static int is_deleting_rubbish_app   =0x7f060074;
    public final static int is_deleting_rubbish_music =0x7f060075;
    public final static int is_extracting             =0x7f060076;
    public final static int is_importing_doc_data     =0x7f060077;
    public final static int is_importing_music_data   =0x7f060078;
    public final static int is_importing_non_man_merged_contact_data=0x7f060079;
    public final static int is_importing_pic_data     =0x7f06007a;
    public final static int is_importing_video_data   =0x7f06007b;
    public final static int is_scanning_group_ablum   =0x7f06007c;
    public final static int is_scanning_group_app     =0x7f06007d;
    public final static int is_scanning_group_calllog =0x7f06007e;
    public final static int is_scanning_group_contact =0x7f06007f;
    public final static int is_scanning_group_sms     =0x7f060080;
    public final static int is_synchronizing_calllog  =0x7f060081;
    public final static int is_synchronizing_contact  =0x7f060082;
    public final static int is_synchronizing_sms      =0x7f060083;
    public final static int is_tidying_group_calllog  =0x7f060084;
    public final static int is_tidying_group_contact  =0x7f060085;
    public final static int is_tidying_group_sms      =0x7f060086;
    public final static int item_name_repeat_video    =0x7f060087;
    public final static int manually                  =0x7f060088;
    public final static int mark                      =0x7f060089;
    public final static int merge                     =0x7f06008a;
    public final static int merge_immediately         =0x7f06008b;
    public final static int music                     =0x7f06008c;
    public final static int music_garbage             =0x7f06008d;
    public final static int music_repeat              =0x7f06008e;
    public final static int my_app                    =0x7f06008f;
    public final static int my_device_value           =0x7f060090;
    public final static int my_movie_books            =0x7f060091;
    public final static int my_photo_album            =0x7f060092;
    public final static int my_telbook                =0x7f060093;
    public final static int need_manually_install_app =0x7f060094;
    public final static int need_manually_merge       =0x7f060095;
    public final static int need_manually_merge_n     =0x7f060096;
    public final static int no_data_to_tidy           =0x7f060097;
    public final static int none                      =0x7f060098;
    /**
     * This is a different constant from the next field despite the near-identical name. It is
     * 0x7f060099 and the next is 0x7f06009a, so the two are not interchangeable where code
     * compares values.
     */
    public final static int one_key_tidy              =0x7f060099;
    public final static int onekey_tidy               =0x7f06009a;
    public final static int only_manually_merge_hint_about_same_name_dif_no_contact=0x7f06009b;
    public final static int only_manually_merge_hint_about_same_no_dif_name_contact=0x7f06009c;
    public final static int only_manually_tidy_hint_about_non_install_app=0x7f06009d;
    public final static int only_manually_tidy_hint_about_non_update_app=0x7f06009e;
    public final static int open                      =0x7f06009f;
    public final static int pause                     =0x7f0600a0;
    public final static int photo_repeat              =0x7f0600a1;
    public final static int photo_screenshot           =0x7f0600a2;
    public final static int photo_similar              =0x7f0600a3;
    public final static int photo_useless              =0x7f0600a4;
    public final static int pic                       =0x7f0600a5;
    public final static int please_manually_tidy      =0x7f0600a6;
    public final static int please_wait               =0x7f0600a7;
    public final static int please_wait_is_backupping_data=0x7f0600a8;
    public final static int prepare_app_data          =0x7f0600a9;
    public final static int prepare_calllog_data      =0x7f0600aa;
    public final static int prepare_contact_data      =0x7f0600ab;
    public final static int prepare_sms_data          =0x7f0600ac;
    public final static int receive_exception_hint    =0x7f0600ad;
    public final static int receive_failue            =0x7f0600ae;
    public final static int receive_finish_hint       =0x7f0600af;
    public final static int receive_has_exception_this_time=0x7f0600b0;
    public final static int receive_suc               =0x7f0600b1;
    public final static int receive_suc_this_time     =0x7f0600b2;
    public final static int release_space_n           =0x7f0600b3;
    public final static int scan_finish               =0x7f0600b4;
    public final static int scan_start                =0x7f0600b5;
    public final static int scanning                  =0x7f0600b6;
    public final static int scanning_app              =0x7f0600b7;
    public final static int scanning_doc              =0x7f0600b8;
    public final static int scanning_mediabook        =0x7f0600b9;
    public final static int scanning_music            =0x7f0600ba;
    public final static int scanning_photo            =0x7f0600bb;
    public final static int scanning_telbook          =0x7f0600bc;
    public final static int scanning_video            =0x7f0600bd;
    public final static int score                     =0x7f0600be;
    public final static int selected_delete           =0x7f0600bf;
    public final static int selected_sure             =0x7f0600c0;
    public final static int setting                   =0x7f0600c1;
    public final static int sms                       =0x7f0600c2;
    public final static int sms_anony                 =0x7f0600c3;
    public final static int sms_repeat                =0x7f0600c4;
    public final static int sms_selected              =0x7f0600c5;
    public final static int still_has_app_data_non_tidy=0x7f0600c6;
    public final static int sure_to_exit_before_non_tidy=0x7f0600c7;
    public final static int sure_to_import_before_non_merged=0x7f0600c8;
    public final static int sure_to_interrupt_opt     =0x7f0600c9;
    public final static int t_n                       =0x7f0600ca;
    /**
     * A worked check of the run's rule: this is the 164th field, so its value is 0x7f060028 + 163
     * = 0x7f060028 + 0xa3 = 0x7f0600cb.
     */
    public final static int telbook_tidy              =0x7f0600cb;
    public final static int tidy                      =0x7f0600cc;
    public final static int tidy_depth                =0x7f0600cd;
    public final static int tidy_empty_txt            =0x7f0600ce;
    public final static int tidy_finish               =0x7f0600cf;
    public final static int tidy_merged               =0x7f0600d0;
    public final static int tidy_processed            =0x7f0600d1;
    public final static int tidy_score                =0x7f0600d2;
    public final static int tidy_start                =0x7f0600d3;
    public final static int tidying_app               =0x7f0600d4;
    public final static int tidying_doc               =0x7f0600d5;
    public final static int tidying_mediabook         =0x7f0600d6;
    public final static int tidying_music             =0x7f0600d7;
    public final static int tidying_photo             =0x7f0600d8;
    public final static int tidying_telbook           =0x7f0600d9;
    public final static int tidying_video             =0x7f0600da;
    public final static int to_continue               =0x7f0600db;
    public final static int to_experience             =0x7f0600dc;
    public final static int to_install                =0x7f0600dd;
    public final static int total                     =0x7f0600de;
    public final static int total_n                   =0x7f0600df;
    public final static int total_n_ge                =0x7f0600e0;
    public final static int total_n_shou              =0x7f0600e1;
    public final static int total_n_zhang             =0x7f0600e2;
    public final static int uninstall_n_tip           =0x7f0600e3;
    public final static int unit_ge                   =0x7f0600e4;
    public final static int unit_tiao                 =0x7f0600e5;
    public final static int upgrade                   =0x7f0600e6;
    public final static int video                     =0x7f0600e7;
    public final static int video_repeat              =0x7f0600e8;
    public final static int wayward_ignore            =0x7f0600e9;
    /**
     * Ends the bottom run at 0x7f0600ea. The next number, 0x7f0600eb, already belongs to the first
     * field of the gapped run. A field appended here with the next consecutive value would give
     * two constants the same value and break any switch that uses both.
     */
    public final static int will_auto_delete          =0x7f0600ea;

}
