/*
 * Holds a flat table of named int constants and nothing else: no methods, no instance state and no
 * logic beyond assigning values. Most fields get their value in their declaration, so they are
 * compile-time constants that the Java compiler copies into any class that reads them. Fifty-two
 * fields are declared blank instead and assigned in the static initializer at the end, so their
 * values are read from the field only after this class is initialized at runtime. Being final,
 * every field can only be read by other code, and the table relies on each blank final being
 * assigned exactly once in that block.
 */
package com.cx.photo.f2f;

/**
 * Declared final so no subclass can add to the table. Every member is static, so the class is used
 * by name and never needs an instance. Declarations follow the character-code order of the names,
 * not the order of the values, which is why the capitalised UM-prefixed names come first, ahead of
 * all the lowercase ones.
 */
public final class F2fStringIds {
    /**
     * The UM-prefixed fields take a consecutive run of fourteen values, from 2131099883 up to
     * 2131099896 for UMUpdateTitle, in the same order as their names. That run starts one above
     * will_auto_delete at 2131099882, which is declared near the end of the list.
     */
    public static final int UMAppUpdate = 2131099883;
    public static final int UMBreak_Network = 2131099884;
    public static final int UMDialog_InstallAPK = 2131099885;
    public static final int UMGprsCondition = 2131099886;
    public static final int UMIgnore = 2131099887;
    public static final int UMNewVersion = 2131099888;
    public static final int UMNotNow = 2131099889;
    public static final int UMTargetSize = 2131099890;
    public static final int UMToast_IsUpdating = 2131099891;
    public static final int UMUpdateCheck = 2131099892;
    public static final int UMUpdateContent = 2131099893;
    public static final int UMUpdateNow = 2131099894;
    public static final int UMUpdateSize = 2131099895;
    public static final int UMUpdateTitle = 2131099896;
    /**
     * Values from 2131099903 upward, such as this one, have gaps between neighbours, unlike the
     * tightly packed run below them. For example, album_group is 2131099904 and
     * app_downing_background skips to 2131099906.
     */
    public static final int activity_permission_tip = 2131099903;
    /**
     * add_n_score opens the densest run in the table: each later low-range name takes the next
     * integer in name order, such as album_recommand_desc at 2131099689 and album_recommand_name
     * at 2131099690, up to will_auto_delete at 2131099882. Higher-range names such as album_group
     * are interleaved in the listing but are not part of this run.
     */
    public static final int add_n_score = 2131099688;
    public static final int album_group = 2131099904;
    public static final int album_recommand_desc = 2131099689;
    public static final int album_recommand_name = 2131099690;
    public static final int apk_garbage = 2131099691;
    public static final int apk_repeat = 2131099692;
    public static final int apk_uninstall = 2131099693;
    public static final int apk_unofficial = 2131099694;
    public static final int apk_upgradable = 2131099695;
    public static final int app = 2131099696;
    public static final int app_downing_background = 2131099906;
    public static final int app_install_error_toast = 2131099909;
    public static final int app_name = 2131099910;
    public static final int app_not_exist = 2131099911;
    public static final int app_recommended_error_btn = 2131099912;
    public static final int auto = 2131099913;
    public static final int auto_to_delete_for_you = 2131099697;
    public static final int back = 2131099698;
    public static final int base_comfir_add_dialog_text = 2131099925;
    public static final int calllog = 2131099699;
    public static final int calllog_anony = 2131099700;
    public static final int calllog_repeat = 2131099701;
    public static final int calllog_selected = 2131099702;
    /**
     * cancel has no initializer here; it is a blank final that receives 2131099929 in the static
     * initializer. Because of that it is not a compile-time constant, so a switch statement cannot
     * use it as a case label, and a read goes through the field after this class is initialized.
     */
    public static final int cancel;
    /**
     * clean, like every field with an inline literal, is a compile-time constant. The Java
     * compiler copies 2131099703 into each class that reads it, so changing the number here
     * reaches those classes only after they are recompiled.
     */
    public static final int clean = 2131099703;
    /**
     * The cloud_ names are not numerically adjacent. cloud_acount_relogin_tip is 2131099940, while
     * cloud_backup_desc and cloud_backup_name sit in the packed low run at 2131099704 and
     * 2131099705, and cloud_login_cancel jumps to 2131100078.
     */
    public static final int cloud_acount_relogin_tip = 2131099940;
    public static final int cloud_backup_desc = 2131099704;
    public static final int cloud_backup_name = 2131099705;
    public static final int cloud_login_cancel = 2131100078;
    public static final int cloud_login_error = 2131100079;
    public static final int cloud_loginfail_title = 2131100084;
    public static final int cloud_weixin_uninstalled = 2131100251;
    /**
     * confirm is another blank final, set to 2131100259 in the static block, five below delete at
     * 2131100264, which is just ahead of the dialog_title_ entries.
     */
    public static final int confirm;
    public static final int contact = 2131099706;
    public static final int contact_manually_merge_same_name = 2131099707;
    public static final int contact_manually_merge_same_number = 2131099708;
    public static final int contact_null = 2131099709;
    public static final int contact_repeat = 2131099710;
    public static final int contact_same_name = 2131099711;
    public static final int contact_same_number = 2131099712;
    public static final int create_game_folder_description = 2131099713;
    public static final int create_game_folder_hint_title = 2131099714;
    public static final int delete = 2131100264;
    public static final int desc_uninstall_app = 2131099715;
    public static final int desc_unofficial_app = 2131099716;
    public static final int desc_upgradable_app = 2131099717;
    /**
     * The dialog_title_ fields climb by one from 2131100265 to 2131100271 in name order. The
     * eighth, dialog_title_tip, continues the sequence at 2131100272 but is assigned in the static
     * block instead of inline.
     */
    public static final int dialog_title_add_secret = 2131100265;
    public static final int dialog_title_affirm = 2131100266;
    public static final int dialog_title_audit = 2131100267;
    public static final int dialog_title_cancel = 2131100268;
    public static final int dialog_title_delete = 2131100269;
    public static final int dialog_title_desecret = 2131100270;
    public static final int dialog_title_send = 2131100271;
    public static final int dialog_title_tip;
    public static final int discover = 2131099718;
    public static final int doc = 2131099719;
    public static final int doc_repeat = 2131099720;
    public static final int downloadDone = 2131100276;
    public static final int download_full_version = 2131099721;
    public static final int downloadfail = 2131100277;
    public static final int extract_data = 2131099722;
    /**
     * The forty-seven f2f_ fields fill the unbroken range from 2131100283 to 2131100329 in name
     * order. Only nine of them carry their value inline; the other thirty-eight are blank finals
     * assigned in the static block, starting with this one at 2131100283.
     */
    public static final int f2f_add_enter_err;
    public static final int f2f_add_enter_group_fail;
    /**
     * f2f_add_manual_select_group shows how the two styles interleave: its inline 2131100285 sits
     * between f2f_add_enter_group_fail at 2131100284 and f2f_add_no_eny_group at 2131100286, and
     * both of those are assigned in the static initializer.
     */
    public static final int f2f_add_manual_select_group = 2131100285;
    public static final int f2f_add_no_eny_group;
    public static final int f2f_add_share_msg = 2131100287;
    public static final int f2f_add_tips = 2131100288;
    public static final int f2f_addshare_btn = 2131100289;
    public static final int f2f_choose_group;
    public static final int f2f_click_add = 2131100291;
    public static final int f2f_confirm_share_count;
    public static final int f2f_create_fail;
    public static final int f2f_create_tips;
    /**
     * f2f_createshare_btn at 2131100295 fills the slot between f2f_create_tips at 2131100294 and
     * f2f_delete at 2131100296. Because the f2f_ numbers are contiguous, a new entry given a value
     * inside this range would match one already used here.
     */
    public static final int f2f_createshare_btn = 2131100295;
    public static final int f2f_delete;
    public static final int f2f_delete_num;
    public static final int f2f_dev_offline;
    public static final int f2f_devlist_text;
    public static final int f2f_down;
    public static final int f2f_down_num;
    public static final int f2f_downloadview_tips;
    public static final int f2f_enter_err_simple;
    public static final int f2f_exit_group_tips;
    public static final int f2f_exiting_tip;
    public static final int f2f_groupmaster_exit;
    public static final int f2f_groupnumal_exit;
    public static final int f2f_have_all_share;
    /**
     * f2f_help_btn, inline at 2131100309, separates the static-initialized f2f_have_all_share at
     * 2131100308 from the help content and title fields, which continue from 2131100310 through
     * 2131100320.
     */
    public static final int f2f_help_btn = 2131100309;
    public static final int f2f_help_operate_content1;
    public static final int f2f_help_operate_content2;
    public static final int f2f_help_operate_content3;
    public static final int f2f_help_operate_title;
    public static final int f2f_help_tips1;
    public static final int f2f_help_tips2;
    public static final int f2f_help_tips3;
    public static final int f2f_help_title;
    public static final int f2f_help_title1;
    public static final int f2f_help_title2;
    public static final int f2f_help_title3;
    public static final int f2f_is_exit;
    /**
     * f2f_main_tips1 and f2f_main_tips2 are compile-time constants at 2131100322 and 2131100323,
     * while their neighbours f2f_is_exit at 2131100321 and f2f_main_title at 2131100324 are not. A
     * switch over these ids could therefore name only the two tips in its case labels.
     */
    public static final int f2f_main_tips1 = 2131100322;
    public static final int f2f_main_tips2 = 2131100323;
    public static final int f2f_main_title;
    public static final int f2f_myshare_photo;
    public static final int f2f_no_download;
    public static final int f2f_no_group_add;
    public static final int f2f_offline_forNet;
    public static final int f2f_share_photo_count;
    public static final int find_can_update_app = 2131099723;
    public static final int finish = 2131099724;
    /**
     * The folder_ trio takes 2131099651 to 2131099653. It comes directly after the
     * pull_to_refresh_ labels at 2131099648 to 2131099650 and before transport_connect_time_out at
     * 2131099654, so these are among the lowest values in the table.
     */
    public static final int folder_album = 2131099651;
    public static final int folder_gallery = 2131099652;
    public static final int folder_weixin = 2131099653;
    public static final int format_unkown = 2131100333;
    public static final int full_version_desc = 2131099725;
    public static final int gallery_group = 2131100335;
    public static final int go_to_see_see = 2131099726;
    public static final int going_to_exit_after_import_finish = 2131099727;
    public static final int goto_setting = 2131100345;
    public static final int has_contact_need_merge = 2131099728;
    public static final int has_deleted = 2131099729;
    public static final int has_deleted_n = 2131099730;
    public static final int has_finished = 2131099731;
    public static final int has_non_install_app = 2131099732;
    public static final int has_pick_out = 2131099733;
    public static final int has_pick_out_and_def_check = 2131099734;
    public static final int has_pick_out_and_def_to_delete_unit_ge = 2131099735;
    public static final int has_pick_out_and_def_to_delete_unit_shou = 2131099736;
    public static final int has_pick_out_and_def_to_import = 2131099737;
    public static final int has_pick_out_and_def_to_import_unit_tiao = 2131099738;
    public static final int has_pick_out_and_direct_to_import = 2131099739;
    public static final int has_pick_out_and_direct_to_import_unit_tiao = 2131099740;
    public static final int has_recognized = 2131099741;
    public static final int has_some_apps_need_tidy = 2131099742;
    public static final int has_some_medias_need_tidy = 2131099743;
    public static final int has_sync_calllog = 2131099744;
    public static final int has_sync_contact = 2131099745;
    public static final int has_sync_sms = 2131099746;
    public static final int ignore = 2131099747;
    public static final int immedately_open = 2131099748;
    public static final int immediately_manual_distinct = 2131099749;
    public static final int immediately_manual_tidy = 2131099750;
    public static final int import_occur_exception = 2131099751;
    public static final int import_setting_data_into_local = 2131099752;
    public static final int imported_doc_data = 2131099753;
    public static final int imported_music_data = 2131099754;
    public static final int imported_pic_data = 2131099755;
    public static final int imported_video_data = 2131099756;
    public static final int install = 2131100363;
    public static final int intoing = 2131099757;
    /**
     * invite_friend is a blank final that receives 2131100364 in the static block, one above
     * install at 2131100363.
     */
    public static final int invite_friend;
    public static final int is_deleting = 2131099758;
    public static final int is_deleting_not_offical_app = 2131099759;
    public static final int is_deleting_repeat_app = 2131099760;
    public static final int is_deleting_repeat_doc = 2131099761;
    public static final int is_deleting_repeat_music = 2131099762;
    public static final int is_deleting_repeat_video = 2131099763;
    public static final int is_deleting_rubbish_app = 2131099764;
    public static final int is_deleting_rubbish_music = 2131099765;
    public static final int is_extracting = 2131099766;
    public static final int is_importing_doc_data = 2131099767;
    public static final int is_importing_music_data = 2131099768;
    public static final int is_importing_non_man_merged_contact_data = 2131099769;
    public static final int is_importing_pic_data = 2131099770;
    public static final int is_importing_video_data = 2131099771;
    public static final int is_scanning_group_ablum = 2131099772;
    public static final int is_scanning_group_app = 2131099773;
    public static final int is_scanning_group_calllog = 2131099774;
    public static final int is_scanning_group_contact = 2131099775;
    public static final int is_scanning_group_sms = 2131099776;
    public static final int is_synchronizing_calllog = 2131099777;
    public static final int is_synchronizing_contact = 2131099778;
    public static final int is_synchronizing_sms = 2131099779;
    public static final int is_tidying_group_calllog = 2131099780;
    public static final int is_tidying_group_contact = 2131099781;
    public static final int is_tidying_group_sms = 2131099782;
    public static final int item_name_repeat_video = 2131099783;
    public static final int launcher_apk_parse_error = 2131100377;
    public static final int login_agin = 2131100398;
    public static final int long_click = 2131100400;
    public static final int long_detail = 2131100401;
    public static final int long_setRing = 2131100402;
    public static final int long_setWall = 2131100403;
    public static final int manually = 2131099784;
    public static final int mark = 2131099785;
    public static final int merge = 2131099786;
    public static final int merge_immediately = 2131099787;
    public static final int music = 2131099788;
    public static final int music_garbage = 2131099789;
    public static final int music_repeat = 2131099790;
    public static final int my_app = 2131099791;
    public static final int my_device_value = 2131099792;
    public static final int my_movie_books = 2131099793;
    public static final int my_photo_album = 2131099794;
    public static final int my_telbook = 2131099795;
    public static final int need_app_title = 2131100477;
    public static final int need_manually_install_app = 2131099796;
    public static final int need_manually_merge = 2131099797;
    public static final int need_manually_merge_n = 2131099798;
    public static final int network_connect_error = 2131100480;
    public static final int no_data_to_tidy = 2131099799;
    public static final int no_hint_next_time = 2131100482;
    public static final int none = 2131099800;
    public static final int one_key_tidy = 2131099801;
    public static final int onekey_tidy = 2131099802;
    public static final int only_manually_merge_hint_about_same_name_dif_no_contact = 2131099803;
    public static final int only_manually_merge_hint_about_same_no_dif_name_contact = 2131099804;
    public static final int only_manually_tidy_hint_about_non_install_app = 2131099805;
    public static final int only_manually_tidy_hint_about_non_update_app = 2131099806;
    public static final int open = 2131099807;
    public static final int pause = 2131099808;
    public static final int permission_failed = 2131100524;
    public static final int permission_location = 2131100525;
    public static final int permission_phone = 2131100526;
    public static final int permission_sms = 2131100527;
    public static final int permission_storage = 2131100528;
    public static final int permission_tel = 2131100529;
    public static final int photo_repeat = 2131099809;
    public static final int photo_screenshot = 2131099810;
    /**
     * photo_share gets 2131100566 only when the static initializer runs. Its listed neighbours,
     * photo_repeat at 2131099809 and photo_similar at 2131099811, belong to the packed low run
     * instead.
     */
    public static final int photo_share;
    public static final int photo_similar = 2131099811;
    public static final int photo_useless = 2131099812;
    public static final int pic = 2131099813;
    public static final int please_manually_tidy = 2131099814;
    public static final int please_wait = 2131099815;
    public static final int please_wait_is_backupping_data = 2131099816;
    public static final int prepare_app_data = 2131099817;
    public static final int prepare_calllog_data = 2131099818;
    public static final int prepare_contact_data = 2131099819;
    public static final int prepare_sms_data = 2131099820;
    /**
     * The two pull_to_refresh_ groups are split numerically. The from_bottom labels take
     * 2131099684 to 2131099686 at the top of the block that starts at 2131099648, whereas the
     * plain labels below take its first three values, 2131099648 to 2131099650.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131099684;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099685;
    public static final int pull_to_refresh_from_bottom_release_label = 2131099686;
    public static final int pull_to_refresh_pull_label = 2131099648;
    public static final int pull_to_refresh_refreshing_label = 2131099649;
    public static final int pull_to_refresh_release_label = 2131099650;
    public static final int receive_exception_hint = 2131099821;
    public static final int receive_failue = 2131099822;
    public static final int receive_finish_hint = 2131099823;
    public static final int receive_has_exception_this_time = 2131099824;
    public static final int receive_suc = 2131099825;
    public static final int receive_suc_this_time = 2131099826;
    public static final int release_space_n = 2131099827;
    public static final int rename = 2131100694;
    public static final int request_server_error = 2131100695;
    public static final int scan_finish = 2131099828;
    public static final int scan_start = 2131099829;
    public static final int scanning = 2131099830;
    public static final int scanning_app = 2131099831;
    public static final int scanning_doc = 2131099832;
    public static final int scanning_mediabook = 2131099833;
    public static final int scanning_music = 2131099834;
    public static final int scanning_photo = 2131099835;
    public static final int scanning_telbook = 2131099836;
    public static final int scanning_video = 2131099837;
    public static final int score = 2131099838;
    /**
     * select, select_all, select_cancel, select_no and select_setting are blank finals given
     * 2131100703 through 2131100707 in the static block, so none of the five is inlined into
     * callers.
     */
    public static final int select;
    public static final int select_all;
    public static final int select_cancel;
    public static final int select_no;
    public static final int select_setting;
    public static final int selected_delete = 2131099839;
    public static final int selected_sure = 2131099840;
    public static final int setUp = 2131100710;
    /**
     * setting is the one static-initialized field whose value, 2131099841, lies in the packed low
     * run. It fills the slot between selected_sure at 2131099840 and sms at 2131099842.
     */
    public static final int setting;
    public static final int setting_success = 2131100711;
    /**
     * share_upload, share_upload_num and share_upload_photo are set to 2131100713, 2131100714 and
     * 2131100715 at class initialization, two above setting_success at 2131100711.
     */
    public static final int share_upload;
    public static final int share_upload_num;
    public static final int share_upload_photo;
    public static final int sms = 2131099842;
    public static final int sms_anony = 2131099843;
    public static final int sms_repeat = 2131099844;
    public static final int sms_selected = 2131099845;
    public static final int songshu_app_name = 2131100719;
    public static final int still_has_app_data_non_tidy = 2131099846;
    public static final int str_downloading = 2131100725;
    public static final int sure_to_exit_before_non_tidy = 2131099847;
    public static final int sure_to_import_before_non_merged = 2131099848;
    public static final int sure_to_interrupt_opt = 2131099849;
    public static final int t_n = 2131099850;
    public static final int tel_loading = 2131100737;
    public static final int telbook_tidy = 2131099851;
    public static final int tidy = 2131099852;
    public static final int tidy_depth = 2131099853;
    public static final int tidy_empty_txt = 2131099854;
    public static final int tidy_finish = 2131099855;
    public static final int tidy_merged = 2131099856;
    public static final int tidy_processed = 2131099857;
    public static final int tidy_score = 2131099858;
    public static final int tidy_start = 2131099859;
    public static final int tidying_app = 2131099860;
    public static final int tidying_doc = 2131099861;
    public static final int tidying_mediabook = 2131099862;
    public static final int tidying_music = 2131099863;
    public static final int tidying_photo = 2131099864;
    public static final int tidying_telbook = 2131099865;
    public static final int tidying_video = 2131099866;
    public static final int to_continue = 2131099867;
    public static final int to_experience = 2131099868;
    public static final int to_install = 2131099869;
    public static final int total = 2131099870;
    public static final int total_n = 2131099871;
    public static final int total_n_ge = 2131099872;
    public static final int total_n_shou = 2131099873;
    public static final int total_n_zhang = 2131099874;
    /**
     * The thirty transport_ fields run without a gap from 2131099654 to 2131099683 in name order.
     * So transport_transing_file, the sixteenth, is 2131099654 plus 15, which gives 2131099669.
     */
    public static final int transport_connect_time_out = 2131099654;
    public static final int transport_err_checked_key = 2131099655;
    public static final int transport_err_hostconnect_exception = 2131099656;
    public static final int transport_err_ioexception = 2131099657;
    public static final int transport_err_network_exception = 2131099658;
    public static final int transport_err_request_fail = 2131099659;
    public static final int transport_err_storage_not_enough = 2131099660;
    public static final int transport_err_storage_not_enough2 = 2131099661;
    public static final int transport_not_connected = 2131099662;
    public static final int transport_not_create_ap = 2131099663;
    public static final int transport_receive_finished = 2131099664;
    public static final int transport_remaining_time = 2131099665;
    public static final int transport_searching = 2131099666;
    public static final int transport_select_phone = 2131099667;
    public static final int transport_send_finished = 2131099668;
    public static final int transport_transing_file = 2131099669;
    public static final int transport_type_app = 2131099670;
    public static final int transport_type_appdata = 2131099671;
    public static final int transport_type_calllog = 2131099672;
    public static final int transport_type_contact = 2131099673;
    public static final int transport_type_doc = 2131099674;
    public static final int transport_type_img = 2131099675;
    public static final int transport_type_import = 2131099676;
    public static final int transport_type_importerro = 2131099677;
    public static final int transport_type_importfinish = 2131099678;
    public static final int transport_type_music = 2131099679;
    public static final int transport_type_setting = 2131099680;
    public static final int transport_type_sms = 2131099681;
    public static final int transport_type_tolocal = 2131099682;
    public static final int transport_type_vedio = 2131099683;
    public static final int tryAgain = 2131100753;
    /**
     * The umeng_common_ names occupy fifteen consecutive values, 2131100811 to 2131100825, and the
     * umeng_fb_ names continue straight on from 2131100826 to 2131100839.
     */
    public static final int umeng_common_action_cancel = 2131100811;
    public static final int umeng_common_action_continue = 2131100812;
    public static final int umeng_common_action_info_exist = 2131100813;
    public static final int umeng_common_action_pause = 2131100814;
    public static final int umeng_common_download_failed = 2131100815;
    public static final int umeng_common_download_finish = 2131100816;
    public static final int umeng_common_download_notification_prefix = 2131100817;
    public static final int umeng_common_icon = 2131100818;
    public static final int umeng_common_info_interrupt = 2131100819;
    public static final int umeng_common_network_break_alert = 2131100820;
    public static final int umeng_common_patch_finish = 2131100821;
    public static final int umeng_common_pause_notification_prefix = 2131100822;
    public static final int umeng_common_silent_download_finish = 2131100823;
    public static final int umeng_common_start_download_notification = 2131100824;
    public static final int umeng_common_start_patch_notification = 2131100825;
    public static final int umeng_fb_back = 2131100826;
    public static final int umeng_fb_contact_info = 2131100827;
    public static final int umeng_fb_contact_info_hint = 2131100828;
    public static final int umeng_fb_contact_title = 2131100829;
    public static final int umeng_fb_contact_update_at = 2131100830;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131100831;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131100832;
    public static final int umeng_fb_notification_ticker_text = 2131100833;
    public static final int umeng_fb_powered_by = 2131100834;
    public static final int umeng_fb_reply_content_default = 2131100835;
    public static final int umeng_fb_reply_content_hint = 2131100836;
    public static final int umeng_fb_reply_date_default = 2131100837;
    public static final int umeng_fb_send = 2131100838;
    public static final int umeng_fb_title = 2131100839;
    /**
     * uninstall_n_tip at 2131099875 drops back into the packed low run right after the umeng_
     * block, which again shows that declaration order follows names, not values.
     */
    public static final int uninstall_n_tip = 2131099875;
    public static final int uninstalled_app_title = 2131100850;
    public static final int unit_ge = 2131099876;
    public static final int unit_tiao = 2131099877;
    public static final int upgrade = 2131099878;
    public static final int user_not_exits = 2131100863;
    public static final int video = 2131099879;
    public static final int video_repeat = 2131099880;
    public static final int wayward_ignore = 2131099881;
    public static final int weixin_group = 2131100932;
    /**
     * will_auto_delete at 2131099882 is the top of the packed run that began with add_n_score at
     * 2131099688, so that run spans 195 integers.
     */
    public static final int will_auto_delete = 2131099882;

    static {
        // Assigns the fifty-two blank finals declared above. The language requires each to be
        // definitely assigned exactly once here, so deleting a line or assigning a field twice
        // stops the class from compiling. The block runs once, when the class is first
        // initialized, for example on the first read of one of these fifty-two fields. Reading an
        // inline constant such as clean does not trigger it.
        cancel = 2131099929;
        confirm = 2131100259;
        dialog_title_tip = 2131100272;
        // The f2f_ assignments run in name order and cover every f2f_ value not set inline, from
        // 2131100283 here to 2131100329 for f2f_share_photo_count.
        f2f_add_enter_err = 2131100283;
        f2f_add_enter_group_fail = 2131100284;
        f2f_add_no_eny_group = 2131100286;
        f2f_choose_group = 2131100290;
        f2f_confirm_share_count = 2131100292;
        f2f_create_fail = 2131100293;
        f2f_create_tips = 2131100294;
        f2f_delete = 2131100296;
        f2f_delete_num = 2131100297;
        f2f_dev_offline = 2131100298;
        f2f_devlist_text = 2131100299;
        f2f_down = 2131100300;
        f2f_down_num = 2131100301;
        f2f_downloadview_tips = 2131100302;
        f2f_enter_err_simple = 2131100303;
        f2f_exit_group_tips = 2131100304;
        f2f_exiting_tip = 2131100305;
        f2f_groupmaster_exit = 2131100306;
        f2f_groupnumal_exit = 2131100307;
        f2f_have_all_share = 2131100308;
        // f2f_help_operate_content1 through f2f_help_title3 take eleven consecutive values,
        // 2131100310 to 2131100320, just after the inline f2f_help_btn at 2131100309.
        f2f_help_operate_content1 = 2131100310;
        f2f_help_operate_content2 = 2131100311;
        f2f_help_operate_content3 = 2131100312;
        f2f_help_operate_title = 2131100313;
        f2f_help_tips1 = 2131100314;
        f2f_help_tips2 = 2131100315;
        f2f_help_tips3 = 2131100316;
        f2f_help_title = 2131100317;
        f2f_help_title1 = 2131100318;
        f2f_help_title2 = 2131100319;
        f2f_help_title3 = 2131100320;
        f2f_is_exit = 2131100321;
        // f2f_main_title skips 2131100322 and 2131100323, which belong to the inline
        // f2f_main_tips1 and f2f_main_tips2.
        f2f_main_title = 2131100324;
        f2f_myshare_photo = 2131100325;
        f2f_no_download = 2131100326;
        f2f_no_group_add = 2131100327;
        f2f_offline_forNet = 2131100328;
        f2f_share_photo_count = 2131100329;
        invite_friend = 2131100364;
        photo_share = 2131100566;
        select = 2131100703;
        select_all = 2131100704;
        select_cancel = 2131100705;
        select_no = 2131100706;
        select_setting = 2131100707;
        // setting breaks the numeric order of this block: 2131099841 is far below the surrounding
        // 21311007xx values. That matches its place in the packed low run rather than among the
        // select_ and share_upload entries.
        setting = 2131099841;
        share_upload = 2131100713;
        share_upload_num = 2131100714;
        // This is the last assignment, so once the block finishes every field in the class holds
        // its value, and later reads of share_upload_photo see 2131100715.
        share_upload_photo = 2131100715;
    }
}
