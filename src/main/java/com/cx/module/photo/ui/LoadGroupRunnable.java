/*
 * Starts GroupLoadTask with the activity's loadParam, but only when PhotoSearchGroupActivity has
 * no selected group. A preselected group therefore skips this loading path.
 */
package com.cx.module.photo.ui;

class LoadGroupRunnable implements Runnable {
    final PhotoSearchGroupDetailActivity activity;

    LoadGroupRunnable(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(PhotoSearchGroupActivity.selectedGroup == null) {
            this.activity.loadTask = new GroupLoadTask(this.activity);
            this.activity.loadTask.execute(new Integer[]{Integer.valueOf(this.activity.loadParam)});
        }

    }
}
