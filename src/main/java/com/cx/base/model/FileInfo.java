/*
 * Describes one file or data item by type, name, path, sizes, timestamps, group, content count and
 * transfer result, and moves it between components by Java serialization or as an Android Parcel.
 * writeToParcel writes a fixed sequence of fields that FileInfoCreator reads back in the same
 * order, so the two methods must change together. Identity for equals and hashCode rests only on
 * name, path and last-modified time, not on type, ID or size.
 */
package com.cx.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cx.tools.log.LogHelper;

import java.io.File;
import java.io.Serializable;

public class FileInfo implements Parcelable, Serializable {
	/** 文件信息类型 **/
	public enum Type {
		/**图片 **/
		IMAGE(0),
		/**视频 **/
		VIDEO(1),
		/**音频 **/
		MUSIC(2),
		/**文档 **/
		DOC(3),
		/** 程序 **/
		APP(4),
		/** 通讯录 **/
		ABOOK(5),
		/** 程序信息 **/
		APPDATA(6),
		/** 联系人 **/
		CONTACT(7),
		/** 通话记录 **/
		CALLLOG(8),
		/** 短信 **/
		SMSDATA(9),
		SETTING(10),
		/** 安装列表 */
		APPINSTALL(11),
		HIDEFILE(12);
		/**
		 * Integer code written into parcels by writeToParcel; the codes run from 0 to 12 in
		 * declaration order.
		 */
		private int nCode;

		private Type(int _nCode) {
			this.nCode = _nCode;
		}

		/**
		 * Unknown codes fall back to IMAGE instead of failing, so toType(12) gives HIDEFILE but
		 * toType(13) or toType(-1) gives IMAGE.
		 */
		static public Type toType(int _nCode) {
			switch (_nCode) {
			case 0:
				return IMAGE;
			case 1:
				return VIDEO;
			case 2:
				return MUSIC;
			case 3:
				return DOC;
			case 4:
				return APP;
			case 5:
				return ABOOK;
			case 6:
				return APPDATA;
			case 7:
				return CONTACT;
			case 8:
				return CALLLOG;
			case 9:
				return SMSDATA;
			case 10:
				return SETTING;
			case 11:
				return APPINSTALL;
			case 12:
				return Type.HIDEFILE;
			default:
				return IMAGE;
			}
		}

		public int toInt() {
			return nCode;
		}

        @Override
        public String toString() {
            // Starts from the numeric code and replaces it with the constant's name for codes 0
            // through 12, so HIDEFILE prints as "HIDEFILE".
            String res =String.valueOf(nCode);
            switch (nCode){
                case 0:
                    res = "IMAGE";
                    break;
                case 1:
                    res = "VIDEO";
                    break;
                case 2:
                    res = "MUSIC";
                    break;
                case 3:
                    res = "DOC";
                    break;
                case 4:
                    res = "APP";
                    break;
                case 5:
                    res = "ABOOK";
                    break;
                case 6:
                    res = "APPDATA";
                    break;
                case 7:
                    res = "CONTACT";
                    break;
                case 8:
                    res = "CALLLOG";
                    break;
                case 9:
                    res = "SMSDATA";
                    break;
                case 10:
                    res = "SETTING";
                    break;
                case 11:
                    res = "APPINSTALL";
                    break;
                case 12:
                    res = "HIDEFILE";
                    break;
            }
            return res;
        }
    }

	private static final long serialVersionUID = 1L;
	//文件id
	protected String mFileID ;
	//文件名
	protected String mFileName;
	//文件类型
	protected Type mType;
	//文件路径
	protected String mPath;
	//文件大小
	protected long mSize;
	//最后修改时间
	protected long mLastModified;
	//文件实际大小---压缩前大小
	protected long mActSize;
	//其他属性值
	protected int mOtherAttribute;
	//分组信息
	protected String mGroup = "";
	//内涵量
	protected int mContentCount;
	//是否传输成功
	protected boolean mIsSucess = false;
	//文件md5
	private String fileMd5 = "";

	/**
	 * Android looks up this static field by name to rebuild FileInfo objects from a parcel.
	 */
	public static final Creator<FileInfo> CREATOR = new FileInfoCreator();

	/**
	 * Leaves mType null until it is filled, for example by setBaseInfo or by FileInfoCreator.
	 */
	public FileInfo() {
	}

	public FileInfo(Type _type) {
		this.mType = _type;
	}

	/**
	 * Reads name, absolute path, length and modification time from the file once; for a missing
	 * file java.io.File reports 0 for both length and time, and later changes on disk are not
	 * reflected.
	 */
	public FileInfo(Type type, File file) {
		this(type);
		mFileName = file.getName();
		mPath = file.getAbsolutePath();
		mSize = file.length();
		mLastModified = file.lastModified();
	}

	public FileInfo(Type type, String id, String name,String path) {
		this(type);
		mFileID = id;
		mFileName = name;
		mPath = path;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Null matches only null for name and path; the exact runtime class must match, so a subclass
	 * instance never equals a plain FileInfo, while two objects differing only in type or size are
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FileInfo other = (FileInfo) obj;
		if (mFileName == null) {
			if (other.mFileName != null)
				return false;
		} else if (!mFileName.equals(other.mFileName))
			return false;
		
		if (mLastModified != other.mLastModified)
			return false;
		if (mPath == null) {
			if (other.mPath != null)
				return false;
		} else if (!mPath.equals(other.mPath))
			return false;
		return true;
	}

	/**
	 * 文件实际大小
	 **/
	public long getActSize() {
		return mActSize;
	}

	/**
	 * 文件内涵量
	 **/
	public int getContentCount() {
		return mContentCount;
	}

	public String getFileID() {
		return mFileID;
	}

	public String getFileMd5() {
		return this.fileMd5;
	}
	
	/**
	 * 文件名称
	 **/
	public String getFileName() {
		return mFileName;
	}

	/** 获取所在分组 **/
	public String getGroup() {
		return mGroup;
	}

	/**
	 * 最后修改时间
	 **/
	public long getLastModified() {
		return mLastModified;
	}

	/**
	 * 其他属性
	 **/
	public int getOtherAttribute() {
		return mOtherAttribute;
	}

	/**
	 * 文件路径(包括文件名)
	 **/
	public String getPath() {
		return mPath;
	}

	/**
	 * 文件大小
	 **/
	public long getSize() {
		return mSize;
	}

	public Type getType() {
		return mType;
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals so equal objects hash alike; the long time is
		// folded to 32 bits by XOR of its halves, e.g. 0x100000002 gives 0x100000002 ^ 0x1,
		// truncated to 3.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((mFileName == null) ? 0 : mFileName.hashCode());
		result = prime * result
				+ (int) (mLastModified ^ (mLastModified >>> 32));
		result = prime * result + ((mPath == null) ? 0 : mPath.hashCode());
		return result;
	}
	
	/**
	 * 是否传输成功
	 */
	public boolean isSucess() {
		return mIsSucess;
	}

	/**
	 * 设置文件实际大小
	 **/
	public void setActSize(long actSize) {
		this.mActSize = actSize;
	}

	/**
	 * Copies every descriptive field from info but leaves fileMd5 and mIsSucess as they were; info
	 * must not be null.
	 */
	public void setBaseInfo(FileInfo info) {
		mFileID = info.getFileID();
		mType = info.getType();
		mFileName = info.getFileName();
		mPath = info.getPath();
		mSize = info.getSize();
		mLastModified = info.getLastModified();
		mActSize = info.getActSize();
		mContentCount = info.getContentCount();
		mOtherAttribute = info.getOtherAttribute();
		mGroup = info.getGroup();
	}

	/**
	 * 设置内涵量
	 **/
	public void setContentCount(int count) {
		this.mContentCount = count;
	}

	public void setFileID(String fileId) {
		this.mFileID = fileId;
	}

	public void setFileMd5(String data) {
		this.fileMd5 = data;
	}
	
	/**
	 * 设置文件名称
	 **/
	public void setFileName(String fileName) {
		this.mFileName = fileName;
	}

	/** 设置所属分组 **/
	public void setGroup(String group) {
		this.mGroup = group;
	}

	public void setIsSucess(boolean success) {
		this.mIsSucess = success;
		// Logs each change together with the object's string form so transfer results can be
		// traced per instance.
		LogHelper.logInfo("fileinfo", "setIsSucess mIsSucess="+mIsSucess+",this="+this);
	}
	
	/**
	 * 设置最后修改时间
	 **/
	public void setLastModified(long lastModified) {
		this.mLastModified = lastModified;
	}

	/**
	 * 设置其他属性
	 **/
	public void setOtherAttribute(int attribute) {
		this.mOtherAttribute = attribute;
	}

	/**
	 * 设置文件路径(包括文件名)
	 **/
	public void setPath(String path) {
		this.mPath = path;
	}

	/**
	 * 设置文件大小
	 **/
	public void setSize(long size) {
		this.mSize = size;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order here must match FileInfoCreator.readFileInfo exactly; only these nine values are
		// carried, so mActSize, fileMd5 and mIsSucess arrive at their defaults on the reading
		// side.
		dest.writeString(mFileID);
		dest.writeString(mFileName);
		dest.writeString(mPath);
		// Throws NullPointerException if mType was never set, so the type must be present before
		// parceling.
		dest.writeInt(mType.toInt());
		dest.writeLong(mSize);
		dest.writeInt(mContentCount);
		dest.writeInt(mOtherAttribute);
		dest.writeString(mGroup);
		dest.writeLong(mLastModified);
	}

}
