/*
 * Supplies the download system's package key for TidyMasterActivity. It reads the key from
 * downloadInfo's baseFileModel on every call.
 */
package com.cx.module.launcher.ui;

import com.cx.base.download.PackageKeyed;

class TidyMasterPackageNameProvider implements PackageKeyed
{
    final TidyMasterActivity activity;
    
    TidyMasterPackageNameProvider(TidyMasterActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public String getPackageName()
    {
        if (activity.downloadInfo != null && activity.downloadInfo.baseFileModel != null)
        {
            return activity.downloadInfo.baseFileModel.packageName;
        }
        // Returns null while either downloadInfo or its baseFileModel is missing.
        return null;
    }
}
