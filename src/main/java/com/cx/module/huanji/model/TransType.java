/*
 * Two transfer kinds, each mapped to and from an int code: MAIN_TRANS is 0 and GAME_TRANS is 1.
 */
package com.cx.module.huanji.model;

public enum TransType {

    MAIN_TRANS(0),
    GAME_TRANS(1);

    private int nCode;

    TransType(int nCode) {
        this.nCode = nCode;
    }

    /**
     * Any code other than 1 gives MAIN_TRANS; for example, 7 and -1 both give MAIN_TRANS. Decoding
     * therefore never fails and never returns null.
     */
    public static TransType toType(int nType){
        TransType enumType;
        switch (nType) {
            case 0:
                enumType = TransType.MAIN_TRANS;
                break;
            case 1:
                enumType = TransType.GAME_TRANS;
                break;
            default:
                enumType = TransType.MAIN_TRANS;
        }
        return enumType;
    }

    public int toInt(){
        return nCode;
    }
    @Override
    public String toString() {
        return String.valueOf(nCode);
    }
}
