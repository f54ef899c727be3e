/*
 * Stores file-model records in one SQLite table and tells registered observers about newly added
 * rows. A lazily created shared instance opens the database through LauncherDbHelper and keeps the
 * writable handle open. saveModel looks up an existing row by package name, then either updates
 * that row or inserts a new one; both paths convert the model with toContentValues. Only a
 * successful insert triggers notifyListeners.
 */
package com.cx.module.launcher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cx.base.model.BaseFileModel;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 游戏管道数据库操作类
 */
public final class LauncherDatabase {
	/**
	 * The class-name string is also the lock object inside getInstance.
	 */
	private static final String TAG = LauncherDatabase.class.getSimpleName();
	/**
	 * Listeners are held weakly, so a listener that has been garbage-collected is skipped during
	 * notification rather than kept alive by this set.
	 */
	private final Set<WeakReference<ModelChangeListener>> listeners = Collections.synchronizedSet(new HashSet<WeakReference<ModelChangeListener>>());

	/**
	 * volatile so a thread that reads a non-null instance sees it fully constructed.
	 */
	protected static volatile LauncherDatabase instance = null;

	protected Context context;
	protected LauncherDbHelper dbHelper = null;
	protected SQLiteDatabase database = null;

	/**
	 * Keeps the application context rather than the caller's, so the long-lived shared instance
	 * does not hold on to a shorter-lived component.
	 */
	public LauncherDatabase(Context context) {
		this.context = context.getApplicationContext();

		// Version 3 is passed to the helper; raising it runs onUpgrade, which drops and recreates
		// the table.
		dbHelper = new LauncherDbHelper(this.context, "launcher.db", null, 3);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 获取一个数据库操作实例
	 * @param context
	 * @return
	 */
	public static synchronized LauncherDatabase getInstance(Context context) {
		// The first caller's context builds the instance; contexts passed on later calls are
		// ignored.
		if (instance == null) {
			synchronized (TAG) {
				if (instance == null)
					instance = new LauncherDatabase(context);
			}
		}
		return instance;
	}
	
	private ContentValues toContentValues(BaseFileModel model) {
		ContentValues contentValues = new ContentValues();
		// A null model yields an empty ContentValues.
		if(model != null) {
			contentValues.put("packageName", model.packageName);
			contentValues.put("versionCode", model.versionCode);
			contentValues.put("label", model.title);
			contentValues.put("filePath", model.getPath());
			contentValues.put("versionName", model.versionName);
			contentValues.put("md5", model.md5);
			contentValues.put("signmd5", model.getFileMd5());
			// The icon column always gets an empty string; only the path and URL of the icon are
			// stored.
			contentValues.put("icon", "");
			contentValues.put("iconPath", model.iconPath);
			contentValues.put("iconUrl", model.iconUrl);
			contentValues.put("length", model.getSize());
			// The timestamp is taken at conversion time, so every insert or update refreshes it.
			contentValues.put("lastUpdateTime", System.currentTimeMillis());
			contentValues.put("lastModified", model.getLastModified());
			contentValues.put("fileName", model.getFileName());
			// isGame, isInstalled and state are fixed values here, whatever the model holds.
			// Columns this method does not set keep their stored values on update and take their
			// schema defaults on insert.
			contentValues.put("isGame", 1);
			contentValues.put("isInstalled", 1);
			contentValues.put("state", 0);
			contentValues.put("rep_pkg", model.rep_pkg);
			contentValues.put("apk_url", model.downloadUrl);
			contentValues.put("down_count", model.getContentCount());
		}
		return contentValues;
	}

	/**
	 * 根据包名包名查询ID
	 * @param packageName
	 * @return
	 */
	public long getIdByPackageName(String packageName) {
		Cursor cursor = null;
		// -1 is the "no row" result, and saveModel tests for it.
		long _id = -1;
		try {
			cursor = getDatabase().query("game_floder", null, "packageName=?", new String[] { packageName }, null, null,
					null);
			// When several rows share a package name, only the first returned row's _id is used.
			if (cursor != null && cursor.moveToFirst()) {
				_id = cursor.getLong(cursor.getColumnIndex("_id"));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return _id;
	}

	public SQLiteDatabase getDatabase(){
		// Reopens the writable handle if it has been cleared; otherwise reuses the one opened in
		// the constructor.
		if(database == null){
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}

	/**
	 * 通知数据变更
	 * @param model
     */
	public void notifyListeners(BaseFileModel model) {
		// Each live listener receives the same model instance.
		for (WeakReference<ModelChangeListener> listener : listeners) {
			ModelChangeListener listenerCallback = listener.get();
			if (listenerCallback != null)
				listenerCallback.onModelChanged(model);
		}
	}

	/**
	 * 向数据库插入一条数据
	 * @param model
	 * @return
	 */
	public long insertModel(BaseFileModel model) {
		// SQLiteDatabase.insert returns the new row id, or -1 on failure.
		long resultId = getDatabase().insert("game_floder", null, toContentValues(model));
		return resultId;
	}

	/**
	 * 向数据库更新一条数据
	 * @param model
	 * @return
	 */
	public long updateModel(BaseFileModel model) {
		// Matches by the model's _id and returns the number of rows changed, not an id.
		long resultId = getDatabase().update("game_floder", toContentValues(model), "_id=?",
				new String[] { String.valueOf(model._id) });
		return resultId;
	}
	
	/**
	 * 向数据库保存数据
	 * @param model
     */
	public void saveModel(BaseFileModel model) {
		// Upsert keyed by package name. If the lookup returns 7, the model's id is set to 7 and
		// row 7 is updated. If it returns -1, a new row is inserted.
		long id = getIdByPackageName(model.packageName);
		if (id > -1) {
			model.setId(id);
			updateModel(model);
		} else {
			long _id = insertModel(model);
			// Listeners hear only about fresh inserts; the update branch above sends no
			// notification.
			if (_id > 0){
				notifyListeners(model);
			}
		}
	}

}
