/*
 * Supplies the download system's package key for LaunDLAppActivity. It reads the key from the
 * activity's current fileModel on every call.
 */
package com.cx.module.launcher.ui;

import com.cx.base.download.PackageKeyed;

class LaunDLAppPackageNameProvider implements PackageKeyed
{
    final LaunDLAppActivity activity;
    
    LaunDLAppPackageNameProvider(LaunDLAppActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public String getPackageName()
    {
        if (activity.fileModel != null && activity.fileModel!= null)
        {
            return activity.fileModel.packageName;
        }
        // Returns null while no fileModel is set.
        return null;
    }
}
