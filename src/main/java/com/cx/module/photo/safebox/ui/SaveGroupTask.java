/*
 * Background step of saving the selected photos. It builds a BaseGroup from the activity's date
 * fields and groupName, adds every selected ImagesModel, queues the group on cloudStore and
 * resumes its tasks. It then posts SaveWaitCheckRunnable to the UI thread, which uses startTime to
 * place the finish call. Any exception hides the encrypting indicator instead, and
 * onDownloadFinished is not called.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

 class SaveGroupTask implements Runnable {
	final CloudPhotoDetailActivity activity;
	final long startTime;

	SaveGroupTask(CloudPhotoDetailActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public void run() {
		try {
			BaseGroup group = new BaseGroup();
			group.setLunarDate(activity.lunarDate);
			group.setSolarDate(activity.solarDate);
			group.setDateType(activity.dateType);
			group.setGroupName(activity.groupName);
			Iterator<Map.Entry<String, ImagesModel>> iterator = activity.photoAdapter
					.getSelectedMap().entrySet().iterator();
			List<ImagesModel> photoList = new ArrayList<ImagesModel>();
			ImagesModel imagesModel;
			while (iterator.hasNext()) {
				imagesModel = iterator.next().getValue();
				LogHelper.logInfo(activity.tag,
						"==>" + imagesModel.getSize());
				// Models are set in place rather than copied, so the adapter's selected entries
				// also carry groupName afterwards.
				imagesModel.setGroup(activity.groupName);
				photoList.add(imagesModel);
			}
			group.setPhotoList(photoList);
			activity.cloudStore.enqueueGroup(group);
			activity.cloudStore.resumeTasks(false);
			activity.runOnUiThread(new SaveWaitCheckRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			activity.hideEncrypting();
		}
	}
}
