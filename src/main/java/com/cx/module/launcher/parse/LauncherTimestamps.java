/*
 * Records and reads when each launcher data type was last saved, as whole seconds stored in long
 * preferences through PhoneInfoHelper. saveUpdateTime and getUpdateTime use the same type-to-key
 * table, so the two must be changed together or reads will miss writes. Both lock the class
 * object, so a read never interleaves with a write. Types without a key, such as 4, 27, 135, 136
 * and 142, are never stored and always read as 0.
 */
package com.cx.module.launcher.parse;

import android.content.Context;

import com.cx.tools.utils.PhoneInfoHelper;

/**
 * 存取数据修改时间戳
 * 
 */
public class LauncherTimestamps {
    /**
     * 存取数据修改时间戳（秒数）
     * 
     * @param context
     * @param type 数据类型
     */
    public static void saveUpdateTime(Context context, int type) {
        // The class-level lock makes each lookup and write one step with respect to getUpdateTime
        // and other saves.
        synchronized (LauncherTimestamps.class) {
            // Wall-clock milliseconds divided by 1000 and truncated, so 12,345,678 ms is stored as
            // 12,345.
            long bootedtime = System.currentTimeMillis()/1000;
            // Each case writes under its own key; an unknown type falls to default, and the call
            // stores nothing.
            switch (type) {
                case 2:
                    // getUpdateTime reads this same literal key, so renaming it here alone would
                    // make type 2 read back as 0.
                    PhoneInfoHelper.putLongPref(context, "desktop_json", bootedtime);
                    break;
                case 1:
                    PhoneInfoHelper.putLongPref(context, "devices_json_time", bootedtime);
                    break;
                case 5:
                    PhoneInfoHelper.putLongPref(context, "save_game_nearby_time", bootedtime);
                    break;
                case 6:
                    PhoneInfoHelper.putLongPref(context, "save_game_more_time", bootedtime);
                    break;
                case 8:
                    PhoneInfoHelper.putLongPref(context, "save_game_export_time", bootedtime);
                    break;
                case 24:
                    PhoneInfoHelper.putLongPref(context, "save_game_import_time", bootedtime);
                    break;
                case 20:
                    PhoneInfoHelper.putLongPref(context, "save_game_optimal_time", bootedtime);
                    break;
                case 21:
                    PhoneInfoHelper.putLongPref(context, "bbs_info_json_time", bootedtime);
                    break;
                case 25:
                    PhoneInfoHelper.putLongPref(context, "nearbyhot_json_time", bootedtime);
                    break;
                case 31:
                    PhoneInfoHelper.putLongPref(context, "tidymaster_json_time", bootedtime);
                    break;
                case 32:
                    PhoneInfoHelper.putLongPref(context, "predltidy_json_time", bootedtime);
                    break;
                case 33:
                    PhoneInfoHelper.putLongPref(context, "game_push_recommend_json_time", bootedtime);
                    break;
                case 140:
                    PhoneInfoHelper.putLongPref(context, "main_icon_json_time", bootedtime);
                    break;
                case 139:
                    PhoneInfoHelper.putLongPref(context, "afunction_recommend_json_time", bootedtime);
                    break;
                case 138:
                    PhoneInfoHelper.putLongPref(context, "buy_descount_json_time", bootedtime);
                    break;
                case 141:
                    PhoneInfoHelper.putLongPref(context, "afunction_recommendAPP_json_time", bootedtime);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取数据修改时间戳（秒数）
     *
     * @param context
     * @param type 数据类型
     * @return 时间戳
     */
    public static long getUpdateTime(Context context, int type) {
        synchronized (LauncherTimestamps.class) {
            // 0 is the result both for a type with no key and for a key never written, so callers
            // cannot tell those cases apart from the value.
            long updatedTime = 0;
            // Must list the same type-to-key pairs as saveUpdateTime; a case added only there is
            // saved but always read back as 0.
            switch (type) {
                case 2:
                    // The default 0L is returned when nothing is stored yet, for example before
                    // desktop data has first been saved.
                    updatedTime = PhoneInfoHelper.getLongPref(context, "desktop_json", 0L);
                    break;
                case 1:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "devices_json_time", 0L);
                    break;
                case 5:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "save_game_nearby_time", 0L);
                    break;
                case 6:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "save_game_more_time", 0L);
                    break;
                case 8:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "save_game_export_time", 0L);
                    break;
                case 24:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "save_game_import_time", 0L);
                    break;
                case 20:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "save_game_optimal_time", 0L);
                    break;
                case 21:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "bbs_info_json_time", 0L);
                    break;
                case 25:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "nearbyhot_json_time", 0L);
                    break;
                case 31:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "tidymaster_json_time", 0L);
                    break;
                case 32:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "predltidy_json_time", 0L);

                    break;
                case 33:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "game_push_recommend_json_time", 0L);
                    break;
                case 140:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "main_icon_json_time", 0L);
                    break;
                case 139:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "afunction_recommend_json_time", 0L);
                    break;
                case 138:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "buy_descount_json_time", 0L);
                    break;
                case 141:
                    updatedTime = PhoneInfoHelper.getLongPref(context, "afunction_recommendAPP_json_time", 0L);
                    break;
                default:
                    break;
            }
            // The value is in seconds, so compare it with System.currentTimeMillis()/1000, not
            // with raw milliseconds.
            return updatedTime;
        }
    }
}
