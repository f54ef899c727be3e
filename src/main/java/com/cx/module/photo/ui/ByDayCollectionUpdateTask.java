/*
 * Applies one collection state to each selected image whose state differs from it. The work runs
 * off the UI thread, and then the bottom collection icon and the loading dialog are updated on the
 * UI thread. The fragment's selectedMap is the shared input: each changed image gets its
 * is_private set to the task's state and its map value flipped, and all changed images go to
 * dataCenter.updateImages in one batch. onPostExecute reacts only to the states "private" and
 * "null"; any other state changes no icon and shows no toast.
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

class ByDayCollectionUpdateTask extends AsyncTask<Void, Void, ArrayList<ImagesModel>> {
    final PhotoFragmentByDay fragment;
    final String state;

    ByDayCollectionUpdateTask(PhotoFragmentByDay photoFragmentByDay, String state) {
        this.fragment = photoFragmentByDay;
        this.state = state;
    }

    @Override
    protected ArrayList<ImagesModel> doInBackground(Void... params) {
        ArrayList<ImagesModel> doImgList = new ArrayList<>();
        // The loop walks a copy, so the puts into selectedMap below never touch the map being
        // iterated.
        Map<ImagesModel, Boolean> tmpMap = new HashMap<>(this.fragment.selectedMap.size());
        tmpMap.putAll(this.fragment.selectedMap);
        int count = 0;
        for (Map.Entry<ImagesModel, Boolean> entry : tmpMap.entrySet()) {
            ImagesModel tmpItem = entry.getKey();
            boolean value = entry.getValue().booleanValue();
            LogHelper.logInfo(PhotoFragmentByDay.TAG, " tmpItem =" + tmpItem);
            LogHelper.logInfo(PhotoFragmentByDay.TAG, " Value =" + value);
            // only images whose collection state differs are updated
            if (tmpItem != null && !this.state.equals(tmpItem.is_private)) {
                // A null key is skipped as well. For state "private" with entries A (is_private
                // "null") and B (is_private "private"), only A changes: its is_private becomes
                // "private", its map value flips, and count goes from 0 to 1.
                tmpItem.is_private = this.state;
                this.fragment.selectedMap.put(tmpItem, !value);
                doImgList.add(tmpItem);
                StringBuilder sb = new StringBuilder();
                sb.append(" tmpItem.is_private =");
                sb.append(tmpItem.is_private);
                sb.append(" count =");
                sb.append(count);
                sb.append("  tmpItem = ");
                sb.append(tmpItem.getImgPath());
                LogHelper.logInfo(PhotoFragmentByDay.TAG, sb.toString());
                count++;
            }
        }
        // Nothing is written when no image changed or dataCenter is null; the in-memory changes
        // made above stay either way.
        if (!(this.fragment.dataCenter == null || doImgList.size() <= 0)) {
            this.fragment.dataCenter.updateImages(doImgList);
            LogHelper.logInfo(PhotoFragmentByDay.TAG, " doImgList.size() =" + doImgList.size());
        }
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<ImagesModel> doImgList) {
        super.onPostExecute(doImgList);
        if (this.state.equals("null")) {
            this.fragment.optBar.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection);
            ToastUtils.showToast(this.fragment.context, this.fragment.context.getString(PhotoResourceIds.collection_cancel));
        } else if (this.state.equals("private")) {
            this.fragment.optBar.findViewById(ViewIds.img_opt_collection).setBackgroundResource(PhotoDrawables.img_bottom_opt_collection_press);
            ToastUtils.showToast(this.fragment.context, this.fragment.context.getString(PhotoResourceIds.collection_finished));
        }
        // The dialog is dismissed and its field cleared only while it is showing; a hidden dialog
        // keeps its reference.
        if (this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.loadingDialog = null;
        }
    }
}
