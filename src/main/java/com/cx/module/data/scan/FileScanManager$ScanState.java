package com.cx.module.data.scan;

/**
 * Task lifecycle: INIT at construction, SCANNING once started, FINISH after the wait runnable.
 */
public enum FileScanManager$ScanState {
    INIT,
    SCANNING,
    FINISH
}
