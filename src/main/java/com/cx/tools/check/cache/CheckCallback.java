/*
 * Callback that receives one face-check outcome, its elapsed milliseconds and the matching cache
 * entry.
 */
package com.cx.tools.check.cache;

public interface CheckCallback {
    void onResult(boolean isFace, ImageCheckResult image,long costTime, FaceCacheInfo cacheInfo);
}
