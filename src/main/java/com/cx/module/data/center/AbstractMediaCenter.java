/*
 * Turns one file path into query results: it asks the media scanner to scan the file, blocks until
 * the scan callback reports the resulting content Uri, then passes that Uri's last path segment to
 * the subclass query. The scanner callback and loadSegment share scanLock, scanDone, scannedUri
 * and scanFinished, so the lock must be held before scanFile starts. needsProcessing picks which
 * files are worth rescanning. It skips .nomedia folders and empty files and compares the stored
 * size and modification time. checkThumbnail and queryGroupsBySegment are the subclass hooks.
 */
package com.cx.module.data.center;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.cx.base.model.FileInfo;
import com.cx.module.data.media.MediaDbQuery;
import com.cx.module.data.media.MediaScanner;
import com.cx.module.data.media.ScanCompletedListener;
import com.cx.module.data.model.MediaModel;
import com.cx.tools.log.LogHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * @ClassName: AbstractMediaCenter
 * @Description: 媒体文件信息（ImagesModel、MusicModel 等）
 */
public abstract class AbstractMediaCenter<T extends MediaModel> extends
        ScanCenter<T>
{
    protected ContentResolver contentResolver;
    protected MediaScanner mediaScanner;

    /**
     * scanLock guards scannedUri and scanFinished, which the scan callback writes from the scanner's
     * thread.
     */
    final ReentrantLock scanLock = new ReentrantLock();
    final Condition scanDone = scanLock.newCondition();
    /**
     * Built in the field initializer, which runs after the superclass constructor returns and
     * before the constructor body, so it is non-null when handed to MediaScanner below.
     */
    private final ScanCompletedListener scanCallback = new ScanCompleteCallback(
            this);
    /**
     * Set together with scanFinished by the scan callback and read here only while holding
     * scanLock.
     */
    Uri scannedUri = null;
    boolean scanFinished = false;


    protected AbstractMediaCenter(Context context,
                                  BusinessCenter.DataArea area, String[] exts)
    {
        super(context, area, exts);
        contentResolver = context.getContentResolver();
        mediaScanner = new MediaScanner(context, scanCallback);
    }

    /**
     * synchronized lets only one caller wait on the shared scan fields at a time. Returns null on
     * a 10-second timeout, on interruption, on a null Uri or when the subclass query finds
     * nothing. Example: if the callback reports a Uri whose last segment is 42, the subclass is
     * asked for segment 42.
     */
    @Override
    public synchronized Map<String, List<T>> loadSegment(String filePath)
    {
        Map<String, List<T>> infos = null;
        LogHelper.logInfo(tag,
                "dealFile, Thread:" + Thread.currentThread() + " id:"
                        + Thread.currentThread().getId());
        try
        {
            // The lock is taken before scanFile, so a callback that finishes at once blocks until
            // await releases the lock, and its signal cannot be lost.
            scanLock.lock();
            mediaScanner.scanFile(filePath, null);
            LogHelper.logInfo(tag, "await.");
            // Resetting this after scanFile is still in time. The callback needs scanLock, which
            // stays held until await releases it.
            scanFinished = false;
            // The return value is not used; scanFinished is what tells a real completion apart
            // from a timeout.
            scanDone.await(10, TimeUnit.SECONDS);
            LogHelper.logInfo(tag, "signal.");
            // A finished scan with a null Uri matches neither branch and returns null without
            // logging.
            if (scanFinished && scannedUri != null)
            {
                String sUri = scannedUri.getLastPathSegment();
                LogHelper.logInfo(tag, "newOrUpdate URI:" + scannedUri);
                infos = queryGroupsBySegment(sUri);
            }
            else if (!scanFinished)
            {
                File f = new File(filePath);
                LogHelper.logError(tag, "TimeOut: filePath=" + filePath
                        + " file.length:" + f.length());
            }
        }
        catch (InterruptedException e)
        {
            LogHelper.logInfo(tag, "InterruptedException.");
            e.printStackTrace();
        }
        finally
        {
            scanLock.unlock();
        }
        return infos;
    }


    /**
     * Returns false for a file in a folder holding .nomedia, for a file whose canonical path
     * cannot be resolved, and for an empty file. Otherwise it returns true unless the media
     * database already has a record with the same size and modification time. The database stores
     * seconds, hence the division: a lastModified of 5_000 ms compares as 5.
     */
    @Override
    protected boolean needsProcessing(File file)
    {
        try
        {
            String canonicalPath = file.getCanonicalPath();
            String parentPath = canonicalPath.substring(0,
                    canonicalPath.lastIndexOf("/"));
            File noMediaFile = new File(parentPath, ".nomedia");
            if (noMediaFile.exists())
            {
                return false;
            }
        }
        catch (IOException e)
        {

            e.printStackTrace();
            return false;
        }
        if (file.length() <= 0)
        {
            return false;
        }

        FileInfo fileInfo = MediaDbQuery.queryFileInfoByPath(context,
                file.getAbsolutePath());
        if (fileInfo == null || fileInfo.getSize() != file.length()
                || fileInfo.getLastModified() != file.lastModified() / 1000)
        {
            return true;
        }
        else
        {
            // An unchanged file is skipped but still gets a chance to have its thumbnail created.
            checkThumbnail(file.getAbsolutePath());
            return false;
        }
    }

    /**
     * Does nothing here; ImageDataCenter overrides it.
     */
    protected void checkThumbnail(String filePath)
    {
    }

    protected abstract Map<String, List<T>> queryGroupsBySegment(String segment);
}
