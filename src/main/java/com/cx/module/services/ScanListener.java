/*
 * Callback that the scan tasks invoke after each scan run, including a failed one.
 */
package com.cx.module.services;

public interface ScanListener {
    /**
     * 不管有没有实际上扫描到照片，均回调此接口
     */
	void onScanFinished();
	
}
