/*
 * TaskCompletionTask waits in the background for one download's future. If the download succeeded,
 * it asks the manager's MediaScanner to scan the file, then removes the task from manager.tasks.
 * The number of tasks still left becomes the result. On the main thread it then drops the task's
 * progress callback and passes that count to the manager's listeners.
 */
package com.cx.module.huanji.download;

import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class TaskCompletionTask extends AsyncTask<Void, Void, Integer> {
    final Future future;
    final DownloadTask task;
    final DownloadManager manager;

    TaskCompletionTask(DownloadManager manager, Future future, DownloadTask task) {
        super();
        this.manager = manager;
        this.future = future;
        this.task = task;
    }

    protected Integer runInBackground(Void... args) {
        if (future != null && task != null) {
            try {
                // get blocks this background thread until the download finishes. The result is the
                // Boolean returned by DownloadTask.execute.
                boolean status = ((Boolean) future.get()).booleanValue();
                if (status) {
                    manager.transferHelper.scanFile(task.getDestPath(), null);
                }
                // Skipped when get throws; a failed download is removed from tasks in the
                // ExecutionException handler below.
                manager.tasks.remove(task.getUrl());
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
                manager.tasks.remove(task.getUrl());
            }
        }
        // The remaining count is returned even when the future or task is null, or when the wait
        // was interrupted.
        return manager.tasks.size();
    }

    protected void dispatchResult(Integer result) {
        // The callback is dropped only after the final result, so progress updates that the task
        // posted earlier still find it.
        manager.progressCallbacks.remove(task.getUrl());
        manager.notifyListeners(result.intValue());
    }

    @Override
    protected Integer doInBackground(Void[] params) {
        return runInBackground(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        dispatchResult(result);
    }
}
