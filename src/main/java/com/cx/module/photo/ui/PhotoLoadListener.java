/*
 * Image-loader callback for pages loaded with the activity's secret key. It puts the loaded bitmap
 * into its PhotoView and records it in the activity's bitmap cache, trimming the cache after each
 * load. Failure, start and cancel events are ignored.
 */
package com.cx.module.photo.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.cx.tools.log.LogHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Iterator;
import java.util.Set;

import uk.co.senab.photoview.PhotoView;

class PhotoLoadListener implements ImageLoadingListener {
    final PhotoPagerAdapter pager;
    final PhotoView photoView;

    PhotoLoadListener(PhotoPagerAdapter pager, PhotoView photoView) {
        this.pager = pager;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        LogHelper.logInfo(this.pager.activity.tag, "Test-Date displayImage  s = " + imageUri + " bitmap = " + bitmap);
        // A null bitmap leaves the view as it was, but it is still stored in the cache under its
        // URI.
        if (bitmap != null) {
            this.photoView.setImageBitmap(bitmap);
        }
        this.pager.activity.bitmapCache.put(imageUri, bitmap);
        LogHelper.logInfo(this.pager.activity.tag, "onLoadingComplete  s=" + imageUri + " bitmap = " + bitmap + " mShareBitmap.size()=" + this.pager.activity.bitmapCache.size());
        // Once the cache holds more than 3 entries, at most one entry is dropped per completed
        // load; for example, a fourth load brings it back to 3. The dropped entry is the first key
        // the map's iterator yields, so which one goes depends on the map type.
        if (this.pager.activity.bitmapCache.size() > 3) {
            String firstKey = "";
            Set<String> base = this.pager.activity.bitmapCache.keySet();
            Iterator<String> it = base.iterator();
            if (it.hasNext()) {
                firstKey = it.next();
                LogHelper.logInfo(this.pager.activity.tag, "onLoadingComplete  firstKey = " + firstKey);
            }
            if (!"".equals(firstKey)) {
                String strTemp = "file://" + this.pager.activity.currentImage.getPath();
                // The current image's file URI is never evicted. If it is the first key, nothing
                // is removed this time and the cache stays above 3.
                if (!strTemp.equals(firstKey)) {
                    this.pager.activity.bitmapCache.remove(firstKey);
                }
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
