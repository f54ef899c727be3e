/*
 * Holds process-wide settings in static fields. The endpoint strings are not final, so any code
 * can reassign them. Of the four boolean flags, only the scan flag has a setter; nothing here
 * changes the other three.
 */
package com.cx.module.data;

public class DataConfig {


    public static String BASE_URL          = "http://bs.recommend.example";
    public static String EBOOK_RECOM_PATH  = "/app/recomlist/ebook_recoms/";
    public static String DOWNLOAD_RECOM_PATH = "/app/recomlist/download_recoms/";
    public static String MY_APP_MANAGE_PATH  = "querylist/myapp_manage/";
    /**
     * Placeholders are filled by position, so String.format(FULL_VERSION_URL_FORMAT, "a", "b",
     * "c", "d") yields ...?pkg=a&sdk=b&grp=c&fromPkg=d. Format does no URL encoding.
     */
    public static String FULL_VERSION_URL_FORMAT = "http://cnf.recommend.example/dlfullver/?pkg=%1$s&sdk=%2$s&grp=%3$s&fromPkg=%4$s";


    private static boolean scanEnabled   = true;
    private static boolean debugMode     = false;
    private static boolean cacheEnabled = true;
    private static boolean preloadEnabled = true;

    public static void setScanEnabled(boolean enabled){
        scanEnabled = enabled;
    }

    public static boolean isScanEnabled() {
        return scanEnabled;
    }

    public static boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

}
