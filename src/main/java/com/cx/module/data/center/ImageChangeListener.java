/*
 * Callback contract for image changes, which ImageDataCenter delivers on the main thread through
 * notifier Runnables.
 */
package com.cx.module.data.center;

import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;

/**
 * @ClassName: ImageChangeListener
 * @Description: Image 内容变化监听
 */
public interface ImageChangeListener
{
    public void onImagesChanged(ArrayList<ImagesModel> images);

    public void onImageChanged(ImagesModel image);
}
