/*
 * Carries one SMS row as SmsReader reads it: id, thread id, cleaned address and numeric date, with
 * operation and arrangement codes kept as ints and set to DEFAULT on read.
 */
package com.cx.tools.check.tel.entry;

import java.util.Locale;

public class TempSms {

    public int id;
    public int threadId;
    public String address;
    public long date;
    /**
     * Not filled by SmsReader.readSms, so it stays 0 unless other code sets it.
     */
    public int count;
    public int operationType;
    public int arrangeType;

    @Override
    public String toString() {
        // Formats with the device default locale and shows only thread id, address and count, e.g.
        // {thread_id=3, address=12345, count=0}.
        return String.format(Locale.getDefault(), "{thread_id=%d, address=%s, count=%d}",
                threadId, address, count);
    }

    public enum ARRANGETYPE {
        DEFAULT(0), REPEAT(1), SDK(2), S95(3), S100(4), S400(5), S1069(6), S1065(7),
        S12306(8), SAVED(9), STRANGER(10), NULL(11);
        private int code;

        ARRANGETYPE(int code) {
            this.code = code;
        }

        /**
         * Maps a code to its name; codes follow declaration order, so 8 gives "S12306", and
         * anything outside 0 to 11 gives "DEFAULT".
         */
        public static String toString(int code) {
            String type = "DEFAULT";
            switch (code) {
                case 0:
                    type = "DEFAULT";
                    break;
                case 1:
                    type = "REPEAT";
                    break;
                case 2:
                    type = "SDK";
                    break;
                case 3:
                    type = "S95";
                    break;
                case 4:
                    type = "S100";
                    break;
                case 5:
                    type = "S400";
                    break;
                case 6:
                    type = "S1069";
                    break;
                case 7:
                    type = "S1065";
                    break;
                case 8:
                    type = "S12306";
                    break;
                case 9:
                    type = "SAVED";
                    break;
                case 10:
                    type = "STRANGER";
                    break;
                case 11:
                    type = "NULL";
                    break;
            }
            return type;
        }

        public int toInt() {
            return code;
        }
    }
}
