/*
 * Callbacks fired by ApkCache after inserting or deleting a model.
 */
package com.cx.module.data.apk;

import com.cx.module.data.model.ApkModel;

public interface ApkModelListener {
	void onModelInserted(ApkModel model);
	void onModelRemoved(ApkModel model);
}
