/*
 * Holds the state of one photo's encrypted upload and the blocking HTTP calls that FileUploadTask
 * drives. start clears the pause flag and submits a task. The task calls initUploadParams to
 * encrypt the source into a local copy and build the info request, then requestUploadInfo to learn
 * which chunks the server has, then uploadChunk for each missing chunk. initUploadParams also
 * writes the source file name and the encrypted file's MD5 into photoInfo, which uploadChunk reads
 * back, so it must succeed before chunks are sent. pause sets a flag that both the task and
 * notifyListener check.
 */
package com.cx.module.photo.safebox.upload;

import android.content.Context;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.LocalFileHandler;
import com.cx.module.photo.safebox.bean.OptionItem;
import com.cx.module.photo.safebox.bean.FileRecord;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.utils.FileMd5Utils;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.ImgFileHeader;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 文件上传实体类(包含上传进度、结果等信息)
 */

public class FileUploader {
    /**
     * Log tag shared with FileUploadTask.
     */
    final static String TAG = FileUploader.class.getSimpleName();
    /**
     * Absolute path of the encrypted copy, set by initUploadParams; chunks are read from this
     * file.
     */
    String localPath;
    /**
     * The code uses its remark as the source file path, thumbPath as the photo name and folder,
     * fileUrl as the file name, and filePath as the encrypted file's MD5 once initUploadParams has
     * run.
     */
    private FileRecord photoInfo;
    /**
     * Info request built by initUploadParams and posted by requestUploadInfo.
     */
    RequestParams request;
    /**
     * Set by pause and cleared by start; while it is true the task stops at its next check and
     * notifyListener sends nothing.
     */
    protected boolean paused = false;
    /**
     * Copied into each FileUploadTask when start submits it.
     */
    private int priority;
    /**
     * Milliseconds at which the task began transferring, used only for the completion log.
     */
    long startTime;
    /**
     * 1-based chunk numbers the server has confirmed, replaced by each server reply; its size
     * drives onProgress.
     */
    List<Integer> uploadedChunks = new ArrayList<>();
    /**
     * True after initUploadParams succeeds; it lets a resumed task skip re-encryption while the
     * encrypted file still exists.
     */
    boolean prepared;
    Context context;
    UploadListener listener;

    public FileUploader(Context context, FileRecord photoInfo) {
        this.context = context;
        this.photoInfo = photoInfo;
    }

    /**
     * Reads the EXIF DateTime tag and returns it as seconds since the epoch, parsed in the default
     * time zone. It returns 0 when the tag is empty, the file cannot be read or the text does not
     * match yyyy:MM:dd HH:mm:ss, and initUploadParams then falls back to the date modified.
     */
    private long readPhotoTime(String filePath) {
        long photoTaken = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            String photoDate = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(photoDate)) {
                photoTaken = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(photoDate).getTime() / 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoTaken;
    }


    /**
     * Classifies a failure by a substring of the exception's toString, which begins with the class
     * name, so java.net.ConnectException or UnknownHostException counts as a network error and
     * maps to 100001.
     */
    private boolean isNetworkError(String error) {
        return error.contains("ConnectException") || error.contains("UnknownHostException") || error.contains("SocketException");
    }

    /**
     * 判断是否存在需要上传的本地加密文件
     *
     * @return
     */
    final boolean hasLocalFile() {
        // The task uses this to decide whether the encrypted copy must be rebuilt.
        return !PhoneInfoHelper.isEmptyText(localPath) && new File(localPath).exists();
    }

    /**
     * 判断源文件是否存在
     *
     * @return
     */
    final boolean sourceExists() {
        // Tests the source file at the remark path, not the encrypted copy.
        return null != photoInfo && new File(photoInfo.getRemark()).exists();
    }

    /**
     * Posts one chunk as multipart form data: a params JSON field with identity, tokens and chunk
     * position, plus a file part. Returns null when the chunk or its data is missing, or when
     * userId or uploadToken is empty; userToken is not checked.
     */
    protected Result<OptionItem> uploadChunk(Chunk c) {
        Result<OptionItem> result = new Result<>();
        OptionItem optionItem = new OptionItem();
        result.data = optionItem;
        String userToken = CloudUtils.getUserToken(context);
        String userId = CloudUtils.getUserId(context);
        String uploadToken = CloudUtils.getUploadToken(context);

        if (null != c && null != c.data && !PhoneInfoHelper.isEmptyText(userId) && !PhoneInfoHelper.isEmptyText(uploadToken)) {
            try {
                RequestParams params = new RequestParams("https://api.example/cloud/api/V1.0/backup/upload/");
                params.setMultipart(true);
                JSONObject handle = new JSONObject();
                // md5Hex and fileName come from photoInfo fields that initUploadParams filled in:
                // the encrypted file's MD5 and the source file name.
                handle.put("md5Hex", photoInfo.getFilePath());
                handle.put("user_token", userToken);
                handle.put("upload_token", uploadToken);
                handle.put("userId", userId);
                handle.put("photoName", photoInfo.getThumbPath());
                handle.put("fileName", photoInfo.getFileUrl());
                handle.put("uuid", c.fileUUID);
                handle.put("segment", c.chunkNum);
                handle.put("blockSize", c.length);
                handle.put("isSkipHead", 1);
                params.addBodyParameter("params", handle.toString());
                // Only the first c.length bytes are sent, because c.data may be longer than the
                // chunk. c.length must not exceed c.data.length, or arraycopy throws.
                byte[] limitData = new byte[c.length];
                System.arraycopy(c.data, 0, limitData, 0, c.length);
                LogHelper.logInfo(TAG, "uploadChunkSync==>length:" + limitData.length + "," + c.chunkNum);
                //file
                params.addBodyParameter("file", new ByteArrayInputStream(limitData), "multipart/form-data", "photo");
                // requestSync blocks this worker thread until the response body arrives.
                byte[] resultBytes = x.http().requestSync(HttpMethod.POST, params, byte[].class);
                String respData = new String(resultBytes, "UTF-8");
                LogHelper.logInfo(TAG, "uploadChunkSync==>" + respData + "," + limitData.length);
                // Fields missing from the reply keep their defaults. code carries the server's
                // request status, and optionItem.type carries the chunk outcome that the task
                // switches on (700, 605, 704).
                JSONObject resultObj = new JSONObject(respData);
                if (resultObj.has("code")) {
                    result.code = resultObj.getInt("code");
                }
                if (resultObj.has("msg")) {
                    result.msg = resultObj.getString("msg");
                }

                if (resultObj.has("result")) {
                    optionItem.type = resultObj.getInt("result");
                }

                if (resultObj.has("data")) {
                    JSONObject dataJson = resultObj.getJSONObject("data");
                    if (dataJson.has("uuid")) {
                        optionItem.name = dataJson.getString("uuid");
                    }
                    if (dataJson.has("segment")) {
                        optionItem.url = dataJson.getString("segment");
                    }
                    // ids is set whenever data is present, so a reply without successBlock yields
                    // an empty list.
                    optionItem.ids = new ArrayList<>();
                    if (dataJson.has("successBlock")) {
                        String successBlock = dataJson.getString("successBlock");
                        if (!TextUtils.isEmpty(successBlock)) {
                            // successBlock is a comma-separated list of chunk numbers; blanks and
                            // non-numbers are skipped, so 1,2,,x,5 becomes [1, 2, 5].
                            String[] segs = successBlock.split(",");
                            if (null != segs) {
                                for (String s : segs) {
                                    if (!TextUtils.isEmpty(s)) {
                                        try {
                                            Integer integer = Integer.valueOf(s);
                                            if (null != integer) {
                                                optionItem.ids.add(integer);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A network-type failure becomes 100001 and any other exception 100010.
                if (isNetworkError(e.toString())) {
                    result.code = 100001;
                } else {
                    result.code = 100010;
                }
                LogHelper.logInfo(TAG, "Upload chunk error ==>" + c.chunkNum + ",cause by:" + e.toString());
            } catch (Throwable e) {
                e.printStackTrace();
                LogHelper.logInfo(TAG, "2**==>" + e.toString());
            } finally {
                if (null != null) {
                    ByteArrayOutputStream bytes = null;
                    try {
                        bytes.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Returning null signals missing input, and the task handles it in its request-failed
            // branch.
            result = null;
        }
        return result;
    }

    /**
     * 请求上传的基本信息
     *
     * @param params
     * @return
     */
    protected Result<FileUploadInfo> requestUploadInfo(RequestParams params) {
        Result<FileUploadInfo> result = new Result<>();
        FileUploadInfo uploadData = new FileUploadInfo();
        result.data = uploadData;
        try {
            byte[] resultBytes = x.http().requestSync(HttpMethod.POST, params, byte[].class);
            String respData = new String(resultBytes, "utf-8");
            LogHelper.logInfo(TAG, "requestUploadInfoSync==>" + respData);
            JSONObject resultObj = new JSONObject(respData);
            if (resultObj.has("code")) {
                result.code = resultObj.getInt("code");
            }
            if (resultObj.has("msg")) {
                result.msg = resultObj.getString("msg");
            }

            if (resultObj.has("result")) {
                uploadData.result = resultObj.getInt("result");
            }

            if (resultObj.has("data")) {
                JSONObject dataJson = resultObj.getJSONObject("data");
                if (dataJson.has("uuid")) {
                    uploadData.fileUUID = dataJson.getString("uuid");
                }

                // The list is set whenever data is present, so the task can add it after checking
                // only for null.
                uploadData.uploadedChunkList = new ArrayList<>();
                if (dataJson.has("successBlock")) {
                    String successBlock = dataJson.getString("successBlock");
                    if (!TextUtils.isEmpty(successBlock)) {
                        // Non-numeric entries are skipped with continue, so 3,,x,4 gives [3, 4].
                        String[] segs = successBlock.split(",");
                        if (null != segs) {
                            for (String s : segs) {
                                if (!TextUtils.isEmpty(s)) {
                                    Integer integer = null;
                                    try {
                                        integer = Integer.valueOf(s);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    uploadData.uploadedChunkList.add(null == integer ? 0 : integer);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isNetworkError(e.toString())) {
                result.code = 100001;
            } else {
                result.code = 100010;
            }
            LogHelper.logInfo(TAG, "Request upload file error =>" + e.toString());
        } catch (Throwable e) {
            e.printStackTrace();
            // Throwables that are not Exceptions get -1, which the task reports as an error
            // because it is not 200.
            result.code = -1;
        } finally {
            if (null != null) {
                ByteArrayOutputStream bytes = null;
                try {
                    bytes.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }

    //暂停
    public synchronized void pause() {
        this.paused = true;
    }

    /**
     * @param priority 上传优先级
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 上传过程中发送一些列信息以便掌握上传进度及相关信息
     *
     * @param type 0、进度 2、上传中的块结果  3.准备上传 4、上传错误反馈 5、上传中/正在上传
     */
    public void notifyListener(int type, Object... info) {
        if (null != listener && !paused) {
            if (type == 0) {
                listener.onProgress((Integer) info[0], (Integer) info[1]);
            } else if (type == 2) {
                listener.onChunkUploaded((Boolean) info[0]);
            } else if (type == 3) {
                listener.onPrepare();
            } else if (type == 4) {
                listener.onError((Integer) info[0]);
            } else if (type == 5) {
                listener.onRunning();
            }
        }
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * 重置暂停标志位并提交上传任务
     *
     * @param service
     */
    public void start(ExecutorService service) {
        if (null != photoInfo && null != service) {
            paused = false;
            notifyListener(3);
            LogHelper.logInfo(TAG, "startUpload==>");
            service.submit(new FileUploadTask(this, priority));
        } else {
            notifyListener(4, 401);
        }
    }

    //初始化上传参数
    public boolean initUploadParams() {
        boolean rt = false;
        try {
            String uuid = CloudUtils.getUuid(context);
            String userToken = CloudUtils.getUserToken(context);
            String userId = CloudUtils.getUserId(context);
            String uploadToken = CloudUtils.getUploadToken(context);

            if (!PhoneInfoHelper.isEmptyText(uuid) && !PhoneInfoHelper.isEmptyText(userId) && !PhoneInfoHelper.isEmptyText(uploadToken)) {
                long start = System.currentTimeMillis();
                request = new RequestParams("https://api.example/cloud/api/V1.0/backup/imgInfo/");
                File src = new File(photoInfo.getRemark());//源文件
                // photoInfo is changed before encryption: fileUrl becomes the source file name,
                // which is later used in the header, the info request and every chunk request.
                photoInfo.setFileUrl(CloudUtils.getFileName(photoInfo.getRemark()));
                //加密文件保存目录
                String encryptDir = CloudUtils.getPhotoBankRoot(context) + "encrypt/" + photoInfo.getThumbPath();
                File encryptFile = new File(encryptDir);
                if (!encryptFile.exists()) {
                    encryptFile.mkdirs();
                }
                encryptFile = new File(encryptDir, CloudUtils.toHzFileName(photoInfo.getRemark()));
                //加密
                long updateTime = photoInfo.getDateModified();
                // EXIF time in seconds, or the record's date modified when EXIF gives none.
                long takeTime = readPhotoTime(photoInfo.getRemark());
                if (takeTime <= 0) {
                    takeTime = updateTime;
                }
                // The header passes the source path, the taken time and the source file name to
                // encryptFileWithHeader, together with uuid.
                ImgFileHeader header = new ImgFileHeader();
                header.imgDecryptPath = photoInfo.getRemark();
                header.addDateTime = takeTime + "";
                header.sourceFileName = photoInfo.getFileUrl();
                File encryptedFile = AesFileCipher.encryptFileWithHeader(src, encryptFile, uuid, LocalFileHandler.serializeConfig(header));
                if (null == encryptedFile || !encryptedFile.exists()) {
                    return false;
                }
                // This MD5 is sent as md5Hex here and in every chunk request, so re-encrypting
                // changes what later chunk requests send.
                photoInfo.setFilePath(FileMd5Utils.fileMd5(encryptedFile, true));//加密文件的MD5
                localPath = encryptedFile.getAbsolutePath();

                //params
                JSONObject params = new JSONObject();
                params.put("user_token", userToken);
                JSONArray photoArray = new JSONArray();
                JSONObject photo = new JSONObject();
                photo.put("photoName", photoInfo.getThumbPath());
                photo.put("solarDate", photoInfo.getFileType());
                photo.put("lunarDate", photoInfo.getFileStatus());
                photo.put("dateType", photoInfo.getFileProgress());
                JSONArray imageArray = new JSONArray();
                JSONObject image = new JSONObject();
                image.put("fileName", photoInfo.getFileUrl());
                image.put("fileLen", encryptedFile.length());
                image.put("createTime", photoInfo.getDateModified());
                image.put("md5Hex", photoInfo.getFilePath());//加密文件的MD5
                image.put("sourceMD5", photoInfo.getFileMd5());//源文件的md5
                imageArray.put(image);
                photo.put("images", imageArray);
                photoArray.put(photo);
                params.put("photos", photoArray);
                //segments
                int segments = new ChunkFileReader(encryptedFile.getAbsolutePath()).getChunkCount();
                request.addBodyParameter("params", params.toString());
                request.addBodyParameter("segments", "" + segments);
                request.addBodyParameter("userId", userId);
                request.addBodyParameter("upload_token", uploadToken);

                LogHelper.logInfo(TAG, "Init upload params use time:" + (System.currentTimeMillis() - start) + "ms," + "source size :" + src.length() + ",encrypt size:" + encryptedFile.length() + ",encryptMd5:" + photoInfo.getFilePath() + ",sourceMd5:" + photoInfo.getFileMd5() + "," + segments + ",usrId:" + userId);
                rt = true;
            } else {
                LogHelper.logInfo(TAG, "initUploadParams ==>" + TextUtils.isEmpty(uuid) + "," + userId + "," + TextUtils.isEmpty(uploadToken));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rt;
    }
}
