/*
 * Reads all cached LocationMidd rows on its own thread. When the result is null or empty, it posts
 * UnregisterReceiverRunnable to the UI thread, which shows the empty view and stops listening for
 * locations.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.LocationMidd;

import java.util.ArrayList;

class LocationCacheCheckThread extends Thread {
    final PhotoSearchGroupActivity activity;

    LocationCacheCheckThread(PhotoSearchGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<LocationMidd> locationMidds = PhotoSearchDbHelper.getInstance().queryAllLocationMidds();
        if (locationMidds == null || locationMidds.isEmpty()) {
            this.activity.runOnUiThread(new UnregisterReceiverRunnable(this));
        }

    }
}
