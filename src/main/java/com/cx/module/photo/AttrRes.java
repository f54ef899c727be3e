/*
 * Int constants keyed by attribute names, each static final and so a compile-time constant copied
 * by the compiler into every class that reads it; changing a value means rebuilding those classes
 * too. Values follow declaration order in long runs but not throughout, so a new entry has to be
 * checked against every value in the class, not just the last line, since two names sharing one
 * value could not be told apart by code comparing them.
 */
package com.cx.module.photo;

public final class AttrRes {
    /**
     * Listed first, though its value falls between nearby_title_backgroud and
     * photo_bottom_opt_layout.
     */
    public static final int numberPickerStyle = 2130771990;

    /**
     * The three colour fields after it carry lower values; inner_circle_color holds the lowest in
     * the class.
     */
    public static final int checking_color = 2130771971;
    public static final int checked_match_color = 2130771972;
    public static final int checked_mismatch_color = 2130771973;
    public static final int inner_circle_color = 2130771968;
    public static final int outer_circle_color = 2130771969;
    public static final int outer_circle_disabled_color = 2130771970;
    public static final int row_points = 2130771974;
    public static final int point_recheckable = 2130771975;
    public static final int y_offset_step  = 2130771976;
    public static final int rotation_degrees = 2130771977;
    public static final int min_adapter_stack = 2130771978;
    public static final int max_visible = 2130771979;
    public static final int data_loading_anim_type = 2130771980;
    public static final int diglog_btn_cancel_bg = 2130771981;
    public static final int diglog_btn_cancel_tc = 2130771982;
    public static final int diglog_btn_confirm_bg = 2130771983;
    public static final int diglog_btn_confirm_bg_neutral = 2130771984;
    public static final int diglog_btn_confirm_tc = 2130771985;
    public static final int diglog_title_bg = 2130771986;
    public static final int diglog_title_tc = 2130771987;
    public static final int diglog_title_visibility = 2130771988;
    /**
     * Value is one below numberPickerStyle, which is declared far above.
     */
    public static final int nearby_title_backgroud = 2130771989;
    public static final int photo_bottom_opt_layout = 2130771991;
    public static final int photo_btn_style = 2130771992;
    public static final int photo_preview_bottom_opt_layout = 2130771993;
    public static final int photo_title_textsize = 2130771994;
    public static final int quest_back_color = 2130771995;
    public static final int quest_share_btn = 2130771996;
    public static final int quest_title_color = 2130771997;
    public static final int title_back_background = 2130771998;
    public static final int title_back_heigth = 2130771999;
    public static final int title_background = 2130772000;
    public static final int title_color = 2130772001;
    public static final int title_textsize = 2130772002;
    public static final int title_txt_color = 2130772003;
    public static final int startColor = 2130772004;
    public static final int endColor = 2130772005;
    public static final int progressWidth = 2130772006;
    public static final int circleBarWidth = 2130772007;
    public static final int circleBarColor = 2130772008;
    public static final int coverShow = 2130772009;
    public static final int coverColor = 2130772010;
    public static final int frameSize = 2130772011;
    public static final int frameColor = 2130772012;
    public static final int progressIndicator = 2130772013;
    public static final int textSize = 2130772014;
    public static final int textColor = 2130772015;
    public static final int textStyle = 2130772016;
    public static final int textAlign = 2130772017;
    /**
     * progress_color, the next field, is five higher, and no field here holds the four values in
     * between.
     */
    public static final int offset = 2130772018;
    public static final int progress_color = 2130772023;
    public static final int progress_second_color = 2130772024;
    public static final int jprogress = 2130772025;
    public static final int is_drawtxt = 2130772026;
    public static final int init_text = 2130772027;
    public static final int pause_text = 2130772028;
    public static final int finish_text = 2130772029;
    public static final int text = 2130772030;
    public static final int icon_drawable_resid = 2130772031;
    public static final int init_drawable = 2130772032;
    public static final int running_drawable = 2130772033;
    public static final int pause_drawable = 2130772034;
    public static final int finish_drawable = 2130772035;
    public static final int solidColor = 2130772036;
    public static final int selectionDivider = 2130772037;
    public static final int selectionDividerHeight = 2130772038;
    public static final int selectionDividersDistance = 2130772039;
    public static final int internalMinHeight = 2130772040;
    public static final int internalMaxHeight = 2130772041;
    public static final int internalMinWidth = 2130772042;
    public static final int internalMaxWidth = 2130772043;
    public static final int internalLayout = 2130772044;
    public static final int virtualButtonPressedDrawable = 2130772045;
    public static final int ptrRefreshableViewBackground = 2130772046;
    public static final int ptrHeaderBackground = 2130772047;
    public static final int ptrHeaderTextColor = 2130772048;
    public static final int ptrHeaderSubTextColor = 2130772049;
    public static final int ptrMode = 2130772050;
    public static final int ptrShowIndicator = 2130772051;
    public static final int ptrDrawable = 2130772052;
    public static final int ptrDrawableStart = 2130772053;
    public static final int ptrDrawableEnd = 2130772054;
    public static final int ptrOverScroll = 2130772055;
    public static final int ptrHeaderTextAppearance = 2130772056;
    public static final int ptrSubHeaderTextAppearance = 2130772057;
    public static final int ptrAnimationStyle = 2130772058;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772059;
    public static final int ptrListViewExtrasEnabled = 2130772060;
    public static final int ptrRotateDrawableWhilePulling = 2130772061;
    public static final int ptrAdapterViewBackground = 2130772062;
    public static final int ptrDrawableTop = 2130772063;
    public static final int ptrDrawableBottom = 2130772064;
    public static final int rattanOrientation = 2130772065;
    public static final int rattanColor = 2130772066;
    public static final int aboveShow = 2130772067;
    public static final int belowShow = 2130772068;
    /**
     * These three are declared in descending value order: corner_radius lowest, border_color
     * highest.
     */
    public static final int border_color = 2130772071;
    public static final int border_width = 2130772070;
    public static final int corner_radius = 2130772069;
    public static final int mutate_background = 2130772072;
    public static final int oval = 2130772073;
    /**
     * From here to the end, declaration order differs from value order: normalTextColor holds the
     * lowest value of this block and isEnable the highest.
     */
    public static final int itemNumber = 2130772079;
    public static final int lineColor = 2130772080;
    public static final int maskHight = 2130772081;
    public static final int noEmpty = 2130772082;
    public static final int isEnable = 2130772083;
    /**
     * One below itemNumber in value, though declared after isEnable.
     */
    public static final int unitHight = 2130772078;
    public static final int normalTextColor = 2130772074;
    public static final int selecredTextColor = 2130772076;
    public static final int normalTextSize = 2130772075;
    public static final int   selecredTextSize = 2130772077;
    
}
