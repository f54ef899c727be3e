/*
 * Network callback for the feedback submission: both outcomes close the loading indicator and show
 * a toast, and only a result code of 900 counts as success and closes the screen.
 */
package com.cx.module.photo.safebox.ui;

import android.widget.Toast;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.log.LogHelper;

class FeedbackSubmitCallback extends ResultCallback<String> {
    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int networkCode, String msg) {
        LogHelper.logInfo(activity.tag, "onRequestSuccess==>" + msg);
        // Failure only hides the loading and reports the error; the screen stays open so the text
        // can be sent again.
        activity.dismissLoading();
        Toast.makeText(activity, activity.getString(PhotoResourceIds.cloud_submit_failed),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Result<String> json) {
        activity.dismissLoading();
        LogHelper.logInfo(activity.tag, "onRequestSuccess==>" + json);
        // Any code other than 900 is treated like a failure.
        if (json.result == 900) {
            Toast.makeText(
                    activity,
                    activity.getString(PhotoResourceIds.cloud_feedback_commit_success),
                    Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity,
                    activity.getString(PhotoResourceIds.cloud_submit_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
