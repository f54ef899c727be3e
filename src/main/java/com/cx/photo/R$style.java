package com.cx.photo;

/**
 * Style resource ids, referred to by name from code and layouts. Each value must match the
 * resource table built with this app, so none can be edited by hand on its own.
 */
public final class R$style {
    /**
     * Constants are listed by name, not by id. For example style_for_cool_loadview holds the
     * lowest id (2131230720) yet sits near the end, and BaseDialog_BottomDialog (…739) comes after
     * BaseDialogBottomAnimation (…741).
     */
    public static final int About_LinearLayout = 2131230722;
    public static final int About_TextView = 2131230723;
    public static final int AppBaseTheme = 2131230721;
    public static final int AppTheme = 2131230724;
    public static final int AppTheme_DialogTransparent = 2131230725;
    public static final int BaiduPhotoStyle = 2131230726;
    public static final int BaiduPhotoStyle_Translucent = 2131230727;
    public static final int BaiduPhotoStyle_Translucent_Dialog = 2131230728;
    public static final int BaseBtn = 2131230729;
    public static final int BaseBtn_NegativeBtn = 2131230730;
    public static final int BaseBtn_NeutralBtn = 2131230731;
    public static final int BaseBtn_PositiveBtn = 2131230732;
    public static final int BaseBtn_PositiveBtn_BdBtn = 2131230733;
    public static final int BaseDataLoadingAnim = 2131230734;
    public static final int BaseDataLoadingAnimIMG = 2131230735;
    public static final int BaseDataLoadingBG = 2131230736;
    public static final int BaseDataLoadingTxt = 2131230737;
    public static final int BaseDialog = 2131230738;
    /**
     * Names sort here with the capital B of "Bottom" before the underscore, so the BaseDialog_
     * children follow it even though their ids are lower.
     */
    public static final int BaseDialogBottomAnimation = 2131230741;
    public static final int BaseDialogBtn = 2131230742;
    public static final int BaseDialogBtn_CancelBtn = 2131230743;
    public static final int BaseDialogBtn_ConfirmBtn = 2131230744;
    public static final int BaseDialogBtn_ConfirmBtn_ConfirmBtnNeutral = 2131230745;
    public static final int BaseDialog_BottomDialog = 2131230739;
    public static final int BaseDialog_LoadingDialog = 2131230740;
    public static final int BaseDividerLine = 2131230746;
    public static final int BaseListView = 2131230747;
    public static final int BaseTextView_ChInfo = 2131230748;
    public static final int BaseTextView_Detail = 2131230749;
    public static final int BaseTextView_MenuItem = 2131230750;
    public static final int BaseTheme = 2131230751;
    public static final int BaseTheme_Main_SplashActivity_Style = 2131230752;
    public static final int BaseTheme_SplashActivity = 2131230753;
    public static final int Base_Btn_Cancel = 2131230754;
    public static final int Base_Btn_Sure = 2131230755;
    public static final int CXCheckBox = 2131230756;
    public static final int CXGridView = 2131230757;
    public static final int CXImageView = 2131230758;
    public static final int CXImageView_Check = 2131230759;
    public static final int CXListItem = 2131230760;
    public static final int CXListView = 2131230761;
    public static final int ConfirmDialog = 2131230762;
    public static final int ConfirmNeutralDialog = 2131230763;
    public static final int Dialog_Tips = 2131230764;
    public static final int Dialog_Tips_center = 2131230765;
    public static final int F2F_dl_CXCheckBox = 2131230766;
    public static final int HJBtn = 2131230767;
    public static final int HJBtn_NegativeBtn = 2131230768;
    public static final int HJBtn_PositiveBtn = 2131230769;
    public static final int HJDialog = 2131230770;
    public static final int HJDialog_LoadingDialog = 2131230771;
    public static final int ImgBottonOptionBar = 2131230772;
    public static final int JPushDialogStyle = 2131230773;
    public static final int NPWidget = 2131230774;
    public static final int NPWidget_Holo_Light_NumberPicker = 2131230775;
    public static final int NPWidget_NumberPicker = 2131230776;
    public static final int OperationRadioBar = 2131230777;
    public static final int OptBar = 2131230778;
    public static final int OptBarText = 2131230779;
    public static final int PhotoStyle = 2131230780;
    public static final int PhotoStyle_MenuItemText = 2131230781;
    public static final int PhotoStyle_MenuItemText_oprate = 2131230782;
    public static final int PhotoStyle_MenuItemText_zntidy = 2131230783;
    public static final int PhotoStyle_OneTitle = 2131230784;
    public static final int PhotoStyle_OneTitle_BaseLine = 2131230785;
    public static final int PhotoStyle_OneTitle_TitleBack = 2131230786;
    public static final int PhotoStyle_OneTitle_TitleMenu = 2131230787;
    public static final int PhotoStyle_OneTitle_TitleOptText = 2131230788;
    public static final int PhotoStyle_OneTitle_TitleText = 2131230789;
    public static final int PhotoStyle_OneTitle_ptpreTitle = 2131230790;
    /**
     * PhotoStyle_PositiveBtn (…793) has a higher id than the two PhotoStyle_menu_ entries listed
     * after it, because the list is ordered by name.
     */
    public static final int PhotoStyle_PositiveBtn = 2131230793;
    public static final int PhotoStyle_menu_bg = 2131230791;
    public static final int PhotoStyle_menu_item_line = 2131230792;
    public static final int ProgressBar_Download_App = 2131230794;
    public static final int TidyCheckBox = 2131230795;
    public static final int TidyGridView = 2131230796;
    public static final int TidyImageView = 2131230797;
    public static final int TidyListView = 2131230798;
    public static final int TidyOptButCancel = 2131230799;
    public static final int TidyOptButConfirm = 2131230800;
    public static final int TidyTextViewDelete = 2131230801;
    public static final int baidu_check_box = 2131230802;
    public static final int breathView_style = 2131230803;
    public static final int cloud_breathView_style = 2131230804;
    public static final int cloud_setting_image_style = 2131230805;
    public static final int cloud_setting_item_style = 2131230806;
    public static final int cloud_tab_style = 2131230807;
    public static final int dialog_animation_pw = 2131230808;
    public static final int dlg_common = 2131230809;
    public static final int img_bottom_opt = 2131230810;
    public static final int love_sys = 2131230811;
    public static final int main_pop_ll = 2131230812;
    public static final int main_pop_text = 2131230813;
    public static final int myStyle = 2131230814;
    public static final int my_fragment_click_item = 2131230815;
    public static final int my_love_edit = 2131230816;
    public static final int my_love_tip = 2131230817;
    public static final int shareDialogTheme = 2131230818;
    /**
     * Lowest id of the whole set; placement in the list says nothing about id order.
     */
    public static final int style_for_cool_loadview = 2131230720;
    public static final int tab_top_change = 2131230819;
    public static final int text_bottom_opt = 2131230820;
    public static final int tidy_left_icon = 2131230821;
}
