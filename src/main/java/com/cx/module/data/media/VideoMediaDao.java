/*
 * Reads, searches, renames and deletes video entries in the Android MediaStore through a
 * ContentResolver, turning each cursor row into a VideoModel. Every reader follows the same path:
 * it queries a MediaStore video URI, looks up column indexes by name, copies each row into a new
 * VideoModel, and closes the cursor in finally. When a query fails, a reader returns null or
 * whatever it had collected. The list readers take an optional Validator: rows it rejects are left
 * out of the result, and their MediaStore entries are deleted after the cursor is closed. Those
 * deletes go by path on the external volume, or by id on the internal one. All methods are static
 * and the class keeps no fields, so calls need no particular order.
 */
package com.cx.module.data.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cx.module.data.center.Validator;
import com.cx.module.data.model.VideoModel;
import com.cx.module.data.util.ListPartitioner;
import com.cx.tools.log.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static helpers; each call opens and closes its own cursor, so no cursor is
 * shared between calls.
 */
@SuppressWarnings("unused")
public class VideoMediaDao {

    /****************** 根据id 或 path 获取一个视频*******************************/

    public static VideoModel getVideoById(ContentResolver resolver, long id){
        // Returns the first external-volume row whose _ID equals id, or null when nothing matches,
        // the resolver gives no cursor, or any step throws.
        Cursor cursor = null;
        try {
            // A null projection asks for all columns, which is why each index below is looked up
            // by name; the id becomes text because selection arguments are strings, e.g. 42
            // becomes "42".
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media._ID + "=?", new String[]{""+id}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idxId = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int idxPath = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int idxTitle = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);

                    int idxName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int idxSize = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    int idxData = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int idxLastM = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);

                    int idxDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int idxMimeType = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);

                    // Only the first row is mapped and returned, even if the cursor holds more.
                    VideoModel video = new VideoModel();
                    video._id = cursor.getInt(idxId);
                    video.setPath(cursor.getString(idxPath));
                    video.setTitle(cursor.getString(idxTitle));

                    video.setFileName(cursor.getString(idxName));
                    video.setSize(cursor.getLong(idxSize));

                    video.setLastModified(cursor.getLong(idxLastM));
                    // idxData is the DATE_ADDED index, so data_added receives the date-added
                    // value, while setLastModified receives DATE_MODIFIED.
                    video.data_added = cursor.getLong(idxData);

                    video.setDuration(cursor.getLong(idxDuration));
                    video.mimeType = cursor.getString(idxMimeType);
                    return video;
                }
            }
        }catch (Exception ex ){
            // Errors are logged and not rethrown, so the caller sees only the null return below.
            LogHelper.logError("VideoDbDao","queryVideo,ex"+ex);
        }finally {
            // Closing in finally releases the cursor on every exit, including the early return
            // from inside the try.
            if(cursor != null){
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Uses the same row-to-model mapping as getVideoById, but matches DATA exactly, so path must
     * equal the stored path character for character.
     */
    public static VideoModel getVideoByPath(ContentResolver resolver, String path){
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media.DATA + "=?", new String[]{path}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idxId = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int idxPath = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int idxTitle = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);

                    int idxName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int idxSize = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    int idxData = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int idxLastM = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);

                    int idxDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int idxMimeType = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);

                    VideoModel video = new VideoModel();
                    video._id = cursor.getInt(idxId);
                    video.setPath(cursor.getString(idxPath));
                    video.setTitle(cursor.getString(idxTitle));

                    video.setFileName(cursor.getString(idxName));
                    video.setSize(cursor.getLong(idxSize));

                    video.setLastModified(cursor.getLong(idxLastM));
                    video.data_added = cursor.getLong(idxData);

                    video.setDuration(cursor.getLong(idxDuration));
                    video.mimeType = cursor.getString(idxMimeType);
                    return video;
                }
            }
        }catch (Exception ex ){
            LogHelper.logError("VideoDbDao","queryVideo,ex"+ex);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return null;
    }

    /*****************  查询所有视频 **************************/

    public static ArrayList<VideoModel> queryAllVideos(ContentResolver resolver,Validator<VideoModel> valid){
        Cursor cursor = null;
        // Rejected rows are queued here rather than deleted inside the loop, so no delete runs
        // while the cursor is still open.
        ArrayList<VideoModel> deleteItems = new ArrayList<>();
        ArrayList<VideoModel> results = new ArrayList<>();
        try {
            // With no selection and no sort order, every video row on the external volume is read,
            // in whatever order the provider returns.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, null);
            if (cursor != null) {
                // A false moveToFirst means no rows, and the method then returns the empty results
                // list.
                if (cursor.moveToFirst()) {
                    int idxId = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int idxPath = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int idxTitle = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

                    int idxName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int idxSize = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    int idxData = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int idxLastM = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);

                    int idxDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int idxMimeType = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);

                    // Column indexes are resolved once before the loop and reused for every row.
                    do {
                        VideoModel video = new VideoModel();

                        video._id = cursor.getInt(idxId);

                        video.setPath(cursor.getString(idxPath));
                        video.setTitle(cursor.getString(idxTitle));
                        video.setFileName(cursor.getString(idxName));
                        video.setSize(cursor.getLong(idxSize));
                        video.setLastModified(cursor.getLong(idxLastM));
                        video.setDuration(cursor.getLong(idxDuration));

                        video.data_added = cursor.getLong(idxData);

                        video.mimeType = cursor.getString(idxMimeType);

                        // Without a validator every row is kept; with one, accept decides between
                        // result and deletion, e.g. three rows where the second is rejected give
                        // two results and one queued delete.
                        if(valid != null){
                            if(valid.accept(video)){
                                results.add(video);
                            }else{
                                deleteItems.add(video);
                            }
                        }else{
                            results.add(video);
                        }
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception ex ){
            LogHelper.logError("VideoDbDao","queryVideoAll,ex"+ex);
        }finally {
            if(cursor != null){
                cursor.close();
            }

            // This runs in finally, so rows queued before an exception are still deleted; each
            // goes through deleteVideo, which removes by path and logs its own failures without
            // stopping the loop.
            if(deleteItems.size() > 0){
                for(VideoModel video : deleteItems){
                    deleteVideo(resolver,video);
                }
            }
        }

        // The list is created before the try, so this is empty rather than null when the query
        // fails or matches nothing.
        return results;
    }

    /**************** 模糊搜索 ****************************/

    public static ArrayList<VideoModel> searchVideosByPath(ContentResolver resolver,String path,Validator<VideoModel> valid){
        Cursor cursor = null;
        ArrayList<VideoModel> deleteItems = new ArrayList<>();
        ArrayList<VideoModel> results = new ArrayList<>();
        try {
            // The path is wrapped as %path% for LIKE, so it can match anywhere in DATA: "DCIM"
            // matches "/sdcard/DCIM/v.mp4". A null path becomes the text "null", and any % or _
            // inside path also acts as a wildcard.
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media.DATA + " like ?", new String[]{"%"+path+"%"}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idxId = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int idxPath = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int idxTitle = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

                    int idxName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int idxSize = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    int idxData = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int idxLastM = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);

                    int idxDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int idxMimeType = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);

                    do {
                        VideoModel video = new VideoModel();

                        video._id = cursor.getInt(idxId);

                        video.setPath(cursor.getString(idxPath));
                        video.setTitle(cursor.getString(idxTitle));
                        video.setFileName(cursor.getString(idxName));
                        video.setSize(cursor.getLong(idxSize));
                        video.setLastModified(cursor.getLong(idxLastM));
                        video.setDuration(cursor.getLong(idxDuration));

                        video.data_added = cursor.getLong(idxData);

                        video.mimeType = cursor.getString(idxMimeType);

                        // Same keep-or-delete rule as queryAllVideos.
                        if(valid != null){
                            if(valid.accept(video)){
                                results.add(video);
                            }else{
                                deleteItems.add(video);
                            }
                        }else{
                            results.add(video);
                        }
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception ex ){
            LogHelper.logError("VideoDbDao","queryVideoAll,ex"+ex);
        }finally {
            if(cursor != null){
                cursor.close();
            }

            // The same deferred deletion as queryAllVideos: anything the validator rejected is
            // removed from the external volume by path once the cursor is closed.
            if(deleteItems.size() > 0){
                for(VideoModel video : deleteItems){
                    deleteVideo(resolver,video);
                }
            }
        }

        return results;
    }

    /******************* 根据id批量读取视频  ****************************/

    public static ArrayList<VideoModel> queryVideosByIds(ContentResolver resolver,
                                                         ArrayList<Long> ids,Validator<VideoModel> valid){
        ArrayList<VideoModel> videos = null;

        // Null or empty input returns null, whereas ids that match no row return an empty list, so
        // callers must handle both.
        if(ids == null || ids.isEmpty()){
            return null;
        }

        videos = new ArrayList<>();

        // Ids are split by ListPartitioner with 50 as the group size, so each query carries a
        // bounded number of ? placeholders.
        List<List<Long>> lsPids = ListPartitioner.partition(ids,50);
        for(List<Long> pids : lsPids) {

            StringBuilder where = new StringBuilder();
            StringBuilder nids = new StringBuilder();//id数组
            // Builds two matching texts, one ? per id for the IN clause and the ids joined by
            // commas; e.g. ids 7, 8, 9 give where "?,?,?" and nids "7,8,9".
            for (int i = 0; i < pids.size(); i++) {
                Long id = pids.get(i);
                where.append("?");//相当于占位符
                nids.append(id);
                if (i < pids.size() - 1) {
                    where.append(",");
                    nids.append(",");
                }
            }

            LogHelper.logInfo("VideoDbDao", "where:"+where+" nids:"+nids);

            // Each group gets its own delete queue, which is drained in that group's finally.
            ArrayList<VideoModel> deleteItems = new ArrayList<>();

            Cursor cursor = null;
            try {
                // Splitting nids on commas yields one argument per placeholder, here "7","8","9",
                // so the number of arguments equals the number of ? marks.
                cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Audio.Media._ID + " in (" + where + ")",
                        nids.toString().split(","), null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int idxId = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                        int idxPath = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        int idxTitle = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);

                        int idxName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                        int idxSize = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                        int idxData = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                        int idxLastM = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);

                        // MIME_TYPE is not read here, and mimeType is never assigned by this
                        // method.
                        int idxDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);

                        do {
                            VideoModel video = new VideoModel();

                            video._id = cursor.getInt(idxId);
                            // getType() is read from the fresh model, so the file id is that
                            // type's text, an underscore and the row id, e.g. "<type>_42".
                            video.setFileID(video.getType().toString()+"_"+video._id);
                            video.setPath(cursor.getString(idxPath));
                            video.setTitle(cursor.getString(idxTitle));
                            video.setFileName(cursor.getString(idxName));
                            video.setSize(cursor.getLong(idxSize));
                            video.setLastModified(cursor.getLong(idxLastM));
                            video.setDuration(cursor.getLong(idxDuration));

                            video.data_added = cursor.getLong(idxData);

                            // Accepted rows go straight into the shared videos list, so results
                            // from all groups accumulate in one list.
                            if(valid != null){
                                if(valid.accept(video)){
                                    videos.add(video);
                                }else{
                                    deleteItems.add(video);
                                }
                            }else{
                                videos.add(video);
                            }
                        } while (cursor.moveToNext());
                    }
                }
            }catch (Exception ex ){
                // Each group has its own try, so a failing group is logged, the rows already
                // gathered stay in videos, and the loop moves on to the next group.
                LogHelper.logError("VideoDbDao","queryVideoAll,ex"+ex);
            }finally {
                if(cursor != null){
                    cursor.close();
                }

                if(deleteItems.size() > 0){
                    for(VideoModel video : deleteItems){
                        deleteVideo(resolver,video);
                    }
                }
            }
        }

        return videos;
    }

    /******************* 删除视频  ****************************/

    public static boolean deleteVideo(ContentResolver resolver, VideoModel video){
        // A null model returns false without touching the resolver; otherwise deletion goes by the
        // model's path, not its _id.
        if(video == null){
            return false;
        }
        return deleteVideoByPath(resolver, video.getPath());
    }

    /******************* 重命名视频  ****************************/

    public static boolean renameVideo(ContentResolver resolver, String originPath,String title,String fileName,String newPath){
        boolean rst = false;
        try{
            File destFile = null;

            // When no title is given, it is taken from fileName without its extension, e.g.
            // clip.mp4 gives clip. The dot must lie past index 1, so a.mp4 leaves title empty, and
            // a null fileName throws into the catch and returns false.
            if(TextUtils.isEmpty(title)){
                int dotIdx = fileName.lastIndexOf(".");
                if(dotIdx > 1){
                    title = fileName.substring(0,dotIdx);
                }
            }

            // With no newPath the file stays in its folder and only its name changes:
            // /sdcard/Movies/a.mp4 with fileName b.mp4 gives /sdcard/Movies/b.mp4, and destFile is
            // set to the source file.
            if(TextUtils.isEmpty(newPath)){
                File file = new File(originPath);
                newPath =file.getParent() + File.separator + fileName;
                destFile = file;
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, title);
            values.put(MediaStore.Video.Media.DISPLAY_NAME,fileName);
            values.put(MediaStore.Video.Media.DATA,newPath);

            // The MediaStore row is updated first, and the file on disk is renamed only if at
            // least one row matched. If renameTo fails, the row's path and name are set back and
            // false is returned.
            int uRows = resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,values,
                    MediaStore.Video.Media.DATA + "=?",new String[]{originPath});

            if(uRows>0){
                rst = true;
            }

            if(rst){
                // When the caller supplied newPath, the source file object is created here
                // instead.
                if(destFile == null){
                    destFile = new File(originPath);
                }
                //文件重命名
                File targetFile = new File(newPath);//目标文件
                // The rollback finds the row by newPath because the first update already moved
                // DATA there; it puts back DATA and DISPLAY_NAME only, leaving TITLE at the new
                // value, and its update count is not checked.
                if(!destFile.renameTo(targetFile)){
                    ContentValues back = new ContentValues();
                    back.put(MediaStore.Video.Media.DATA,originPath);
                    back.put(MediaStore.Video.Media.DISPLAY_NAME,new File(originPath).getName());
                    resolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,back,
                            MediaStore.Video.Media.DATA + "=?",new String[]{newPath});
                    rst = false;
                }
            }
        }catch (Exception ex){
            // Any exception from the file API or the resolver is logged and turns the result into
            // false.
            LogHelper.logError("VideoDbDao","renameMusic,ex"+ex);
            rst = false;
        }
        return rst;
    }

    /******************* 删除视频  ****************************/

    public static boolean deleteVideoById(Context context,long id){
        // Unlike deleteVideoByPath this has no catch, so resolver exceptions reach the caller; it
        // returns true only when at least one row was deleted.
        int dRows = context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media._ID + "=?", new String[]{""+id});
        if(dRows > 0 ){
            return true;
        }
        return false;
    }

    /**************** 模糊搜索 ****************************/

    public static ArrayList<VideoModel> searchInternalVideos(ContentResolver resolver,String displayName,Validator<VideoModel> valid){
        // displayName is matched anywhere in the DATA column, the stored path, with the same %…%
        // pattern as searchVideosByPath.
        Cursor cursor = null;
        ArrayList<VideoModel> deleteItems = new ArrayList<>();
        ArrayList<VideoModel> results = new ArrayList<>();
        try {
            // This reads the internal volume, and the rejected rows queued below are deleted by id
            // from the same volume.
            cursor = resolver.query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media.DATA + " like ?", new String[]{"%"+displayName+"%"}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idxId = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int idxPath = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int idxTitle = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

                    int idxName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int idxSize = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    int idxData = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int idxLastM = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);

                    int idxDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int idxMimeType = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);

                    do {
                        VideoModel video = new VideoModel();

                        video._id = cursor.getInt(idxId);

                        video.setPath(cursor.getString(idxPath));
                        video.setTitle(cursor.getString(idxTitle));
                        video.setFileName(cursor.getString(idxName));
                        video.setSize(cursor.getLong(idxSize));
                        video.setLastModified(cursor.getLong(idxLastM));
                        video.setDuration(cursor.getLong(idxDuration));

                        video.data_added = cursor.getLong(idxData);

                        video.mimeType = cursor.getString(idxMimeType);

                        // The same keep-or-delete rule as the other list readers, with an absent
                        // validator keeping every row.
                        if(valid != null){
                            if(valid.accept(video)){
                                results.add(video);
                            }else{
                                deleteItems.add(video);
                            }
                        }else{
                            results.add(video);
                        }
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception ex ){
            LogHelper.logError("VideoDbDao","queryVideoAll,ex"+ex);
        }finally {
            if(cursor != null){
                cursor.close();
            }

            // Each delete is caught separately inside deleteInternalVideo, so one failure does not
            // stop the rest of the queue.
            if(deleteItems.size() > 0){
                for(VideoModel video : deleteItems){
                    deleteInternalVideo(resolver,video);
                }
            }
        }

        return results;
    }

    /**
     * Deletes by _id on the internal volume; errors are logged and swallowed, and the caller gets
     * no result to check.
     */
    private static void deleteInternalVideo(ContentResolver resolver, VideoModel video){
        try{
            resolver.delete(MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                    MediaStore.Video.Media._ID + "=?", new String[]{""+video._id});
        }catch (Exception ex){
            LogHelper.logError("VideoDbDao","deleteVideo,ex"+ex);
        }
    }

    /**
     * Matches DATA exactly on the external volume; returns true only if at least one row was
     * removed, and false both for no match and for a logged exception.
     */
    public static boolean deleteVideoByPath(ContentResolver resolver, String videoPath){
        boolean rst = false;
        try{
            int dRows = resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + "=?",new String[]{videoPath});
            if(dRows > 0){
                rst = true;
            }
        }catch (Exception ex){
            LogHelper.logError("VideoDbDao","deleteVideo,ex"+ex);
        }
        return rst;
    }

    /****************** 根据id 或 path 获取一个视频*******************************/

    public static VideoModel getVideoByIdText(ContentResolver resolver, String id){
        // The same lookup as getVideoById, except the id text is passed to the selection unchanged
        // instead of being built from a long.
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media._ID + "=?", new String[]{id}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int idxId = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int idxPath = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int idxTitle = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);

                    int idxName = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    int idxSize = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    int idxData = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    int idxLastM = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);

                    int idxDuration = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int idxMimeType = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);

                    VideoModel video = new VideoModel();
                    video._id = cursor.getInt(idxId);
                    video.setPath(cursor.getString(idxPath));
                    video.setTitle(cursor.getString(idxTitle));

                    video.setFileName(cursor.getString(idxName));
                    video.setSize(cursor.getLong(idxSize));

                    video.setLastModified(cursor.getLong(idxLastM));
                    video.data_added = cursor.getLong(idxData);

                    video.setDuration(cursor.getLong(idxDuration));
                    video.mimeType = cursor.getString(idxMimeType);
                    // As in getVideoById, only the first matching row is mapped; the finally still
                    // closes the cursor after this return.
                    return video;
                }
            }
        }catch (Exception ex ){
            LogHelper.logError("VideoDbDao","queryVideo,ex"+ex);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return null;
    }

}
