/*
 * Builds time-sorted entries from images that already have a valid cached fingerprint and passes
 * them to SimilarGroupFinder for grouping. Cache entries whose file size or modification time no
 * longer match are deleted rather than used. findSimilar computes no fingerprints itself. The
 * flags, the entry list and the cache are package fields used by FingerprintCallback and
 * SimilarGroupFinder.
 */
package com.cx.tools.check.cache;

import android.content.Context;
import android.text.TextUtils;

import com.cx.tools.log.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class SimilarImageFinder<T extends ImageCheckResult> {
	private static final String TAG = SimilarImageFinder.class.getSimpleName();

	public SimilarImageFinder(Context context, boolean debug) {
		executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		total = 0;
		processed = 0;
		infos = new ArrayList<ImageInfo<T>>();
		listener = null;
		cancelled = new AtomicBoolean(false);
		finished = new AtomicBoolean(false);
		stopped = new AtomicBoolean(false);
		fingerprintCallback = new FingerprintCallback(this);
		this.debug = debug;
		fingerprinter = new FingerprintGenerator(this.debug);
		cache = FingerprintCache.getInstance(context);
		grouper = new SimilarGroupFinder(this,context);
	}

	/**
	 *
	 * TO checking fingerprint
	 * first: check fingerprint exist or not
	 * then : check file use latest or not
	 * an outdated entry is removed from the cache
	 */
	private boolean isCacheValid(File file, Fingerprint fp) {
		boolean isOk = true;
		// Example: a photo edited after caching has a new modification time, so its entry is
		// deleted and findSimilar skips the image.
		if (fp.getFingerprint() == null || file.length() != fp.getFileLength() || file.lastModified() != fp.getLastModified()) {
			cache.deleteByPath(file.getAbsolutePath());
			isOk = false;
		}

		return isOk;

	}

	public ArrayList<ImageGroup<T>> findSimilar(ArrayList<T> all, ProgressListener progress) {
		if (all == null) return null;

		listener = progress;

		if (cancelled.get()) {
			return null;
		}

		total = all.size();
		processed = 0;

		HashMap<String, Fingerprint> map = cache.getAllMap();
		for (T r : all) {
			if (cancelled.get() || stopped.get()) {
				break;
			}

			String path = r.getImgPath();
			if (TextUtils.isEmpty(path)) {
				continue;
			}

			File imgFile = new File(path);
			if (!imgFile.exists()) {
				continue;
			}

			// Removing the entry from the map means a path listed twice in all gets the cached
			// fingerprint only once.
			Fingerprint fingerprint = map.remove(path);
			if (fingerprint == null || !this.isCacheValid(imgFile, fingerprint)) {
				continue;
			}

			char[] fp = fingerprint.getFingerprint();

			if (fp != null) {
				// A cached group id above -1 marks the entry as grouped before, which lets the
				// grouper match two such entries by key alone.
				ImageInfo<T> faceInfo = new ImageInfo<T>(r, imgFile, fp, fingerprint.getGroupId() > -1);
				faceInfo.groupKey = fingerprint.getGroupId();
				faceInfo.time = fingerprint.createTime;
				infos.add(faceInfo);
			}
		}

		if (cancelled.get()) {
			return null;
		}
		// The grouper needs ascending time order, since it stops comparing at the first entry from
		// a later day.
		Collections.sort(infos, new TimeComparator(this));

		if (cancelled.get()) {
			return null;
		}

		// 指纹相似
		LogHelper.logInfo(TAG, "指纹相似分析 开始 --" + " >" + infos.size());
		ArrayList<ImageGroup<T>> result = this.grouper.group(infos, listener);
		LogHelper.logInfo(TAG, "指纹相似分析 完成");
		// Set once grouping returns, even when it returned null because of a late cancel.
		finished.set(true);
		return result;
	}

	public boolean isFinished() {
		return finished.get();
	}

	/**
	 * Sets the flag that the loops here and in the grouper poll, and shuts the executor down at
	 * once, interrupting running tasks.
	 */
	public void cancel() {
		cancelled.set(true);
		this.executor.shutdownNow();
	}

	//指纹生成策略
	FingerprintGenerator fingerprinter;

	private ExecutorService executor;
	private final boolean debug;

	// key --> 对应文件路径
	FingerprintCache cache;
	// 分组策略
	private GroupingStrategy grouper;

	int total;
	int processed;

	/**
	 * 照片 信息对应列表
	 */
	ArrayList<ImageInfo<T>> infos;

	ProgressListener listener;
	AtomicBoolean cancelled;
	private AtomicBoolean finished;
	AtomicBoolean stopped;
	private FingerprintListener<ImageCheckResult> fingerprintCallback;
}
