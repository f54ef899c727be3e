/*
 * Represents one video file on top of MediaModel, adding duration, JSON import and export, a
 * MediaStore thumbnail cached behind a SoftReference, an Intent that opens the file in another
 * app, and renaming through VideoMediaDao. readFirstBitmap returns the cached bitmap while it
 * survives and otherwise rebuilds it from the MediaStore row _id. renameMode changes the in-memory
 * name and path only after the DAO reports success.
 */
package com.cx.module.data.model;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cx.base.model.FileInfo;
import com.cx.module.data.media.VideoMediaDao;

import java.io.File;
import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * video info
 */
public class VideoModel extends MediaModel {

    private static final long serialVersionUID = -6241290206997613414L;
    /**
     * Thumbnail size in pixels; these fields are static and mutable and are shared by every
     * VideoModel.
     */
    public static int Thumbnail_WH = 80;
    public static int Thumbnail_HE = 60;

    protected long duration;

    private SoftReference<Bitmap> mBitmapSoftReference;

    public VideoModel() {
        super(FileInfo.Type.VIDEO);
    }

    /**
     * Missing keys become empty strings through optString, which overwrite title, path and MIME
     * type.
     */
    public void fillDataFromJson(JSONObject json) {
        title = json.optString("videoName");
        mPath = json.optString("videoUrl");
        mimeType = json.optString("tag");
    }

    public Bitmap getBitmap() {
        return mBitmapSoftReference == null ? null : mBitmapSoftReference.get();
    }

    public long getDuration() {
        return duration;
    }

    @SuppressLint("SdCardPath")
    public Intent getOpenIntent() {
        String path = getPath();
        // Paths under /data/data/ yield null instead of an Intent, so callers must check for null;
        // an empty path passes this check.
        if (!TextUtils.isEmpty(path) && path.startsWith("/data/data/")) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the Intent start from a Context that is not an Activity; the MIME type is
        // always video/mp4, whatever the file's real format.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + path), "video/mp4");
        return intent;
    }

    public Bitmap readFirstBitmap(Context context) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            // ARGB_4444 uses half the memory per pixel of ARGB_8888 for the micro thumbnail that
            // the MediaStore returns for this _id.
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;

            bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), _id,
                    MediaStore.Video.Thumbnails.MICRO_KIND, options);

            if (bitmap != null) {
                // Shrinks the thumbnail to 80x60 and recycles the MediaStore bitmap; when no
                // thumbnail exists, null is returned uncached, so the next call queries again.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, Thumbnail_WH, Thumbnail_HE,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                mBitmapSoftReference = new SoftReference<Bitmap>(bitmap);
            }
        }

        return bitmap;
    }

    @Override
    public boolean renameMode(Context context, String name) {
        boolean flag = false;
        int index = this.getPath().lastIndexOf(File.separator);
        // Keeps the directory and replaces the last segment, as in MusicModel:
        // /sdcard/Movies/a.mp4 renamed to b.mp4 gives /sdcard/Movies/b.mp4.
        String newPath = this.getPath().substring(0, index + 1) + name;
        ContentResolver contentResolver = context.getContentResolver();
        flag = VideoMediaDao.renameVideo(contentResolver, this.getPath(), this.getTitle(), name,
                newPath);
        if (flag) {
            this.setFileName(name);
            this.setPath(newPath);
        }

        return flag;
    }

    /**
     * Copies MediaModel's fields plus duration; the cached bitmap is not shared.
     */
    public void setAttrs(VideoModel src) {
        super.setAttrs(src);
        this.duration = src.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Adds duration to MediaModel's JSON, which already carries title and mimeType.
        JSONObject object = super.toJson();
        object.put("duration", duration);

        return object;
    }
}
