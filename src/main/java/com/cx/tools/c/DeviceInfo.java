/*
 * Builds a snapshot of device identifiers and display properties, preferring values already saved
 * in a properties file and reading from the system only what is missing. load reads the file
 * through ParamsFileStore and, for each empty entry (uuid, IMEI, Android ID, MAC, network type,
 * screen size and DPI, root state), queries or generates a fresh value. It collects only those
 * fresh values into a map and writes that map back through saveMap and writeData. The instance
 * fields are assigned only inside load, so a DeviceInfo built any other way keeps its default
 * empty strings, zeros and "false".
 */
package com.cx.tools.c;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cx.tools.log.LogHelper;
import com.cx.tools.upload.ParamsFileStore;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PhoneInfoHelper;
import com.cx.tools.utils.RootChecker;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class DeviceInfo extends BaseDeviceInfo {

	public static final String logTag = DeviceInfo.class.getSimpleName();
	
	private String imei = "";
	private String uuid = "";
	private String mac = "";			//mac
	private String netType = ""; 		//网络类型
	private int displayW;				//screen:屏幕宽度
	private int displayH;				//screen:屏幕高度
	private int densityDpi;				//screen:DPI
	private String androidId = "";
	/**
	 * Kept as the string "true" or "false", taken either from the saved file or from RootChecker's
	 * boolean converted to text.
	 */
	private String isRooted = "false";
	private String reserved = "";
	
	/**
	 * 判断手机信息是否为空
	 */
	private boolean isEmpty(String value)
	{
		// Whitespace-only values count as empty, so a saved " " is treated as missing and re-read
		// like an absent key.
		return (value == null || value.trim().length() == 0);
	}
	
	/**
	 * 加载保存的设备信息，缺少的项重新获取并保存
	 */
	public static DeviceInfo load(Context context) {
		final String deviceFile = HuanjiStorage.getDeviceFile(context).getPath();
		DeviceInfo device = new DeviceInfo();
		ParamsFileStore store = ParamsFileStore.getInstance();
		// Receives only the entries that were missing from the file and had to be read fresh; if
		// it stays empty at the end, nothing is rewritten.
		HashMap<String, String> map = new HashMap<String, String>();
		// When loadProperties returns null, the whole refresh block is skipped and load returns a
		// DeviceInfo holding only field defaults, with nothing written.
		Properties prop = store.loadProperties(deviceFile);
		// 从文件中读取信息
		if (prop != null) {
			String uuid = prop.getProperty("uuid", "");
			if(device.isEmpty(uuid)){
				uuid = generateUuid(context);
				map.put("uuid", uuid);
				LogHelper.logMessage(logTag+"--> need to save uuid = "+uuid);
			}
			device.uuid = uuid;
			String imei = prop.getProperty("imei", "");
			if (device.isEmpty(imei)) {
				imei = PhoneInfoHelper.getDeviceImei(context);
				// A null or blank IMEI is normalised to "" and still saved, so the next load sees
				// it as empty again and queries the helper once more.
				if (device.isEmpty(imei))
					imei = "";
				map.put("imei", imei);
				LogHelper.logMessage(logTag+"--> need to save imei = "+imei);
			}
			device.imei = imei;
			String androidId = prop.getProperty("android_id", "");
			if (device.isEmpty(androidId)) {
				androidId = readAndroidId(context);
				map.put("android_id", androidId);
				LogHelper.logMessage(logTag+"--> need to save androidID = "+androidId);
			}
			device.androidId = androidId;
			//mac
			String mac = prop.getProperty("mac", "");
			if (device.isEmpty(mac)) {
				mac = device.readMac(context);
				map.put("mac", mac);
				LogHelper.logMessage(logTag+"--> need to save mac = "+mac);
			}
			device.mac = mac;
			//网络类型
			String netType = prop.getProperty("net_type", "");
			if (device.isEmpty(netType)) {
				netType = PhoneInfoHelper.getNetworkTypeName(context);
				map.put("net_type", netType);
				LogHelper.logMessage(logTag+"--> need to save netType = "+netType);
			}
			device.netType = netType;
			// 屏幕参数未保存时重新获取
			device.displayW = Integer.parseInt(prop.getProperty("display_w", "0"));
			device.displayH = Integer.parseInt(prop.getProperty("display_h", "0"));
			device.densityDpi = Integer.parseInt(prop.getProperty("density_dpi", "0"));
			// readDisplay refreshes all three screen fields, but only the ones that were 0 are
			// written back; for example, a saved width of 1080 with a height of 0 puts just
			// display_h into the map.
			boolean needSave1 = device.displayW == 0;
			boolean needSave2 = device.displayH == 0;
			boolean needSave3 = device.densityDpi == 0;
			if(needSave1 || needSave2 || needSave3){
				device.readDisplay(context);
				if(needSave1){
					map.put("display_w", device.displayW + "");
				}
				if(needSave2){
					map.put("display_h", device.displayH + "");
				}
				if(needSave3){
					map.put("density_dpi", device.densityDpi + "");
				}
			}
			String isRooted = prop.getProperty("is_rooted", "");
			// Unlike the other keys, this uses an exact "" test, so a whitespace-only saved value
			// is kept as it is instead of triggering RootChecker.
			if ("".equals(isRooted)) {
				isRooted = RootChecker.isDeviceRooted()+"";
				map.put("is_rooted", isRooted);
				LogHelper.logMessage(logTag+"--> need to save isRooted = "+isRooted);
			}
			device.isRooted = isRooted;
			// A write happens only when at least one value had to be re-read.
			if (map.size() > 0) {
				device.saveMap(HuanjiStorage
						.getSubDir(context, "/huanji/").getPath()
						+ File.separatorChar, map);
			}
		}
		return device;
	}
	
	//生成uuid:{mac(去掉冒号) + 四位随机数}；无mac时为{imei + "A"}，都没有时为{12个0 + 四位随机数}
	private static String generateUuid(Context context){
		// The uuid is generated only when the saved one is empty, so the random suffix is fixed
		// once it has been saved.
		String udid = null;
        String mac = null;
        WifiManager tm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo fi = tm.getConnectionInfo();
        if (fi != null) {
            mac = fi.getMacAddress();
            if (mac != null) {
                //aa:bb:cc ->aabbcc
                mac = mac.replace(":", "").toUpperCase(Locale.getDefault());
            }
        }
        // Truncation keeps the suffix within 1000-9999, a four-digit value.
        String randomDouble = (int) (Math.random() * 9000 + 1000) + "";
        // For example, MAC "aa:bb:cc:dd:ee:ff" with suffix 4821 gives "AABBCCDDEEFF4821"; the IMEI
        // branch adds no random part, so it gives the same uuid on every call.
        if (mac == null || "".equals(mac)){
            final String imei = PhoneInfoHelper.getDeviceImei(context);
            if(imei != null && !"".equals(imei))
                udid = imei + "A";
            else
                udid = "000000000000"+randomDouble;
        }else{
            udid = mac + randomDouble;
        }
        LogHelper.logInfo(logTag, "getUDID udid=" + udid);
        return udid;
	}

	/**
	 * Unlike generateUuid, this keeps the colons and only uppercases the address; it returns ""
	 * when there is no connection info or the address is null.
	 */
	private String readMac(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		String mac = "";
		if (wi != null) {
			mac = wi.getMacAddress();
		}
		if (mac != null) {
			return mac.toUpperCase(Locale.getDefault());
		}
		return "";
	}
	
	/**
	 * The deprecated Display getters supply width and height in pixels, while densityDpi comes
	 * from a DisplayMetrics filled by getMetrics.
	 */
	@SuppressWarnings("deprecation")
	private void readDisplay(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		displayW = d.getWidth();
		displayH = d.getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		densityDpi = dm.densityDpi;
	}
	
	/**
	 * Reads the ANDROID_ID value from Settings.Secure through the context's content resolver.
	 */
	private static String readAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	
	public String getImei(){
		return imei;
	}
	
	/**
	 * Flattens the map into parallel key and value arrays at matching indexes; HashMap order is
	 * arbitrary, but each key stays paired with its own value. A null or empty map returns without
	 * writing.
	 */
	public void saveMap(String deviceFile, HashMap<String, String> map) {
		if (map == null || map.size() == 0)
			return ;
		int length = map.size();
		String[] keys = new String[length];
		String[] values = new String[length];
		int i = 0;

		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			keys[i] = entry.getKey();
			values[i] = entry.getValue();
			i++;
		}
		this.writeData(deviceFile,keys, values);
	}
	
	//数据存入.device.dat
	public void writeData(String deviceFile,String[] keys,String... values){
		// deviceFile is used as a prefix, not as a full name: load passes a directory path ending
		// in a separator, so the target is that directory's .device.dat file.
		ParamsFileStore.getInstance().setProperties(deviceFile + ".device.dat", keys, values);
	}
	
	public String getMac(){
		return mac;
	}
	
	public String getNetType(){
		return netType;
	}
	
	public int getDisplayWidth()
	{
		return displayW;
	}
	
	public int getDisplayHeight() {
		return displayH;
	}
	
	public int getDensityDpi(){
		return densityDpi;
	}
	
	public String getAndroidId() {
		return androidId;
	}
	
	/**
	 * Returns text rather than a boolean, because the value is stored and loaded as a string
	 * property.
	 */
	public String isRooted() {
		return isRooted;
	}
	
	public String getUuid(){
		return this.uuid;
	}

	@Override
	public String toString() {
		return "device:[imei:" + imei + "\nmac:" + mac + "\nnetType:" + netType
				+ "\ndisplayW:" + displayW + "\ndisplayH:" + displayH
				+ "\ndensityDpi:" + densityDpi + "\nandroidID:" + androidId
				+"\nisRooted:" + isRooted;
	}
	
	
}
