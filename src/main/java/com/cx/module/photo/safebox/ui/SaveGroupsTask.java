/*
 * Background step that queues each BaseGroup in groups on downloadTaskManager, resumes its tasks,
 * and then posts DownloadTipRunnable to mainHandler. On any exception, including an element that
 * is not a BaseGroup, it only dismisses the progress.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.safebox.bean.BaseGroup;

import java.util.List;

 class SaveGroupsTask implements Runnable {
	final CloudPhotoFragment fragment;
	final List groups;

	SaveGroupsTask(CloudPhotoFragment fragment, List groups) {
		this.fragment = fragment;
		this.groups = groups;
	}

	@Override
	public void run() {
		try {
			int len = groups.size();
			for (int i = 0; i < len; i++) {
				BaseGroup group = (BaseGroup) groups.get(i);
				fragment.downloadTaskManager.enqueueGroup(group);
			}
			fragment.downloadTaskManager.resumeTasks(false);
			fragment.mainHandler.post(new DownloadTipRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			fragment.dismissProgress();
		}
	}
}
