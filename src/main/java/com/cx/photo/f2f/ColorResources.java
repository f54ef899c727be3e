/*
 * Named int constants, each set from its own literal, with no methods or state; callers read them
 * as static fields such as ColorResources.white. Because every field is static final and set from
 * a literal, javac treats it as a constant variable and copies the value into each class that
 * reads it. A changed value therefore reaches only callers that are recompiled. Reading a field
 * also never initializes this class, and the fields can serve as switch case labels.
 */
package com.cx.photo.f2f;

public final class ColorResources {


    /**
     * Declaration order does not follow value order: white is 2131361990 while transparent, two
     * lines down, is 2131361953, so a value cannot be found by scanning for ascending numbers.
     */
    public static final int white=2131361990;
    public static final int white_2=2131361992;
    public static final int transparent=2131361953;
    public static final int black=2131361817;
    public static final int app_color=2131361794;
    public static final int main_color=2131361898;
    public static final int main_bg=2131361897;
    public static final int main_red=2131361901;
    public static final int main_red_t=2131361902;
    public static final int vice_color_font=2131361972;
    public static final int progress_bg=2131361924;
    public static final int progress_tran=2131361925;
    public static final int divider_line=2131361861;
    public static final int line_gray=2131361894;
    public static final int scroll_item=2131361927;
    public static final int common_bg_color=2131361860;
    public static final int vice_color_gray=2131361973;
    public static final int vice_color_gray1=2131361974;
    public static final int vice_color_gray2=2131361975;
    public static final int vice_color_gray3=2131361976;
    public static final int vice_color_gray4=2131361977;
    public static final int vice_color_gray5=2131361978;
    public static final int vice_color_gray6=2131361979;
    public static final int vice_color_bg_gray=2131361965;
    public static final int vice_color_bg_gray2=2131361966;
    public static final int vice_color_green=2131361980;
    public static final int vice_color_blue=2131361967;
    public static final int vice_color_blue2=2131361968;
    public static final int vice_color_blue3=2131361969;
    public static final int vice_color_blue4=2131361970;
    public static final int vice_color_white=2131361981;
    public static final int title_bg=2131361946;
    public static final int title_bg_color=2131361947;
    public static final int text_gray=2131361934;
    public static final int text_gray2=2131361935;
    public static final int text_blue=2131361932;
    public static final int text_blue_sel=2131361933;
    public static final int download_bg=2131361862;
    public static final int download_progress_bg_color=2131361863;
    public static final int download_progress_color=2131361864;
    public static final int cloud_update_hint_text=2131361852;
    public static final int gray_bg=2131361872;
    public static final int haft_white=2131361878;
    public static final int haft_alph=2131361877;
    public static final int item_line_gray=2131361882;
    /**
     * These three form a run of adjacent values, 2131361857 to 2131361859, with colorAccent the
     * lowest even though it is declared last.
     */
    public static final int colorPrimary=2131361858;

    public static final int colorPrimaryDark=2131361859;

    public static final int colorAccent=2131361857;

    /**
     * At 2131361998, f2f_main_share_color is one of only four values in the class above
     * 2131361992; the other three are the selector fields at 2131361995, 2131361996 and
     * 2131362002.
     */
    public static final int f2f_main_share_color=2131361998;
    public static final int base_yellow=2131361813;

    public static final int translucent_background=2131361952;
    public static final int base_dialog_menu_btn_bg_on=2131361797;
    public static final int base_black=2131361795;

    public static final int light_gray=2131361892;

    public static final int base_dialog_dividerline=2131361796;
    public static final int base_gray=2131361803;
    public static final int positivebtn_text_color=2131361922;
    public static final int base_textcolor_negative_selector =2131361995;
    public static final int base_textcolor_positive_selector =2131361996;
    public static final int base_update_cancel=2131361804;
    public static final int base_update_cancel_sel=2131361805;
    public static final int base_update_ok=2131361809;
    public static final int base_update_ok_sel=2131361810;

    public static final int icon_download_body=2131361879;
    public static final int icon_download_circle=2131361880;
    public static final int jprogress_color=2131361886;
    public static final int transport_help_press=2131361954;
    public static final int jprogres_second_color=2131361884;
    public static final int jprogress_color_tidy=2131361887;
    public static final int jprogres_second_color_tidy=2131361885;
    public static final int keyb_item_bg=2131361888;
    public static final int keyb_item_pressed=2131361889;
    public static final int group_item_view_on=2131361876;
    public static final int j_gv_item_on=2131361883;

    /**
     * This is the highest literal in the class, 2131362002, still below Integer.MAX_VALUE
     * (2147483647), so every value fits an int with no long suffix or cast.
     */
    public static final int w_net_error_btn_color_selector =2131362002;
    public static final int webview_progress_color=2131361989;
    public static final int net_error_btn_press_color=2131361911;
    public static final int net_error_btn_normal_color=2131361910;
    public static final int webview_loaing_progress_endcolor=2131361987;
    public static final int webview_loaing_progress_startcolor=2131361988;
    public static final int webview_loaing_progress_centercolor=2131361986;

    /**
     * These last two values are adjacent, 2131361960 and 2131361961, with the normal one lower
     * although it is declared second.
     */
    public static final int umeng_fb_color_btn_pressed=2131361961;
    public static final int umeng_fb_color_btn_normal=2131361960;
}
