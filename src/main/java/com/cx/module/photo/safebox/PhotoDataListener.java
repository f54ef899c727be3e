/*
 * Callback pair: onDataStatus carries failure codes, onDataResult carries parsed data.
 */
package com.cx.module.photo.safebox;

public interface PhotoDataListener {
	public void onDataResult(int type, boolean ok, Object result);

	public void onDataStatus(int type, int status);
}
