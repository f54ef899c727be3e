/*
 * Accepts an ImagesModel whose path is non-empty and whose file exists with a non-zero length,
 * unless the path contains either of two fixed excluded relative paths.
 */
package com.cx.module.data.center;

import android.text.TextUtils;

import com.cx.module.data.model.ImagesModel;

import java.io.File;

public class ImageValidator implements Validator<ImagesModel>{

    @Override
    public boolean accept(ImagesModel model) {
        if (model != null) {
            String path = model.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && file.length() != 0
                        && !path.contains("huanji/huanji.png") && !path.contains("huanji/code2.png")) {
                    return true;
                }
            }
        }
        return false;
    }
}
