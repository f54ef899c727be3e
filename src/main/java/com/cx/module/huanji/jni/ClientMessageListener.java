/*
 * Routes messages from the SSDP handler to the manager's SsdpEventListener: what 100 calls onEvent
 * and what 101 calls onError with arg1, while other codes are ignored, as is any message that
 * arrives while no listener is set.
 */
package com.cx.module.huanji.jni;

import android.os.Message;

import com.cx.module.huanji.session.DeviceListener;
import com.cx.tools.log.LogHelper;

class ClientMessageListener implements DeviceListener {
	final SsdpManager manager;

	ClientMessageListener(SsdpManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {

		LogHelper.logInfo(SsdpManager.TAG, "mMessageListener what=" + msg.what);
		// what holds the native postType, because JniCallbackAdapter uses postType as the message
		// code.
		switch (msg.what) {

		case 100:// 状态回调

			LogHelper.logInfo(
					SsdpManager.TAG,
					"MSGID_SSDP_CB mSsdpOnEventListener="
							+ String.valueOf(manager.listener));
			if (null != manager.listener) {
				manager.listener.onEvent();
			}
			break;
		case 101:// 错误回调
			LogHelper.logInfo(SsdpManager.TAG, "MSGID_SSDP_ERRCB");
			if (null != manager.listener) {
				manager.listener.onError(msg.arg1);
			}
			break;
		default:
			break;
		}
	}
}
