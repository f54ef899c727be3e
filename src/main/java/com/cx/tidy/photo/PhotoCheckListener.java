/*
 * Callbacks for the compression side of PhotoCheckManager, called on the main thread by the
 * manager's notify tasks.
 */
package com.cx.tidy.photo;

import com.cx.tools.check.cache.ImageCheckResult;

public interface PhotoCheckListener {
    public void onCheckCountChanged(int checkedImgCount);

    public void onItemCompressed(int total, int completed, ImageCheckResult item, String compressResult);

    public void onCompressFinished(int compressedCount,int  checkCount, String spaceSize, String spaceUnit);

    public void onItemScanned(ImageCheckResult item);
}
