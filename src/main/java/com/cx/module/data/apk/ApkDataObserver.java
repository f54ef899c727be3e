package com.cx.module.data.apk;

import com.cx.module.data.model.ApkGroup;
import com.cx.module.data.model.ApkModel;

import java.util.List;

/**
 * Implemented by ApkDataProxy, which matches resultList entries to the other list by package name.
 */
public abstract interface ApkDataObserver
{
  public abstract void onApkResult(int type, List<ApkModel> resultList);

  public abstract void onGroupResult(List<ApkGroup> groupList, List<ApkModel> resultList);

  public abstract void onUpdateResult(List<ApkModel> items, List<ApkModel> resultList);
}
