/*
 * One callback that ApkScanTask calls after it refreshes installed and uninstalled APK state.
 */
package com.cx.module.data.center;

public interface DealListener {
    /**
     * 本次处理完成。
     */
    void onDealFinished();
}
