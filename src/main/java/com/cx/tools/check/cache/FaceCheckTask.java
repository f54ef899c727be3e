/*
 * Runs face detection on one image as a Callable for an executor and reports the outcome only
 * through the callback. detectFace decodes the image, asks the detector's engine for faces, frees
 * the bitmap, then passes the result, the elapsed time and the unchanged cacheInfo to the
 * callback. call() always returns null.
 */
package com.cx.tools.check.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.cx.tools.utils.BitmapUtils;

import java.util.concurrent.Callable;

class FaceCheckTask implements Callable {
    private ImageCheckResult image;
    private CheckCallback callback;
    private FaceCacheInfo cacheInfo;
    final FaceDetector detector;
    FaceCheckTask(FaceDetector detector, ImageCheckResult image,Context context,
                  CheckCallback callback,FaceCacheInfo cacheInfo) {
        this.detector=detector;
        this.image = image;
        this.callback = callback;
        this.cacheInfo = cacheInfo;
    }


    public Boolean detectFace() {
        long start=System.currentTimeMillis();

        boolean isFace = false;
        Bitmap bitmap = BitmapUtils.decodeFileArgb(image.getImgPath(), 600);
        // An image that cannot be decoded is reported as having no face, so a receiver cannot tell
        // it apart from a detection that found nothing.
        if (bitmap == null){
            if (this.callback != null) {
                this.callback.onResult(false, this.image,System.currentTimeMillis()-start, this.cacheInfo);
            }
            return null;
        }
        Object temp=detector.engine.findFaces(bitmap);
        if(temp==null){
            isFace=false;
        }else{
            isFace=true;
        }
        // The bitmap is recycled before the callback runs, so no listener receives it.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (this.callback != null) {
            this.callback.onResult(isFace, this.image, System.currentTimeMillis()-start,this.cacheInfo);
        }
        return null;
    }


    @Override
    public Object call() {
        return detectFace();
    }
}
