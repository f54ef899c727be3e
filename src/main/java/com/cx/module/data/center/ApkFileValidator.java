/*
 * Accepts an ApkModel only when it is non-null, has a non-empty path and package name, and the
 * file at that path still exists.
 */
package com.cx.module.data.center;

import android.text.TextUtils;

import com.cx.module.data.model.ApkModel;

import java.io.File;

final class ApkFileValidator implements Validator<ApkModel> {
    @Override
    public boolean accept(ApkModel model) {
        if (model != null) {
            String path = model.getPath();
            String pkgName = model.getPackageName();
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(pkgName)) {
                File file = new File(path);
                // Existence is checked on disk at call time, so a model that once passed can fail
                // after its file is removed.
                if (file.exists()) {
                    return true;
                }
            }
        }
        return false;
    }
}
