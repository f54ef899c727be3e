/*
 * Sorts every image in the search database into groups using the face analysis cache. A valid file
 * goes to the face group or the non-face group when its cache entry still matches the file's
 * length and modification time. A file with no entry, or a stale one, goes to a third group.
 * load() reads all records from PhotoSearchDbHelper and passes them to groupImagesByCheck.
 */
package com.cx.module.photo.data.group;

import android.content.Context;

import com.cx.base.CXApplication;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.module.services.SearchCommonService;
import com.cx.tools.check.cache.FaceCache;
import com.cx.tools.check.cache.FaceCacheInfo;

import java.io.File;
import java.util.ArrayList;

public class CheckedImageGroupLoader implements GroupProvider<ImgSearchGroup> {

	/**
	 * 根据人脸分析的缓存信息生成分组
	 * 
	 * @param commons
	 */
	public ArrayList<ImgSearchGroup> groupImagesByCheck(ArrayList<SearchMiddCommon> commons) {
		ArrayList<ImgSearchGroup> groups = null;
		// Null or empty input returns null instead of an empty list.
		if(commons != null && !commons.isEmpty()) {
			ImgSearchGroup face = new ImgSearchGroup("");
			face.subTitle = "";
			ImgSearchGroup note = new ImgSearchGroup("");
			note.subTitle = "";
			ImgSearchGroup faceNot = null;
			
			FaceCache cache = FaceCache.getInstance(CXApplication.instance);
			for (SearchMiddCommon common : commons) {
				if(SearchCommonService.isValidFile(common)){
					ImagesModel model = common.convert();
					String path = model.getPath();
					FaceCacheInfo cacheInfo = cache.getByPath(path);
					//有缓存信息
					if (cacheInfo != null && isCacheUpToDate(path, cacheInfo)) {
						if (cacheInfo.isFace) {
							face.addItem(model);
						} else {
							note.addItem(model);
						}
					} else {
						// This group is created on the first image without a fresh cache entry,
						// and whether it exists decides the output shape below.
						if (faceNot == null) {
							faceNot = new ImgSearchGroup("");
						}
						faceNot.addItem(model);
					}
				}
			}
			
			groups = new ArrayList<ImgSearchGroup>();
			// When every image has a fresh cache entry, only non-empty groups are kept. Otherwise
			// all three are returned, even if face or non-face is empty.
			if(faceNot == null) {
				addNonEmptyGroup(groups, face);
				addNonEmptyGroup(groups, note);
			} else {
				groups.add(face);
				groups.add(note);
				groups.add(faceNot);
			}
		}

		return groups;
	}

	public static void addNonEmptyGroup(ArrayList<ImgSearchGroup> groups, ImgSearchGroup group) {
		if (group != null && group.size() > 0) {
			groups.add(group);
		}
	}

	@Override
	public ArrayList<ImgSearchGroup> load(Context context) {
		ArrayList<SearchMiddCommon> commons = PhotoSearchDbHelper.getInstance().queryAllCommons();
		return groupImagesByCheck(commons);
	}
	
	/**
	 * The entry is stale when either value differs, for example when a file was edited after
	 * analysis.
	 */
	private boolean isCacheUpToDate(String path, FaceCacheInfo cacheInfo) {
		File file = new File(path);
		return file.length() == cacheInfo.fileLength
				&& file.lastModified() == cacheInfo.lastModified;
	}
}
