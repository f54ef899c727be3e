/*
 * Delivers a batch of updated images to every live ImageChangeListener of a center; updateImages
 * posts it to the main looper. Cleared weak references are skipped, and the list is cast to
 * ArrayList, so it must be one.
 */
package com.cx.module.data.center;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ImageListNotifier implements Runnable
{
    final ImageDataCenter center;
    final List images;

    ImageListNotifier(ImageDataCenter center, List images)
    {
        this.center = center;
        this.images = images;
    }

    @Override
    public void run()
    {
        for (WeakReference<ImageChangeListener> l : center.changeListeners)
        {
            ImageChangeListener listener = l.get();
            if (listener != null)
            {
                LogHelper.logInfoArgs("fan","通知收藏监听变化：" + listener);
                listener.onImagesChanged((ArrayList<ImagesModel>) images);
            }
        }
    }
}
