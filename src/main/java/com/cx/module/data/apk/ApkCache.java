/*
 * Keeps a SQLite cache of ApkModel records in the apkLoc table, keyed by an autoincrement _id and
 * looked up by id or by file path. One shared instance comes from getInstance, and its
 * synchronized methods run database work one call at a time on that instance. save decides between
 * update and insert by path and tells weakly held listeners about inserts. delete notifies
 * listeners on every removal, including rows that queryAll drops when its validator rejects them.
 * Each read and write gives up at once, returning null, -1 or an empty list, if the database could
 * not be opened or is locked.
 */
package com.cx.module.data.apk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cx.module.data.center.Validator;
import com.cx.module.data.model.ApkModel;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ApkCache {
	private final static String TAG = ApkCache.class.getSimpleName();
	
	
	/**
	 * Volatile so the unsynchronized first check in getInstance sees a fully built instance.
	 */
	protected static volatile ApkCache instance = null;
	/**
	 * Weak references let a listener be garbage collected without being removed first; iterating a
	 * synchronized set still needs an explicit lock on it.
	 */
	private final Set<WeakReference<ApkModelListener>> listeners = Collections.synchronizedSet(new HashSet<WeakReference<ApkModelListener>>());
	
	protected ApkCacheOpenHelper dbHelper = null;
	protected Context appContext;
	
	/**
	 * These names are also used by ApkCacheOpenHelper to build the table. firstInstallTime,
	 * lastUpdateTime, bucketId, bucketName and isOnline are never written here, so rows keep their
	 * schema defaults for them.
	 */
	public static final String FIELD_ID = "_id";
	public static final String FIELD_PACKAGE_NAME = "packageName";
	public static final String FIELD_VERSION_CODE = "versionCode";
	public static final String FIELD_VERSION_NAME = "versionName";
	public static final String FILED_MD5 = "md5";
	public static final String FILED_SIGNMD5 = "signmd5";
	public static final String FILED_FIRST_INSTALL_TIME = "firstInstallTime";
	public static final String FILED_LAST_UPDATE_TIME = "lastUpdateTime";
	public static final String FIELD_LABLE = "label";
	public static final String FIELD_PATH = "filePath";
	public static final String FIELD_FILENAME = "fileName";
	public static final String FIELD_ICON_PATH = "iconPath";
	public static final String FIELD_SIZE = "length";
	public static final String FIELD_LAST_MODIFIED = "lastModified";
	public static final String FIELD_BUCKET_ID = "bucketId";
	public static final String FIELD_BUCKET_NAME = "bucketName";
	public static final String IS_ONLINE = "isOnline";
	public static final String IS_INSTALLED = "isInstalled";
	public static final String TABLE_NAME = "apkLoc";
	
	/**
	 * Only the application context is kept, so a passed Activity is not held. Calling getDatabase
	 * here opens the file right away, which runs onCreate or onUpgrade for version 2 during
	 * construction.
	 */
	public ApkCache(Context context) {
		this.appContext = context.getApplicationContext();
		this.dbHelper = new ApkCacheOpenHelper(this.appContext, "apk.cache", null, 2);
		getDatabase();
	}
	
	/**
	 * Returns null if opening fails; every caller passes the result through isDatabaseUnavailable
	 * instead of checking for exceptions.
	 */
	private SQLiteDatabase getDatabase() {
		try {
			return dbHelper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The lock object is the TAG string. The context is used only by the call that builds the
	 * instance; later contexts are ignored.
	 */
	public static ApkCache getInstance(Context context) {
		if (instance == null) {
			synchronized (TAG) {
				if (instance == null) {
					instance = new ApkCache(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 * A locked database counts as unavailable, so callers return their empty result at once rather
	 * than waiting.
	 */
	private boolean isDatabaseUnavailable(SQLiteDatabase db) {
		return (db == null || db.isDbLockedByCurrentThread() || db.isDbLockedByOtherThreads());
	}
	
	/**
	 * Maps the first matching row into a new ApkModel. It returns null when there is no row, when
	 * the database is unavailable, or when any step throws. The finally block closes the cursor on
	 * the early return too.
	 */
	public synchronized ApkModel findById(long id) {
		SQLiteDatabase db = getDatabase();
		Cursor cursor = null;
		ApkModel model = null;
		try {
			if (isDatabaseUnavailable(db)) {
				return null;
			}
			cursor = db.query(TABLE_NAME, null,
					FIELD_ID + "=?", new String[] { id + "" }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index_id = cursor.getColumnIndex(FIELD_ID);
					int index_packageName = cursor.getColumnIndex(FIELD_PACKAGE_NAME);
					int index_versionCode = cursor.getColumnIndex(FIELD_VERSION_CODE);
					int index_label = cursor.getColumnIndex(FIELD_LABLE);
					int index_filePath = cursor.getColumnIndex(FIELD_PATH);
					int index_versionName = cursor.getColumnIndex(FIELD_VERSION_NAME);
					int index_md5 = cursor.getColumnIndex(FILED_MD5);
					int index_signmd5 = cursor.getColumnIndex(FILED_SIGNMD5);
					int index_iconPath = cursor.getColumnIndex(FIELD_ICON_PATH);
					int index_size = cursor.getColumnIndex(FIELD_SIZE);
					int index_lastModified = cursor.getColumnIndex(FIELD_LAST_MODIFIED);
					int index_filename = cursor.getColumnIndex(FIELD_FILENAME);
					int index_isInstall = cursor.getColumnIndex(IS_INSTALLED);
					
					model = new ApkModel();
					model._id = (cursor.getLong(index_id));
					model.packageName = (cursor.getString(index_packageName));
					model.versionCode = (cursor.getInt(index_versionCode));
					model.setLabel(cursor.getString(index_label));
					model.setPath(cursor.getString(index_filePath));
					model.versionName = cursor.getString(index_versionName);
					model.md5 = cursor.getString(index_md5);
					model.signmd5 = cursor.getString(index_signmd5);
					model.setIconPath(cursor.getString(index_iconPath));
					model.setSize(cursor.getLong(index_size));
					model.setLastModified(cursor.getLong(index_lastModified));
					model.setFileName(cursor.getString(index_filename));
					// The flag is stored as an integer, and only the value 1 counts as installed.
					model.setInstalled(cursor.getInt(index_isInstall) == 1);
					
					return model;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}
	
	/**
	 * Same row mapping as findById, but matched on filePath. The schema does not make filePath
	 * unique, so if several rows share a path, whichever row the cursor returns first is used.
	 */
	public synchronized ApkModel findByPath(String path) {
		SQLiteDatabase db = getDatabase();
		Cursor cursor = null;
		ApkModel model = null;
		try {
			if (isDatabaseUnavailable(db)) {
				return null;
			}
			cursor = db.query(TABLE_NAME, null,
					FIELD_PATH + "=?", new String[] { path }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index_id = cursor.getColumnIndex(FIELD_ID);
					int index_packageName = cursor.getColumnIndex(FIELD_PACKAGE_NAME);
					int index_versionCode = cursor.getColumnIndex(FIELD_VERSION_CODE);
					int index_label = cursor.getColumnIndex(FIELD_LABLE);
					int index_filePath = cursor.getColumnIndex(FIELD_PATH);
					int index_versionName = cursor.getColumnIndex(FIELD_VERSION_NAME);
					int index_md5 = cursor.getColumnIndex(FILED_MD5);
					int index_signmd5 = cursor.getColumnIndex(FILED_SIGNMD5);
					int index_iconPath = cursor.getColumnIndex(FIELD_ICON_PATH);
					int index_size = cursor.getColumnIndex(FIELD_SIZE);
					int index_lastModified = cursor.getColumnIndex(FIELD_LAST_MODIFIED);
					int index_filename = cursor.getColumnIndex(FIELD_FILENAME);
					int index_isInstall = cursor.getColumnIndex(IS_INSTALLED);
					
					model = new ApkModel();
					model._id = (cursor.getLong(index_id));
					model.packageName = (cursor.getString(index_packageName));
					model.versionCode = (cursor.getInt(index_versionCode));
					model.setLabel(cursor.getString(index_label));
					model.setPath(cursor.getString(index_filePath));
					model.versionName = cursor.getString(index_versionName);
					model.md5 = cursor.getString(index_md5);
					model.signmd5 = cursor.getString(index_signmd5);
					model.setIconPath(cursor.getString(index_iconPath));
					model.setSize(cursor.getLong(index_size));
					model.setLastModified(cursor.getLong(index_lastModified));
					model.setFileName(cursor.getString(index_filename));
					model.setInstalled(cursor.getInt(index_isInstall) == 1);
					
					return model;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return null;
	}
	
	/**
	 * Returns every row ordered by filePath, with a validator deciding which rows to keep. A null
	 * validator keeps all rows. On an unavailable database the result is an empty list, and if
	 * reading throws partway, the rows gathered so far are returned.
	 */
	public synchronized ArrayList<ApkModel> queryAll(Validator<ApkModel> validator) {
		SQLiteDatabase db = getDatabase();
		Cursor cursor = null;
		ApkModel model = null;
		final ArrayList<ApkModel> arrayList = new ArrayList<ApkModel>();
		final ArrayList<ApkModel> rejectList = new ArrayList<ApkModel>();
		try {
			if (isDatabaseUnavailable(db)) {
				return arrayList;
			}
			cursor = db.query(TABLE_NAME, null,
					null, null, null,
					null, FIELD_PATH);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index_id = cursor.getColumnIndex(FIELD_ID);
					int index_packageName = cursor.getColumnIndex(FIELD_PACKAGE_NAME);
					int index_versionCode = cursor.getColumnIndex(FIELD_VERSION_CODE);
					int index_label = cursor.getColumnIndex(FIELD_LABLE);
					int index_filePath = cursor.getColumnIndex(FIELD_PATH);
					int index_versionName = cursor.getColumnIndex(FIELD_VERSION_NAME);
					int index_md5 = cursor.getColumnIndex(FILED_MD5);
					int index_signmd5 = cursor.getColumnIndex(FILED_SIGNMD5);
					int index_iconPath = cursor.getColumnIndex(FIELD_ICON_PATH);
					int index_size = cursor.getColumnIndex(FIELD_SIZE);
					int index_lastModified = cursor.getColumnIndex(FIELD_LAST_MODIFIED);
					int index_filename = cursor.getColumnIndex(FIELD_FILENAME);
					int index_isInstall = cursor.getColumnIndex(IS_INSTALLED);
					
					do {
						model = new ApkModel();
						model._id = (cursor.getLong(index_id));
						model.packageName = (cursor.getString(index_packageName));
						model.versionCode = (cursor.getInt(index_versionCode));
						model.setLabel(cursor.getString(index_label));
						model.setPath(cursor.getString(index_filePath));
						model.versionName = cursor.getString(index_versionName);
						model.md5 = cursor.getString(index_md5);
						model.signmd5 = cursor.getString(index_signmd5);
						model.setIconPath(cursor.getString(index_iconPath));
						model.setSize(cursor.getLong(index_size));
						model.setLastModified(cursor.getLong(index_lastModified));
						model.setFileName(cursor.getString(index_filename));
						model.setInstalled(cursor.getInt(index_isInstall) == 1);
						
						if (validator != null) {
							if (validator.accept(model)) {
								arrayList.add(model);
							} else {
								rejectList.add(model);
							}
						} else {
							arrayList.add(model);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			// rejected entries are removed from the cache on every exit path
			if (rejectList.size() > 0) {
				// delete is synchronized on this same instance, which the thread already holds, so
				// this reentrant call cannot deadlock. Each deletion also fires onModelRemoved.
				for (ApkModel model1 : rejectList) {
					delete(model1);
				}
			}
		}
		return arrayList;
	}
	
	/**
	 * Duplicates are detected by object identity through each reference's get(), so adding the
	 * same listener twice keeps a single entry; null is ignored.
	 */
	public void addListener(ApkModelListener l) {
		if(l != null) {
			synchronized (this.listeners) {
				boolean toAdd = true;
				Iterator it = this.listeners.iterator();
				while (it.hasNext()) {
					WeakReference<ApkModelListener> value = (WeakReference<ApkModelListener>) it.next();
					if (value.get() == l) {
						toAdd = false;
						break;
					}
				}
				if (toAdd) {
					WeakReference<ApkModelListener> value = new WeakReference<ApkModelListener>(l);
					this.listeners.add(value);
				}
			}
		}
	}
	
	/**
	 * Copying under the set's lock lets callbacks run without holding it, so a listener can call
	 * addListener from inside a callback.
	 */
	private ArrayList<WeakReference<ApkModelListener>> snapshotListeners() {
		synchronized (this.listeners) {
			return new ArrayList<WeakReference<ApkModelListener>>(this.listeners);
		}
	}
	
	/**
	 * References whose listener has already been collected return null and are skipped.
	 */
	public void notifyRemoved(ApkModel model) {
		for (WeakReference<ApkModelListener> ref : snapshotListeners()) {
			ApkModelListener listener = ref.get();
			if (listener != null) {
				listener.onModelRemoved(model);
			}
		}
	}
	
	public void notifyInserted(ApkModel model) {
		for (WeakReference<ApkModelListener> ref : snapshotListeners()) {
			ApkModelListener listener = ref.get();
			if (listener != null) {
				listener.onModelInserted(model);
			}
		}
	}
	
	/**
	 * Omits _id so SQLite assigns the next autoincrement value. It returns the new row id, or -1
	 * if the database is unavailable or the insert fails. The model's own _id is not updated, so
	 * callers get the id only from the return value.
	 */
	public synchronized long insert(ApkModel model) {
		long ret = -1;
		try {
			SQLiteDatabase db = getDatabase();
			ContentValues values = new ContentValues();
			
			values.put(FIELD_PACKAGE_NAME, model.packageName);
			values.put(FIELD_VERSION_CODE, model.versionCode);
			values.put(FIELD_LABLE, model.getLable());
			values.put(FIELD_PATH, model.getPath());
			values.put(FIELD_VERSION_NAME, model.versionName);
			values.put(FILED_MD5, model.md5);
			values.put(FILED_SIGNMD5, model.signmd5);
			values.put(FIELD_ICON_PATH, model.getIconPath());
			values.put(FIELD_SIZE, model.getSize());
			values.put(FIELD_LAST_MODIFIED, model.getLastModified());
			values.put(FIELD_FILENAME, model.getFileName());
			values.put(IS_INSTALLED, model.isInstalled() ? 1 : 0);
			// The values are built before the availability check, so an unavailable database still
			// returns -1 without writing anything.
			if (isDatabaseUnavailable(db)) {
				return -1;
			}
			ret = db.insert(TABLE_NAME, null, values);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Upserts by file path. The method is not synchronized, so findByPath and the later update or
	 * insert are separate locked calls. On an update, the stored row's id is copied into the model
	 * so the row is overwritten in place, and no listener is told. On an insert, listeners are
	 * notified only when a positive row id came back.
	 */
	public void save(ApkModel model) {
		String path = model.getPath();
		ApkModel dbModel = this.findByPath(path);
		if (dbModel != null) {
			LogHelper.logInfo(TAG, "Update:" + path);
			model.setId(dbModel.getId());
			this.update(model);
		} else {
			LogHelper.logInfo(TAG, "insert:" + path);
			long ret = this.insert(model);
			if (ret > 0) {
				notifyInserted(model);
			}
		}
	}
	
	/**
	 * Overwrites every mapped column of the row whose _id equals model._id. It returns the number
	 * of rows changed (0 when no row has that id), or -1 when the database is unavailable or the
	 * update throws.
	 */
	public synchronized long update(ApkModel model) {
		long ret = -1;
		try {
			SQLiteDatabase db = getDatabase();
			ContentValues values = new ContentValues();
			
			values.put(FIELD_PACKAGE_NAME, model.packageName);
			values.put(FIELD_VERSION_CODE, model.versionCode);
			values.put(FIELD_LABLE, model.getLable());
			values.put(FIELD_PATH, model.getPath());
			values.put(FIELD_VERSION_NAME, model.versionName);
			values.put(FILED_MD5, model.md5);
			values.put(FILED_SIGNMD5, model.signmd5);
			values.put(FIELD_ICON_PATH, model.getIconPath());
			values.put(FIELD_SIZE, model.getSize());
			values.put(FIELD_LAST_MODIFIED, model.getLastModified());
			values.put(FIELD_FILENAME, model.getFileName());
			values.put(IS_INSTALLED, model.isInstalled() ? 1 : 0);
			if (isDatabaseUnavailable(db)) {
				return -1;
			}
			ret = db.update(TABLE_NAME, values, FIELD_ID + "=?",
					new String[] { String.valueOf(model._id) });
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Returns -1 for a null model or an unavailable database; otherwise it returns the number of
	 * deleted rows. Listeners are notified after the delete call returns, whatever that count is.
	 */
	public synchronized long delete(ApkModel model) {
		long ret = -1;
		try {
			if (model != null) {
				SQLiteDatabase db = getDatabase();
				if (isDatabaseUnavailable(db)) {
					return -1;
				}
				ret = db.delete(TABLE_NAME, FIELD_ID + "=?",
						new String[] { String.valueOf(model._id) });
				notifyRemoved(model);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
