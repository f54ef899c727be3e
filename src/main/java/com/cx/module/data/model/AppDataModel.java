/*
 * Describes an app's private and shared-storage data chosen for backup, keyed by package name and
 * version code. getConfInfo builds a JSON config string that pairs the selected sub-path lists
 * with their base directories. getZipFilePath picks the archive location once, and toFileInfo
 * reports that archive only when it exists on disk.
 */
package com.cx.module.data.model;

import android.os.Environment;
import android.text.TextUtils;

import com.cx.base.model.BaseModel;
import com.cx.base.model.FileInfo;
import com.cx.base.model.FileInfo.Type;
import com.cx.module.data.DataModule;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDataModel extends BaseModel {

	private static final long serialVersionUID = -6806609974757118820L;
	public String packageName;
	public int versionCode;
	public ApkModel apkModel;
	public boolean game = false;
	public ArrayList<String> mSubDAList = new ArrayList<String>();
	public ArrayList<String> mSubSDListFiles = new ArrayList<String>();
	public JSONArray mSubDataList;
	public JSONArray mSubSdCardFiles;

	public String icon_url;
	public String app_name;
	public int state;

	public AppDataModel() {
		super(Type.APPDATA);
	}

	public AppDataModel(String pkg) {
		super(Type.APPDATA);
		packageName = pkg;
	}

	public File getBaseData() {
		File dataDir = Environment.getDataDirectory();
		// For a data directory of /data and package p this gives /data/data/p.
		return new File(dataDir, "data" + File.separator + packageName);
	}

	public File getBaseSdcard() {
		return HuanjiStorage.getExternalStorageDir();
	}

	public String getConfInfo() {
		JSONObject _return = new JSONObject();
		try {
			_return.put("conf_v", 1);
			_return.put("packageName", this.packageName);
			_return.put("versionCode", this.versionCode);
			_return.put("icon_url", this.icon_url);
			_return.put("app_name", this.app_name);
			_return.put("game", this.game);
			// Download URL, version name and size come only from an attached ApkModel; without one
			// these keys are absent.
			if (this.apkModel != null) {
				_return.put("downloadURL", this.apkModel.getDownloadUrl());
				_return.put("versionName", this.apkModel.getVersionName());
				_return.put("size", this.apkModel.getSize());
			}

			JSONArray _ret = new JSONArray();
			// Each non-empty list becomes one entry with its base directory and pathType 1 for
			// private data or 2 for shared storage; if both are empty or null, sourcePaths is an
			// empty array.
			if (this.mSubDataList != null && this.mSubDataList.length() > 0) {
				JSONObject pathsObject = new JSONObject();

				pathsObject.put("base", getBaseData());
				pathsObject.put("list", this.mSubDataList);
				pathsObject.put("pathType", 1);
				_ret.put(pathsObject);
			}
			if (this.mSubSdCardFiles != null && this.mSubSdCardFiles.length() > 0) {
				JSONObject pathsObject = new JSONObject();
				pathsObject.put("base", getBaseSdcard());
				pathsObject.put("list", this.mSubSdCardFiles);
				pathsObject.put("pathType", 2);
				_ret.put(pathsObject);
			}
			_return.put("sourcePaths", _ret);
		} catch (JSONException ex) {
			LogHelper.logInfoArgs(TAG, "getConfInfo.ex:", ex);
		}
		return _return.toString();
	}

	@Override
	public FileInfo toFileInfo() {
		FileInfo _return = null;
		// An empty path yields null without touching the disk, and a path whose file doesn't exist
		// also yields null.
		if (!TextUtils.isEmpty(mPath)) {
			_return = super.toFileInfo();
			File _file = new File(mPath);
			if (_file.exists()) {
				_return.setPath(mPath);
				_return.setSize(_file.length());
				_return.setFileName(_file.getName());
			} else {
				LogHelper.logInfoArgs(TAG, "toFileInfo,file isn't exists! mPath", mPath);
				_return = null;
			}
		}

		return _return;
	}

	public String getZipFilePath() {
		// Computed once; later changes to packageName or versionCode don't move it. Package p at
		// version 3 gives p-v3.appdata under the named subdirectory.
		if (mPath == null) {
			File rootDir = HuanjiStorage.getSubDir(DataModule.getContext(), "/huanji/.appdata/");
			mPath = new File(rootDir, String.format("%s-v%d.appdata", packageName, versionCode)).getAbsolutePath();
			LogHelper.logInfoArgs(TAG, "getZipFilePath,mPath=", mPath);

		}
		return mPath;
	}

	public List<String> getSubDAList() {
		return this.mSubDAList;
	}

	public List<String> getSubSDList() {
		return this.mSubSDListFiles;
	}

	/**
	 * Root is needed whenever any private-data path is selected.
	 */
	public boolean isRequestRoot() {
		return this.mSubDAList != null && !this.mSubDAList.isEmpty();
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder("{");
		builder.append("packageName=");
		builder.append(packageName);
		builder.append(",versionCode=");
		builder.append(versionCode);
		builder.append(",apkModel=");
		builder.append(apkModel);
		builder.append(",mDataFiles=");
		builder.append(mSubDAList);
		builder.append(",mStorgeFiles=");
		builder.append(mSubSDListFiles);
		builder.append(",mPath=");
		builder.append(mPath);
		builder.append("}");
		return builder.toString();
	}

	/**
	 * True only when shared-storage files are selected and no private-data paths are.
	 */
	public boolean isAbleSubList() {
		return this.mSubSDListFiles != null && this.mSubSDListFiles.size() > 0
				&& (this.mSubDAList == null || this.mSubDAList.isEmpty());
	}
}
