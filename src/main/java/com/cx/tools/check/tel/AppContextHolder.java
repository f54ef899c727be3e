/*
 * Keeps one process-wide application Context. The first getInstance call stores the context's
 * application context in a static field, and getAppContext returns that field, or null before the
 * first call.
 */
package com.cx.tools.check.tel;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext;
    public static volatile AppContextHolder instance;
    private static Object LOCK;


    static {
        appContext = null;
        instance = null;
        LOCK = new Object();
    }

    private AppContextHolder(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static AppContextHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                // The second check under the lock stops two racing threads from both building an
                // instance, and later calls ignore their context.
                if (instance == null) {
                    instance = new AppContextHolder(context);
                }
            }
        }
        return instance;
    }
}
