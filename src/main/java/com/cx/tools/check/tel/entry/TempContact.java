/*
 * Carries one contact built by ContactReader: its contact id, display name and numbers, with
 * operation and arrangement codes stored as ints and set to DEFAULT when built.
 */
package com.cx.tools.check.tel.entry;

public class TempContact {

    public int operationType;
    public int arrangeType;
    public int id;
    public String name;
    /**
     * All phone numbers of the contact joined with ";", or null when it has none.
     */
    public String numbers;

    public enum ARRANGETYPE {
        DEFAULT(0), NULL(1), REPEAT(2), MANUAL(3), SDK(4), SAMENAME(5), SAMENUMBER(6);
        private int code;

        ARRANGETYPE(int code) {
            this.code = code;
        }

        /**
         * Maps a code to its name, e.g. 5 gives "SAMENAME"; unknown codes give "DEFAULT".
         */
        public static String toString(int code) {
            String type = "DEFAULT";
            switch (code) {
                case 0:
                    type = "DEFAULT";
                    break;
                case 1:
                    type = "NULL";
                    break;
                case 2:
                    type = "REPEAT";
                    break;
                case 3:
                    type = "MANUAL";
                    break;
                case 4:
                    type = "SDK";
                    break;
                case 5:
                    type = "SAMENAME";
                    break;
                case 6:
                    type = "SAMENUMBER";
                    break;
            }
            return type;
        }

        public int toInt() {
            return code;
        }
    }

}
