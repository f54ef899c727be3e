/*
 * Sends one command to a remote device's HTTP server and reports the outcome. ClientManager runs
 * it on a new thread. run builds the URL only for the actions "transPort" and "finished" and does
 * nothing for other actions or a null remote device. It then calls requestUrl and passes the
 * result to onRequestResult.
 */
package com.cx.module.huanji.hjclient;

import com.cx.base.model.Device;
import com.cx.tools.log.LogHelper;
import com.cx.tools.net.CXSimpleHttpClient;

import org.json.JSONObject;

public class RequestGetFilesRunnable implements Runnable
{
    private Device localDevice;
    private Device remoteDevice;
    private TransferListener listener;
    private String action;
    private String shareIds;

    public RequestGetFilesRunnable(Device localDevice, Device remoteDevice,
                                   String action, TransferListener listener)
    {
        this.localDevice = localDevice;
        this.remoteDevice = remoteDevice;
        this.action = action;
        this.listener = listener;
    }

    private boolean requestUrl(String url)
    {
        boolean result = false;
        LogHelper.logNormal("RequestGetFilesRunnable", "getCMD url=" + url);
        try
        {
            JSONObject json = CXSimpleHttpClient.getNetJSON(url);
            // A null JSON reply is turned into an exception, so the catch below logs it and
            // returns false.
            if (json == null)
            {
                throw new RuntimeException("请求失败");
            }
            // Only transPort replies are passed on, as raw JSON text, through onMessage. A
            // finished reply only needs to be non-null to succeed.
            if ("transPort".equals(action))
            {
                if (json != null)
                {
                    listener.onMessage(json.toString());
                    LogHelper
                            .logNormal("RequestGetFilesRunnable",
                                    "getCMD end. message = " + json.toString());
                }
            }
            result = true;
        }
        catch (Exception e)
        {
            LogHelper.logThrowable("RequestGetFilesRunnable",
                    "", e);
        }
        return result;
    }

    @Override
    public void run()
    {
        String cmd = null;

        if (remoteDevice != null)
        {
            if ("transPort".equals(action))
            {
                cmd = "http://" + remoteDevice.getIP() + ":"
                        + remoteDevice.getHttpPort()
                        + "/cx?act=transPort&uuid=" + localDevice.getUUID()
                        + "&share_img_ids=" + shareIds;
            }
            else if ("finished".equals(action))
            {
                cmd = "http://" + remoteDevice.getIP() + ":"
                        + remoteDevice.getHttpPort() + "/cx?act=finished";
            }else{
                // Unknown actions return before any request and get no onRequestResult callback.
                return;
            }

            boolean result = requestUrl(cmd);

            listener.onRequestResult(action, remoteDevice, result);
        }
    }
}
