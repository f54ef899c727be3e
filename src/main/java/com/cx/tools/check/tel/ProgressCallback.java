/*
 * Receives progress during long work as a step out of a total.
 */
package com.cx.tools.check.tel;

public interface ProgressCallback {

    void onProgress(int step, int total);
}
