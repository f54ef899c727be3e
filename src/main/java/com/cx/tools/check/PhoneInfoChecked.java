/*
 * Scores how new or old a phone appears over six dimensions (contacts, SMS, call log, photos,
 * installed apps and time). Each dimension has a weight, start and end value kept in static arrays
 * that init can replace from policy JSON. startChecked submits one task per dimension to a
 * six-thread pool, each task gets the main-looper PhoneInfoHandler, and a timeout message is
 * scheduled. computeResult maps the final score to a category and logs it together with the
 * elapsed time.
 */
package com.cx.tools.check;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cx.tools.log.LogManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 手机信息检测（新老手机检测）
 * 六个维度计分：分数不低于newLevel为新手机，不高于oldLevel为老手机，其余为中间型号
 */
public class PhoneInfoChecked {

	public static final int NEWPHONE = 0x0;
	public static final int MIDPHONE = 0x1;
	public static final int OLDPHONE = 0x2;
	
	//检测结果判定：分数不低于此值为新手机
	static int newLevel = 60;
	//检测结果判定：分数不高于此值为老手机
	static int oldLevel = 40;
	//通讯录：权重，起始值，结束值
	static int[] contactScore = {25, 20, 100};
	//短信
	static int[] smsScore = {12, 10, 50};
	//通话记录
	static int[] callLogScore = {12, 10, 30};
	//相册
	static int[] photoScore = {25, 15, 40};
	//应用安装
	static int[] appScore = {17, 5, 10};
	//时间
	static int[] timeScore = {9, 10, 30};
	
	Context context;
	Handler handler;
	ExecutorService executor;
	IPhoneInfoListener listener;
	private long startTime;
	
	public PhoneInfoChecked(Context context,IPhoneInfoListener listener){
		Log.i("phonecheck", "PhoneInfoChecked init start.");
		this.context = context;
		this.listener = listener;
		// The handler is bound to the context's main looper, so messages from the pool threads are
		// handled on the UI thread.
		this.handler = new PhoneInfoHandler(this, this.context.getMainLooper());
		Log.i("phonecheck", "PhoneInfoChecked init end.");
	}
	
	/**
	 * 2:老手机，1：中间型号，0：新手机
	 * 1.计算检测结果
	 */
	final int computeResult(int score){
		int ret = -1;
		// newLevel is tested first; with the defaults, 60 gives NEWPHONE, 40 gives OLDPHONE and 50
		// gives MIDPHONE, and if a policy sets newLevel at or below oldLevel, a score meeting both
		// limits counts as new.
		if(score >= newLevel){
			ret = NEWPHONE;
		}else if(score <= oldLevel){
			ret = OLDPHONE;
		}else{
			ret = MIDPHONE;
		}
		
		long useTime = System.currentTimeMillis() - startTime;
		// useTime is measured from the startTime that startChecked set.
		LogManager.logKeyValues("p-check-result", new String[]{"newLevel", "oldLevel", "score", "result", "useTime"}, new String[]{newLevel+"", oldLevel+"", score+"", ret+"", useTime+""} );
		return ret;
	}
	
	/**
	 * 2.设置检测结果权重及范围，从云配置解析
	 */
	public static void init(JSONObject json){
		// In each array, index 0 is the weight, 1 the start and 2 the end; the arrays are changed
		// in place and shared by all instances. The call-log keys are spelled "colllog...", so a
		// policy must use that spelling.
		if(json != null && !json.isNull("phoneChecked")){
			JSONObject phone = json.optJSONObject("phoneChecked");
			newLevel = phone.optInt("newLevel", newLevel);
			oldLevel = phone.optInt("oldLevel", oldLevel);
			
			contactScore[0] = phone.optInt("contactWeight", contactScore[0]);
			contactScore[1] = phone.optInt("contactStart", contactScore[1]);
			contactScore[2] = phone.optInt("contactEnd", contactScore[2]);
			
			smsScore[0] = phone.optInt("smsWeight", smsScore[0]);
			smsScore[1] = phone.optInt("smsStart", smsScore[1]);
			smsScore[2] = phone.optInt("smsEnd", smsScore[2]);
			
			callLogScore[0] = phone.optInt("colllogWeight", callLogScore[0]);
			callLogScore[1] = phone.optInt("colllogStart", callLogScore[1]);
			callLogScore[2] = phone.optInt("colllogEnd", callLogScore[2]);
			
			photoScore[0] = phone.optInt("photoWeight", photoScore[0]);
			photoScore[1] = phone.optInt("photoStart", photoScore[1]);
			photoScore[2] = phone.optInt("photoEnd", photoScore[2]);
			
			appScore[0] = phone.optInt("appWeight", appScore[0]);
			appScore[1] = phone.optInt("appStart", appScore[1]);
			appScore[2] = phone.optInt("appEnd", appScore[2]);
			
			timeScore[0] = phone.optInt("timeWeight", timeScore[0]);
			timeScore[1] = phone.optInt("timeStart", timeScore[1]);
			timeScore[2] = phone.optInt("timeEnd", timeScore[2]);
		}
	}
	
	/**
	 * 3.开启六个线程检测维度
	 */
	int completedCount;
	int taskCount;
	
	public void startChecked(){
		Log.i("phonecheck", "PhoneInfoChecked check start.");
		
		startTime = System.currentTimeMillis();
		
		// The counters are reset on every start, and taskCount of 6 matches both the six
		// submissions below and the pool size.
		completedCount = 0;
		taskCount = 6;
		// The pool is created on the first start and reused on later starts.
		if(executor == null){
			executor = Executors.newFixedThreadPool(taskCount);
		}
		executor.submit(new PhoneContactCheckTask(this, handler));
		executor.submit(new PhoneSmsCheckTask(this, handler));
		executor.submit(new PhoneCallLogCheckTask(this, handler));
		executor.submit(new PhonePhotoCheckTask(this, handler));
		executor.submit(new PhoneAppCheckTask(this, handler));
		executor.submit(new PhoneTimeCheckTask(this, handler));
		
		// 超时消息
		handler.sendEmptyMessageDelayed(2, 15000L);
	}

}
