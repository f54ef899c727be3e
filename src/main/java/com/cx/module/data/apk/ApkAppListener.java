package com.cx.module.data.apk;

import com.cx.module.data.model.ApkModel;
import com.cx.module.data.model.AppDataModel;

import java.util.List;

/**
 * onAppData delivers the app data list together with the local apk items.
 */
public abstract interface ApkAppListener
{
  public abstract void onResult(int requestType, List<ApkModel> localItems);

  public abstract void onAppData(List<AppDataModel> modelList, List<ApkModel> localItems);
}
