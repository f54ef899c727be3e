/*
 * Represents one audio track on top of MediaModel, adding artist, album and duration, JSON import
 * and export, a cached album-art thumbnail, and renaming through MusicDao. readFirstBitmap looks
 * up the album's art path in the MediaStore by album_id, decodes and shrinks the image, and keeps
 * it behind a SoftReference, so memory pressure can drop it and the next call rebuilds it.
 * renameMode updates the in-memory name and path only after the DAO reports success.
 */
package com.cx.module.data.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

public class MusicModel extends com.cx.module.data.model.MediaModel {

    private static final long serialVersionUID = -2105900188039752851L;
    /**
     * Thumbnail size in pixels; these fields are static and mutable, so changing them affects
     * every later thumbnail built by any MusicModel.
     */
    public static int Thumbnail_WH = 80;
    public static int Thumbnail_HE = 60;
    protected long duration;
    protected String artist;
    protected String album;
    public int album_id;
    public String fromSource;
    public String firstLetter;
    private java.lang.ref.SoftReference<Bitmap> mBitmapSoftReference;

    public MusicModel() {
        super(com.cx.base.model.FileInfo.Type.MUSIC);
    }

    /**
     * Missing keys become empty strings through optString; iconUrl goes to the inherited iconPath
     * and tag goes to the MIME type.
     */
    public void fillJsonData(org.json.JSONObject json) {
        iconPath = json.optString("iconUrl");
        artist = json.optString("singerName");
        title = json.optString("songName");
        mPath = json.optString("songUrl");
        mimeType = json.optString("tag");
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public Bitmap getBitmap() {
        return mBitmapSoftReference == null ? null : mBitmapSoftReference.get();
    }

    public long getDuration() {
        return duration;
    }

    public Bitmap readFirstBitmap(android.content.Context context) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            String[] albumArt = {android.provider.MediaStore.Audio.Albums.ALBUM_ART};
            Uri uri = Uri.parse("content://media/external/audio/albums/"
                    + java.lang.Integer.toString(album_id));
            android.database.Cursor cur = context.getContentResolver().query(uri, albumArt, null,
                    null, null);
            String albumArtPath = null;
            if (cur != null) {
                // Reads the first column of the first row only when a row exists, and closes the
                // cursor before any decoding starts.
                if (cur.getCount() > 0 && cur.getColumnCount() > 0) {
                    cur.moveToNext();
                    albumArtPath = cur.getString(0);
                }
                cur.close();
            }
            // The stored path may name a file that no longer exists, so existence is checked
            // first; a failed decode returns null and caches nothing.
            if (albumArtPath != null && new java.io.File(albumArtPath).exists()) {
                bitmap = BitmapFactory.decodeFile(albumArtPath);
                if (bitmap != null) {
                    // OPTIONS_RECYCLE_INPUT frees the full-size decoded bitmap once the 80x60
                    // thumbnail is made, so only the small one is kept.
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, Thumbnail_WH, Thumbnail_HE,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

                    mBitmapSoftReference = new java.lang.ref.SoftReference<Bitmap>(bitmap);

                }
            }
        }

        return bitmap;
    }

    @Override
    public boolean renameMode(android.content.Context context, String name) {
        boolean flag = false;
        // Keeps the directory and replaces the last segment: /sdcard/Music/a.mp3 renamed to b.mp3
        // becomes /sdcard/Music/b.mp3. A path without a separator gives index -1, so the new path
        // is just name.
        int index = this.getPath().lastIndexOf(java.io.File.separator);
        String newPath = this.getPath().substring(0, index + 1) + name;
        android.content.ContentResolver contentResolver = context.getContentResolver();
        flag = com.cx.module.data.media.MusicDao.renameMusic(contentResolver, this.getPath(),
                this.getTitle(), name, newPath);
        if (flag) {
            this.setFileName(name);
            this.setPath(newPath);
        }
        return flag;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * album_id, fromSource, firstLetter and the cached bitmap are not copied.
     */
    public void setAttrs(com.cx.module.data.model.MusicModel src) {
        super.setAttrs(src);
        this.album = src.album;
        this.artist = src.artist;
        this.duration = src.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public org.json.JSONObject toJson() throws org.json.JSONException {
        // Adds duration, album and artist to the JSON built by MediaModel, which already holds
        // title and mimeType.
        org.json.JSONObject object = super.toJson();
        object.put("duration", duration);
        object.put("album", album);
        object.put("artist", artist);
        return object;
    }

    @Override
    public String toString() {
        return "MusicModel [artist=" + artist + ", title=" + title + ", mPath=" + mPath
                + ", mSize=" + mSize + "]";
    }

}
