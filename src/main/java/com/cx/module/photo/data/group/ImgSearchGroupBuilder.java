/*
 * Builds photo groups by shooting style. load asks the shared PhotoSearchDbHelper for image rows
 * grouped by the paiTag column. buildGroups then turns each row group into ImagesModel items and
 * adds them to one titled group for each paiTag bit that is set. Both steps are protected, so a
 * subclass can replace the query or the grouping on its own. Groups left with no items are
 * dropped, and the rest come out in a fixed order.
 */
package com.cx.module.photo.data.group;

import android.content.Context;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.GroupSearchMiddCommon;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.module.services.SearchCommonService;

import java.util.ArrayList;

// 按拍摄方式（paiTag）分组
public class ImgSearchGroupBuilder implements GroupProvider<ImgSearchGroup> {

	/**
	 * Skips both a group that was never created (null) and one whose items were all filtered out
	 * as invalid files.
	 */
	protected static void addIfNotEmpty(ArrayList<ImgSearchGroup> result, ImgSearchGroup g) {
		if (g != null && g.size() > 0) {
			result.add(g);
		}
	}

	@Override
	public ArrayList<ImgSearchGroup> load(Context context) {
		ArrayList<GroupSearchMiddCommon> groups = queryPaiGroups(context);
		return buildGroups(groups);
	}

	protected ArrayList<ImgSearchGroup> buildGroups(ArrayList<GroupSearchMiddCommon> groups) {
		// Stays null, not an empty list, when the query returned nothing, so callers must handle a
		// null result.
		ArrayList<ImgSearchGroup> result = null;
		if (groups != null && !groups.isEmpty()) {
			result = new ArrayList<ImgSearchGroup>();
			ImgSearchGroup paiHeng = null;
			ImgSearchGroup paiShu = null;
			ImgSearchGroup paiMult = null;
			ImgSearchGroup paiSelf = null;
			ArrayList<ImagesModel> items = null;
			int pai = -1;
			for (GroupSearchMiddCommon g : groups) {
				if (g != null && !g.isEmpty()) {
					items = new ArrayList<ImagesModel>();
					for (SearchMiddCommon midd : g) {
						if (!SearchCommonService.isValidFile(midd))
							continue;
						items.add(midd.convert());
					}
					// The whole row group takes the paiTag of its first row. For example, pai = 5
					// (PAI_HENG | PAI_MULT) puts the same items into both the 横拍 and 全景 groups.
					pai = g.get(0).paiTag;
					if ((pai & SearchMiddCommon.PAI_HENG) > 0) {
						if (paiHeng == null) {
							paiHeng = new ImgSearchGroup("横拍");
						}
						paiHeng.addItems(items);
					}
					if ((pai & SearchMiddCommon.PAI_SHU) > 0) {
						if (paiShu == null) {
							paiShu = new ImgSearchGroup("竖拍");
						}
						paiShu.addItems(items);
					}
					if ((pai & SearchMiddCommon.PAI_MULT) > 0) {
						if (paiMult == null) {
							paiMult = new ImgSearchGroup("全景");
						}
						paiMult.addItems(items);
					}
					if ((pai & SearchMiddCommon.PAI_SELF) > 0) {
						if (paiSelf == null) {
							paiSelf = new ImgSearchGroup("自拍");
						}
						paiSelf.addItems(items);
					}
				}
			}
			// Output order is fixed as panorama, selfie, landscape, portrait, whatever order the
			// rows arrived in.
			addIfNotEmpty(result, paiMult);
			addIfNotEmpty(result, paiSelf);
			addIfNotEmpty(result, paiHeng);
			addIfNotEmpty(result, paiShu);
		}
		return result;
	}

	protected ArrayList<GroupSearchMiddCommon> queryPaiGroups(Context context) {
		PhotoSearchDbHelper dbHelper = PhotoSearchDbHelper.getInstance();
		return dbHelper.queryCommonsByField("paiTag");
	}

}
