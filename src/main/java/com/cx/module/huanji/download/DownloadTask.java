/*
 * DownloadTask is a Callable that the manager's pool runs to fetch one URL over HTTP GET and
 * stream it into a file at destPath. It returns a Boolean that tells whether the download
 * succeeded. While data arrives it updates totalBytes and bytesDone, and it posts a
 * ProgressUpdater through its Handler, which reads those fields and calls the progress callback
 * with state 2. At the end it posts state 3 on success or 4 on failure. A failed download deletes
 * whatever file is at destPath.
 */
package com.cx.module.huanji.download;

import android.content.Context;
import android.os.Handler;

import com.cx.module.hotspot.ByteProgressListener;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

/**
 * 文件下载，直接存储到指定文件路径
 */
public class DownloadTask implements Callable {
    ByteProgressListener progressCallback;
    /**
     * Set from Content-Length, which HttpURLConnection reports as -1 when the length is unknown.
     * It stays 0 if the request fails before the response is read.
     */
    long totalBytes;
    /**
     * Counts every byte read, across the whole run, and is never reset. ProgressUpdater divides it
     * by totalBytes.
     */
    long bytesDone;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the task, so
     * progress callbacks run on that thread and not on the pool thread.
     */
    private Handler handler = new Handler();
    private String url;
    private String destPath;

    /**
     * The context is accepted but not stored.
     */
    public DownloadTask(Context context, String url, String destPath, ByteProgressListener progressCallback) {
        this.url = url;
        this.destPath = destPath;
        this.progressCallback = progressCallback;
    }

    private void postProgress(int state) {
        this.handler.post(new ProgressUpdater(this, state));
    }

    private boolean downloadToFile(String url, String destFile) {
        boolean isSuccess = false;
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        int idx = url.indexOf("?");
        if(idx > 0) {
            try {
                url = url.substring(0, idx) + URLEncoder.encode(url.substring(idx), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogHelper.logThrowable("ReceiveFileTaskCallable", "", e);
                return false;
            }
        }
        LogHelper.logInfo("ReceiveFileTaskCallable", "getNetFile netFile=" + url + ", destFile=" + destFile);
        File fileTo = new File(destFile);

        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream; charset=UTF-8");
            httpURLConnection.setRequestProperty("Accept", "application/octet-stream");
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setConnectTimeout(6000);
            // Any status other than 200 throws. The general Exception handler below catches it, so
            // the method returns false and the finally block deletes the file.
            if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("请求失败");
            }
            long contentLength = httpURLConnection.getContentLength();
            totalBytes = contentLength;
            long receivedLength = 0L;
            inputStream = httpURLConnection.getInputStream();
            // Missing parent directories are created before the output file is opened.
            if (!fileTo.getParentFile().exists()) {
                fileTo.getParentFile().mkdirs();
            }
            fileOutputStream = new FileOutputStream(fileTo);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // The buffer is 9339 bytes. Each read adds up to 4096 bytes at offset len, and a write
            // happens once len passes 5242, so len is at most 5242 + 4096 = 9338 and always fits.
            // With full 4096-byte reads, the first read leaves 4096, the second reaches 8192,
            // which is written out, and progress is posted once per 8192 bytes.
            byte[] buffer = new byte[5120 + 4096 + 123];
            int len = 0;
            int bytes = 0;
            bufferedInputStream = new BufferedInputStream(inputStream);

            while ((bytes = bufferedInputStream.read(buffer, len, 4096)) != -1) {
                len += bytes;
                bytesDone += bytes;
                if (len > 5242) {
                    bufferedOutputStream.write(buffer, 0, len);
                    receivedLength += len;
                    len = 0;
                    postProgress(2);
                }
            }
            // Writes the remainder left after the last flush inside the loop.
            if (len > 0) {
                bufferedOutputStream.write(buffer, 0, len);
                receivedLength += len;
                postProgress(2);
            }

            bufferedOutputStream.flush();
            LogHelper.logInfo("ReceiveFileTaskCallable", "getNetFile reciverLength=" + receivedLength + ", contentLength=" + contentLength);
            // Success needs the byte count to match Content-Length exactly when it is known; a
            // shorter or longer body is a failure.
            if (contentLength < 0 || receivedLength == contentLength) {
                isSuccess = true;
            }
            else {
                // On a length mismatch the streams are closed here and set to null so the finally
                // block does not close them again. The file is then deleted because isSuccess is
                // false.
                bufferedOutputStream.close();
                bufferedOutputStream = null;
                fileOutputStream.close();
                fileOutputStream = null;
                isSuccess = false;
            }
            LogHelper.logInfo("ReceiveFileTaskCallable", "getNetFile end.");
        } catch (IOException e) {
            LogHelper.logThrowable("ReceiveFileTaskCallable", "", e);
        } catch (Exception e) {
            LogHelper.logThrowable("ReceiveFileTaskCallable", "", e);
        } finally {
            // The buffered stream is closed first so that its buffered bytes reach the file stream
            // before that stream closes.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    LogHelper.logThrowable("ReceiveFileTaskCallable", "close FileOutputStream err.", e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogHelper.logThrowable("ReceiveFileTaskCallable", "close FileOutputStream err.", e);
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    LogHelper.logThrowable("ReceiveFileTaskCallable", "close BufferedInputStream err.", e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogHelper.logThrowable("ReceiveFileTaskCallable", "close input err.", e);
                }
            }
            // Runs on every failure that reaches the try block, including a non-200 response. Any
            // file at destPath is deleted, whether or not this call wrote it.
            if (!isSuccess && fileTo.exists()) {
                fileTo.delete();
            }
        }
        return isSuccess;
    }

    public String getUrl() {
        return url;
    }

    public void setProgressCallback(ByteProgressListener callback) {
        this.progressCallback = callback;
    }

    public ByteProgressListener getProgressCallback() {
        return progressCallback;
    }

    public String getDestPath() {
        return destPath;
    }

    @Override
    public Object call() throws IOException {
        return execute();
    }

    public Boolean execute() throws IOException {
        boolean isSuccess = this.downloadToFile(this.url, this.destPath);
        File file = null;
        if (isSuccess) {
            // When the destination is empty, the method returns false here without posting a final
            // state.
            if (PhoneInfoHelper.isEmptyText(this.destPath)) {
                return false;
            }
            file = new File(this.destPath);
            // After a successful download the file normally exists already. This creates an empty
            // file only if it does not.
            if (!file.exists()) {
                file.createNewFile();
            }
        }
        else {
            LogHelper.logInfo("ReceiveFileTaskCallable", "ReceiveFileTaskCallable fail file=" + this.url);
        }

        // ProgressUpdater sends nothing while totalBytes is 0. So when a download fails before
        // Content-Length is read, this state 4 never reaches the callback.
        postProgress(isSuccess ? 3 : 4);
        // The final update is already queued, and it holds the task, not the handler, so it still
        // runs after the handler is set to null.
        handler = null;
        return isSuccess;
    }
}
