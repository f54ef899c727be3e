/*
 * Callback for a request type with either result data or an error code.
 */
package com.cx.module.launcher;

/**
 * 封装数据返回结果
 * */
public interface ResultListener {

    void onResponse(int requestType,Object data);
    void onNetError(int requestType,int error);
}
