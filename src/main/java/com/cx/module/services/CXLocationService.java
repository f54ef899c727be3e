/*
 * Background service that keeps a location client running and republishes each fix. onCreate
 * builds the client holder, registers itself as listener and applies a one-minute high-accuracy
 * option, and onStartCommand starts the client. Every fix is written to the "pref_location"
 * preferences and sent as a local broadcast. Only the first fix after creation also posts a
 * NOW_ADDRESS event on the default EventBus, carrying the province and city or a failure code of
 * -1.
 */
package com.cx.module.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.cx.base.CXService;
import com.cx.base.module.common.event.ModuleEvent;
import com.cx.base.util.ModuleEventFactory;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

public class CXLocationService extends CXService implements BDLocationListener {
	private LocationClientHolder locationClient;

	private SharedPreferences.Editor prefsEditor;

	private void saveLocation(BDLocation location) {
	    // Latitude and longitude are stored as their string forms (39.9 becomes "39.9"), so
	    // readers must parse them back to double; apply() writes asynchronously.
	    this.prefsEditor.putInt("provider", location.getLocType());
	    this.prefsEditor.putString("latitude", location.getLatitude()+ "");
	    this.prefsEditor.putString("longitude",location.getLongitude()+"");
	    this.prefsEditor.apply();
	}

	private void notifyWithLocation(BDLocation location) {
	    if (location != null) {
	        LogHelper.logInfoArgs("fan", new Object[]{this.tag + "--> notifyWithLoc()=" + location.getLatitude() + "," +location.getLongitude()});
	        // The editor is null before onCreate finishes and after onDestroy, so fixes arriving
	        // then are neither saved nor broadcast.
	        if (this.prefsEditor != null) {
	            saveLocation(location);
	            Intent intent = new Intent("com.cx.base.services.CXLocationService.location_notify");
	            intent.putExtra("location", location);
	            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	        }
	    }
	}
	private boolean firstFix = true;
	@Override
	public void onReceiveLocation(final BDLocation loc) {
	    notifyWithLocation(loc);
	    // firstFix is reset only in onCreate, so each service instance posts the address event
	    // once, whether or not that first fix carries an address.
	    if (this.firstFix) {
	        this.firstFix = false;
	        ModuleEvent event;
	        // A null fix, or one missing either province or city, produces the failure event
	        // instead.
	        if (null != loc && !PhoneInfoHelper.isEmptyText(loc.getProvince()) && !PhoneInfoHelper.isEmptyText(loc.getCity())) {
	            Intent intent = new Intent();
	            intent.putExtra("provinceName", loc.getProvince());
	            intent.putExtra("cityName", loc.getCity());
	            event = ModuleEventFactory.createEvent(intent, ModuleEvent.Type.NOW_ADDRESS);
	        } else {
	            event = ModuleEventFactory.createTypeEventWithCode(ModuleEvent.Type.NOW_ADDRESS, -1, "\u5b9a\u4f4d\u5931\u8d25");
	        }
	        org.greenrobot.eventbus.EventBus.getDefault().post(event);
	    }
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		LogHelper.logInfoArgs("fan", new Object[]{this.tag + "--> onCreate() "});
	    this.firstFix = true;
	    this.locationClient = new LocationClientHolder(getApplicationContext());
	    this.locationClient.addListener(this);
	    LocationClientOption clientOption = new LocationClientOption();
	    clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
	    clientOption.setCoorType("bd09ll");
	    // These options replace the holder's 3000 ms default with a 60000 ms scan span;
	    // applyOption stops a running client, so the start in onStartCommand must follow.
	    clientOption.setScanSpan(60000);
	    clientOption.setIsNeedAddress(true);
	    clientOption.setIsNeedLocationDescribe(true);
	    clientOption.setNeedDeviceDirect(false);
	    clientOption.setLocationNotify(false);
	    clientOption.setIgnoreKillProcess(true);
	    clientOption.setIsNeedLocationDescribe(true);
	    clientOption.setIsNeedLocationPoiList(true);
	    clientOption.SetIgnoreCacheException(false);
	    this.locationClient.applyOption(clientOption);
	    this.prefsEditor = getSharedPreferences("pref_location", Context.MODE_PRIVATE).edit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogHelper.logInfoArgs("fan", new Object[]{this.tag + "--> onDestroy() "});
		// Nulling the editor here also turns late location callbacks into no-ops through the check
		// in notifyWithLocation.
		this.locationClient.removeListener(this);
		this.locationClient = null;
		this.prefsEditor = null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogHelper.logInfoArgs("fan", new Object[]{this.tag + "--> onStartCommand() "});
		// Repeated start commands are harmless because the holder starts the client only when it
		// is not already running.
		this.locationClient.start();
		return super.onStartCommand(intent, flags, startId);
	}
}
