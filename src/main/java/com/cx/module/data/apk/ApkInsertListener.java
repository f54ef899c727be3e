/*
 * Callback fired when ApkUninstallManager starts tracking a newly inserted uninstalled package.
 */
package com.cx.module.data.apk;

import com.cx.module.data.model.ApkModel;

public interface ApkInsertListener {
    void onApkInserted(ApkModel model);
}
