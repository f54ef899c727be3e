/*
 * Background step of sharing. Each model whose file exists and ends in .hz is decrypted with the
 * private album key, and DecryptFileCallback collects the bitmaps. The task then posts
 * ShareResultRunnable to the fragment handler, which passes the bitmaps on to be shared.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.utils.AesFileCipher;
import com.cx.base.util.PrivateAlbumKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class SharePhotosTask implements Runnable {
    final PhotoSecretAssistantFragment fragment;
    final List models;
    final ArrayList shareBitmaps;
    final ArrayList sharedModels;

    SharePhotosTask(PhotoSecretAssistantFragment fragment, List models, ArrayList shareBitmaps, ArrayList sharedModels) {
        this.fragment = fragment;
        this.models = models;
        this.shareBitmaps = shareBitmaps;
        this.sharedModels = sharedModels;
    }

    @Override
    public void run() {
        for (ImagesModel model : (List<ImagesModel>) this.models) {
            File decryptFile = new File(model.getPath());
            // Missing or non-.hz files give no bitmap; ShareResultRunnable catches this by
            // comparing counts.
            if (decryptFile.exists() && decryptFile.getName().endsWith(".hz")) {
                AesFileCipher.decryptFileWithHeader(decryptFile, PrivateAlbumKeys.getPrivateKey(), false, new DecryptFileCallback(this));
            }
        }
        this.fragment.handler.post(new ShareResultRunnable(this));
    }
}
