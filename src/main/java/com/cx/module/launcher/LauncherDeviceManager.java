/*
 * Builds a device list and parses several other response types, merging devices found locally with
 * a cached list and a server reply, and delivers results to weakly held ResultListener objects on
 * the main thread. onLoaded starts the device path: loadLocalDevices posts the cached JSON, and
 * handleResponse parses it and hands it to processDevices. processDevices reconciles the list with
 * LauncherDeviceList and sends the local devices to the server through LauncherApi. Replies arrive
 * in onResponse or onError, are posted back through NotifyJsonRunnable or DeviceErrorNotifier, and
 * most types are also saved with a timestamp. The needsInit flag, shared by these steps, decides
 * whether a type 1 JSON is parsed at all.
 */
package com.cx.module.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.cx.base.model.BaseFileModel;
import com.cx.base.model.Device;
import com.cx.base.storage.DeviceManager;
import com.cx.base.storage.LoadListener;
import com.cx.module.launcher.model.LaunApkModel;
import com.cx.module.launcher.model.LaunAppListCacheInfo;
import com.cx.module.launcher.model.LaunDevicesCacheInfo;
import com.cx.module.launcher.model.LaunDevicesCacheInfo.LaunDevicesListInfo;
import com.cx.module.launcher.model.LaunRecommendGroup;
import com.cx.module.launcher.model.TidyCardGroup;
import com.cx.module.launcher.network.JsonResponseCallback;
import com.cx.module.launcher.network.LauncherApi;
import com.cx.module.launcher.parse.AppListFileWriter;
import com.cx.module.launcher.parse.LauncherDeviceList;
import com.cx.module.launcher.parse.LauncherFiles;
import com.cx.module.launcher.parse.LauncherJsonParser;
import com.cx.module.launcher.parse.LauncherTimestamps;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherDeviceManager implements LoadListener, JsonResponseCallback {

    /**
     * Package-visible so DeviceErrorNotifier can log with it.
     */
    final String TAG = LauncherDeviceManager.class.getSimpleName();

    private static LauncherDeviceManager instance;
    private final Context appContext;
    /**
     * Created lazily by processDevices or submitAddPlan and reused after that.
     */
    private LauncherApi requestor;

    /**
     * Receives the weak references of collected listeners; only addListener drains it.
     */
    protected ReferenceQueue<ResultListener> referenceQueue = null;
    /**
     * Package-visible so DeviceErrorNotifier can lock and iterate the same queue as the inner
     * runnables.
     */
    protected ConcurrentLinkedQueue<WeakReference<ResultListener>> listeners = null;

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    // 1800 = 30分钟计算
    private long cacheTtlSeconds = 30 * 60;
    /**
     * While true, the next type 1 JSON reaching handleResponse is parsed and delivered.
     * handleResponse clears it after a successful parse, and processDevices and loadLocalDevices
     * set it again.
     */
    private boolean needsInit = true;

    /**
     * Looks up object in temps by folder name and returns what the caller should do. 0 means drop
     * it, because temps is empty or nothing matched. -1 means keep it unchanged, because the entry
     * has no folder name or the match has lastTime 0. Otherwise the match's lastTime is returned,
     * and the caller copies it only when positive. A match is removed from temps. Example: temps
     * holds A (500) and B (0); resolving A returns 500 and leaves [B], and resolving C then
     * returns 0.
     */
    private long resolveLastTime(List<LaunDevicesListInfo> temps, LaunDevicesListInfo object) {
        long lastTime = -1l;

        // Checked before the empty test, so an entry without a folder name is kept even when no
        // local devices are left.
        if (PhoneInfoHelper.isEmptyText(object.mFolderName)) {
            return lastTime;
        }

        if (temps.isEmpty()) {
            // temps 为空 是认为这个设备在手机中已经被扫描不到了 --》被移除
            return 0;
        }

        for (int i = 0, size = temps.size(); i < size; i++) {
            if (object.mFolderName.equals(temps.get(i).mFolderName)) {

                lastTime = temps.get(i).lastTime;

                // Removing inside the loop is harmless because the method returns right after.
                temps.remove(i);

                if (lastTime == 0) {
                    return -1;
                }

                return lastTime;
            }
        }

        // 没有匹配到 --》被移除
        return 0;
    }

    /**
     * Only the first caller's context is used.
     */
    public static LauncherDeviceManager getInstance(Context context) {
        if (null == instance) {
            synchronized (LauncherDeviceManager.class) {
                if (null == instance) {
                    instance = new LauncherDeviceManager(context);
                }
            }
        }
        return instance;
    }

    private LauncherDeviceManager(Context context) {
        appContext = context.getApplicationContext();
        if (referenceQueue == null) {
            referenceQueue = new ReferenceQueue<>();
        }
        if (listeners == null) {
            listeners = new ConcurrentLinkedQueue<>();
        }
    }

    /**
     * Delivers a status code through onNetError on the main thread. It is used with 100 when the
     * device map or the cached device list is empty.
     */
    private void postStatus(int type,int errorCode) {
        NotifyStatusRunnable action = new NotifyStatusRunnable(type, errorCode);
        mainHandler.post(action);
    }

    /**
     * Entry of the device path. With no devices from DeviceManager it posts status 100. With
     * cached JSON for the type, it forces needsInit on and posts the JSON for handleResponse.
     * Without cached JSON, it merges against an empty LaunDevicesCacheInfo, so the local devices
     * alone form the list.
     */
    private void loadLocalDevices(int type, DeviceManager manager) {
        HashMap<String, Device> devices = manager.getDevices();
        if (null != devices && !devices.isEmpty()) {
            JSONObject local = LauncherJsonParser.loadCacheJson(appContext, type);
            if (null != local) {
                synchronized (this) {
                    LogHelper.logInfo(TAG, TAG
                            + ":initDataFromDisk sendToUionResponse 设备型号本地数据 mType"
                            + type);
                    // Forced on so handleResponse parses this cached JSON even if an earlier cycle
                    // cleared the flag.
                    if (!needsInit) {
                        needsInit = true;
                    }
                    notifyJson(type, local);
                }
            } else {
                // With an empty starting list, preSize is 0 and every local device ends up in
                // temps, so the merge sets temps as the whole list.
                processDevices(type, new LaunDevicesCacheInfo());
            }
        } else {
            // 提示空 -- 说明没设备
            postStatus(type, 100);
        }
    }

    /**
     * Merges result with the devices from LauncherDeviceList. Entries whose folder no longer
     * appears locally are dropped, matches take the local lastTime when it is positive, and local
     * devices not yet listed are appended. It posts the list when devices were appended or when
     * removals changed the size, or posts status 100 if the list ended empty. It then sends the
     * local devices to the server when any were new or isStale holds.
     */
    private void processDevices(int type, LaunDevicesCacheInfo result) {
        List<LaunDevicesListInfo> temps = new ArrayList<>();
        ArrayList<Device> cachedDevices = LauncherDeviceList.getDevices(appContext);

        // The size before pruning, compared after the loop to detect removals.
        int preSize = 0;
        if (result != null && !result.getDeviceList().isEmpty()) {
            preSize = result.getDeviceList().size();
        }

        if (cachedDevices != null && !cachedDevices.isEmpty()) {
            int size = cachedDevices.size();
            for (int i = 0; i < size; i++) {
                // Each local Device is copied into a list entry so it can be compared with result
                // by folder name.
                LaunDevicesListInfo object = new LaunDevicesListInfo();
                object.brand = cachedDevices.get(i).getBrand();
                object.model = cachedDevices.get(i).getDeviceName();
                object.mFolderName = cachedDevices.get(i).getFolderName();
                object.lastTime = cachedDevices.get(i).getLastTime();
                temps.add(object);
            }

            // 删除掉不在temps数组里的对象
            if (result != null && !result.getDeviceList().isEmpty()) {
                // After this loop, temps holds only local devices with no entry in result, because
                // resolveLastTime removes every match from it.
                for (int i = 0; i < result.getDeviceList().size(); i++) {
                    long time = resolveLastTime(temps, result.getDeviceList().get(i));
                    if (time == 0) {
                        // i-- 是因为位置被remove了，后面的位置往前移了
                        result.getDeviceList().remove(i--);
                    } else if (time > 0) {
                        result.getDeviceList().get(i).lastTime = time;
                    }
                }
            }

            // 设备有变更 --》刷新
            if ((temps == null || temps.isEmpty())
                    && (preSize == 0 || result == null || result.getDeviceList().isEmpty() || preSize == result
                    .getDeviceList().size())) {
                // Reached when no local device is new and either nothing could be compared or the
                // size is unchanged; nothing is posted. Example: preSize 3 with one entry removed
                // and none new gives 2 != 3, so the else branch posts 2 entries. If all 3 were
                // removed, the list is empty and this branch runs instead, posting nothing.
                needsInit = false;
            } else {
                // New local devices are appended after the surviving entries, or become the whole
                // list when none survived.
                if (temps != null && !temps.isEmpty()) {
                    if (result != null && result.getDeviceList().isEmpty()) {
                        result.setDeviceList(temps);
                    } else if (result != null) {
                        result.getDeviceList().addAll(temps);
                    }
                }

                if (result == null || result.getDeviceList().isEmpty()) {
                    // 提示空 -- 说明没设备 --》刷新
                    postStatus(type, 100);
                } else {
                    notifyObject(type, result);
                }
                // Set so the next type 1 JSON that reaches handleResponse is parsed again.
                needsInit = true;
            }

            // A request goes out when new devices were found or isStale holds. isStale is true
            // whenever getNetworkType is above 0, so then the found devices are posted on every
            // merge.
            if (!temps.isEmpty() || isStale(appContext, type)) {
                if (requestor == null)
                    requestor = new LauncherApi(appContext);

                // Sends the full local list, not only the new entries; the reply is handled
                // through the JSON callback registered next.
                requestor.postDevices(type, cachedDevices);
                requestor.addJsonCallback(this);
            }
        } else {
            // 提示空 -- 说明没设备
            postStatus(type, 100);
        }
    }

    /**
     * For type 1, sets on each list entry the Device from LauncherDeviceList with the same folder
     * name, the first match winning. Entries without a match keep their device field as it was. An
     * object that is not a LaunDevicesCacheInfo is logged and leaves nothing changed, and other
     * types do nothing.
     */
    void applyDeviceMatch(int type, Object object) {
        switch (type) {
            case 1:
                LaunDevicesCacheInfo result = null;
                try {
                    result = (LaunDevicesCacheInfo) object;
                } catch (Exception e) {
                    LogHelper.logInfo(TAG, TAG + "===Exception===" + e);
                }

                ArrayList<Device> cachedDevices = LauncherDeviceList.getDevices(appContext);
                // 设备卡片对象与设备列表对象进行对比
                if (cachedDevices != null && cachedDevices.size() > 0 && result != null && result.getDeviceList().size() > 0) {
                    int deviceSize = cachedDevices.size();
                    int resultSize = result.getDeviceList().size();
                    for (int i = 0; i < resultSize; i++) {
                        for (int j = 0; j < deviceSize; j++) {
                            if (result.getDeviceList().get(i).mFolderName.equals(cachedDevices.get(j).getFolderName())) {
                                result.getDeviceList().get(i).device = cachedDevices.get(j);
                                break;
                            }
                        }
                    }
                }
                break;

        }
    }

    /**
     * Runs on the main thread once per live listener, so each listener parses json again. Listed
     * types end in onResponse or onNetError(…, 204).
     */
    final void handleResponse(ResultListener listener, int type, JSONObject json) {
        // Shared by the type 1 branch only; the other types use their own locals.
        LaunDevicesCacheInfo result = null;
        switch (type) {
            case 1:
                // When needsInit is false, a type 1 JSON is ignored and the listener gets no
                // callback. The flag is cleared after a success, so later listeners in the same
                // delivery loop are skipped unless processDevices has set it again.
                if (needsInit) {
                    result = LauncherJsonParser.parseDevicesCache(appContext,
                            json.toString());
                    if (result != null && !result.getDeviceList().isEmpty()) {

                        // Local Device objects are attached before the listener sees the list.
                        applyDeviceMatch(type, result);

                        listener.onResponse(type, result);
                        needsInit = false;

                        LogHelper.logInfo(TAG, TAG + ":initDataFromDisk === update to UI is init the data===" + json.toString());

                        // Runs the merge on the main thread right after delivery. It may post a
                        // second, merged list and start a server request.
                        processDevices(type, result);
                    } else {
                        LogHelper.logInfo(TAG, TAG + ":sendManagerResponseData ===" + type + "=== String is null....");
                        listener.onNetError(type, 204);
                        // The type 1 cache file is deleted when it parses to nothing.
                        LauncherFiles.deleteCacheFile(appContext, type);
                    }
                }
                break;

            case 4: {
                LaunAppListCacheInfo info = LauncherJsonParser.parseAppListCacheObject(appContext, json, type);
                if (info != null && info.getApplist() != null && !info.getApplist().isEmpty()) {
                    listener.onResponse(type, info.getApplist());
                } else {
                    listener.onNetError(type, 204);
                }
                break;
            }
            case 5:
            case 6:
            case 8:
            case 20:
            case 24: {
                // The reply's own bundle type, not the request type, is passed to the parser. It
                // is also reported to the listener and used for the cache deletion.
                int resType = LauncherJsonParser.getBundleType(json);
                List<LaunApkModel> apkList = null;
                try {
                    apkList = LauncherJsonParser.parseApkListResult(appContext, json.toString(), resType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogHelper.logThrowable(TAG,TAG + ":JSONException Exception...e = " + e, null);
                }
                if (apkList != null && !apkList.isEmpty()) {
                    listener.onResponse(resType, apkList);
                } else {
                    LogHelper.logInfo(TAG, TAG + ":sendManagerResponseData ===" + type + "=== String is null....");
                    listener.onNetError(resType, 204);
                    LauncherFiles.deleteCacheFile(appContext, resType);
                }
                break;
            }
            // As with 33, 137 and 141, a JSONException is only logged, and the listener gets no
            // callback.
            case 23: {
                try {
                    LaunAppListCacheInfo info = LauncherJsonParser.parseAppListCache(appContext, json
                            .toString(), 23);
                    if (info != null && !info.getApplist().isEmpty()) {
                        // Type 23 delivers the whole info object, while type 4 delivers only its
                        // app list.
                        listener.onResponse(type, info);
                    } else {
                        LogHelper.logInfo(TAG, TAG + ":sendManagerResponseData ===" + type + "=== String is null....");
                        listener.onNetError(type, 204);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogHelper.logThrowable(TAG,TAG + ":JSONException Exception...e = " + e, null);
                }
                break;
            }
            case 25:
                // An empty or missing group list deletes the type's cache file in addition to
                // reporting 204.
                List<LaunRecommendGroup> recommendGroups = LauncherJsonParser.parseRecommendGroups(json, appContext);
                if (recommendGroups != null && !recommendGroups.isEmpty()) {
                    listener.onResponse(type, recommendGroups);
                } else {
                    listener.onNetError(type, 204);
                    LauncherFiles.deleteCacheFile(appContext, type);
                }
                break;

            case 26:
                List<BaseFileModel> apks = LauncherJsonParser.parseAppModelList(json);
                if (apks != null && !apks.isEmpty()) {
                    listener.onResponse(type, apks);
                } else {
                    listener.onNetError(type, 204);
                }
                break;

            case 33: {
                try {
                    ArrayList<BaseFileModel> preDlList = LauncherJsonParser.parseApkMd5List(json.toString());
                    if (preDlList != null && preDlList.size() > 0) {
                        listener.onResponse(type, preDlList);
                    } else {
                        listener.onNetError(type, 204);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 137: {
                try {
                    // Parsed with the same parser as type 33 and reported under its own type.
                    ArrayList<BaseFileModel> findLsList = LauncherJsonParser.parseApkMd5List(json.toString());
                    if (findLsList != null && findLsList.size() > 0) {
                        listener.onResponse(type, findLsList);
                    } else {
                        listener.onNetError(type, 204);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 141: {
                try {
                    // Type 141 is parsed into card groups, reported only when at least one group
                    // exists.
                    ArrayList<TidyCardGroup> tidyCardGroups = LauncherJsonParser.parseAppCardGroups(json.toString());
                    if (tidyCardGroups != null && tidyCardGroups.size() > 0) {
                        listener.onResponse(type, tidyCardGroups);
                    } else {
                        listener.onNetError(type, 204);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * True when getNetworkType is above 0, or when the last save is more than 30 minutes old.
     * E.g. saved 2000 s ago gives 2000 > 1800, so stale.
     */
    private boolean isStale(Context context, int requestType) {
        long curTime = System.currentTimeMillis() / 1000;
        long updateTime = LauncherTimestamps.getUpdateTime(context, requestType);

        if (PhoneInfoHelper.getNetworkType(context) > 0) {
            return true;
        }
        return (curTime - updateTime) > cacheTtlSeconds;
    }

    /**
     * Posts the failure to the main thread; nothing on disk is changed for an error.
     */
    private void notifyError(int type, VolleyError volleyError) {
        DeviceErrorNotifier action = new DeviceErrorNotifier(this, type, volleyError);
        mainHandler.post(action);
    }

    /**
     * Delivers a ready object directly, so it bypasses handleResponse and the needsInit check.
     */
    private void notifyObject(int type, Object result) {
        NotifyObjectRunnable action = new NotifyObjectRunnable(type, result);
        mainHandler.post(action);
    }

    /**
     * The JSON is parsed later on the main thread, once per listener, by handleResponse.
     */
    private void notifyJson(int type, JSONObject object) {
        NotifyJsonRunnable action = new NotifyJsonRunnable(type, object);
        mainHandler.post(action);
    }

    @Override
    public void onLoaded() {
        loadLocalDevices(1,
                DeviceManager.getInstance(appContext));
    }

    @Override
    public void onError(int type, VolleyError volleyError) {
        LogHelper.logInfo(TAG, TAG + ":onNetErrorResponse===mType" + type
                + "===volleyError===" + volleyError.toString());
        synchronized (this) {
            notifyError(type, volleyError);
        }
    }

    @Override
    public void onResponse(int type, JSONObject json) {
        LogHelper.logInfo(TAG, TAG + ":onNetResponse===mType" + type
                + "===JSONObject===" + json.toString());
        synchronized (this) {
            LogHelper.logInfo(TAG, TAG
                    + ":onNetResponse sendToUionResponse 网络请求数据回调 mType" + type);
            notifyJson(type, json);
            switch (type) {
                case 1:
                case 5:
                case 6:
                case 8:
                case 20:
                case 24:
                case 25:
                case 33:
                case 137:
                case 141:
                    // Records the update time that isStale compares against, then writes the JSON
                    // to disk.
                    LauncherTimestamps.saveUpdateTime(appContext, type);
                    AppListFileWriter.saveJson(json, type, appContext);
                    break;

                case 4:
                    // Type 4 keeps its save time in seconds under a key derived from json, not
                    // through LauncherTimestamps.
                    String infoPath = AppListFileWriter.getAppListPath(json);
                    PhoneInfoHelper.putLongPref(appContext, infoPath, System.currentTimeMillis() / 1000);
                    AppListFileWriter.saveJson(json, type, appContext);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Drains collected references first, then adds the listener only if the same object is not
     * already registered. The do-while stops at the first identity match or appends when the
     * iterator runs out.
     */
    public void addListener(ResultListener listener) {

        if (listener != null) {

            synchronized (this) {
                while (true) {
                    Reference<? extends ResultListener> delWf = referenceQueue.poll();
                    if (delWf == null) {
                        break;
                    }
                    listeners.remove(delWf);
                }

                // If one receiver is already registered don't bother with the
                // rest
                Iterator<WeakReference<ResultListener>> ite =
                        listeners.iterator();
                do {
                    if (!ite.hasNext()) {
                        WeakReference<ResultListener> wf =
                                new WeakReference<>(listener, referenceQueue);
                        listeners.add(wf);
                        break;
                    }
                } while (ite.next().get() != listener);
            }
        }
    }

    /**
     * 提交添加计划
     */
    public void submitAddPlan(String plan) {
        // The local .addplan.json is deleted before the plan is posted, whatever the outcome of
        // the request.
        File file = LauncherFiles.getLauncherFile(appContext, ".addplan.json");
        if (file.exists()) {
            file.delete();
        }

        if (requestor == null)
            requestor = new LauncherApi(appContext);
        // The requestor is reused or created, and the reply comes back through this manager's JSON
        // callback registered next.
        requestor.postApkList(plan);
        requestor.addJsonCallback(this);
    }

    /**
     * Only unregisters the JSON callback; the requestor is kept for later calls.
     */
    public void stop() {
        if (requestor != null) {
            requestor.removeJsonCallback(this);
        }
    }

    public void removeListener(ResultListener listener) {
        // Unlike addListener, this does not drain referenceQueue; collected entries stay until the
        // next addListener.
        if (listener == null || listeners == null) {
            return;
        }
        synchronized (this) {
            Iterator<WeakReference<ResultListener>> ite =
                    listeners.iterator();
            while (ite.hasNext()) {
                WeakReference<ResultListener> wf = ite.next();
                if (wf.get() == listener) {
                    listeners.remove(wf);
                    break;
                }
            }
        }
    }

    /**
     * Inner class, so it reads the manager's listeners and calls handleResponse directly. It holds
     * the queue's lock during delivery, the same lock the other runnables and DeviceErrorNotifier
     * take.
     */
    private class NotifyJsonRunnable implements Runnable {

        final int type;
        final JSONObject object;

        NotifyJsonRunnable(int type, JSONObject object) {
            this.type = type;
            this.object = object;
        }

        @Override
        public void run() {
            synchronized (listeners) {
                LogHelper.logInfo(TAG, TAG
                        + ":initDataFromDisk or onNetResponse listeners.size===mType"
                        + type + "===listeners.size===" + listeners.size());
                for (WeakReference<ResultListener> wf : listeners) {
                    ResultListener listener = wf.get();
                    if (listener != null) {
                        handleResponse(listener, type, object);
                    }
                }
            }
        }
    }

    /**
     * Delivers an object that is already built to every live listener through onResponse;
     * processDevices uses it for the merged device list.
     */
    private class NotifyObjectRunnable implements Runnable {

        final int type;
        final Object result;

        NotifyObjectRunnable(int type, Object result) {
            this.type = type;
            this.result = result;
        }

        @Override
        public void run() {
            synchronized (listeners) {
                LogHelper.logInfo(TAG, TAG
                        + ":initDataFromDisk or onNetResponse listeners.size===mType"
                        + type + "===listeners.size===" + listeners.size());
                for (WeakReference<ResultListener> wf : listeners) {
                    ResultListener listener = wf.get();
                    if (listener != null) {
                        listener.onResponse(type, result);
                    }
                }
            }
        }
    }

    /**
     * Delivers a status code through onNetError to every live listener; postStatus is its only
     * creator.
     */
    private class NotifyStatusRunnable implements Runnable {

        final int type;
        final int code;

        NotifyStatusRunnable(int type, int code) {
            this.type = type;
            this.code = code;
        }

        @Override
        public void run() {
            synchronized (listeners) {
                LogHelper.logInfo(TAG, TAG
                        + ":initDataFromDisk or onNetResponse listeners.size===mType"
                        + type + "===listeners.size===" + listeners.size());
                for (WeakReference<ResultListener> wf : listeners) {
                    ResultListener listener = wf.get();
                    if (listener != null) {
                        listener.onNetError(type, code);
                    }
                }
            }
        }
    }
}
