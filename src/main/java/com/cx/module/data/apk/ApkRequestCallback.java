package com.cx.module.data.apk;

import com.android.volley.VolleyError;
import com.cx.module.data.model.ApkGroup;
import com.cx.module.data.model.ApkModel;

import java.util.List;

/**
 * Both methods also receive the local apk list alongside the result or error.
 */
public abstract interface ApkRequestCallback
{
  public abstract void onError(VolleyError error, List<ApkModel> localItems);
  
  public abstract void onGroupLoaded(List<ApkGroup> groups, List<ApkModel> localItems);
}
