/*
 * Turns byte counts into readable sizes in binary units, and large counts into Chinese
 * ten-thousand and hundred-million units. It also holds a shared date formatter.
 */
package com.cx.base.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class SizeFormatter {
    /**
     * Picks the unit by 1024 thresholds, formats with two decimals and drops a trailing .00: 2048
     * gives 2KB, 1536 gives 1.50KB and 512 gives 512B.
     */
    public static String formatSize(final long sizeByte) {
        String size;
        if (sizeByte == 0) {
            size = "0B";
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            String fileSizeKb;
            if (sizeByte < 1024) {
                fileSizeKb = df.format((double) sizeByte);
                if (fileSizeKb != null && fileSizeKb.endsWith(".00")) {
                    fileSizeKb = fileSizeKb.replace(".00", "");
                }
                size = fileSizeKb + "B";
            } else if (sizeByte < 1024 * 1024) {
                fileSizeKb = df.format((double) sizeByte / 1024);
                if (fileSizeKb != null && fileSizeKb.endsWith(".00")) {
                    fileSizeKb = fileSizeKb.replace(".00", "");
                }
                size = fileSizeKb + "KB";
            } else if (sizeByte < 1024 * 1024 * 1024) {
                fileSizeKb = df.format((double) sizeByte / (1024 * 1024));
                if (fileSizeKb != null && fileSizeKb.endsWith(".00")) {
                    fileSizeKb = fileSizeKb.replace(".00", "");
                }
                size = fileSizeKb + "MB";
            } else {
                fileSizeKb = df.format((double) sizeByte / (1024 * 1024 * 1024));
                if (fileSizeKb != null && fileSizeKb.endsWith(".00")) {
                    fileSizeKb = fileSizeKb.replace(".00", "");
                }
                size = fileSizeKb + "GB";
            }
        }
        return size;
    }

    /**
     * Same thresholds, but it keeps the decimals and stops at MB, so 512 gives 512.00B and 3 GiB
     * gives 3072.00MB.
     */
    public static String formatSizeShort(final long sizeByte) {
        String size;
        if (sizeByte == 0) {
            size = "0B";
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            String fileSizeKb;
            if (sizeByte < 1024) {
                fileSizeKb = df.format((double) sizeByte);
                size = fileSizeKb + "B";
            } else if (sizeByte < 1024 * 1024) {
                fileSizeKb = df.format((double) sizeByte / 1024);
                size = fileSizeKb + "KB";
            } else {
                fileSizeKb = df.format((double) sizeByte / (1024 * 1024));
                size = fileSizeKb + "MB";
            }
        }
        return size;
    }
    /**
     * SimpleDateFormat holds mutable state, so callers on several threads must synchronize around
     * this shared instance.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Integer division truncates: 123456 gives 12万 and 250000000 gives 2亿. Counts of 10000 and
     * below come back as plain digits.
     */
    public static String formatCount(long currSize){
        if(currSize > 10000 && currSize<100000000){
            return currSize/10000 +"万";
        }else if(currSize > 100000000){
            return currSize/100000000 +"亿";
        }else{
            return currSize+"";
        }
    }
}
