package com.cx.module.data.apk;

import com.cx.module.data.model.ApkGroup;
import com.cx.module.data.model.ApkModel;

import java.util.List;

/**
 * Receives group results from ApkDataProxy, which holds it only weakly.
 */
public abstract interface ApkGroupListener
{
  public abstract void onApkList(List<ApkModel> apks);
  
  /**
   * nofficialList holds local models whose signature digest differs from the group entry's.
   */
  public abstract void onGroupLoaded(List<ApkGroup> groups, List<ApkModel> nofficialList);
}
