/*
 * Server endpoints held as public static non-final strings, so any code can reassign them at
 * runtime. Those ending in "?" expect query parameters to be appended; the rest end in a path
 * segment or slash.
 */
package com.cx.base.config;

public class ServerUrls {

	//激活
	public static String activateUrl = "http://stat.service.example/sdkactivate/?";
	// 启动上报
	public static String dauUrl = "http://stat.service.example/sdkdau/?";
	// 获取policy参数
	public static String policyUrl = "http://config.service.example/policy/?";
	// 检查更新
	public static String checkForUpdateUrl = "http://config.service.example/check4update/?";
	//log_up
	public static String logUpUrl = "http://report.service.example/sdklogup/?";
	/**
	 * Base path for app endpoints; myAppUrl, silenceAppUrl and morePlanUrl extend the same host.
	 */
	public static String appUrl = "http://app.service.example/app/";
	// 上报 apk下载错误日志
	public static String apkDownloadUrl = "http://apkreport.service.example/apkdl/";
	/**
	 * Error reports go to the report host, while download reports use apkDownloadUrl on a separate
	 * host.
	 */
	public static String apkErrorUrl = "http://report.service.example/apkerr/";
	// 我的应用
	public static String myAppUrl = "http://app.service.example/myapp/instapp/";
	// 常用预装
	public static String preloadUrl = "http://app.service.example/preload/resources/";
	// 静默安装列表
	public static String silenceAppUrl = "http://app.service.example/app/silence/";
	// 更多页
	public static String morePlanUrl = "http://app.service.example/more/plan";
	
	/**
	 * These two cloud-backup endpoints share the same versioned path prefix.
	 */
	public static String photoImgsUrl = "http://cloud.service.example/cloud/api/V1.0/backup/getPhotoImgs/";
	public static String deleteImgUrl = "http://cloud.service.example/cloud/api/V1.0/backup/deleteImg/";
	
	public static String cardLogUrl = "http://report.service.example/card/log/dorecord/";
	
	/**
	 * Holds the same string as checkForUpdateUrl but is a separate field, so reassigning one
	 * leaves the other unchanged.
	 */
	public static String updatePolicyUrl = "http://config.service.example/check4update/?";
	
	//相册专属
	public static String photoBankUrl = "http://app.service.example/h5/photoBank/";
	
}
