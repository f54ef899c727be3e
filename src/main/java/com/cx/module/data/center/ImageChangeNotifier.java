/*
 * Delivers one updated image to every live ImageChangeListener of a center. ImageDataCenter posts
 * it to the main looper, so listeners run there; cleared weak references are skipped.
 */
package com.cx.module.data.center;

import com.cx.module.data.model.ImagesModel;

import java.lang.ref.WeakReference;

class ImageChangeNotifier implements Runnable
{
    final ImageDataCenter center;
    final ImagesModel model;

    ImageChangeNotifier(ImageDataCenter center, ImagesModel model)
    {
        this.center = center;
        this.model = model;
    }

    @Override
    public void run()
    {
        for (WeakReference<ImageChangeListener> l : center.changeListeners)
        {
            ImageChangeListener listener = l.get();
            if (listener != null)
            {
                listener.onImageChanged(model);
            }
        }
    }
}
