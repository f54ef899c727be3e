/*
 * Builds a DocModel for each queued document path from file metadata and an MD5 hash, inserts it
 * into the document cache, and reports it grouped by its upper-cased extension. needsProcessing
 * queues a file again when its size or last-modified time has changed. After a run, recordInfos
 * writes all valid documents to a file once for each area-specific cache tag.
 */
package com.cx.module.data.center;

import android.content.Context;

import com.cx.base.config.CacheManager;
import com.cx.base.config.FileExtensions;
import com.cx.base.util.Md5Utils;
import com.cx.module.data.doc.DocCache;
import com.cx.module.data.model.DocModel;
import com.cx.tools.log.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DocCenter extends ScanCenter<DocModel>{
    private final DocCache docDb;
    ArrayList<DocModel> docs = new ArrayList<DocModel>();
    /**
     * Filters queryAll in recordInfos so only entries that DocValidator accepts are written.
     */
    private final Validator<DocModel> validator = new DocValidator(this);

    protected DocCenter(Context context, BusinessCenter.DataArea area) {
        super(context, area, Arrays.asList(FileExtensions.docExtensions));
        this.docDb = DocCache.getInstance(context);
    }

    @Override
    protected Map<String, List<DocModel>> loadSegment(String path) {
        final File file = new File(path);
        DocModel mode = new DocModel();
        String name = file.getName();
        // For "report.pdf", index is 6, so the title is "report" and the group is "PDF". For
        // ".bashrc", index is 0, so the title is empty and desc stays "UNKOWN". With no dot, index
        // is -1 and the whole name becomes the title.
        final int index = name.lastIndexOf(".");
        mode.setPath(path);
        mode.setSize(file.length());
        mode.setFileName(name);
        mode.setTitle(index >= 0 ? name.substring(0, index) : name);
        String desc = "UNKOWN";
        if (index > 0) {
            desc = name.substring(index + 1);
        }
        // A fixed locale keeps the upper-casing the same whatever the device default is.
        mode.bucket_display_name = desc.toUpperCase(Locale.CHINESE);
        mode.setLastModified(file.lastModified());
        // Reads the whole file to hash it, so the cost grows with file size.
        mode.setFileMd5(Md5Utils.md5File(file));
        long ret = docDb.insert(mode);
        Map<String, List<DocModel>> map = new HashMap();
        // Only a successful insert is reported; otherwise an empty map, not null, is returned.
        if (ret > 0) {
            List<DocModel> models = new ArrayList();
            models.add(mode);
            map.put(mode.bucket_display_name, models);
        }
        return map;
    }

    @Override
    public boolean deleteById(long id) {
        DocModel model = this.docDb.findById(id);
        if (null != model) {
            // The file is deleted only when a record is found, but the row delete is always tried
            // and its result is returned.
            new File(model.getPath()).delete();
        }
        return this.docDb.deleteById(id);
    }

    @Override
    protected boolean needsProcessing(File file) {
        try {
            DocModel model = this.docDb.findByPath(file.getAbsolutePath());
            if (model == null) {
                return true;
            }
            // A change in either size or last-modified time makes the file be processed again.
            if (model.getSize() != file.length() || model.getLastModified() != file.lastModified()) {
                return true;
            }
            return false;
        }catch (Exception e) {
            LogHelper.logError(tag, "file.getAbsolutePath():" + file.getAbsolutePath() + " ex:" + e);
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void recordInfos() {
        super.recordInfos();
        // This local tag hides the logging field. It picks the cache key for each area, while the
        // output name stays "doc" for both.
        String tag;
        if(BusinessCenter.DataArea.INBOX == getArea()) {
            tag = "doc_inbox";
        }else {
            tag = "doc";
        }

        // The cache is marked finished only after a successful write, so a failed write is tried
        // again on a later run.
        if(CacheManager.getInstance(context).needsCache(tag)) {
            ArrayList<DocModel> models = docDb.queryAll(validator);
            if (recordInfosToFile(context, "doc", models)) {
                CacheManager.getInstance(context).markCacheFinished(tag);
            }
        }
    }
}
