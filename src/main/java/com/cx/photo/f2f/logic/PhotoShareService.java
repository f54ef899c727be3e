/*
 * Client calls for face-to-face photo sharing. One call fetches this phone's device icon once, and
 * three calls go to a peer device's HTTP server to list a share's image paths, delete a shared
 * image and leave a share. Each peer call first checks the device for null and reports failure
 * through the callback with an empty message. Otherwise it wraps its form fields in an anonymous
 * HttpBean and sends it with HttpClientUtil.request to a URL built from the peer's IP, HTTP port
 * and an endpoint path. The icon path is built in two places here and must match the one
 * DeviceListAdapter reads.
 */
package com.cx.photo.f2f.logic;

import com.cx.base.CXApplication;
import com.cx.base.model.BaseFileModel;
import com.cx.base.model.Device;
import com.cx.base.model.FileInfo.Type;
import com.cx.module.huanji.hjclient.net.HttpBean;
import com.cx.module.huanji.hjclient.net.HttpClientUtil;
import com.cx.module.huanji.hjclient.net.HttpRequestBean;
import com.cx.module.huanji.hjclient.net.ResponseCallback;
import com.cx.module.huanji.model.F2fResponseBean;
import com.cx.module.huanji.session.KeyProvider;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoShareService {

    /**
     * Builds the download description for this phone's icon. The file goes to <F2F icon
     * dir>/<Build.MODEL>.png, the same path fetchDeviceIconIfMissing checks, so once a download
     * finishes no further fetch starts. For the model "Pixel 7" the path ends in "/Pixel 7.png".
     */
    final BaseFileModel createImageModel(String url) {
        BaseFileModel baseModel = new BaseFileModel(Type.IMAGE);
        baseModel.downloadUrl = url;
        baseModel.filePath = HuanjiStorage.getF2fIconDir(CXApplication.appContext).getAbsolutePath() + File.separator + android.os.Build.MODEL + ".png";
        baseModel.versionCode = 1;
        baseModel.packageName = CXApplication.appContext.getPackageName();
        return baseModel;
    }

    //当存在没有拉下设备的图标时
    public void fetchDeviceIconIfMissing() {
        // Built the same way as filePath in createImageModel. If the two ever differ, this check
        // never finds the downloaded file and every call fetches again.
        final String key = HuanjiStorage.getF2fIconDir(CXApplication.appContext).getAbsolutePath() + File.separator + android.os.Build.MODEL + ".png";
        File file = new File(key);
        if (!file.exists()) {
            // The network work runs on a new thread; two calls made before the file exists start
            // two fetchers.
            new Thread(new DeviceIconFetcher(this, key)).start();
        }
    }

    /**
     * Asks the peer's /getimgpaths endpoint for the images of shareId and delivers the reply to
     * callback as a list of F2fResponseBean.
     */
    public void loadImagePaths(final Device dev, final String shareId, ResponseCallback<List<F2fResponseBean>> callback) {
        if (dev == null) {
            callback.onFailure("");
            return;
        }
        // The request is built only when HttpClientUtil asks for it, from the final parameters
        // captured here.
        HttpBean<List<F2fResponseBean>> bean = new HttpBean<List<F2fResponseBean>>() {
            @Override
            public HttpRequestBean getHttpRequestBean() {
                Map<String, String> datas = new HashMap<String, String>();
                datas.put("cmd_share_dev_id", shareId);
                HttpRequestBean request = new HttpRequestBean(datas);
                request.setHttpMethod(1);
                return request;
            }
        };

        // Appending "" turns the port into the string that buildUrl takes.
        String url = KeyProvider.buildUrl(dev.getIP(), dev.getHttpPort() + "", "/getimgpaths");

        HttpClientUtil.request(bean, url, callback);
    }

    /**
     * Sends both the share id and the image id to the peer's "/deletetshare" endpoint, spelled as
     * it appears in the code.
     */
    public void deleteShare(final Device dev, final String shareId, final String imageId, ResponseCallback<String> callback) {
        if (dev == null) {
            callback.onFailure("");
            return;
        }
        HttpBean<String> bean = new HttpBean<String>() {
            @Override
            public HttpRequestBean getHttpRequestBean() {
                Map<String, String> datas = new HashMap<String, String>();
                datas.put("cmd_share_dev_id", shareId);
                datas.put("cmd_share_img_id", imageId);
                HttpRequestBean request = new HttpRequestBean(datas);
                request.setHttpMethod(1);
                return request;
            }
        };

        String url = KeyProvider.buildUrl(dev.getIP(), dev.getHttpPort() + "", "/deletetshare");

        HttpClientUtil.request(bean, url, callback);
    }

    /**
     * Sends status unchanged as cmd_exit_share together with the share id to the peer's /exitshare
     * endpoint.
     */
    public void exitShare(final Device dev, final String shareId, final String status, ResponseCallback<String> callback) {
        if (dev == null) {
            callback.onFailure("");
            return;
        }
        HttpBean<String> bean = new HttpBean<String>() {
            @Override
            public HttpRequestBean getHttpRequestBean() {
                Map<String, String> datas = new HashMap<String, String>();
                datas.put("cmd_share_dev_id", shareId);
                datas.put("cmd_exit_share", status);
                HttpRequestBean request = new HttpRequestBean(datas);
                request.setHttpMethod(1);
                return request;
            }
        };

        String url = KeyProvider.buildUrl(dev.getIP(), dev.getHttpPort() + "", "/exitshare");

        HttpClientUtil.request(bean, url, callback);
    }

}
