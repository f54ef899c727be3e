package com.cx.module.data.apk;

import com.cx.module.data.model.ApkModel;

import java.util.List;

/**
 * Delivers two apk model lists together in a single callback.
 */
public abstract interface ApkPairListener
{
  public abstract void onPair(List<ApkModel> models, List<ApkModel> original);
}
