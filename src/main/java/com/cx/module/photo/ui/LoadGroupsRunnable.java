/*
 * When run, starts a new group-loading task for the fragment and keeps it in the fragment's
 * loadTask.
 */
package com.cx.module.photo.ui;

class LoadGroupsRunnable implements Runnable {
    final SearchGroupFragment fragment;

    LoadGroupsRunnable(SearchGroupFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // The runnable is posted to a handler, so the fragment may already be detached when it
        // runs.
        if (this.fragment.isAdded()) {
            this.fragment.loadTask = new LoadGroupsTask(this.fragment);
            this.fragment.loadTask.execute(new Void[0]);
        }
    }
}
