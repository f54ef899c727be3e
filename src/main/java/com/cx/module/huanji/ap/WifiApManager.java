/*
 * Controls the device's Wi-Fi and portable hotspot through WifiManager, and reaches hidden hotspot
 * methods, constants and configuration fields by reflection. Construction registers a broadcast
 * receiver, looks up the hidden members and obtains the WifiManager. Wi-Fi broadcasts then reach
 * handleEvent, which reports numbered progress states through notifyListener and starts or cancels
 * the ScanScheduler. updateAccessPoints merges saved networks and scan results into accessPoints
 * and copies matching SSIDs into filteredAccessPoints. connectAp joins a network; enableAp turns
 * Wi-Fi off before starting the hotspot and back on after stopping it, and release unregisters the
 * receiver.
 */
package com.cx.module.huanji.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

/**
 * WIFI 热点管理器。管理热点的开启关闭、热点列表等功能。
 */
public class WifiApManager {
	static final String TAG = WifiApManager.class.getSimpleName();
	/**
	 * Public, static and mutable, so a change here alters hasSsidPrefix, isIphoneSsid,
	 * matchesSsidPrefix and the SSIDs that enableAp generates for every instance.
	 */
	public static String SSID_PREFIX = "hj";


	// 总是做扫描工作
	private ScanScheduler stateListener;
	/**
	 * Stays null if the reflective lookup in initReflection fails, in which case getApState
	 * catches the failure and returns STATE_UNKNOWN.
	 */
	private Method getWifiApStateMethod;

	/**
	 * Assigned in initReflection, so most methods depend on the constructor having finished; only
	 * getWifiState, setWifiEnabled and isWifiEnabled guard against null.
	 */
	WifiManager wifiManager;
	/**
	 * Set only when enableAp switches Wi-Fi off to start the hotspot, and cleared when
	 * enableAp(false) switches Wi-Fi back on.
	 */
	private boolean oldWifiEnabled;
	private Method setWifiApEnabledMethod;
	private Method getWifiApConfigurationMethod;

	boolean started;


	// 连接中
	private boolean connecting = false;

	/**
	 * Rebuilt from scratch on each updateAccessPoints call and emptied whenever Wi-Fi leaves the
	 * enabled state.
	 */
	private List<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
	/**
	 * Subset of accessPoints whose SSID passes isIphoneSsid; it is cleared together with
	 * accessPoints.
	 */
	private List<AccessPoint> filteredAccessPoints = new ArrayList<AccessPoint>();

	/**
	 * Receives onResult(null) each time an access point is added to filteredAccessPoints;
	 * startMonitoring and setCallback replace it and stop clears it.
	 */
	ResultCallback callback = null;
	private Handler handler = null;
	private int maxPriority;
	private BroadcastReceiver wifiReceiver;
	private IntentFilter intentFilter;


	private Context context;
	/**
	 * The defaults below are overwritten in initReflection with WifiManager's own values when
	 * those fields exist, and because they are static the change applies to every instance.
	 */
	public static int STATE_UNKNOWN = -1;
	public static int WIFI_AP_STATE_DISABLING = 0;
	public static int WIFI_AP_STATE_DISABLED = 1;
	public static int WIFI_AP_STATE_ENABLING = 2;
	public static int WIFI_AP_STATE_ENABLED = 3;
	public static int WIFI_AP_STATE_FAILED = 4;
	public static String EXTRA_WIFI_AP_STATE = "wifi_state";

	Stack<Boolean> booleanStack = new Stack<Boolean>();
	ProgressCallback eventListener;
	private Object lock = new Object();

	private ApConsumer scanner;

	/**
	 * The order matters: the handler must exist before any posting, and initReflection must run
	 * before notifyListener or any broadcast handling uses wifiManager.
	 */
	public WifiApManager(Context context, ProgressCallback listener) {
		this.eventListener = listener;
		this.context = context;
		this.handler = new Handler(this.context.getMainLooper());
		registerWifiReceiver();
		scanner = new ApConsumer(this);
		initReflection();
		notifyListener(0);
	}


	private WifiConfiguration createWifiConfiguration(WifiConfiguration config, 
			String SSID, int security, String pwd) {
		// Fills in the given configuration, or a new one when it is null, so an existing hotspot
		// configuration keeps any fields this method does not touch.
		LogHelper.logInfo(TAG, "createWifiConfiguration enter.");
		if (config == null) {
			config = new WifiConfiguration();
		}
		config.SSID = SSID;
		// The BSSID is taken from the device's own connection info, so the hotspot configuration
		// carries this device's MAC address when it is available.
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		
		if(wifiInfo != null) {
			config.BSSID = wifiInfo.getMacAddress();
		}
		// Each bit set is cleared before being filled, so values left in a reused configuration
		// cannot combine with the new ones.
		config.allowedAuthAlgorithms.clear();
		config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);

		config.allowedProtocols.clear();
		config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
		config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

		config.allowedKeyManagement.clear();
		// 2: PSK
		if(security == AccessPoint.SECURITY_PSK 
				&& !PhoneInfoHelper.isEmptyText(pwd)) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.preSharedKey = pwd;
		}
		else {
			// 开放网络
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}

		config.allowedPairwiseCiphers.clear();
		config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

        config.allowedGroupCiphers.clear();
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

        config.hiddenSSID = false;

        // Vendor-specific fields are set last so they can copy the SSID and BSSID assigned above.
        patchConfigurationFields(config);
		return config;
	}


	void handleEvent(Intent intent) {
		// Dispatches each Wi-Fi broadcast by action: state changes go to updateWifiState, scan
		// results notify state 1, network id changes notify state 0, and supplicant, network and
		// signal changes go to onDetailedStateChanged.
		String action = intent.getAction();

		LogHelper.logInfo(TAG, "handleEvent action=" + action);

		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			updateWifiState(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
		} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			System.out.println("HAS_SCAN_RESULT==================");
			notifyListener(1); 
		} else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
			notifyListener(0); 
		} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
			// The supplicant state is converted to the matching NetworkInfo.DetailedState so both
			// supplicant and network broadcasts share one handler.
			onDetailedStateChanged(WifiInfo
					.getDetailedStateOf((SupplicantState) intent
							.getParcelableExtra(WifiManager.EXTRA_NEW_STATE)));
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			onDetailedStateChanged(networkInfo.getDetailedState());
			System.err.println("wifi change -------------------------------"+networkInfo.getDetailedState());
		} else if ("android.net.wifi.RSSI_CHANGED".equals(action)) {
			// A null state never equals any of the checked states, so signal changes notify only
			// while connecting is true, but they still reschedule or cancel scanning.
			onDetailedStateChanged(null);
		}
	}



	private void onDetailedStateChanged(NetworkInfo.DetailedState state) {
		// State 2 is reported while a connection is in progress, and otherwise only for the
		// terminal states CONNECTED, DISCONNECTED and FAILED.
		if (connecting || state == NetworkInfo.DetailedState.CONNECTED
				|| state == NetworkInfo.DetailedState.DISCONNECTED
				|| state == NetworkInfo.DetailedState.FAILED) {
			notifyListener(2); 
		}

		// Scanning is cancelled when Wi-Fi is off or an address is being obtained, and rescheduled
		// for every other state, including null.
		if (stateListener != null) {
			if (wifiManager.isWifiEnabled() == false) {
				stateListener.cancelScan();
			} else {
				if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
					stateListener.cancelScan();
				} else {
					stateListener.scheduleScan();
				}
			}
		}
	}


	private static void patchConfigurationFields(WifiConfiguration config) {

		// Each vendor field is patched in its own try block, so a field missing on this system
		// build only logs an error and the remaining blocks still run.
		try {
			Field field = config.getClass().getDeclaredField("max_scb");
			field.setAccessible(true);
			field.setInt(config, 8);
			field.setAccessible(false);
		} catch (Exception e) {
			LogHelper.logError(TAG, "checked max_scb.", e);
		}
		
		try {
			Class<?> apClazz = config.getClass();
			Field dhcpStartAddr = apClazz.getDeclaredField("dhcp_start_addr");
			dhcpStartAddr.setAccessible(true);
			dhcpStartAddr.set(config, "192.168.43.2");
			dhcpStartAddr.setAccessible(false);

			Field dhcpEndAddr = apClazz.getDeclaredField("dhcp_end_addr");
			dhcpEndAddr.setAccessible(true);
			dhcpEndAddr.set(config, "192.168.43.254");
			dhcpEndAddr.setAccessible(false);

			Field wifiApGateway = apClazz.getDeclaredField("wifi_ap_gateway");
			wifiApGateway.setAccessible(true);
			wifiApGateway.set(config, "192.168.43.1");
			wifiApGateway.setAccessible(false);
		} catch (Exception e) {
			LogHelper.logError(TAG, "checked dhcp_start_addr/dhcp_end_addr/wifi_ap_gateway.", e);
		}

		try {
			Field linkField = config.getClass().getField("linkProperties");
			Object linkProperties = linkField.get(config);
			Class<?> linkClass = Class.forName("android.net.RouteInfo");
			Constructor<?> con = linkClass.getConstructor(InetAddress.class);
			Object newRoute = con.newInstance(InetAddress.getByName("192.168.43.1"));

			Class<?> linkPropertiesClass = linkProperties.getClass();
			Field[] linkFields = linkPropertiesClass.getDeclaredFields();

			Field mRoutesField = linkProperties.getClass().getDeclaredField("mRoutes");
			mRoutesField.setAccessible(true);

			ArrayList<Object> routes = (ArrayList<Object>)mRoutesField.get(linkProperties);
			routes.clear();
			routes.add(newRoute);

			mRoutesField.setAccessible(false);
		} catch (Exception e) {
			LogHelper.logError(TAG, "checked linkProperties.", e);
		}


		// The profile object is modified in place only when the system has created one; it is made
		// open, with DHCP on, up to 8 clients and the 192.168.1.x addressing set below.
		try {
			Field wifiApProfile = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
			wifiApProfile.setAccessible(true);
			Object apProfile = wifiApProfile.get(config);
			wifiApProfile.setAccessible(false);

			if(apProfile != null) {
				Class<?> profileClass = apProfile.getClass();

				Field ssidField = profileClass.getDeclaredField("SSID");
				ssidField.setAccessible(true);
				ssidField.set(apProfile, config.SSID);
				ssidField.setAccessible(false);

				Field bssidField = profileClass.getDeclaredField("BSSID");
				bssidField.setAccessible(true);
				bssidField.set(apProfile, config.BSSID);
				bssidField.setAccessible(false);

				Field secureTypeField = profileClass.getDeclaredField("secureType");
				secureTypeField.setAccessible(true);
				secureTypeField.set(apProfile, "open");
				secureTypeField.setAccessible(false);

				Field dhcpField = profileClass.getDeclaredField("dhcpEnable");
				dhcpField.setAccessible(true);
				dhcpField.setInt(apProfile, 1);
				dhcpField.setAccessible(false);

				Field maxConnsField = profileClass.getDeclaredField("maxConns");
				maxConnsField.setAccessible(true);
				maxConnsField.setInt(apProfile, 8);
				maxConnsField.setAccessible(false);

				Field maxDcField = profileClass.getDeclaredField("maxDhcpClients");
				maxDcField.setAccessible(true);
				maxDcField.setInt(apProfile, 8);
				maxDcField.setAccessible(false);

				Field ipAddressField = profileClass.getDeclaredField("ipAddress");
				ipAddressField.setAccessible(true);
				ipAddressField.set(apProfile, "192.168.1.1");
				ipAddressField.setAccessible(false);

				Field startingField = profileClass.getDeclaredField("startingIP");
				startingField.setAccessible(true);
				startingField.set(apProfile, "192.168.1.2");
				startingField.setAccessible(false);

				Field maskField = profileClass.getDeclaredField("dhcpSubnetMask");
				maskField.setAccessible(true);
				maskField.set(apProfile, "255.255.255.0");
				maskField.setAccessible(false);

				Field hiddenField = profileClass.getDeclaredField("hiddenSSID");
				hiddenField.setAccessible(true);
				hiddenField.setBoolean(apProfile, false);
				hiddenField.setAccessible(false);
			}
		} catch (Exception e) {
			LogHelper.logError(TAG, "checked mWifiApProfile.", e);
		}

	}


	void updateAccessPoints(List<WifiConfiguration> configs) {
		// Rebuilds both lists: saved networks first, then scan results are either matched to them
		// or added as new entries.
		LogHelper.logInfo(TAG, "updateAccessPoints ConfiguredNetworks");
		filteredAccessPoints.clear();

		accessPoints.clear();
		LogHelper.logInfo(TAG, "updateAccessPoints "+wifiManager.getWifiState()+","+wifiManager.isWifiEnabled()+","+getApState());
		LogHelper.logInfo(TAG, "updateAccessPoints configs.size=" + (configs == null ? "0" : configs.size()));
		if (configs != null) {
			// maxPriority is reset only when a configuration list is given, so a null list leaves
			// the previous value.
			maxPriority = 0;
			for (final WifiConfiguration config : configs) {
				if (config.priority > maxPriority) {
					maxPriority = config.priority;
				}

				// The statuses of the passed-in configurations are changed in place: CURRENT
				// becomes ENABLED, and while connecting a DISABLED network is shown as CURRENT.
				if (config.status == WifiConfiguration.Status.CURRENT) {
					config.status = WifiConfiguration.Status.ENABLED;
				} else if (connecting && config.status == WifiConfiguration.Status.DISABLED) {
					config.status = WifiConfiguration.Status.CURRENT;
				}

				AccessPoint accessPoint = new AccessPoint(context, config);
				accessPoints.add(accessPoint);
			}
		}

		final List<ScanResult> results = wifiManager.getScanResults();
		LogHelper.logInfo(TAG, "updateAccessPoints results.size=" + (results == null ? "0" : results.size()));
		if (results != null) {
			for (final ScanResult result : results) {
				// Ignore hidden and ad-hoc networks.
				if (result.SSID == null || result.SSID.length() == 0
						|| result.capabilities.contains("[IBSS]")) {
					continue;
				}
				// Every access point is offered the result, so more than one entry can accept the
				// same scan result; found only records whether any did.
				boolean found = false;
				for (AccessPoint accessPoint : accessPoints) {
					if (accessPoint.update(result)) {
						found = true;
					}

					// Runs for each existing access point on every scan result;
					// addFilteredAccessPoint's level and duplicate checks keep the filtered list
					// from growing with repeats.
					if (isIphoneSsid(accessPoint.getSSID())) {
						addFilteredAccessPoint(accessPoint);
					}
				}
				// A scan result that no saved network accepts becomes a new access point, and a
				// matching one is added to the filtered list without the level check.
				if (!found) {
					AccessPoint accessPoint = new AccessPoint(context, result);
					accessPoints.add(accessPoint);

					if (isIphoneSsid(accessPoint.getSSID())) {
						filteredAccessPoints.add(accessPoint);
						if(callback != null) {
							callback.onResult(null);
						}
					}
				}
			}
		}
		LogHelper.logInfo(TAG, "updateAccessPoints finish");
	}




	public static boolean isIphoneSsid(String ssid) {
		// Accepts SSIDs that start with SSID_PREFIX or end with " iPhone"; for example "Anna's
		// iPhone" passes, while "iPhone-Anna" and null do not.
		boolean isHjssid = hasSsidPrefix(ssid);
		if(!isHjssid && ssid != null) {
			return ssid.endsWith(" iPhone");
		}
		return isHjssid;
	}

	public static boolean matchesSsidPrefix(String ssidFromAp, String suffix) {
		// With no suffix the result is just the prefix check; otherwise the suffix is cut to 8
		// characters and must appear anywhere in the SSID.
		boolean has = hasSsidPrefix(ssidFromAp);
		if(has && suffix != null && suffix.length() > 0) {
			// For example, with suffix "ABCDEFGHIJ" only "ABCDEFGH" is searched, so
			// "hj020509-X1ABCDEFGH" matches while an SSID without the prefix never does.
			if(suffix.length() > 8) {
				suffix = suffix.substring(0, 8);
			}
			return ssidFromAp.contains(suffix);
		}
			
		return has;
	}

	private void addFilteredAccessPoint(AccessPoint accessPoint) {
		// Entries with level -1 are skipped, and duplicates are judged by AccessPoint's equals, so
		// each accepted addition triggers exactly one callback.
		if (accessPoint.getLevel() != -1 && !filteredAccessPoints.contains(accessPoint)) {
			filteredAccessPoints.add(accessPoint);
			if(callback != null) {
				callback.onResult(null);
			}
		}
	}


	/**
	 * 连接到指定连接点
	 * 
	 * @param networkId
	 */
	private boolean connectNetwork(int networkId) {
		// Returns false without any change when networkId is -1, the value addNetwork returns on
		// failure.
		LogHelper.logInfo(TAG, "connect networkId=" + networkId);
		boolean data = false;
		if (networkId != -1) {
			// One above the highest priority among saved networks that are not ENABLED; for
			// example, priorities 3 (DISABLED) and 7 (ENABLED) give 4.
			int priority = findMaxPriority() + 1;

			// A fresh configuration carrying only the id and priority is passed to updateNetwork,
			// so just the priority of the saved network is changed.
			WifiConfiguration configuration = new WifiConfiguration();
			configuration.networkId = networkId;
			configuration.priority = priority;
			wifiManager.updateNetwork(configuration);
			saveConfigAndNotify();

			// enableNetwork with true disables the other saved networks, so reconnect goes to this
			// one; the result reported is that of reconnect alone.
			wifiManager.enableNetwork(networkId, true);

			LogHelper.logInfo(TAG, "connect will reconnect.");
			
			data = wifiManager.reconnect();
			LogHelper.logInfo(TAG, "connect finished. data = " + data);
		}

		return data;
	}


	private boolean connectWithPassword(AccessPoint ap, String password) {
		boolean result = false;

		if (ap != null) {
			WifiConfiguration config = new WifiConfiguration();
			// WifiConfiguration expects SSID and pre-shared key as quoted strings, so both are
			// wrapped in double quotes before addNetwork.
			config.SSID = '\"' + ap.getSSID() + '\"';
			config.preSharedKey = '\"' + password + '\"';
			config.hiddenSSID = false;
			config.status = WifiConfiguration.Status.ENABLED;

			result = connectNetwork(wifiManager.addNetwork(config));
		}

		return result;
	}



	public static boolean hasSsidPrefix(String ssid) {
		// Returns false for null, which isIphoneSsid and matchesSsidPrefix rely on.
		return ssid != null && ssid.startsWith(SSID_PREFIX);
	}



	private void notifyListener(int state) {
		// With a listener the state is delivered synchronously on the calling thread; without one,
		// each notification starts a new thread running an ApStateTask.
		if(eventListener != null) {
			eventListener.onProgress(state);
		}else {
			new Thread(new ApStateTask(this, state)).start();
		}
	}

    private void updateWifiState( int downloadState) {
    	// Any state other than enabled, including enabling, disabling and unknown, cancels
    	// scanning and empties both access point lists before state 2 is reported.
    	LogHelper.logInfo(TAG, "updateWifiState downloadState=" + downloadState);
    	
		if (downloadState == WifiManager.WIFI_STATE_ENABLED) {
			if (stateListener != null) {
				stateListener.scheduleScan();
			}
		} else {
			//进行关闭
			if (stateListener != null) {
				stateListener.cancelScan();
			}
			accessPoints.clear();
			filteredAccessPoints.clear();
		}

		notifyListener(2);
	}



	/**
	 * 开始监听 WIFI 广播
	 */
	private void registerWifiReceiver() {
		// The filter and receiver are built once and reused; registration itself happens on every
		// call, and release unregisters and drops the receiver.
		if (wifiReceiver == null) {
			intentFilter = new IntentFilter();
			intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			intentFilter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
			wifiReceiver = new HotspotReceiver(this);
		}

		context.registerReceiver(wifiReceiver, intentFilter);
	}

	private void saveConfigAndNotify() {
		// Saving triggers state 0 so listeners see the changed network list.
		wifiManager.saveConfiguration();
		notifyListener(0);
	}
	
	
	private void initReflection() {
		// The WifiManager is fetched here, before any reflective lookup, so it is available even
		// if a lookup below throws.
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		// Lookups run in order and stop at the first failure: fields assigned earlier keep their
		// new values, later ones keep their defaults or stay null.
		try {
			getWifiApStateMethod = WifiManager.class.getMethod("getWifiApState");
			WIFI_AP_STATE_DISABLING = WifiManager.class.getField("WIFI_AP_STATE_DISABLING")
					.getInt(wifiManager);
			WIFI_AP_STATE_DISABLED = WifiManager.class.getField("WIFI_AP_STATE_DISABLED").getInt(
					wifiManager);
			WIFI_AP_STATE_ENABLING = WifiManager.class.getField("WIFI_AP_STATE_ENABLING").getInt(
					wifiManager);
			WIFI_AP_STATE_ENABLED = WifiManager.class.getField("WIFI_AP_STATE_ENABLED").getInt(
					wifiManager);
			WIFI_AP_STATE_FAILED = WifiManager.class.getField("WIFI_AP_STATE_FAILED")
					.getInt(wifiManager);

			EXTRA_WIFI_AP_STATE = (String) WifiManager.class.getField("EXTRA_WIFI_AP_STATE").get(
					wifiManager);
			// The AP-state constants are read before the methods that newer systems no longer have.
			getWifiApConfigurationMethod = WifiManager.class.getMethod("getWifiApConfiguration");
			setWifiApEnabledMethod = WifiManager.class.getMethod("setWifiApEnabled",
					WifiConfiguration.class, boolean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private int findMaxPriority() {
		// Returns the highest priority among non-null saved networks whose status is not ENABLED,
		// or 0 when the list is null or no network qualifies.
		List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
		int priority = 0;
		
		if (configurations != null) {
			for (final WifiConfiguration config : configurations) {
				if (config != null) {
					
					if (config.status != WifiConfiguration.Status.ENABLED 
							&& config.priority > priority) {
						priority = config.priority;
					}
				}
			}
		}
		return priority;
	}


	/**
	 * 获取 AP 当前的状态
	 */
	public int getApState() {
		// Any failure, including a null method from a failed lookup, is caught and STATE_UNKNOWN
		// (-1) is returned.
		int ret = STATE_UNKNOWN;

		try {
			ret = (Integer) getWifiApStateMethod.invoke(wifiManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}




	public void postConfigUpdate(int notifyMode) {
		// The saved networks are read on the calling thread, and only the work done with them is
		// posted to the main-thread handler.
		final List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		this.handler.post(new ScanResultTask(this, configs, notifyMode));
	}

	public void forgetNetwork(AccessPoint accessPoint) {
		// A network id of -1 means the access point has no saved network, so there is nothing to
		// remove or save and no notification is sent.
		if (accessPoint.networkId != -1) {
			wifiManager.removeNetwork(accessPoint.networkId);
			wifiManager.saveConfiguration();
			notifyListener(0);
		}
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public void startMonitoring(ResultCallback callback, int delay, int inteval) {
		this.started = true;
		
		// The scheduler is created only once, so later calls keep its construction values but pass
		// their own delay and interval to scheduleWithDelays.
		if(stateListener == null) {
			stateListener = new ScanScheduler(this, delay, inteval);
		}
		
		// When Wi-Fi is off nothing is scheduled here; updateWifiState schedules scanning once
		// Wi-Fi reports enabled.
		if (wifiManager.isWifiEnabled()) {
			stateListener.scheduleWithDelays(delay, inteval);
		}
		
		this.callback = callback;
	}
	
    public boolean connectAp(AccessPoint ap, String password) {
		if (ap == null) {
			LogHelper.logInfo(TAG, "connectAp ap=null");
			return false;
		}
		
		String wifiname = ap.ssid;
		LogHelper.logInfo(TAG, "connectAp wifi-code:" + wifiname + " --" + wifiManager.getWifiState());

		// getSSID may return the name in quotes, so both the raw and the quoted name are compared;
		// if already connected, true is returned without touching the configuration.
		if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			String curAPName = wifiInfo.getSSID();

			if (wifiname.equals(curAPName)
					|| AccessPoint.convertToQuotedString(wifiname).equals(curAPName)) {
				return true;
			}
		}else if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED || wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
			LogHelper.logInfo(TAG, "connectAp wifi is DISABLED.");
			return false;
		}
		
		int netId = ap.networkId;
		boolean isSucc = true;

		LogHelper.logInfo(TAG, "connectAp 001.");
		// 0: 开放网络
		if (ap.security == AccessPoint.SECURITY_NONE) {
			if (netId != -1) {
				forgetNetwork(ap);
			}

			LogHelper.logInfo(TAG, "connectAp 002.");
			WifiConfiguration config = new WifiConfiguration();
			config.SSID = AccessPoint.convertToQuotedString(wifiname);
			config.wepKeys[0] = "\"\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.wepTxKeyIndex = 0;

			netId = wifiManager.addNetwork(config);
			LogHelper.logInfo(TAG, "connectAp 003. networkId=" + netId);

			isSucc = connectNetwork(netId);
		} else {
			// Without a password the saved configuration is used, adding the access point's own
			// configuration when it has no network id yet.
			if (PhoneInfoHelper.isEmptyText(password)) {
				WifiConfiguration config = ap.getConfig();
				if (netId == -1) {
					netId = wifiManager.addNetwork(config);
				}
				isSucc = connectNetwork(netId);
			} else {
				LogHelper.logInfo(TAG, "connectAp 006.");
				isSucc = connectWithPassword(ap, password);
			}
		}

		return isSucc;
	}
    

    /**
	 * 关闭或者开启热点功能
	 * @param start true：启用wifi热点功能 false：关闭wifi热点功能
	 */
	public boolean enableAp(boolean start) {
		// Passes no SSID and security 0, so the hotspot reuses a matching existing SSID or gets a
		// generated open one.
		String ssid = null;
		int security = 0;
		String pwd = null;
		String suffix = null;
		return enableAp(start, suffix, ssid, pwd, security);
	}
	/**
	 * @param start
	 * @param ssid  热点名称
	 * @return
	 */
	public boolean enableAp(boolean start,String ssid) {
		// Security 0 makes the given SSID an open network.
		String suffix = null;
		int security = 0;
		String pwd = null;
		return enableAp(start, suffix, ssid, pwd, security);
	}
	public boolean enableAp(boolean start, String ssid, String pwd) {
		String suffix = null;
		// Security 2 requests PSK, which createWifiConfiguration applies only when pwd is
		// non-empty.
		int security = 2;
		return enableAp(start, suffix, ssid, pwd, security);
	}
	

	/**
	 * 关闭或者开启热点功能
	 * @param run true：启用wifi热点功能 false：关闭wifi热点功能
	 * @param suffix  后缀标识码
	 * @param ssid 热点名称
	 * @param pwd   加密密码
	 * @param security 加密方式 2:PSK，其他为开放网络
	 * @return
	 */
	public synchronized boolean enableAp(boolean run, String suffix, String ssid, String pwd, int security) {
		// Synchronized so concurrent calls cannot interleave the Wi-Fi and hotspot switches. The
		// return value reports whether Wi-Fi was switched, not whether the hotspot changed.
		boolean changed = false;
		int wStatus = wifiManager.getWifiState();


		LogHelper.logInfo(TAG, "enableAP wifiState=" + wStatus + ",enable=" + run);
		// When starting, Wi-Fi is switched off in the enabling, enabled and disabled states, and
		// the restore flag is set in each of them.
		if ((run && ((wStatus == WifiManager.WIFI_STATE_ENABLING)
					|| (wStatus == WifiManager.WIFI_STATE_ENABLED)
					|| (wStatus == WifiManager.WIFI_STATE_DISABLED)))) {
			// First disable wifi to enable wifi hotspot
			try {
				wifiManager.setWifiEnabled(false);
				this.oldWifiEnabled = true;
				changed = true;
			} catch (Exception e) {
				LogHelper.logError(TAG, "", e);
				return changed;
			}
		}


		int wifiApState = getApState();
		LogHelper.logInfo(TAG, "enableAP apState=" + wifiApState);
		try {
			WifiConfiguration apConfig = null;
			// A new configuration is built only when starting a hotspot that is not already
			// enabled or enabling; in every other case apConfig stays null when passed to
			// setWifiApEnabled.
			if (run && wifiApState != WIFI_AP_STATE_ENABLED && wifiApState != WIFI_AP_STATE_ENABLING) {
				// 关闭热点或者热点没有开启 重新更新修改热点信息
				apConfig = (WifiConfiguration) getWifiApConfigurationMethod.invoke(wifiManager);
				if(ssid != null) {
					apConfig = createWifiConfiguration(apConfig, ssid,  security, pwd);
				}else {
					String suffixApSsid = null;
					if (apConfig != null) {
						final String[] apInfo = getApSsidAndKey();
						if (apInfo != null) {
							suffixApSsid = apInfo[0];
						}
					}


					// The current SSID is kept, with the system configuration unchanged, when it
					// matches the prefix and the optional suffix; otherwise a new name is
					// generated.
					if(!matchesSsidPrefix(suffixApSsid, suffix)) {
						SimpleDateFormat sdf = new SimpleDateFormat("hhmmss");  
						// The 12-hour "hhmmss" time is used, so at 14:05:09 on a device whose
						// model is X1 with suffix "ABCDEFGHIJ" the SSID becomes
						// "hj020509-X1ABCDEFGH".
						suffixApSsid = SSID_PREFIX + sdf.format(new Date()) + "-" +android.os.Build.MODEL;

						if(suffix != null && suffix.length() > 0) {
							if(suffix.length() > 8) {
								suffix = suffix.substring(0, 8);
							}

							suffixApSsid += suffix;
						}
						apConfig = createWifiConfiguration(apConfig, suffixApSsid,  security, pwd);
					}
				}

			}
			// Errors from the hidden call are logged and swallowed, so the Wi-Fi restore step
			// below still runs.
			setWifiApEnabledMethod.invoke(wifiManager, apConfig, run);
		} catch (Exception e) {
			LogHelper.logError(TAG, "", e);
		}

		LogHelper.logInfo(TAG, "enableAP enable=" + run + ", mOldWifiEnabled=" + oldWifiEnabled);
		// Wi-Fi is turned back on only when stopping the hotspot after this class had turned it
		// off.
		if (!run && oldWifiEnabled) {
			// When wifi hotspot is disable, we'll re enable wifi if it was
			// enabled before
			try {
				wifiManager.setWifiEnabled(true);
				oldWifiEnabled = false;
				changed = true;
			} catch (Exception e) {
				LogHelper.logError(TAG, "", e);
			}
		}
		return changed;
	}


	// ## Operator ###
	public int getWifiState() {
		// Returns -1 when no WifiManager has been obtained yet.
		if (wifiManager != null) {
			return wifiManager.getWifiState();
		}
		return -1;
	}

	public void setWifiEnabled(boolean enabled) {
		// The manager is fetched lazily so this works even if initReflection has not run.
		if (wifiManager == null) {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}

		try {
			if (enabled) {
				
				if (!wifiManager.isWifiEnabled()) {
					LogHelper.logInfo(TAG, "setWifiEnabled true.");
					wifiManager.setWifiEnabled(true);
					System.out.println("setWifiEnabled true.");
				}
			} else {
				if (wifiManager.isWifiEnabled()) {
					LogHelper.logInfo(TAG, "setWifiEnabled false.");
					wifiManager.setWifiEnabled(false);
					System.out.println("setWifiEnabled false.");
				}
			}
		} 
		catch (Exception e) {
			LogHelper.logError(TAG, "setWifiEnabled", e);
		}
	}

	public int setMobileDataEnabled(boolean enabled) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Class cmClass = manager.getClass();
		Class[] argClasses = new Class[1];
		argClasses[0] = boolean.class;
		try {
			// Failures are only logged, and the return value of 100 when enabling or 200 when
			// disabling does not reflect whether the call succeeded.
			Method method = cmClass.getMethod("setMobileDataEnabled", argClasses);
			method.invoke(manager, enabled);
		} catch (NoSuchMethodException e) {
			LogHelper.logThrowable(TAG, "", e);
		} catch (IllegalAccessException e) {
			LogHelper.logThrowable(TAG, "", e);
		} catch (IllegalArgumentException e) {
			LogHelper.logThrowable(TAG, "", e);
		} catch (InvocationTargetException e) {
			LogHelper.logThrowable(TAG, "", e);
		}
		return enabled ? 100 : 200;
	}
	
	public WifiInfo getConnectionInfo() {
		return wifiManager.getConnectionInfo();
	}
	
	/**
	 * 读取当前热点信息（热点名称、密码、IP）
	 * @return 
	 */
	
	public String[] getApSsidAndKey() {
		// Returns null when the hotspot configuration cannot be read; otherwise an array of SSID,
		// key and IP address, any of which may be null except the IP.
		WifiConfiguration wifiConfig = null;
		try {
			wifiConfig = (WifiConfiguration)getWifiApConfigurationMethod.invoke(wifiManager);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		String[] info = null;
		
		if(wifiConfig != null) {
			info = new String[3];
			//read info
			String ssid = wifiConfig.SSID;
			String key = null;
			// The key is reported only for configurations whose AccessPoint security code is
			// non-zero.
			if(AccessPoint.getSecurity(wifiConfig) != 0) {
				key = wifiConfig.preSharedKey;
			}
			
			//ip
			String ip = null;
	        try {
				Field linkField = wifiConfig.getClass().getDeclaredField("linkProperties");
				Object linkProperties = linkField.get(wifiConfig);
	            Field mRoutesField = linkProperties.getClass().getDeclaredField("mRoutes");
	            mRoutesField.setAccessible(true);

	            ArrayList<Object> routes = (ArrayList<Object>)mRoutesField.get(linkProperties);

	            // The IP is the gateway of the first route, matching the single route that
	            // patchConfigurationFields stores; with no routes it stays null and the default
	            // below is used.
	            if(routes.size() > 0) {
	            	Object aRoute = routes.get(0);
	            	
	            	Field mGatewayField = aRoute.getClass().getDeclaredField("mGateway");
	            	mGatewayField.setAccessible(true);
	            	InetAddress gateAddr = (InetAddress)mGatewayField.get(aRoute);
	            	mGatewayField.setAccessible(false);
	            	ip = gateAddr.getHostAddress();
	            }
	            
	            mRoutesField.setAccessible(false);
			} catch (Exception e) {
				LogHelper.logError(TAG, "getAPSsidAndKey", e);
			}
	        
	        LogHelper.logInfo(TAG, "getAPSsidAndKey ip=" + ip);
	        
	        if(ip == null) {
	        	ip = "192.168.43.1";
	        }
	        
	        
	        //Get value from mWifiApProfile
	        if(ssid == null) {
		        try {
		        	Field wifiApProfile = WifiConfiguration.class.getDeclaredField("mWifiApProfile");
		        	wifiApProfile.setAccessible(true);
		        	Object apProfile = wifiApProfile.get(wifiConfig);
		        	wifiApProfile.setAccessible(false);
		        	
		        	if(apProfile != null) {
		        		Class<?> profileClass = apProfile.getClass();
		        		//SSID
		        		Field ssidField = profileClass.getDeclaredField("SSID");
			        	ssidField.setAccessible(true);
			        	ssid = (String)ssidField.get(apProfile);
			        	ssidField.setAccessible(false);
			        	
		        		
		        		Field secureTypeField = profileClass.getDeclaredField("secureType");
			        	secureTypeField.setAccessible(true);
			        	String securityType = (String)secureTypeField.get(apProfile);
			        	secureTypeField.setAccessible(false);
			        	
			        	//ipAddress
			        	Field ipAddressField = profileClass.getDeclaredField("ipAddress");
			        	ipAddressField.setAccessible(true);
			        	ip = (String)ipAddressField.get(apProfile);
			        	ipAddressField.setAccessible(false);
			        	
			        	// The key is read unless "open" ends with the profile's secure type, so a
			        	// type of "open" leaves the key as read earlier.
			        	if(!("open".endsWith(securityType))) {
			        		//Get password
			        		Field keyField = profileClass.getDeclaredField("key");
			        		keyField.setAccessible(true);
			        		key = (String)keyField.get(apProfile);
			        		keyField.setAccessible(false);
			        	}
		        	}
		        	
		        }catch (Exception e) {
				}
	        }
	        
	        
	        
			info[0] = ssid;
			info[1] = key;
			info[2] = ip;
		}
		
		return info;
	}

	public boolean isWifiEnabled() {
		// The manager is fetched lazily, as in setWifiEnabled.
		if (wifiManager == null) {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager.isWifiEnabled();
	}


	public void stop() {
		// The scheduler is dropped rather than kept, so the next startMonitoring creates a new
		// one.
		this.started = false;
		this.callback = null;
		if(stateListener != null) {
			stateListener.cancelScan();
			stateListener = null;
		}
	}


	public List<AccessPoint> getFilteredAccessPoints() {
		// Returns the live list, not a copy, so callers see it cleared and refilled by
		// updateAccessPoints and updateWifiState.
		return filteredAccessPoints;
	}


	/**
	 * Also the live list, with the same clearing and refilling as the filtered one.
	 */
	public List<AccessPoint> getAccessPoints() {
		return accessPoints;
	}


	public void release() {
		// Unregisters at most once; the receiver is nulled so a second release skips this step but
		// still asks the consumer to stop.
		if (wifiReceiver != null) {
			context.unregisterReceiver(wifiReceiver);
			wifiReceiver = null;
		}
		scanner.requestStop();
	}

}
