/*
 * All three public methods go through request, which is a GET when body is null and a POST
 * otherwise; an IOException or a status outside 2xx gives null, and getNetJSON also gives null for
 * text that is no JSON object.
 */
package com.cx.tools.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking HTTP GET/POST returning the body as text. GET and POST of the peers' and services'
 * replies; null when the request fails or the status is not 2xx.
 */
public class CXSimpleHttpClient {
    /**
     * Milliseconds: 6 seconds to connect, 30 seconds for each read.
     */
    private static final int CONNECT_TIMEOUT = 6000;
    private static final int READ_TIMEOUT = 30000;

    public static String getNetString(String url) {
        try {
            return request(url, null);
        } catch (IOException e) {
            return null;
        }
    }

    public static String postNetData(String url, byte[] body) {
        try {
            // A null body becomes an empty array, because request takes null to mean GET.
            return request(url, body == null ? new byte[0] : body);
        } catch (IOException e) {
            return null;
        }
    }

    public static JSONObject getNetJSON(String url) {
        String text = getNetString(url);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    private static String request(String url, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url.trim()).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // Integer division keeps the first digit: 204 gives 2 and passes, 301 gives 3 and
            // returns null.
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            // The body is always read as UTF-8, whatever charset the reply names.
            return buf.toString("UTF-8");
        } finally {
            // Disconnects on every path, including a non-2xx status and an exception.
            conn.disconnect();
        }
    }
}
