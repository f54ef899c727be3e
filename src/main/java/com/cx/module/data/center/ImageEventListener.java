/*
 * Callback contract that ImageDataCenter calls synchronously, on the updating thread, after image
 * updates.
 */
package com.cx.module.data.center;

import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;

/**
 * @ClassName: ImageEventListener
 * @Description: Image 内容变化监听
 */
public interface ImageEventListener
{
    public void onImagesChanged(ArrayList<ImagesModel> images);

    public void onImageChanged(ImagesModel model);
}
