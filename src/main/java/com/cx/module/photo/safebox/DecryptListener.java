/*
 * Callback for decryption progress counts, single-file results and completion.
 */
package com.cx.module.photo.safebox;

public interface DecryptListener {
    void onProgress(int count, int total);

    void onFileDecrypted(int result, String file);

    void onFinished();


}
