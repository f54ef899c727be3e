/*
 * Counts questionable contacts, SMS and call-log entries through chains of static loaders,
 * cleaners and counters, and stops each chain early once the running total reaches findCount.
 * doChecked does one of two things: if the previous check is more than a week old, it posts a
 * clean-up message; otherwise it starts TelDataCheckTask on a new thread. Each check method takes
 * the running total and returns it increased, so calls can be chained across contacts, SMS and
 * call logs. Progress and control messages reach the listener through TelDataHandler on the main
 * looper.
 */
package com.cx.tools.check;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cx.tools.check.tel.AppContextHolder;
import com.cx.tools.check.tel.SmartCallLogClassifier;
import com.cx.tools.check.tel.TempCalllogLoader;
import com.cx.tools.check.tel.TempCalllogNullCleaner;
import com.cx.tools.check.tel.TempCalllogRepeatCleaner;
import com.cx.tools.check.tel.TempContactDuplicateMarker;
import com.cx.tools.check.tel.TempContactLoader;
import com.cx.tools.check.tel.TempContactNullCleaner;
import com.cx.tools.check.tel.TempContactRepeatCleaner;
import com.cx.tools.check.tel.TempSmsCleaner;
import com.cx.tools.check.tel.TempSmsLoader;
import com.cx.tools.check.tel.TempSmsNullCleaner;
import com.cx.tools.check.tel.TempSmsRepeatCounter;
import com.cx.tools.utils.PhoneInfoHelper;

import org.json.JSONObject;

//通话记录、短信、联系人检测
public class TelDataChecked {

	//判定阈值：累计发现的无效数据数量
	static int findCount = 5;
	
	Context context;
	ICheckedCallbackListener listener;
	/**
	 * Runs on the main looper, so the messages sent from the worker thread are handled on the UI
	 * thread.
	 */
	private Handler handler = new TelDataHandler(this, Looper.getMainLooper());
	
	public TelDataChecked(Context context, ICheckedCallbackListener listener){
		Log.i("phonecheck", "TelDataChecked init start.");
		this.context = context;
		this.listener = listener;
		// Called before any loader runs; its return value is not kept.
		AppContextHolder.getInstance(this.context);
		Log.i("phonecheck", "TelDataChecked init end.");
	}
	
	/**
	 * 1.发送Message到Handler
	 */
	private void sendClearMessage(){
		// Message.obtain reuses a pooled Message; what 2 marks the clean-up request.
		Message msg = Message.obtain();
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
	final void sendProgressMessage(int count){
		Message msg = Message.obtain();
		// what 1 carries the running count in arg1 as progress.
		msg.what = 1;
		msg.arg1 = count;
		handler.sendMessage(msg);
	}
	
	/**
	 * 1.1.检测无效联系人，累计数量达到阈值后不再继续
	 */
	final int checkContacts(int curCount){
		//1.1.1.获取所有联系人列表
		TempContactLoader.loadContacts(context);
		
		//1.1.2.检测名为空的联系人
		TempContactNullCleaner.clearNullContacts();
		
		// Each stage adds to curCount, and the next stage runs only while the total is below
		// findCount; with findCount 5, 3 empty-name contacts and then 2 repeats reach 5, so the
		// same-name and same-number counts are skipped.
		int dataCount = TempContactNullCleaner.countNullContacts();
		curCount += dataCount;	
		// The contact list is loaded and the empty-name pass always runs, even when curCount
		// already meets the threshold on entry.
		if(curCount < findCount){
			//1.1.3.检测名重复的联系人
			TempContactRepeatCleaner.clearRepeatContacts();
			
			dataCount = TempContactRepeatCleaner.countRepeatContacts();
			curCount += dataCount;
			
			if(curCount < findCount){
				//1.1.4.检测名相同的联系人
				TempContactDuplicateMarker.clearDuplicateContacts();
				
				dataCount = TempContactDuplicateMarker.countSameNameContacts();
				curCount += dataCount;
				
				if(curCount < findCount){
					//1.1.5.检测号码相同的联系人
					dataCount = TempContactDuplicateMarker.countSameNumberContacts();
					curCount += dataCount;
				}
				
			}
		}
		
		return curCount;
	}
	
	/**
	 * 1.2.检测无效短信，累计数量达到阈值后不再继续
	 */
	final int checkSms(int curCount){
		//1.2.1.获取所有短信列表
		TempSmsLoader.loadSms(context);
		
		//1.2.2.检测内容为空的短信
		TempSmsNullCleaner.clearNullSms();
		
		int dataCount = TempSmsNullCleaner.countNullSms();
		curCount += dataCount;
		
		// Same early-exit pattern as the contacts chain, over up to five SMS stages.
		if(curCount < findCount){
			//1.2.3.检测重复的短信
			dataCount = TempSmsRepeatCounter.countRepeatSms();
			curCount += dataCount;
			
			if(curCount < findCount){
				//1.2.4.检测400电话短信
				TempSmsCleaner.deleteSpecTempSms(null, context);
				
				dataCount = TempSmsCleaner.countS400();
				curCount += dataCount;
				
				if(curCount < findCount){
					//1.2.5.匹配默认垃圾短信号码
					dataCount = TempSmsCleaner.countDefault();
					curCount += dataCount;
					
					if(curCount < findCount){
						//1.2.6.匹配应该删除的短信号码
						dataCount = TempSmsCleaner.countToDelete();
						curCount += dataCount;
					}
				}
			}
		}
		
		return curCount;
	}
	
	/**
	 * 1.3.检测无效通话记录，累计数量达到阈值后不再继续
	 */
	final int checkCallLogs(int curCount){
		//1.3.1.获取所有通话记录列表
		TempCalllogLoader.loadCalllogs(context);
		
		//1.3.2.检测为空的通话记录
		TempCalllogNullCleaner.clearNullCalllogs();
		int dataCount = TempCalllogNullCleaner.countNullCalllogs();
		curCount += dataCount;
		
		if(curCount < findCount){
			//1.3.3.检测重复的通话记录
			TempCalllogRepeatCleaner.clearRepeatCalllogs();
			dataCount = TempCalllogRepeatCleaner.countRepeatCalllogs();
			curCount += dataCount;
			
			if(curCount < findCount){
				//1.3.4.检测400电话通话记录
				SmartCallLogClassifier.classifyCallLogs(null, context);
				
				// Both getters are read only after classifyCallLogs has run in this branch.
				dataCount = SmartCallLogClassifier.getC400ToDelCount();
				curCount += dataCount;
				
				if(curCount < findCount){
					//1.3.5.匹配默认垃圾通话记录
					dataCount = SmartCallLogClassifier.getDefaultToDelCount();
					curCount += dataCount;
				}
			}
		}
		
		return curCount;
	}

	/**
	 * 2.设置检测阈值，从云配置解析
	 */
	public static void init(JSONObject json){
		// Without a telChecked object in the policy, findCount keeps its current value, which is 5
		// by default.
		if(json != null && !json.isNull("telChecked")){
			JSONObject tel = json.optJSONObject("telChecked");
			findCount = tel.optInt("findCount", findCount);	
		}
	}
	
	/**
	 * 3.开启检测线程，距上次检测超过一周则发送清理消息
	 */
	long startTime;
	
	public void doChecked(){
		Log.i("phonecheck", "TelDataChecked check start.");
		
		startTime = System.currentTimeMillis();
		// With no listener, only message -1 is sent and no check runs.
		if(listener == null){
			handler.sendEmptyMessage(-1);
		}else{
			long curTime = System.currentTimeMillis()/1000;
			long checkedTime = PhoneInfoHelper.getLongPref(context, "cx_tel_checked", 0);
			// On the first run, the current time is stored, and because checkedTime is still 0,
			// the else branch starts the check thread.
			if(checkedTime == 0){
				PhoneInfoHelper.putLongPref(context, "cx_tel_checked", curTime);
			}
			// 3600*24*7 = 604800 seconds; a timestamp stored 700000 seconds earlier posts the
			// clean-up message and refreshes the stored time instead of starting a check.
			if(checkedTime > 0 && (curTime - checkedTime) > 3600*24*7){
				//执行清理操作，并更新检测时间
				sendClearMessage();
				PhoneInfoHelper.putLongPref(context, "cx_tel_checked", curTime);
			}else{
				new Thread(new TelDataCheckTask(this)).start();
			}
		}
	}
	
}
