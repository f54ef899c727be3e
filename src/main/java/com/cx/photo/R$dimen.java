package com.cx.photo;

/**
 * Each field is an Android resource ID for a dimension, not a size. Read the size with
 * Resources.getDimension or getDimensionPixelSize. Each ID follows the standard 0xPPTTEEEE layout:
 * package byte, then type byte, then entry index.
 */
public final class R$dimen {
    /**
     * Declaration order does not follow ID order. For example, 2131165230 here comes before
     * 2131165184 below. Code must look values up by field name and never rely on position or on
     * neighbouring IDs.
     */
    public static final int bdbtn_margin = 2131165230;
    public static final int bdbtn_paddingLR = 2131165231;
    public static final int bdbtn_paddingTB = 2131165232;
    public static final int bdbtn_textsize = 2131165233;
    public static final int btn_bg_corners = 2131165234;
    /**
     * Values must match the same-named dimension entry in the packaged resource table. A mismatch
     * makes lookups return another resource's value or throw Resources.NotFoundException.
     */
    public static final int circle_loadview_width_height = 2131165211;
    /**
     * Worked example: 2131165184 is 0x7F070000, meaning package 0x7F, type 0x07 and entry 0. Every
     * ID in this class shares the 0x7F07 prefix, so none of them can collide with the layout,
     * integer or raw IDs.
     */
    public static final int cloud_continue_pay_height = 2131165184;
    public static final int cloud_continue_pay_width = 2131165185;
    public static final int cloud_list_group_name_margin = 2131165186;
    public static final int cloud_list_group_size = 2131165187;
    public static final int cloud_list_item_height = 2131165188;
    public static final int cloud_list_new_count_size = 2131165189;
    public static final int cloud_list_photo_count_size = 2131165190;
    public static final int cloud_list_title_size = 2131165191;
    public static final int cloud_login_button_margin_top = 2131165217;
    public static final int cloud_login_button_txt_size = 2131165218;
    public static final int cloud_main_tip_width = 2131165192;
    public static final int cloud_photo_group_size = 2131165193;
    public static final int cloud_progressbar_margin = 2131165219;
    public static final int cloud_user_info_height = 2131165194;
    public static final int cloud_user_photo_size = 2131165195;
    /**
     * These are compile-time constants, so Java copies their values into every class that reads
     * them. A changed value only reaches classes rebuilt against it.
     */
    public static final int cx_padding_large = 2131165235;
    public static final int cx_padding_small = 2131165236;
    public static final int cxbtn_margin = 2131165237;
    public static final int cxbtn_marginBottom = 2131165238;
    public static final int cxbtn_marginLR = 2131165239;
    public static final int cxbtn_marginTop = 2131165240;
    public static final int cxbtn_paddingLR = 2131165241;
    public static final int cxbtn_paddingTB = 2131165242;
    public static final int cxbtn_textsize = 2131165243;
    public static final int cxdialog_btn_margin = 2131165244;
    public static final int cxdialog_btn_paddingLR = 2131165245;
    public static final int cxdialog_btn_paddingTB = 2131165246;
    public static final int cxdialog_btn_textsize = 2131165247;
    public static final int dialog_lf_distance = 2131165248;
    public static final int dialog_top_distance = 2131165249;
    public static final int f2f_head_img_width = 2131165250;
    public static final int f2f_img_leftmargin = 2131165251;
    public static final int f2f_img_listview_item_iv_space = 2131165252;
    public static final int f2f_img_rightmargin = 2131165253;
    public static final int glvg_gesture_lock_width = 2131165196;
    public static final int header_footer_left_right_padding = 2131165254;
    public static final int header_footer_top_bottom_padding = 2131165255;
    public static final int hjbtn_margin = 2131165256;
    public static final int hjbtn_paddingLR = 2131165257;
    public static final int hjbtn_paddingTB = 2131165258;
    public static final int hjbtn_textsize = 2131165259;
    public static final int hjdialog_btn_margin = 2131165260;
    public static final int hjdialog_btn_paddingLR = 2131165261;
    public static final int hjdialog_btn_paddingTB = 2131165262;
    public static final int hjdialog_btn_textsize = 2131165263;
    public static final int img_listview_item_iv_space = 2131165264;
    public static final int img_time_list_item_left_width = 2131165265;
    public static final int indicator_corner_radius = 2131165266;
    public static final int indicator_internal_padding = 2131165267;
    public static final int indicator_right_padding = 2131165268;
    public static final int line_height = 2131165269;
    public static final int listview_inter_space = 2131165270;
    public static final int listview_item_divider_margin = 2131165271;
    public static final int listview_item_divider_worh = 2131165272;
    public static final int launcher_PagePointView_maringTop = 2131165212;
    public static final int launcher_PagePointView_maringbuttonop = 2131165213;
    public static final int launcher_device_huanji_date_txt_size = 2131165197;
    public static final int launcher_gvitem_textmargintop = 2131165214;
    public static final int launcher_item = 2131165198;
    public static final int launcher_item_margion_size = 2131165199;
    public static final int launcher_item_margion_top = 2131165200;
    public static final int launcher_phone_pro_radius = 2131165215;
    public static final int launcher_pro_radius = 2131165216;
    public static final int love_right_height = 2131165273;
    public static final int love_tip = 2131165274;
    public static final int love_title_height = 2131165275;
    public static final int main_tab_height_size = 2131165220;
    public static final int margin_horizontal = 2131165221;
    public static final int photo_lose_weight_bg = 2131165201;
    public static final int photo_often_use_title_height = 2131165222;
    public static final int photo_often_use_title_margin_bottom = 2131165223;
    public static final int point_top = 2131165276;
    public static final int tidy_list_item_lr_space = 2131165277;
    public static final int tidy_list_item_tb_space = 2131165278;
    public static final int tidy_main_item_bg_corners = 2131165279;
    public static final int title_height = 2131165280;
    public static final int tv_gesture_check_hint_margin = 2131165202;
    public static final int tv_gesture_check_hint_size = 2131165203;
    public static final int tv_gesture_check_or_create_hint_size = 2131165204;
    public static final int tv_gesture_contact_hint_margin = 2131165205;
    public static final int tv_gesture_contact_hint_size = 2131165206;
    public static final int tv_gesture_error_hint_margin = 2131165207;
    public static final int tv_gesture_error_hint_size = 2131165208;
    public static final int tv_gesture_forget_hint_size = 2131165209;
    /**
     * The number in a txt_size_ name is not the field's value. 2131165224 is an ID, and the actual
     * text size comes from the resource it names.
     */
    public static final int txt_size_100 = 2131165224;
    public static final int txt_size_120 = 2131165281;
    public static final int txt_size_28 = 2131165225;
    public static final int txt_size_30 = 2131165226;
    public static final int txt_size_36 = 2131165227;
    public static final int txt_size_40 = 2131165228;
    public static final int txt_size_46 = 2131165282;
    public static final int txt_size_48 = 2131165229;
    public static final int txt_size_60 = 2131165283;
    public static final int txt_size_80 = 2131165284;
    public static final int w_dialog_content_min_height = 2131165210;
}
