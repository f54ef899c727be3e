/*
 * Sets or clears the collection state of the checked grid items on a background thread and reports
 * the result on the UI thread. doInBackground writes state into is_private for each checked
 * position whose value differs and saves only those changed items through imagesQuery.
 * onPostExecute then switches the collection icon and shows a toast for the "null" or "private"
 * state, and closes the fragment's loading dialog.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.base.util.ToastUtils;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class CollectionUpdateTask extends AsyncTask {
    final PhotoFragment fragment;
    /**
     * This is the is_private value to apply. applyResult recognises only "null" and "private"; any
     * other value updates the items but shows no icon change or toast.
     */
    final String state;

    CollectionUpdateTask(PhotoFragment photoFragment, String state) {
        fragment = photoFragment;
        this.state = state;
    }
    
    protected ArrayList<ImagesModel> updateCollectionFlags(Void params[]) {
        ArrayList<ImagesModel> images = new ArrayList<ImagesModel>();
        ArrayList<ImagesModel> changedImages = new ArrayList<ImagesModel>();
        // The new list holds the adapter's own ImagesModel objects, so setting is_private below
        // also changes what the adapter shows.
        images.addAll(fragment.adapter.getItems());
        Map<Integer, Boolean> map = new HashMap<Integer, Boolean>(fragment.checkedStates.size());
        map.putAll(fragment.checkedStates);
        int changedCount = 0;
        // The loop walks a copy of checkedStates because updateCollection writes into the
        // fragment's map while the loop runs.
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            changedCount = updateCollection(images, changedImages, changedCount, entry.getKey(), entry.getValue());
        }

        // Nothing is saved when no item changed or the query object is gone. The list is still
        // returned for the UI step.
        if(fragment.imagesQuery != null && changedImages.size()>0){
            fragment.imagesQuery.updateImages(changedImages);
            LogHelper.logInfo(PhotoFragment.TAG, " doImgList.size() =" +changedImages.size());
        }
        return images;
    }

    /**
     * Returns changedCount plus one when the image at position had a different is_private, e.g. 2
     * becomes 3. Positions past the end of the list are skipped. For a changed item the stored
     * checked flag is inverted.
     */
    private int updateCollection(ArrayList<ImagesModel> notifyList, ArrayList<ImagesModel> dolist, int changedCount, int position, boolean checked) {
        LogHelper.logInfo(PhotoFragment.TAG, " position =" +position);
        LogHelper.logInfo(PhotoFragment.TAG, " Value =" + checked);
        if(notifyList.size()>position){
            ImagesModel image = notifyList.get(position);
            if( !state.equals(image.is_private))
            {
                image.is_private = state;
                fragment.checkedStates.put(position, !checked);
                // only items whose state changed are passed on for saving
                dolist.add(image);
                changedCount++;
                // The logged count is changedCount minus one, the zero-based index of this change
                // among the changed items.
                LogHelper.logInfo(PhotoFragment.TAG, " tmpItem.is_private =" + image.is_private + " count =" + (changedCount - 1) +"  position = "+ position);
            }
        }
        return changedCount;
    }
    
    protected void applyResult(ArrayList<ImagesModel> images) {
        super.onPostExecute(images);
        if (state.equals("null"))
        {
            fragment.optBarView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
            ToastUtils.showToast(fragment.activity, fragment.activity.getString(PhotoResourceIds.collection_cancel));
        } else
        if (state.equals("private"))
        {
            fragment.optBarView.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
            ToastUtils.showToast(fragment.activity, fragment.activity.getString(PhotoResourceIds.collection_finished));
        }
        // The field is cleared after dismissing, so later code sees no dialog.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
        {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
    }

    /**
     * The AsyncTask is raw, so these overrides take and return Object and forward to the typed
     * helpers. The cast in onPostExecute holds because doInBackground returns the ArrayList.
     */
    @Override
    protected  Object doInBackground(Object[] params) {
        return updateCollectionFlags(null);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((ArrayList<ImagesModel>) result);
    }

}
