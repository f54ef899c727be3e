package com.cx.photo;

/**
 * Index constants here are positions into the int[] attribute arrays at the bottom of this class.
 * Each Xxx_yyy value picks one entry of array Xxx in a TypedArray read from that array.
 */
public final class R$styleable {
    /**
     * Example: BreathView_startColor = 0 selects BreathView[0] (2130772004), and
     * BreathView_endColor = 1 selects BreathView[1]. Every index must stay below its array's
     * length.
     */
    public static final int BreathView_endColor = 1;
    public static final int BreathView_startColor = 0;
    public static final int CircleProgressBar_circleBarColor = 2;
    public static final int CircleProgressBar_circleBarWidth = 1;
    public static final int CircleProgressBar_progressWidth = 0;
    public static final int CoverImageView_coverColor = 1;
    public static final int CoverImageView_coverShow = 0;
    public static final int CoverImageView_frameColor = 3;
    public static final int CoverImageView_frameSize = 2;
    public static final int GestureLockViewGroup_checked_match_color = 4;
    public static final int GestureLockViewGroup_checked_mismatch_color = 5;
    public static final int GestureLockViewGroup_checking_color = 3;
    public static final int GestureLockViewGroup_inner_circle_color = 0;
    public static final int GestureLockViewGroup_outer_circle_color = 1;
    public static final int GestureLockViewGroup_outer_circle_disabled_color = 2;
    public static final int GestureLockViewGroup_point_recheckable = 7;
    public static final int GestureLockViewGroup_row_points = 6;
    public static final int IndicatorProgressBar_offset = 5;
    public static final int IndicatorProgressBar_progressIndicator = 0;
    public static final int IndicatorProgressBar_textAlign = 4;
    public static final int IndicatorProgressBar_textColor = 2;
    public static final int IndicatorProgressBar_textSize = 1;
    public static final int IndicatorProgressBar_textStyle = 3;
    public static final int IndicatorView_default_drawable = 1;
    public static final int IndicatorView_drawable_margin = 2;
    public static final int IndicatorView_drawable_size = 3;
    public static final int IndicatorView_focus_drawable = 0;
    /**
     * JProgressBar indices run 0 to 12, which matches the 13 entries in the JProgressBar array. A
     * new attribute needs both a new entry and a new index.
     */
    public static final int JProgressBar_finish_drawable = 12;
    public static final int JProgressBar_finish_text = 6;
    public static final int JProgressBar_icon_drawable_resid = 8;
    public static final int JProgressBar_init_drawable = 9;
    public static final int JProgressBar_init_text = 4;
    public static final int JProgressBar_is_drawtxt = 3;
    public static final int JProgressBar_jprogress = 2;
    public static final int JProgressBar_pause_drawable = 11;
    public static final int JProgressBar_pause_text = 5;
    public static final int JProgressBar_progress_color = 0;
    public static final int JProgressBar_progress_second_color = 1;
    public static final int JProgressBar_running_drawable = 10;
    public static final int JProgressBar_text = 7;
    public static final int NumberPicker_internalLayout = 8;
    public static final int NumberPicker_internalMaxHeight = 5;
    public static final int NumberPicker_internalMaxWidth = 7;
    public static final int NumberPicker_internalMinHeight = 4;
    public static final int NumberPicker_internalMinWidth = 6;
    public static final int NumberPicker_selectionDivider = 1;
    public static final int NumberPicker_selectionDividerHeight = 2;
    public static final int NumberPicker_selectionDividersDistance = 3;
    public static final int NumberPicker_solidColor = 0;
    public static final int NumberPicker_virtualButtonPressedDrawable = 9;
    public static final int PhotoAttributeAdapter_max_visible = 3;
    public static final int PhotoAttributeAdapter_min_adapter_stack = 2;
    public static final int PhotoAttributeAdapter_rotation_degrees = 1;
    public static final int PhotoAttributeAdapter_y_offset_step = 0;
    /**
     * PullToRefresh indices run 0 to 18 over a 19-entry array. Index order follows the array, not
     * the attribute names.
     */
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    public static final int RattanView_aboveShow = 2;
    public static final int RattanView_belowShow = 3;
    public static final int RattanView_rattanColor = 1;
    public static final int RattanView_rattanOrientation = 0;
    /**
     * Index 0 is the platform android:scaleType attribute, the only entry here with an id outside
     * the block the other attributes use.
     */
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_mutate_background = 4;
    public static final int RoundedImageView_oval = 5;
    public static final int ScrollerNumberPicker_isEnable = 9;
    public static final int ScrollerNumberPicker_itemNumber = 5;
    public static final int ScrollerNumberPicker_lineColor = 6;
    public static final int ScrollerNumberPicker_maskHight = 7;
    public static final int ScrollerNumberPicker_noEmpty = 8;
    public static final int ScrollerNumberPicker_normalTextColor = 0;
    public static final int ScrollerNumberPicker_normalTextSize = 1;
    public static final int ScrollerNumberPicker_selecredTextColor = 2;
    public static final int ScrollerNumberPicker_selecredTextSize = 3;
    public static final int ScrollerNumberPicker_unitHight = 4;
    /**
     * Each array lists its attribute ids in ascending order, which the styled-attribute lookup
     * requires. Its length fixes the valid index range for the matching constants above.
     */
    public static final int[] BreathView = {2130772004, 2130772005};
    public static final int[] CircleProgressBar = {2130772006, 2130772007, 2130772008};
    public static final int[] CoverImageView = {2130772009, 2130772010, 2130772011, 2130772012};
    public static final int[] GestureLockViewGroup = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975};
    public static final int[] IndicatorProgressBar = {2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018};
    public static final int[] IndicatorView = {2130772019, 2130772020, 2130772021, 2130772022};
    public static final int[] JProgressBar = {2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035};
    public static final int[] NumberPicker = {2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045};
    public static final int[] PhotoAttributeAdapter = {2130771976, 2130771977, 2130771978, 2130771979};
    public static final int[] PullToRefresh = {2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064};
    public static final int[] RattanView = {2130772065, 2130772066, 2130772067, 2130772068};
    /**
     * 16843037 comes first because it is the smallest id, so RoundedImageView_android_scaleType is
     * 0.
     */
    public static final int[] RoundedImageView = {16843037, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073};
    public static final int[] ScrollerNumberPicker = {2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083};
}
