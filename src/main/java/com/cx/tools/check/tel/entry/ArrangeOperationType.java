/*
 * Defines the operation codes (DEFAULT 0, DEL 1, UPDATE 2) that the readers store as plain ints in
 * each temp record's operationType.
 */
package com.cx.tools.check.tel.entry;

public class ArrangeOperationType {

    public enum TYPE {
        DEFAULT(0), DEL(1), UPDATE(2);

        private int code;

        TYPE(int code) {
            this.code = code;
        }

        /**
         * Maps a stored code back to its name; any code outside 0 to 2 falls back to "DEFAULT".
         */
        public static String toString(int code) {
            String type = "DEFAULT";
            switch (code) {
                case 0:
                    type = "DEFAULT";
                    break;
                case 1:
                    type = "DEL";
                    break;
                case 2:
                    type = "UPDATE";
                    break;
            }
            return type;
        }

        public int toInt() {
            return code;
        }
    }


}
