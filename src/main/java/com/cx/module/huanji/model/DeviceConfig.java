/*
 * Process-wide holder for device connection settings: code, port, IP, key and SSID. It is reached
 * through a lazily created singleton, and callers read and write its public fields directly.
 */
package com.cx.module.huanji.model;

/**
 * 
 * <strong>设备配置信息</strong>
 * 
 */
public class DeviceConfig {

	public static DeviceConfig instance;

	private DeviceConfig() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. The fields themselves
	 * are accessed with no locking.
	 */
	public static synchronized DeviceConfig getInstance() {
		if (instance == null) {
			instance = new DeviceConfig();
		}
		return instance;
	}

	public int    code;
	public int    port;
	public String ip;
	public String key;
	public String ssid;
}
