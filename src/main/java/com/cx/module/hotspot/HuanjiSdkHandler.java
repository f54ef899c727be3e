/*
 * Coordinates a device-to-device transfer session on Android through a lazily created singleton.
 * The constructor wires a HotspotManager for Wi-Fi and hotspot control, a TransportManager for
 * file transfer and an SSDP discoverer that advertises the local Device. updateDeviceList
 * reconciles each scanned device list against deviceMap, and registered DeviceListListener weak
 * references are told through notifyListeners. startReceive opens a ReciverReport that
 * createReport fills from a FileGroup. The stage value drives the Wi-Fi lock, and destroy stops
 * discovery and scans, clears transfer state and releases the transport.
 */
package com.cx.module.hotspot;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.SparseArray;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.base.util.MediaScanner;
import com.cx.module.data.apk.ApkInstalledManager;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.huanji.ap.AccessPoint;
import com.cx.module.huanji.ap.WifiApManager;
import com.cx.module.huanji.jni.SsdpEventListener;
import com.cx.module.huanji.model.FileGroup;
import com.cx.module.huanji.model.ReciverReport;
import com.cx.module.huanji.model.Report;
import com.cx.module.huanji.model.TransType;
import com.cx.module.huanji.server.SendProgress;
import com.cx.module.huanji.session.ApDiscoverer;
import com.cx.module.huanji.session.ConnectMode;
import com.cx.module.huanji.session.DataCache;
import com.cx.module.huanji.session.DeviceDiscoverer;
import com.cx.module.huanji.session.JsonUtils;
import com.cx.module.huanji.session.TransportUtil;
import com.cx.module.huanji.ssdp.SsdpDiscoverer;
import com.cx.tools.c.DeviceInfo;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;

public class HuanjiSdkHandler {
    /**
     * Created on the constructing thread; used here to post the delayed session reset in
     * releaseResources.
     */
    Handler handler;

    Context context;

    HotspotManager wifiManagerWrapper;

    /**
     * Set by startTask before the AP scan starts and cleared by stopApScan.
     */
    boolean apScanning;

    boolean scanFinished;

    MediaScanner networkInfo;

    /**
     * Wi-Fi info captured at construction; connectWifi and disconnectWifi reconnect with it.
     */
    WifiInfo originalWifiInfo = null;

    private boolean isHuanjiMode = false;

    /**
     * Tracks whether this object acquired wifiLock, so the lock is acquired at most once and
     * released only after a successful acquire.
     */
    private boolean wifiLocked = false;

    private WifiManager.WifiLock wifiLock;

    private int transType = -1;

    public boolean isConnected = false;

    ApDiscoverer apDiscoverer;

    WifiInfo wifiInfo;

    private String connectedSsid = null;

    private String pendingSsid = null;

    AccessPoint targetAp = null;

    List<FileInfo> transferFiles;

    String receiverName = "";

    boolean ready;

    /**
     * Holds only the devices accepted by the most recent putDevicesToMap call, not every known
     * device.
     */
    List<Device> deviceList = new ArrayList<>();

    private String apPrefixedName;

    /**
     * Last known Device per UUID; updateDeviceList compares each scan against it.
     */
    public Map<String, Device> deviceMap = new HashMap<>();

    /**
     * Android ID of the last remote device, used by selectDeviceByAndroidId to find it again in a
     * new list.
     */
    public String androidId = "";

    Device remoteDevice;

    public String apPassword;

    SsdpDiscoverer ssdpDiscoverer;

    private SsdpEventListener ssdpListener;

    DeviceDiscoverer deviceDiscoverer;

    Device localDevice;

    ReciverReport reciverReport;

    private TransType transTypeValue = TransType.MAIN_TRANS;

    private int onLineType = 0;

    private List<SendProgress> pendingListeners = null;

    /**
     * File groups keyed by remote device UUID; startReceive looks up the remote device's group
     * here.
     */
    final HashMap<String, FileGroup> fileInfoMap = new HashMap<>();

    /**
     * Current transfer stage, changed through setStage; startReceive sets 2 and clearReceiveState
     * sets 3.
     */
    int stage = 0;

    boolean stopSsdpScan;

    TransportManager transferCore;

    public String apName;

    final List<AccessPoint> apList = new ArrayList<>();

    public List<AccessPoint> accessPointList = new ArrayList<>();

    private AccessPoint connectedAp = null;

    private int apScanCount = 0;

    long lastTime = 0;

    JSONArray appFilesJson;

    /**
     * Weak references let a registered listener be garbage collected; the concurrent queue lets
     * notifyListeners iterate while add and remove run under the class lock.
     */
    ConcurrentLinkedQueue<WeakReference<DeviceListListener>> listeners =
            new ConcurrentLinkedQueue<>();

    ProgressListener eventListener;

    boolean stopped;

    /**
     * Given to HotspotManager as the AP state callback; it passes progress to eventListener and
     * sets stopped on finish.
     */
    private final ProgressListener forwarder = new SdkEventForwarder(this);

    /**
     * Registered on transferCore in the constructor to receive transfer events.
     */
    private final TransportCallback transportCallback = new TransferEventHandler(this);

    public boolean active;

    /** Set for the device that created the group hotspot. */
    public boolean isGroupMaster;

    public static HuanjiSdkHandler instance;

    /**
     * Only the first call's context is kept; contexts passed later are ignored.
     */
    public static synchronized HuanjiSdkHandler getInstance(Context context){
        if (instance == null) {
            instance = new HuanjiSdkHandler(context);
        }
        return instance;
    }

    private HuanjiSdkHandler(Context context) {
        this.handler = new Handler();
        this.context = context;
        TransportUtil.initTypeLabels(context.getApplicationContext());
        wifiManagerWrapper = HotspotManager.getInstance(context);
        wifiManagerWrapper.setApStateCallback(forwarder);
        wifiManagerWrapper.startThread();
        // transferCore must be set before initLocalDevice, which reads its session port for the
        // advertised Device.
        transferCore = TransportManager.getInstance(this.context.getApplicationContext());
        transferCore.setCallback(transportCallback);
        // Builds localDevice before initDiscovery hands it to the SSDP discoverer.
        initLocalDevice();
        // The server starts once the discoverer exists: each port it binds is then advertised.
        transferCore.isReady();
        initWifiState();
        initWifiLock();
        // The lock is held from construction until setStage moves to a stage other than 2 or
        // destroy runs.
        acquireWifiLock();
    }

    /**
     * Appends reports in a fixed order: setting, contact, call log, SMS, app, image, music, video,
     * document, app data; a type code not in this list is never added to the report.
     */
    private void addReports(SparseArray<Report> hashMap, List<Integer> typeList) {
        Report settingreport = hashMap.get(FileInfo.Type.SETTING.toInt());
        if (settingreport != null) {
            reciverReport.getReportList().add(settingreport);
        }
        Report contactReport = hashMap.get(FileInfo.Type.CONTACT.toInt());
        if (contactReport != null) {
            // Contact, call log and SMS reports are marked successful with their success count
            // reset to 0 whatever the file results, and only these three type codes go into
            // typeList.
            contactReport.setIsTransportSuc(true);
            contactReport.setSucCount(0);
            typeList.add(FileInfo.Type.CONTACT.toInt());
            reciverReport.getReportList().add(contactReport);
        }
        Report callLogReport = hashMap.get(FileInfo.Type.CALLLOG.toInt());
        LogHelper.logInfo("HJSdkHandler", "doReportMap colllog report=" + callLogReport);
        if (callLogReport != null) {
            callLogReport.setIsTransportSuc(true);
            callLogReport.setSucCount(0);
            typeList.add(FileInfo.Type.CALLLOG.toInt());
            reciverReport.getReportList().add(callLogReport);
        }
        Report smsReport = hashMap.get(FileInfo.Type.SMSDATA.toInt());
        if (smsReport != null) {
            smsReport.setIsTransportSuc(true);
            smsReport.setSucCount(0);
            typeList.add(FileInfo.Type.SMSDATA.toInt());
            reciverReport.getReportList().add(smsReport);
        }
        Report appReport = hashMap.get(FileInfo.Type.APP.toInt());
        if (appReport != null) {
            reciverReport.getReportList().add(appReport);
        }
        Report imageReport = hashMap.get(FileInfo.Type.IMAGE.toInt());
        if (imageReport != null) {
            reciverReport.getReportList().add(imageReport);
        }
        Report musicReport = hashMap.get(FileInfo.Type.MUSIC.toInt());
        if (musicReport != null) {
            reciverReport.getReportList().add(musicReport);
        }
        Report videoReport = hashMap.get(FileInfo.Type.VIDEO.toInt());
        if (videoReport != null) {
            reciverReport.getReportList().add(videoReport);
        }
        Report docReport = hashMap.get(FileInfo.Type.DOC.toInt());
        if (docReport != null) {
            reciverReport.getReportList().add(docReport);
        }
        Report appDataReport = hashMap.get(FileInfo.Type.APPDATA.toInt());
        if (appDataReport != null) {
            reciverReport.getReportList().add(appDataReport);
        }
    }

    /**
     * Requires reciverReport to be set, as startReceive does. Example: two images, one failed,
     * plus one contact file give an image report with one success and one failure, a contact
     * report, failNum 1, and typeList holding the contact code; the contact report is listed
     * before the image report.
     */
    void createReport(FileGroup fileGroup, List<Integer> typeList) {
        LogHelper.logInfo("HJSdkHandler", "enter createReport!");
        SparseArray<Report> reportMap = new SparseArray<>(10);
        Report report = null;
        // Counts failures across all types for the overall report.
        int failNum = 0;
        for (FileInfo file : fileGroup.getFiles()) {
            int type = file.getType().toInt();
            Report entry = reportMap.get(type);
            // One Report per type code, created on the first file of that type.
            if (entry == null) {
                entry = new Report();
                entry.setType(type);
                reportMap.put(type, entry);
            }
            report = entry;
            LogHelper.logInfo("HJSdkHandler", "setReportData report=" + report + ", file=" + file +
                    ", issuccess=" + file.isSucess() + ", path=" + file.getPath());
            report.addFileInfo(file);
            if (file.isSucess()) {
                report.addSucCount(1);
            } else {
                failNum++;
                report.addFailCount(1);
            }
        }
        reciverReport.setFailNum(failNum);
        addReports(reportMap, typeList);
    }

    /**
     * The first device whose Android ID matches becomes the remote device; no match leaves the
     * remote device unchanged.
     */
    private void selectDeviceByAndroidId(List<Device> devices) {
        for (Device d : devices) {
            if (androidId.equals(d.getAndroidID())) {
                setRemoteDevice(d);
                break;
            }
        }
    }

    /**
     * Type codes: 1 changed, 2 state changed (discovery error), 3 added, 4 removed; other codes do nothing. Collected weak
     * references are skipped but stay in the queue.
     */
    final void notifyListeners(int type, List<Device> list) {
        Iterator<WeakReference<DeviceListListener>> it = listeners.iterator();
        while (it.hasNext()) {
            DeviceListListener listener = (DeviceListListener) ((WeakReference<?>) it.next()).get();
            if (listener != null) {
                switch (type) {
                    case 1:
                        listener.onDevicesChanged(list);
                        break;

                    case 2:
                        listener.onStateChanged();
                        break;

                    case 3:
                        listener.onDeviceAdded(list);
                        break;

                    case 4:
                        listener.onDeviceRemoved(list);
                        break;
                }
            }
        }
    }

    /**
     * Scan results reach the listener through ScanResultForwarder; delay and period go straight to
     * listAps.
     */
    private void startTimedTask(AccessPointListener listener, int delay, int period) throws InterruptedException {
        wifiManagerWrapper.listAps(new ScanResultForwarder(this, listener), delay, period);
    }

    /**
     * Matches by UUID against deviceList, which holds only the latest accepted batch; a null
     * device gives false.
     */
    boolean containsDevice(Device dev) {
        if (dev != null) {
            Iterator<Device> it = deviceList.iterator();
            while (it.hasNext()) {
                if (dev.getUUID().equals((it.next()).getUUID())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when at least one device is new or changed. Offline detection runs only when
     * deviceMap holds more entries than the scan: map {A,B,C} with scan [A,B] marks C removed,
     * drops it from the cached devices and shrinks the map to {A,B}.
     */
    boolean updateDeviceList(List<Device> currentDevices) {
        List<Device> removed = new ArrayList<>();
        if (deviceMap.size() > currentDevices.size()) {
            LogHelper.logInfo("HJSdkHandler", "isDeviceVersionUpdate -- device isDown-");
            Map<String, Device> known = new HashMap<>(deviceMap);
            Device dev;
            // The loop's update clause removes each current device from deviceMap after logging
            // it, so what remains afterwards is the offline set.
            for (Iterator<Device> it = currentDevices.iterator(); it.hasNext();
                 deviceMap.remove(dev.getUUID())) {
                dev = it.next();
                LogHelper.logInfo("HJSdkHandler", "getUUID isChange devices ==" + dev.getUUID());
            }
            // what is left in the map are the devices that went offline
            Iterator<Device> rest = deviceMap.values().iterator();
            while (rest.hasNext()) {
                Device device = rest.next();
                LogHelper.logInfo("HJSdkHandler", "isDeviceVersionUpdate isDown dev ==" + device.getUUID());
                DataCache.getInstance().cachedDevices.remove(device.getUUID());
            }
            removed.addAll(deviceMap.values());
            // Keeps the devices still present as last known, so a device that is new or changed
            // in this same scan is still reported below.
            known.keySet().removeAll(deviceMap.keySet());
            deviceMap.clear();
            deviceMap.putAll(known);
            if (listeners != null && !listeners.isEmpty()) {
                notifyListeners(3, removed);
            }
        }
        List<Device> newDevices = new ArrayList<>();
        for (Object o : currentDevices) {
            Device device = (Device) o;
            LogHelper.logInfo("HJSdkHandler", "getUUID devices ==" + device.getUUID());
            // A known device is reported again only when its transfer type, HTTP port or IP
            // differs from the stored copy; putDevicesToMap then replaces the stored entry.
            if (deviceMap.containsKey(device.getUUID())) {
                LogHelper.logInfo("HJSdkHandler", "getUUID mDeviceMap ==" + device.getUUID());
                if (device.getTransType() != deviceMap.get(device.getUUID()).getTransType() ||
                        device.getHttpPort() != deviceMap.get(device.getUUID()).getHttpPort() ||
                        !device.getIP().equals(deviceMap.get(device.getUUID()).getIP())) {
                    LogHelper.logInfo("HJSdkHandler", "isDeviceVersionUpdate -devices-TransTypeAdd-" +
                            device.getDeviceName());
                    newDevices.add(device);
                }
                // Known devices in hotspot mode are removed from the cached devices on every scan.
                if (device.getOnLineType() == ConnectMode.HOTSPOT) {
                    LogHelper.logInfo("HJSdkHandler", "getUUID getOnLineType ==" + device.getOnLineType());
                    DataCache.getInstance().cachedDevices.remove(device.getUUID());
                }
                continue;
            }
            // Unknown devices are accepted only if their name splits into exactly three parts on
            // '&', the form setDeviceNameSuffix builds, such as 'Model&0&0'.
            if (device.getDeviceName().split("&").length == 3) {
                LogHelper.logInfo("HJSdkHandler", "isDeviceVersionUpdate device add ==" + device.getDeviceName());
                newDevices.add(device);
            }
        }
        putDevicesToMap(newDevices);
        return !newDevices.isEmpty();
    }

    /**
     * Clears deviceList first, so afterwards it holds only the devices accepted from this batch,
     * each also stored in deviceMap under its UUID.
     */
    boolean putDevicesToMap(List<Device> newDevices) {
        deviceList.clear();
        boolean added = false;
        for (Device device : newDevices) {
            if (device.getDeviceName().split("&").length == 3) {
                deviceMap.put(device.getUUID(), device);
                deviceList.add(device);
                LogHelper.logInfo("HJSdkHandler", "isDeviceVersionUpdate -putDeviceToMap-" +
                        device.getDeviceName());
                added = true;
            }
        }
        return added;
    }

    /**
     * Replaces apList; null or empty input leaves it empty, and access points with a null or blank
     * SSID are dropped.
     */
    final void setApList(List<AccessPoint> list) {
        apList.clear();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                AccessPoint ap = list.get(i);
                if ((ap.getSSID() != null) && (ap.getSSID().trim().length() > 0)) {
                    apList.add(ap);
                }
            }
        }
    }


    private void initWifiState() {
        if (context != null) {
            isHuanjiMode = wifiManagerWrapper.getWifiApState() == 3;
            // Captured before openHotspot runs below, so it reflects the connection that existed
            // before this session.
            originalWifiInfo = wifiManagerWrapper.getWifiInfo();
            isConnected = NetworkUtils.isWifiConnected(context);
            try {
                // Opens the hotspot with no listener, so its outcome is not reported; an interrupt
                // is only printed.
                wifiManagerWrapper.openHotspot((NameChangeListener) null);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void initDiscovery() {
        ssdpDiscoverer = SsdpDiscoverer.getInstance();
        stopSsdpScan = false;
        ssdpListener = new SsdpEventHandler(this);
        ssdpDiscoverer.setLocalDevice(localDevice);
        ssdpDiscoverer.setListener(ssdpListener);
    }

    /**
     * Returns null without a context. The port comes from the transport session when its value is
     * non-zero, otherwise 8080; with no session yet the device advertises 8080.
     */
    private Device createLocalDevice() {
        if (context != null) {
            Device dev;
            DeviceInfo info = DeviceInfo.load((Context) context);
            int port = (transferCore != null && transferCore.getSession() != null
                    && transferCore.getSession().getValue() != 0)
                    ? transferCore.getSession().getValue() : 8080;
            dev = new Device(Device.Type.ANDROID, port, transTypeValue.toInt(), onLineType,
                    AppUtils.getVersionCode(context), info.getUuid(), Build.MODEL);
            dev.setBrand(Build.BRAND);
            dev.setOSVersion(Build.VERSION.SDK_INT);
            dev.setIMEI(info.getImei());
            dev.setAndroidID(info.getAndroidId());
            return dev;
        }
        return null;
    }

    /**
     * Moving to stage 3 releases the Wi-Fi lock through setStage.
     */
    final void clearReceiveState() {
        if (pendingListeners != null) {
            pendingListeners.clear();
            pendingListeners = null;
        }
        setStage(3);
    }

    /**
     * Uses the high-performance lock mode from API 12 up and the default mode below it; without a
     * context wifiLock stays null.
     */
    private void initWifiLock() {
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "com.cx.huanji");
            } else {
                wifiLock = wifiManager.createWifiLock("com.cx.huanji");
            }
        }
    }

    /**
     * If acquire throws, the flag stays false and a later call tries again.
     */
    private void acquireWifiLock() {
        LogHelper.logInfo("HJSdkHandler", "lockWifi.");
        if (wifiLocked) {
            return;
        }
        try {
            wifiLock.acquire();
            wifiLocked = true;
        } catch (Exception e) {
            LogHelper.logThrowable("HJSdkHandler", "", e);
        }
    }

    private void releaseWifiLock() {
        // Releases only a lock this object acquired and still holds, clearing the flag so the next
        // acquire works.
        if (wifiLocked && wifiLock.isHeld()) {
            LogHelper.logInfo("HJSdkHandler", "unLockWifi.");
            wifiLock.release();
            wifiLocked = false;
        }
    }

    private void stopSsdpScan() {
        LogHelper.logInfo("HJSdkHandler", "stopSsdpScan mStopSsdpScan=" + stopSsdpScan);
        // The flag makes stop run once per discoverer; initDiscovery resets it for a new one.
        if (ssdpDiscoverer != null && !stopSsdpScan) {
            stopSsdpScan = true;
            ssdpDiscoverer.stop();
        }
    }

    /**
     * stopDiscover already stops SSDP and nulls the discoverer, so the later stopSsdpScan call
     * does nothing on that path. DataCache is cleared and its singleton dropped, the transport is
     * released and nulled, and a SessionResetTask runs on the handler two seconds later.
     */
    private void releaseResources() {
        stopDiscover();
        stopApScan();
        stopSsdpScan();
        clearReceiveState();
        clearFileData();
        resetTransferState();
        DataCache.getInstance().cachedFiles.clear();
        DataCache.instance = null;
        if (transferCore != null) {
            transferCore.release();
            transferCore = null;
        }
        handler.postDelayed(new SessionResetTask(this), 2000L);
    }

    public Device getLocalDevice() {
        return localDevice;
    }

    /**
     * Stage 2 acquires the Wi-Fi lock and every other stage releases it, so stage changes must go
     * through here to keep the lock in step.
     */
    public void setStage(int stage) {
        this.stage = stage;
        if (this.stage == 2) {
            acquireWifiLock();
        } else {
            releaseWifiLock();
        }
    }

    /**
     * Only the music, video and image codes build a query; ids must be an ArrayList because it is
     * cast. The installed-app list is serialized into appFilesJson on every call, whatever the
     * type.
     */
    public void loadFileList(int av_type, List<Long> ids) {
        List<FileInfo> filelist = new ArrayList<>();
        Map<FileInfo.Type, ArrayList<Long>> queryMap = new HashMap<>();
        if (av_type == FileInfo.Type.MUSIC.toInt()) {
            queryMap.put(FileInfo.Type.MUSIC, (ArrayList<Long>) ids);
        } else if (av_type == FileInfo.Type.VIDEO.toInt()) {
            queryMap.put(FileInfo.Type.VIDEO, (ArrayList<Long>) ids);
        } else if (av_type == FileInfo.Type.IMAGE.toInt()) {
            queryMap.put(FileInfo.Type.IMAGE, (ArrayList<Long>) ids);
        }
        filelist.addAll(BusinessCenter.queryModels(context, queryMap));
        this.transferFiles = filelist;
        appFilesJson = JsonUtils.toJsonArray(ApkInstalledManager.getInstance(context).getInstallList());
    }

    /**
     * Also records the Android ID so selectDeviceByAndroidId can pick the same device out of a
     * later list.
     */
    public void setRemoteDevice(Device dev) {
        androidId = dev.getAndroidID();
        this.remoteDevice = dev;
    }

    /**
     * Sets the mode, which re-advertises and may reset transfer state, before registering the
     * listener, then starts the SSDP task through the discoverer singleton rather than the
     * ssdpDiscoverer field.
     */
    public void startListening(int transType, DeviceListListener listen) {
        setOnLineType(transType);
        addListener(listen);
        SsdpDiscoverer.getInstance().getSsdpTask().start();
    }

    /**
     * A listener already referenced in the queue is not added twice; identity, not equals,
     * decides.
     */
    public void addListener(DeviceListListener listener) {
        if (listener != null) {
            synchronized (HuanjiSdkHandler.class) {
                Iterator<WeakReference<DeviceListListener>> it = listeners.iterator();
                while (it.hasNext()) {
                    if ((DeviceListListener) ((WeakReference<?>) it.next()).get() == listener) {
                        return;
                    }
                }
                listeners.add(new WeakReference<>(listener));
            }
        }
    }

    public void sendToDevice(String strType) {
        if (transferCore != null) {
            transferCore.sendFiles(localDevice, remoteDevice, strType);
        }
    }

    /**
     * Appends '&suffix1&suffix2' to the current name, with an empty suffix becoming '0'; 'Model'
     * with an empty first suffix and '5' becomes 'Model&0&5'. Each call appends to the name
     * already set, so a second call adds two more parts.
     */
    public void setDeviceNameSuffix(String suffix1, String suffix2) {
        if (localDevice != null) {
            if (PhoneInfoHelper.isEmptyText(suffix1)) {
                suffix1 = "0";
            }
            if (PhoneInfoHelper.isEmptyText(suffix2)) {
                suffix2 = "0";
            }
            String deviceName = localDevice.getDeviceName() + "&" + suffix1 + "&" + suffix2;
            localDevice.setDeviceName(deviceName);
            if (ssdpDiscoverer != null) {
                ssdpDiscoverer.updateLocalDevice(localDevice);
            }
        }
    }

    /**
     * The hotspot password is the name followed by '0000', so 'abc' gives 'abc0000', the same
     * value connectAp derives from that name.
     */
    public void connectWifiByName(String ssid, String name, NameListener callback) {
        this.apName = name;
        this.apPassword = name + "0000";
        if (wifiManagerWrapper != null) {
            try {
                wifiManagerWrapper.createHotspot(ssid, this.apPassword, callback);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setEventListener(ProgressListener listener) {
        this.eventListener = listener;
    }

    public void startTask(AccessPointListener listener) {
        // Delay and period of 1000 are passed through to listAps.
        startTask(listener, 1000, 1000);
    }

    public void startTask(AccessPointListener listener, int delay, int interval) {
        if (wifiManagerWrapper != null) {
            try {
                apScanning = true;
                startTimedTask(listener, delay, interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void addCallback(StateListener callback) {
        if (transferCore != null) {
            transferCore.addListener(callback);
        }
    }

    public void connectWifi(NameChangeListener listener) {
        if (wifiManagerWrapper != null) {
            try {
                wifiManagerWrapper.connectWifi(originalWifiInfo, listener);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void connectAp(AccessPoint accessPoint, String name, NameChangeListener listener) {
        if (accessPoint != null && wifiManagerWrapper != null) {
            targetAp = accessPoint;
            apName = name;
            apPassword = name + "0000";
            LogManager.logKeyValue("receive-beginConnect", "title", targetAp.getSSID());
            LogHelper.logInfo("HJSdkHandler", "connectAp ssid=" + accessPoint.getSSID());
            try {
                wifiManagerWrapper.connectApByName(accessPoint, apPassword, listener);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the wrapper's connect callback without starting a connection.
     */
    public void setNameChangeListener(NameChangeListener listener) {
        if (wifiManagerWrapper != null) {
            wifiManagerWrapper.connectCallback = listener;
        }
    }

    public void setLocked(boolean locked) {
        // Re-advertises only when the lock flag actually changes and discovery is running.
        if (localDevice != null && localDevice.isIsLock() != locked && ssdpDiscoverer != null) {
            localDevice.setIsLock(locked);
            ssdpDiscoverer.updateLocalDevice(localDevice);
        }
    }

    public WifiInfo getWifiInfo() {
        return wifiManagerWrapper.getWifiInfo();
    }

    public String prefixedName(String strSSID) {
        apPrefixedName = WifiApManager.SSID_PREFIX + strSSID;
        return apPrefixedName;
    }

    /**
     * Hotspot mode first resets transfer state, dropping the remote device, report and file
     * groups. The new mode reaches the advertised Device only while ssdpDiscoverer is set;
     * otherwise only the field changes.
     */
    public void setOnLineType(int onlineStatus) {
        if (onlineStatus == ConnectMode.HOTSPOT) {
            resetTransferState();
        }
        if (deviceList != null) {
            deviceList.clear();
        }
        this.onLineType = onlineStatus;
        if (ssdpDiscoverer != null) {
            localDevice.setOnLineType(onLineType);
            ssdpDiscoverer.updateLocalDevice(localDevice);
        }
    }

    public void removeCallback(StateListener listener) {
        if (transferCore != null) {
            transferCore.removeListener(listener);
        }
    }

    public void disconnectWifi(NameChangeListener listener) {
        // Wraps the listener in ConnectForwardCallback, then reconnects with the Wi-Fi info
        // captured at construction.
        connectWifi(new ConnectForwardCallback(this, listener));
    }

    /**
     * Removes the first reference whose referent is this listener; returns quietly when none
     * matches.
     */
    public void removeListener(DeviceListListener listener) {
        if (listener != null) {
            synchronized (HuanjiSdkHandler.class) {
                Iterator<WeakReference<DeviceListListener>> it = listeners.iterator();
                WeakReference<DeviceListListener> toRemove;
                do {
                    if (!it.hasNext()) {
                        return;
                    }
                    toRemove = it.next();
                } while (toRemove.get() != listener);
                listeners.remove(toRemove);
            }
        }
    }

    public int getWifiState() {
        return wifiManagerWrapper.getApState();
    }

    // returns the part of the SSID after the hotspot prefix, or null if it has none
    public String stripPrefix(String ssid) {
        // All double quotes are stripped once the SSID starts with one, so with prefix P the
        // quoted form of 'Pabc' yields 'abc'; text that isEmptyText rejects also gives null.
        if (!PhoneInfoHelper.isEmptyText(ssid)) {
            if (ssid.startsWith("\"")) {
                ssid = ssid.replace("\"", "");
            }
            if (ssid.startsWith(WifiApManager.SSID_PREFIX)) {
                return ssid.substring(WifiApManager.SSID_PREFIX.length());
            }
            return null;
        }
        return null;
    }

    /**
     * Opens the hotspot and reports to the given listener.
     */
    public void connectWifiCallback(NameChangeListener listener) {
        try {
            wifiManagerWrapper.openHotspot(listener);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public int getStage() {
        return stage;
    }

    /**
     * The local device and discovery are rebuilt only when no discoverer exists, as after
     * stopDiscover; the rebuilt Device is fresh, so a name suffix added earlier is not carried
     * over.
     */
    public void initLocalDevice() {
        if (deviceList != null) {
            deviceList.clear();
        }
        if (ssdpDiscoverer == null) {
            localDevice = createLocalDevice();
            initDiscovery();
        }
    }

    /**
     * Needs both a transport and a remote device; the flag is true when receiving and false when
     * sending, and any other mode sends nothing.
     */
    public void cancelTransport() {
        LogHelper.logInfo("HJSdkHandler", "cancelTransport enter.");
        if (transferCore != null && remoteDevice != null) {
            if (onLineType == ConnectMode.RECEIVE) {
                transferCore.sendCommand(true, remoteDevice.getUUID());
            } else if (onLineType == ConnectMode.SEND) {
                transferCore.sendCommand(false, remoteDevice.getUUID());
            }
        }
    }

    /**
     * Nulling the discoverer makes later updateLocalDevice calls skip and lets initLocalDevice
     * build a new one.
     */
    public void stopDiscover() {
        if (ssdpDiscoverer != null) {
            LogHelper.logInfo("HJSdkHandler", "onStopDiscover to stop.");
            ssdpDiscoverer.getSsdpTask().stop();
            stopSsdpScan();
            ssdpDiscoverer = null;
        }
    }

    public void clearFileData() {
        transferFiles = null;
        appFilesJson = null;
    }

    public int getOnLineType() {
        return onLineType;
    }

    /**
     * Through clearReceiveState this also sets stage 3, releasing the Wi-Fi lock.
     */
    public void resetTransferState() {
        clearReceiveState();
        fileInfoMap.clear();
        if (remoteDevice != null) {
            remoteDevice = null;
        }
        if (reciverReport != null) {
            reciverReport = null;
        }
    }

    public void stopApScan() {
        LogHelper.logInfo("HJSdkHandler", "Test-Data stopApScan mbApScanning=" + apScanning);
        if (wifiManagerWrapper != null) {
            // apScanning is cleared only when the wrapper exists.
            wifiManagerWrapper.releaseAp();
            apScanning = false;
        }
    }

    public boolean isApScanning() {
        return apScanning;
    }

    /**
     * Bumps the advertised transfer type by one; updateDeviceList treats a known device whose
     * transfer type differs as changed.
     */
    public void incrementTransType() {
        int transTypeInt = localDevice.getTransType() + 1;
        localDevice.setTransType(transTypeInt);
        if (ssdpDiscoverer != null) {
            ssdpDiscoverer.updateLocalDevice(localDevice);
        }
    }

    /**
     * Returns false without a remote device or a transport. The file group is null when none was
     * stored under the remote UUID. Stage 2 is set before receiveFiles so the Wi-Fi lock is held
     * during the transfer.
     */
    public boolean startReceive() {
        if (remoteDevice != null && transferCore != null) {
            // RECEIVE is not HOTSPOT, so this does not reset transfer state or clear the remote
            // device.
            setOnLineType(ConnectMode.RECEIVE);
            reciverReport = new ReciverReport();
            long currentTimeMillis = System.currentTimeMillis();
            this.reciverReport.setBeginTime(currentTimeMillis);
            FileGroup sourceGroup = fileInfoMap.get(remoteDevice.getUUID());
            setStage(2);
            transferCore.receiveFiles(remoteDevice, sourceGroup);
            return true;
        }
        return false;
    }

    /**
     * Releases the Wi-Fi lock and resets the type labels set up in the constructor before tearing
     * down discovery, scans and the transport.
     */
    public void destroy() {
        releaseWifiLock();
        TransportUtil.resetTypeLabels();
        releaseResources();
    }
}
