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

/**
 * Background task that sets is_private to state on every checked image, saves only the images that
 * changed, then updates the collection button and shows a toast on the UI thread.
 */
class CollectionUpdateTask extends AsyncTask {
    final PhotoFragment fragment;
    final String state;

    CollectionUpdateTask(PhotoFragment photofragment, String s) {
        fragment = photofragment;
        state = s;
    }
    
    protected ArrayList<ImagesModel> updateCollectionFlags(Void void1[]) {
        ArrayList<ImagesModel> arraylist = new ArrayList<ImagesModel>();
        ArrayList<ImagesModel> arraylist1 = new ArrayList<ImagesModel>();
        arraylist.addAll(fragment.adapter.getItems());
        // Iterates a copy of checkedStates because updateCollection writes back into
        // fragment.checkedStates inside the loop.
        Map<Integer, Boolean> map = new HashMap<Integer, Boolean>(fragment.checkedStates.size());
        map.putAll(fragment.checkedStates);
        int j = 0;
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            j = updateCollection(arraylist, arraylist1, j, entry.getKey(), entry.getValue());
        }

        // Saving is skipped when no image changed or there is no query object. The full copied
        // image list is returned either way.
        if(fragment.imagesQuery != null && arraylist1.size()>0){
            fragment.imagesQuery.updateImages(arraylist1);
            LogHelper.logInfo(PhotoFragment.TAG, " doImgList.size() =" +arraylist1.size());
        }
        return arraylist;
    }

    /**
     * Returns j plus one when the image at position integer had a different is_private, e.g. j=2
     * becomes 3. Positions past the end of the list are skipped. For a changed item the stored
     * checked flag is inverted.
     */
    private int updateCollection(ArrayList<ImagesModel> notifyList, ArrayList<ImagesModel> dolist, int j, int integer, boolean booleanean) {
        LogHelper.logInfo(PhotoFragment.TAG, " position =" +integer);
        LogHelper.logInfo(PhotoFragment.TAG, " Value =" + booleanean);
        if(notifyList.size()>integer){
            ImagesModel imagseModel = (ImagesModel)notifyList.get(integer);
            if( !state.equals(imagseModel.is_private))
            {
                imagseModel.is_private = state;
                fragment.checkedStates.put(integer, !booleanean);
                // only items whose state changed are passed on for saving
                dolist.add(imagseModel);
                j++;
                LogHelper.logInfo(PhotoFragment.TAG, " tmpItem.is_private =" + imagseModel.is_private + " count =" + (j - 1) +"  position = "+ integer);
            }
        }
        return j;
    }
    
    protected void applyResult(ArrayList<ImagesModel> arraylist) {
        super.onPostExecute(arraylist);
        // Only "null" and "private" update the button and show a toast. Any other state only
        // closes the loading dialog.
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
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing())
        {
            fragment.loadingDialog.dismiss();
            fragment.loadingDialog = null;
        }
    }

    @Override
    protected  Object doInBackground(Object[] paramArrayOfParams) {
        return updateCollectionFlags(null);
    }

    @Override
    protected void onPostExecute(Object paramResult) {
        applyResult((ArrayList<ImagesModel>) paramResult);
    }

}
