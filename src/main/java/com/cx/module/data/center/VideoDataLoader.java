package com.cx.module.data.center;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cx.base.config.CacheManager;
import com.cx.base.config.FileExtensions;
import com.cx.module.data.media.VideoMediaDao;
import com.cx.module.data.model.MediaModel;
import com.cx.module.data.model.VideoModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频文件加载</br>
 *
 */
public class VideoDataLoader extends AbstractMediaCenter<VideoModel> {

    ArrayList<VideoModel> videos;

    protected final Validator<VideoModel> videoListener;

    {
        // An instance initializer runs after the superclass constructor, so these fields are still
        // null while that constructor runs.
        videos = new ArrayList<VideoModel>();
        videoListener = new VideoValidator(this);
    }

    protected VideoDataLoader(Context context, BusinessCenter.DataArea area) {
        super(context, area, FileExtensions.videoExtensions);
    }

    /**
     * With a null model or empty path, INBOX searches the inbox directory and SDCARD queries all
     * videos. The result is stored under the single key "data".
     */
    public Map<String, List<VideoModel>> loadData(PathInfo model) {
        ArrayList<VideoModel> list = null;
        if (model != null && !TextUtils.isEmpty(model.path)) {
            LogHelper.logInfo(tag, "model.subPath:" + model.path);
            list = VideoMediaDao.searchVideosByPath(
                    this.contentResolver, model.path, videoListener);
        } else {
            if (getArea() == BusinessCenter.DataArea.INBOX) {
                String inboxPath = HuanjiStorage.getHuanjiDir(context).getAbsolutePath();
                // Before API 14, an inbox under /data/data is in internal storage, so it uses the
                // internal search.
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        && inboxPath.startsWith("/data/data")) {
                    list = VideoMediaDao.searchInternalVideos(this.contentResolver,
                            inboxPath, videoListener);
                } else {
                    list = VideoMediaDao.searchVideosByPath(this.contentResolver,
                            inboxPath, videoListener);
                }
            } else {
                list = VideoMediaDao.queryAllVideos(this.contentResolver, videoListener);
            }
        }
        LogHelper.logInfo(tag, "loadData:" + list.size());
        Map<String, List<VideoModel>> groups = new HashMap<String, List<VideoModel>>();
        groups.put("data", list);
        return groups;
    }

    @Override
    public boolean deleteById(long id) {
        VideoModel model = VideoMediaDao.getVideoById(context.getContentResolver(), id);
        if (model != null) {
            File file = new File(model.getPath());
            // The file is deleted first and the record is removed either way. Only the file
            // delete's result is returned.
            boolean b = file.delete();
            VideoMediaDao.deleteVideoById(this.context, id);
            return b;
        }
        return false;
    }

    @Override
    protected boolean needsProcessing(File videoFile) {
        LogHelper.logInfo(tag, "isDealModel:" + videoFile);
        // The stored record is compared only when the base check passes.
        boolean dealImpl = super.needsProcessing(videoFile);
        if (dealImpl) {
            MediaModel oldModel = VideoMediaDao.getVideoByPath(
                    contentResolver, videoFile.getAbsolutePath());
            if (oldModel != null
                    && oldModel.getSize() == videoFile.length()
                    && oldModel.getLastModified() == (videoFile.lastModified() / 1000)) {
                dealImpl = false;
            } else {
                dealImpl = true;
            }
        }
        return dealImpl;
    }

    @Override
    protected Map<String, List<VideoModel>> queryGroupsBySegment(String path) {
        Map<String, List<VideoModel>> modelsMap = new HashMap<String, List<VideoModel>>();
        ArrayList<VideoModel> modelList = new ArrayList<VideoModel>();
        VideoModel model = VideoMediaDao.getVideoByIdText(contentResolver, path);
        if (model != null) {
            modelList.add(model);
            modelsMap.put("data", modelList);
        } else {
            LogHelper.logError(tag, "segment:" + path);
            // A miss returns null rather than an empty map.
            modelsMap = null;
        }

        return modelsMap;
    }

    @Override
    protected void recordInfos() {
        super.recordInfos();
        // Inbox and sdcard loaders track their cache state under separate keys.
        String cacheKey = (BusinessCenter.DataArea.INBOX == this.getArea() ? "video_inbox"
                : "video");
        if (CacheManager.getInstance(context).needsCache(cacheKey)) {
            ArrayList<VideoModel> videoList = VideoMediaDao.searchVideosByPath(
                    contentResolver, "", videoListener);
            // The key is marked finished only when the file was written and renamed.
            if (this.recordInfosToFile(context, "video", videoList)) {
                CacheManager.getInstance(context).markCacheFinished(cacheKey);
            }
        }
    }
}
