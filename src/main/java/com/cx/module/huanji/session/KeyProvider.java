package com.cx.module.huanji.session;

import com.cx.base.util.SizeFormatter;

import java.util.Locale;

/**
 * Small helpers for the transfer: peer URLs, size and time texts, and the name key of received
 * contact, SMS and call-log files.
 */
public class KeyProvider {
    private static final String KEY = String.valueOf(System.currentTimeMillis());

    public static String buildUrl(String ip, String port, String path) {
        return "http://" + ip + ":" + port + path;
    }

    public static String format(long bytes) {
        return SizeFormatter.formatSize(bytes);
    }

    /** Remaining time in ms as m:ss. */
    public static String format(int ms) {
        int sec = ms / 1000;
        return String.format(Locale.US, "%d:%02d", sec / 60, sec % 60);
    }

    public static String getKey() {
        return KEY;
    }
}
