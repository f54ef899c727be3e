/*
 * Carries one call log row as CallLogReader reads it: row id, number and date, plus int codes for
 * the operation and the arrangement category, both set to DEFAULT when read.
 */
package com.cx.tools.check.tel.entry;

public class TempCalllog {

    /**
     * Holds an ArrangeOperationType.TYPE code, kept as an int and turned back into a name with
     * TYPE.toString.
     */
    public int operationType;
    public int arrangeType;
    public int id;
    public String number;

    public long date;

    public enum ARRANGETYPE {
        DEFAULT(0), REPEAT(1), SDK(2), C95(3), C100(4), SAVED(5), STRANGER(6), NULL(7), C400(8);

        private int code;

        ARRANGETYPE(int code) {
            this.code = code;
        }

        /**
         * Returns the name for a code; codes equal the declaration positions, so 8 gives "C400",
         * and any unknown code such as 9 gives "DEFAULT".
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
                    type = "C95";
                    break;
                case 4:
                    type = "C100";
                    break;
                case 5:
                    type = "SAVED";
                    break;
                case 6:
                    type = "STRANGER";
                    break;
                case 7:
                    type = "NULL";
                    break;
                case 8:
                    type = "C400";
                    break;

            }
            return type;
        }

        public int toInt() {
            return code;
        }
    }
}
