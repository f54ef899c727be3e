/*
 * Builds one image group per inner list from PhotoSearchDbHelper.queryUseGroups(pad), titled from
 * the list's first row: a date for "lastSee", a view count otherwise. Rows that fail the file
 * check are left out and empty groups are dropped; empty input returns null, but a result with no
 * groups is an empty list.
 */
package com.cx.module.photo.data.group;

import android.content.Context;

import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.UseMidd;
import com.cx.module.services.SearchCommonService;

import java.util.ArrayList;

/**
 * Often ("seeCount") or recently ("lastSee") viewed images, one group per value of that column.
 */
public class UseMiddGroupProvider implements GroupProvider<ImgSearchGroup> {

	private final String pad;

	public UseMiddGroupProvider(String pad) {
		this.pad = pad;
	}

	@Override
	public ArrayList<ImgSearchGroup> load(Context context) {
		ArrayList<ArrayList<UseMidd>> uses = PhotoSearchDbHelper.getInstance().queryUseGroups(pad);
		if (uses == null || uses.isEmpty()) {
			return null;
		}
		ArrayList<ImgSearchGroup> groups = new ArrayList<ImgSearchGroup>();
		for (ArrayList<UseMidd> use : uses) {
			// Each inner list must be non-empty, since its first row gives the title.
			UseMidd first = use.get(0);
			String title;
			if ("lastSee".equals(pad)) {
				// Integer division splits yyyyMMdd: /10000 gives the year, /100%100 the month and
				// %100 the day, so month and day are not zero-padded.
				title = (first.lastSee / 10000) + "年" + (first.lastSee / 100 % 100) + "月" + (first.lastSee % 100) + "日";
			} else {
				title = "查看" + first.seeCount + "次";
			}
			ImgSearchGroup group = new ImgSearchGroup(title);
			for (UseMidd midd : use) {
				if (SearchCommonService.isValidFile(midd)) {
					group.addItem(midd.convert());
				}
			}
			if (group.size() > 0) {
				groups.add(group);
			}
		}
		return groups;
	}
}
