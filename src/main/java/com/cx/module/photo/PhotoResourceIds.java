/*
 * Holds a flat table of named int constants and nothing else: no methods, no mutable state, and
 * nothing that runs at class load beyond these constant initialisers. Callers read a field such as
 * PhotoResourceIds.cancel and pass the int wherever an id of that kind is expected. Each field is
 * a static final primitive set from a literal, so javac copies the literal into every class that
 * uses it. Editing a value here only reaches callers after they are recompiled too. Values rise by
 * exactly one per declaration in source order, except at two jumps noted further down.
 */
package com.cx.module.photo;

/**
 * The class is final and declares no constructor, so Java adds a public no-argument one; an
 * instance of it would carry no data, since every member is static. The constants are plain ints,
 * not an enum, so the compiler will accept any int where one is expected, including an unrelated
 * literal or a constant meant for another purpose. Because the values are compile-time constants
 * they are also legal as case labels in a switch over an int. All values are positive and stay
 * well under Integer.MAX_VALUE (2147483647), so storing or comparing them as int cannot overflow.
 */
public final class PhotoResourceIds {
    /**
     * The sequence starts at 2131099648, and each later declaration adds one until the first jump.
     * For example, pull_to_refresh_refreshing_label on the next line is 2131099649, and
     * pull_to_refresh_release_label is 2131099650. The numeric order therefore follows declaration
     * order, not name order. Code that sorts these ids numerically gets them back in exactly the
     * order written here.
     */
    public static final int pull_to_refresh_pull_label = 2131099648;
    public static final int pull_to_refresh_refreshing_label = 2131099649;
    public static final int pull_to_refresh_release_label = 2131099650;
    /**
     * The three folder_ constants are consecutive (2131099651, 2131099652, 2131099653), but
     * nothing in the class ties them together as a set. Code that wants to loop over them has to
     * list them by name. Computing folder_album + n would silently reach the first transport_
     * constant once n passes 2.
     */
    public static final int folder_album = 2131099651;
    public static final int folder_gallery = 2131099652;
    public static final int folder_weixin = 2131099653;
    /**
     * The transport_ run covers 29 consecutive values, from 2131099654 here up to
     * transport_type_vedio at 2131099682. Inside it the names are in alphabetical order. The
     * transport_type_ names keep the spellings they have, so a search for a conventionally spelled
     * name will not find transport_type_vedio or transport_type_importerro.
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
    /**
     * The three pull_to_refresh_from_bottom_ constants sit after the transport_ run, not beside
     * the pull_to_refresh_ labels at the top. They share no arithmetic relation with those labels.
     * For example, the top pull label is 2131099648 while the bottom pull label is 2131099684, a
     * distance of 36 that changes whenever anything is inserted between them.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131099684;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099685;
    public static final int pull_to_refresh_from_bottom_release_label = 2131099686;
    /**
     * cloud_account_window_width is the last of the leading block whose names are not in
     * alphabetical order. It is also separate from the long cloud_ run further down, which starts
     * at 2131099936. Any code that collects cloud_ constants by value range starting there would
     * miss this one, since its value is 2131099687.
     */
    public static final int cloud_account_window_width = 2131099687;
    /**
     * From add_n_score onward the names are in ascending order by character code up to
     * will_auto_delete, with values still rising by one. For example, add_n_score is 2131099688,
     * album_recommand_desc is 2131099689 and album_recommand_name is 2131099690. Inserting a new
     * name in its sorted place shifts every later value by one, so nothing outside the build
     * should store these numbers.
     */
    public static final int add_n_score = 2131099688;
    public static final int album_recommand_desc = 2131099689;
    public static final int album_recommand_name = 2131099690;
    public static final int apk_garbage = 2131099691;
    public static final int apk_repeat = 2131099692;
    public static final int apk_uninstall = 2131099693;
    public static final int apk_unofficial = 2131099694;
    public static final int apk_upgradable = 2131099695;
    /**
     * app here and my_app further on are different constants with different values (2131099696 and
     * 2131099791). A change meant for one name does not carry over to the other.
     */
    public static final int app = 2131099696;
    public static final int auto_to_delete_for_you = 2131099697;
    public static final int back = 2131099698;
    public static final int calllog = 2131099699;
    public static final int calllog_anony = 2131099700;
    public static final int calllog_repeat = 2131099701;
    public static final int calllog_selected = 2131099702;
    /**
     * The sort compares raw characters, so shorter prefixes come first. For example,
     * calllog_selected (2131099702) is followed by clean (2131099703) and then cloud_backup_desc
     * (2131099704). These two cloud_ names belong to this alphabetical run and not to the larger
     * cloud_ block declared later, so any handling by prefix has to cover both places.
     */
    public static final int clean = 2131099703;
    public static final int cloud_backup_desc = 2131099704;
    public static final int cloud_backup_name = 2131099705;
    public static final int contact = 2131099706;
    public static final int contact_manually_merge_same_name = 2131099707;
    public static final int contact_manually_merge_same_number = 2131099708;
    public static final int contact_null = 2131099709;
    public static final int contact_repeat = 2131099710;
    public static final int contact_same_name = 2131099711;
    public static final int contact_same_number = 2131099712;
    public static final int create_game_folder_description = 2131099713;
    public static final int create_game_folder_hint_title = 2131099714;
    public static final int desc_uninstall_app = 2131099715;
    public static final int desc_unofficial_app = 2131099716;
    public static final int desc_upgradable_app = 2131099717;
    public static final int discover = 2131099718;
    public static final int doc = 2131099719;
    public static final int doc_repeat = 2131099720;
    public static final int download_full_version = 2131099721;
    public static final int extract_data = 2131099722;
    public static final int find_can_update_app = 2131099723;
    public static final int finish = 2131099724;
    public static final int full_version_desc = 2131099725;
    public static final int go_to_see_see = 2131099726;
    public static final int going_to_exit_after_import_finish = 2131099727;
    public static final int has_contact_need_merge = 2131099728;
    public static final int has_deleted = 2131099729;
    /**
     * has_deleted and has_deleted_n are separate constants, one apart (2131099729 and 2131099730).
     * The _n suffix is only part of the name. Nothing in this class formats a number into either
     * value, and the class never checks that callers pick the right one of the pair.
     */
    public static final int has_deleted_n = 2131099730;
    public static final int has_finished = 2131099731;
    public static final int has_non_install_app = 2131099732;
    public static final int has_pick_out = 2131099733;
    public static final int has_pick_out_and_def_check = 2131099734;
    /**
     * The four has_pick_out_and_def_ names and the two has_pick_out_and_direct_ names differ only
     * in their tails. They are placed by character order: has_pick_out_and_def_check (2131099734)
     * sorts ahead of has_pick_out_and_def_to_delete_unit_ge (2131099735) because 'c' comes before
     * 't'. Picking the wrong one of these look-alikes still compiles.
     */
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
    public static final int intoing = 2131099757;
    /**
     * The is_deleting_ constants run from 2131099758 to 2131099765 with the suffixes in
     * alphabetical order. is_deleting_repeat_video (2131099763) is therefore followed by
     * is_deleting_rubbish_app (2131099764). Value order says nothing about which of them is the
     * repeat_ or rubbish_ kind beyond what the names say.
     */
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
    /**
     * The is_scanning_group_, is_synchronizing_ and is_tidying_group_ families each list their
     * members in alphabetical order. The three that end in calllog, contact and sms line up in the
     * same order in each family. Still, is_synchronizing_calllog (2131099777) minus
     * is_scanning_group_calllog (2131099774) is 3, not the size of a family, because
     * is_scanning_group_ has five members and is_synchronizing_ has three. No fixed offset maps
     * one family onto another.
     */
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
    public static final int need_manually_install_app = 2131099796;
    public static final int need_manually_merge = 2131099797;
    public static final int need_manually_merge_n = 2131099798;
    public static final int no_data_to_tidy = 2131099799;
    /**
     * none is an ordinary positive constant (2131099800) and is not zero or a sentinel. Code that
     * uses 0 or -1 to mean no id cannot confuse it with this field. Code that tests a field
     * against none compares against this specific value.
     */
    public static final int none = 2131099800;
    /**
     * one_key_tidy (2131099801) and onekey_tidy (2131099802) are two distinct constants, as is
     * tidy_onekey later at 2131100746. They sit next to each other because '_' (95) sorts below
     * 'k' (107). Swapping one name for another still compiles but yields a different id.
     */
    public static final int one_key_tidy = 2131099801;
    public static final int onekey_tidy = 2131099802;
    public static final int only_manually_merge_hint_about_same_name_dif_no_contact = 2131099803;
    public static final int only_manually_merge_hint_about_same_no_dif_name_contact = 2131099804;
    public static final int only_manually_tidy_hint_about_non_install_app = 2131099805;
    public static final int only_manually_tidy_hint_about_non_update_app = 2131099806;
    public static final int open = 2131099807;
    public static final int pause = 2131099808;
    public static final int photo_repeat = 2131099809;
    public static final int photo_screenshot = 2131099810;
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
    public static final int receive_exception_hint = 2131099821;
    public static final int receive_failue = 2131099822;
    public static final int receive_finish_hint = 2131099823;
    public static final int receive_has_exception_this_time = 2131099824;
    public static final int receive_suc = 2131099825;
    public static final int receive_suc_this_time = 2131099826;
    /**
     * release_space_n sorts before scan_finish because 'r' comes before 's'. The scan_ and
     * scanning_ names that follow are placed by character order too: scan_start (2131099829)
     * precedes scanning (2131099830), because '_' is compared against 'n' and 95 is lower than
     * 110.
     */
    public static final int release_space_n = 2131099827;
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
    public static final int selected_delete = 2131099839;
    public static final int selected_sure = 2131099840;
    public static final int setting = 2131099841;
    public static final int sms = 2131099842;
    public static final int sms_anony = 2131099843;
    public static final int sms_repeat = 2131099844;
    public static final int sms_selected = 2131099845;
    public static final int still_has_app_data_non_tidy = 2131099846;
    public static final int sure_to_exit_before_non_tidy = 2131099847;
    public static final int sure_to_import_before_non_merged = 2131099848;
    public static final int sure_to_interrupt_opt = 2131099849;
    /**
     * t_n is a short name that sorts right after sure_to_interrupt_opt and before telbook_tidy,
     * with value 2131099850. It falls in the middle of the alphabetical run, not at its edge, so
     * its value is as sensitive to insertions above it as any other.
     */
    public static final int t_n = 2131099850;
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
    /**
     * total, total_n, total_n_ge, total_n_shou and total_n_zhang are five consecutive values,
     * 2131099870 through 2131099874. Each prefix sorts before its longer extensions. The class
     * gives no relation between them other than adjacency, so callers pick the suffix they need by
     * name.
     */
    public static final int total_n = 2131099871;
    public static final int total_n_ge = 2131099872;
    public static final int total_n_shou = 2131099873;
    public static final int total_n_zhang = 2131099874;
    public static final int uninstall_n_tip = 2131099875;
    public static final int unit_ge = 2131099876;
    public static final int unit_tiao = 2131099877;
    public static final int upgrade = 2131099878;
    public static final int video = 2131099879;
    public static final int video_repeat = 2131099880;
    public static final int wayward_ignore = 2131099881;
    /**
     * will_auto_delete (2131099882) closes the first alphabetical run. The next declaration starts
     * a second run that is ordered from scratch, so name order does not continue across this
     * boundary: wayward_ignore here has a lower value than the later about_ind.
     */
    public static final int will_auto_delete = 2131099882;
    /**
     * A second run ordered by character code starts here and lasts to the end of the class.
     * Upper-case letters (65 to 90) sort before '_' (95) and lower-case letters (97 to 122). That
     * is why these fourteen upper-case UM names, from 2131099883 to 2131099896, come before
     * about_ind at 2131099897.
     */
    public static final int UMAppUpdate = 2131099883;
    public static final int UMBreak_Network = 2131099884;
    public static final int UMDialog_InstallAPK = 2131099885;
    public static final int UMGprsCondition = 2131099886;
    public static final int UMIgnore = 2131099887;
    public static final int UMNewVersion = 2131099888;
    /**
     * UMNotNow (2131099889) and the later umnotNow (2131100840) are separate fields, because Java
     * names are case sensitive. The same holds for UMUpdateNow (2131099894) and umupdateNow
     * (2131100841). An edit or search that ignores case will merge pairs the compiler treats as
     * unrelated.
     */
    public static final int UMNotNow = 2131099889;
    public static final int UMTargetSize = 2131099890;
    public static final int UMToast_IsUpdating = 2131099891;
    public static final int UMUpdateCheck = 2131099892;
    public static final int UMUpdateContent = 2131099893;
    public static final int UMUpdateNow = 2131099894;
    public static final int UMUpdateSize = 2131099895;
    public static final int UMUpdateTitle = 2131099896;
    /**
     * The about_ constants run consecutively from 2131099897. Their order is alphabetical only, so
     * about_qq_num (2131099900) comes before about_wb_name (2131099901) purely by spelling.
     */
    public static final int about_ind = 2131099897;
    public static final int about_new_v = 2131099898;
    public static final int about_no_net = 2131099899;
    public static final int about_qq_num = 2131099900;
    public static final int about_wb_name = 2131099901;
    public static final int about_wx_service_name = 2131099902;
    public static final int activity_permission_tip = 2131099903;
    public static final int album_group = 2131099904;
    public static final int all_photos = 2131099905;
    public static final int app_downing_background = 2131099906;
    public static final int app_downlod_ing = 2131099907;
    public static final int app_downlod_ing_size = 2131099908;
    public static final int app_install_error_toast = 2131099909;
    public static final int app_name = 2131099910;
    public static final int app_not_exist = 2131099911;
    public static final int app_recommended_error_btn = 2131099912;
    public static final int auto = 2131099913;
    public static final int auto_sync_upload_content1 = 2131099914;
    public static final int auto_sync_upload_content2 = 2131099915;
    public static final int auto_sync_upload_open = 2131099916;
    public static final int auto_sync_upload_title = 2131099917;
    public static final int back_space = 2131099918;
    public static final int bank_auto_upload_tips = 2131099919;
    public static final int bank_guide_dialog_btn = 2131099920;
    public static final int bank_guide_dialog_tips1 = 2131099921;
    public static final int bank_guide_dialog_tips2 = 2131099922;
    public static final int bank_guide_dialog_tips3 = 2131099923;
    public static final int bank_service_enter = 2131099924;
    public static final int base_comfir_add_dialog_text = 2131099925;
    public static final int bottom_count = 2131099926;
    public static final int btn_gesture_retry = 2131099927;
    public static final int buy_discountbuy_name = 2131099928;
    /**
     * cancel (2131099929) sits among the c names of the second run. Other cancel-like names
     * elsewhere, such as dialog_title_cancel, pay_cancel_tv, select_cancel and switch_text_cancel,
     * each have their own value. No lookup in this class links them together.
     */
    public static final int cancel = 2131099929;
    public static final int cancel_check_all_ok_tianyi = 2131099930;
    public static final int cancel_collection_photo_progress_info = 2131099931;
    public static final int check_all_ok_nouploaded = 2131099932;
    public static final int check_all_ok_tianyi = 2131099933;
    public static final int check_delete = 2131099934;
    public static final int checked_delete = 2131099935;
    /**
     * The main cloud_ block starts here and runs through cloud_your_phone (2131100254), giving 319
     * consecutive values in strict character order. A name added anywhere inside it moves every
     * later constant in the class, including all the non-cloud ones after it.
     */
    public static final int cloud_about_us = 2131099936;
    public static final int cloud_account_and_security = 2131099937;
    public static final int cloud_account_logout = 2131099938;
    public static final int cloud_account_manger = 2131099939;
    public static final int cloud_acount_relogin_tip = 2131099940;
    public static final int cloud_activity_content = 2131099941;
    public static final int cloud_again_encrypt = 2131099942;
    public static final int cloud_agin_crrect = 2131099943;
    public static final int cloud_airpay_pay = 2131099944;
    public static final int cloud_already_bound = 2131099945;
    public static final int cloud_already_download_photo = 2131099946;
    public static final int cloud_already_set = 2131099947;
    public static final int cloud_already_set_area = 2131099948;
    public static final int cloud_area = 2131099949;
    public static final int cloud_asyn_upload_finish = 2131099950;
    public static final int cloud_auto_deciphering_content = 2131099951;
    public static final int cloud_auto_deciphering_title = 2131099952;
    public static final int cloud_auto_renewal = 2131099953;
    public static final int cloud_auto_upload_msg = 2131099954;
    public static final int cloud_auto_upload_title = 2131099955;
    public static final int cloud_autoasyn_msg = 2131099956;
    public static final int cloud_autoasyn_tips = 2131099957;
    public static final int cloud_autodeciphering_tips = 2131099958;
    public static final int cloud_autoupload_tips = 2131099959;
    public static final int cloud_background_backup = 2131099960;
    public static final int cloud_background_backup_title = 2131099961;
    public static final int cloud_backup = 2131099962;
    /**
     * cloud_backup_day_format, cloud_backup_hour_format and cloud_backup_minute_format are
     * consecutive (2131099963 to 2131099965) because d, h and m happen to sort in that order. They
     * are not ordered by unit size, so code should not treat the smallest value as the largest
     * unit.
     */
    public static final int cloud_backup_day_format = 2131099963;
    public static final int cloud_backup_hour_format = 2131099964;
    public static final int cloud_backup_minute_format = 2131099965;
    public static final int cloud_batch_operate = 2131099966;
    public static final int cloud_bind_fail = 2131099967;
    public static final int cloud_bind_success = 2131099968;
    public static final int cloud_bind_tips = 2131099969;
    public static final int cloud_bound_phone = 2131099970;
    public static final int cloud_can_upload_count = 2131099971;
    public static final int cloud_cancel_bind_failed = 2131099972;
    public static final int cloud_cancel_bind_ok = 2131099973;
    public static final int cloud_cancel_bound_tip = 2131099974;
    public static final int cloud_cancle_tips = 2131099975;
    public static final int cloud_cert_verify_failed = 2131099976;
    public static final int cloud_change_fail = 2131099977;
    public static final int cloud_change_phone = 2131099978;
    public static final int cloud_change_pwd_tips = 2131099979;
    public static final int cloud_change_success = 2131099980;
    public static final int cloud_changepwd_fail = 2131099981;
    public static final int cloud_changepwd_success = 2131099982;
    public static final int cloud_china = 2131099983;
    public static final int cloud_choose_pay_way = 2131099984;
    public static final int cloud_close = 2131099985;
    public static final int cloud_closepoint_tips = 2131099986;
    public static final int cloud_code_error = 2131099987;
    public static final int cloud_code_null = 2131099988;
    public static final int cloud_code_sended = 2131099989;
    public static final int cloud_code_time = 2131099990;
    public static final int cloud_code_timeout = 2131099991;
    public static final int cloud_code_tv = 2131099992;
    public static final int cloud_comfirm_phone = 2131099993;
    public static final int cloud_commom_problem = 2131099994;
    /**
     * cloud_continne_dload (2131099995) and cloud_continue_download (2131099996) are distinct
     * names one value apart. Only the spelling separates them. A caller must pick the field it
     * means, since both compile and each yields its own id.
     */
    public static final int cloud_continne_dload = 2131099995;
    public static final int cloud_continue_download = 2131099996;
    public static final int cloud_continue_upload = 2131099997;
    public static final int cloud_copy_success = 2131099998;
    public static final int cloud_copy_success_wx = 2131099999;
    public static final int cloud_country = 2131100000;
    public static final int cloud_current_device = 2131100001;
    public static final int cloud_current_set_area = 2131100002;
    public static final int cloud_current_set_device = 2131100003;
    public static final int cloud_data_deleting = 2131100004;
    public static final int cloud_deciphering_tips = 2131100005;
    public static final int cloud_decrypt_finished = 2131100006;
    public static final int cloud_decrypt_sync_stop = 2131100007;
    public static final int cloud_decrypting = 2131100008;
    public static final int cloud_delete_dialog_title = 2131100009;
    public static final int cloud_delete_failed = 2131100010;
    public static final int cloud_delete_phone = 2131100011;
    public static final int cloud_delete_success = 2131100012;
    public static final int cloud_delete_uploading_task = 2131100013;
    public static final int cloud_device_set_top = 2131100014;
    public static final int cloud_dialog_encryp_tips = 2131100015;
    public static final int cloud_dialog_encrypting = 2131100016;
    public static final int cloud_dowanload_tips = 2131100017;
    public static final int cloud_download_data_preparing = 2131100018;
    public static final int cloud_download_image = 2131100019;
    public static final int cloud_download_network_tip = 2131100020;
    public static final int cloud_download_task_del_success = 2131100021;
    public static final int cloud_download_tip = 2131100022;
    public static final int cloud_edit_pwd_hit = 2131100023;
    public static final int cloud_empty_content = 2131100024;
    public static final int cloud_encrypt_exit = 2131100025;
    public static final int cloud_encrypt_finished = 2131100026;
    public static final int cloud_encrypt_upload = 2131100027;
    public static final int cloud_encrypting = 2131100028;
    public static final int cloud_feedback = 2131100029;
    public static final int cloud_feedback_at_least = 2131100030;
    public static final int cloud_feedback_commit_success = 2131100031;
    public static final int cloud_feedback_contact = 2131100032;
    public static final int cloud_feedback_contact_hint = 2131100033;
    public static final int cloud_feedback_contact_must = 2131100034;
    public static final int cloud_feedback_hint = 2131100035;
    public static final int cloud_feedback_limit = 2131100036;
    public static final int cloud_feedback_text = 2131100037;
    public static final int cloud_finish_setting = 2131100038;
    public static final int cloud_first_open_tips = 2131100039;
    public static final int cloud_first_use = 2131100040;
    public static final int cloud_forget_pwd = 2131100041;
    public static final int cloud_forget_pwd_title = 2131100042;
    public static final int cloud_function_privileges = 2131100043;
    public static final int cloud_function_setting = 2131100044;
    public static final int cloud_get_code = 2131100045;
    /**
     * cloud_getcode_err (2131100046) and cloud_getcode_error (2131100047) differ only in the
     * trailing letters. The shorter name sorts first because a prefix always sorts ahead of its
     * extensions.
     */
    public static final int cloud_getcode_err = 2131100046;
    public static final int cloud_getcode_error = 2131100047;
    public static final int cloud_getcode_success = 2131100048;
    public static final int cloud_give_mark = 2131100049;
    public static final int cloud_goto_set = 2131100050;
    public static final int cloud_hint_code = 2131100051;
    public static final int cloud_hint_forgetpwd = 2131100052;
    public static final int cloud_hint_phone = 2131100053;
    public static final int cloud_history_area_del = 2131100054;
    public static final int cloud_history_device_del = 2131100055;
    public static final int cloud_ignore = 2131100056;
    public static final int cloud_ignore_area_set = 2131100057;
    public static final int cloud_ignore_device_set = 2131100058;
    public static final int cloud_ignore_phone_set = 2131100059;
    public static final int cloud_illeg_login = 2131100060;
    public static final int cloud_image_del_confirm = 2131100061;
    public static final int cloud_image_del_confirm_preview_photo = 2131100062;
    public static final int cloud_image_delete_failed = 2131100063;
    public static final int cloud_image_delete_success = 2131100064;
    public static final int cloud_input_third_err = 2131100065;
    /**
     * The cloud_inputpwd_ family of agin, error and error_agin follows the same sorting.
     * cloud_inputpwd_error (2131100067) comes before cloud_inputpwd_error_agin (2131100068), and
     * both come after cloud_inputpwd_agin (2131100066).
     */
    public static final int cloud_inputpwd_agin = 2131100066;
    public static final int cloud_inputpwd_error = 2131100067;
    public static final int cloud_inputpwd_error_agin = 2131100068;
    public static final int cloud_know_msg = 2131100069;
    public static final int cloud_last_backup = 2131100070;
    public static final int cloud_last_download_time = 2131100071;
    public static final int cloud_local_decrypt_tip = 2131100072;
    public static final int cloud_local_encrypt_tip = 2131100073;
    public static final int cloud_local_phone = 2131100074;
    public static final int cloud_local_photo_count = 2131100075;
    public static final int cloud_local_photo_del_confirm = 2131100076;
    public static final int cloud_local_sync_media_tip = 2131100077;
    public static final int cloud_login_cancel = 2131100078;
    public static final int cloud_login_error = 2131100079;
    public static final int cloud_login_now = 2131100080;
    public static final int cloud_login_tip_switch = 2131100081;
    public static final int cloud_login_tv = 2131100082;
    public static final int cloud_login_txt = 2131100083;
    public static final int cloud_loginfail_title = 2131100084;
    public static final int cloud_logining = 2131100085;
    public static final int cloud_loginout_txt = 2131100086;
    public static final int cloud_main_edit = 2131100087;
    public static final int cloud_main_often_set_tip = 2131100088;
    public static final int cloud_main_phone_bound_tip = 2131100089;
    public static final int cloud_my_love_photo = 2131100090;
    public static final int cloud_network_changed = 2131100091;
    public static final int cloud_nick_name = 2131100092;
    public static final int cloud_no_choice = 2131100093;
    public static final int cloud_no_login = 2131100094;
    public static final int cloud_not_bound = 2131100095;
    public static final int cloud_not_bound_phone = 2131100096;
    public static final int cloud_not_often_area_tip = 2131100097;
    public static final int cloud_not_often_device_tip = 2131100098;
    public static final int cloud_not_protect = 2131100099;
    public static final int cloud_not_set = 2131100100;
    public static final int cloud_not_uploaded = 2131100101;
    /**
     * The cloud_offical_ and cloud_often_ constants interleave purely by character comparison at
     * their eighth letter. 'c' sorts below 't', so both cloud_offical_ names (2131100102 and
     * 2131100103) come before cloud_often_area (2131100104).
     */
    public static final int cloud_offical_qq = 2131100102;
    public static final int cloud_offical_wx = 2131100103;
    public static final int cloud_often_area = 2131100104;
    public static final int cloud_often_area_list = 2131100105;
    public static final int cloud_often_area_second = 2131100106;
    public static final int cloud_often_device = 2131100107;
    public static final int cloud_often_device_list = 2131100108;
    public static final int cloud_often_device_second = 2131100109;
    public static final int cloud_often_setting = 2131100110;
    public static final int cloud_old_phone_error = 2131100111;
    public static final int cloud_open_now = 2131100112;
    public static final int cloud_open_vip = 2131100113;
    public static final int cloud_pay_loading = 2131100114;
    public static final int cloud_pay_money = 2131100115;
    public static final int cloud_pay_tips = 2131100116;
    public static final int cloud_phone_bound = 2131100117;
    public static final int cloud_phone_bound_success = 2131100118;
    public static final int cloud_phone_error = 2131100119;
    public static final int cloud_phone_local_photo = 2131100120;
    public static final int cloud_phone_not_bound = 2131100121;
    public static final int cloud_phone_null = 2131100122;
    public static final int cloud_phone_tv = 2131100123;
    public static final int cloud_photo_auto_sync_confirm_text = 2131100124;
    public static final int cloud_photo_auto_sync_content1 = 2131100125;
    public static final int cloud_photo_auto_sync_content2 = 2131100126;
    public static final int cloud_photo_auto_sync_title = 2131100127;
    public static final int cloud_photo_auto_sync_upload = 2131100128;
    public static final int cloud_photo_count = 2131100129;
    public static final int cloud_photo_del_confirm = 2131100130;
    public static final int cloud_point_upload = 2131100131;
    public static final int cloud_point_upload_title = 2131100132;
    public static final int cloud_province_city = 2131100133;
    public static final int cloud_pwd_correct = 2131100134;
    public static final int cloud_pwd_error = 2131100135;
    public static final int cloud_pwd_modify = 2131100136;
    public static final int cloud_pwd_third_err = 2131100137;
    public static final int cloud_qq_login = 2131100138;
    public static final int cloud_question_feedback = 2131100139;
    public static final int cloud_reach_max = 2131100140;
    public static final int cloud_recommend_content = 2131100141;
    public static final int cloud_recommend_title = 2131100142;
    public static final int cloud_request_setting = 2131100143;
    public static final int cloud_reset_pwd_title = 2131100144;
    public static final int cloud_resource_not_found = 2131100145;
    public static final int cloud_result_set_failed = 2131100146;
    public static final int cloud_result_set_success = 2131100147;
    public static final int cloud_safe_set = 2131100148;
    public static final int cloud_safe_text_tips = 2131100149;
    public static final int cloud_security_change_title = 2131100150;
    public static final int cloud_security_setting_title = 2131100151;
    public static final int cloud_select_photo = 2131100152;
    public static final int cloud_service_add_qq_text = 2131100153;
    public static final int cloud_service_bottom_txt = 2131100154;
    public static final int cloud_service_not_install = 2131100155;
    public static final int cloud_service_number = 2131100156;
    public static final int cloud_service_qq_num = 2131100157;
    public static final int cloud_service_qq_qun_nun = 2131100158;
    public static final int cloud_service_qq_qun_text = 2131100159;
    public static final int cloud_service_tel_num = 2131100160;
    public static final int cloud_service_tel_num_for_call = 2131100161;
    public static final int cloud_service_tel_num_text = 2131100162;
    public static final int cloud_service_wx_text = 2131100163;
    public static final int cloud_set_area_bottom = 2131100164;
    public static final int cloud_set_current_device = 2131100165;
    public static final int cloud_set_device_bottom = 2131100166;
    public static final int cloud_set_finish = 2131100167;
    public static final int cloud_set_often_area = 2131100168;
    public static final int cloud_set_often_device = 2131100169;
    public static final int cloud_set_phone = 2131100170;
    public static final int cloud_set_safepwd_title = 2131100171;
    public static final int cloud_setphone_dialog_content = 2131100172;
    public static final int cloud_setphone_tips0 = 2131100173;
    public static final int cloud_setphone_tips1 = 2131100174;
    public static final int cloud_setphone_tips2 = 2131100175;
    public static final int cloud_setpwd_fail = 2131100176;
    public static final int cloud_setpwd_success = 2131100177;
    public static final int cloud_setpwd_tips = 2131100178;
    public static final int cloud_setpwd_tips2 = 2131100179;
    public static final int cloud_setpwd_tips3 = 2131100180;
    public static final int cloud_setpwd_tips4 = 2131100181;
    public static final int cloud_setting = 2131100182;
    public static final int cloud_setting_account_safe = 2131100183;
    public static final int cloud_setting_customer_service = 2131100184;
    public static final int cloud_setting_down = 2131100185;
    public static final int cloud_setting_down_dec = 2131100186;
    public static final int cloud_setting_exit_account = 2131100187;
    public static final int cloud_setting_photo_secret_assistant = 2131100188;
    public static final int cloud_setting_transport = 2131100189;
    public static final int cloud_setting_update = 2131100190;
    public static final int cloud_setting_update_dec = 2131100191;
    public static final int cloud_sina_wb = 2131100192;
    /**
     * cloud_start_all and cloud_stop_all are consecutive (2131100193 and 2131100194). Their
     * adjacency comes from spelling ("sta" before "sto"), not from any link between them, so
     * nothing here guarantees that one id plus one is the other's counterpart.
     */
    public static final int cloud_start_all = 2131100193;
    public static final int cloud_stop_all = 2131100194;
    public static final int cloud_submit = 2131100195;
    public static final int cloud_submit_failed = 2131100196;
    public static final int cloud_submiting = 2131100197;
    public static final int cloud_sure_tips = 2131100198;
    public static final int cloud_sync_media_pool = 2131100199;
    public static final int cloud_sync_media_success = 2131100200;
    public static final int cloud_task_all_down_sucess = 2131100201;
    public static final int cloud_task_all_down_sucess_and_sync = 2131100202;
    public static final int cloud_task_delete_fail = 2131100203;
    public static final int cloud_task_delete_success = 2131100204;
    public static final int cloud_task_deleting = 2131100205;
    public static final int cloud_task_down_sucess = 2131100206;
    public static final int cloud_task_downing = 2131100207;
    public static final int cloud_task_finish = 2131100208;
    public static final int cloud_task_pause = 2131100209;
    public static final int cloud_task_uploading = 2131100210;
    public static final int cloud_task_waiting = 2131100211;
    public static final int cloud_time_safebox = 2131100212;
    public static final int cloud_tips = 2131100213;
    public static final int cloud_to_finish = 2131100214;
    public static final int cloud_to_next = 2131100215;
    public static final int cloud_to_pay = 2131100216;
    public static final int cloud_transport_delete_download_task = 2131100217;
    public static final int cloud_transport_delete_upload_task = 2131100218;
    public static final int cloud_transport_selecte_count = 2131100219;
    public static final int cloud_unbind_phone = 2131100220;
    public static final int cloud_update_error = 2131100221;
    public static final int cloud_update_soft = 2131100222;
    public static final int cloud_update_success = 2131100223;
    public static final int cloud_update_tips = 2131100224;
    public static final int cloud_updating_tips = 2131100225;
    public static final int cloud_upload_at_once = 2131100226;
    public static final int cloud_upload_data_preparing = 2131100227;
    public static final int cloud_upload_finish = 2131100228;
    public static final int cloud_upload_network_tip = 2131100229;
    public static final int cloud_upload_task_del_success = 2131100230;
    public static final int cloud_upload_txt = 2131100231;
    public static final int cloud_uploaded_all = 2131100232;
    public static final int cloud_uploaded_no = 2131100233;
    public static final int cloud_uploaded_yes = 2131100234;
    public static final int cloud_uploading = 2131100235;
    public static final int cloud_user_login_success = 2131100236;
    public static final int cloud_user_pay_type = 2131100237;
    public static final int cloud_user_protocol = 2131100238;
    public static final int cloud_user_protocol2 = 2131100239;
    public static final int cloud_using = 2131100240;
    public static final int cloud_verify_title = 2131100241;
    public static final int cloud_verifypwd_tips = 2131100242;
    public static final int cloud_verifypwd_tips2 = 2131100243;
    public static final int cloud_verifypwd_tips3 = 2131100244;
    public static final int cloud_verifypwd_tips4 = 2131100245;
    public static final int cloud_vip_day_progress = 2131100246;
    public static final int cloud_vip_photo_count = 2131100247;
    public static final int cloud_vip_privileges = 2131100248;
    public static final int cloud_wechat_pay = 2131100249;
    public static final int cloud_weixin_login = 2131100250;
    public static final int cloud_weixin_uninstalled = 2131100251;
    public static final int cloud_wx_noclient = 2131100252;
    public static final int cloud_wx_nosuport = 2131100253;
    /**
     * cloud_your_phone (2131100254) is the last cloud_ constant of the block. collection_cancel
     * follows at 2131100255, since "coll" sorts after "clo" ('o' is 111, above 'l' at 108).
     */
    public static final int cloud_your_phone = 2131100254;
    public static final int collection_cancel = 2131100255;
    public static final int collection_finished = 2131100256;
    public static final int collection_haved = 2131100257;
    public static final int collection_title = 2131100258;
    public static final int confirm = 2131100259;
    public static final int current_integral = 2131100260;
    public static final int date_selected_fail = 2131100261;
    public static final int date_selected_suc = 2131100262;
    /**
     * day (2131100263) is separate from the pop_search_day, search_by_day and seach_count_from_day
     * constants further down. Likewise month, week and year each stand alone and are not the start
     * of the month_ or week_ sets that follow them.
     */
    public static final int day = 2131100263;
    public static final int delete = 2131100264;
    public static final int dialog_title_add_secret = 2131100265;
    public static final int dialog_title_affirm = 2131100266;
    public static final int dialog_title_audit = 2131100267;
    public static final int dialog_title_cancel = 2131100268;
    public static final int dialog_title_delete = 2131100269;
    public static final int dialog_title_desecret = 2131100270;
    public static final int dialog_title_send = 2131100271;
    public static final int dialog_title_tip = 2131100272;
    public static final int dialog_title_tips = 2131100273;
    public static final int down_cancel = 2131100274;
    public static final int down_load_tips = 2131100275;
    /**
     * downloadDone (2131100276) sorts before downloadfail (2131100277) because 'D' (68) is below
     * 'f' (102). down_load_tips comes before both, because '_' (95) is below 'l' (108).
     */
    public static final int downloadDone = 2131100276;
    public static final int downloadfail = 2131100277;
    public static final int dwon_down = 2131100278;
    public static final int empty_msg = 2131100279;
    public static final int enter_label_empty = 2131100280;
    public static final int enter_label_tip = 2131100281;
    public static final int enter_sublabel_tip = 2131100282;
    /**
     * The f2f_ block covers 48 consecutive values, from 2131100283 to 2131100330. The numbered
     * help constants inside it are kept apart by their text: f2f_help_tips1 to 3 and
     * f2f_help_title1 to 3 are grouped by word first and digit second. As a result, f2f_help_title
     * (2131100317) sits between the tips and the numbered titles.
     */
    public static final int f2f_add_enter_err = 2131100283;
    public static final int f2f_add_enter_group_fail = 2131100284;
    public static final int f2f_add_manual_select_group = 2131100285;
    public static final int f2f_add_no_eny_group = 2131100286;
    public static final int f2f_add_share_msg = 2131100287;
    public static final int f2f_add_tips = 2131100288;
    public static final int f2f_addshare_btn = 2131100289;
    public static final int f2f_choose_group = 2131100290;
    public static final int f2f_click_add = 2131100291;
    public static final int f2f_confirm_share_count = 2131100292;
    public static final int f2f_create_fail = 2131100293;
    public static final int f2f_create_tips = 2131100294;
    public static final int f2f_createshare_btn = 2131100295;
    public static final int f2f_delete = 2131100296;
    public static final int f2f_delete_num = 2131100297;
    public static final int f2f_dev_offline = 2131100298;
    public static final int f2f_devlist_text = 2131100299;
    public static final int f2f_down = 2131100300;
    public static final int f2f_down_num = 2131100301;
    public static final int f2f_downloadview_tips = 2131100302;
    public static final int f2f_enter_err_simple = 2131100303;
    public static final int f2f_exit_group_tips = 2131100304;
    public static final int f2f_exiting_tip = 2131100305;
    public static final int f2f_groupmaster_exit = 2131100306;
    public static final int f2f_groupnumal_exit = 2131100307;
    public static final int f2f_have_all_share = 2131100308;
    public static final int f2f_help_btn = 2131100309;
    public static final int f2f_help_operate_content1 = 2131100310;
    public static final int f2f_help_operate_content2 = 2131100311;
    public static final int f2f_help_operate_content3 = 2131100312;
    public static final int f2f_help_operate_title = 2131100313;
    public static final int f2f_help_tips1 = 2131100314;
    public static final int f2f_help_tips2 = 2131100315;
    public static final int f2f_help_tips3 = 2131100316;
    public static final int f2f_help_title = 2131100317;
    public static final int f2f_help_title1 = 2131100318;
    public static final int f2f_help_title2 = 2131100319;
    public static final int f2f_help_title3 = 2131100320;
    public static final int f2f_is_exit = 2131100321;
    public static final int f2f_main_tips1 = 2131100322;
    public static final int f2f_main_tips2 = 2131100323;
    public static final int f2f_main_title = 2131100324;
    public static final int f2f_myshare_photo = 2131100325;
    public static final int f2f_no_download = 2131100326;
    public static final int f2f_no_group_add = 2131100327;
    public static final int f2f_offline_forNet = 2131100328;
    public static final int f2f_share_photo_count = 2131100329;
    public static final int f2f_title = 2131100330;
    public static final int find_title = 2131100331;
    public static final int forget_change_pwd = 2131100332;
    public static final int format_unkown = 2131100333;
    public static final int full_save_space_value = 2131100334;
    public static final int gallery_group = 2131100335;
    /**
     * gesture_answer_1 to 3 (2131100336 to 2131100338) come before gesture_question_1 to 3
     * (2131100339 to 2131100341). Answer n and question n are therefore always three apart here,
     * but only because each set has exactly three members and they sit side by side.
     */
    public static final int gesture_answer_1 = 2131100336;
    public static final int gesture_answer_2 = 2131100337;
    public static final int gesture_answer_3 = 2131100338;
    public static final int gesture_question_1 = 2131100339;
    public static final int gesture_question_2 = 2131100340;
    public static final int gesture_question_3 = 2131100341;
    public static final int get_quan_tips = 2131100342;
    /**
     * goto_bank_main is 2131100343, and the next constant skips 2131100344. From here on a
     * constant's value is no longer the first value plus its declaration index. Code or tests that
     * derive an id from its position, or from a count of the fields above it, will be off by one
     * after this point.
     */
    public static final int goto_bank_main = 2131100343;
    public static final int goto_setting = 2131100345;
    /**
     * A second jump follows: goto_setting is 2131100345, but huanji_phonegenues is 2131100355, so
     * nine values are not used by any field here. Across the whole class, 1276 fields cover the
     * span 2131099648 to 2131100933, which is 1286 values. The one skipped value above plus these
     * nine account for the difference of 10.
     */
    public static final int huanji_phonegenues = 2131100355;
    public static final int img_bottom_opt_add_secret = 2131100356;
    public static final int img_bottom_opt_add_to_text = 2131100357;
    public static final int img_bottom_opt_collection_text = 2131100358;
    public static final int img_bottom_opt_delete_text = 2131100359;
    public static final int img_bottom_opt_remove_text = 2131100360;
    public static final int img_bottom_opt_wallpaper_text = 2131100361;
    public static final int img_bottom_opt_wx_send_text = 2131100362;
    public static final int install = 2131100363;
    public static final int invite_friend = 2131100364;
    /**
     * label_duplicate (2131100365) is just a name. The class itself holds no duplicate values,
     * because every value is strictly greater than the one before it, so a value identifies
     * exactly one field.
     */
    public static final int label_duplicate = 2131100365;
    public static final int last = 2131100366;
    public static final int laun_phone_tidy_apk_error = 2131100367;
    public static final int laun_phone_tidy_confirm = 2131100368;
    public static final int laun_phone_tidy_data_error = 2131100369;
    public static final int laun_phone_tidy_failure = 2131100370;
    public static final int laun_phone_tidy_open = 2131100371;
    public static final int laun_phone_tidy_open_ = 2131100372;
    public static final int laun_phone_tidy_open_error = 2131100373;
    public static final int laun_phone_tidy_retry = 2131100374;
    public static final int laun_phone_tidy_update = 2131100375;
    public static final int laun_phote_tidy_master = 2131100376;
    public static final int launcher_apk_parse_error = 2131100377;
    public static final int launcher_module_apk_file_open_error = 2131100378;
    public static final int launcher_module_check_net_setting = 2131100379;
    public static final int launcher_module_choiceness = 2131100380;
    public static final int launcher_module_continue_download = 2131100381;
    public static final int launcher_module_failure = 2131100382;
    public static final int launcher_module_failure_net_exception = 2131100383;
    public static final int launcher_module_failure_no_left_space = 2131100384;
    public static final int launcher_module_failure_user_stoped = 2131100385;
    public static final int launcher_module_hj_down_error = 2131100386;
    public static final int launcher_module_more = 2131100387;
    public static final int launcher_module_network_connect_error = 2131100388;
    public static final int launcher_module_no_network = 2131100389;
    public static final int launcher_module_not_wifi_status_tip = 2131100390;
    public static final int launcher_module_null_data = 2131100391;
    public static final int launcher_module_time_out = 2131100392;
    public static final int license_content = 2131100393;
    public static final int license_title = 2131100394;
    public static final int load_fail = 2131100395;
    public static final int load_succeed = 2131100396;
    public static final int loading = 2131100397;
    public static final int login_agin = 2131100398;
    public static final int login_loading = 2131100399;
    public static final int long_click = 2131100400;
    public static final int long_detail = 2131100401;
    public static final int long_setRing = 2131100402;
    public static final int long_setWall = 2131100403;
    /**
     * The love_ constants run in character order from love_add (2131100404) to love_time_yang
     * (2131100442). Their sub-groups (add, create, remove, time) are ordered by spelling, not by
     * any workflow order.
     */
    public static final int love_add = 2131100404;
    public static final int love_add_empty = 2131100405;
    public static final int love_add_num = 2131100406;
    public static final int love_add_pic = 2131100407;
    public static final int love_add_sure = 2131100408;
    public static final int love_create = 2131100409;
    public static final int love_create_date = 2131100410;
    public static final int love_create_date_tip = 2131100411;
    public static final int love_create_empty = 2131100412;
    public static final int love_create_num = 2131100413;
    public static final int love_create_select = 2131100414;
    public static final int love_create_select_tip = 2131100415;
    public static final int love_create_sure = 2131100416;
    public static final int love_create_tip = 2131100417;
    public static final int love_delete = 2131100418;
    public static final int love_desc = 2131100419;
    public static final int love_desc_max = 2131100420;
    public static final int love_edit = 2131100421;
    public static final int love_has_add = 2131100422;
    public static final int love_has_remove = 2131100423;
    public static final int love_label = 2131100424;
    public static final int love_label_max = 2131100425;
    public static final int love_move_num = 2131100426;
    public static final int love_notsync_tip = 2131100427;
    public static final int love_photo_tip = 2131100428;
    public static final int love_readd_pic = 2131100429;
    public static final int love_remove = 2131100430;
    public static final int love_remove_empty = 2131100431;
    public static final int love_remove_num = 2131100432;
    public static final int love_remove_pic = 2131100433;
    public static final int love_remove_suc_tost = 2131100434;
    public static final int love_remove_sure = 2131100435;
    public static final int love_remove_tip = 2131100436;
    public static final int love_remove_title = 2131100437;
    public static final int love_select = 2131100438;
    public static final int love_sync_tip = 2131100439;
    public static final int love_time_nong = 2131100440;
    public static final int love_time_tip = 2131100441;
    public static final int love_time_yang = 2131100442;
    /**
     * The main_bottom_nav_ names appear in alphabetical order: all_photo, my, photo, photo_bank,
     * tidy, at 2131100443 to 2131100447. If code places them by value, for example in tab order,
     * it gets this alphabetical order and not any order set elsewhere.
     */
    public static final int main_bottom_nav_all_photo = 2131100443;
    public static final int main_bottom_nav_my = 2131100444;
    public static final int main_bottom_nav_photo = 2131100445;
    public static final int main_bottom_nav_photo_bank = 2131100446;
    public static final int main_bottom_nav_tidy = 2131100447;
    public static final int main_search_photo_hint = 2131100448;
    public static final int main_share_photo_count_hint = 2131100449;
    public static final int main_unselected_photo = 2131100450;
    public static final int menu_multicheck = 2131100451;
    public static final int menu_zntidy = 2131100452;
    /**
     * month (2131100453) is followed by the twelve month_ constants in alphabetical order, not
     * calendar order. month_april is 2131100454 and month_september is 2131100465. Treating the
     * month number as an offset gives wrong results: month_january (2131100458) plus 1 is
     * 2131100459, which is month_july, not month_february (2131100457). A mapping from month
     * number to id has to list all twelve fields explicitly.
     */
    public static final int month = 2131100453;
    public static final int month_april = 2131100454;
    public static final int month_august = 2131100455;
    public static final int month_december = 2131100456;
    public static final int month_february = 2131100457;
    public static final int month_january = 2131100458;
    public static final int month_july = 2131100459;
    public static final int month_june = 2131100460;
    public static final int month_march = 2131100461;
    public static final int month_may = 2131100462;
    public static final int month_november = 2131100463;
    public static final int month_october = 2131100464;
    public static final int month_september = 2131100465;
    public static final int more_back_once_to_exit = 2131100466;
    public static final int msg_verify_title = 2131100467;
    /**
     * myCol (2131100468) and myOften (2131100469) come before my_collection (2131100470) because
     * upper-case 'C' and 'O' sort below '_'. The names that start with "my" therefore do not line
     * up with their lower-case counterparts.
     */
    public static final int myCol = 2131100468;
    public static final int myOften = 2131100469;
    public static final int my_collection = 2131100470;
    public static final int my_love_photo_upload = 2131100471;
    public static final int my_mobile_net_upload = 2131100472;
    public static final int my_selection = 2131100473;
    public static final int my_tidy_xp = 2131100474;
    public static final int my_time_box = 2131100475;
    public static final int mylove = 2131100476;
    public static final int need_app_title = 2131100477;
    public static final int need_bind_phone = 2131100478;
    public static final int net_no_response = 2131100479;
    public static final int network_connect_error = 2131100480;
    public static final int next = 2131100481;
    public static final int no_hint_next_time = 2131100482;
    public static final int no_net_hint = 2131100483;
    public static final int no_photo_need_tidy = 2131100484;
    public static final int no_thank = 2131100485;
    /**
     * number_unit (2131100486) is a single constant. Unit names like unit_ge and unit_tiao in the
     * first run, and w_tidy_photo_progress_unit_zhang later, are separate fields with unrelated
     * values.
     */
    public static final int number_unit = 2131100486;
    public static final int often_use_look_up_photo = 2131100487;
    public static final int open_autoasyn_btn = 2131100488;
    public static final int openvip_layout_title = 2131100489;
    public static final int openvip_pay_btn = 2131100490;
    public static final int opt_delete = 2131100491;
    public static final int opt_down = 2131100492;
    public static final int opt_finish = 2131100493;
    public static final int opt_set_wallpaper = 2131100494;
    public static final int opt_set_wallpater_fail = 2131100495;
    public static final int opt_set_wallpater_suc = 2131100496;
    public static final int opt_share = 2131100497;
    public static final int overtime_goto_main = 2131100498;
    public static final int overtime_open_tips = 2131100499;
    public static final int overtime_pay_tips = 2131100500;
    public static final int overtime_pay_tips_1 = 2131100501;
    public static final int overtime_tip_content = 2131100502;
    public static final int overtime_tip_content2 = 2131100503;
    public static final int parameter_exception = 2131100504;
    public static final int pay_act_tips = 2131100505;
    public static final int pay_cancel_tv = 2131100506;
    public static final int pay_confirm_btn = 2131100507;
    public static final int pay_duration = 2131100508;
    public static final int pay_fail_btn = 2131100509;
    public static final int pay_fail_content = 2131100510;
    public static final int pay_fail_tv = 2131100511;
    public static final int pay_fail_tv_net = 2131100512;
    public static final int pay_layout_title = 2131100513;
    public static final int pay_order_prilegas = 2131100514;
    public static final int pay_price_tips = 2131100515;
    public static final int pay_result_title = 2131100516;
    public static final int pay_share_cancel = 2131100517;
    public static final int pay_share_success = 2131100518;
    public static final int pay_success_btn = 2131100519;
    public static final int pay_success_content = 2131100520;
    public static final int pay_success_tv = 2131100521;
    public static final int pay_sum_cout = 2131100522;
    public static final int pay_total_cout = 2131100523;
    /**
     * The permission_ constants (2131100524 to 2131100529) are ordered failed, location, phone,
     * sms, storage, tel, that is, alphabetically. An index into this set by value depends on that
     * order and shifts if a new permission_ name is inserted.
     */
    public static final int permission_failed = 2131100524;
    public static final int permission_location = 2131100525;
    public static final int permission_phone = 2131100526;
    public static final int permission_sms = 2131100527;
    public static final int permission_storage = 2131100528;
    public static final int permission_tel = 2131100529;
    public static final int photo_app_name = 2131100530;
    public static final int photo_bank_safe_introduce = 2131100531;
    public static final int photo_bank_safe_introduce_more = 2131100532;
    public static final int photo_create_dialog = 2131100533;
    public static final int photo_create_dialog_title = 2131100534;
    public static final int photo_create_toast = 2131100535;
    public static final int photo_full_edition_app_name = 2131100536;
    public static final int photo_secret_add_faile_hint = 2131100537;
    public static final int photo_secret_add_hint = 2131100538;
    public static final int photo_secret_add_progress = 2131100539;
    public static final int photo_secret_add_progress_text = 2131100540;
    public static final int photo_secret_add_success_hint = 2131100541;
    public static final int photo_secret_add_text = 2131100542;
    public static final int photo_secret_add_title_text = 2131100543;
    public static final int photo_secret_comfir_add_dialog_text = 2131100544;
    public static final int photo_secret_comfir_add_hint_text = 2131100545;
    public static final int photo_secret_comfir_add_text = 2131100546;
    public static final int photo_secret_confirm_delete = 2131100547;
    public static final int photo_secret_confirm_delete_hint = 2131100548;
    public static final int photo_secret_decoding_finished = 2131100549;
    public static final int photo_secret_decoding_progress = 2131100550;
    public static final int photo_secret_delete = 2131100551;
    public static final int photo_secret_delete_finished = 2131100552;
    public static final int photo_secret_delete_progress = 2131100553;
    public static final int photo_secret_empty_msg = 2131100554;
    public static final int photo_secret_empty_msg_hint = 2131100555;
    public static final int photo_secret_release = 2131100556;
    public static final int photo_secret_release_secret_confirm_tip = 2131100557;
    public static final int photo_secret_release_secret_photo_hint = 2131100558;
    public static final int photo_secret_release_secrets = 2131100559;
    public static final int photo_secret_release_secrets_exception = 2131100560;
    public static final int photo_secret_release_text = 2131100561;
    public static final int photo_secret_release_text_ing = 2131100562;
    public static final int photo_secret_setting_text = 2131100563;
    public static final int photo_secret_sure_add_num_text = 2131100564;
    public static final int photo_secret_title_text = 2131100565;
    public static final int photo_share = 2131100566;
    public static final int photo_time = 2131100567;
    public static final int photo_title_default = 2131100568;
    public static final int photo_title_message_down_default = 2131100569;
    public static final int photo_title_message_down_title = 2131100570;
    public static final int photo_title_message_up_default = 2131100571;
    public static final int photo_title_update_default = 2131100572;
    public static final int photo_wall_one_tip = 2131100573;
    public static final int photobank_layout_title = 2131100574;
    /**
     * The point_for_p_ names are ordered one, one_title, three, two. The word numbers sort as
     * text, so point_for_p_three (2131100577) sits below point_for_p_two (2131100578).
     */
    public static final int point_for_p_one = 2131100575;
    public static final int point_for_p_one_title = 2131100576;
    public static final int point_for_p_three = 2131100577;
    public static final int point_for_p_two = 2131100578;
    public static final int point_for_rule_des_lost_weight = 2131100579;
    public static final int point_for_rule_des_screen_shot = 2131100580;
    public static final int point_for_rule_des_similar = 2131100581;
    public static final int point_for_rule_des_useless = 2131100582;
    /**
     * The twenty pop_search_ constants run from 2131100583 to 2131100602 in alphabetical order. If
     * a UI lists them by value, they appear alphabetically, not in any grouping such as day, week,
     * month, year.
     */
    public static final int pop_search_bluetooth = 2131100583;
    public static final int pop_search_city = 2131100584;
    public static final int pop_search_day = 2131100585;
    public static final int pop_search_distance = 2131100586;
    public static final int pop_search_download = 2131100587;
    public static final int pop_search_festival = 2131100588;
    public static final int pop_search_huanji = 2131100589;
    public static final int pop_search_month = 2131100590;
    public static final int pop_search_more = 2131100591;
    public static final int pop_search_other = 2131100592;
    public static final int pop_search_photo = 2131100593;
    public static final int pop_search_qq = 2131100594;
    public static final int pop_search_screenshot = 2131100595;
    public static final int pop_search_selfie = 2131100596;
    public static final int pop_search_solar_terms = 2131100597;
    public static final int pop_search_week = 2131100598;
    public static final int pop_search_weekend = 2131100599;
    public static final int pop_search_weibo = 2131100600;
    public static final int pop_search_weixin = 2131100601;
    public static final int pop_search_year = 2131100602;
    public static final int privileges_layout_rightbtn = 2131100603;
    public static final int privileges_layout_title = 2131100604;
    /**
     * pull_to_refresh here (2131100605) and the three pull_to_refresh_ labels at the top of the
     * class (2131099648 to 2131099650) belong to different runs. They are about a thousand values
     * apart, so no shared base covers them.
     */
    public static final int pull_to_refresh = 2131100605;
    public static final int pullup_to_load = 2131100606;
    /**
     * The 24 qj_ constants sort their number suffixes as text, not as numbers. qj_1 is 2131100607
     * and qj_10 is 2131100608, while qj_2 is 2131100618 and qj_9 is 2131100630. So qj_1 plus (n
     * minus 1) gives qj_n only for n equal to 1. A lookup by n needs an explicit table, for
     * example an int array written out in numeric name order.
     */
    public static final int qj_1 = 2131100607;
    public static final int qj_10 = 2131100608;
    public static final int qj_11 = 2131100609;
    public static final int qj_12 = 2131100610;
    public static final int qj_13 = 2131100611;
    public static final int qj_14 = 2131100612;
    public static final int qj_15 = 2131100613;
    public static final int qj_16 = 2131100614;
    public static final int qj_17 = 2131100615;
    public static final int qj_18 = 2131100616;
    public static final int qj_19 = 2131100617;
    /**
     * qj_2 (2131100618) comes after qj_19 (2131100617) because the character '2' is compared with
     * '1' before length matters. For the same reason qj_20 (2131100619) is the next value, not
     * qj_3.
     */
    public static final int qj_2 = 2131100618;
    public static final int qj_20 = 2131100619;
    public static final int qj_21 = 2131100620;
    public static final int qj_22 = 2131100621;
    public static final int qj_23 = 2131100622;
    public static final int qj_24 = 2131100623;
    public static final int qj_3 = 2131100624;
    public static final int qj_4 = 2131100625;
    public static final int qj_5 = 2131100626;
    public static final int qj_6 = 2131100627;
    public static final int qj_7 = 2131100628;
    public static final int qj_8 = 2131100629;
    public static final int qj_9 = 2131100630;
    /**
     * The qr_ constants use the same text ordering, starting with qr_1 at 2131100631 and qr_10 at
     * 2131100632. There are 56 of them: the suffixes go from 1 to 57, but no field is named qr_45.
     * That makes a count-based loop up to 57 reach a value that belongs to another name,
     * recently_use_look_up_photo at 2131100687.
     */
    public static final int qr_1 = 2131100631;
    public static final int qr_10 = 2131100632;
    public static final int qr_11 = 2131100633;
    public static final int qr_12 = 2131100634;
    public static final int qr_13 = 2131100635;
    public static final int qr_14 = 2131100636;
    public static final int qr_15 = 2131100637;
    public static final int qr_16 = 2131100638;
    public static final int qr_17 = 2131100639;
    public static final int qr_18 = 2131100640;
    public static final int qr_19 = 2131100641;
    /**
     * qr_2 (2131100642) follows qr_19 (2131100641), and qr_3 (2131100653) comes after qr_29
     * (2131100652). Each single-digit suffix lands just after its tens group, so the distance
     * between qr_n and qr_n+1 varies with n.
     */
    public static final int qr_2 = 2131100642;
    public static final int qr_20 = 2131100643;
    public static final int qr_21 = 2131100644;
    public static final int qr_22 = 2131100645;
    public static final int qr_23 = 2131100646;
    public static final int qr_24 = 2131100647;
    public static final int qr_25 = 2131100648;
    public static final int qr_26 = 2131100649;
    public static final int qr_27 = 2131100650;
    public static final int qr_28 = 2131100651;
    public static final int qr_29 = 2131100652;
    public static final int qr_3 = 2131100653;
    public static final int qr_30 = 2131100654;
    public static final int qr_31 = 2131100655;
    public static final int qr_32 = 2131100656;
    public static final int qr_33 = 2131100657;
    public static final int qr_34 = 2131100658;
    public static final int qr_35 = 2131100659;
    public static final int qr_36 = 2131100660;
    public static final int qr_37 = 2131100661;
    public static final int qr_38 = 2131100662;
    public static final int qr_39 = 2131100663;
    public static final int qr_4 = 2131100664;
    public static final int qr_40 = 2131100665;
    public static final int qr_41 = 2131100666;
    public static final int qr_42 = 2131100667;
    public static final int qr_43 = 2131100668;
    /**
     * qr_44 (2131100669) is followed by qr_46 (2131100670) with no value between them. Here the
     * suffix jumps while the value does not, so the gap in names does not leave a gap in values.
     */
    public static final int qr_44 = 2131100669;
    public static final int qr_46 = 2131100670;
    public static final int qr_47 = 2131100671;
    public static final int qr_48 = 2131100672;
    public static final int qr_49 = 2131100673;
    /**
     * qr_5 (2131100674) comes after qr_49 (2131100673), and qr_6 (2131100683) comes after qr_57
     * (2131100682). Because no qr_ name between 58 and 59 exists, qr_6 directly follows the
     * highest two-digit suffix.
     */
    public static final int qr_5 = 2131100674;
    public static final int qr_50 = 2131100675;
    public static final int qr_51 = 2131100676;
    public static final int qr_52 = 2131100677;
    public static final int qr_53 = 2131100678;
    public static final int qr_54 = 2131100679;
    public static final int qr_55 = 2131100680;
    public static final int qr_56 = 2131100681;
    public static final int qr_57 = 2131100682;
    public static final int qr_6 = 2131100683;
    public static final int qr_7 = 2131100684;
    public static final int qr_8 = 2131100685;
    public static final int qr_9 = 2131100686;
    /**
     * recently_use_look_up_photo (2131100687) comes right after qr_9 (2131100686) and starts the r
     * names. Any code that scans upward from qr_1 by value has to stop at qr_9 by checking names,
     * not by counting.
     */
    public static final int recently_use_look_up_photo = 2131100687;
    public static final int refresh_fail = 2131100688;
    public static final int refresh_succeed = 2131100689;
    public static final int refreshing = 2131100690;
    public static final int release_to_load = 2131100691;
    public static final int release_to_refresh = 2131100692;
    public static final int remenber_change_pwd = 2131100693;
    public static final int rename = 2131100694;
    public static final int request_server_error = 2131100695;
    public static final int safe_set_finish = 2131100696;
    public static final int save_error = 2131100697;
    public static final int save_success = 2131100698;
    public static final int screenshot_tip = 2131100699;
    public static final int seach_count_from_day = 2131100700;
    public static final int search_by_day = 2131100701;
    public static final int search_from_day = 2131100702;
    public static final int select = 2131100703;
    public static final int select_all = 2131100704;
    public static final int select_cancel = 2131100705;
    public static final int select_no = 2131100706;
    public static final int select_setting = 2131100707;
    public static final int select_year = 2131100708;
    public static final int service_over_time = 2131100709;
    /**
     * setUp (2131100710) sits after service_over_time (2131100709) and before setting_success
     * (2131100711). The upper-case 'U' (85) sorts below 't' (116), so the camel-case name comes
     * before its lower-case neighbour.
     */
    public static final int setUp = 2131100710;
    public static final int setting_success = 2131100711;
    public static final int share_photo_to = 2131100712;
    public static final int share_upload = 2131100713;
    public static final int share_upload_num = 2131100714;
    public static final int share_upload_photo = 2131100715;
    public static final int similar_cancle = 2131100716;
    public static final int similar_check = 2131100717;
    public static final int similar_tip = 2131100718;
    public static final int songshu_app_name = 2131100719;
    public static final int space_low_close = 2131100720;
    public static final int space_low_msg_rom = 2131100721;
    public static final int space_low_msg_sd = 2131100722;
    public static final int space_low_title_rom = 2131100723;
    public static final int space_low_title_sd = 2131100724;
    public static final int str_downloading = 2131100725;
    public static final int switch_fragment_table = 2131100726;
    public static final int switch_fragment_time_axis = 2131100727;
    public static final int switch_text_cancel = 2131100728;
    public static final int switch_text_select = 2131100729;
    public static final int tab_all_photo = 2131100730;
    public static final int tab_collect = 2131100731;
    public static final int tab_delete = 2131100732;
    public static final int tab_manager = 2131100733;
    public static final int tab_my = 2131100734;
    public static final int tab_photo = 2131100735;
    public static final int tab_share = 2131100736;
    public static final int tel_loading = 2131100737;
    public static final int tidy_app_name = 2131100738;
    public static final int tidy_delete_photo_dialg_title = 2131100739;
    public static final int tidy_delete_photo_info = 2131100740;
    public static final int tidy_delete_photo_progress_info = 2131100741;
    public static final int tidy_expand = 2131100742;
    public static final int tidy_format_count_zhang = 2131100743;
    public static final int tidy_format_count_zu = 2131100744;
    public static final int tidy_in_wait = 2131100745;
    public static final int tidy_onekey = 2131100746;
    public static final int tidy_photo_title = 2131100747;
    public static final int tidy_rule = 2131100748;
    public static final int tidy_title = 2131100749;
    /**
     * time_format, time_nong and time_yang (2131100750 to 2131100752) are independent of
     * love_time_nong and love_time_yang (2131100440 and 2131100442). Each pair has its own values,
     * and the class gives no mapping between them.
     */
    public static final int time_format = 2131100750;
    public static final int time_nong = 2131100751;
    public static final int time_yang = 2131100752;
    public static final int tryAgain = 2131100753;
    public static final int turn_on = 2131100754;
    /**
     * The tv_gesture_ constants run consecutively from 2131100755 to 2131100801 in character
     * order. The numbered hints, tv_gesture_check_or_create_hint1 to 5 (2131100756 to 2131100760),
     * happen to be in numeric order too, because their suffixes are all single digits.
     */
    public static final int tv_gesture_check_again_hint = 2131100755;
    public static final int tv_gesture_check_or_create_hint1 = 2131100756;
    public static final int tv_gesture_check_or_create_hint2 = 2131100757;
    public static final int tv_gesture_check_or_create_hint3 = 2131100758;
    public static final int tv_gesture_check_or_create_hint4 = 2131100759;
    public static final int tv_gesture_check_or_create_hint5 = 2131100760;
    public static final int tv_gesture_contact_hint1 = 2131100761;
    public static final int tv_gesture_contact_hint2 = 2131100762;
    public static final int tv_gesture_create_hint = 2131100763;
    public static final int tv_gesture_error_forbid_hint = 2131100764;
    public static final int tv_gesture_error_forbid_hint2 = 2131100765;
    public static final int tv_gesture_error_hint = 2131100766;
    public static final int tv_gesture_error_ini_hint = 2131100767;
    public static final int tv_gesture_error_left_hint = 2131100768;
    public static final int tv_gesture_forget_hint = 2131100769;
    /**
     * The tv_gesture_mail_ sub-group, from tv_gesture_mail_address at 2131100770 to
     * tv_gesture_mail_title at 2131100792, places forget_, modify_, send_ and sending_ variants
     * purely by spelling. For example, tv_gesture_mail_send_result_success_hint (2131100788) comes
     * before tv_gesture_mail_sending_failure_hint (2131100789), because '_' sorts below 'i'.
     */
    public static final int tv_gesture_mail_address = 2131100770;
    public static final int tv_gesture_mail_again_hint = 2131100771;
    public static final int tv_gesture_mail_cancel_hint = 2131100772;
    public static final int tv_gesture_mail_detail_hint = 2131100773;
    public static final int tv_gesture_mail_forget_detail_hint = 2131100774;
    public static final int tv_gesture_mail_forget_hint = 2131100775;
    public static final int tv_gesture_mail_forget_title = 2131100776;
    public static final int tv_gesture_mail_hint = 2131100777;
    public static final int tv_gesture_mail_invalidate_hint = 2131100778;
    public static final int tv_gesture_mail_mismatch_hint = 2131100779;
    public static final int tv_gesture_mail_modify_again_hint = 2131100780;
    public static final int tv_gesture_mail_modify_hint = 2131100781;
    public static final int tv_gesture_mail_next = 2131100782;
    public static final int tv_gesture_mail_reset = 2131100783;
    public static final int tv_gesture_mail_same_hint = 2131100784;
    public static final int tv_gesture_mail_send = 2131100785;
    public static final int tv_gesture_mail_send_hint = 2131100786;
    public static final int tv_gesture_mail_send_result_failure_hint = 2131100787;
    public static final int tv_gesture_mail_send_result_success_hint = 2131100788;
    public static final int tv_gesture_mail_sending_failure_hint = 2131100789;
    public static final int tv_gesture_mail_sending_hint = 2131100790;
    public static final int tv_gesture_mail_sending_success_hint = 2131100791;
    public static final int tv_gesture_mail_title = 2131100792;
    public static final int tv_gesture_modify_check_hint = 2131100793;
    public static final int tv_gesture_modify_error_exist_hint = 2131100794;
    public static final int tv_gesture_modify_error_hint = 2131100795;
    public static final int tv_gesture_modify_new_again_hint = 2131100796;
    public static final int tv_gesture_modify_new_hint = 2131100797;
    public static final int tv_gesture_modify_title = 2131100798;
    public static final int tv_gesture_recheck_hint = 2131100799;
    public static final int tv_gesture_recheck_modify_hint = 2131100800;
    public static final int tv_gesture_success_hint = 2131100801;
    public static final int tv_search = 2131100802;
    public static final int tv_select = 2131100803;
    public static final int tv_select_all = 2131100804;
    public static final int tv_settings_modify_gesture = 2131100805;
    public static final int tv_settings_modify_mail = 2131100806;
    public static final int tv_settings_upload = 2131100807;
    public static final int tv_settings_upload_description = 2131100808;
    public static final int tv_sure_num = 2131100809;
    public static final int tv_unselect_all = 2131100810;
    /**
     * The fifteen constants from here through 2131100825 share the common_ segment of their prefix
     * and are ordered alphabetically, from action_cancel to start_patch_notification. Their values
     * lie in one contiguous range only because no other name sorts between them.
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
     * umnotNow (2131100840) and umupdateNow (2131100841) are the lower-case twins of the
     * upper-case UMNotNow and UMUpdateNow near the start of the second run. They are distinct
     * fields more than nine hundred values away from those twins.
     */
    public static final int umnotNow = 2131100840;
    public static final int umupdateNow = 2131100841;
    public static final int un_collection_check_delete = 2131100842;
    public static final int un_collection_dialg_title = 2131100843;
    public static final int un_collection_failed_text = 2131100844;
    public static final int un_collection_info = 2131100845;
    public static final int un_collection_progress_info = 2131100846;
    public static final int un_collection_success_text = 2131100847;
    public static final int un_collection_text = 2131100848;
    public static final int un_collection_tip = 2131100849;
    public static final int uninstalled_app_title = 2131100850;
    /**
     * The update_ constants, from update_cannel_download (2131100851) to update_version_name
     * (2131100860), are separate from the upper-case UMUpdate names and from cloud_update_ names
     * such as cloud_update_error. Each family has its own values and no shared base.
     */
    public static final int update_cannel_download = 2131100851;
    public static final int update_check_ing = 2131100852;
    public static final int update_check_net_tile = 2131100853;
    public static final int update_check_net_warning = 2131100854;
    public static final int update_net_error = 2131100855;
    public static final int update_new = 2131100856;
    public static final int update_title = 2131100857;
    public static final int update_title_content = 2131100858;
    public static final int update_title_wifi = 2131100859;
    public static final int update_version_name = 2131100860;
    public static final int useless_group_tip = 2131100861;
    public static final int useless_tip = 2131100862;
    public static final int user_not_exits = 2131100863;
    public static final int verify_area_error = 2131100864;
    public static final int verify_dev_area_error = 2131100865;
    public static final int verify_dev_error = 2131100866;
    public static final int verify_fail = 2131100867;
    public static final int verify_user_tips2 = 2131100868;
    public static final int verify_user_tips3 = 2131100869;
    /**
     * The w_tidy_photo_ block runs consecutively from 2131100870 to 2131100923 in character order.
     * Its many _format names are just int constants: this class supplies no format arguments and
     * does not check how callers use them.
     */
    public static final int w_tidy_photo_advise_compress_count_format = 2131100870;
    public static final int w_tidy_photo_already_spare_size_format = 2131100871;
    public static final int w_tidy_photo_breaking_compress_hint = 2131100872;
    public static final int w_tidy_photo_can_compress_count_format = 2131100873;
    public static final int w_tidy_photo_can_spare_space_format = 2131100874;
    public static final int w_tidy_photo_cancel_compress = 2131100875;
    public static final int w_tidy_photo_cancel_compress_affirm_cancel = 2131100876;
    public static final int w_tidy_photo_cancel_compress_affirm_dialog_hint = 2131100877;
    public static final int w_tidy_photo_cancel_compress_affirm_ok = 2131100878;
    public static final int w_tidy_photo_cancel_compressing = 2131100879;
    public static final int w_tidy_photo_check_select = 2131100880;
    public static final int w_tidy_photo_check_select_title = 2131100881;
    /**
     * w_tidy_photo_compress_affirm_cancel, affirm_dialog_hint and affirm_ok (2131100882 to
     * 2131100884) mirror the earlier w_tidy_photo_cancel_compress_affirm_ trio (2131100876 to
     * 2131100878). The two trios are 6 apart only because of how many names sort between them.
     */
    public static final int w_tidy_photo_compress_affirm_cancel = 2131100882;
    public static final int w_tidy_photo_compress_affirm_dialog_hint = 2131100883;
    public static final int w_tidy_photo_compress_affirm_ok = 2131100884;
    public static final int w_tidy_photo_compress_cancel_select_all = 2131100885;
    public static final int w_tidy_photo_compress_finish = 2131100886;
    public static final int w_tidy_photo_compress_photo_title = 2131100887;
    public static final int w_tidy_photo_compress_please_wait = 2131100888;
    public static final int w_tidy_photo_compress_select_all = 2131100889;
    public static final int w_tidy_photo_compress_spare_format = 2131100890;
    public static final int w_tidy_photo_compress_unselect_photo_hin_bottom = 2131100891;
    public static final int w_tidy_photo_compress_unselect_photo_hin_more = 2131100892;
    public static final int w_tidy_photo_compress_unselect_photo_hin_scenery = 2131100893;
    public static final int w_tidy_photo_compress_unselect_photo_hin_top = 2131100894;
    public static final int w_tidy_photo_compressed_complete = 2131100895;
    public static final int w_tidy_photo_compressed_count_needcompress_count_format = 2131100896;
    public static final int w_tidy_photo_compressed_spare_size_format = 2131100897;
    public static final int w_tidy_photo_compressing = 2131100898;
    public static final int w_tidy_photo_compressing_title = 2131100899;
    public static final int w_tidy_photo_decre_size_fail = 2131100900;
    public static final int w_tidy_photo_decre_size_format = 2131100901;
    public static final int w_tidy_photo_decre_size_full = 2131100902;
    public static final int w_tidy_photo_detecting_need_time_end = 2131100903;
    public static final int w_tidy_photo_detecting_need_time_head = 2131100904;
    public static final int w_tidy_photo_detecting_need_time_hint_format = 2131100905;
    public static final int w_tidy_photo_detecting_progress_format = 2131100906;
    public static final int w_tidy_photo_goto_compress = 2131100907;
    public static final int w_tidy_photo_goto_tidy = 2131100908;
    public static final int w_tidy_photo_item_all_compressed_format = 2131100909;
    public static final int w_tidy_photo_item_already_spare_size_format = 2131100910;
    public static final int w_tidy_photo_item_compressed_needcompress_format = 2131100911;
    public static final int w_tidy_photo_preview_after_compress_size_format = 2131100912;
    public static final int w_tidy_photo_preview_before_compress_size_format = 2131100913;
    public static final int w_tidy_photo_preview_compress_comparison = 2131100914;
    public static final int w_tidy_photo_preview_spare_size_format = 2131100915;
    /**
     * w_tidy_photo_progress_unit_zhang (2131100916) is separate from total_n_zhang and
     * tidy_format_count_zhang, which have their own values earlier in the class.
     */
    public static final int w_tidy_photo_progress_unit_zhang = 2131100916;
    public static final int w_tidy_photo_promptly_compress = 2131100917;
    public static final int w_tidy_photo_selected_count_format = 2131100918;
    public static final int w_tidy_photo_selected_count_format_manually = 2131100919;
    public static final int w_tidy_photo_selected_count_format_scenery = 2131100920;
    public static final int w_tidy_photo_selected_count_total = 2131100921;
    public static final int w_tidy_photo_slimming = 2131100922;
    public static final int w_tidy_photo_slimming_count_format = 2131100923;
    /**
     * week (2131100924) is followed by the seven week_ day names in alphabetical order: friday,
     * monday, saturday, sunday, thursday, tuesday, wednesday. So week_monday (2131100926) plus 1
     * gives week_saturday (2131100927), not week_tuesday (2131100930). Mapping a weekday number to
     * an id needs an explicit table.
     */
    public static final int week = 2131100924;
    public static final int week_friday = 2131100925;
    public static final int week_monday = 2131100926;
    public static final int week_saturday = 2131100927;
    public static final int week_sunday = 2131100928;
    public static final int week_thursday = 2131100929;
    public static final int week_tuesday = 2131100930;
    public static final int week_wednesday = 2131100931;
    public static final int weixin_group = 2131100932;
    /**
     * year (2131100933) is the largest value and the last declaration. A new constant appended
     * after it in name order would take 2131100934, while one inserted earlier in the second run
     * would shift year and every field in between.
     */
    public static final int year = 2131100933;
}
