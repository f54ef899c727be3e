/*
 * Runs on the manager's thread pool after a group-list reply: it parses the reply into the
 * manager's shared group list, removes local database groups the server no longer has, syncs the
 * rest through GroupDao, and copies each stored group's new flag and upload count onto the
 * matching server group. It then posts the list on EventBus and clears groupRequesting, which lets
 * requestPhotoGroups run again.
 */
package com.cx.module.photo.safebox;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.module.common.event.ModuleEvent.Type;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.module.photo.safebox.dao.GroupDao;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class PhotoGroupSyncTask implements Runnable {
	final PhotoResponseListener responseListener;
	final JSONObject response;

	PhotoGroupSyncTask(PhotoResponseListener responseListener, JSONObject response) {
		this.responseListener = responseListener;
		this.response = response;
	}

	@Override
	public void run() {
		List<BaseGroup> groups = null;
		try {
			groups = responseListener.manager.parsePhotoGroups(response.toString());
			GroupDao dao = GroupDao.getInstance(responseListener.manager.context);
			List<BaseGroup> dbGroups = dao.queryGroups(CloudUtils.getUserId(responseListener.manager.context));
			// 检查服务器删除导致的本地数据库信息残留
			if (groups == null || groups.size() == 0) {
				dao.deleteGroupsByUser(CloudUtils.getUserId(responseListener.manager.context));
			} else {
				if (dbGroups != null && dbGroups.size() > 0) {
					boolean exist;
					for (int i = 0, length = dbGroups.size(); i < length; i++) {
						String name = dbGroups.get(i).getGroupName();
						exist = false;
						for (int j = 0, size = groups.size(); j < size; j++) {
							if (name.equals(groups.get(j).getGroupName())) {
								exist = true;
								break;
							}
						}
						if (!exist) {
							LogHelper.logInfo(responseListener.manager.TAG, "delete not exist photo:" + name);
							dao.deleteGroup(CloudUtils.getUserId(responseListener.manager.context), name);
						}
					}
				}
			}

			if (groups != null && groups.size() > 0) {
				// 同步数据库
				dbGroups = dao.syncGroups(CloudUtils.getUserId(responseListener.manager.context), groups);
				if (dbGroups != null && dbGroups.size() > 0) {
					LogHelper.logInfo(responseListener.manager.TAG, "dbGroup size:" + dbGroups.size());
					for (BaseGroup group : groups) {
						for (BaseGroup dbGroup : dbGroups) {
							if (!PhoneInfoHelper.isEmptyText(group.getGroupName()) && group.getGroupName().equals(dbGroup.getGroupName())) {
								group.isNew = dbGroup.isNew;
								int count = dbGroup.getNewUploadCount();
								if (group.getPhotoList() != null) {
									// The stored new-upload count is capped at the server's image
									// count, e.g. 7 stored with 5 images on the server gives 5; a
									// group without a photo list gets 0.
									if (dbGroup.getNewUploadCount() > group.getPhotoList().size()) {
										count = group.getPhotoList().size();
									}
								} else {
									count = 0;
								}
								group.setNewUploadCount(count);
								LogHelper.logInfo(responseListener.manager.TAG, "dbGroup count--:" + dbGroup.getNewUploadCount());
							}
						}
					}
				}
			}
		} catch (Exception err) {
			responseListener.manager.groupRequesting.set(false);
			err.printStackTrace();
		}
		// Posted even after an exception, with whatever parsing returned, so subscribers still get
		// a reply.
		ModuleEvent event = ModuleEventFactory.createListEvent(groups, Type.REQUEST_CLOUD_PHOTO_LIST);
		EventBus.getDefault().post(event);
		responseListener.manager.groupRequesting.set(false);
	}
}
