/*
 * Receiver for events that NPJNI forwards from the native library.
 */
package com.cx.module.huanji.jni;

public interface JniPostCallback {
	public void onPost(int postType, int cmd, int arg1, int arg2, String message);
}
