package com.cx.photo;

/**
 * Attribute ids use type byte 0x01, with entries up to 0x73. Id order is neither alphabetical nor
 * declaration order. For example, border_width is 0x66 and border_color is 0x67. Never compute one
 * attribute id from another by adding an offset.
 */
public final class R$attr {
	public static final int aboveShow=0x7f010063;
	public static final int belowShow=0x7f010064;
	public static final int border_color=0x7f010067;
	public static final int border_width=0x7f010066;
	public static final int checked_match_color=0x7f010004;
	public static final int checked_mismatch_color=0x7f010005;
	public static final int checking_color=0x7f010003;
	public static final int circleBarColor=0x7f010028;
	public static final int circleBarWidth=0x7f010027;
	public static final int corner_radius=0x7f010065;//圆角
	public static final int coverColor=0x7f01002a;
	public static final int coverShow=0x7f010029;
	public static final int data_loading_anim_type=0x7f01000c;//加载动画
	public static final int default_drawable=0x7f010034;
	public static final int diglog_btn_cancel_bg=0x7f01000d;
	public static final int diglog_btn_cancel_tc=0x7f01000e;
	public static final int diglog_btn_confirm_bg=0x7f01000f;
	public static final int diglog_btn_confirm_bg_neutral=0x7f010010;
	public static final int diglog_btn_confirm_tc=0x7f010011;
	public static final int diglog_title_bg=0x7f010012;
	public static final int diglog_title_tc=0x7f010013;
	public static final int diglog_title_visibility=0x7f010014;//是否需要显示标题true:需要显示/false:不需要显示
	public static final int drawable_margin=0x7f010035;
	public static final int drawable_size=0x7f010036;
	public static final int endColor=0x7f010025;
	public static final int finish_drawable=0x7f010043;
	public static final int finish_text=0x7f01003d;
	public static final int focus_drawable=0x7f010033;
	public static final int frameColor=0x7f01002c;
	public static final int frameSize=0x7f01002b;
	public static final int icon_drawable_resid=0x7f01003f;
	public static final int init_drawable=0x7f010040;
	public static final int init_text=0x7f01003b;
	public static final int inner_circle_color=0x7f010000;
	public static final int internalLayout=0x7f01004c;
	public static final int internalMaxHeight=0x7f010049;
	public static final int internalMaxWidth=0x7f01004b;
	public static final int internalMinHeight=0x7f010048;
	public static final int internalMinWidth=0x7f01004a;
	public static final int isEnable=0x7f010073;
	public static final int is_drawtxt=0x7f01003a;
	public static final int itemNumber=0x7f01006f;
	public static final int lineColor=0x7f010070;
	public static final int maskHight=0x7f010071;
	public static final int max_visible=0x7f01000b;
	public static final int min_adapter_stack=0x7f01000a;
	public static final int mutate_background=0x7f010068;
	public static final int nearby_title_backgroud=0x7f010015;
	public static final int noEmpty=0x7f010072;
	public static final int normalTextColor=0x7f01006a;
	public static final int normalTextSize=0x7f01006b;
	public static final int numberPickerStyle=0x7f010016;
	public static final int offset=0x7f010032;
	public static final int outer_circle_color=0x7f010001;
	public static final int outer_circle_disabled_color=0x7f010002;
	public static final int oval=0x7f010069;
	public static final int pause_drawable=0x7f010042;
	public static final int pause_text=0x7f01003c;
	public static final int photo_bottom_opt_layout=0x7f010017;
	public static final int photo_btn_style=0x7f010018;
	public static final int photo_preview_bottom_opt_layout=0x7f010019;
	public static final int photo_title_textsize=0x7f01001a;
	public static final int point_recheckable=0x7f010007;
	public static final int progressIndicator=0x7f01002d;
	public static final int progressWidth=0x7f010026;
	public static final int progress_color=0x7f010037;
	public static final int progress_second_color=0x7f010038;
	/**
	 * The ptr attributes form one contiguous run, 0x4e through 0x60, grouped together rather than
	 * sorted by name. ptrDrawableTop (0x5f) and ptrDrawableBottom (0x60) sit at its end, apart
	 * from ptrDrawableStart and ptrDrawableEnd.
	 */
	public static final int ptrAdapterViewBackground=0x7f01005e;
	public static final int ptrAnimationStyle=0x7f01005a;
	public static final int ptrDrawable=0x7f010054;
	public static final int ptrDrawableBottom=0x7f010060;
	public static final int ptrDrawableEnd=0x7f010056;
	public static final int ptrDrawableStart=0x7f010055;
	public static final int ptrDrawableTop=0x7f01005f;
	public static final int ptrHeaderBackground=0x7f01004f;
	public static final int ptrHeaderSubTextColor=0x7f010051;
	public static final int ptrHeaderTextAppearance=0x7f010058;
	public static final int ptrHeaderTextColor=0x7f010050;
	public static final int ptrListViewExtrasEnabled=0x7f01005c;
	public static final int ptrMode=0x7f010052;
	public static final int ptrOverScroll=0x7f010057;
	public static final int ptrRefreshableViewBackground=0x7f01004e;
	public static final int ptrRotateDrawableWhilePulling=0x7f01005d;
	public static final int ptrScrollingWhileRefreshingEnabled=0x7f01005b;
	public static final int ptrShowIndicator=0x7f010053;
	public static final int ptrSubHeaderTextAppearance=0x7f010059;
	public static final int quest_back_color=0x7f01001b;
	public static final int quest_share_btn=0x7f01001c;
	public static final int quest_title_color=0x7f01001d;
	public static final int rattanColor=0x7f010062;
	public static final int rattanOrientation=0x7f010061;
	public static final int rotation_degrees=0x7f010009;
	public static final int row_points=0x7f010006;//点的数量
	public static final int running_drawable=0x7f010041;
	public static final int selecredTextColor=0x7f01006c;
	public static final int selecredTextSize=0x7f01006d;
	public static final int selectionDivider=0x7f010045;
	public static final int selectionDividerHeight=0x7f010046;
	public static final int selectionDividersDistance=0x7f010047;
	public static final int solidColor=0x7f010044;//实心颜色
	public static final int startColor=0x7f010024;
	public static final int title_back_background=0x7f01001e;
	public static final int title_back_heigth=0x7f01001f;
	public static final int title_background=0x7f010020;
	public static final int title_color=0x7f010021;
	public static final int title_textsize=0x7f010022;
	public static final int title_txt_color=0x7f010023;
	public static final int unitHight=0x7f01006e;
	public static final int virtualButtonPressedDrawable=0x7f01004d;
	public static final int y_offset_step=0x7f010008;

	/**
	 * text, textColor, textSize and textStyle share their names with platform attributes. These
	 * are the app's own ids under package 0x7f, though, and never equal the platform ids, which
	 * sit outside 0x7f. Lookups must use these constants when reading the app's attributes.
	 */
	public static final int text=0x7f01003e;

	public static final int textAlign=0x7f010031;

	public static final int textColor=0x7f01002f;
	public static final int textSize=0x7f01002e;
	public static final int textStyle=0x7f010030;
	/**
	 * jprogress (0x39) is declared last, but its id falls between progress_second_color (0x38) and
	 * is_drawtxt (0x3a).
	 */
	public static final int jprogress=0x7f010039;
}
