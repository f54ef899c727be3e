/*
 * Holds one image's metadata on top of MediaModel and moves it between processes as a Parcelable.
 * writeToParcel and readToPacel must write and read the same fields in the same order;
 * ImagesModelCreator builds a blank instance and then calls readToPacel. Every constructor chains
 * to the no-argument one, so the base type is always IMAGE. Location, orientation, noteId, feature
 * and ignore live only in memory and are not carried through the parcel.
 */
package com.cx.module.data.model;

/**
 * 图片对象
 */

public class ImagesModel extends com.cx.module.data.model.MediaModel implements android.os.Parcelable, com.cx.tools.check.cache.ImageCheckResult, java.io.Serializable {

    /**
     * Despite its name, this comparator sorts by noteId with larger ids first, not by date.
     */
    public static final java.util.Comparator<ImagesModel> date_comparator = new com.cx.module.data.model.ImagesDateComparator();
    public static final android.os.Parcelable.Creator<ImagesModel> CREATOR = new com.cx.module.data.model.ImagesModelCreator();
    private static final long serialVersionUID = -1944805354873744538L;
    /**
     * Both coordinates start at -1 and are not parceled, so a copy rebuilt from a parcel reports
     * -1 here.
     */
    public double latitude = -1;
    public double longitude = -1;
    public String thumbnailPath;
    public String folder;
    private int orientation = 0;
    private boolean isVisible = true;
    /**
     * Package-private so that ImagesDateComparator reads it directly; it defaults to 0 and
     * parceling drops it.
     */
    long noteId = 0;

    private String mEncryptPath;
    private boolean uploaded;
    private String feature;
    private String ignore;

    private boolean isSkipHead;


    public ImagesModel(long image_id, String image_path, long image_add_date) {
        this();
        this._id = image_id;
        this.mPath = image_path;
        this.data_added = image_add_date;
    }

    public ImagesModel(long image_id, String image_path, long image_add_date, String image_md5) {
        this();
        this._id = image_id;
        this.mPath = image_path;
        this.data_added = image_add_date;
        setFileMd5(image_md5);
    }

    public ImagesModel(long image_id, String image_path, long image_add_date, String image_md5, String thumbnailPath) {
        this();
        this._id = image_id;
        this.mPath = image_path;
        this.data_added = image_add_date;
        setFileMd5(image_md5);
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * optString yields an empty string for missing keys, so an absent key overwrites the old value
     * with an empty string; the tag key fills the MIME type.
     */
    public void fillDataFromJson(org.json.JSONObject json) {
        mPath = json.optString("imageUrl");
        mimeType = json.optString("tag");
        title = json.optString("title");
    }

    public ImagesModel() {
        super(com.cx.base.model.FileInfo.Type.IMAGE);
    }

    @Override
    public long getAdd_date() {
        return data_added;
    }

    public String getEncryptPath() {
        return mEncryptPath;
    }

    public String getFeature() {
        return feature;
    }

    public String getIgnore() {
        return ignore;
    }

    @Override
    public String getImgPath() {
        return mPath;
    }

    public long getNoteId() {
        return noteId;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isSkipHead() {
        return isSkipHead;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a change on one side must be
     * mirrored on the other, or every later field is misread. The type travels as an int and is
     * turned back by FileInfo.Type.toType.
     */
    public void readToPacel(android.os.Parcel source) {
        mFileID = source.readString();
        mFileName = source.readString();
        mPath = source.readString();
        mType = com.cx.base.model.FileInfo.Type.toType(source.readInt());
        mSize = source.readLong();
        mContentCount = source.readInt();
        mOtherAttribute = source.readInt();
        mGroup = source.readString();
        mLastModified = source.readLong();
        this.setNote(source.readString());
        mEncryptPath = source.readString();
        // uploaded travels as a byte, while skipHead and visible travel as 1/0 ints, so each read
        // must use the same width as its write.
        uploaded = source.readByte() != 0;
        data_added = source.readLong();
        isSkipHead = (source.readInt() == 1);
        isVisible = (source.readInt() == 1);
    }

    public void setAdd_date(long add_date) {
        this.data_added = add_date;
    }

    /**
     * Only MediaModel's and BaseModel's copying runs, so image-specific fields such as feature,
     * orientation or noteId stay unchanged.
     */
    public void setAttrs(com.cx.module.data.model.ImagesModel src) {
        super.setAttrs(src);
    }

    public void setEncryptPath(String encryptPath) {
        this.mEncryptPath = encryptPath;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setIgnore(String ignore) {
        this.ignore = ignore;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSkipHead(boolean isSkipHead) {
        this.isSkipHead = isSkipHead;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public String toString() {
        return "ImagesModel [path=" + mPath + ", feature=" + feature + ", ignore=" + ignore + ", noteId=" + noteId + "]";
    }

    /**
     * This order defines the parcel layout that readToPacel reads back; note and mEncryptPath may
     * be null, which writeString accepts.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(mFileID);
        dest.writeString(mFileName);
        dest.writeString(mPath);
        dest.writeInt(mType.toInt());
        dest.writeLong(mSize);
        dest.writeInt(mContentCount);
        dest.writeInt(mOtherAttribute);
        dest.writeString(mGroup);
        dest.writeLong(mLastModified);
        dest.writeString(getNote());
        dest.writeString(mEncryptPath);
        dest.writeByte((byte) (isUploaded() ? 1 : 0));
        dest.writeLong(data_added);
        dest.writeInt(isSkipHead ? 1 : 0);
        dest.writeInt(isVisible ? 1 : 0);
    }

}
