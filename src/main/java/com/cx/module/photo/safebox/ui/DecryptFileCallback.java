/*
 * Receives each image decrypted by SharePhotosTask and adds its bitmap to the task's share list.
 * It then removes the decrypted file's media-database row and deletes the file itself; the bitmap
 * in memory is what gets shared.
 */
package com.cx.module.photo.safebox.ui;

import android.graphics.Bitmap;

import com.cx.module.data.media.ImagesDbDao;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.DecryptCallback;

import java.io.File;

class DecryptFileCallback implements DecryptCallback {
    final SharePhotosTask task;

    DecryptFileCallback(SharePhotosTask task) {
        this.task = task;
    }

    @Override
    public void onBitmapDecrypted(Bitmap decryptFileBitmap, File decryptFile) {
        this.task.shareBitmaps.add(decryptFileBitmap);
        ImagesDbDao.deleteByPath(this.task.fragment.getActivity().getContentResolver(), decryptFile.getAbsolutePath());
        // A failed delete is only logged, not retried.
        boolean isDel = decryptFile.delete();
        LogHelper.logInfo(this.task.fragment.tag, "sharePhotos returnMemoryInfo  shareList.size() =" + this.task.shareBitmaps.size() + " decryptFileBitmap = " + decryptFileBitmap + " isDelete = " + isDel + " decryptFile.getAbsolutePath() = " + decryptFile.getAbsolutePath());
    }
}
