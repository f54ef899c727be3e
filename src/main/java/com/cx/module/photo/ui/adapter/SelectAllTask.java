package com.cx.module.photo.ui.adapter;

import android.os.AsyncTask;

import com.cx.base.model.BaseModel;
import com.cx.module.data.model.ImagesModel;

import java.util.ArrayList;

/**
 * Rebuilds the selection from a copy of items, then dismisses the dialog and notifies, all in
 * onPostExecute on the main thread, which also reads the selection.
 */
class SelectAllTask extends AsyncTask<Void, Void, Void> {
    final BaseImageAdapter adapter;

    SelectAllTask(BaseImageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        adapter.selectedPaths.clear();
        adapter.selectedMap.clear();
        // The loop runs over this copy rather than the adapter's own list.
        ArrayList<BaseModel> result = new ArrayList<BaseModel>(adapter.items.size());
        result.addAll(adapter.items);
        for (BaseModel model : result) {
            adapter.selectedPaths.add(model.getPath());
            adapter.selectedMap.put(model.getPath(), (ImagesModel) model);
        }
        adapter.computeSelectedSize(result);
        if (adapter.loadingDialog != null && adapter.loadingDialog.isShowing()) {
            adapter.loadingDialog.dismiss();
            adapter.loadingDialog = null;
        }
        adapter.notifySelectionChanged();
        adapter.addProgressText.set(true);
    }
}
