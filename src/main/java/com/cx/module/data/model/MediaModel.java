/*
 * Adds a MIME type and an added-date to BaseModel and carries them through copying and JSON.
 * setAttrs copies the base fields first and then these two; toJson extends the base JSON with
 * title and mimeType.
 */
package com.cx.module.data.model;

public class MediaModel extends com.cx.base.model.BaseModel {
    private static final long serialVersionUID = 1L;

    public String mimeType;
    public long data_added;

    public MediaModel(com.cx.base.model.FileInfo.Type type) {
        super(type);
    }


    public void setAttrs(com.cx.module.data.model.MediaModel src) {

        super.setAttrs(src);
        this.data_added = src.data_added;
        this.mimeType = src.mimeType;
    }

    @Override
    public org.json.JSONObject toJson() throws org.json.JSONException {
        org.json.JSONObject object = super.toJson();
        object.put("title", title);
        object.put("mimeType", mimeType);
        return object;
    }

}
