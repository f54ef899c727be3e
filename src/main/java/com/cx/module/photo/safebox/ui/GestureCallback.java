/*
 * Callback through which an implementer receives a BaseBankFragment as a result.
 */
package com.cx.module.photo.safebox.ui;

public interface GestureCallback {
    void onResult(BaseBankFragment baseBankFragment);
}
