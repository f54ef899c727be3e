/*
 * Callback pair for one HTTP request: the response body on success, or a numeric error code on
 * failure.
 */
package com.cx.module.photo.safebox.login;

public interface WxResponseListener {
    void onResponse(String response);
    void onError(int error);
}
