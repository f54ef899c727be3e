/*
 * No-op FileOperationCallback returned by ModuleManager.getListener when nothing is registered;
 * every callback ignores its arguments, so events are silently dropped instead of causing null
 * dereferences.
 */
package com.cx.base.module.common;

import com.cx.base.callback.FileOperationCallback;
import com.cx.base.model.BaseFileModel;

final class NullCallback implements FileOperationCallback {
    NullCallback() {
    }

    @Override
    public void onFileFinished(BaseFileModel file) {
    }

    @Override
    public void onFileChecked(BaseFileModel file, boolean isSelected) {
    }

    @Override
    public void onPathFileChanged(String path, BaseFileModel model) {
    }

    @Override
    public void onPathChanged(String path) {
    }
}
