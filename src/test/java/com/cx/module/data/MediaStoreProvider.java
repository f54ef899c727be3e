/*
 * Answers content-resolver calls for the media authority. Each call picks its table from the URI
 * path, taking thumbnails if any segment is "thumbnails" and images otherwise. A trailing numeric
 * segment becomes an _id filter joined with the caller's selection. Other URI parts are ignored,
 * which is how file-table URIs reach images. addImage fills an images row with the columns the app
 * reads and returns the new id. All data lives in db, so a new provider instance starts empty.
 */
package com.cx.module.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Test double of the device's MediaStore provider (authority "media"), which Robolectric does not
 * have: images (also served as the "file" table) and thumbnails in an in-memory SQLite database.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // create(null) opens an in-memory database that lasts only as long as this provider
        // object.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " _display_name TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " bucket_display_name TEXT, orientation INTEGER, isprivate TEXT, latitude DOUBLE,"
                + " longitude DOUBLE, mime_type TEXT)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, image_id INTEGER,"
                + " _data TEXT, kind INTEGER, width INTEGER, height INTEGER)");
        return true;
    }

    /** Adds one image row as the media scanner would; returns its id. */
    public static long addImage(android.content.ContentResolver resolver, String path, String bucket,
                                long dateAdded) {
        java.io.File file = new java.io.File(path);
        ContentValues values = new ContentValues();
        values.put("_data", path);
        // The regex removes everything from the first dot: "IMG_1.jpg" gives "IMG_1", "a.b.jpg"
        // gives "a", and a name with no dot is kept whole.
        values.put("title", file.getName().replaceAll("\\..*$", ""));
        values.put("_display_name", file.getName());
        // length() is 0 for a path with no file, so rows for absent files get size 0.
        values.put("_size", file.length());
        values.put("date_added", dateAdded);
        // lastModified is in milliseconds and the column holds seconds; a missing file gives 0.
        values.put("date_modified", file.lastModified() / 1000);
        values.put("bucket_display_name", bucket);
        values.put("mime_type", "image/jpeg");
        // parseId reads the id that insert appended; when SQLite's insert fails it returns -1, so
        // the URI ends in -1 and so does the result.
        return ContentUris.parseId(resolver.insert(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().contains("thumbnails") ? "thumbnails" : "images";
    }

    private static String where(Uri uri, String selection) {
        List<String> segments = uri.getPathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        // isDigitsOnly returns true for an empty string, so the emptiness check keeps a path with
        // no segments from becoming "_id=".
        if (TextUtils.isDigitsOnly(last) && !last.isEmpty()) {
            String byId = "_id=" + last;
            // The caller's selection is wrapped in parentheses so an OR inside it cannot escape
            // the id filter: ".../media/7" with "a=1 OR b=2" gives "_id=7 AND (a=1 OR b=2)".
            return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
