/*
 * Performs one HTTPS request in the background and reports the outcome to the callback held by an
 * HttpsHelper. doRequest returns either the response body or one of two marker strings, "timeout"
 * or "request_error". onPostExecute then runs on the UI thread and turns those markers into error
 * codes 701 and 700, passing any other string on as a response.
 */
package com.cx.module.photo.safebox.login;

import android.os.AsyncTask;

import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

class HttpRequestTask extends AsyncTask<String, Void, String> {

    /**
     * Supplies the callback that onPostExecute notifies; when helper.callback is null the result
     * is dropped without notice.
     */
    final HttpsHelper helper;

    HttpRequestTask(HttpsHelper helper) {
        this.helper = helper;
    }

    @Override
    protected String doInBackground(String... urls) {
        return doRequest(urls);
    }

    /**
     * Only params[0] is read. An empty URL, or one not starting with "https", returns
     * "request_error" without opening a connection.
     */
    protected String doRequest(String[] params) {
        String url = params[0];
        String result = "request_error";
        if (PhoneInfoHelper.isEmptyText(url)) {
            return result;
        }
        if (url.startsWith("https")) {
            HttpsURLConnection connection = null;
            try {
                // 用SSLContext接管SSL连接，使用系统默认的证书校验
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, new SecureRandom());
                // Replacing the default socket factory affects every HttpsURLConnection created
                // afterwards in the process, not only this one.
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

                URL urlBase = new URL(url);
                connection = (HttpsURLConnection) urlBase.openConnection();
                // Connect and read each allow 8 seconds; exceeding either raises
                // SocketTimeoutException, which yields "timeout".
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.connect();
                // Only status 200 reads a body; any other status, including other 2xx codes such
                // as 204, keeps "request_error", as does any exception other than a socket
                // timeout.
                int code = connection.getResponseCode();
                if (code == HttpsURLConnection.HTTP_OK) {
                    result = HttpsHelper.readStream(connection.getInputStream());
                }
            } catch (SocketTimeoutException e) {
                result = "timeout";
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on every failure once a connection object exists.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogHelper.logInfo(HttpsHelper.TAG,
            "Request resut length: " + (result == null ? 0 : result.length()));
        // Matching ignores case, so a server body that is literally "Timeout" or "request_error"
        // is reported as an error and not as a response.
        if ("timeout".equalsIgnoreCase(result)) {
            if (helper.callback != null) {
                helper.callback.onError(701);
            }
        } else if ("request_error".equalsIgnoreCase(result)) {
            if (helper.callback != null) {
                helper.callback.onError(700);
            }
        } else {
            if (helper.callback != null) {
                helper.callback.onResponse(result);
            }
        }
    }
}
