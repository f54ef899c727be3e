/*
 * Decides whether the photo library holds enough useless images, screenshots or similar images to
 * reach a threshold, using static thresholds that init can overwrite from a policy JSON.
 * startChecked runs ImgCheckTask on a new thread, and queryAllImages, the three check methods and
 * notifyResult are package-level steps for that task. checkUselessImages and checkScreenShots each
 * remove the images they count from the list passed in, so calling them in that order leaves later
 * steps only the remaining images. notifyResult records the time of a match and posts the outcome
 * to the main thread.
 */
package com.cx.tools.check;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cx.tools.check.cache.Fingerprint;
import com.cx.tools.check.cache.FingerprintCache;
import com.cx.tools.check.cache.ImageCheckResult;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//图片检测：无效图片、截屏图片、相似图片
public class ImgSimpleChecked {

	private static final String TAG = ImgSimpleChecked.class.getSimpleName();
	
	//无效图
	static int unUseLevel = 1;
	//截图
	static int screenShotLevel = 5;
	//相似图
	static int similarLevel = 2;

	protected Context context;
	protected ICheckedImgListener listener;
	
	/**
	 * Bound to the main looper, so the notify task, and through it the listener, runs on the UI
	 * thread even though the checks run on a worker thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Created once per instance, so each startChecked call runs the same Runnable on a new thread.
	 */
	private Runnable checkTask = new ImgCheckTask(this);

	public ImgSimpleChecked(Context context,ICheckedImgListener listener){
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * 从云配置解析检测阈值
	 */
	public static void init(JSONObject json){
		// Each key falls back to its current value, so a partial policy changes only what it
		// names; for example, {"photoChecked":{"similarLevel":4}} sets similarLevel to 4 and keeps
		// unUseLevel at 1 and screenShotLevel at 5.
		if(json != null && !json.isNull("photoChecked")){
			JSONObject photoChecked = json.optJSONObject("photoChecked");
			unUseLevel = photoChecked.optInt("unUseLevel", unUseLevel);
			screenShotLevel = photoChecked.optInt("screenShotLevel", screenShotLevel);
			similarLevel = photoChecked.optInt("similarLevel", similarLevel);
		}
	}
	
	long startTime;
	/**
	 * 1.开启线程检测
	 */
	public void startChecked(){
		startTime = System.currentTimeMillis();
		new Thread(checkTask).start();
	}
	
	/**
	 * 2.保存检测时间并通知检测结果
	 */
	final void notifyResult(boolean isMatch,int type){
		// The timestamp is stored in seconds and only on a match, while the result is posted in
		// every case.
		if(isMatch){
			long curTime = System.currentTimeMillis()/1000;
			PhoneInfoHelper.putLongPref(context, "cx_img_checked", curTime);
		}
		
		handler.post(new ImgCheckNotifyTask(this, isMatch, type));
	}
	
	/**
	 * 3.查询所有图片
	 */
	final ArrayList<SimpleImgCheck> queryAllImages() {
		Cursor mCursor = null;
		ArrayList<SimpleImgCheck> paths = new ArrayList<SimpleImgCheck>();
		try {
			ContentResolver cr = context.getContentResolver();
			Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			String selection = null;
			String[] selectionArgs = null;
			// Queries every external image with no filter and no sort order.
			mCursor = cr.query(mImageUri, null, selection, selectionArgs, null);
			// An empty or null cursor yields an empty list.
			if (mCursor != null && mCursor.moveToFirst()) {
				int colIndexPath = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
				int colIndexAddw = mCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
				do {
					String jpgPath = mCursor.getString(colIndexPath);
					if(!TextUtils.isEmpty(jpgPath)){
						//获取图片创建时间
						long add_date;
						ExifInterface exif = null;
						try {
							exif = new ExifInterface(jpgPath);
						} catch (Exception e){
							LogHelper.logError(TAG, "queryImagesAll,exif ex" + e);
						}
						// Prefers the EXIF DateTime tag and falls back to DATE_ADDED when the tag
						// is missing, cannot be parsed or parses to a time before the epoch.
						String datetime = exif != null ? exif.getAttribute(ExifInterface.TAG_DATETIME) : null;//拍摄时间
						if(TextUtils.isEmpty(datetime)){
							add_date = mCursor.getLong(colIndexAddw);
						}else{
							try {
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
								// The parsed value is in milliseconds and is divided by 1000 to
								// match DATE_ADDED, which MediaStore stores in seconds.
								add_date = sdf.parse(datetime).getTime()/1000;
								if(add_date < 0){
									add_date = mCursor.getLong(colIndexAddw);
								}
							} catch (Exception e){
								e.printStackTrace();
								add_date = mCursor.getLong(colIndexAddw);
							}
						}

						SimpleImgCheck bean = new SimpleImgCheck(jpgPath, add_date);
						paths.add(bean);
					}
				} while (mCursor.moveToNext());
			}
		} catch (Exception e) {
			// An exception ends the scan, but the images collected so far are still returned.
			LogHelper.logError(TAG, "queryImagesAll,ex" + e);
		} finally {
			if (mCursor != null)
				mCursor.close();
		}
		return paths;
	}
	
	//1.有效图片：<50k的都是无效图
	public static final long UESLESS_SIZE = 50 * 1024;
	final boolean checkUselessImages(ArrayList<SimpleImgCheck> paths){
		ArrayList<SimpleImgCheck> useLessList = new ArrayList<SimpleImgCheck>();
		for(SimpleImgCheck bean : paths){
			final File file = new File(bean.getImgPath());
			// Files that no longer exist are neither counted nor removed, so they stay in the list
			// for the later checks.
			if(file.exists()){
				final long len = file.length();
				if(len < UESLESS_SIZE){
					useLessList.add(bean);
				}
			}
		}
		
		LogHelper.logInfo("Test-Data", "Test-Data useLessList.size="+useLessList.size()+", paths.size="+paths.size());
		// Mutates the caller's list, removing the counted images before the screenshot check runs.
		paths.removeAll(useLessList);
		
		// With the default unUseLevel of 1, a single small image is enough for a match.
		return useLessList.size() >= unUseLevel;
	}
	
	//2.检测截图：截屏图片数量
	final boolean checkScreenShots(ArrayList<SimpleImgCheck> paths){
		ArrayList<SimpleImgCheck> screenShotList = new ArrayList<SimpleImgCheck>();
		for(SimpleImgCheck bean : paths){
			File file = new File(bean.getImgPath());
			if(file.exists()){
				// Only existing files whose path PhoneInfoHelper recognises as a screenshot path
				// are counted; with the default level, five are needed for a match.
				boolean isScreen = PhoneInfoHelper.isScreenshotPath(bean.getImgPath());
				if(isScreen){
					screenShotList.add(bean);
				}
			}
		}
		
		paths.removeAll(screenShotList);
		LogHelper.logInfo("Test-Data", "Test-Data screenShotList.size="+screenShotList.size()+", paths.size="+paths.size());
		
		return screenShotList.size() >= screenShotLevel;
	}
	
	//3.检测相似图：同一分组的图片数量超过阈值
	final boolean checkSimilarImages(ArrayList<SimpleImgCheck> paths){
		// Ignores its paths argument and works on every fingerprint in the cache.
		List<Fingerprint> fp_list = FingerprintCache.getInstance(context).getAll();
		
		boolean isMatch = false;
		int similarCount = 0;
		Map<Long, List<Fingerprint>> similarMap = new HashMap<Long, List<Fingerprint>>();
		for (int i = 0; i < fp_list.size(); i++) {
			Fingerprint fp = fp_list.get(i);
			long group_id = fp.getGroupId();
			// Group ids below 1 are treated as ungrouped and skipped.
			if(group_id < 1)
				continue;
			if(similarMap.containsKey(group_id)){
				similarMap.get(group_id).add(fp);
				// A match needs more than similarLevel fingerprints in one group; with the default
				// of 2, the first adds a group of size 1, the second makes 2, and the third makes
				// 3 > 2 and stops the loop.
				if(similarMap.get(group_id).size() > similarLevel){
					isMatch = true;
					break;
				}
			}else{
				List<Fingerprint> fpList = new ArrayList<Fingerprint>();
				fpList.add(fp);
				
				similarMap.put(group_id, fpList);
			}
		}
		
		isMatch = isMatch || similarCount >= similarLevel;
		
		return isMatch;
	}
	
	/**
	 * 设置检测结果回调
	 */
	public void setCallbackListener(ICheckedImgListener listener){
		this.listener = listener;
	}
	
	/**
	 * 检测用的图片属性
	 *
	 */
	public static class SimpleImgCheck implements ImageCheckResult{
		/**
		 * addDate holds seconds since the epoch, from EXIF when available and otherwise from
		 * MediaStore.
		 */
		protected String imgPath;	//图片路径
		protected long addDate;		//图片创建时间
		protected SimpleImgCheck(String imgPath, long add_date){
			this.imgPath = imgPath;
			this.addDate = add_date;
		}
		
		@Override
		public long getAdd_date() {
			return addDate;
		}
		@Override
		public String getImgPath() {
			return imgPath;
		}
	}
}
