package com.cx.module.data.apk;

import com.cx.module.data.model.ApkModel;

import java.util.List;

/**
 * Receives update results from ApkDataProxy, which holds it only weakly.
 */
public abstract interface ApkUpdateListener
{
  public abstract void onUpdateList(List<ApkModel> apks);
  
  /**
   * updateList holds upgradable apks; nofficialList never contains the host app's package.
   */
  public abstract void onUpdateLoaded(List<ApkModel> updateList, List<ApkModel> nofficialList);
}
