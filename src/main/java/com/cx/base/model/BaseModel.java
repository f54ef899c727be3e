/*
 * Base record for a file or item that adds a database id, title, note, privacy flag and download
 * state to FileInfo. setAttrs copies FileInfo attributes and the title from another model. toJson
 * gives a two-key summary. toFileInfo stamps a transfer ID from a counter shared by every
 * instance.
 */
package com.cx.base.model;

import android.content.Context;

import com.cx.tools.log.LogHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel extends FileInfo implements Serializable {
    private static final long serialVersionUID = 1934249244329649919L;

    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Static, so the sequence runs across all models in the process, and nothing here resets it.
     */
    protected static long TranSerialNumber = 0; // 一次传输的顺序号
    //是否已设为隐私
    public String is_private;
    public String address;
    /**
     * Stays -1 until setId assigns a stored id.
     */
    public long _id = -1;
    public String title;
    private String note = "";
    public long createTime;//创建时间
    public String iconPath;
    public int questType;
    public int downloadState;//下载状态
    public BaseModel() {
        super();
    }

    protected BaseModel(FileInfo.Type type) {
        super(type);
    }

    public long getId() {
        return _id;
    }

    public void setId(long id) {
        this._id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Copies size, content count, name, group, modification time, other attributes and title, but
     * not _id or the path, so this model keeps its own identity and location.
     */
    public void setAttrs(BaseModel model) {
        this.setActSize(model.getActSize());
        this.setContentCount(model.getContentCount());
        this.setFileName(model.getFileName());
        this.setGroup(model.getGroup());
        this.setLastModified(model.getLastModified());
        this.setOtherAttribute(model.getOtherAttribute());
        this.setSize(model.getSize());
        this.setTitle(model.getTitle());
        LogHelper.logErrorArgs(TAG, "setAttrs,this(_id=", _id, ",path=", this.getPath(), ",size=", this.getSize(), ")=model(_id=", model._id, ",path=", model.getPath(), ",size=", this.getSize());
    }

    /**
     * This model's path must be non-null, or the equals call throws NullPointerException.
     */
    public boolean equalsPath(BaseModel model) {
        return this.getPath().equals(model.getPath());
    }

    /**
     * Returns false at this level, and nothing is renamed.
     */
    public boolean renameMode(final Context context, String title) {
        return false;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The keys are literally "name:" and "size:", colon included, so readers must use those
        // exact strings.
        json.put("name:", this.getFileName());
        json.put("size:", this.getSize());
        return json;
    }

    public String getIsPrivate() {
        return is_private;
    }

    public void setIsPrivate(String is_private) {
        this.is_private = is_private;
    }

    public FileInfo toFileInfo() {
        // The counter is pre-incremented, so the first ID is "1_" plus the file name, for example
        // "1_a.jpg", then "2_..." and so on; the same object is returned.
        super.setFileID((++TranSerialNumber) + "_" + this.getFileName());
        return this;
    }
}
