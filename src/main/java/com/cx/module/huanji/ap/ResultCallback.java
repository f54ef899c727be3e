package com.cx.module.huanji.ap;

/**
 * operation call back interface
 */

public interface ResultCallback {

  /**
   * result may be null; ScanResultTask passes null.
   */
  void onResult(Object result);

  void onComplete();
}
