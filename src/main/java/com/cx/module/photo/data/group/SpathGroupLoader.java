/*
 * Groups gallery images by special-folder tag. Each record group from the database becomes an
 * ImgSearchGroup titled from specialPathNames at its first record's tag. A non-negative tag passed
 * to the constructor limits the query to that tag. Groups with no valid files are dropped, and an
 * empty query returns null.
 */
package com.cx.module.photo.data.group;

import android.content.Context;

import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.GroupSearchMiddCommon;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.module.services.SearchCommonService;

import java.util.ArrayList;

/**
 * 以文件夹路径来分组图库图片，分组的title为特殊文件夹名
 */
public class SpathGroupLoader extends DateGroupProvider {
	
	/**
	 * A negative value means no filter.
	 */
	private int tagFilter = -1;
	
	public SpathGroupLoader() {
		
	}
	
	public SpathGroupLoader(int tag) {
		tagFilter = tag;
	}
	
	@Override
	protected ImgSearchGroup createGroup(SearchMiddCommon item) {
		ImgSearchGroup group = null;
		// spathTag must be a valid index into specialPathNames, or this throws.
		String spath = SearchMiddCommon.specialPathNames[item.spathTag];
		group = new ImgSearchGroup(spath);
		return group;
	}

	@Override
	public ArrayList<ImgSearchGroup> load(Context context) {
		ArrayList<ImgSearchGroup> groups = null;
		ArrayList<GroupSearchMiddCommon> commonsList = null;
		if(tagFilter < 0) {
			commonsList = PhotoSearchDbHelper.getInstance().queryCommonWhere("spathTag", null, null);
			if (commonsList == null || commonsList.isEmpty()) {
				return null;
			}
		} else {
			String where = "spathTag=?";
			String[] selectArgs = new String[] {tagFilter + ""};
			commonsList = PhotoSearchDbHelper.getInstance().queryCommonWhere("spathTag", where, selectArgs);
			if (commonsList == null || commonsList.isEmpty()) {
				return null;
			}	
		}
		groups = new ArrayList<ImgSearchGroup>();
		for (GroupSearchMiddCommon commons : commonsList) {
			if (commons != null && !commons.isEmpty()) {
				// The first record decides the title for the whole group.
				ImgSearchGroup group = createGroup(commons.get(0));
				for (SearchMiddCommon item : commons) {
					if (SearchCommonService.isValidFile(item)) {
						group.addItem(item.convert());
					}
				}
				if (group.size() > 0) {
					groups.add(group);
				}
			}
		}
		return groups;
	}

}
