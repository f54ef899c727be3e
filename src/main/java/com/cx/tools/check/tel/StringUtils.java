/*
 * String helpers that treat null and the literal text "null" as empty; isEmpty also treats
 * whitespace-only toString output as empty.
 */
package com.cx.tools.check.tel;

public class StringUtils {

    public static String nullToEmpty(String string) {
        if (string == null || "null".equals(string)) {
            return "";
        }
        return string;
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null || "".equals(obj) || "null".equals(obj) || "".equals(obj.toString().trim())) {
            return true;
        }
        return false;
    }
}
