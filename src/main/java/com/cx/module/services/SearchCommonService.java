/*
 * Singleton that indexes MediaStore images into the photo search database in two incremental
 * scans. The common scan builds date, festival, shape, path and hash tags for each image. The
 * location scan keeps images that have usable coordinates. startCommonScan and startLocationScan
 * submit CommonScanTask or LocationScanTask to a two-thread pool; the pending flags allow at most
 * one run of each kind at a time. When a task finishes it sets its flag back to true and notifies
 * the weakly held listener. Each scan reads the last processed id from an AnalyseTag row, saves
 * the new records and removes duplicates. It posts a refresh event when anything was added. A
 * DeletionObserver on external storage purges the records of deleted files.
 */
package com.cx.module.services;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cx.base.CXApplication;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.module.common.event.ModuleEvent.Type;
import com.cx.base.util.Md5Utils;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.AnalyseTag;
import com.cx.module.photo.db.entry.BaseMidd;
import com.cx.module.photo.db.entry.LocationMidd;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.DateUtils;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.LunarDate;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchCommonService {

	/**
	 * Held weakly so a registered screen can be collected; the scan tasks skip a reference that
	 * has been cleared.
	 */
	WeakReference<ScanListener> locationListener;
	WeakReference<ScanListener> commonListener;
	
	/**
	 * True while no scan of that kind is queued or running. The start methods clear it under this
	 * object's lock, and the task sets it again when done.
	 */
	boolean locationPending = true;
	boolean commonPending = true;
	
	private static SearchCommonService commonService;
	/**
	 * Two threads, so a common scan and a location scan can run at the same time.
	 */
	private ExecutorService searchThreadpool = Executors.newFixedThreadPool(2);
	/**
	 * Created once by initWatcher; it stays null while the external storage path is empty.
	 */
	private DeletionObserver observer;
	
	private SearchCommonService(){
		initWatcher();
	}
	/**
	 * 获取图片标记<br/>
	 * 宽大于高标记为1，否则标记为2；路径包含selfPaths中的路径时加8；宽高比不小于3的长图加4<br/>
	 * @param path
	 */
    public static int getImageTag(String path){
    	// inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without decoding
    	// pixels.
    	BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
    	
		int height = opts.outHeight;
		int width = opts.outWidth;
		
		// Example: a 3000x1000 image outside the self paths starts at 1, and 3000 / 1000 = 3 adds
		// the long-image 4, giving 5. A square image inside a self path gives 2 + 8 = 10.
		int orientation = 1;
		if(height >= width){
			orientation = 2;
		}
		
		String pathLow = path.toLowerCase();
		for (int i = 0; i < SearchMiddCommon.selfPaths.length; i++) {
			// The break means only the first matching self path adds 8, so that bit is never added
			// twice.
			if(pathLow.contains(SearchMiddCommon.selfPaths[i])){
				orientation += 8;
				break;
			}
		}
		// Integer division truncates, so a 2999x1000 image gives 2 and is not tagged as long.
		int div = width / height;
		if(div >= 3){
			//长图
			orientation += 4;
		}
		return orientation;
    }
    

	/**
	 * 图片路径在特殊路径中的索引，从后往前查找<br/>
	 * @param path 会转成小写判断
	 * @param resIsLower true表示路径包含特殊路径即匹配，false表示特殊路径包含该路径即匹配
	 * @return -1 表示不是在特殊路径中
	 */
	public static int getSpecialPathIndex(String path,boolean resIsLower){
		int index = -1;
		String lowerPath = path.toLowerCase();
		int size = SearchMiddCommon.specialPaths.size();
		// Walking from the last group down and returning on the first hit gives later groups
		// precedence.
		for (int i = size-1; i >=0; i--) {
			String[] paths = SearchMiddCommon.specialPaths.get(i);
			for (String string : paths) {
				// With resIsLower, the lowercased path must contain the entry; otherwise the entry
				// must contain the lowercased path.
				if(resIsLower){
					if(lowerPath.contains(string)){
						return i;
					}
				}else{
					if (string.contains(lowerPath)) {
						return i;
					}
				}
			}
		}
		
		return index;
	}

	/**
	 * Returns the EXIF DateTime in epoch seconds. It returns defaultValue when the tag is missing,
	 * the file cannot be read or no pattern parses the value.
	 */
	public static long getExifTime(String mediaPath, int defaultValue) {
		try {
			ExifInterface exifInterface = new ExifInterface(mediaPath);
			String s = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
			if (!TextUtils.isEmpty(s)) {
				String[] patterns = new String[] { "yyyy:MM:dd HH:mm:ss",
						"yyyy-MM-dd'T'HH:mm:ss","yyyy:MM:dd:HH:mm:ss"};
				Date time = null;
				// Patterns are tried in order and the first successful parse wins; a failed parse
				// leaves time null and moves on. Parsing uses the default time zone.
				for (String pattern : patterns) {
					SimpleDateFormat sdf = new SimpleDateFormat(pattern);
					try {
						time = sdf.parse(s);
						break;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (null != time) {
					return time.getTime() / 1000;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}
	private SearchMiddCommon createCommon(SimpleDateFormat formatter ,long id, String path, long dateTaken) {
		// dateTaken is in seconds, so it is scaled to milliseconds for Calendar and LunarDate.
		// Calendar.MONTH is zero-based, hence the +1 below.
		Calendar calendar = Calendar.getInstance();
    	calendar.setTimeInMillis(dateTaken * 1000);
    	LunarDate lunarDate = new LunarDate(dateTaken * 1000);
    	lunarDate.compute();
    	int day = calendar.get(Calendar.DAY_OF_MONTH);
    	int month = calendar.get(Calendar.MONTH)+1;
    	int year = calendar.get(Calendar.YEAR);
    	int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    	int dayOfYear = DateUtils.getOrdinalInYear(year,month,day);//年的第几天
    	int weekOfYear = DateUtils.getOrdinalInYear(year,month,calendar.get(Calendar.WEEK_OF_MONTH));
    	// Packs the year and the two-digit month into one number that orders chronologically, with
    	// the month in the last two digits.
    	int yearMonth = year*100 + month;
    	
    	String solarTerm = lunarDate.getSolarTerm();//节气
		// The festival is built by prepending: the term-based festival first, then the solar
		// festival, then the lunar one, joined by colons. With all three present the result reads
		// lunar:solar:term festival.
		String festival = null;
		if("清明".equals(solarTerm)){
			festival = "清明节";
		}
		String solarFestival = lunarDate.getSolarFestival();//公历节日
		if (!TextUtils.isEmpty(solarFestival)) {
			festival = solarFestival + (TextUtils.isEmpty(festival)?"":":"+festival);
		}

		String lunarFestival = lunarDate.getLunarFestival();//农历节日
		if (!TextUtils.isEmpty(lunarFestival)) {
			festival = lunarFestival + (TextUtils.isEmpty(festival)?"":":"+festival);
		}
    			
    	// Lunar month in the hundreds, day in the last two digits; for example month 1, day 15
    	// gives 115.
    	int lunarTag = lunarDate.getLunarMonth() * 100 + lunarDate.getLunarDay();
    	int imageTag = getImageTag(path);//按宽高比打每条记录的标签
    	// The value is -1 when the path belongs to no special group.
    	int spathTag = getSpecialPathIndex(path,true);
    	
    	File file = new File(path);
    			
    	String fmd5 = Md5Utils.md5File(file );
    	// The parent folder name labels the record. An empty name, as for a file directly under
    	// the root, is replaced by a fixed label.
    	String folder = file.getParentFile().getName();
    	if(TextUtils.isEmpty(folder)){
    		folder = "根目录";
    	}
    	
    	SearchMiddCommon searchMidd = new SearchMiddCommon(dayOfYear, weekOfYear, dayOfWeek, yearMonth,year, festival, solarTerm, imageTag, id, path, dateTaken);
    	searchMidd.day = day;
    	searchMidd.month = month;
    	searchMidd.lunarTag = lunarTag;
    	searchMidd.spathTag = spathTag;
    	searchMidd.folder = folder;
    	searchMidd.fileMD5 = fmd5;
    	
    	return searchMidd;
	}

	/**
	 * Creates the instance on first call; the constructor already starts the deletion watcher if
	 * storage is available.
	 */
	public static SearchCommonService getInstance() {
		if (commonService == null) {
			commonService = new SearchCommonService();
		}
		return commonService;
	}

	public static boolean isValidFile( BaseMidd searchMidd) {
		
		return !isFileInvalid(searchMidd.path);
	}


	public static boolean isPathExcluded(String filePath) {
		return isFileInvalid(filePath);
	}

	/**
	 * A path is invalid when it is empty or null, the file is missing or the file has zero length.
	 * isValidFile and isPathExcluded both delegate here.
	 */
	public static boolean isFileInvalid(  String filePath) {
		if((!TextUtils.isEmpty(filePath))){
			File file = new File(filePath);
			if(file.exists()&&file.length()!=0){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Once an observer exists, repeat calls do nothing. If the storage path was empty, a later
	 * call from a scan task tries again.
	 */
	final void initWatcher(){
		if(observer==null){
			String folderPath = HuanjiStorage.getExternalStoragePath();
			if (!TextUtils.isEmpty(folderPath)) {
				observer = new DeletionObserver(folderPath);
				observer.startWatching();
			}
		}
	}
	
	final void scanNormalPhotos(){
		long startTime = System.currentTimeMillis();
		Context context = CXApplication.context;
		PhotoSearchDbHelper dbHelper = PhotoSearchDbHelper.getInstance();
		// Analyse tag 0 holds the common scan's progress: rows with ids above maxId are new. A
		// missing row means starting from 0, and a negative maxId ends the scan at once.
		AnalyseTag tempResult = dbHelper.findAnalyseTag(0);
		long maxId = tempResult==null?0:tempResult.maxId;
		
		if(maxId<0){
			return;
		}
		ArrayList<SearchMiddCommon> saveList = new ArrayList<SearchMiddCommon>();
		ContentResolver cr = context.getContentResolver();
		String[] projection = { MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATE_ADDED,MediaStore.Images.Media.IS_PRIVATE};
		// Only rows with a nonempty file path are read, newest id first.
		String selection = MediaStore.Images.Media._ID + ">? and (" + MediaStore.Images.Media.DATA + "<>'' and " + MediaStore.Images.Media.DATA + " is not null) ";
		String sortOrder = MediaStore.Images.Media._ID + " desc";
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[] { maxId+"" }, sortOrder);
		try {
			if (cursor.moveToFirst()) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
				int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				int datetakenColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
				int isPrivateColumn = cursor.getColumnIndex(MediaStore.Images.Media.IS_PRIVATE);
				do {
					long id = cursor.getLong(idColumn);
					String path = cursor.getString(dataColumn);
					// DATE_ADDED, in seconds, is the fallback when the EXIF date cannot be read.
					long dateTaken = getExifTime(path, cursor.getInt(datetakenColumn));
					String isPrivate = cursor.getString(isPrivateColumn);
					// A non-positive time falls back to the file modification time, then to the
					// current time, so each record gets a positive dateTaken.
					if(dateTaken<=0){
						//取不出拍照日期时，用文件修改时间，再不行用当前时间
						File file = new File(path);
						if(file.exists()){
							dateTaken = file.lastModified() / 1000L;
						}
						if(dateTaken<=0){
							dateTaken = System.currentTimeMillis() / 1000L;
						}
					}
					SearchMiddCommon searchMidd = createCommon(formatter , id, path, dateTaken);
					// The IS_PRIVATE value is kept as the record's collection tag.
					searchMidd.collectionTag = isPrivate;
					saveList.add(searchMidd);
					
					LogHelper.logInfoArgs("fan","Test-Data doAnayliseCommon. 当前分析文件路径：" + path );
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		
		dbHelper.saveCommons(saveList);
		dbHelper.removeDuplicateImages();
		long total = System.currentTimeMillis()-startTime;
		LogHelper.logInfoArgs("fan","Test-Data doAnayliseCommon. " + saveList.size()+"条普通数据分析耗时(秒)：" + total/1000 );
		
		// The refresh event is posted only when this run added records.
		if(saveList.size()>0){
			LogHelper.logInfoArgs("fan","Test-Data doAnayliseCommon send SET_PHOTO_SECRET_REFRESH." );
			ModuleEvent<Object> me = new ModuleEvent<Object>();
			me.type=Type.NEED_PHOTO_REFRESH;
			EventBus.getDefault().post(me);
		}

	}

	
	final void scanLocationPhotos(){

		long startTime = System.currentTimeMillis();
		Context context = CXApplication.context;
		PhotoSearchDbHelper dbHelper = PhotoSearchDbHelper.getInstance();
		// Analyse tag 1 tracks the location scan in the same way tag 0 tracks the common scan.
		AnalyseTag tempResult = dbHelper.findAnalyseTag(1);
		long maxId = tempResult==null?0:tempResult.maxId;
		
		if(maxId<0){
			return;
		}
		
		ContentResolver cr = context.getContentResolver();
		//有经纬度的
		String[] projection = { MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATE_ADDED,MediaStore.Images.Media.IS_PRIVATE,MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE };
		// Filters on rows newer than maxId that have latitude, longitude and a nonempty file path;
		// no sort order is given.
		String selection = MediaStore.Images.Media._ID + ">? and (" + MediaStore.Images.Media.LATITUDE + " is not null or " + MediaStore.Images.Media.LATITUDE + "<>''" + ") and (" + MediaStore.Images.Media.LONGITUDE + " is not null or " + MediaStore.Images.Media.LONGITUDE + "<>''" + ") and (" + MediaStore.Images.Media.DATA + "<>'' and " + MediaStore.Images.Media.DATA + " is not null)";
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[] { maxId+"" }, null);
		ArrayList<LocationMidd> saveList = new ArrayList<LocationMidd>();
		try {
			if (cursor.moveToFirst()) {
				int LatitudeIndex = cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
				int longitudeIndex = cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
				int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
				int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				int datetakenColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
				int isPrivateColumn = cursor.getColumnIndex(MediaStore.Images.Media.IS_PRIVATE);
				do {
					long id = cursor.getInt(idColumn);
					String path = cursor.getString(dataColumn);
					String sLatitude = cursor.getString(LatitudeIndex);
					String sLongitude = cursor.getString(longitudeIndex);
					long dateTaken = getExifTime(path, cursor.getInt(datetakenColumn));
					String isPrivate = cursor.getString(isPrivateColumn);
					// A coordinate that throws NumberFormatException while parsing drops the row.
					try {
						double latitude = Double.valueOf(sLatitude);
						double longitude = Double.valueOf(sLongitude);
						// Rows with a negative coordinate or exactly 0,0 are skipped. In a
						// do-while, continue jumps to moveToNext, so the scan goes on but the log
						// line is skipped.
						if(latitude<0 || longitude<0 || (latitude==0 && longitude==0)){
							continue;
						}

						LocationMidd midd = new LocationMidd(path, id, -1, dateTaken);
						midd.latitude = latitude;
						midd.longitude = longitude;
						midd.collectionTag = isPrivate;
						saveList.add(midd);
					} catch (NumberFormatException e) {
					}
					
					LogHelper.logInfoArgs("fan","当前分析文件路径：" + path );
				} while (cursor.moveToNext());
			}

		} finally {
			if (cursor != null) cursor.close();
		}
		dbHelper.saveLocationMidds(saveList);
		// As in the common scan, duplicates are removed after saving, and a refresh is posted only
		// for new records.
		dbHelper.removeDuplicateImages();
		if(saveList.size()>0){
			ModuleEvent<Object> me = new ModuleEvent<Object>();
			me.type=Type.NEED_PHOTO_REFRESH;
			EventBus.getDefault().post(me);
		}
		long total = System.currentTimeMillis()-startTime;
		LogHelper.logInfoArgs("fan",saveList.size()+"条位置数据分析耗时(秒)：" + total/1000 );
	
	}
	
	/**
	 * Replaces any earlier listener; a running task notifies whichever listener is set when it
	 * finishes.
	 */
	public void setLocationListener(ScanListener listener){
		this.locationListener = new WeakReference<ScanListener>(listener);
	}
	
	/**
	 * Does nothing while a location scan is queued or running; LocationScanTask sets
	 * locationPending back to true when it ends.
	 */
	public void startLocationScan(){
		synchronized (this) {
			if (locationPending) {
				locationPending=false;
				searchThreadpool.execute(new LocationScanTask(SearchCommonService.this));
			}
		}
	}
	
	
	public void setCommonListener(ScanListener listener){
		this.commonListener = new WeakReference<ScanListener>(listener);
	}
	
	/**
	 * Uses the same guard as startLocationScan, with commonPending and CommonScanTask.
	 */
	public void startCommonScan(){
		synchronized (this) {
			if (commonPending) {
				commonPending=false;
				searchThreadpool.execute(new CommonScanTask(SearchCommonService.this));
			}
		}
	}
	
}
