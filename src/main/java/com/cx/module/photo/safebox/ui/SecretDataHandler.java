/*
 * Handles the assistant activity's slow gesture work on the looper passed in, replying to the
 * activity's main handler with the same message codes. Code 1 loads gestures, 3 uploads new ones
 * and 5 uploads modified ones. Code 6 checks a list with validateBackDoorDots. Code 7 passes a
 * string to requestSendGestureToEmail and returns its boolean result.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

class SecretDataHandler extends Handler {

    /**
     * Held weakly so queued work does not keep the activity reachable.
     */
    WeakReference<PhotoSecretAssistantActivity> activityRef;

    public SecretDataHandler(PhotoSecretAssistantActivity activity, Looper looper) {
        super(looper);
        activityRef = null;
        activityRef = new WeakReference<PhotoSecretAssistantActivity>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        if (activityRef != null) {
            PhotoSecretAssistantActivity activity = activityRef.get();
            if (activity != null) {
                List gestureList;
                switch (message.what) {
                    case 1:
                        gestureList = PhotoSecretAssistantActivity.loadGestures();
                        if (activityRef != null) {
                            PhotoSecretAssistantActivity current = activityRef.get();
                            if (current != null) {
                                current.mainHandler.sendMessage(current.mainHandler.obtainMessage(1, gestureList));
                            }
                        }
                        break;

                    case 3:
                        gestureList = PhotoSecretAssistantActivity.requestUploadNewGestures(activity, (List) message.obj);
                        if (activityRef != null) {
                            PhotoSecretAssistantActivity current = activityRef.get();
                            // A null upload result sends no reply, so MainHandler keeps its old
                            // list and does not reach message 4 in that round.
                            if (current != null && gestureList != null) {
                                current.mainHandler.sendMessage(current.mainHandler.obtainMessage(3, gestureList));
                            }
                        }
                        break;

                    case 5:
                        gestureList = activity.uploadModifiedGestures((List) message.obj);
                        if (activityRef != null) {
                            PhotoSecretAssistantActivity current = activityRef.get();
                            // In the same way, a null result skips message 5 and leaves the modify
                            // flags as they were.
                            if (current != null && gestureList != null) {
                                current.mainHandler.sendMessage(current.mainHandler.obtainMessage(5, gestureList));
                            }
                        }
                        break;

                    case 6:
                        gestureList = (List) message.obj;
                        // When the dots validate, the gesture fragment is reset and the passed
                        // list is emptied. That list is the sender's own object, so the sender
                        // sees it cleared.
                        if (activity.validateBackDoorDots(gestureList)) {
                            activity.mainHandler.sendEmptyMessage(6);
                            gestureList.clear();
                        }
                        break;

                    case 7:
                        // message.obj must be non-null, because its toString value is the
                        // argument.
                        boolean sent = PhotoSecretAssistantActivity.requestSendGestureToEmail(activity, message.obj.toString());
                        if (activityRef != null) {
                            PhotoSecretAssistantActivity current = activityRef.get();
                            // mainHandler is also checked here before the Boolean result is sent
                            // back.
                            if (current != null && current.mainHandler != null) {
                                current.mainHandler.sendMessage(current.mainHandler.obtainMessage(7, sent));
                            }
                        }
                        break;
                }
            }
        }
    }
}
