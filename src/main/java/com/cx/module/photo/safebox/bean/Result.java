/*
 * Generic response envelope with a code, a result number, a message and a typed data payload;
 * toString prints all four.
 */
package com.cx.module.photo.safebox.bean;

import java.io.Serializable;

public class Result<T> implements Serializable {
    /**
     * Two named code values, -1 and 505; code and result are plain ints, so any other value is
     * stored as well.
     */
    public static final int ERROR_UNKNOW = -1;
    public static final int ILLEGAL_LOGGING = 505;
    public int code;
    public int result;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
