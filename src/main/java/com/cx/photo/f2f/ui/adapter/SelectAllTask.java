/*
 * Background select-all for SelectableListAdapter. It copies the adapter's items on the main
 * thread, and a worker thread then collects every item for which isSelectable returns false. Back
 * on the main thread it replaces the adapter's selection with that result and recomputes the total
 * size. Unless the activity is finishing, it also dismisses the loading dialog, refreshes the
 * adapter and sets ready back to true.
 */
package com.cx.photo.f2f.ui.adapter;

import android.app.Activity;
import android.os.AsyncTask;

import com.cx.base.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class SelectAllTask extends AsyncTask<Void, Void, Void> {

    final SelectableListAdapter adapter;

    private ArrayList itemsSnapshot;
    private final ArrayList foundPaths = new ArrayList();
    private final HashMap foundModels = new HashMap();

    SelectAllTask(SelectableListAdapter outer) {
        this.adapter = outer;
    }

    @Override
    protected void onPreExecute() {
        // The copy is taken on the main thread so the worker never iterates the live list while
        // the UI changes it.
        itemsSnapshot = new ArrayList(adapter.items.size());
        itemsSnapshot.addAll(adapter.items);
    }

    protected Void selectAllInBackground(Void... params) {
        ArrayList cachedItems = itemsSnapshot;
        Iterator iterator = cachedItems.iterator();

        while (iterator.hasNext()) {
            BaseModel item = (BaseModel) iterator.next();
            if (!adapter.isSelectable(item)) {
                // Paths and models are collected together so the adapter's two selection
                // structures stay in step. A duplicate path is added twice to foundPaths but only
                // once to the map.
                foundPaths.add(item.getPath());
                foundModels.put(item.getPath(), item);
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return selectAllInBackground(params);
    }

    /**
     * The selection is replaced even when the activity is finishing. In that case the method
     * returns before the dialog is dismissed, refresh runs or ready is set, so ready stays false.
     */
    protected void finishLoading(Void result) {
        super.onPostExecute(result);
        adapter.selectedPaths.clear();
        adapter.modelsByPath.clear();
        adapter.selectedPaths.addAll(foundPaths);
        adapter.modelsByPath.putAll(foundModels);
        // The size is summed over the snapshot, not over the adapter's current items.
        adapter.sumSelectedSize(itemsSnapshot);
        if ((adapter.context instanceof Activity) && ((Activity) adapter.context).isFinishing()) {
            return;
        }
        if (adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
            adapter.progressDialog = null;
        }
        adapter.refresh();
        adapter.ready.set(true);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishLoading(result);
    }
}
