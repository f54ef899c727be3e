/*
 * Callback that delivers two integer values in a single call.
 */
package com.cx.module.hotspot;

public interface IntPairListener {
    void onIntPair(int a, int b);
}
