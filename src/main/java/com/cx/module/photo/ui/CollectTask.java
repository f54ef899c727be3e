/*
 * Adds the image shown in the preview to the collection off the main thread. When the helper
 * reports success, it switches the collection button to its pressed icon.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.PhotoActionHelper;

import java.util.ArrayList;

class CollectTask extends AsyncTask<Void, Void, Integer> {
    final PreviewCollectionClickListener host;

    CollectTask(PreviewCollectionClickListener host) {
        this.host = host;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        ArrayList<ImagesModel> data = new ArrayList();
        data.add(this.host.activity.currentImage);
        // collectImages takes a list, so the single current image is wrapped in a one-element
        // list; its int result is passed back to the UI thread.
        return Integer.valueOf(PhotoActionHelper.collectImages(this.host.activity.context, data));
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Only a result of exactly 1 changes the icon; any other value leaves the button as it
        // was.
        if (result.intValue() == 1) {
            this.host.activity.optionsView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(//收藏图标
            		PhotoDrawables.img_bottom_opt_collection_press);
        }
    }
}
