/*
 * Single callback signalling that the APK in question is already installed.
 */
package com.cx.tidy.photo;

public interface TidyProgressListener {
    void onApkExist();
}
