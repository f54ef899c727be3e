/*
 * Adds a fixed set of device and app fields to a caller's request parameter map and returns that
 * same map, so a call can feed straight into a request. The map is changed in place; a null map
 * comes back as null and the context is never touched.
 */
package com.cx.base.net;

import android.content.Context;
import android.provider.Settings;

import com.cx.tools.c.UserCache;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.Map;

public class CommonParams {
	/**
	 * Existing entries with the same keys are overwritten, so these common fields replace any
	 * caller values under those names.
	 */
	public static Map<String, String> addCommonParams(Map<String, String> params,
			Context context) {
		if (params == null) {
			return null;
		} else {
			// 请求包名
			params.put("pkg", context.getPackageName());
			// 企业号
			params.put("grp", AppUtils.getChannel(context));
			
			// 请求版本号
			params.put("ver",
					String.valueOf(AppUtils.getVersionCodeOf(context, context.getPackageName())));
			// 用户id
			params.put("usr", UserCache.userId);
			//分辨率
			params.put("resolution", context.getResources().getDisplayMetrics().heightPixels + "X"
					+ context.getResources().getDisplayMetrics().widthPixels);

			// 设备imei串号
			params.put("imei", PhoneInfoHelper.getDeviceImei(context));
			// 设备imsi串号
			params.put("imsi", PhoneInfoHelper.getImsi(context));
			// 操作系统版本号
			params.put("os_version", String.valueOf(android.os.Build.VERSION.SDK_INT));
			// 手机品牌
			params.put("brand", android.os.Build.BRAND);

			// 手机型号
			params.put("model", android.os.Build.MODEL);
			// 获取mac地址
			params.put("mac", PhoneInfoHelper.getCachedMacAddress(context));
			params.put("android_id", Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));
			return params;
		}
	}
}
