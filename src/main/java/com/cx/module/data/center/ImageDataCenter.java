/*
 * Serves image data for one data area: it answers queries from the images table, decides which
 * files need rescanning, updates and deletes images, and writes an encrypted summary log of image
 * groups for the cache. Both listener lists hold weak references, so registering does not keep a
 * listener alive. ImageEventListeners are called directly on the updating thread, while
 * ImageChangeListeners are reached through Runnables posted to the main looper. Scan results
 * arrive through the inherited loadSegment, which calls queryGroupsBySegment here. Thumbnails are
 * created lazily for JPEG files whenever a lookup finds one missing.
 */
package com.cx.module.data.center;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cx.base.CXApplication;
import com.cx.base.config.CacheManager;
import com.cx.base.config.FileExtensions;
import com.cx.base.model.BaseModel;
import com.cx.base.util.JsonParamBuilder;
import com.cx.base.util.RsaEncryptor;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.model.ImagesModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.FileUtils;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: ImageDataCenter
 * @Description: 图片信息中心
 */
public class ImageDataCenter extends AbstractMediaCenter<ImagesModel>
{
    /**
     * Static counter that finishDeal returns, shared by every instance.
     */
    public static int loadCount = 0;

    /**
     * Weak references, de-duplicated by identity; cleared references are skipped during
     * notification but stay in the list.
     */
    private final List<WeakReference<ImageEventListener>> listeners = Collections
            .synchronizedList(new ArrayList<>());
    /**
     * Main-looper handler, so ImageChangeListeners are always called on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Package-private so the notifier Runnables can iterate it.
     */
    final List<WeakReference<ImageChangeListener>> changeListeners = Collections
            .synchronizedList(new ArrayList<>());
    /**
     * Shared filter applied to every images-table query in this class.
     */
    public static final Validator<ImagesModel> imageFilter = new ImageValidator();


    protected ImageDataCenter(Context context, BusinessCenter.DataArea area)
    {
        super(context, area, FileExtensions.imageExtensions);
    }

    /**
     * Ignores null and any listener already registered, compared by identity. The check and the
     * add happen under the list's own lock, so two threads cannot add the same listener twice.
     */
    public void addListener(ImageEventListener listener)
    {
        if (listener != null)
        {
            synchronized (listeners)
            {
                for (WeakReference<ImageEventListener> l : listeners)
                {
                    if (l.get() == listener)
                    {
                        return;
                    }
                }
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Removes only the first matching entry and stops iterating at once, because going on with the
     * iterator after remove could throw ConcurrentModificationException.
     */
    public void removeChangeListener(ImageChangeListener listener)
    {
        if (listener != null)
        {
            synchronized (changeListeners)
            {
                for (WeakReference<ImageChangeListener> l : changeListeners)
                {
                    if (l.get() == listener)
                    {
                        changeListeners.remove(l);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same identity-based de-duplication as addListener, applied to the change-listener list.
     */
    public void addChangeListener(ImageChangeListener listener)
    {
        if (listener != null)
        {
            synchronized (changeListeners)
            {
                for (WeakReference<ImageChangeListener> l : changeListeners)
                {
                    if (l.get() == listener)
                    {
                        return;
                    }
                }
                changeListeners.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * Listeners hear about the change only when the database update reports success, and that
     * result is returned.
     */
    public boolean updateImage(ImagesModel image)
    {
        if (image == null)
            return false;
        boolean ok = ImagesDbDao.updatePrivate(contentResolver, image);
        if (ok)
        {
            // Event listeners run synchronously on the calling thread while the list lock is held.
            synchronized (listeners)
            {
                for (WeakReference<ImageEventListener> l : listeners)
                {
                    ImageEventListener listener = l.get();
                    if (listener != null)
                    {
                        listener.onImageChanged(image);
                    }
                }
            }
            synchronized (changeListeners)
            {
                // Change listeners run later on the main thread, so updateImage returns before
                // they are called.
                mainHandler.post(new ImageChangeNotifier(this, image));
            }
        }

        return ok;
    }

    /**
     * Null or empty input does nothing; otherwise notification follows the batch update
     * unconditionally. Callers must pass an ArrayList, since both notification paths cast the list
     * to one.
     */
    public void updateImages(List<ImagesModel> images)
    {
        if (images == null || images.isEmpty())
        {
            return;
        }
        ImagesDbDao.updatePrivateBatch(contentResolver, images);
        synchronized (listeners)
        {
            for (WeakReference<ImageEventListener> l : listeners)
            {
                ImageEventListener listener = l.get();
                if (listener != null)
                {
                    listener.onImagesChanged((ArrayList<ImagesModel>) images);
                }
            }
        }
        synchronized (changeListeners)
        {
            mainHandler.post(new ImageListNotifier(this, images));
        }
    }

    /**
     * Returns the database delete result. The file on disk is also removed when present, and its
     * delete result is only logged.
     */
    public boolean deleteImage(ImagesModel image)
    {

        if (image == null)
            return false;
        boolean ok = ImagesDbDao.deleteImage(contentResolver, image);
        File f = new File(image.getPath());
        if (f.exists()){
            boolean b = f.delete();
            LogHelper.logInfoArgs("fan",image.getPath()+"删除结果" + b);
        }

        return ok;
    }

    /**
     * Looks the image up by id; when found, it deletes the file and then the database row, and
     * returns the file delete result. An unknown id returns false and touches nothing.
     */
    @Override
    public boolean deleteById(long id)
    {

        ImagesModel image = ImagesDbDao.queryById(
                context.getContentResolver(), id);
        boolean ok = false;
        if (image != null)
        {
            File f = new File(image.getPath());
            ok = f.delete();
            ImagesDbDao.deleteById(context, id);
        }
        return ok;
    }

    /**
     * Both areas write the file with the prefix image, but the cache flag is tracked per area as
     * image or image_inbox. The flag is marked finished only when the log file was renamed into
     * place.
     */
    @Override
    protected void recordInfos()
    {
        super.recordInfos();
        String dataType = "image";
        if (BusinessCenter.DataArea.INBOX == this.getArea())
            dataType = "image_inbox";
        if (CacheManager.getInstance(context).needsCache(dataType))
        {
            if (recordInfosToFile(context, "image", null))
            {
                CacheManager.getInstance(context).markCacheFinished(dataType);
            }
        }
    }

    /**
     * Ignores the infos argument and queries all image groups itself, with an empty path and
     * imageFilter. It writes to a .cache file and renames it to the .log name only when no
     * exception occurred. An empty group map still produces an empty file and returns true if the
     * rename succeeds.
     */
    @Override
    protected boolean recordInfosToFile(Context context, String prefix, ArrayList<? extends BaseModel> infos)
    {
        boolean b = false;
        HashMap<String, List<ImagesModel>> mapImages = ImagesDbDao
                .queryGroupsByPath(context.getContentResolver(), "", imageFilter);
        File cacheDir = HuanjiStorage.getCacheLogDir(context);
        // Example: prefix image at 1234 ms gives image-1234.log, written first as
        // image-1234.log.cache.
        String fileName = String.format(Locale.getDefault(), "%s-%d%s",
                prefix, System.currentTimeMillis(), ".log");
        File targetFile = null;
        FileOutputStream out = null;
        boolean failed = false;
        try
        {
            targetFile = new File(cacheDir, fileName + ".cache");
            out = new FileOutputStream(targetFile);
            if (!mapImages.isEmpty())
            {
                byte[] lineSpace = "\r\n".getBytes("UTF-8");
                String sBaseParams = JsonParamBuilder.buildBaseParams(this.context);
                // The first line carries the RSA-encrypted base parameters when encryption yields
                // bytes; each later line is one group.
                byte[] jsonStr = RsaEncryptor.encryptWithCert(sBaseParams, context);
                if (jsonStr != null)
                {
                    out.write(jsonStr);
                    out.write(lineSpace);
                }

                for (Map.Entry<String, List<ImagesModel>> entry : mapImages.entrySet())
                {
                    // A data failure in one group drops only that group's line; a write failure
                    // ends the whole file.
                    try
                    {
                        String groupName = entry.getKey();
                        List<ImagesModel> list = entry.getValue();
                        // groupSize sums the sizes of the group's images: sizes 100 and 250 give
                        // groupSize 350 and groupCount 2.
                        long groupSize = 0;
                        for (ImagesModel info : list)
                        {
                            groupSize += info.getSize();
                        }

                        JSONObject groupJson = new JSONObject();
                        groupJson.put("groupName", groupName);
                        groupJson.put("groupSize", groupSize);
                        groupJson.put("groupCount", list.size());
                        // Each group becomes one AES-CBC encrypted JSON line, ended by CRLF.
                        byte[] strByte = AesFileCipher.encryptStringCbc(CXApplication.encryptKey, groupJson.toString()).getBytes("UTF-8");
                        if (strByte != null)
                        {
                            out.write(strByte);
                            out.write(lineSpace);
                        }
                    }
                    catch (IOException e)
                    {
                        throw e;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch (Exception e)
        {
            failed = true;
            e.printStackTrace();
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // the cache file is renamed only when writing completed without error
        b = !failed && targetFile != null && targetFile.exists() && targetFile.renameTo(new File(cacheDir, fileName));
        LogHelper.logErrorArgs(tag, "recordInfosTofile,name=", fileName, ",b=", b);
        return b;
    }

    /**
     * Looks up the single image whose id text matches the Uri segment and returns it as a
     * one-entry map keyed by its group. Returns null when no row matches, and otherwise makes sure
     * a thumbnail exists.
     */
    @Override
    protected Map<String, List<ImagesModel>> queryGroupsBySegment(String segment)
    {
        LogHelper.logInfo(tag, "Test-Data doQuery segment=" + segment);
        Map<String, List<ImagesModel>> mapImages = new HashMap<>();
        List<ImagesModel> list = new ArrayList<>();
        ImagesModel image = ImagesDbDao.queryByIdText(contentResolver, segment);
        if (image != null)
        {
            list.add(image);
            mapImages.put(image.getGroup(), list);
            checkThumbnail(image.getPath());
        }
        else
        {
            LogHelper.logError(tag, "segment:" + segment);
            mapImages = null;
        }
        return mapImages;
    }

    /**
     * Only JPEG files get thumbnails: when the image is in the database but has no thumbnail path,
     * one is inserted. Files missing from the database are left alone.
     */
    @Override
    protected void checkThumbnail(String filePath)
    {
        if (FileUtils.isJpeg(filePath))
        {
            ImagesModel image = ImagesDbDao.queryByPath(contentResolver, filePath);
            String thumb = image != null ? ImagesDbDao.getThumbnailPath(context, image._id) : null;
            if (image != null && thumb == null)
            {
                ImagesDbDao.insertThumbnail(context, image);
            }
        }
        else
        {
            LogHelper.logInfo(tag, "Test-Data checkThumbnail no need to thumb filePath=" + filePath);
        }
    }

    /**
     * A file passes only if the base check says it changed and the images table also lacks a
     * matching size and seconds-based modification time. A match there skips the file but still
     * checks its thumbnail.
     */
    @Override
    protected boolean needsProcessing(File file)
    {
        if (super.needsProcessing(file))
        {
            ImagesModel image = ImagesDbDao.queryByPath(contentResolver,
                    file.getAbsolutePath());
            if (image == null || image.getSize() != file.length()
                    || image.getLastModified() != file.lastModified() / 1000)
            {
                return true;
            }
            else
            {
                checkThumbnail(file.getAbsolutePath());
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Without a path, the INBOX area queries only under the HuanjiStorage directory and other
     * areas query every group. With a path, only groups under that path are returned, always
     * through imageFilter.
     */
    public Map<String, List<ImagesModel>> queryImages(PathInfo model)
    {
        // 获取照片列表
        Map<String, List<ImagesModel>> images = new HashMap<>();
        if (model == null || TextUtils.isEmpty(model.path))
        {
            if (getArea() == BusinessCenter.DataArea.INBOX)
            {
                String sdPath = HuanjiStorage.getHuanjiDir(context)
                        .getAbsolutePath();
                // Before ICE_CREAM_SANDWICH, a storage directory whose path starts with /data/data
                // is queried through the internal-storage variant.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && sdPath.startsWith("/data/data"))
                {
                    images = ImagesDbDao.queryInternalGroupsByPath(
                            contentResolver, sdPath, imageFilter);
                }
                else
                {
                    images = ImagesDbDao.queryGroupsByPath(contentResolver,
                            sdPath, imageFilter);
                }
            }
            else
            {
                images = ImagesDbDao.queryAllGroups(contentResolver,
                        imageFilter);
            }
        }
        else
        {
            LogHelper.logInfo(tag, "model.subPath:" + model.path);
            images = ImagesDbDao.queryGroupsByPath(contentResolver, model.path,
                    imageFilter);
        }

        return images;
    }

    /**
     * Reads the static loadCount without changing it.
     */
    public static int finishDeal()
    {
        return loadCount;
    }

}
