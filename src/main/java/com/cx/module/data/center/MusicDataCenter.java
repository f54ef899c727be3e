/*
 * Serves music data for one data area in the same scan-then-query flow as the image center.
 * Instead of grouping, it flattens every result into a map with the single key data. musicFilter,
 * backed by ValidMusicFilter, goes into every DAO query here and drops entries whose file is gone
 * or whose size is zero. Deletion removes the file and then the database row. needsProcessing adds
 * a music-table comparison on top of the base checks.
 */
package com.cx.module.data.center;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cx.base.config.CacheManager;
import com.cx.base.config.FileExtensions;
import com.cx.module.data.media.MusicDao;
import com.cx.module.data.model.MediaModel;
import com.cx.module.data.model.MusicModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MusicDataCenter
 * @Description: 音乐相关信息
 */
public class MusicDataCenter extends AbstractMediaCenter<MusicModel>
{
    ArrayList<MusicModel> musicList = new ArrayList<>();
    protected final Validator<MusicModel> musicFilter = new ValidMusicFilter(this);

    protected MusicDataCenter(Context context, BusinessCenter.DataArea area)
    {
        super(context, area, FileExtensions.audioExtensions);
    }

    /**
     * The cache flag is music or music_inbox depending on the area, while the file prefix stays
     * music. The flag is marked finished only when recordInfosToFile reports success.
     */
    @Override
    protected void recordInfos()
    {
        super.recordInfos();
        String dataType = "music";
        if (BusinessCenter.DataArea.INBOX == this.getArea())
            dataType = "music_inbox";
        if (CacheManager.getInstance(context).needsCache(dataType))
        {
            // Searches with an empty path and passes the list on, whereas the image center queries
            // inside recordInfosToFile.
            ArrayList<MusicModel> musicList = MusicDao.searchMusicByPath(contentResolver, "", musicFilter);
            if (recordInfosToFile(context, "music", musicList))
            {
                CacheManager.getInstance(context).markCacheFinished(dataType);
            }
        }
    }




    /**
     * Branches like queryImages. With no path, INBOX searches the storage directory and other
     * areas take all music; a path restricts the search to it. Whatever list the DAO returns is
     * stored under the key data, so callers always get a one-entry map.
     */
    public Map<String, List<MusicModel>> queryMusic(PathInfo model)
    {
        ArrayList<MusicModel> allMusic = null;
        if (model == null || TextUtils.isEmpty(model.path))
        {
            if (getArea() == BusinessCenter.DataArea.INBOX)
            {
                String sdPath = HuanjiStorage.getHuanjiDir(context)
                        .getAbsolutePath();
                // Before ICE_CREAM_SANDWICH, a storage directory path starting with /data/data
                // uses the internal-storage search.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && sdPath.startsWith("/data/data"))
                {
                    allMusic = MusicDao.searchInternalMusicByPath(
                            contentResolver, sdPath, musicFilter);
                    LogHelper.logInfo(tag,
                            "NO SDCARD, MUSIC IN SDCARD." + allMusic.size());
                }
                else
                {
                    allMusic = MusicDao.searchMusicByPath(contentResolver,
                            sdPath, musicFilter);
                    LogHelper.logInfo(tag,
                            "HAS SDCARD, MUSIC IN SDCARD." + allMusic.size());
                }
            }
            else
            {
                allMusic = MusicDao.getAllMusic(contentResolver, musicFilter);
            }
        }
        else
        {
            allMusic = MusicDao.searchMusicByPath(contentResolver, model.path,
                    musicFilter);
        }
        Map<String, List<MusicModel>> mapMusic = new HashMap<>();
        mapMusic.put("data", allMusic);
        return mapMusic;
    }

    /**
     * Returns the file delete result. The database row is removed whenever the id was found, even
     * if the file delete failed; an unknown id returns false.
     */
    @Override
    public boolean deleteById(long id)
    {
        MusicModel music = MusicDao
                .getMusicById(context, id);
        boolean ok = false;
        if (music != null)
        {
            File f = new File(music.getPath());
            ok = f.delete();
            // 刷新数据库
            MusicDao.deleteMusicById(context, id);
        }

        return ok;
    }

    /**
     * Unlike the image center, a matching music record just skips the file, with no thumbnail
     * check. Modification time is compared in seconds, so 7_000 ms on disk matches a stored 7.
     */
    @Override
    protected boolean needsProcessing(File file) {
        if (super.needsProcessing(file))
        {
            MediaModel music = MusicDao.getMusicByPath(contentResolver,
                    file.getAbsolutePath());
            return music == null || music.getSize() != file.length()
                    || (music.getLastModified() != file.lastModified() / 1000);
        }
        else
        {
            return false;
        }
    }

    /**
     * Uses the same data key as queryMusic so scan results have the same shape. Returns null when
     * no music row has that media id.
     */
    @Override
    protected Map<String, List<MusicModel>> queryGroupsBySegment(
            String segment)
    {
        Map<String, List<MusicModel>> mapFiles = new HashMap<>();
        List<MusicModel> list = new ArrayList<>();
        MusicModel file = MusicDao.getMusicByMediaId(contentResolver,segment);
        if (file != null)
        {
            list.add(file);
            mapFiles.put("data", list);
        }
        else
        {
            LogHelper.logError(tag, "segment:" + segment);
            mapFiles = null;
        }
        return mapFiles;
    }
}
