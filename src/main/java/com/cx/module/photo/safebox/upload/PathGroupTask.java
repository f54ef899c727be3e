/*
 * Runnable that removes the stored upload task for one model, found by the current user, the
 * model's path and its group, off the caller's thread.
 */
package com.cx.module.photo.safebox.upload;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.CloudUtils;

class PathGroupTask implements Runnable {

		final UploadManager outer;
		final ImagesModel model;

		PathGroupTask(final UploadManager manager, ImagesModel model) {
			outer = manager;
			this.model = model;
		}

		@Override
		public void run() {
			outer.groupStore.deleteUploadTask(CloudUtils.getUserId(outer.appContext), model.getPath(), model.getGroup());
		}
	}
