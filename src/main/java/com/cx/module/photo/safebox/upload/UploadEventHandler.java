/*
 * Reacts to upload outcomes on behalf of the manager. On failure it reports status 3, records the
 * model as not uploaded, then deletes the model for error 6 or marks it failed otherwise. On
 * success it reports status 4, records the upload and, for background items, may raise a
 * completion notice. It always posts a progress event at the end.
 */
package com.cx.module.photo.safebox.upload;

import com.cx.base.util.ActivityUtils;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.tools.log.LogHelper;
import com.cx.tools.notice.NoticeManager;
import com.cx.tools.notice.PendingNotice;

class UploadEventHandler implements UploadTaskListener {
	final UploadManager outer;

	UploadEventHandler(final UploadManager manager) {
		outer = manager;
	}

	@Override
	public void onUploadProgress(TaskIdentity task, int errCode, long finishedCount, ImagesModel model) {}

	@Override
	public void onUploadFailure(TaskIdentity task, int errCode, ImagesModel model) {
		outer.notifyProgress(3, model.getGroup());
		outer.uploadModel(model, false);
		// Code 6 is the same value CloudUploadTask keeps as its state instead of turning it into
		// 3, and here it removes the model rather than marking it failed.
		if (errCode == 6) {
			outer.deleteModel(model);
		} else {
			outer.processModel(3, model);
		}
	}

	@Override
	public void onUploadSuccess(TaskIdentity task, ImagesModel ig) {
		outer.notifyProgress(4, ig.getGroup());
		outer.uploadModel(ig, true);
		LogHelper.logInfo(UploadManager.TAG, "onUploadFinished==>" + ig.getOtherAttribute() + ",all background result:" + outer.hasNoPendingTasks(true) + ",isForeground:" + ActivityUtils.isAppOnTop(outer.appContext));
		if (ig.getOtherAttribute() == 1) {
			// The notice is sent only after the last background task finishes, and only if at
			// least one background task finished, carrying that count as text.
			if (outer.hasNoPendingTasks(true)) {
				int taskCount = outer.countFinishedTasksByFlag(true);
				if (taskCount > 0) {
					PendingNotice notice = new PendingNotice();
					notice.setUserId(CloudUtils.getUserId(outer.appContext));
					notice.setCount(taskCount + "");
					// With the app in front the notice is queued inside the app under id 2003;
					// otherwise a system notification is sent.
					if (ActivityUtils.isAppOnTop(outer.appContext)) {
						NoticeManager.addPendingNotice(2003,
						                               notice);
					} else {
						NoticeManager.sendPendingNotification(
								outer.appContext,
								notice);
					}
				}
			}
		}
		outer.postProgressEvent();
	}

	@Override
	public void onUploadStart(TaskIdentity task, int totalCount, ImagesModel ig) {
		// Only a start with totalCount 1 moves the model to status 2; other counts are ignored.
		if (totalCount == 1)
			outer.processModel(2, ig);
	}
}
