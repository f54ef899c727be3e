/*
 * Splits the raw result on ";" and keeps the text between "resultStatus={" and the last "}" of the
 * matching part.
 */
package com.cx.module.photo.safebox.bean;

import android.text.TextUtils;

/**
 * Reads resultStatus out of the Alipay result string "resultStatus={..};result={..};memo={..}".
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String prefix = "resultStatus={";
        for (String part : rawResult.split(";")) {
            int end = part.lastIndexOf("}");
            // A part with no closing brace after the prefix is ignored; if several parts match,
            // the last wins, and if none does, resultStatus stays null.
            if (part.startsWith(prefix) && end >= prefix.length()) {
                resultStatus = part.substring(prefix.length(), end);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
