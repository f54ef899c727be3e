/*
 * Builds the grouped list of local photos that can still be uploaded and publishes it. It first
 * loads the user's already-uploaded photos into the manager, which is what its isAlreadyUploaded
 * checks use. Then it adds the local tag groups and the saved favourite groups. Groups go into a
 * LinkedHashMap, so they keep that order, and a later group with the same title replaces the
 * earlier list. Any exception stops the scan but still publishes what was gathered. The finally
 * block always clears the manager's scanRunning flag, and the result is then stored as
 * photoCallback and posted on the EventBus.
 */
package com.cx.module.photo.safebox.upload;

import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.LoveGroup;
import com.cx.module.photo.db.entry.LoveMidd;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.LocalFileHandler;
import com.cx.module.photo.safebox.dao.PhotoDao;
import com.cx.module.photo.safebox.bean.PhotoGrouping;
import com.cx.module.photo.utils.FileMd5Utils;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class LoadLocalPhotosTask implements Runnable {

		final UploadManager outer;

		LoadLocalPhotosTask(final UploadManager manager) {
			outer = manager;
		}

		@Override
		public void run() {
			List<ImagesModel> items;
			PhotoGrouping photoGrouping = new PhotoGrouping();
			Map<String, List<ImagesModel>> group = null;
			try {
				outer.photos = PhotoDao.getInstance(outer.appContext).queryPhotosByOpenId(CloudUtils.getUserId(outer.appContext));
				group = new LinkedHashMap<>();
				for (Map.Entry<String, ArrayList<ImagesModel>> item : LocalFileHandler.getImageMap(outer.appContext).entrySet()) {
					// Map keys are numeric tag ids as strings; a non-numeric key throws
					// NumberFormatException, which the outer catch takes, ending the scan with
					// only the groups built so far.
					String title = SearchMiddCommon.getTagTitle(Integer.parseInt(item.getKey()));
					outer.collectGroupModels(item.getValue(), title, group, photoGrouping);
				}
				// 拉取精选的
				ArrayList<LoveGroup> loveGroups = PhotoSearchDbHelper.getInstance().queryLoveGroups(false);
				if (loveGroups != null) {
					int size = loveGroups.size();
					for (int i = 0; i < size; i++) {
						LoveGroup loveGroup = loveGroups.get(i);
						items = new ArrayList<>();
						int itemSize = loveGroup.midds.size();
						for (int j = 0; j < itemSize; j++) {
							LoveMidd middCommon = loveGroup.midds.get(j);
							items.add(middCommon.convert());
						}
						if (items != null && items.size() > 0) {
							for (ImagesModel m : items) {
								String fileMd5 = m.getFileMd5();
								m.setGroup(loveGroup.title);
								// The MD5 is computed from the file only when the stored one is
								// empty, because uploaded-state matching compares by this value.
								if (PhoneInfoHelper.isEmptyText(fileMd5)) {
									fileMd5 = FileMd5Utils.fileMd5(new File(m.getPath()), false);
								}
								m.setFileMd5(fileMd5);
								// Items already uploaded stay in the group list but are flagged
								// uploaded; only the others are added to photoGrouping as upload
								// candidates.
								if (!outer.isAlreadyUploaded(m)) {
									photoGrouping.addPhoto(loveGroup.title, m);
								} else {
									m.setUploaded(true);
								}
							}
							// The whole list, uploaded items included, goes into the group map, so
							// the UI sees every favourite while photoGrouping holds just the
							// pending ones.
							group.put(loveGroup.title, items);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				outer.scanRunning.set(false);
			}
			photoGrouping.setGroups(group);
			outer.photoCallback = photoGrouping;
			ModuleEvent event = ModuleEventFactory.createDataEvent(photoGrouping, ModuleEvent.Type.REQUEST_LOCAL_PHOTO);
			EventBus.getDefault().post(event);
			LogHelper.logInfo(UploadManager.TAG, "Request local photo send result:" + photoGrouping.getGroups().size());
		}
	}
