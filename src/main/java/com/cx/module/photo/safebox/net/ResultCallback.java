/*
 * Receives one request's outcome. The constructor stores its subclass's type argument, so new
 * ResultCallback<String>(){...} sets resultType to String, which is used to parse the reply.
 */
package com.cx.module.photo.safebox.net;

import com.cx.module.photo.safebox.bean.Result;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResultCallback<T> {
    public Type resultType;
    public abstract void onSuccess(Result<T> result);
    public abstract void onFailure(int errcode, String errMsg);

    public ResultCallback() {
        resultType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
