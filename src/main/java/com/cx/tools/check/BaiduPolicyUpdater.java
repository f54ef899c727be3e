/*
 * Policy updater subclass that passes each fetch result to its CheckedMgrObj: on success the JSON
 * is applied through initChecked, and onPolicyResult is called whether or not the fetch succeeded.
 */
package com.cx.tools.check;

import android.content.Context;

import com.cx.tools.base.PolicyUpdater;
import com.cx.tools.log.LogHelper;

import org.json.JSONObject;

class BaiduPolicyUpdater extends PolicyUpdater{
	
	final CheckedMgrObj owner;
	
	BaiduPolicyUpdater(CheckedMgrObj owner, Context context){
		super(context);
		this.owner=owner;
	}

	@Override
	protected void onResult(boolean succeed, JSONObject result) {
		LogHelper.logInfo("CheckedMgr", "init2Baidu.CXPolicyUpdate isSuc="+succeed+", result="+result);
		if(succeed){
			owner.initChecked(result);
		}
		
		owner.onPolicyResult(succeed,result);
	}
}
