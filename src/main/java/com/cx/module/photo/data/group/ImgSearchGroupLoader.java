/*
 * Builds image groups from two sources. loadGroupsFromJson parses the server's group descriptions,
 * fills date-labelled groups with valid local images queried by date, and moves a sticky group to
 * the front. load() converts the locally stored love groups and their images instead. Both return
 * null rather than an empty list when nothing is found.
 */
package com.cx.module.photo.data.group;

import android.content.Context;
import android.text.TextUtils;

import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.GroupSearchMiddCommon;
import com.cx.module.photo.db.entry.LoveGroup;
import com.cx.module.photo.db.entry.LoveMidd;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.module.services.SearchCommonService;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据服务器给的数据，先获取分组的信息，再去本地数据库中查找
 */
public class ImgSearchGroupLoader implements GroupProvider<ImgSearchGroup> {

	/**
	 * Requires a "list" array. Every key read per entry is mandatory, since org.json getters throw
	 * JSONException for a missing key. A null json or an empty list returns null.
	 */
	public static ArrayList<ImgSearchGroup> parseGroups(JSONObject json) throws JSONException {
		ArrayList<ImgSearchGroup> groups = null;
		if (json != null) {
			JSONArray jarray = json.getJSONArray("list");
			int len = jarray.length();
			if (len > 0) {
				groups = new ArrayList<ImgSearchGroup>();
				for (int i = 0; i < len; ++i) {
					JSONObject desc = jarray.getJSONObject(i);
					ImgSearchGroup group = new ImgSearchGroup();
					group.isNet = true;
					group.backgroundUrl = desc.getString("backgroundUrl");
					group.dateType = desc.getInt("calendarType");
					group.recTag = desc.getInt("dateInt");
					group.subTitle = desc.getString("subtitle");
					if(TextUtils.isEmpty(group.subTitle)) {
						group.subTitle = "";
					}
					group.labelType = desc.getInt("labelType");
					group.sticky = desc.getBoolean("sticky");
					group.iconUri = desc.getString("iconUrl");
					group.title = desc.getString("title");
					groups.add(group);
				}
				if(groups.isEmpty()) {
					groups = null;
				}
			} else {
				groups = null;
			}
		}
		return groups;
	}
	
	public ArrayList<String> getGroupNames() {
		return PhotoSearchDbHelper.getInstance().queryLoveGroupTitles();
	}

	@Override
	public ArrayList<ImgSearchGroup> load(Context context) {
		long start = System.currentTimeMillis();

		ArrayList<ImgSearchGroup> groups = null;
		ArrayList<LoveGroup> loveGroups = PhotoSearchDbHelper.getInstance()
				.queryLoveGroups(false);
		if (loveGroups != null && !loveGroups.isEmpty()) {
			groups = new ArrayList<ImgSearchGroup>();
			for (LoveGroup loveGroup : loveGroups) {
				ImgSearchGroup group = new ImgSearchGroup();
				group.title = loveGroup.title;
				group.subTitle = loveGroup.subTitle;
				group.singelRecTag = loveGroup.dateAdd;
				group.loveGid = loveGroup.id;
				// isSync is true only for the stored value 1.
				group.isSync = loveGroup.isSync == 1 ? true : false;
				group.loveCreateTime = loveGroup.createDate;
				group.dateType = loveGroup.dateType;
				// dateType 1 takes getDateAddNong(), 2 takes dateAdd, and any other type gets 3.
				group.recTag = loveGroup.dateType == 1 ? loveGroup
						.getDateAddNong()
						: loveGroup.dateType == 2 ? loveGroup.dateAdd
								: 3;
				// A group stays in the result even when none of its files is valid.
				for (LoveMidd item : loveGroup.midds) {
					if (SearchCommonService.isValidFile(item)) {
						group.items.add(item.convert());
					}
				}
				groups.add(group);
			}
			long end = System.currentTimeMillis();
			// Elapsed time is logged in whole seconds, so 1999 ms logs as 1.
			LogHelper.logInfoArgs("", new Object[]{"" + (end - start)/1000});
		}

		return groups;
	}

	public ArrayList<ImgSearchGroup> loadGroupsFromJson(Context context, JSONObject json) {
		ArrayList<ImgSearchGroup> groups = null;
		try {
			groups = parseGroups(json);
			if (groups != null && !groups.isEmpty()) {
				PhotoSearchDbHelper dbhelper = PhotoSearchDbHelper.getInstance();
				ImgSearchGroup suspensionGroup = null;
				for (ImgSearchGroup group : groups) {
					// Only labelType 1 with a positive recTag is filled locally; other groups are
					// returned without items and are not hidden.
					if(group.labelType == 1 && group.recTag > 0) {
						GroupSearchMiddCommon commons = dbhelper.queryCommonByDate(group.dateType, group.recTag);
						if(commons == null || commons.isEmpty()) {
							// Hidden groups stay in the list with isHide set. The continue skips
							// the sticky check, so an empty sticky group is not moved.
							group.isHide = true;
							continue;
						}
						for (SearchMiddCommon item : commons) {
							if (SearchCommonService.isValidFile(item)) {
								group.addItem(item.convert());
							}
						}
						if(group.size() == 0) {
							group.isHide = true;
						}
					}
					// If several groups are sticky, the last one wins.
					if(group.sticky) {
						suspensionGroup = group;
					}
				}
				if(suspensionGroup != null) {
					groups.remove(suspensionGroup);
					groups.add(0, suspensionGroup);
				}
			} else {
				groups = null;
			}
		} catch (JSONException e) {
			// A parse error leaves groups null, because parseGroups throws before the assignment.
			LogHelper.logError("", "");
			LogHelper.logWtfArgs("", e);
		}
		return groups;
	}
}
