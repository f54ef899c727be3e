/*
 * Starts a background GET for a URL through HttpRequestTask, and readStream turns a response
 * stream into a UTF-8 string. The listener set with setCallback is stored on this helper, and
 * request passes the helper to the task.
 */
package com.cx.module.photo.safebox.login;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class HttpsHelper {
    static final String TAG = HttpsHelper.class.getSimpleName();

    WxResponseListener callback = null;

    public void setCallback(WxResponseListener callback) {
        this.callback = callback;
    }

    public enum HttpRequestType {
        GET, POST
    }

    // Only GET requests are sent; POST is ignored
    public void request(final String httpUrl, final HttpRequestType type, final Map<String, String> httpParam) {
        if (type == HttpRequestType.GET) {
            new HttpRequestTask(this).execute(new String[]{httpUrl});
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the whole buffer
     * as UTF-8. Returns null on an IOException and does not close the stream.
     */
    public static String readStream(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            while (true) {
                int bytesRead = is.read(buf);
                if (bytesRead == -1) {
                    return new String(baos.toByteArray(), "UTF-8");
                }
                baos.write(buf, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
