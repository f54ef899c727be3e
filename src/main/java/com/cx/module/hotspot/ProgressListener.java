/*
 * Callback that reports an integer progress value and a final completion.
 */
package com.cx.module.hotspot;

public interface ProgressListener {
    void onProgress(int num);
    void onFinish();
}
