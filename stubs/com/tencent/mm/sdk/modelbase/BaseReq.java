package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq (not served): a request the app hands to IWXAPI.sendReq.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
