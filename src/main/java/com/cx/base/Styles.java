/*
 * Holds int constants for common widget styles, each a compile-time literal, so callers get the
 * values inlined at compile time and every user must be recompiled after a change. Every value
 * here is distinct.
 */
package com.cx.base;

/**
 * 常用控件样式
 *
 */
public final class Styles {
	
	public static final int AppBaseTheme = 2131230721;
	public static final int AppTheme = 2131230724;
	public static final int BaseBtn = 2131230729;
	public static final int BaseBtn_NegativeBtn = 2131230730;
	public static final int BaseBtn_NeutralBtn = 2131230731;
	public static final int BaseBtn_PositiveBtn = 2131230732;
	public static final int BaseDataLoadingAnim = 2131230734;
	public static final int BaseDataLoadingAnimIMG = 2131230735;
	public static final int BaseDataLoadingBG = 2131230736;
	public static final int BaseDataLoadingTxt = 2131230737;
	public static final int BaseDialog = 2131230738;
	public static final int BaseDialogBottomAnimation = 2131230741;
	public static final int BaseDialogBtn = 2131230742;
	public static final int BaseDialogBtn_CancelBtn = 2131230743;
	public static final int BaseDialogBtn_ConfirmBtn = 2131230744;
	public static final int BaseDialogBtn_ConfirmBtn_ConfirmBtnNeutral = 2131230745;
	/**
	 * Entries are grouped by name, not by value: BaseDialog_BottomDialog (2131230739) sits after
	 * BaseDialogBtn_ConfirmBtn_ConfirmBtnNeutral (2131230745), and style_for_cool_loadview at the
	 * end has the smallest value. Code must not assume the constants ascend in declaration order.
	 */
	public static final int BaseDialog_BottomDialog = 2131230739;
	public static final int BaseDialog_LoadingDialog = 2131230740;
	public static final int BaseDividerLine = 2131230746;
	public static final int BaseListView = 2131230747;

	public static final int BaseTextView_ChInfo = 2131230748;
	public static final int BaseTextView_Detail = 2131230749;
	public static final int BaseTextView_MenuItem = 2131230750;
	
	public static final int BaseTheme = 2131230751;
	public static final int BaseTheme_SplashActivity = 2131230753;
	public static final int Base_Btn_Cancel = 2131230754;
	public static final int Base_Btn_Sure = 2131230755;
	
	public static final int CXCheckBox = 2131230756;
	
	public static final int Dialog_Tips = 2131230764;
	public static final int Dialog_Tips_center = 2131230765;
	
	public static final int F2F_dl_CXCheckBox = 2131230766;
	public static final int HJBtn = 2131230767;
	public static final int HJBtn_PositiveBtn = 2131230769;
	public static final int HJDialog = 2131230770;
	public static final int HJDialog_LoadingDialog = 2131230771;
	
	public static final int dlg_common = 2131230809;
	public static final int style_for_cool_loadview = 2131230720;

}
