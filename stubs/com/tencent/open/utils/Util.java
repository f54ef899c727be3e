package com.tencent.open.utils;

/**
 * Stand-in for QQ Connect's Util (not served): the one helper the app calls.
 */
public class Util {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
