/*
 * Handles one device's image-path response for the download-image screen. On success each returned
 * bean becomes a MediaItem with absolute http URLs on that device. The items are grouped in an
 * ImageItem with a date label, handed to the activity and sent to the download sync. On failure a
 * RetryImagePathsTask may be scheduled one second later. Both paths increment the activity's
 * shared loadCount and call onLoadFinished with the device list, so every response counts toward
 * completion.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.base.model.Device;
import com.cx.module.huanji.hjclient.net.ResponseCallback;
import com.cx.module.huanji.hjclient.net.ResultHolder;
import com.cx.module.huanji.model.F2fResponseBean;
import com.cx.module.huanji.model.MediaItem;
import com.cx.photo.f2f.logic.domain.ImageItem;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class ImagePathsCallback implements ResponseCallback<List<F2fResponseBean>> {
    final F2fDownloadImgActivity activity;
    final Device device;
    final List devices;
    final AtomicInteger errCount;

    ImagePathsCallback(F2fDownloadImgActivity activity, Device device, List devices, AtomicInteger errCount) {
        this.activity = activity;
        this.device = device;
        this.devices = devices;
        this.errCount = errCount;
    }

    @Override // com.cx.module.huanji.hjclient.net.ResponseCallback
    public void onResponse(ResultHolder<List<F2fResponseBean>> resultHolder) {
        LogHelper.logInfo(this.activity.tag, "getImagePaths -onSuccessPostUI-" + this.device.getUUID());
        this.activity.loadCount++;
        ArrayList items = new ArrayList();
        for (F2fResponseBean f2fResponseBean : resultHolder.data) {
            MediaItem mediaItem = new MediaItem();
            mediaItem.id = f2fResponseBean.id;
            mediaItem.setPath("http://" + this.device.getIP() + ":" + this.device.getHttpPort() + f2fResponseBean.getPath());
            mediaItem.thumbnailPath = "http://" + this.device.getIP() + ":" + this.device.getHttpPort() + f2fResponseBean.thumbnailPath;
            // In edit mode new items start unchecked, so the selection UI applies to them at once.
            if (this.activity.isEditMode) {
                mediaItem.isCheck = MediaItem.UN_CHECK;
            }
            items.add(mediaItem);
        }
        // An empty result adds no group, but onLoadFinished below still runs for it.
        if (!items.isEmpty()) {
            ImageItem imageItem = new ImageItem();
            // The label is a fixed text prefix, a space and the current time formatted by the
            // activity.
            imageItem.date = "\u4eca\u5929 " + this.activity.formatTime(System.currentTimeMillis());
            imageItem.device = this.device;
            // imageItem.device is this same Device object, so the callback's device gets the new
            // last-time stamp as well.
            imageItem.device.setLastTime(System.currentTimeMillis());
            imageItem.mediaItems.clear();
            imageItem.mediaItems.addAll(items);
            this.activity.addImageItem(imageItem);
            this.activity.postSyncDownloadData(items);
        }
        this.activity.onLoadFinished(this.activity.loadCount, this.devices);
    }

    @Override // com.cx.module.huanji.hjclient.net.ResponseCallback
    public void onFailure(String error) {
        LogHelper.logInfo(this.activity.tag, "getImagePaths -onFailPostUI-" + this.device.getUUID());
        this.activity.loadCount++;
        // retry after a second while the error budget is not used up
        if (this.errCount.get() >= 0) {
            this.errCount.decrementAndGet();
            // Posting on the list view runs the retry on the UI thread after 1000 ms. The same
            // callback is wrapped, so the retry reuses its counter, devices and device.
            this.activity.listView.postDelayed(new RetryImagePathsTask(this), 1000L);
        }
        LogHelper.logInfo(this.activity.tag, "getImagePaths -error-" + error + "errCount --" + this.errCount.get());
        // onLoadFinished runs even when a retry was just scheduled, and devicesLoaded is set
        // afterwards.
        this.activity.onLoadFinished(this.activity.loadCount, this.devices);
        this.activity.devicesLoaded = true;
    }
}
