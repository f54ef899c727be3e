/*
 * Bridges transfer-core callbacks to HuanjiSdkHandler state. Incoming requests are checked against
 * the device map, parsed into file groups and start receiving, while outgoing sends build a post
 * JSON and prepare the transfer. Progress, reports and receive completion are posted to
 * session.handler as small tasks. Pause, finish and step events disconnect wifi and report states
 * to the access point discoverer.
 */
package com.cx.module.hotspot;

import android.text.TextUtils;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.base.storage.DeviceManager;
import com.cx.base.util.MediaScanner;
import com.cx.module.huanji.hjclient.ReceiveGroupFilesTask;
import com.cx.module.huanji.model.FileGroup;
import com.cx.module.huanji.model.SendReport;
import com.cx.module.huanji.server.SendProgress;
import com.cx.module.huanji.session.TransportUtil;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

/** Forwards {@link TransportCallback} events from the transfer core to the SDK layer. */
class TransferEventHandler implements TransportCallback {
    final HuanjiSdkHandler session;

    TransferEventHandler(HuanjiSdkHandler handler) {
        this.session = handler;
    }

    /**
     * Parses the record for the uuid, caches the group under its name and looks up the remote
     * device by that name. The device is used without a null check, so the name must already be in
     * deviceMap. The method then turns the hotspot off, refreshes the stored device, installs apps
     * into its folder, starts receiving and returns 200.
     */
    @Override
    public int getNameHash(String uuid) {
        FileGroup group = TransportUtil.parseRecord(session.context, uuid);
        session.fileInfoMap.put(group.getName(), group);
        Device remote = session.deviceMap.get(group.getName());
        session.setRemoteDevice(remote);

        try {
            session.wifiManagerWrapper.setApEnabled(false);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DeviceManager.getInstance(session.context).refreshOldDevice(remote);

        TransportUtil.installApps(session.context, uuid, remote.getFolderName());

        LogHelper.logInfo("HJSdkHandler",
                "MSG_ID_RECEIVE_POSTDATA uuid=" + group.getName()
                        + ", mToDevice=" + session.remoteDevice);

        session.startReceive();
        return 200;
    }

    /**
     * Loads the file list using the image type and the given app ids, and builds the post JSON
     * from the local device, files, app JSON and remote device. It then prepares the transfer to
     * the remote device as the only recipient and returns the JSON as the key.
     */
    @Override
    public String buildKey(List<Long> appIds) {
        session.loadFileList(FileInfo.Type.IMAGE.toInt(), appIds);
        String postJson = TransportUtil.buildPostJson(
                session.localDevice, session.transferFiles, session.appFilesJson, session.remoteDevice);
        LogHelper.logInfo("HJSdkHandler", "postDataJson = " + postJson);

        List<Device> recipients = new ArrayList<>();
        recipients.add(session.remoteDevice);
        session.transferCore.prepareTransfer(session.localDevice, recipients, session.transferFiles);
        return postJson;
    }

    /**
     * When SSDP discovery is running, the local device advertises the transfer core's session
     * port. The access point discoverer then gets state -2, and the receive state is cleared.
     */
    @Override
    public void onStart() {
        if (session.ssdpDiscoverer != null) {
            int port = session.transferCore.getSession().getValue();
            session.localDevice.setHttpPort(port);
            session.ssdpDiscoverer.updateLocalDevice(session.localDevice);
        }
        if (session.apDiscoverer != null) {
            session.apDiscoverer.onStateChanged(-2, "");
        }
        session.clearReceiveState();
    }

    /**
     * Each step disconnects wifi first and then forwards the step value as the state.
     */
    @Override
    public void onStep(int progress) {
        session.disconnectWifi((NameChangeListener) null);
        if (session.apDiscoverer != null) {
            session.apDiscoverer.onStateChanged(progress, "");
        }
    }

    /**
     * Send and receive progress callbacks stamp lastTime and post a task to session.handler
     * instead of reporting inline.
     */
    @Override
    public void onSendFile(Device device, FileInfo fileInfo, SendProgress sendProgress) {
        session.lastTime = System.currentTimeMillis();
        session.handler.post(new SendProgressTask(this, sendProgress, device, fileInfo));
    }

    @Override
    public void onReceiveFile(Device device, FileInfo fileInfo, ReceiveGroupFilesTask receiveTask) {
        session.lastTime = System.currentTimeMillis();
        session.handler.post(new ReceiveProgressTask(this, receiveTask, device, fileInfo));
    }

    @Override
    public void onDeviceResult(String ssid, Device device, boolean connected) {
    }

    @Override
    public void onReport(String ssid, SendReport sendReport) {
        session.handler.post(new SendReportTask(this, sendReport, ssid));
    }

    /**
     * Only in stage 2 is wifi dropped and state -1 reported. The transfer is cancelled and the
     * receive state cleared in every stage.
     */
    @Override
    public void onPause() {
        if (session.getStage() == 2) {
            session.disconnectWifi((NameChangeListener) null);
            if (session.apDiscoverer != null) {
                session.apDiscoverer.onStateChanged(-1, "");
            }
        }
        session.cancelTransport();
        session.clearReceiveState();
    }

    /**
     * Accepts a request only when deviceName is a key of a non-empty deviceMap, and the device
     * found becomes the remote device. An unknown name or an empty map returns false and leaves
     * the remote device unchanged.
     */
    @Override
    public boolean isAllowed(String deviceName) {
        boolean accepted = false;
        LogHelper.logInfo("HJSdkHandler", "onGetCMD uuid=" + deviceName);

        if (session.deviceMap != null && !session.deviceMap.isEmpty()) {
            Device device = session.deviceMap.get(deviceName);
            LogHelper.logInfo("HJSdkHandler",
                    "onGetCMD mFileList.size="
                            + (session.transferFiles == null ? 0 : session.transferFiles.size()));

            if (device != null && device.getOperatingSystem() != Device.Type.ANDROID) {
            }

            if (device != null) {
                session.setRemoteDevice(device);
                accepted = true;
            }
        }
        return accepted;
    }

    /**
     * Unlocks the session and empties the receiver name and android id, undoing the lock and
     * receiver name set by onInfo.
     */
    @Override
    public void onResume() {
        session.setLocked(false);
        session.receiverName = "";
        session.androidId = "";
    }

    /**
     * Finalizes a received file group, whose entry for deviceName must exist in fileInfoMap.
     * Successful image files are scanned through a lazily created MediaScanner. The finished task
     * is then posted and the receive state cleared.
     */
    @Override
    public void onError(String deviceName) {
        FileGroup fileGroup = session.fileInfoMap.get(deviceName);
        LogHelper.logInfo("HJSdkHandler", "onReceiveSize = " + fileGroup.getSize());

        if (session.networkInfo == null) {
            session.networkInfo = new MediaScanner(session.context);
        }
        session.networkInfo.connect();

        for (FileInfo fileInfo : fileGroup.getFiles()) {
            long startTime = System.currentTimeMillis();
            // Null or unsuccessful files are skipped without scanning or logging, and the start
            // time is taken per file, so each logged cost covers one file.
            if (fileInfo == null || !fileInfo.isSucess()) continue;

            LogHelper.logInfo("HJSdkHandler",
                    "fileInfo.isSucess() -- " + fileInfo.isSucess());
            LogHelper.logInfo("HJSdkHandler",
                    "fileInfo.getType() -- " + fileInfo.getType());

            if (session.networkInfo != null && FileInfo.Type.IMAGE == fileInfo.getType()) {
                session.networkInfo.scanFile(fileInfo.getPath(), "");
            }
            LogHelper.logErrorArgs("HJSdkHandler", "intoData,CostTime:",
                    System.currentTimeMillis() - startTime,
                    ",fileInfo.getPath:", fileInfo.getPath());
        }
        session.networkInfo.disconnect();

        session.handler.post(new ReceiveFinishedTask(this, fileGroup, deviceName));
        session.clearReceiveState();
    }

    @Override
    public void onFinish() {
        session.disconnectWifi((NameChangeListener) null);
    }

    /**
     * The remote IP is passed as the SSID that the next access point scan must match.
     */
    @Override
    public void onWarning(String remoteIP) {
        session.startTask(new ApScanResultHandler(this, remoteIP));
    }

    /**
     * A non-empty info becomes the receiver name, and the first device whose IP equals it becomes
     * the remote device. The session is then locked and the current wifi info saved, even when no
     * device matched.
     */
    @Override
    public void onInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            session.receiverName = info;
            for (Device device : session.deviceList) {
                if (info.equals(device.getIP())) {
                    session.setRemoteDevice(device);
                    break;
                }
            }
            session.setLocked(true);
            session.originalWifiInfo = session.wifiManagerWrapper.getWifiInfo();
        }
    }
}
