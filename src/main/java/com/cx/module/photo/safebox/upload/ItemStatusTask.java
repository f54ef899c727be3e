/*
 * Runnable that writes one status value for one model into the manager's group store under the
 * current user's id, so the write runs off the caller's thread.
 */
package com.cx.module.photo.safebox.upload;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.CloudUtils;

class ItemStatusTask implements Runnable {

		final ImagesModel model;
		final int status;

		final  UploadManager outer;

		ItemStatusTask(final UploadManager manager, ImagesModel model, int status) {
			outer = manager;
			this.model = model;
			this.status = status;
		}

		@Override
		public void run() {
			outer.groupStore.updateUploadState(CloudUtils.getUserId(outer.appContext), model, status);
		}
	}
