package com.cx.module.photo.ui;

import android.content.Context;
import android.view.View;

/**
 * Builds the title bars over a screen's title view. The style values are 0 (keep the layout's own)
 * until the app sets them.
 */
public class TitleBarFactory {

    public static int titleBackgroundColor;
    public static int backBackgroundRes;
    public static int backIconRes;
    public static int titleTextColor;
    public static int menuBackgroundRes;
    public static int menuIconRes;
    public static int selectTextColor;

    public static MenuTitleBar create(Context context, View titleView) {
        return new MenuTitleBar(titleView);
    }

    public static MenuTitleBar createMenu(Context context, View titleView) {
        return create(context, titleView);
    }

    public static MenuTitleBar createMenuTitleBar(Context context, View titleView) {
        return create(context, titleView);
    }

    public static MenuTitleBar createTitleBar(Context context, View titleView) {
        return create(context, titleView);
    }
}
