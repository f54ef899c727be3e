/*
 * Settings screen with two on/off toggles, Wi-Fi pre-download and automatic update, each kept in a
 * boolean preference that defaults to true. onCreate binds the views, attaches click listeners and
 * loads the stored values. Each tap flips the field, writes the preference and swaps the toggle
 * image. Page start and end are reported through MobclickAgent on resume and pause.
 */
package com.cx.module.photo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.safebox.login.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends CXActivity implements View.OnClickListener {
    private ImageView downloadToggle;
    private ImageView updateToggle;
    private boolean wifiPreDownload;
    private boolean autoUpdate;

    private TextView downloadLabel;
    private TextView updateLabel;
    /**
     * Writes the preference first, then shows the on or off image; the caller keeps the in-memory
     * field in step.
     */
    private void setWifiPreDownload(boolean value) {
        PrefsUtil.putBoolean(context, "wifi_pre_down", value);
        if (value) {
            downloadToggle.setImageResource(PhotoDrawables.cloud_toggle_on);
        } else {
            downloadToggle.setImageResource(PhotoDrawables.cloud_toggle_off);
        }
    }
    
    private void initViews() {
    	downloadToggle = (ImageView) findViewById(ViewIds.self_tab_3);
    	updateToggle = (ImageView) findViewById(ViewIds.self_tab_4);
        downloadLabel = (TextView) findViewById(ViewIds.setting_three);
        updateLabel = (TextView) findViewById(ViewIds.setting_four);
        View leftv = findViewById(ViewIds.back);
        leftv.setVisibility(View.VISIBLE);
        leftv.setOnClickListener(this);
        TextView titlev = (TextView) findViewById(ViewIds.title);
        titlev.setText(getString(PhotoResourceIds.setting));
    }

    private void setAutoUpdate(boolean value) {
        PrefsUtil.putBoolean(context, "auto_update_ver", value);
        if (value) {
        	updateToggle.setImageResource(PhotoDrawables.cloud_toggle_on);
        } else {
        	updateToggle.setImageResource(PhotoDrawables.cloud_toggle_off);
        }
    }

    private void setLabels() {
    	downloadLabel.setText(PhotoResourceIds.cloud_setting_down);
    	updateLabel.setText(PhotoResourceIds.cloud_setting_update);
    	downloadToggle.setOnClickListener(this);
    	updateToggle.setOnClickListener(this);
    }

    public void loadSettings(){
        // Both values default to true when never stored. Passing them through the setters draws
        // the toggles and also writes the values back, so the defaults are stored after the first
        // open.
        autoUpdate = PrefsUtil.getBoolean(context, "auto_update_ver", true);
        wifiPreDownload = PrefsUtil.getBoolean(context, "wifi_pre_down", true);
        setWifiPreDownload(wifiPreDownload);
        setAutoUpdate(autoUpdate);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==ViewIds.back){
        	this.finish();
        	return;
        }
        // Each tap flips the field and persists the new value, keeping the preference, the field
        // and the image in agreement.
        if(id==ViewIds.self_tab_3){
        	if(wifiPreDownload){
	    		wifiPreDownload =false;
	    		setWifiPreDownload(false);
	    	}else{
	    		wifiPreDownload =true;
	    		setWifiPreDownload(true);
	    	}
        }else if( id==ViewIds.self_tab_4 ){
        	if(autoUpdate){
	    		autoUpdate = false;
	    		setAutoUpdate(false);
	    	}else{
	    		autoUpdate = true;
	    		setAutoUpdate(true);
	    	}
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_setting);
        initViews();
        // Order matters: initViews and setLabels look up the toggles and labels that loadSettings
        // then draws through the setters; called earlier, loadSettings would reach null views.
        setLabels();
        loadSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计，计算页面的打开次数
		MobclickAgent.onPageEnd("SettingActivity"); 
        // The page name given to onPageEnd matches the one given to onPageStart in onResume, so
        // each visit is reported as one start and end pair.
        MobclickAgent.onPause(this);
    }
    
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingActivity"); // statistic
		MobclickAgent.onResume(this);
	}
    
}
