/*
 * Process-wide facade over a TransferSessionManager and a ClientManager. getInstance creates both
 * once, handing each this manager and a bridge object, and the public methods forward to one of
 * them. Session-side work (reports, state listeners, send cancellation, the server thread, the
 * send model) goes to transportCore, and client-side file requests, receives and task removal go
 * to hjClient. release tears both down and clears the singleton, so the next getInstance builds
 * fresh ones.
 */
package com.cx.module.hotspot;

import android.content.Context;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.hjclient.ClientManager;
import com.cx.module.huanji.hjclient.TransferListener;
import com.cx.module.huanji.model.ConfigFlag;
import com.cx.module.huanji.model.FileGroup;
import com.cx.module.huanji.server.SendProgress;
import com.cx.module.huanji.server.TransferConfig;
import com.cx.module.huanji.server.TransferSessionManager;
import com.cx.tools.log.LogHelper;

import java.util.List;

public class TransportManager {
    /**
     * Set by the first getInstance and cleared by release.
     */
    private static TransportManager instance;
    private ClientManager hjClient;
    private Context context;
    private TransferSessionManager transportCore;
    TransportCallback callback;
    /**
     * Field initialisers run before the constructor body, so both bridges exist when passed to the
     * two getInstance calls.
     */
    private TransferConfig listener = new ProtocolBridge(this);
    private TransferListener hjListener = new ClientBridge(this);

    private TransportManager(Context context) {
        this.context = context;
        transportCore = TransferSessionManager.getInstance(this.context, this, listener);
        hjClient = ClientManager.getInstance(this, hjListener);
    }

    /**
     * The context from the call that creates the instance is kept; contexts passed on later calls
     * are ignored.
     */
    public static synchronized TransportManager getInstance(Context context) {
        if (instance == null)
            instance = new TransportManager(context);
        return instance;
    }

    public List<SendProgress> prepareTransfer(Device device, List<Device> deviceList, List<FileInfo> fileList) {
        return transportCore.getReports(device, deviceList, fileList);
    }

    public void release() {
        transportCore.release();
        hjClient.release();
        // Clearing the reference makes the next getInstance construct a new manager with a new
        // core and client.
        instance = null;
    }

    public void sendFiles(Device sender, Device receiver, String key) {
        hjClient.requestFiles(sender, receiver, key);
    }

    public void receiveFiles(Device remote, FileGroup group) {
        LogHelper.logInfo("CXTransportManager", "receiveFiles file-num:" + group.getFiles().size());
        hjClient.startReceive(remote, group);
    }

    public void addListener(StateListener listener) {
        transportCore.registerListener(listener);
    }

    public void setCallback(TransportCallback transportCallback) {
        callback = transportCallback;
    }

    /**
     * true cancels the send in the session core; false removes the client task for that device.
     */
    public void sendCommand(boolean session, String deviceUniqueId) {
        if (session)
            transportCore.cancelSend(deviceUniqueId);
        else
            hjClient.removeTask(deviceUniqueId);
    }

    public void removeListener(StateListener listener) {
        transportCore.unregisterListener(listener);
    }

    /**
     * Calls startServerThread on every call and returns its result.
     */
    public boolean isReady() {
        return transportCore.startServerThread();
    }

    public ConfigFlag getSession() {
        return transportCore.getSendModel();
    }

    public Context getContext() {
        return context;
    }
}
