/*
 * Callback that reports a byte count together with an integer percentage.
 */
package com.cx.module.hotspot;

public interface ByteProgressListener {
    void onBytesProgress(long bytes, int percent);
}
