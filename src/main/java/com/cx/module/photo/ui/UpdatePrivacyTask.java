/*
 * Applies a privacy value to the photos at the positions listed in checkedPositions, off the UI
 * thread, then refreshes the grid. doInBackground copies the adapter's items, sets is_private on
 * each listed position inside the list and saves that photo through dataCenter when it is present.
 * onPostExecute installs the copied list. For "null" or "private" it also clears the selection and
 * resets the collect button. It then logs the checked positions and closes the loading dialog.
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
import java.util.Map;

class UpdatePrivacyTask extends AsyncTask<Void, Void, ArrayList<ImagesModel>> {
    final PhotoCollectionActivity activity;
    final String privacy;

    UpdatePrivacyTask(PhotoCollectionActivity activity, String privacy) {
        this.activity = activity;
        this.privacy = privacy;
    }

    protected ArrayList<ImagesModel> updatePrivacy(Void... params) {
        // The models are shared with the adapter, but working in a new list leaves the adapter's
        // list object alone until onPostExecute swaps the copy in on the UI thread.
        ArrayList<ImagesModel> imgList = new ArrayList();
        imgList.addAll(activity.photoAdapter.getItems());

        // Each entry is applied whatever its Boolean value, so a key mapped to false still gets
        // the new privacy value.
        for (Map.Entry<Integer, Boolean> entry : activity.checkedPositions.entrySet()) {

            int position = entry.getKey().intValue();
            boolean value = entry.getValue().booleanValue();

            LogHelper.logInfo(PhotoCollectionActivity.TAG, " position =" + position);
            LogHelper.logInfo(PhotoCollectionActivity.TAG, " Value =" + value);

            // Keys past the end are skipped. With 5 items, positions 0 to 4 are updated and 5 or
            // more are ignored.
            if (imgList.size() > position) {
                imgList.get(position).is_private = privacy;
                if (activity.dataCenter != null) {
                    activity.dataCenter.updateImage(imgList.get(position));
                    LogHelper.logInfo(PhotoCollectionActivity.TAG, "  mImagesDataManager.collectionImages(imgList.get(position));");

                }
                LogHelper.logInfo(PhotoCollectionActivity.TAG, " imgList.get(position).is_private =" + imgList.get(position).is_private);
            }
        }
        return imgList;
    }

    protected void finishPrivacyUpdate(ArrayList<ImagesModel> result) {
        super.onPostExecute(result);
        activity.photoAdapter.setItems(result);

        // Any other privacy value leaves the selection and the collect button as they are.
        if (privacy.equals("null")) {
            activity.optionBar.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);

            ToastUtils.showToast(activity.context, activity.context.getString(PhotoResourceIds.collection_cancel));

            activity.photoAdapter.clearSelection();

        } else if (privacy.equals("private")) {

            activity.photoAdapter.clearSelection();

            activity.optionBar.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
        }

        activity.logCheckedPositions();

        // The dialog is nulled after dismissal, so the next operation creates a new one.
        if ((activity.progressDialog != null) && (activity.progressDialog.isShowing())) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    @Override
    protected ArrayList<ImagesModel> doInBackground(Void... params) {
        return updatePrivacy(params);
    }

    @Override
    protected void onPostExecute(ArrayList<ImagesModel> result) {
        finishPrivacyUpdate(result);
    }
}
