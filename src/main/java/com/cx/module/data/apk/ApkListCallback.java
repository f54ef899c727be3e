package com.cx.module.data.apk;

import com.cx.module.data.model.ApkModel;

import java.util.List;

/**
 * A single callback that delivers one list of apk models.
 */
public abstract interface ApkListCallback
{
  public abstract void onList(List<ApkModel> models);
}
