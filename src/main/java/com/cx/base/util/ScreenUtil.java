/*
 * Static screen helpers: screen width in pixels, dp-to-pixel conversion, navigation-bar detection
 * and a test of whether a touch falls within a view's screen rectangle. getStatusBarHeight always
 * returns 0.
 */
package com.cx.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.cx.base.CXApplication;

import java.lang.reflect.Method;

public class ScreenUtil {
    // 获取屏幕的宽度
    public static int getScreenWidth(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width;
    }

    public static int getStatusBarHeight(Context context) {


        return 0;
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Adds 0.5 before truncating to round to nearest: density 2.75 and 10dp give 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        float px = context.getResources().getDisplayMetrics().density * dp;
        return (int) (px + 0.5f);
    }

    /**
     * Starts from the framework's config_showNavigationBar boolean. The system property
     * qemu.hw.mainkeys, read by reflection, then overrides it: "1" gives false and "0" gives true.
     * Any other value, or a reflection failure, keeps the config result.
     */
    public static boolean hasNavigationBar() {
        boolean hasNavigation = false;
        Resources resources = CXApplication.appContext.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool",
                "android");
        if (id > 0) {
            hasNavigation = resources.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class
                    .forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass,
                    "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigation = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigation = true;
            }
        } catch (Exception e) {
        }
        return hasNavigation;
    }

    /**
     * Compares the event's getX/getY with the view's on-screen rectangle; the bounds are
     * inclusive, so a point exactly at x + width still counts as inside.
     */
    public static boolean isTouchInView(View view, MotionEvent event) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int x = loc[0];
        int y = loc[1];
        if (event.getX() < x || event.getX() > (x + view.getWidth())
                || event.getY() < y || event.getY() > (y + view.getHeight())) {
            return false;
        }
        return true;
    }
}
