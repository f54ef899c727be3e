/*
 * Carries the metadata of a downloadable file, mostly an app package, on top of BaseModel. Both
 * convenience constructors delegate to the Type.APP constructor, which also stores the type's
 * integer code in fileType. Equality and hashing use only packageName, so two models for the same
 * package collide in sets and maps.
 */
package com.cx.base.model;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class BaseFileModel extends BaseModel {

	private static final long serialVersionUID = -968100738253903615L;
	public String packageName;
	public String versionName;
	/**
	 * Stays Integer.MIN_VALUE unless the four-argument constructor or a caller sets it.
	 */
	public int versionCode = Integer.MIN_VALUE;
	public int downCount;
	public String signMd5;
	public String intro;
	public String iconUrl = null;
	public String downloadUrl = null;
	public String appName;
	public String serverApkOrg = "-1";
	public String rep_pkg;
	public int org;
	public long createTime;
	public long intervalTime;
	public String md5;
	public long failureTime;
	public int state;
	public int chanId;
	public int fileType;
	public boolean beforehand;
	public long unixTime;

	public long reqvoerdulTime;


	public String FileName;

	public boolean isGame;

	public long overdueTime;

	public String from;
	public String filePath;

	public BaseFileModel(Type fileType) {
		super(fileType);
		this.fileType =fileType.toInt();
	}

	public BaseFileModel(String downloadUrl,String packageName,String filePath){
		this(Type.APP);
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.filePath = filePath;
	}

	public BaseFileModel(String downloadUrl,String packageName,String localName,int versionCode){
		this(Type.APP);
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		// The local name goes into the inherited title field, not into FileName.
		this.title = localName;
		this.versionCode = versionCode;
	}
	
	@Override
	public boolean equals(Object object) {
		if(object == null) {
			return false;
		} 
		
		if(this == object) {
			return true;
		}
		
		// A model whose packageName is null equals only itself, because the identity check above
		// is then the only way to return true.
		if(object instanceof BaseFileModel) {			
			BaseFileModel tmpM = (BaseFileModel) object;			
			if (packageName != null) {
				return packageName.equals(tmpM.packageName);
			}
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {		
		return packageName == null ? 0 : packageName.hashCode();
	}
}
