/*
 * Front end for SSDP discovery and serving on top of NPJNI. The constructor builds a chain: native
 * posts go through JniCallbackAdapter into a DelayedHandler and on to ClientMessageListener, which
 * calls the registered SsdpEventListener. That chain is attached to NPJNI only when setListener is
 * called. The other methods forward commands to the NPJNI singleton, and getAllDevices converts
 * the returned strings into Device objects.
 */
package com.cx.module.huanji.jni;

import com.cx.base.model.Device;
import com.cx.module.huanji.session.DeviceListener;
import com.cx.module.huanji.session.DelayedHandler;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

/**
 * SSDP管理器
 * 
 */
public class SsdpManager {
	protected static final String TAG = SsdpManager.class.getSimpleName();
	private DeviceListener messageListener;
	DelayedHandler handler;

	SsdpEventListener listener;
	private JniPostCallback postCallback;

	/**
	 * The handler must exist before any post arrives, since JniCallbackAdapter reads
	 * manager.handler on each call.
	 */
	public SsdpManager() {
		messageListener = new ClientMessageListener(this);

		handler = new DelayedHandler(messageListener);

		postCallback = new JniCallbackAdapter(this);
	}

	public int setServerArg(String servName_, int cmd_) {
		return NPJNI.getInstance().ssdpServerSetArg(servName_, cmd_);
	}

	/**
	 * Starts the native SSDP server, passing 101.
	 */
	public void onEvent() {
		NPJNI.getInstance().ssdpServerInit(101);
	}

	/**
	 * Installs this manager's adapter on the NPJNI singleton, replacing any other manager's
	 * adapter, so events reach only the manager whose setListener ran most recently.
	 */
	public void setListener(SsdpEventListener listener) {
		this.listener = listener;
		NPJNI.getInstance().setListener(postCallback);
	}

	public void stopServer() {
		NPJNI.getInstance().ssdpServerClose();
	}

	public void startClient() {
		NPJNI.getInstance().ssdpClientInit(100, 0);
	}

	public void stopClient() {
		NPJNI.getInstance().ssdpClientClose();
	}

	public void discover() {
		NPJNI.getInstance().ssdpClientDiscover();
	}

	/**
	 * Passes a seven-slot array and its length to the native query, then keeps each non-null
	 * returned string, converted with Device.fromString; an empty result gives an empty list.
	 */
	public ArrayList<Device> getAllDevices() {
		ArrayList<Device> devices = new ArrayList<Device>();

		String[] devParams = new String[7];
		String[] devices_str = NPJNI.getInstance().ssdpClientGetAllDev(
				devParams, devParams.length);
		LogHelper.logInfo(TAG, "getAllDev length=" + devices_str.length);
		for (int index = 0; index < devices_str.length; index++) {
			LogHelper.logInfo(TAG, "getAllDev dev=" + devices_str[index]);
			if (devices_str[index] != null) {
				devices.add(Device.fromString(devices_str[index]));
			}
		}
		return devices;
	}
}
