/*
 * Integer constants for sizes and spacings, each a static final int literal with no behaviour;
 * javac inlines each into the classes that read it, so an edited value takes effect only where
 * those classes are recompiled.
 */
package com.cx.photo.f2f;

public final class DimenResources {

    /**
     * These four run from 2131165250 to 2131165253, but f2f_img_rightmargin at 2131165253 is
     * declared above f2f_img_listview_item_iv_space at 2131165252, so declaration order is not
     * value order.
     */
    public static final int f2f_head_img_width=2131165250;
    public static final int f2f_img_leftmargin=2131165251;
    public static final int f2f_img_rightmargin=2131165253;
    public static final int f2f_img_listview_item_iv_space=2131165252;

    public static final int launcher_item = 2131165198;
    public static final int launcher_item_margion_size=2131165199;
    public static final int launcher_item_margion_top=2131165200;
    public static final int launcher_device_huanji_date_txt_size=2131165197;

    public static final int launcher_gvitem_textmargintop=2131165214;
    public static final int launcher_phone_pro_radius=2131165215;
    public static final int launcher_PagePointView_maringbuttonop=2131165213;
    public static final int launcher_PagePointView_maringTop=2131165212;
    public static final int launcher_pro_radius=2131165216;

    /**
     * The number in each txt_size name does not follow its value: txt_size_120 is 2131165281 while
     * txt_size_100 is 2131165224, and txt_size_46 at 2131165282 is higher than txt_size_48 at
     * 2131165229.
     */
    public static final int txt_size_120=2131165281;
    public static final int txt_size_100=2131165224;
    public static final int txt_size_28=2131165225;
    public static final int txt_size_30=2131165226;
    public static final int txt_size_36=2131165227;
    public static final int txt_size_40=2131165228;
    public static final int txt_size_48=2131165229;

    public static final int txt_size_46=2131165282;
    public static final int txt_size_60=2131165283;
    public static final int txt_size_80=2131165284;

    public static final int line_height=2131165269;

    public static final int hjbtn_textsize=2131165259;
    public static final int hjbtn_paddingTB=2131165258;
    public static final int hjbtn_paddingLR=2131165257;
    public static final int hjbtn_margin=2131165256;
    public static final int hjdialog_btn_textsize=2131165263;
    public static final int hjdialog_btn_paddingTB=2131165262;
    public static final int hjdialog_btn_paddingLR=2131165261;
    public static final int hjdialog_btn_margin=2131165260;

    public static final int indicator_internal_padding=2131165267;
    public static final int indicator_right_padding=2131165268;

    public static final int indicator_corner_radius=2131165266;

    /**
     * The cxbtn group covers every value from 2131165237 to 2131165243, one per field, though the
     * fields are not declared in value order.
     */
    public static final int cxbtn_textsize=2131165243;
    public static final int cxbtn_marginTop=2131165240;
    public static final int cxbtn_marginLR=2131165239;
    public static final int cxbtn_marginBottom=2131165238;
    public static final int cxbtn_paddingTB=2131165242;
    public static final int cxbtn_paddingLR=2131165241;
    public static final int cxbtn_margin=2131165237;
    public static final int cx_padding_small=2131165236;
    public static final int cx_padding_large=2131165235;
    public static final int btn_bg_corners=2131165234;
    public static final int cxdialog_btn_textsize=2131165247;
    public static final int cxdialog_btn_paddingTB=2131165246;

    public static final int dialog_top_distance=2131165249;
    public static final int dialog_lf_distance=2131165248;

    public static final int header_footer_top_bottom_padding=2131165255;
    public static final int header_footer_left_right_padding=2131165254;

    public static final int circle_loadview_width_height=2131165211;
    /**
     * Declared last, these two hold 2131165245 and 2131165244, the values between cxbtn_textsize
     * (2131165243) and cxdialog_btn_paddingTB (2131165246).
     */
    public static final int cxdialog_btn_paddingLR=2131165245;
    public static final int cxdialog_btn_margin=2131165244;
}
