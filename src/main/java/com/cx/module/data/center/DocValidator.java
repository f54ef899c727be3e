/*
 * Accepts a DocModel whose path is non-empty, whose file exists and is not empty, and whose
 * current length equals the stored size, so a resized file fails.
 */
package com.cx.module.data.center;

import android.text.TextUtils;

import com.cx.module.data.model.DocModel;

import java.io.File;

class DocValidator implements Validator<DocModel> {
    final DocCenter owner;

    DocValidator(DocCenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(DocModel model) {
        if (model != null) {
            String path = model.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && file.length() == model.getSize() && file.length() != 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
