/*
 * Declares one no-argument notification that some work has finished.
 */
package com.cx.module.photo.ui;

public interface DoneCallback {
    void onDone();
}
