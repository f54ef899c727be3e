/*
 * Describes one app package as a file-backed model: package name, version, checksums, icon, and
 * store or transfer state, on top of fields inherited from BaseFileModel. Identity is the package
 * name plus the version code, used by both equals and hashCode. Only some fields cross a Parcel,
 * are copied by setAttrs or go into toJson; download count, rating, upgrade and progress values
 * stay local to the object.
 */
package com.cx.module.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cx.base.model.BaseFileModel;
import com.cx.base.model.FileInfo;
import com.cx.base.model.FileInfo.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApkModel extends BaseFileModel {

	private static final long serialVersionUID = 6676797917651400931L;

	public String iconPath;
	/**
	 * Defaults used until set: downCount 153, rating 3.0, newVersionCode -1, empty newVersionName
	 * and groupId -1.
	 */
	private int downCount = 153;
	private String description = null;
	private float rating_avg = 3.0f;
	private int newVersionCode = -1;
	private String newVersionName = "";
	private boolean notOfficial;
	public String signmd5;

	private int groupId = -1;

	private boolean isUpgradable = false;

	public boolean isInstalled = false;

	private int serverState = 0;
	private int serverApkUpd = 0;
	private int transPercent = 0;
	private int installPercent = 0;

	private boolean oldApp = false;

	public static final Parcelable.Creator<ApkModel> CREATOR = new ApkModelCreator();

	public String cateName;
	public String cateID;
	public JSONArray storage_files = null;

	public ApkModel() {
		super(Type.APP);
	}

	/**
	 * Combines packageName (0 when null) and versionCode with the 31 multiplier, the same fields
	 * equals compares, so equal models hash alike; for a null name and versionCode 2: 31 * (31 * 1
	 * + 0) + 2 = 963.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((packageName == null) ? 0 : packageName.hashCode());
		result = prime * result + versionCode;
		return result;
	}

	/**
	 * Equal when both are the same class with the same package name (two nulls match) and version
	 * code; paths, sizes and labels are ignored, so copies of one package at different paths
	 * compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}

		ApkModel other = (ApkModel) obj;
		if (packageName == null) {
			if (other.packageName != null) {
				return false;
			}
		} else if (!packageName.equals(other.packageName)) {
			return false;
		}
		if (versionCode != other.versionCode) {
			return false;
		}
		return true;
	}

	public boolean isNotOfficial() {
		return notOfficial;
	}

	public void setNotOfficial(boolean notOfficial) {
		this.notOfficial = notOfficial;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * The label is stored as the inherited title, so getLable and setLabel read and write the same
	 * value as getTitle and setTitle.
	 */
	public String getLable() {
		return getTitle();
	}

	public void setLabel(String label) {
		setTitle(label);
	}

	public int getDownCount() {
		return downCount;
	}

	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public float getRating_avg() {
		return rating_avg;
	}

	public void setRating_avg(float rating_avg) {
		this.rating_avg = rating_avg;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getNewVersionCode() {
		return newVersionCode;
	}

	public void setNewVersionCode(int newVersionCode) {
		this.newVersionCode = newVersionCode;
	}

	public String getNewVersionName() {
		return newVersionName;
	}

	public void setNewVersionName(String newVersionName) {
		this.newVersionName = newVersionName;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public boolean isInstalled() {
		return isInstalled;
	}

	public void setInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
	}

	public int getServerState() {
		return serverState;
	}

	public void setServerState(int state) {
		this.serverState = state;
	}

	public int getServerApkUpd() {
		return serverApkUpd;
	}

	public void setServerApkUpd(int updFlag) {
		this.serverApkUpd = updFlag;
	}

	public int getTransPercent() {
		return transPercent;
	}

	public void setTransPercent(int pert) {
		this.transPercent = pert;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public int getInstallPercent() {
		return installPercent;
	}

	public void setInstallPercent(int installPercent) {
		this.installPercent = installPercent;
	}

	public boolean isUpgradable() {
		return isUpgradable;
	}

	public void setUpgradable(boolean isUpgradable) {
		this.isUpgradable = isUpgradable;
	}

	public String getSignmd5() {
		return signmd5;
	}

	public void setSignmd5(String signmd5) {
		this.signmd5 = signmd5;
	}

	public boolean isOldApp() {
		return oldApp;
	}

	public void setOldApp(boolean oldApp) {
		this.oldApp = oldApp;
	}

	/**
	 * Sets the type to APP before reading fields written by writeToParcel.
	 */
	public ApkModel(Parcel in) {
		super(Type.APP);
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must read in exactly the order writeToParcel writes: package name, version code, label,
	 * path, file name, version name, md5, signmd5, icon path, size, last modified. iconUrl,
	 * downloadUrl, server and progress fields keep their defaults.
	 */
	public void readFromParcel(Parcel in) {
		packageName = in.readString();
		versionCode = in.readInt();
		setLabel(in.readString());

		mPath = in.readString();
		mFileName = in.readString();
		versionName = in.readString();
		md5 = in.readString();
		signmd5 = in.readString();
		iconPath = in.readString();
		setSize(in.readLong());
		setLastModified(in.readLong());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeInt(versionCode);
		dest.writeString(getLable());

		dest.writeString(mPath);
		dest.writeString(mFileName);
		dest.writeString(versionName);
		dest.writeString(md5);
		dest.writeString(signmd5);
		dest.writeString(iconPath);
		dest.writeLong(getSize());
		dest.writeLong(getLastModified());
	}

	@Override
	public String toString() {
		return "ApkModel [ID + " + _id + ", packageName=" + packageName + ", label=" + getLable() + ", versionCode="
				+ versionCode + ", versionName=" + versionName + ", path=" + mPath + ", newVersionCode="
				+ newVersionCode + ", newVersionName=" + newVersionName + ", mSize=" + mSize + "]";
	}

	/**
	 * Copies inherited attributes through the base class, then package identity, version name,
	 * both checksums and icon path; store and progress fields are not copied.
	 */
	public void setAttrs(ApkModel _src) {
		super.setAttrs(_src);
		this.packageName = _src.packageName;
		this.versionCode = _src.versionCode;
		this.versionName = _src.versionName;
		this.md5 = _src.md5;
		this.signmd5 = _src.signmd5;
		this.iconPath = _src.iconPath;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Adds package fields to what the base class serializes; the label goes under the key
		// lable.
		JSONObject _return = super.toJson();
		_return.put("packageName", packageName);
		_return.put("versionCode", versionCode);
		_return.put("lable", getLable());
		_return.put("versionName", versionName);
		_return.put("md5", md5);
		_return.put("signmd5", signmd5);
		_return.put("iconPath", iconPath);
		return _return;
	}

	@Override
	public boolean renameMode(Context context, String name) {
		return super.renameMode(context, name);
	}

	/**
	 * Overwrites this model's file name before building the FileInfo: a package named demo.app
	 * becomes demo.app.apk, and a null package name gives null.apk.
	 */
	@Override
	public FileInfo toFileInfo() {
		setFileName(packageName + ".apk");
		return super.toFileInfo();
	}

	public boolean isGame() {
		return isGame;
	}

	public void setGame(boolean isGame) {
		this.isGame = isGame;
	}

}
