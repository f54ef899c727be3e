package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.view.View;

import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.DataLoader;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.launcher.parse.StorageDirs;
import com.cx.module.photo.R;
import com.cx.module.photo.utils.ShareUtils;
import com.cx.tools.log.LogManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class ShareDownloadClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    ShareDownloadClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        if (activity.currentImage == null) return;

        // Builds the target file from the sanitized, trimmed title plus ".png" in the photos
        // directory. An existing file of the same name is the copy target.
        File saveFile = new File(StorageDirs.getPhotosDir(activity.context).getAbsolutePath() + File.separator
                + activity.sanitizeFileName(activity.currentImage.title.trim()) + ".png");

        // Resolved before the branch: the download copies from it, and share falls back to it
        // while the photos-directory file does not exist yet.
        String cachePath = ImageLoader.getInstance().getDiskCache().get(activity.currentImage.getPath()).getPath();

        if (v.getId() == R.id.opt_share) {
            // Share passes the path of the photos-directory file when it exists, else the cached file.
            ShareUtils.shareImage(activity, "", "", "", saveFile.exists() ? saveFile.getAbsolutePath() : cachePath, 1000);
        } else if (v.getId() == R.id.opt_down) {
            LogManager.logKeyValues("click-event", new String[]{"quest_device_opt", "name"},
                    new String[]{"pic", activity.currentImage.title.trim() + ".png"});
            DataLoader imageDataTask = BusinessCenter.findLoader(activity.context,
                    BusinessCenter.DataArea.INBOX, ImageDataCenter.class);
            // The copy and the loader update run in the background. The toast follows on the UI
            // thread.
            new SaveImageTask(this, cachePath, saveFile, imageDataTask).execute(new Void[0]);
        }
    }
}
