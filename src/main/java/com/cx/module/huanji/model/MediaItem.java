/*
 * Media file model that extends BaseModel with album, duration, progress, thumbnail and selection
 * flags. Two items are equal when they have the same path. toJson serializes the object with
 * fastjson and then parses the result with org.json. Parcel transfer writes a fixed subset of
 * fields, and the Parcel constructor reads them back in the same order.
 */
package com.cx.module.huanji.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.cx.base.model.BaseModel;
import com.cx.base.model.FileInfo.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 底层媒体文件 对象
 */
public class MediaItem extends BaseModel  {

	private static final long serialVersionUID = 229035131352018879L;
	public static final String BIG_TYPE = "0";
	public static final String SMALL_TYPE = "1";
	public static final String LOGO_TYPE = "2";
	public static final int DEL_CHECK = 0;
	public static final int UN_CHECK = 1;
	public static final int CHEKED = 2;
	/** 文件ID */
	public String id;

	/** 专辑名称 */
	public String album;

	/** 媒体时长 */
	public long duration;
	/** 进度 */
	public long progress;

	/**bitmap缩率图*/
	public String thumbnailPath;

	public int isCheck;

	public boolean isEmpty;
	public boolean isShare;

	/**
	 * Sets the type to IMAGE by default. The Parcel constructor replaces it with the type that was
	 * stored.
	 */
	public MediaItem() {
		super(Type.IMAGE);
	}
 
 
	/**
	 * Returns true only when this item's path is non-blank and equals the other item's getPath().
	 * If the path is null or only whitespace, the item is unequal to every item, including itself.
	 * Any object that is not a MediaItem also gives false.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		 if( o instanceof  MediaItem){
			 MediaItem item = (MediaItem)o;
			 //判断路径是否相同
			 if(this.mPath != null && this.mPath.trim().length()>0){
				 if(this.mPath.equals(item.getPath())){
					 result = true;
				 }
			 }
		 }
		
		return result;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public JSONObject toJson() throws JSONException {

		// Builds a fastjson string from the object and parses it into an org.json object. The
		// result therefore holds whatever properties fastjson serializes.
		return new JSONObject(JSON.toJSONString(this));
	}
 
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes type, _id, title, duration, path, album and thumbnail in that order. id,
		// progress, isCheck, isEmpty and isShare are not written, so a parcelled copy has them at
		// their default values.
		dest.writeInt(mType.toInt());
		dest.writeLong(_id);
		dest.writeString(title);
		dest.writeLong(duration);
		dest.writeString(mPath);
		dest.writeString(this.album);
		dest.writeString(this.thumbnailPath);
		 
	}
 

	protected MediaItem(Parcel in) {

		// Reads the fields in exactly the order writeToParcel writes them. Changing the order on
		// one side without the other shifts every later field.
		this.mType = Type.toType(in.readInt());
		this._id = in.readLong();
		this.title=in.readString();
		this.duration=in.readLong();
		this.mPath=in.readString();
		this.album=in.readString();
		this.thumbnailPath=in.readString();
		 
	
	}

	/**
	 * Android looks up this static CREATOR field to rebuild MediaItem objects from a Parcel.
	 */
	public static final Parcelable.Creator<MediaItem> CREATOR = new MediaItemCreator();




  }
