package com.cx.module.data.center;

import android.content.Context;

import com.cx.base.model.BaseModel;
import com.cx.base.model.FileInfo.Type;
import com.cx.module.data.doc.DocCache;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.media.MusicDao;
import com.cx.module.data.media.VideoMediaDao;
import com.cx.module.data.model.DocModel;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.data.model.MusicModel;
import com.cx.module.data.model.VideoModel;
import com.cx.module.data.scan.FileScanManager;
import com.cx.module.data.scan.ScanRequest;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 文件扫描与数据加载中心</br>
 * 
 */
public class BusinessCenter {

	/**
	 * Each area has its own loader set. SDCARD scans external storage with the inbox directory
	 * excluded.
	 */
	public static enum DataArea {

		INBOX, SDCARD
	}

	/**
	 * Filled only by initLoaders. Until it runs, findLoader returns null and scans pass a null
	 * loader set.
	 */
	private static final Map<DataArea, Set<DataLoader<?>>> loadersByArea = new HashMap<DataArea, Set<DataLoader<?>>>();

	/**
	 * Matches the exact class, so subclasses are not found. Returns null when the area has no
	 * loaders or none match. The context is not used.
	 */
	public static <T extends DataLoader<?>> T findLoader(Context context, DataArea area,
			Class<T> clazz) {
		Set<DataLoader<?>> loaders = loadersByArea.get(area);
		if (loaders != null) {
			for (DataLoader<?> loader : loaders) {
				if (loader.getClass() == clazz) {
					return clazz.cast(loader);
				}
			}
		}
		return null;
	}

	/**
	 * Each type's ids are looked up in the matching store. Types other than IMAGE, MUSIC, VIDEO
	 * and DOC are skipped, and a null result adds nothing.
	 */
	public static ArrayList<BaseModel> queryModels(Context context,
			Map<Type, ArrayList<Long>> map) {
		ArrayList<BaseModel> modesList = new ArrayList<BaseModel>();

		Iterator<Type> iter = map.keySet().iterator();
		while (iter.hasNext()) {
			Type key = iter.next();
			ArrayList<Long> ids = map.get(key);
			ArrayList<?> list;
			switch (key) {
			case IMAGE:
				list = ImagesDbDao
						.queryImagesByIds(context.getContentResolver(), ids, null);
				if (list != null) {
					modesList.addAll((ArrayList<ImagesModel>) list);
				}
				break;
			case MUSIC:
				list = MusicDao.getMusicByIds(context.getContentResolver(),
						ids, null);
				if (list != null) {
					modesList.addAll((ArrayList<MusicModel>) list);
				}
				break;
			case VIDEO:
				list = VideoMediaDao.queryVideosByIds(
						context.getContentResolver(), ids, null);
				if (list != null) {
					modesList.addAll((ArrayList<VideoModel>) list);
				}
				break;
			case DOC:
				list = DocCache.getInstance(context).queryByIds(ids, null);
				if (list != null) {
					modesList.addAll((ArrayList<DocModel>) list);
				}
				break;
			default:
				break;
			}
		}
		return modesList;
	}

	public static List<MusicModel> queryMusic(Context context,
			ArrayList<Long> ids) {
		return MusicDao.getMusicByIds(context.getContentResolver(), ids, null);
	}

	/**
	 * Builds fresh instances on each call, so the INBOX and SDCARD areas never share a loader.
	 */
	private static Set<DataLoader<?>> createLoaders(Context context,
			DataArea area) {
		Set<DataLoader<?>> loaders = new HashSet<DataLoader<?>>();
		loaders.add(new DocCenter(context, area));
		loaders.add(new MusicDataCenter(context, area));
		loaders.add(new ApkCenter(context, area));
		loaders.add(new ImageDataCenter(context, area));
		loaders.add(new VideoDataLoader(context, area));
		return loaders;
	}

	/**
	 * Static synchronized, so only one scan request is issued at a time; forced defaults to false.
	 */
	public static synchronized void scanInbox(Context context) {
		scanInbox(context, false);
	}

	public static synchronized void scanInbox(Context context, boolean forced) {
		LogHelper.logInfo("BusinessCenter", "scanInbox");
		Set<DataLoader<?>> loaders = loadersByArea.get(DataArea.INBOX);
		FileScanManager fileScan = FileScanManager.getInstance(context);
		ScanRequest request = new ScanRequest(HuanjiStorage.getHuanjiDir(
				context).getAbsolutePath());
		fileScan.scan(request, loaders, forced);
	}

	public static List<VideoModel> queryVideos(Context context,
			ArrayList<Long> ids) {
		return VideoMediaDao.queryVideosByIds(context.getContentResolver(),
				ids, null);
	}

	public static synchronized void scanSdcard(Context context) {
		scanSdcard(context, false);
	}

	public static synchronized void scanSdcard(Context context,
			boolean forced) {
		LogHelper.logInfo("BusinessCenter", "scanSdcardExcludeInbox");
		Set<DataLoader<?>> loaders = loadersByArea.get(DataArea.SDCARD);
		FileScanManager fileScan = FileScanManager.getInstance(context);
		String sdcardPath = HuanjiStorage.getExternalStoragePath();
		String inboxPath = HuanjiStorage.getHuanjiDir(context).getAbsolutePath();
		Set<String> excludePaths = new HashSet<String>();
		// The inbox is scanned by its own loaders, so it is left out here to avoid loading its
		// files twice.
		excludePaths.add(inboxPath);
		ScanRequest request = new ScanRequest(sdcardPath, excludePaths);
		fileScan.scan(request, loaders, forced);
	}

	public static List<ImagesModel> queryImages(Context context,
			ArrayList<Long> ids) {
		return ImagesDbDao.queryImagesByIds(
				context.getContentResolver(), ids, null);
	}

	/**
	 * Calling this again replaces both loader sets and drops the earlier loaders. Only the SDCARD
	 * ApkCenter gets finishDeal.
	 */
	public static Map<DataArea, Set<DataLoader<?>>> initLoaders(Context context) {
		Set<DataLoader<?>> inboxLoaders = createLoaders(context, DataArea.INBOX);
		Set<DataLoader<?>> sdcardLoaders = createLoaders(context,
				DataArea.SDCARD);
		loadersByArea.put(DataArea.INBOX, inboxLoaders);
		loadersByArea.put(DataArea.SDCARD, sdcardLoaders);
		ApkCenter center = (ApkCenter) findLoader(context, DataArea.SDCARD,
				ApkCenter.class);
		if (center != null) {
			center.finishDeal();
		}
		return loadersByArea;
	}

}
