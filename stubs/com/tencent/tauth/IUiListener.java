package com.tencent.tauth;

/**
 * Stand-in for QQ Connect's IUiListener (not served): the answer to a login or user-info call.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
