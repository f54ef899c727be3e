/*
 * Finishes an upload item on a background thread. It first has the manager delete the item's
 * encrypted file. Only when saveToCloud is set does it then record upload state 4 for the current
 * user and insert a Photo row for the model.
 */
package com.cx.module.photo.safebox.upload;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.dao.PhotoDao;
import com.cx.module.photo.safebox.bean.Photo;

class CloudSaveTask implements Runnable {

	final UploadManager outer;
	final ImagesModel model;
	final boolean saveToCloud;

	CloudSaveTask(final UploadManager manager,ImagesModel model,boolean saveToCloud) {
		outer = manager;
		this.model = model;
		this.saveToCloud = saveToCloud;
	}

	@Override
	public void run() {
		outer.deleteEncryptedFile(model);
		if (saveToCloud) {
			outer.groupStore.updateUploadState(CloudUtils.getUserId(outer.appContext), model, 4);
			Photo photo = new Photo(model, true, CloudUtils.getUserId(outer.appContext));
			PhotoDao.getInstance(outer.appContext).insertPhoto(photo);
		}
	}
}
