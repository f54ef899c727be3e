/*
 * Copies style resource ids from this package's generated R.style class into same-named public
 * static final int fields, which gives other code a second place to read them. Each value is fixed
 * once, either inlined at compile time when the R.style field is a constant or read from R when
 * StyleIds is first initialized. The order of the fields has no effect on their values.
 */
package com.cx.module.photo;

/**
 * Holds only static fields; the implicit public constructor yields instances with no state, and
 * final stops other classes from extending it.
 */
public final class StyleIds {
    /**
     * AppBaseTheme and style_for_cool_loadview sit ahead of the About_ entries; because field
     * order changes no value, a new entry can go anywhere, as long as its name repeats the R.style
     * name exactly.
     */
    public static final int AppBaseTheme = R.style.AppBaseTheme;
    public static final int style_for_cool_loadview = R.style.style_for_cool_loadview;
    public static final int About_LinearLayout = R.style.About_LinearLayout;
    public static final int About_TextView = R.style.About_TextView;
    public static final int AppTheme = R.style.AppTheme;
    public static final int BaseBtn = R.style.BaseBtn;
    /**
     * Android forms R.style field names by turning each dot in a style's XML name into an
     * underscore, so this field may come from a style written as BaseBtn.NegativeBtn or as
     * BaseBtn_NegativeBtn; in either case the Java name matches the R.style field.
     */
    public static final int BaseBtn_NegativeBtn = R.style.BaseBtn_NegativeBtn;
    public static final int BaseBtn_NeutralBtn = R.style.BaseBtn_NeutralBtn;
    public static final int BaseBtn_PositiveBtn = R.style.BaseBtn_PositiveBtn;
    public static final int BaseDataLoadingAnim = R.style.BaseDataLoadingAnim;
    public static final int BaseDataLoadingAnimIMG = R.style.BaseDataLoadingAnimIMG;
    public static final int BaseDataLoadingBG = R.style.BaseDataLoadingBG;
    public static final int BaseDataLoadingTxt = R.style.BaseDataLoadingTxt;
    /**
     * Style ids are the int that Android's Dialog(Context, int) constructor and
     * ContextThemeWrapper take as a theme; a layout id from LayoutIds would compile there too,
     * since both are int, but it names a resource of the wrong type.
     */
    public static final int BaseDialog = R.style.BaseDialog;
    public static final int BaseDialog_BottomDialog = R.style.BaseDialog_BottomDialog;
    public static final int BaseDialog_LoadingDialog = R.style.BaseDialog_LoadingDialog;
    public static final int BaseDialogBottomAnimation = R.style.BaseDialogBottomAnimation;
    public static final int BaseDialogBtn = R.style.BaseDialogBtn;
    public static final int BaseDialogBtn_CancelBtn = R.style.BaseDialogBtn_CancelBtn;
    public static final int BaseDialogBtn_ConfirmBtn = R.style.BaseDialogBtn_ConfirmBtn;
    public static final int BaseDialogBtn_ConfirmBtn_ConfirmBtnNeutral = R.style.BaseDialogBtn_ConfirmBtn_ConfirmBtnNeutral;
    public static final int BaseDividerLine = R.style.BaseDividerLine;
    public static final int BaseListView = R.style.BaseListView;
    public static final int BaseTextView_ChInfo = R.style.BaseTextView_ChInfo;
    public static final int BaseTextView_Detail = R.style.BaseTextView_Detail;
    public static final int BaseTextView_MenuItem = R.style.BaseTextView_MenuItem;
    /**
     * Theme ids such as BaseTheme are assigned per build and may point to a different style after
     * resources change, so store the field name, not the int, in anything that outlives an update.
     */
    public static final int BaseTheme = R.style.BaseTheme;
    public static final int BaseTheme_SplashActivity = R.style.BaseTheme_SplashActivity;
    public static final int Base_Btn_Cancel = R.style.Base_Btn_Cancel;
    public static final int Base_Btn_Sure = R.style.Base_Btn_Sure;
    public static final int CXCheckBox = R.style.CXCheckBox;
    public static final int CXGridView = R.style.CXGridView;
    public static final int CXImageView = R.style.CXImageView;
    public static final int CXImageView_Check = R.style.CXImageView_Check;
    public static final int CXListItem = R.style.CXListItem;
    public static final int CXListView = R.style.CXListView;
    public static final int ConfirmDialog = R.style.ConfirmDialog;
    public static final int ConfirmNeutralDialog = R.style.ConfirmNeutralDialog;
    public static final int Dialog_Tips = R.style.Dialog_Tips;
    public static final int Dialog_Tips_center = R.style.Dialog_Tips_center;
    public static final int F2F_dl_CXCheckBox = R.style.F2F_dl_CXCheckBox;
    public static final int HJBtn = R.style.HJBtn;
    public static final int HJBtn_NegativeBtn = R.style.HJBtn_NegativeBtn;
    public static final int HJBtn_PositiveBtn = R.style.HJBtn_PositiveBtn;
    public static final int HJDialog = R.style.HJDialog;
    public static final int HJDialog_LoadingDialog = R.style.HJDialog_LoadingDialog;
    public static final int ImgBottonOptionBar = R.style.ImgBottonOptionBar;
    public static final int JPushDialogStyle = R.style.JPushDialogStyle;
    public static final int NPWidget = R.style.NPWidget;
    public static final int NPWidget_Holo_Light_NumberPicker = R.style.NPWidget_Holo_Light_NumberPicker;
    public static final int NPWidget_NumberPicker = R.style.NPWidget_NumberPicker;
    public static final int OperationRadioBar = R.style.OperationRadioBar;
    public static final int OptBar = R.style.OptBar;
    public static final int OptBarText = R.style.OptBarText;
    public static final int PhotoStyle = R.style.PhotoStyle;
    public static final int PhotoStyle_MenuItemText = R.style.PhotoStyle_MenuItemText;
    public static final int PhotoStyle_MenuItemText_oprate = R.style.PhotoStyle_MenuItemText_oprate;
    public static final int PhotoStyle_MenuItemText_zntidy = R.style.PhotoStyle_MenuItemText_zntidy;
    public static final int PhotoStyle_OneTitle = R.style.PhotoStyle_OneTitle;
    public static final int PhotoStyle_OneTitle_BaseLine = R.style.PhotoStyle_OneTitle_BaseLine;
    public static final int PhotoStyle_OneTitle_TitleBack = R.style.PhotoStyle_OneTitle_TitleBack;
    public static final int PhotoStyle_OneTitle_TitleMenu = R.style.PhotoStyle_OneTitle_TitleMenu;
    public static final int PhotoStyle_OneTitle_TitleOptText = R.style.PhotoStyle_OneTitle_TitleOptText;
    public static final int PhotoStyle_OneTitle_TitleText = R.style.PhotoStyle_OneTitle_TitleText;
    public static final int PhotoStyle_OneTitle_ptpreTitle = R.style.PhotoStyle_OneTitle_ptpreTitle;
    public static final int PhotoStyle_menu_bg = R.style.PhotoStyle_menu_bg;
    public static final int PhotoStyle_menu_item_line = R.style.PhotoStyle_menu_item_line;
    public static final int PhotoStyle_PositiveBtn = R.style.PhotoStyle_PositiveBtn;
    public static final int ProgressBar_Download_App = R.style.ProgressBar_Download_App;
    public static final int TidyCheckBox = R.style.TidyCheckBox;
    public static final int TidyGridView = R.style.TidyGridView;
    public static final int TidyImageView = R.style.TidyImageView;
    public static final int TidyListView = R.style.TidyListView;
    public static final int TidyOptButCancel = R.style.TidyOptButCancel;
    public static final int TidyOptButConfirm = R.style.TidyOptButConfirm;
    public static final int TidyTextViewDelete = R.style.TidyTextViewDelete;
    /**
     * From baidu_check_box to the end, every name begins with a lowercase letter; R.style names
     * are case-sensitive, so the capitalised names above are separate resources even when a
     * lowercase one starts with the same letters.
     */
    public static final int baidu_check_box = R.style.baidu_check_box;
    public static final int breathView_style = R.style.breathView_style;
    public static final int cloud_breathView_style = R.style.cloud_breathView_style;
    public static final int cloud_setting_image_style = R.style.cloud_setting_image_style;
    public static final int cloud_setting_item_style = R.style.cloud_setting_item_style;
    public static final int cloud_tab_style = R.style.cloud_tab_style;
    public static final int dialog_animation_pw = R.style.dialog_animation_pw;
    public static final int dlg_common = R.style.dlg_common;
    public static final int img_bottom_opt = R.style.img_bottom_opt;
    public static final int love_sys = R.style.love_sys;
    public static final int main_pop_ll = R.style.main_pop_ll;
    public static final int main_pop_text = R.style.main_pop_text;
    /**
     * Mixed-case names such as myStyle and shareDialogTheme are copied as they are; myStyle and
     * my_love_edit share a start but are unrelated ids.
     */
    public static final int myStyle = R.style.myStyle;
    public static final int my_fragment_click_item = R.style.my_fragment_click_item;
    public static final int my_love_edit = R.style.my_love_edit;
    public static final int my_love_tip = R.style.my_love_tip;
    public static final int shareDialogTheme = R.style.shareDialogTheme;
    public static final int tab_top_change = R.style.tab_top_change;
    public static final int tidy_left_icon = R.style.tidy_left_icon;
    /**
     * The last entry mirrors R.style by exact name like the rest; removing that style from the
     * resources makes this line fail to compile.
     */
    public static final int text_bottom_opt = R.style.text_bottom_opt;
}
