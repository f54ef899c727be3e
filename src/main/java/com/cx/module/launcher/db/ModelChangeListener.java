/*
 * Receives a file model after LauncherDatabase inserts it.
 */
package com.cx.module.launcher.db;

import com.cx.base.model.BaseFileModel;

public interface ModelChangeListener {
	public void onModelChanged(BaseFileModel model);
}
