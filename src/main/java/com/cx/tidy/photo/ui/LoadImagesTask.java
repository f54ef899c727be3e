/*
 * Background step that sorts the static selectedImages list before compression. doInBackground
 * drops entries whose file is gone and checks each image against cached results in resultMap. Face
 * images and skipped images go straight to the compress manager, and the rest are returned.
 * onPostExecute, on the UI thread, adds the returned images to pendingImages and the card adapter,
 * sets completedCount and then calls startCompression.
 */
package com.cx.tidy.photo.ui;

import android.os.AsyncTask;
import android.view.View;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.check.cache.FaceCacheInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class LoadImagesTask extends AsyncTask {
    /**
     * Path-to-FaceCacheInfo map. The entry for each visited path is removed from it, so this task
     * changes the map it is given.
     */
    final Map resultMap;
    final PhotoAttributeActivity activity;

    LoadImagesTask(PhotoAttributeActivity activity, Map resultMap) {
        this.activity = activity;
        this.resultMap = resultMap;
    }

    /**
     * Returns null when selectedImages is null or empty, or when the activity pauses mid-scan, and
     * then nothing reaches the compress manager. totalCount is set before the scan, so it still
     * counts files later removed as missing.
     */
    protected List<ImagesModel> loadImages(Void... params) {
        if(PhotoAttributeActivity.selectedImages != null && !PhotoAttributeActivity.selectedImages.isEmpty()) {
            this.activity.totalCount = PhotoAttributeActivity.selectedImages.size();
            ArrayList unprocessed = new ArrayList();
            ArrayList faceImages = new ArrayList();
            ArrayList skippedImages = new ArrayList();
            Iterator iterator = PhotoAttributeActivity.selectedImages.iterator();

            while(iterator.hasNext()) {
                ImagesModel model = (ImagesModel)iterator.next();
                // Checked per image, so a pause stops the scan at once and images already sorted
                // are dropped.
                if(this.activity.isPaused) {
                    return null;
                }

                String imgPath = model.getImgPath();
                // A missing file is removed through the iterator and the scan goes on with the
                // next image.
                if(imgPath != null && !(new File(imgPath)).exists()) {
                    iterator.remove();
                    continue;
                }

                // images with a matching cached result are not compressed again
                FaceCacheInfo cacheInfo = (FaceCacheInfo) this.resultMap.remove(imgPath);
                // Example: a cached path with isFace true and an unchanged file goes to
                // faceImages, and one with isFace false goes to skippedImages. A path with no
                // entry, or whose file changed, goes to unprocessed.
                if(cacheInfo != null && this.activity.isSameFile(new File(imgPath), cacheInfo)) {
                    if(cacheInfo.isFace) {
                        faceImages.add(model);
                    } else {
                        skippedImages.add(model);
                    }
                } else {
                    unprocessed.add(model);
                }
            }

            // Skipped images are both added and recorded, while face images are only added.
            this.activity.compressManager.addFaceImages(faceImages);
            this.activity.compressManager.addSkippedImages(skippedImages);
            this.activity.compressManager.recordSkippedImages(skippedImages);
            return unprocessed;
        } else {
            return null;
        }
    }

    /**
     * Example for completedCount: 20 selected with 2 missing removed leaves 18, and 13 unprocessed
     * gives 18 − 13 = 5. Missing files are not counted as completed. The breathing image is hidden
     * only when there is work to show.
     */
    protected void applyResult(List<ImagesModel> images) {
        super.onPostExecute(images);
        if(images != null && !images.isEmpty()) {
            if(this.activity.pendingImages == null) {
                this.activity.pendingImages = new ArrayList();
            }

            this.activity.pendingImages.addAll(images);
            this.activity.cardAdapter.addImages(images);
            if(PhotoAttributeActivity.selectedImages != null && !PhotoAttributeActivity.selectedImages.isEmpty()) {
                this.activity.completedCount = PhotoAttributeActivity.selectedImages.size() - images.size();
            }

            this.activity.breatheImage.setVisibility(View.GONE);
        }

        // Reached for null and empty results too, so startCompression receives those as well.
        this.activity.startCompression(images);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.applyResult((List)result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadImages((Void[])params);
    }
}
