package com.cx.module.data.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cx.base.util.StringUtils;
import com.cx.module.data.center.Validator;
import com.cx.module.data.model.MusicModel;
import com.cx.module.data.util.ListPartitioner;
import com.cx.tools.log.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Music相关的数据库操作抽象
 */
public class MusicDao {

    /**
     * 根据路径查询Music
     */
    public static MusicModel getMusicByPath(ContentResolver cr, String path) {
        // Returns the first audio row whose path equals the given path exactly, or null when none
        // matches or the query throws.
        Cursor cursor = null;
        MusicModel music = null;
        try {
            // Matches on the DATA column with a bound argument, so the path needs no escaping.
            // Only the first row is read.
            cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int dateAddColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int dateModifyColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                // music stays null unless a row was found, and that null is what the caller sees
                // on a miss or an error.
                music = new MusicModel();
                music._id = cursor.getInt(idColumn);
                music.setPath(cursor.getString(dataColumn));
                music.setTitle(cursor.getString(titleColumn));
                music.setFileName(cursor.getString(displayNameColumn));

                music.setSize(cursor.getLong(sizeColumn));
                music.setLastModified(cursor.getLong(dateModifyColumn));
                music.data_added = cursor.getLong(dateAddColumn);
                music.album_id = cursor.getInt(albumIdColumn);
                music.setDuration(cursor.getLong(durationColumn));
                music.setAlbum(cursor.getString(albumColumn));
                String artist = cursor.getString(artistColumn);
                // A null or empty artist is replaced with "unknown", so the model never holds an
                // empty artist. Every query here applies the same rule.
                if (TextUtils.isEmpty(artist)) {
                    artist = "unknown";
                }
                music.setArtist(artist);
            }
        } catch (Exception e) {
            LogHelper.logError("MusicDbDao", "queryMusic,ex" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return music;
    }

    /**
     * 根据MusicID查询Music
     */
    public static MusicModel getMusicById(Context context, long musicID) {
        // Looks up one row in the external audio table by its _ID. Returns null when the id is
        // absent or the query fails.
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The long id is turned into a string because selection arguments are bound as
            // strings.
            cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media._ID + " = ?", new String[]{musicID + ""}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int dateAddColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int dateModifyColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                MusicModel music = new MusicModel();
                music._id= cursor.getInt(idColumn);
                music.setPath(cursor.getString(dataColumn));
                music.setTitle(cursor.getString(titleColumn));
                music.setFileName(cursor.getString(displayNameColumn));

                music.setSize(cursor.getLong(sizeColumn));
                music.setLastModified(cursor.getLong(dateModifyColumn));
                music.data_added = cursor.getLong(dateAddColumn);
                music.album_id = cursor.getInt(albumIdColumn);
                music.setDuration(cursor.getLong(durationColumn));
                music.setAlbum(cursor.getString(albumColumn));
                String artist = cursor.getString(artistColumn);
                if (TextUtils.isEmpty(artist)) {
                    artist = "unknown";
                }
                music.setArtist(artist);
                // Returning inside try still runs the finally block, so the cursor is closed
                // before the model is handed back.
                return music;
            }
        } catch (Exception e) {
            LogHelper.logError("MusicDbDao", "queryMusic,ex" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 查询所有Music
     */
    public static ArrayList<MusicModel> getAllMusic(ContentResolver cr, Validator<MusicModel> validator) {
        // Reads every external audio row. Rows the validator accepts are returned, and rows it
        // rejects are collected and removed from MediaStore afterwards. With a null validator
        // every row is returned and nothing is deleted.
        ArrayList<MusicModel> musicList = new ArrayList<>();
        ArrayList<MusicModel> deleteList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int dateAddColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int dateModifyColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                // Column indexes are resolved once before the loop. getColumnIndex gives -1 for an
                // absent column, and reading -1 throws, which ends the scan and keeps the rows
                // read so far.
                do {
                    MusicModel music = new MusicModel();
                    music._id = cursor.getInt(idColumn);
                    music.setPath(cursor.getString(dataColumn));
                    music.setTitle(cursor.getString(titleColumn));
                    music.setFileName(cursor.getString(displayNameColumn));

                    music.setSize(cursor.getLong(sizeColumn));
                    music.setLastModified(cursor.getLong(dateModifyColumn));
                    music.data_added = cursor.getLong(dateAddColumn);
                    music.album_id = cursor.getInt(albumIdColumn);
                    music.setDuration(cursor.getLong(durationColumn));
                    music.setAlbum(cursor.getString(albumColumn));
                    String artist = cursor.getString(artistColumn);
                    if (TextUtils.isEmpty(artist)) {
                        artist = "unknown";
                    }
                    music.setArtist(artist);

                    // Only this query fills firstLetter; the other list queries leave it unset.
                    String firstLetter = StringUtils.getFirstLetter(music.getTitle());
                    music.firstLetter = firstLetter;
                    if(validator != null){
                        if(validator.accept(music)){
                            musicList.add(music);
                        } else {
                            // Rejected rows are not deleted while the cursor is open. They are
                            // queued and removed in the finally block.
                            deleteList.add(music);
                        }
                    } else {
                        musicList.add(music);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogHelper.logError("MusicDbDao", "queryMusicAll,ex" + e);
        } finally {
            // The cursor is closed first, then the queued rows are deleted. The deletes run even
            // when the loop stopped on an exception, and then cover only the rows rejected up to
            // that point.
            if (cursor != null) {
                cursor.close();
            }
            if (deleteList.size() > 0) {
                for (MusicModel music : deleteList) {
                    // Each delete matches by path, so every row sharing that path is removed. A
                    // failed delete only returns false and does not stop the loop.
                    MusicDao.deleteMusic(cr, music);
                }
            }
        }
        return musicList;
    }

    /**
     * 根据路径查询Music
     */
    public static ArrayList<MusicModel> searchMusicByPath(ContentResolver cr, String musicParentPath, Validator<MusicModel> validator) {
        // Returns external audio rows whose path contains musicParentPath. Rejected rows are
        // deleted as in getAllMusic.
        ArrayList<MusicModel> musicList = new ArrayList<>();
        ArrayList<MusicModel> deleteList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The pattern wraps the text in % on both sides, so it matches the text anywhere in
            // the path, not only as a parent folder. A % or _ inside musicParentPath also acts as
            // a LIKE wildcard. Example: "Music" matches both "/sdcard/Music/a.mp3" and
            // "/sdcard/MyMusicBackup/b.mp3".
            cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Audio.Media.DATA + " like ?",
                    new String[]{"%" + musicParentPath + "%"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int dateAddColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int dateModifyColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                do {
                    MusicModel music = new MusicModel();
                    music._id = cursor.getInt(idColumn);
                    music.setPath(cursor.getString(dataColumn));
                    music.setTitle(cursor.getString(titleColumn));
                    music.setFileName(cursor.getString(displayNameColumn));

                    music.setSize(cursor.getLong(sizeColumn));
                    music.setLastModified(cursor.getLong(dateModifyColumn));
                    music.data_added = cursor.getLong(dateAddColumn);
                    music.album_id = cursor.getInt(albumIdColumn);
                    music.setDuration(cursor.getLong(durationColumn));

                    music.setAlbum(cursor.getString(albumColumn));
                    String artist = cursor.getString(artistColumn);
                    if (TextUtils.isEmpty(artist)) {
                        artist = "unknown";
                    }
                    music.setArtist(artist);
                    if(validator != null){
                        if(validator.accept(music)){
                            musicList.add(music);
                        } else {
                            deleteList.add(music);
                        }
                    } else {
                        musicList.add(music);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogHelper.logError("MusicDbDao", "queryMusicAll,ex" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (deleteList.size() > 0) {
                for (MusicModel music : deleteList) {
                    MusicDao.deleteMusic(cr, music);
                }
            }
        }
        // Logs the whole result list, so this line grows with the number of matches.
        LogHelper.logInfo("MusicDbDao", "inbox:" + musicList);
        return musicList;
    }

    /**
     * 根据媒体id查询Music
     */
    public static ArrayList<MusicModel> getMusicByIds(ContentResolver cr, ArrayList<Long> musicID, Validator<MusicModel> validator) {
        // Returns null, not an empty list, when musicID is null or empty, so callers must check
        // for null.
        ArrayList<MusicModel> musicList = null;
        if (musicID != null && !musicID.isEmpty()) {
            musicList = new ArrayList<>();
            // Ids are queried in batches so that each query binds at most 50 arguments. Example:
            // 120 ids give batches of 50, 50 and 20.
            List<List<Long>> nids = ListPartitioner.partition(musicID, 50);
            for (List<Long> childNids : nids) {
                // where gets one "?" per id and ids gets the matching values, both
                // comma-separated, so the placeholder count always equals the argument count.
                // Example: ids 7, 8 and 9 give "?,?,?" and "7,8,9".
                StringBuilder where = new StringBuilder();
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < childNids.size(); i++) {
                    Long nid = childNids.get(i);
                    where.append("?");
                    ids.append(nid);
                    if (i < childNids.size() - 1) {
                        where.append(",");
                        ids.append(",");
                    }
                }
                LogHelper.logInfo("MusicDbDao", "where:" + where + " childNids:" + ids);
                Cursor cursor = null;
                ArrayList<MusicModel> deleteList = new ArrayList<>();
                // This try has no catch, so a failed query or column read reaches the caller.
                // Before it does, the finally block closes the cursor and deletes the rows
                // rejected so far in this batch. Rows gathered from earlier batches are not
                // returned.
                try {
                    // Splitting the joined ids on commas turns them back into the string array
                    // that the query binds.
                    cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media._ID + " in (" + where + ")", ids.toString().split(","), null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                        int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                        int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                        int dateAddColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                        int dateModifyColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                        int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                        int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                        int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                        int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                        do {
                            MusicModel music = new MusicModel();
                            music._id = cursor.getInt(idColumn);
                            // fileID is built from the model type, an underscore and the media id,
                            // and only this query sets it.
                            music.setFileID(music.getType().toString() + '_' + music._id);
                            music.setPath(cursor.getString(dataColumn));
                            music.setTitle(cursor.getString(titleColumn));
                            music.setFileName(cursor.getString(displayNameColumn));
                            music.setSize(cursor.getLong(sizeColumn));
                            music.setLastModified(cursor.getLong(dateModifyColumn));
                            music.data_added = cursor.getLong(dateAddColumn);
                            music.album_id = cursor.getInt(albumIdColumn);
                            music.setDuration(cursor.getLong(durationColumn));

                            music.setAlbum(cursor.getString(albumColumn));
                            String artist = cursor.getString(artistColumn);
                            if (TextUtils.isEmpty(artist)) {
                                artist = "unknown";
                            }
                            music.setArtist(artist);
                            if(validator != null){
                                if(validator.accept(music)){
                                    musicList.add(music);
                                } else {
                                    deleteList.add(music);
                                }
                            } else {
                                musicList.add(music);
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Rejected rows are deleted batch by batch, right after that batch's cursor is
                    // closed.
                    if(deleteList.size() > 0){
                        for (MusicModel music : deleteList) {
                            MusicDao.deleteMusic(cr,music);
                        }
                    }
                }
            }
        }
        return musicList;
    }

    /**
     * 移除数据库的Music
     */
    public static boolean deleteMusic(ContentResolver cr, MusicModel music) {
        // Returns true only when at least one row with the model's path was deleted. No match, or
        // any exception, including one from a null model, gives false.
        boolean ret = true;
        try {
            String path = music.getPath();
            // Only the MediaStore row is removed; the file on disk is not touched here.
            int result = cr.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", new String[]{path});
            if (result <= 0) {
                ret = false;
            }
        } catch (Exception e) {
            LogHelper.logError("MusicDbDao", "deleteMusic,ex" + e);
            ret = false;
        }
        return ret;
    }

    /**
     * 重命名数据库的Music
     */
    public static boolean renameMusic(ContentResolver cr, String curFilePath, String curName, String rename, String renameFilePath) {
        // The MediaStore row is updated first, and the file is renamed only if that update changed
        // at least one row. If the file rename fails, the row's path and display name are put
        // back and false is returned.
        boolean ret = true;
        try {
            // When curName is empty, the title falls back to the new name without its extension.
            // Example: "song.mp3" gives "song". A dot at index 0 or 1, as in ".mp3" or "a.mp3",
            // leaves the title as curName.
            String title = curName;
            if (TextUtils.isEmpty(title)) {
                int pointPos = rename.lastIndexOf(".");
                if (pointPos > 1) {
                    title = rename.substring(0, pointPos);
                }
            }
            // With no target path given, the new file goes in the same directory as the old one.
            // Example: "/sdcard/Music/old.mp3" with "new.mp3" gives "/sdcard/Music/new.mp3".
            if (TextUtils.isEmpty(renameFilePath)) {
                File fileOld = new File(curFilePath);
                renameFilePath = fileOld.getParent() + File.separator + rename;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, title);
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, rename);
            values.put(MediaStore.Files.FileColumns.DATA, renameFilePath);
            // Rows are matched by the old path, so every row sharing it gets the new title, name
            // and path.
            int result = cr.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Audio.Media.DATA + "=?", new String[]{curFilePath});
            if (result <= 0) {
                ret = false;
            }
            if (ret) {
                File fileOld = new File(curFilePath);
                File fileNew = new File(renameFilePath);
                if (!fileOld.renameTo(fileNew)) {
                    ContentValues restore = new ContentValues();
                    restore.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileOld.getName());
                    restore.put(MediaStore.Files.FileColumns.DATA, curFilePath);
                    cr.update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, restore, MediaStore.Audio.Media.DATA + "=?", new String[]{renameFilePath});
                    ret = false;
                }
            }
        } catch (Exception e) {
            LogHelper.logError("MusicDbDao", "renameMusic,ex" + e);
            ret = false;
        }
        return ret;
    }

    /**
     * 根据MusicID查询Music
     */
    public static MusicModel getMusicByMediaId(ContentResolver cr, String mediaId) {
        // Same lookup as getMusicById, but takes the id as a string and uses the given
        // ContentResolver. Returns null on a miss or an error.
        Cursor cursor = null;
        MusicModel music = null;
        try {
            cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media._ID + "=?", new String[]{mediaId}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int dateAddColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int dateModifyColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                music = new MusicModel();
                music._id = cursor.getInt(idColumn);
                music.setPath(cursor.getString(dataColumn));
                music.setTitle(cursor.getString(titleColumn));
                music.setFileName(cursor.getString(displayNameColumn));

                music.setSize(cursor.getLong(sizeColumn));
                music.setLastModified(cursor.getLong(dateModifyColumn));
                music.data_added = cursor.getLong(dateAddColumn);
                music.album_id = cursor.getInt(albumIdColumn);
                music.setDuration(cursor.getLong(durationColumn));
                music.setAlbum(cursor.getString(albumColumn));
                String artist = cursor.getString(artistColumn);
                if (TextUtils.isEmpty(artist)) {
                    artist = "unknown";
                }
                music.setArtist(artist);
            }
        } catch (Exception e) {
            LogHelper.logError("MusicDbDao", "queryMusic,ex" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return music;
    }

    public static ArrayList<MusicModel> searchInternalMusicByPath(ContentResolver cr, String path, Validator<MusicModel> validator) {
        ArrayList<MusicModel> musicList = new ArrayList<>();
        ArrayList<MusicModel> deleteList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Same as searchMusicByPath, but reads the internal audio table with the same
            // contains-anywhere pattern. Rejected rows are deleted from the internal table.
            cursor = cr.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null,
                    MediaStore.Audio.Media.DATA + " like ?",
                    new String[]{"%" + path + "%"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int displayNameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int dateAddColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
                int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int dateModifyColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                do {
                    MusicModel music = new MusicModel();
                    music._id = cursor.getInt(idColumn);
                    music.setPath(cursor.getString(dataColumn));
                    music.setTitle(cursor.getString(titleColumn));
                    music.setFileName(cursor.getString(displayNameColumn));

                    music.setSize(cursor.getLong(sizeColumn));
                    music.setLastModified(cursor.getLong(dateModifyColumn));
                    music.data_added = cursor.getLong(dateAddColumn);
                    music.album_id = cursor.getInt(albumIdColumn);
                    music.setDuration(cursor.getLong(durationColumn));

                    music.setAlbum(cursor.getString(albumColumn));
                    String artist = cursor.getString(artistColumn);
                    if (TextUtils.isEmpty(artist)) {
                        artist = "unknown";
                    }
                    music.setArtist(artist);
                    if(validator != null){
                        if(validator.accept(music)){
                            musicList.add(music);
                        } else {
                            deleteList.add(music);
                        }
                    } else {
                        musicList.add(music);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogHelper.logError("MusicDbDao", "queryMusicAll,ex" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (deleteList.size() > 0) {
                for (MusicModel music : deleteList) {
                    deleteInternalMusic(cr, music);
                }
            }
        }

        LogHelper.logInfo("MusicDbDao", "inbox:" + musicList);
        return musicList;
    }

    private static boolean deleteInternalMusic(ContentResolver cr, MusicModel music) {
        try {
            int result = cr.delete(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", new String[]{music.getPath()});
            return result > 0;
        } catch (Exception e) {
            LogHelper.logError("MusicDbDao", "deleteInternalMusic,ex" + e);
            return false;
        }
    }

    /**
     * Deletes by _ID and returns true when at least one row was removed. Unlike the other methods
     * it has no catch, so exceptions reach the caller.
     */
    public static boolean deleteMusicById(Context context, long musicID){
        ContentResolver cr = context.getContentResolver();
        int result = cr.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID+ "=?", new String[]{musicID+""});
        return result > 0;
    }
}
