package com.cx.module.huanji.hjclient.net;

/**
 * Holds a piece of response data of type &lt;T&gt; together with a message.
 */
public class ResultHolder<T> {
    public T data;

    /**
     * Starts as an empty string rather than null.
     */
    public String message = "";
    
}
