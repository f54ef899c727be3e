/*
 * Runs one upload attempt for a FileUploader on an executor thread, reading and writing the
 * uploader's package-private state directly. The run checks the network and the source file, then
 * calls initUploadParams when needed to encrypt the file and build the request. It then asks the
 * server which chunks it already holds and sends each missing chunk from the encrypted file in
 * order. Progress, completion and errors go out through uploader.notifyListener, which drops every
 * event once the uploader is paused. The paused flag is checked again between steps and before
 * each chunk, so a pause from another thread stops the task at its next checkpoint.
 */
package com.cx.module.photo.safebox.upload;

import com.cx.module.photo.safebox.bean.OptionItem;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;

/**
 * Orders tasks by the priority captured when the task was built, so later setPriority calls on the
 * uploader do not change a task that already exists.
 */
public class FileUploadTask implements Comparable, Runnable {
    /**
     * State is shared with the uploader: the task writes its prepared, startTime and
     * uploadedChunks fields and reads paused, context, localPath and request.
     */
    final FileUploader uploader;
    private int priority;
    public FileUploadTask(FileUploader uploader, int priority) {
        this.uploader = uploader;
        this.priority = priority;
    }

    /**
     * Priorities sort ascending unless both are negative, in which case the value nearer zero
     * comes first. For example, -1 against -3 returns -1, so -1 sorts first. -1 against 2 also
     * returns -1, and 2 against 0 returns 1.
     */
    public int compareByPriority(FileUploadTask o) {
        // 两者均为负数时按相反顺序比较
        if (this.priority < 0 && o.priority < 0) {
            if (this.priority < o.priority) {
                return 1;
            } else if (this.priority > o.priority) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return this.priority < o.priority ? -1 : (this.priority == o.priority ? 0 : 1);
        }
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException if compared with anything other than a FileUploadTask.
        return compareByPriority((FileUploadTask) another);
    }

    @Override
    public void run() {
        try {
            // A task that was submitted and then paused before it ran exits here without sending
            // any event.
            if (uploader.paused) {
                return;
            }
            //检查网络
            if (!NetworkUtils.isNetworkAvailable(uploader.context)) {
                // 100001 is the same code that uploadChunk and requestUploadInfo assign to
                // connection-type exceptions.
                uploader.notifyListener(4, 100001);
                return;
            }

            // 检查源文件是否存在
            if (!uploader.sourceExists()) {
                uploader.notifyListener(4, 6);
                return;
            }

            //启动上传
            uploader.startTime = System.currentTimeMillis();
            uploader.notifyListener(5);
            LogHelper.logInfo(FileUploader.TAG, "Thread running...");
            // Encryption and request building are redone when this uploader was never prepared or
            // the encrypted copy at localPath is gone; otherwise a resumed upload reuses both.
            // initUploadParams sets localPath and request, which the following steps need.
            if (!uploader.prepared || !uploader.hasLocalFile()) {
                uploader.prepared = uploader.initUploadParams();
                if (!uploader.prepared) {
                    uploader.notifyListener(4, 400);
                    return;
                }
            }

            if (uploader.paused) {
                return;
            }
            // 请求基本信息
            Result<FileUploadInfo> result = uploader.requestUploadInfo(uploader.request);
            // Chunks are read from the encrypted copy, not the source file, and getChunkCount
            // gives the total used in progress events.
            ChunkFileReader reader = new ChunkFileReader(uploader.localPath);
            int chunkCount = reader.getChunkCount();
            LogHelper.logInfo(FileUploader.TAG, "file basic info-->" + result + ",->" + uploader.request.getUri() + "," + chunkCount + "," + uploader.localPath);
            if (uploader.paused) {
                return;
            }

            //上传文件块
            if (result != null && result.code == 200) {
                FileUploadInfo uploadInfo = result.data;
                // The server's result field picks the path: 600 and 602 start the chunk loop, and
                // 605 means the file is already complete, so onChunkUploaded(false) is sent. 505,
                // 604 and any other value are reported as errors.
                switch (uploadInfo.result) {
                    case 505:
                        uploader.notifyListener(4, 505);
                        break;
                    case 600://文件可以上传
                    case 602://文件可以上传
                        int chunkNum = reader.getChunkCount();
                        //断点续传
                        uploader.uploadedChunks.clear();
                        if (null != uploadInfo.uploadedChunkList) {
                            uploader.uploadedChunks.addAll(uploadInfo.uploadedChunkList);
                        }
                        uploader.notifyListener(0, uploader.uploadedChunks.size(), chunkCount);
                        if (uploader.paused) {
                            return;
                        }
                        boolean success = false;
                        // Because it starts at 1, the outer loop makes at most one pass: a
                        // finished unpaused pass brings it to 0, and a pause ends the loop anyway.
                        int retryCount = 1;
                        while (!uploader.paused && !success && retryCount > 0) {
                            // Chunk numbers are 1-based up to chunkNum, and each one missing from
                            // uploadedChunks is read and sent synchronously. Example: with 5
                            // chunks and the server holding [1, 2], chunks 3, 4 and 5 are sent.
                            for (int i = 1; !uploader.paused && i <= chunkNum; i++) {
                                if (!uploader.uploadedChunks.contains(i)) {
                                    Chunk chunk = reader.readChunk(result.data.fileUUID, i);
                                    Result<OptionItem> uploadResult = uploader.uploadChunk(chunk);
                                    if (null != uploadResult && uploadResult.code == 200) {
                                        switch (uploadResult.data.type) {
                                            case 700://上传成功
                                                LogHelper.logWarning(FileUploader.TAG, "chunk upload success-->uuid-->" + chunk.fileUUID + "-->chunkNum-->" + chunk.chunkNum);
                                                // After each accepted chunk, the server's
                                                // successBlock list replaces the local one, so
                                                // progress reflects the server's count rather than a
                                                // local tally.
                                                uploader.uploadedChunks.clear();
                                                if (null != uploadResult.data.ids) {
                                                    uploader.uploadedChunks.addAll(uploadResult.data.ids);
                                                    uploader.notifyListener(0, uploader.uploadedChunks.size(), reader.getChunkCount());
                                                }
                                                break;
                                            case 605://上传完成
                                                LogHelper.logWarning(FileUploader.TAG, "file upload success-->uuid-->" + chunk.fileUUID + ",use time:" + (System.currentTimeMillis() - uploader.startTime));
                                                // Setting success ends the outer loop after this
                                                // pass and keeps the failure report after the loop
                                                // from firing.
                                                success = true;
                                                // The completing chunk is added by hand, because
                                                // this branch reads no successBlock list from the
                                                // reply.
                                                uploader.uploadedChunks.add(chunk.chunkNum);
                                                if (null != uploader.listener) {
                                                    uploader.notifyListener(0, uploader.uploadedChunks.size(), reader.getChunkCount());
                                                    uploader.notifyListener(2, true);
                                                }
                                                break;
                                            case 704://上传失败
                                                LogHelper.logError(FileUploader.TAG, "chunk upload failure-->uuid-->" + chunk.fileUUID + "-->chunkNum-->" + chunk.chunkNum);
                                                if (null != uploader.listener) {
                                                    if (retryCount <= 0) {//暂停任务
                                                        uploader.pause();
                                                        uploader.notifyListener(4, 704);
                                                    }
                                                }
                                                break;
                                            default://数据异常
                                                LogHelper.logError(FileUploader.TAG, "result code error");
                                                break;
                                        }
                                    } else {//请求失败
                                        if (null != uploader.listener) {
                                            if (retryCount <= 0) {//暂停任务
                                                LogHelper.logInfo(FileUploader.TAG, "upload chunk error pause");
                                                uploader.pause();
                                                uploader.notifyListener(4, uploadResult.code);
                                            }
                                        }
                                    }
                                }
                            }

                            if (uploader.paused) {
                                LogHelper.logInfo(FileUploader.TAG, "---User pause----");
                            } else {
                                retryCount--;
                            }
                        }

                        // This is reached only when a full pass ran without a 605 reply; a paused
                        // task keeps retryCount at 1 and reports nothing here. The network check
                        // decides between 100001 and 704.
                        if (retryCount <= 0 && !success) {
                            if (!NetworkUtils.isNetworkAvailable(uploader.context)) {
                                uploader.notifyListener(4, 100001);
                            } else {
                                uploader.notifyListener(4, 704);
                            }
                        }

                        LogHelper.logInfo(FileUploader.TAG, "File chunk upload finished:" + retryCount + "," + success + "," + NetworkUtils.isNetworkAvailable(uploader.context));
                        break;
                    case 604:
                        uploader.notifyListener(4, -1);
                        break;
                    case 605:
                        uploader.notifyListener(2, false);
                        break;
                    default://其他异常
                        uploader.notifyListener(4, -1);
                        LogHelper.logError(FileUploader.TAG, "result params error");
                        break;
                }
            } else {
                // Any code other than 200 ends up here, including the 100001 or 100010 set when
                // the info request itself failed.
                uploader.notifyListener(4, result.code);
            }
            LogHelper.logInfo(FileUploader.TAG, "Thread over!!");
        } catch (Exception e) {
            e.printStackTrace();
            uploader.notifyListener(4, -1);
        }
    }
}
