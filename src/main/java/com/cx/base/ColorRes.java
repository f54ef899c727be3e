/*
 * Exposes the color resource ids of this package's generated R class as named int constants, so
 * other code can write ColorRes.x in place of R.color.x. Each field copies the R.color entry of
 * the same name when the class is initialized. The class holds no logic or shared state and needs
 * no call order. Callers pass the ids to Android's resource lookups to get actual colors. The
 * class shares its simple name with androidx.annotation.ColorRes, so a file that imports both must
 * qualify one of them.
 */
package com.cx.base;

/**
 * 颜色资源 ID 常量
 */
public final class ColorRes {
    /**
     * R is used here as an unqualified simple name with no import, so it resolves to
     * com.cx.base.R. The value is that package's generated resource id, not an ARGB color, and it
     * has to go through a Resources or Context lookup before anything can be drawn with it.
     */
    public static final int app_color= R.color.app_color;

    public static final int base_black= R.color.base_black;

    public static final int base_dialog_dividerline= R.color.base_dialog_dividerline;

    public static final int base_dialog_menu_btn_bg_on= R.color.base_dialog_menu_btn_bg_on;

    /**
     * An R.color id can name either a single color or a color state list. When the resource is a
     * state list, it has to be read with getColorStateList (or the ContextCompat equivalent) to
     * keep its per-state colors, because getColor returns only one color.
     */
    public static final int base_textcolor_negative_selector= R.color.base_textcolor_negative_selector;

    public static final int base_textcolor_positive_selector= R.color.base_textcolor_positive_selector;

    /**
     * Ids whose names differ only by a suffix, such as this one and the _sel entry below, belong
     * to separate resources with separate ints. Swapping them still compiles, because every field
     * here is a plain int.
     */
    public static final int base_update_cancel= R.color.base_update_cancel;

    public static final int base_update_cancel_sel= R.color.base_update_cancel_sel;

    public static final int base_update_ok= R.color.base_update_ok;

    public static final int base_update_ok_sel= R.color.base_update_ok_sel;

    public static final int black= R.color.black;

    public static final int common_bg_color= R.color.common_bg_color;

    public static final int divider_line= R.color.divider_line;

    public static final int download_bg= R.color.download_bg;

    public static final int download_progress_bg_color= R.color.download_progress_bg_color;

    public static final int download_progress_color= R.color.download_progress_color;

    public static final int gray_bg= R.color.gray_bg;

    public static final int group_item_view_on= R.color.group_item_view_on;

    public static final int icon_download_body= R.color.icon_download_body;

    public static final int icon_download_circle= R.color.icon_download_circle;

    public static final int j_gv_item_on= R.color.j_gv_item_on;

    public static final int jprogres_second_color= R.color.jprogres_second_color;

    public static final int jprogres_second_color_tidy= R.color.jprogres_second_color_tidy;

    public static final int jprogress_color= R.color.jprogress_color;

    public static final int jprogress_color_tidy= R.color.jprogress_color_tidy;

    public static final int light_gray= R.color.light_gray;

    public static final int main_color= R.color.main_color;

    public static final int net_error_btn_normal_color= R.color.net_error_btn_normal_color;

    public static final int net_error_btn_press_color= R.color.net_error_btn_press_color;

    public static final int positivebtn_text_color= R.color.positivebtn_text_color;

    public static final int scroll_item= R.color.scroll_item;

    public static final int title_bg_color= R.color.title_bg_color;

    public static final int translucent_background= R.color.translucent_background;

    public static final int transparent= R.color.transparent;

    public static final int transport_help_press= R.color.transport_help_press;

    /**
     * The umeng_ prefixed entries follow the same pattern as the rest. A field name has to stay
     * identical to its resource name, otherwise R.color has no such member and the initializer
     * stops compiling.
     */
    public static final int umeng_fb_color_btn_normal= R.color.umeng_fb_color_btn_normal;

    public static final int umeng_fb_color_btn_pressed= R.color.umeng_fb_color_btn_pressed;

    public static final int vice_color_bg_gray= R.color.vice_color_bg_gray;

    public static final int vice_color_bg_gray2= R.color.vice_color_bg_gray2;

    public static final int vice_color_blue= R.color.vice_color_blue;

    public static final int vice_color_blue2= R.color.vice_color_blue2;

    public static final int vice_color_blue3= R.color.vice_color_blue3;

    public static final int vice_color_blue4= R.color.vice_color_blue4;

    public static final int vice_color_font= R.color.vice_color_font;

    public static final int vice_color_gray= R.color.vice_color_gray;

    public static final int vice_color_gray1= R.color.vice_color_gray1;

    public static final int vice_color_gray2= R.color.vice_color_gray2;

    public static final int vice_color_gray3= R.color.vice_color_gray3;

    public static final int vice_color_gray4= R.color.vice_color_gray4;

    public static final int vice_color_gray5= R.color.vice_color_gray5;

    public static final int vice_color_gray6= R.color.vice_color_gray6;

    public static final int vice_color_green= R.color.vice_color_green;

    public static final int vice_color_white= R.color.vice_color_white;

    public static final int w_net_error_btn_color_selector= R.color.w_net_error_btn_color_selector;

    /**
     * The field name is taken letter for letter from the resource name. Renaming the resource
     * means renaming both sides of this line, plus every caller of the field.
     */
    public static final int webview_loaing_progress_centercolor= R.color.webview_loaing_progress_centercolor;

    public static final int webview_loaing_progress_endcolor= R.color.webview_loaing_progress_endcolor;

    public static final int webview_loaing_progress_startcolor= R.color.webview_loaing_progress_startcolor;

    public static final int webview_progress_color= R.color.webview_progress_color;

    /**
     * R.color members may not be constant expressions, as is the case for library modules. When
     * they are not, these aliases are not constant expressions either, so they cannot be used as
     * switch case labels. The runtime value is the same either way.
     */
    public static final int white= R.color.white;

    public static final int white_2= R.color.white_2;

}
