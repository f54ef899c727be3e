/*
 * Reflects download events on the promoted-app rows by updating each holder's progress bar. Each
 * callback casts its key to TidyViewHolder, so the keys it is registered with must be those
 * holders. isDownloadable redraws the whole list and always returns false.
 */
package com.cx.tidy.photo.ui;

import com.cx.base.download.DownloadTask;
import com.cx.base.download.KeyedDownloadListener;
import com.cx.base.download.PackageKeyed;
import com.cx.base.model.BaseFileModel;
import com.cx.tools.log.LogHelper;

class TidyTaskListener implements KeyedDownloadListener {

    private final String tag = TidyTaskListener.class.getSimpleName();
    final PhotoTidyAdapter owner;

    TidyTaskListener(PhotoTidyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean isDownloadable(BaseFileModel model) {
        owner.notifyDataSetChanged();
        LogHelper.logErrorArgs(tag, "onDownloadFinish,model=", model.filePath);
        return false;
    }

    @Override
    public void onStateChanged(PackageKeyed keyed, int state, BaseFileModel model) {
        TidyViewHolder holder = (TidyViewHolder) keyed;
        holder.progressBar.showStasis();
        holder.progressBar.layoutWithText();
    }

    @Override
    public void onTaskUpdated(PackageKeyed keyed, int state, BaseFileModel model, DownloadTask<? extends BaseFileModel> task) {
        TidyViewHolder holder = (TidyViewHolder) keyed;
        holder.progressBar.layoutWithText();
        // State 0 calls showRunning and any other state calls showStasis; layoutWithText runs both
        // before and after the switch.
        if (task.getState() == 0) {
            holder.progressBar.showRunning();
            holder.progressBar.layoutWithText();
        } else {
            holder.progressBar.showStasis();
            holder.progressBar.layoutWithText();
        }
    }

    @Override
    public void onProgress(PackageKeyed keyed, int progress, long total, BaseFileModel model) {
        // Only the progress value is passed on; total and model are not read.
        TidyViewHolder holder = (TidyViewHolder) keyed;
        holder.progressBar.setProgress(progress);
        LogHelper.logErrorArgs(tag, "onUpdateProgress,progress=", progress);
    }
}
