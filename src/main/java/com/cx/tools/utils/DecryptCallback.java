/*
 * Receives the bitmap decoded from a just-decrypted file, along with that file.
 */
package com.cx.tools.utils;

import android.graphics.Bitmap;

import java.io.File;

public interface DecryptCallback {
    void onBitmapDecrypted(Bitmap bitmap, File file);
}
