package com.cx.module.data.center;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cx.base.CXApplication;
import com.cx.base.model.BaseModel;
import com.cx.base.util.JsonParamBuilder;
import com.cx.base.util.RsaEncryptor;
import com.cx.module.data.scan.ScanRequest;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 数据加载器，响应在UI线程<br/>
 * 每一个特定数据有一个对应的DataLoader<br/>
 *
 */
public abstract class DataLoader<T extends BaseModel> {

    /**
     * The subclass's simple name, used as the log tag.
     */
    protected final String tag = this.getClass().getSimpleName();
    private List<String> extensions = null;
    private BusinessCenter.DataArea area = BusinessCenter.DataArea.INBOX;
    protected Context context;
    protected ReferenceQueue<DataListener<T>> refQueue = null;
    protected List<WeakReference<DataListener<T>>> refList = null;
    /**
     * Posts to the main looper, so notifications always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AtomicBoolean isLoading = new AtomicBoolean(false);

    public DataLoader(Context context, BusinessCenter.DataArea area, List<String> extensions) {
        this.context = context.getApplicationContext();
        this.extensions = extensions;
        this.area = area;
        this.refQueue = new ReferenceQueue<DataListener<T>>();
        // Listener references are weak. Iterating this synchronizedList requires holding its lock.
        this.refList = Collections
                .synchronizedList(new ArrayList<WeakReference<DataListener<T>>>());
    }


    /**
     * get the extensions of the data type loaded by the data loader
     */
    public List<String> getExtensions() {
        return extensions;
    }

    /**
     * delete the data of each id from the device, then return the ids whose
     * data could not be deleted; null for a null or empty list.
     */
    public List<Long> filterUnloaded(List<Long> ids) {
        List<Long> available = null;
        if (ids != null && !ids.isEmpty()) {
            available = new ArrayList<Long>();
            for (Long id : ids) {
                // Ids are tried in order, and a failed delete does not stop the remaining ones.
                boolean deleted = deleteById(id.longValue());
                if (!deleted) {
                    available.add(id);
                }
            }
        }
        return available;
    }

    /**
     * query a segment of data from the device by the path of the segment
     */
    protected abstract Map<String, List<T>> loadSegment(String path);

    /**
     * scan and load data by a ScanRequest
     */
    public abstract void scan(ScanRequest request);

    /**
     * task after a file scanned.then deal the file
     */
    public abstract void onFileScanned(File file, String suffix, String mime);

    /**
     * load all data from the device
     */
    public abstract void load();

    protected boolean shouldSkip() {
        return false;
    }

    /**
     * send the modeles to the UI
     */
    protected void notifyLoaded(Map<String, List<T>> modelMap) {
        // A null or empty map posts nothing.
        if (modelMap != null && !modelMap.isEmpty()) {
            LogHelper.logInfo(tag, "sendloadedDataToUI");
            synchronized (refList) {
                // The notifier runs later on the main thread, after this lock has been released.
                handler.post(new MapNotifier(this, modelMap));
            }
        }
    }

    /**
     * send the loading finished msg to UI
     */
    protected void notifyLoadFinished() {
        LogHelper.logInfo(tag, "sendloadFinishMsgToUI");
        synchronized (refList) {
            // Posted unconditionally, unlike notifyLoaded.
            handler.post(new FinishNotifier(this));
        }
    }

    /**
     * delete a models from the device by the id
     */
    public abstract boolean deleteById(long id);

    /**
     * a common method to record the model list to a file
     */
    protected boolean recordInfosToFile(Context context, String header, ArrayList<? extends BaseModel> list) {
        boolean b = false;
        File cacheLogDir = HuanjiStorage.getCacheLogDir(context);
        // For example, header "video" at 1500 ms gives "video-1500.log".
        String fileName = String.format(Locale.getDefault(), "%s-%d%s",
                header, System.currentTimeMillis(), ".log");

        File newFile = null;
        File temp = null;
        FileOutputStream out = null;
        boolean failed = false;
        try {

            // Written under a ".cache" name and renamed only after the stream is closed, so a
            // ".log" file is never seen half written.
            temp = new File(cacheLogDir, fileName + ".cache");
            out = new FileOutputStream(temp);

            // An empty list still leaves an empty file, which is renamed and counts as success.
            if (!list.isEmpty()) {
                byte[] temBytes;
                byte[] spaceBytes = "\r\n".getBytes("UTF-8");

                // write app info
                byte[] baseParams = RsaEncryptor.encryptWithCert(
                        JsonParamBuilder.buildBaseParams(this.context), context);
                // The encrypted base params form the first line, and only when encryption returned
                // bytes.
                if (baseParams != null) {
                    out.write(baseParams);
                    out.write(spaceBytes);
                }

                // write bussiness info
                for (BaseModel model : list) {
                    // A model that fails to serialise or encrypt is skipped; a write failure ends
                    // the file. Each record is one CRLF-terminated line.
                    try {
                        JSONObject json = model.toJson();
                        temBytes = AesFileCipher.encryptStringCbc(
                                CXApplication.encryptKey, json.toString()).getBytes(
                                "UTF-8");
                        if (temBytes != null) {
                            out.write(temBytes);
                            out.write(spaceBytes);
                        }
                    } catch (IOException e) {
                        throw e;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Renames only when writing succeeded; a partial file is removed instead.
        if (!failed && temp != null && temp.exists()) {
            newFile = new File(cacheLogDir, fileName);
            b = temp.renameTo(newFile);
        } else if (temp != null) {
            temp.delete();
        }

        LogHelper.logErrorArgs(tag, "recordInfosTofile,name=", fileName, ",b=", b);
        return b;
    }

    /**
     * record the scanned model list to a file; the base implementation only logs
     */
    protected void recordInfos() {
        LogHelper.logInfo(tag, "recordInfos!!");
    }

    /**
     * judge is a model or it's data has been updated for last record
     */
    protected abstract boolean needsProcessing(File modelFile);

    /**
     * get data area type to judge it is in inbox or sdcard
     */
    public BusinessCenter.DataArea getArea() {
        return this.area;
    }

    /**
     * put a segment of data from the device by the path to the loader
     */
    public void putFile(String path) {
        // Empty paths are ignored, and the map returned by loadSegment is discarded here.
        if (!PhoneInfoHelper.isEmptyText(path)) {
            LogHelper.logInfo(this.tag, "putFile." + path);
            File modelFile = new File(path);
            loadSegment(modelFile.getAbsolutePath());
        }
    }

}
