/*
 * Runs on the manager's thread pool after an image has been scanned and sets the media entry's add
 * time for the scanned path from the timestamp kept in the image's header. An empty timestamp
 * means nothing is done, and any exception is printed and swallowed.
 */
package com.cx.module.photo.safebox;

import com.cx.module.photo.data.group.SecretPhotoManager;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.ImgFileHeader;
import com.cx.tools.utils.PhoneInfoHelper;

class MediaRenameTask implements Runnable {

    final DecryptScanTask owner;

    final ImgFileHeader info;

    final String path;


    MediaRenameTask(DecryptScanTask decryptScanTask, ImgFileHeader cacheHelper, String path) {
        this.owner=decryptScanTask;
        this.info = cacheHelper;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            LogHelper.logInfo(DecryptManager.TAG,"Exec-->" + info.addDateTime);
            if (!PhoneInfoHelper.isEmptyText(info.addDateTime)) {
                SecretPhotoManager.updateMediaAddTime(path, info.addDateTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
