package com.cx.tools.check.cache;

import android.content.Context;

import com.faceplusplus.api.FaceDetecter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sorts images into those with and without a face. A result cached in FaceCache for the same file
 * length and modification time is used as it is; any other image is checked by the face engine
 * and its result cached.
 */
public class FaceDetector {
    /** Face engine: findFaces(Bitmap) gives non-null when it finds a face. */
    final FaceDetecter engine;
    private final Context context;
    private volatile boolean stopped;

    public FaceDetector(Context context) {
        this.context = context;
        this.engine = new FaceDetecter();
    }

    /**
     * Runs on the caller's thread and reports every image to the callback, in list order.
     */
    public void start(List<? extends ImageCheckResult> images, final ImageCheckCallback callback) {
        stopped = false;
        final FaceCache cache = FaceCache.getInstance(context);
        final List<? extends ImageCheckResult> list = new ArrayList<ImageCheckResult>(images);
        final int total = list.size();
        callback.onDetectCountChanged();
        for (int i = 0; i < total && !stopped; i++) {
            final ImageCheckResult image = list.get(i);
            final int progress = i + 1;
            callback.onDetectItem(image);
            File file = new File(image.getImgPath());
            FaceCacheInfo cached = cache.getByPath(image.getImgPath());
            if (cached != null && cached.fileLength == file.length() && cached.lastModified == file.lastModified()) {
                callback.onDetectProgress(total, progress, cached.isFace, image, 0);
                continue;
            }
            new FaceCheckTask(this, image, context, new CheckCallback() {
                @Override
                public void onResult(boolean isFace, ImageCheckResult result, long costTime, FaceCacheInfo cacheInfo) {
                    FaceCacheInfo info = new FaceCacheInfo(new File(result.getImgPath()), isFace);
                    if (cacheInfo == null || !cache.update(info)) {
                        cache.insert(info);
                    }
                    callback.onDetectProgress(total, progress, isFace, result, costTime);
                }
            }, cached).call();
        }
        callback.onDetectFinish();
    }

    public void stop() {
        stopped = true;
    }
}
