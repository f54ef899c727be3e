/*
 * Create-group screen. A finished code is rejected if it is on a short list of easy codes;
 * otherwise it becomes the group name. When the hotspot is already enabled, a CreateGroupCallback
 * receives the code. Otherwise createGroup shows progress and asks shareManager to connect using
 * the prefixed name.
 */
package com.cx.photo.f2f.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.cx.base.util.ToastUtils;
import com.cx.module.huanji.ap.WifiApManager;
import com.cx.photo.f2f.F2fStringIds;

import java.util.Arrays;

public class F2fCreateShareActivity extends CommentShareActivity implements View.OnClickListener{
    /**
     * Matched exactly: "1111" or "1234" is refused, while "1212" passes.
     */
    private String[] disableInputArray = { "0000", "1111", "2222", "3333", "4444", "5555", "6666", "7777", "8888", "9999", "1234", };

    final void createGroup(String groupName) {
        showProgress();
        // The prefixed form is the network name, and the raw code is passed as the second
        // argument.
        shareManager.connectWifiByName(shareManager.prefixedName(groupName), groupName,
                new CreateShareListener(this));
    }

	@Override
	public void onPasswordEntered(String input) {
		 // 限制部分无效设置。

        if (Arrays.asList(disableInputArray).contains(input)) {
            ToastUtils.showToast(context, F2fStringIds.f2f_enter_err_simple);
            resetInput();
        } else {
        	connectWithPassword(input);
            
        }
	}
	
	  private void connectWithPassword(String password) {
	        if (shareManager.getWifiState() == WifiApManager.WIFI_AP_STATE_ENABLED) {
	            shareManager.connectWifiCallback(new CreateGroupCallback(this,
	                    password));
	        } else {
	            // 默认创建分组
	            createGroup(password);
	        }
	    }

	@Override
	public void onBackPressed() {
		// Pressing back while progress is showing cancels it and clears the input for a new code,
		// instead of leaving the screen.
		if (null!=progressDialog &&progressDialog.isShowing()) {
			dismissProgress();
			resetInput();
		} else {
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// tipsText is assigned during the base onCreate, so this line must come after
		// super.onCreate.
		tipsText.setText(getString(F2fStringIds.f2f_create_tips));
	}
}
