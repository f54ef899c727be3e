/*
 * Starts the group search for PhotoSearchGroupActivity and asks for a location fix.
 */
package com.cx.module.photo.ui;

class GroupSearchStarter implements Runnable {
    final PhotoSearchGroupActivity activity;

    GroupSearchStarter(PhotoSearchGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Strategy 8 skips the immediate search. For every strategy, LocationReceiver still starts
        // a search once a fix arrives.
        if (activity.strategy != 8) {
            activity.locationTask = new GroupSearchTask(activity);
            activity.locationTask.execute(new Void[0]);
        }

        activity.isNetworkUnavailable();
        activity.requestLocation();
    }
}
