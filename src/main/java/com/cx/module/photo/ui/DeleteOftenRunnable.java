/*
 * Deletes the current fragment's selected photos one at a time on whichever thread runs it, and
 * posts progress text to the activity's handler after each path. Each deleted path is also added
 * to the shared BaseSearchGroupActivity.keywordList, which is then passed to the adapter's
 * deleteImages. After that the selection is cleared, the progress dialog is dismissed, and the
 * activity exits if no images remain. Setting deleteAborted, as AbortDeleteListener does, stops
 * the loop before the next path.
 */
package com.cx.module.photo.ui;

import android.text.Html;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

class DeleteOftenRunnable implements Runnable {
    final PhotoOftenUseFragmentActivity activity;
    DeleteOftenRunnable(PhotoOftenUseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Copies the selected paths so the loop works on a fixed snapshot with a fixed size.
        ArrayList<String> selections = new ArrayList<String>(activity.currentFragment.getAdapter().getSelectedPaths());
        final int size = selections.size();
        if(BaseSearchGroupActivity.keywordList == null){
            BaseSearchGroupActivity.keywordList = new ArrayList<String>();
        }

        String path;
        for (int i = 0; i < size; i++) {
            if (activity.deleteAborted) {
                break;
            }
            path = selections.get(i);
            PhotoSearchDbHelper.getInstance().deletePhotosByPath(path);
            BaseSearchGroupActivity.keywordList.add(path);
            PhotoSearchGroupActivity.groupChanged = true;
            activity.deletedCount++;
            // The posted runnable reads deletedCount when it runs, not when it is posted, so the
            // count it shows may already be ahead. pb fixes the total, for example 2 against 5.
            final int pb = size;
            activity.handler.post(new Runnable() {
                public void run() {
                    activity.progressInfo.setText(Html.fromHtml(activity.context.getString(PhotoResourceIds.tidy_delete_photo_progress_info,
                            activity.deletedCount, pb)));
                }
            });
            try {
                // Pauses 100 ms between deletions, which paces the progress updates and leaves
                // time for the abort flag to be set.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        activity.currentFragment.getAdapter().deleteImages(BaseSearchGroupActivity.keywordList,true);
        PhotoOftenUseFragmentActivity.needRefresh = true;
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.currentFragment.getAdapter().clearSelection();
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    activity.progressDialog = null;
                }
                if (activity.currentFragment.getAdapter().getImages().size() == 0) {
                    activity.exitIfEmpty();
                    LogHelper.logInfo(activity.tag, " delete  hadToEmptyShow()");
                }
            }
        }, 100);
    }

}
