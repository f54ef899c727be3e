/*
 * Coordinates start-up of the checks. Each init method gets a policy JSON from an updater and
 * hands it to initChecked, which pushes thresholds into the static fields of the phone-info,
 * telephony-data and image checkers. The two init paths differ in logging: one initialises
 * LogManager and starts log upload, and the other turns upload off.
 */
package com.cx.tools.check;

import android.content.Context;

import com.cx.tools.base.TidyPolicyUpdater;
import com.cx.tools.log.LogHelper;
import com.cx.tools.log.LogManager;
import com.cx.tools.log.LogUploader;

import org.json.JSONObject;

public class CheckedMgrObj {

	private Context context;
	
	public CheckedMgrObj(Context context){
		this.context = context;
	}
	
	/**
	 * 初始化log管理器，获取云配置并设置检测配置，开启log上传
	 */
	public void init2Baidu() {
		LogHelper.logInfo("CheckedMgr", "checkMgr init begin.");
		
		//初始化log管理器
		LogManager.init(context.getApplicationContext());
		
		//获取云配置
		BaiduPolicyUpdater baiduUpdater = new BaiduPolicyUpdater(this, context.getApplicationContext());
		// BaiduPolicyUpdater.onResult also calls initChecked on success, so the checkers may
		// receive the policy twice; initChecked is synchronized and skips null, so a failed fetch
		// leaves the current thresholds in place.
		JSONObject policyResult = baiduUpdater.update();
		//设置检测所需的云配置
		initChecked(policyResult);
		
		//初始化log上传
		LogUploader.startLogUpload(context.getApplicationContext());
		
		LogHelper.logInfo("CheckedMgr", "checkMgr init end. ");
	}

	/**
	 * 关闭log上传，获取云配置并设置检测配置
	 */
	public void init2CX(){
		// This path sets LogUploader.enabled to false before fetching, whereas the other init path
		// starts upload after applying the policy.
		LogHelper.logInfo("CheckedMgr", "checkMgr init begin.");
		
		//不收集log
		LogUploader.enabled = false;
		
		//获取云配置
		String pkName = context.getPackageName();
		// The extra updater runs only for package names containing "tidy", and its return value is
		// not used here.
		if(pkName.contains("tidy")){
			TidyPolicyUpdater tidyUpdater = new TidyPolicyUpdater(context.getApplicationContext());
			tidyUpdater.update();
		}
		CheckedMgrPolicyCallback updaterCallback = new CheckedMgrPolicyCallback(this, context.getApplicationContext());
		JSONObject policyResult = updaterCallback.update();
		//设置检测所需的云配置
		initChecked(policyResult);
		
		LogHelper.logInfo("CheckedMgr", "checkMgr init end. ");
	}
	
	/**
	 * Empty hook that BaiduPolicyUpdater calls after every fetch; subclasses can override it to
	 * react to success or failure.
	 */
	protected void onPolicyResult(boolean succeed, JSONObject result){}

	//手机信息、通话记录短信、图片检测的云配置初始化
	public synchronized void initChecked(JSONObject json){
		if(json != null){
			PhoneInfoChecked.init(json);
			TelDataChecked.init(json);
			ImgSimpleChecked.init(json);
		}
	}

}
