package com.cx.module.data.apk;

import com.cx.module.data.model.ApkModel;

import java.util.List;

/**
 * Delivers one result list of apk models through onItems.
 */
public abstract interface ApkItemsListener
{
  //返回结果
  public abstract void onItems(List<ApkModel> items);
}
