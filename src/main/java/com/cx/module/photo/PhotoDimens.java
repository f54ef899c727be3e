/*
 * Republishes the module's dimension resource identifiers, with one public static final int per
 * R.dimen entry, each named exactly like the R member it reads. A field holds only the identifier:
 * the length itself lives in the dimension resources and is looked up through Resources, which
 * applies the screen density and any configuration-specific value. The class has no methods and no
 * other state, so its fields can be read in any order.
 */
package com.cx.module.photo;

/**
 * 尺寸常量
 */
public final class PhotoDimens {

    /**
     * Resolve these identifiers through Resources, and choose the call by rounding. For a
     * dimension that works out to 10.6 px, getDimension returns 10.6f, getDimensionPixelSize
     * rounds to 11 (and never turns a nonzero size into 0), and getDimensionPixelOffset truncates
     * to 10.
     */
    public static final int glvg_gesture_lock_width = R.dimen.glvg_gesture_lock_width;

    public static final int launcher_device_huanji_date_txt_size = R.dimen.launcher_device_huanji_date_txt_size;

    public static final int launcher_item = R.dimen.launcher_item;

    public static final int launcher_item_margion_size = R.dimen.launcher_item_margion_size;
    public static final int launcher_item_margion_top = R.dimen.launcher_item_margion_top;
    public static final int photo_lose_weight_bg = R.dimen.photo_lose_weight_bg;
    
    public static final int tv_gesture_check_hint_margin = R.dimen.tv_gesture_check_hint_margin;
    
    public static final int tv_gesture_check_hint_size = R.dimen.tv_gesture_check_hint_size;
    /**
     * Text sizes resolved through Resources come back in pixels, while TextView.setTextSize(float)
     * expects sp. At density 3, a 14sp resource resolves to 42 px. Passing 42 to
     * setTextSize(float) would show 42sp, which is 126 px, so use
     * setTextSize(TypedValue.COMPLEX_UNIT_PX, px) instead.
     */
    public static final int tv_gesture_check_or_create_hint_size = R.dimen.tv_gesture_check_or_create_hint_size;
    
    public static final int tv_gesture_contact_hint_margin = R.dimen.tv_gesture_contact_hint_margin;
    public static final int tv_gesture_contact_hint_size = R.dimen.tv_gesture_contact_hint_size;
    
    public static final int tv_gesture_error_hint_margin = R.dimen.tv_gesture_error_hint_margin;
    public static final int tv_gesture_error_hint_size = R.dimen.tv_gesture_error_hint_size;
    
    public static final int tv_gesture_forget_hint_size = R.dimen.tv_gesture_forget_hint_size;
    
    public static final int w_dialog_content_min_height = R.dimen.w_dialog_content_min_height;

    public static final int circle_loadview_width_height = R.dimen.circle_loadview_width_height;
    
    public static final int launcher_pro_radius = R.dimen.launcher_pro_radius;
    public static final int launcher_phone_pro_radius = R.dimen.launcher_phone_pro_radius;
    public static final int launcher_PagePointView_maringbuttonop = R.dimen.launcher_PagePointView_maringbuttonop;
    public static final int launcher_PagePointView_maringTop = R.dimen.launcher_PagePointView_maringTop;
    
    public static final int launcher_gvitem_textmargintop = R.dimen.launcher_gvitem_textmargintop;
    public static final int cloud_continue_pay_width = R.dimen.cloud_continue_pay_width;
    public static final int cloud_continue_pay_height = R.dimen.cloud_continue_pay_height;
    
    public static final int cloud_list_group_size = R.dimen.cloud_list_group_size;
    public static final int cloud_list_title_size = R.dimen.cloud_list_title_size;
    public static final int cloud_list_item_height = R.dimen.cloud_list_item_height;
    public static final int cloud_list_new_count_size = R.dimen.cloud_list_new_count_size;
    public static final int cloud_list_photo_count_size = R.dimen.cloud_list_photo_count_size;
    public static final int cloud_photo_group_size = R.dimen.cloud_photo_group_size;
    public static final int cloud_user_info_height = R.dimen.cloud_user_info_height;
    public static final int cloud_list_group_name_margin = R.dimen.cloud_list_group_name_margin;
    public static final int cloud_user_photo_size = R.dimen.cloud_user_photo_size;
    public static final int cloud_login_button_margin_top = R.dimen.cloud_login_button_margin_top;
    public static final int cloud_login_button_txt_size = R.dimen.cloud_login_button_txt_size;
    public static final int cloud_main_tip_width = R.dimen.cloud_main_tip_width;
    public static final int cloud_progressbar_margin = R.dimen.cloud_progressbar_margin;
    
    public static final int main_tab_height_size = R.dimen.main_tab_height_size;
    
    public static final int margin_horizontal = R.dimen.margin_horizontal;
    public static final int photo_often_use_title_height = R.dimen.photo_often_use_title_height;
    public static final int photo_often_use_title_margin_bottom = R.dimen.photo_often_use_title_margin_bottom;

    /**
     * The digits in the txt_size names are part of the resource names and are not read by any
     * code. The size that comes back is whatever the dimension resource holds for the current
     * configuration, which can vary between configurations while the identifier stays the same.
     */
    public static final int txt_size_28 = R.dimen.txt_size_28;
    public static final int txt_size_30 = R.dimen.txt_size_30;
    public static final int txt_size_36 = R.dimen.txt_size_36;
    public static final int txt_size_40 = R.dimen.txt_size_40;
    public static final int txt_size_48 = R.dimen.txt_size_48;
    public static final int txt_size_100 = R.dimen.txt_size_100;
    
    
    public static final int  dialog_top_distance =  R.dimen.dialog_top_distance;
    public static final int  dialog_lf_distance =  R.dimen.dialog_lf_distance;
    
    /**
     * The cxdialog, cxbtn, hjbtn and hjdialog groups each have their own margin, text size and
     * padding identifiers. They share no values through this class, so adjusting one group's
     * resources leaves the other groups unchanged.
     */
    public static final int  cxdialog_btn_margin =  R.dimen.cxdialog_btn_margin;
    public static final int  cxdialog_btn_textsize =  R.dimen.cxdialog_btn_textsize;
    public static final int  cxdialog_btn_paddingLR =  R.dimen.cxdialog_btn_paddingLR;
    public static final int  cxdialog_btn_paddingTB =  R.dimen.cxdialog_btn_paddingTB;
    
    public static final int  cxbtn_margin =  R.dimen.cxbtn_margin;
    public static final int  cxbtn_marginLR =  R.dimen.cxbtn_marginLR;
    public static final int  cxbtn_marginTop =  R.dimen.cxbtn_marginTop;
    public static final int  cxbtn_marginBottom =  R.dimen.cxbtn_marginBottom;
    public static final int  cxbtn_textsize =  R.dimen.cxbtn_textsize;
    public static final int  cxbtn_paddingLR =  R.dimen.cxbtn_paddingLR;
    public static final int  cxbtn_paddingTB =  R.dimen.cxbtn_paddingTB;
    
    public static final int  hjbtn_margin =  R.dimen.hjbtn_margin;
    public static final int  hjbtn_textsize =  R.dimen.hjbtn_textsize;
    public static final int  hjbtn_paddingLR =  R.dimen.hjbtn_paddingLR;
    public static final int  hjbtn_paddingTB =  R.dimen.hjbtn_paddingTB;
    
    public static final int  hjdialog_btn_margin =  R.dimen.hjdialog_btn_margin;
    public static final int  hjdialog_btn_textsize =  R.dimen.hjdialog_btn_textsize;
    public static final int  hjdialog_btn_paddingLR =  R.dimen.hjdialog_btn_paddingLR;
    public static final int  hjdialog_btn_paddingTB =  R.dimen.hjdialog_btn_paddingTB;
    
    
    public static final int line_height = R.dimen.line_height;
    public static final int txt_size_60 = R.dimen.txt_size_60;
    /**
     * Corner radii read with getDimension keep their fractional pixels, which suits float setters
     * such as GradientDrawable.setCornerRadius. getDimensionPixelSize rounds to whole pixels
     * first.
     */
    public static final int btn_bg_corners = R.dimen.btn_bg_corners;
    public static final int f2f_img_leftmargin = R.dimen.f2f_img_leftmargin;
    public static final int f2f_img_rightmargin = R.dimen.f2f_img_rightmargin;
    public static final int f2f_img_listview_item_iv_space = R.dimen.f2f_img_listview_item_iv_space;
    public static final int img_listview_item_iv_space = R.dimen.img_listview_item_iv_space;
    
    public static final int f2f_head_img_width = R.dimen.f2f_head_img_width;
    
    public static final int love_tip = R.dimen.love_tip;
    public static final int love_title_height = R.dimen.love_title_height;
    public static final int love_right_height = R.dimen.love_right_height;
    
    public static final int cx_padding_large = R.dimen.cx_padding_large;
    public static final int cx_padding_small = R.dimen.cx_padding_small;
    public static final int tidy_list_item_tb_space = R.dimen.tidy_list_item_tb_space;
    public static final int tidy_list_item_lr_space = R.dimen.tidy_list_item_lr_space;
    public static final int txt_size_120 = R.dimen.txt_size_120;
    public static final int tidy_main_item_bg_corners = R.dimen.tidy_main_item_bg_corners;
    public static final int txt_size_46 = R.dimen.txt_size_46;
    public static final int img_time_list_item_left_width = R.dimen.img_time_list_item_left_width;
    public static final int txt_size_80 = R.dimen.txt_size_80;
    public static final int  listview_item_divider_margin = R.dimen.listview_item_divider_margin;
    public static final int listview_item_divider_worh = R.dimen.listview_item_divider_worh;
    public static final int  title_height = R.dimen.title_height;
    public static final int  point_top = R.dimen.point_top;
    public static final int   indicator_internal_padding = R.dimen.indicator_internal_padding;
    public static final int   indicator_corner_radius = R.dimen.indicator_corner_radius;
    public static final int   indicator_right_padding = R.dimen.indicator_right_padding;
    
    public static final int   listview_inter_space = R.dimen.listview_inter_space;
    
    public static final int   header_footer_left_right_padding = R.dimen.header_footer_left_right_padding;
    /**
     * Padding setters such as View.setPadding take whole pixels, so these are read with
     * getDimensionPixelSize or getDimensionPixelOffset. The two can differ by one pixel for the
     * same resource, as in the 10.6 px case, where they give 11 and 10.
     */
    public static final int   header_footer_top_bottom_padding = R.dimen.header_footer_top_bottom_padding;
    
}
