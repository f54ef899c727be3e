/*
 * Adapts the image checker's progress callback to TidyListener, reporting each step as an update
 * of the owning task.
 */
package com.cx.tidy.photo;

import com.cx.tools.check.cache.ImageCheckResult;
import com.cx.tools.check.cache.ProgressListener;
import com.cx.tools.log.LogHelper;

class CheckProgressForwarder implements ProgressListener {
    final TidyTask owner;
    final TidyListener listener;

    CheckProgressForwarder(TidyTask owner, TidyListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public <T extends ImageCheckResult> void onProgress(T result, char[] md5, boolean isCacheHit, int size, int position, boolean check) {
        LogHelper.logErrorArgs(TidyPhotoTempManager.TAG, "checkInfoProgress,fromCache=",isCacheHit,",total=",size,",progress=",position);
        if(listener != null){
            listener.onItemUpdated(owner, size, position, check);
        }
    }
}
