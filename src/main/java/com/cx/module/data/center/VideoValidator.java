/*
 * Accepts a VideoModel with a non-empty path, an existing file and a non-zero stored size; unlike
 * DocValidator, it does not compare the stored size with the file's current length.
 */
package com.cx.module.data.center;

import android.text.TextUtils;

import com.cx.module.data.model.VideoModel;

import java.io.File;

class VideoValidator implements Validator<VideoModel> {
    final VideoDataLoader parent;

    VideoValidator(VideoDataLoader parent) {
        this.parent = parent;
    }

    @Override
    public boolean accept(VideoModel model) {
        if (model != null) {
            String path = model.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && model.getSize() != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
