/*
 * Downloads one file of a group over HTTP from the sending device, then moves it into place by
 * file type. receive builds the download URL and a temporary path, and getNetFile streams the body
 * into that path while adding byte counts and progress callbacks to the owning
 * ReceiveGroupFilesTask. On success, receive renames the temporary file to its final name under
 * the type folder. Before each rename, isInsideDir checks that names taken from fileInfo keep the
 * target under that folder. The task's type counts, finishedCount and a final progress callback
 * are updated whether or not the file arrived.
 */
package com.cx.module.huanji.hjclient;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.base.storage.StorageUtils;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.module.huanji.session.KeyProvider;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.Callable;

public class ReceiveFileCallable implements Callable
{
    private Device device;
    private ReceiveGroupFilesTask task;
    private FileInfo fileInfo;
    private int index;
    private TransferListener listener;
    
    public ReceiveFileCallable(ReceiveGroupFilesTask task, Device device,
            FileInfo fileInfo, TransferListener listener, int index)
    {
        this.task = task;
        this.device = device;
        this.fileInfo = fileInfo;
        this.listener = listener;
        this.index = index;
    }
    
    /**
     * Returns true only when the whole body was written to destFile. On any failure or cancel, the
     * partial destFile is deleted in the finally block.
     */
    private boolean getNetFile(String netFile, String destFile)
    {
        boolean result = false;
        // Everything from the first "?" on, the "?" included, is URL-encoded. For example
        // "?act=download&fileid=7" becomes "%3Fact%3Ddownload%26fileid%3D7". A "?" at position 0,
        // or no "?", leaves the string unchanged.
        int pos = netFile.indexOf("?");
        if (pos > 0)
        {
            try
            {
                netFile = netFile.substring(0, pos)
                        + URLEncoder.encode(netFile.substring(pos), "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                LogHelper.logThrowable("ReceiveFileTaskCallable",
                        "", e);
                return false;
            }
        }
        LogHelper.logNormal("ReceiveFileTaskCallable", "getNetFile netFile="
                + netFile + ", destFile=" + destFile);
        InputStream input = null;
        BufferedInputStream bufInput = null;
        BufferedOutputStream bufputput = null;
        FileOutputStream output = null;
        File destPath = new File(destFile);
        try
        {
            URLConnection conn = new URL(netFile).openConnection();
            HttpURLConnection httpURLConnection = (HttpURLConnection) conn;
            httpURLConnection.setRequestProperty("Content-Type",
                    "application/octet-stream; charset=UTF-8");
            httpURLConnection.setRequestProperty("Accept",
                    "application/octet-stream");
            httpURLConnection.setRequestMethod("GET");
            // The read timeout is 30 s per blocking read, and the connect timeout is 6 s.
            httpURLConnection.setReadTimeout(30000);
            int connectTimeOut = 6000;
            httpURLConnection.setConnectTimeout(connectTimeOut);
            
            // A non-200 status throws here. The generic Exception catch below logs it, so result
            // stays false and no file is kept.
            if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new RuntimeException(
                        "\u8BF7\u6C42\u5931\u8D25");
            }
            
            long readed = 0;
            // getContentLength gives -1 when the length is unknown or above int range; then a read
            // that was not cancelled counts as complete.
            long contentLength = httpURLConnection.getContentLength();
            input = httpURLConnection.getInputStream();
            // Creates the type folder on first use, because FileOutputStream fails when the parent
            // directory is missing.
            if (!destPath.getParentFile().exists())
            {
                destPath.getParentFile().mkdirs();
            }
            output = new FileOutputStream(destPath);
            bufputput = new BufferedOutputStream(output);
            // Holds pending data below the write threshold plus one full read
            byte buffer[] = new byte[9339];
            
            bufInput = new BufferedInputStream(input);

            // diff is the count of bytes held in buffer but not yet written.
            int diff = 0;
            while (true)
            {
                // Each read appends at most 4096 bytes after the pending data.
                int len = bufInput.read(buffer, diff, 4096);
                // Cancellation is checked after the read, so the bytes of that last read are
                // dropped and never written.
                if (len == -1 || task.isCancelled())
                    break;
                diff += len;
                // Writes and reports progress only past 5242 pending bytes, which limits
                // callbacks. With full 4096-byte reads, the first read leaves diff 4096, and the
                // second brings it to 8192, which is written and counted, and then diff resets to
                // 0.
                if (diff > 5242)
                {
                    bufputput.write(buffer, 0, diff);
                    task.addReceived(diff);
                    readed += diff;
                    diff = 0;
                    listener.onFileProgress(device, fileInfo, task);
                }
            }
            
            // Flushes whatever stayed below the threshold when the stream ended or the task was
            // cancelled.
            if (diff > 0)
            {
                bufputput.write(buffer, 0, diff);
                task.addReceived(diff);
                readed += diff;
                listener.onFileProgress(device, fileInfo, task);
            }
            bufputput.flush();
            LogHelper.logNormal("ReceiveFileTaskCallable",
                    "getNetFile reciverLength=" + readed + ", contentLength="
                            + contentLength);
            // The size on fileInfo is replaced only on success.
            if (readed == contentLength || (contentLength < 0 && !task.isCancelled()))
            {
                fileInfo.setSize(readed);
                result = true;
            }
            else
            {
                // The streams are closed and nulled here so the finally block skips them, and the
                // failed file is closed before it is deleted below.
                bufputput.close();
                bufputput = null;
                output.close();
                output = null;
            }
            
            LogHelper.logNormal("ReceiveFileTaskCallable", "getNetFile end.");
        }
        catch (IOException e)
        {
            LogHelper.logThrowable("ReceiveFileTaskCallable",
                    "", e);
        }
        catch (Exception e)
        {
            LogHelper.logThrowable("ReceiveFileTaskCallable", "", e);
        }
        finally
        {
            if (bufputput != null)
            {
                try
                {
                    bufputput.close();
                }
                catch (IOException e)
                {
                    LogHelper.logThrowable("ReceiveFileTaskCallable",
                            "close FileOutputStream err.", e);
                }
            }
            
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    LogHelper.logThrowable("ReceiveFileTaskCallable",
                            "close FileOutputStream err.", e);
                }
            }
            if (bufInput != null)
                try
                {
                    bufInput.close();
                }
                catch (IOException e)
                {
                    LogHelper.logThrowable("ReceiveFileTaskCallable",
                            "close BufferedInputStream err.", e);
                }
            if (input != null)
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    LogHelper.logThrowable("ReceiveFileTaskCallable",
                            "close input err.", e);
                }
            // The delete comes after all streams are closed. It also covers a non-200 status,
            // where the file was never created.
            if (!result)
            {
                if (destPath.exists())
                {
                    destPath.delete();
                }
            }
        }
        return result;
    }
    
    /**
     * Returns true only when the file is both downloaded and placed. A download can succeed while
     * the placement check fails, and then the temporary file is removed and false is returned.
     */
    public Boolean receive()
    {
        boolean result = false;
        String httpAddress = "http://" + device.getIP() + ":"
                + device.getHttpPort() + "/cx?act=download";
        String netFile = httpAddress + "&fileid=" + fileInfo.getFileID();
        LogHelper.logNormal("ReceiveFileTaskCallable", "netFile=" + netFile);
        
        // The folder is the huanji storage dir, then the device folder name, then the type name,
        // and baseDir keeps this value for the containment checks.
        String destPath = HuanjiStorage.getHuanjiDirPath(
                task.getManager().getContext()) + device.getFolderName()
                + File.separatorChar + fileInfo.getType().toString();
        // The callable's index is appended after the millisecond time, so callables started in the
        // same millisecond get different temporary names.
        String tempFileName = destPath + "/" + System.currentTimeMillis()
                + index;
        String baseDir = destPath;
        
        // Counted before the download and uncounted after it at the end, so typeCounts holds the
        // files of each type that are in progress.
        task.addTypeCount(fileInfo.getType().toInt());
        boolean succes = getNetFile(netFile, tempFileName);
        if (succes)
        {
            fileInfo.setIsSucess(true);
            // Contact, SMS and call-log files are named by the file ID with a suffix from
            // StorageUtils.addSdkSuffix and KeyProvider's key.
            if (fileInfo.getType() == FileInfo.Type.CONTACT
                    || fileInfo.getType() == FileInfo.Type.SMSDATA
                    || fileInfo.getType() == FileInfo.Type.CALLLOG)
            {
                String fileName = StorageUtils.addSdkSuffix(
                        fileInfo.getFileID(), KeyProvider.getKey());
                String fullFileName = destPath + "/" + fileName;
                LogHelper.logNormal("ReceiveFileTaskCallable",
                        "download to file=" + fullFileName);
                File f = new File(fullFileName);
                if (!isInsideDir(baseDir, f))
                {
                    new File(tempFileName).delete();
                }
                else
                {
                    // An existing file of the same name is deleted first, so the new download
                    // replaces it.
                    if (f.exists())
                        f.delete();
                    
                    fileInfo.setPath(fullFileName);
                    File tempFile = new File(tempFileName);
                    tempFile.renameTo(f);
                    result = true;
                }
            }
            else if (fileInfo.getType() == FileInfo.Type.SETTING
                    || fileInfo.getType() == FileInfo.Type.HIDEFILE)
            {
                String fullFileName = destPath + "/" + fileInfo.getFileID();
                LogHelper.logNormal("ReceiveFileTaskCallable",
                        "download to file=" + fullFileName);
                File f = new File(fullFileName);
                if (!isInsideDir(baseDir, f))
                {
                    new File(tempFileName).delete();
                }
                else
                {
                    if (f.exists())
                    {
                        f.delete();
                        // For a hidden file that replaces an earlier one, the cached entry for
                        // that path is also dropped from ImageLoaderHelper.
                        if (fileInfo.getType() == FileInfo.Type.HIDEFILE)
                            ImageLoaderHelper
                                    .getInstance(task.getManager().getContext())
                                    .removeCache(fullFileName);
                    }
                    
                    fileInfo.setPath(fullFileName);
                    File tempFile = new File(tempFileName);
                    tempFile.renameTo(f);
                    result = true;
                }
            }
            else if (fileInfo.getType() == FileInfo.Type.APP
                    || fileInfo.getType() == FileInfo.Type.APPDATA)
            {
                // App files keep the sender's file name, and their last-modified time is read
                // after the rename so it is that of the placed file.
                String fileName = fileInfo.getFileName();
                String fullFileName = destPath + "/" + fileName;
                
                File f = new File(fullFileName);
                if (!isInsideDir(baseDir, f))
                {
                    new File(tempFileName).delete();
                }
                else
                {
                    if (f.exists())
                        f.delete();
                    File tempFile = new File(tempFileName);
                    tempFile.renameTo(f);
                    fileInfo.setPath(fullFileName);
                    fileInfo.setLastModified(f.lastModified());
                    result = true;
                }
            }
            else
            {
                String folderName = null;
                // A non-empty group picks a subfolder. Known keys such as "photo" map to the
                // localized names from the task's folderNames, and any other group name is used as
                // it stands.
                if (fileInfo.getGroup().length() > 0)
                {
                    HashMap<String, String> folderNames = task.getFolderNames();
                    folderName = folderNames.get(fileInfo.getGroup());
                    if (folderName == null)
                    {
                        folderName = fileInfo.getGroup();
                    }
                    destPath += "/" + folderName;
                }
                
                // The subfolder is checked only when one was added. With an empty group destPath
                // is still baseDir, and that check would fail because isInsideDir wants a path
                // strictly below the base.
                if (folderName != null
                        && !isInsideDir(baseDir, new File(destPath)))
                {
                    new File(tempFileName).delete();
                }
                else
                {
                    String name = "";
                    // A sender with versionCode above 3 supplies a file name. For older senders
                    // the file ID is used as the name, and either way it goes through
                    // StorageUtils.uniqueFileName for destPath.
                    if (device.getVersionCode() > 3)
                    {
                        name = StorageUtils.uniqueFileName(destPath,
                                fileInfo.getFileName());
                    }
                    else
                    {
                        name = StorageUtils.uniqueFileName(destPath,
                                fileInfo.getFileID());
                    }
                    String fullFileName = destPath + "/" + name;
                    File f = new File(fullFileName);
                    if (!isInsideDir(baseDir, f))
                    {
                        new File(tempFileName).delete();
                    }
                    else
                    {
                        // fileInfo takes the final name and path, which can differ from the
                        // sender's name.
                        fileInfo.setFileName(name);
                        fileInfo.setPath(fullFileName);
                        
                        File tempFile = new File(tempFileName);
                        tempFile.renameTo(f);
                        fileInfo.setLastModified(f.lastModified());
                        result = true;
                    }
                }
            }
        }
        else
        {
            LogHelper.logNormal("ReceiveFileTaskCallable",
                    "ReceiveFileTaskCallable fail file=" + netFile);
        }
        
        // These steps run on every path, failures included, so finishedCount counts attempted
        // files, not successful ones.
        task.removeTypeCount(fileInfo.getType().toInt());
        task.finishedCount++;
        listener.onFileProgress(device, fileInfo, task);
        
        return result;
    }
    
    /**
     * Both paths are made canonical first, so ".." parts and symlinks are resolved before they are
     * compared.
     */
    private static boolean isInsideDir(String baseDir, File file)
    {
        try
        {
            String base = new File(baseDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The base plus a separator must be a prefix. So /x/base/a passes while /x/base2/a and
            // /x/base itself fail, and an IOException while resolving also gives false.
            return path.startsWith(base + File.separator);
        }
        catch (IOException e)
        {
            LogHelper.logThrowable("ReceiveFileTaskCallable", "", e);
            return false;
        }
    }
    
    @Override
    public Object call()
    {
        // Lets the executor run receive. The Boolean comes back as Object because the class
        // implements the raw Callable.
        return receive();
    }
}
