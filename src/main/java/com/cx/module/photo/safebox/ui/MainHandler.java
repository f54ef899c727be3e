/*
 * Drives the assistant activity's gesture-settings sync on this handler's thread by trading
 * messages with the activity's worker handler. Message 1 stores the loaded list and triggers 2.
 * Message 2 sends a copy to the worker as message 3 if any entry is unsynced, and otherwise goes
 * to 4. The worker's reply 3 replaces the list and leads to 4. Message 4 sends a copy as message 5
 * if any entry carries a modify flag, and the reply 5 ends the chain. Codes 6 and 7 forward
 * results to the gesture and email fragments.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Handler;
import android.os.Message;

import com.cx.module.photo.safebox.bean.SafeboxSettings;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MainHandler extends Handler {

    /**
     * Held weakly so queued messages do not keep a finished activity reachable. Once the reference
     * is cleared, every message is dropped.
     */
    WeakReference<PhotoSecretAssistantActivity> activityRef;

    public MainHandler(PhotoSecretAssistantActivity activity) {
        activityRef = null;
        activityRef = new WeakReference<PhotoSecretAssistantActivity>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        if (activityRef != null) {
            PhotoSecretAssistantActivity activity = activityRef.get();
            if (activity != null) {
                boolean hasUnsynced;
                Iterator iterator;
                switch (message.what) {
                    case 1:
                        activity.gestureList = new ArrayList();
                        // message.obj must be a List: addAll throws on null, and the cast throws
                        // on any other type.
                        activity.gestureList.addAll((List) message.obj);
                        // The check for unsynced entries runs as a separate message, after the
                        // list is in place.
                        sendEmptyMessage(2);
                        break;

                    case 2:
                        hasUnsynced = false;
                        // An empty list skips the scan, so hasUnsynced stays false and the flow
                        // jumps to message 4.
                        if (activity.gestureList.size() != 0) {
                            iterator = activity.gestureList.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                // The scan stops at the first entry whose sync flag is 0. For
                                // flags 1, 0, 1 it stops at the second entry.
                                if (((SafeboxSettings) iterator.next())
                                        .getSyncFlag() == 0) {
                                    hasUnsynced = true;
                                    break;
                                }
                            } while (true);
                        }
                        if (hasUnsynced) {
                            // The worker gets its own list, so later changes to gestureList on
                            // this thread do not change what it uploads. Only the list is copied;
                            // the SafeboxSettings objects are shared.
                            List copy = new ArrayList();
                            copy.addAll(activity.gestureList);
                            activity.workerHandler.sendMessage(activity.workerHandler.obtainMessage(3, copy));
                        } else {
                            LogHelper.logWarning("aba", "need not to sync gesture configs");
                            sendEmptyMessage(4);
                        }
                        break;

                    case 3:
                        activity.gestureList.clear();
                        // The worker's returned list replaces the contents in place, keeping the
                        // same ArrayList instance.
                        activity.gestureList.addAll((List) message.obj);
                        if (activity.currentGesture != null) {
                            // Marks the activity's current gesture with sync flag 1 once the
                            // worker has replied.
                            activity.currentGesture.setSyncFlag(1);
                        }
                        // The new-gesture upload finishes before the modified-entries check, so
                        // message 4 sees the refreshed list.
                        sendEmptyMessage(4);
                        break;

                    case 4:
                        boolean hasModified = false;
                        if (activity.gestureList.size() != 0) {
                            Iterator modifiedIterator = activity.gestureList.iterator();
                            do {
                                if (!modifiedIterator.hasNext()) {
                                    break;
                                }
                                if (((SafeboxSettings) modifiedIterator
                                        .next())
                                        .getSyncModifyFlag() != SafeboxSettings.STATE_OFF) {
                                    hasModified = true;
                                    break;
                                }
                            } while (true);
                        }
                        if (hasModified) {
                            List copy = new ArrayList();
                            copy.addAll(activity.gestureList);
                            activity.workerHandler
                                    .sendMessage(activity.workerHandler
                                            .obtainMessage(5, copy));
                        } else {
                            LogHelper
                                    .logWarning("aba",
                                            "need not to post modified gesture configs");
                        }
                        break;

                    case 5:
                        activity.gestureList.clear();
                        activity.gestureList.addAll((List) message.obj);
                        if (activity.currentGesture != null) {
                            // Resets the current gesture's modify flag to STATE_OFF once the
                            // worker returns a list.
                            activity.currentGesture.setSyncModifyFlag(SafeboxSettings.STATE_OFF);
                        }
                        break;

                    case 6:
                        // A fragment may be null, in which case codes 6 and 7 are dropped.
                        if (activity.gestureFragment != null) {
                            activity.gestureFragment.reset();
                        }
                        break;

                    case 7:
                        if (activity.emailFragment != null) {
                            // message.obj must be a Boolean. SecretDataHandler sends it as the
                            // result of its code 7 work.
                            activity.emailFragment.showSendResult((Boolean) message.obj);
                        }
                        break;
                }
            }
        }
    }
}
