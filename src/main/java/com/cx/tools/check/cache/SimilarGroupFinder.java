/*
 * Groups time-sorted image entries into ImageGroups when their fingerprints are similar or they
 * share a cached group key, then writes the keys back to the fingerprint cache. Each entry is
 * compared only with later entries. Matched entries leave the list during the scan and are
 * appended back at the end. The owner's cancelled flag is polled throughout, and a cancel yields
 * null.
 */
package com.cx.tools.check.cache;

import android.content.Context;

import com.cx.tools.log.LogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SimilarGroupFinder implements GroupingStrategy {
	public SimilarGroupFinder(SimilarImageFinder owner,Context context) {
		this.owner = owner;
		tag = SimilarGroupFinder.class.getSimpleName();
		count = 0;
		this.context = context;
	}

	/**
	 * Needs infos in ascending time order, because the inner loop breaks at the first later entry
	 * from another day. Example: with [A, B, C] and A similar to C, A is reported with processed 1
	 * and C with 2. Both then leave the list, the index steps back, and B comes next with
	 * processed 3.
	 */
	private <T extends ImageCheckResult> ArrayList<ImageGroup<T>> groupSimilar(ArrayList<ImageInfo<T>> infos, int total, int processed, ProgressListener progressListener) {
		if (infos == null) return null;

		if (owner.cancelled.get()) {
			return null;
		}

		ArrayList<ImageInfo<T>> removed = new ArrayList<ImageInfo<T>>();
		ArrayList<ImageGroup<T>> results = new ArrayList<ImageGroup<T>>();

		// 需要被分组 子项
		for (int iCo = 0; iCo < infos.size() && !owner.cancelled.get(); iCo++) {
			ImageInfo<T> iInfo = infos.get(iCo);
			// Converts seconds to milliseconds for isSameDay and the group time; entries with
			// negative time are reported but never grouped.
			long iTime = iInfo.time *1000L;

			if (iInfo.groupKey == -1) {
				iInfo.groupKey = 0;
			}

			processed++;

			if (iTime < 0) {
				LogHelper.logInfo(tag,"checkSimilarGroupByCheckInfo 001  iInfo path=" + iInfo.item.getImgPath());
				if (progressListener != null) {
					progressListener.onProgress(iInfo.item, iInfo.fingerprint, iInfo.exifDated, total, processed, true);
				}
				continue;
			}

			// Fresh key from the current milliseconds, kept above the last issued key, used only
			// when the image has no positive key yet.
			long groupKey = nextGroupKey();
			ArrayList<ImageInfo<T>> dupCheck = new ArrayList<ImageInfo<T>>();
			for (int jCo = iCo + 1; jCo < infos.size() && !owner.cancelled.get(); jCo++) {
				ImageInfo<T> jInfo = infos.get(jCo);
				long jTime = jInfo.time*1000L;

				if (jInfo.groupKey == -1) {
					jInfo.groupKey = 0;
				}

				if (jTime < 0) {
					continue;
				}

				// Two entries that both carry a cached group are joined only by an equal positive
				// key, with no extension, day or fingerprint check.
				if (jInfo.exifDated && iInfo.exifDated) {
					// 两者都来自缓存分组时, 比较已有分组号
					if (jInfo.getGroupKey() > 0 && jInfo.getGroupKey() == iInfo.getGroupKey()) {
						dupCheck.add(jInfo);
						// The removal shifts the next entry into jCo, so the index steps back to
						// visit it.
						infos.remove(jInfo);
						jCo--;
						removed.add(jInfo);
					}
				} else {

					if (!hasSameExtension(iInfo.item.getImgPath(), jInfo.item.getImgPath())) {
						continue;
					}

					if (!isSameDay(iTime, jTime)) {
						break;
					}

					if (owner.fingerprinter.isSimilar(iInfo.fingerprint, jInfo.fingerprint)) {

						// 计算 子项之间 相似情况
						LogHelper.logInfo(tag,"相似 I path -->" + iInfo.item.getImgPath() + ",J path -->" + jInfo.item.getImgPath());
						// A positive key already held by the first entry is reused; otherwise the
						// fresh key is used.
						if (iInfo.groupKey > 0) {
							jInfo.groupKey = iInfo.groupKey;
						} else {
							jInfo.groupKey = groupKey;
						}
						dupCheck.add(jInfo);
						infos.remove(jInfo);
						jCo--;
						removed.add(jInfo);
					}
				}
			}

			if (!dupCheck.isEmpty()) {
				if (iInfo.groupKey < 1) {
					iInfo.groupKey = groupKey;
				}
				dupCheck.add(0, iInfo);
				infos.remove(iInfo);
				removed.add(iInfo);
				ImageGroup<T> fGroup = new ImageGroup<T>(iInfo.groupKey, iTime, dupCheck, true);
				LogHelper.logInfo(tag, "相似分组 -->" + fGroup.getGroupKey() + ",size=" + fGroup.getImages().size());
				results.add(fGroup);
				// The first entry was removed too, so the index steps back to reach the entry that
				// moved into its place.
				iCo--;
			}

			if (progressListener != null) {
				progressListener.onProgress(iInfo.item, iInfo.fingerprint, iInfo.exifDated, total, processed, true);
			}
			for (int k = 1; k < dupCheck.size(); k++) {
				processed++;
				if (progressListener != null) {
					ImageInfo<T> dInfo = dupCheck.get(k);
					progressListener.onProgress(dInfo.item, dInfo.fingerprint, dInfo.exifDated, total, processed, true);
				}
			}
		}
		// Matched entries are appended back, so the cache update sees every entry with its final
		// key.
		infos.addAll(removed);
		LogHelper.logInfo(tag,"checkInfos size == " + infos.size());

		if (owner.cancelled.get()) {
			return null;
		}

		FingerprintCache.getInstance(context).updateGroups(infos);

		return results;
	}
	@Override
	public <T extends ImageCheckResult> ArrayList<ImageGroup<T>> group(ArrayList<ImageInfo<T>> infos, ProgressListener progress) {
		if (infos == null) return null;
		if (owner.cancelled.get()) {
			return null;
		}

		return groupSimilar(infos, infos.size(), 0, progress);
	}

	/**
	 * Keys strictly increase even within one millisecond: two calls at clock time 1000 give 1000
	 * and 1001.
	 */
	private static synchronized long nextGroupKey() {
		long key = System.currentTimeMillis();
		if (key <= lastGroupKey) {
			key = lastGroupKey + 1;
		}
		lastGroupKey = key;
		return key;
	}

	/**
	 * Compares calendar dates in the default time zone, so 23:59 and 00:01 on the next day count
	 * as different days.
	 */
	protected boolean isSameDay(long first, long second) {
		SimpleDateFormat oldFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		return oldFormat.format(new Date(first)).equals(oldFormat.format(new Date(second)));
	}

	protected boolean hasSameExtension(String first, String second) {
		return first.substring(first.lastIndexOf(".")).equals(second.substring(second.lastIndexOf(".")));
	}

	final SimilarImageFinder owner;
	private final String tag;
	private  Context context;
	private int count;
	private static long lastGroupKey = 0;
}
