/*
 * Builds the cards for the photo tidy screen by querying the image database once and creating each
 * item in turn. startScan runs on the calling thread. It creates the screenshot, small-file,
 * similar-photo and slimming tasks, then any configured promotion, more and photo-bank cards, adds
 * each to items and reports it to the listener, pausing between steps. setEnabled(false) stops the
 * chain at its next check, and stopGrouping cancels a running similar-image search. Static helpers
 * filter image lists by screenshot path, size and add date. filterCandidates keeps large images,
 * preferring those whose FaceCache entry still matches the file.
 */
package com.cx.tidy.photo;

import android.annotation.SuppressLint;
import android.content.Context;

import com.cx.base.CXApplication;
import com.cx.base.model.BaseFileModel;
import com.cx.base.util.CardInfo;
import com.cx.base.util.ConfigSwitches;
import com.cx.module.data.center.ImageValidator;
import com.cx.module.data.media.ImagesDbDao;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageGroup;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.check.cache.FaceCache;
import com.cx.tools.check.cache.FaceCacheInfo;
import com.cx.tools.check.cache.FingerprintCache;
import com.cx.tools.check.cache.ProgressListener;
import com.cx.tools.check.cache.SimilarImageFinder;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AppUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Here all preview choices will be gathered here to give opportunity to user choose cleaning items for cleaning action.
 */
public class TidyPhotoTempManager implements TidyItemListener {

    static final String TAG = TidyPhotoTempManager.class.getSimpleName();

    protected Context context;
    TidyProgressListener callback;
    TidyListener listener;
    /**
     * As a synchronized list, each single add, remove and clear is thread-safe, but iterating over
     * it still needs the list's lock.
     */
    public List<TidyItem> items = Collections.synchronizedList(new ArrayList<TidyItem>());
    /**
     * Holds the images queried at the start of startScan until the slimming task is built. It is
     * set back to null then and in release.
     */
    ArrayList<ImagesModel> images = null;
    private FaceCache cacheStore;
    public boolean checking = false;
    FingerprintCache fileStore;
    private SimilarImageFinder similarChecker;
    /**
     * Checked between scan stages. Once it is false, startScan returns without adding later items
     * and without calling onFinish.
     */
    private boolean enabled = true;
    public float[] weights = {0.1F, 0.1F, 0.5F, 0.3F};
    private float progress = 0.0F;

    public TidyPhotoTempManager(Context context) {
        this.context = context;
        cacheStore = FaceCache.getInstance(context);
        fileStore = FingerprintCache.getInstance(this.context);
    }

    public static String formatDate(long time) {
        Date date = new Date(time);
        return DATE_FORMAT.format(date);
    }

    /**
     * Puts every image of every group into one list and tags each with its group's start day as
     * yyyy-MM-dd. The image objects themselves are changed, not copied.
     */
    public static ArrayList<ImagesModel> flattenGroups(ArrayList<com.cx.module.photo.ImageGroup> groups) {

        ArrayList<ImagesModel> imgList = new ArrayList<ImagesModel>();

        for (com.cx.module.photo.ImageGroup group : groups) {
            for (ImagesModel image : group.getImages()) {
                image.setGroup(formatDate(group.getStartTime()));
                imgList.add(image);
            }
        }

        return imgList;
    }

    /**
     * filter the small files
     */
    public static List<ImagesModel> filterSmallFiles(Context context, List<ImagesModel> images) {
        List<ImagesModel> sms = new ArrayList<ImagesModel>();
        for (int idx = 0; idx < images.size(); idx++) {
            ImagesModel image = images.get(idx);
            // 50 KB is 51200 bytes, so a 51199-byte image is collected and a 51200-byte one is
            // not.
            if (image.getSize() < 1024 * 50) {
                sms.add(image);
            }
        }
        return sms;
    }

    private boolean matchesCache(File f, FaceCacheInfo cache) {
        // A cache entry matches only when both the file length and the last-modified time are
        // unchanged.
        return f.length() == cache.fileLength && f.lastModified() == cache.lastModified;
    }

    static long parseDate(String strDate) throws ParseException {
        return DATE_FORMAT.parse(strDate).getTime();
    }

    /**
     * Keeps only the images whose path PhoneInfoHelper.isScreenshotPath accepts.
     */
    public static List<ImagesModel> filterExisting(Context context, List<ImagesModel> screenshots) {
        List<ImagesModel> goodShots = new ArrayList<ImagesModel>();
        for (ImagesModel shot : screenshots) {
            if (PhoneInfoHelper.isScreenshotPath(shot.getPath())) {
                goodShots.add(shot);
            }
        }
        return goodShots;
    }

    /**
     * The images the screenshot and useless cards offer: screenshots and images under 50 KB.
     */
    public static List<ImagesModel> getTempModels(Context context, List<ImagesModel> images) {
        // Screenshots come first, then small files not already in the list. contains relies on
        // ImagesModel equality to skip an image that is both.
        List<ImagesModel> temps = filterExisting(context, images);
        for (ImagesModel image : filterSmallFiles(context, images)) {
            if (!temps.contains(image)) {
                temps.add(image);
            }
        }
        return temps;
    }

    /**
     * Those of getTempModels added within the last day.
     */
    public static List<ImagesModel> getRecentAddModels(Context context, List<ImagesModel> images) {
        // add_date is compared in seconds, so the current time is divided by 1000 before 86400
        // seconds (24 hours) are subtracted.
        long since = System.currentTimeMillis() / 1000 - 24 * 3600;
        List<ImagesModel> recent = new ArrayList<ImagesModel>();
        for (ImagesModel image : getTempModels(context, images)) {
            if (image.getAdd_date() >= since) {
                recent.add(image);
            }
        }
        return recent;
    }

    /**
     * formatDate and parseDate share this one SimpleDateFormat, which keeps mutable state, so
     * concurrent calls need outside locking.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * An interrupt is printed and swallowed, which clears the interrupt flag, and the caller
     * carries on.
     */
    void sleep(long millis) {
        if (millis > 0) {
            try {
                Thread.sleep(millis);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call replaces similarChecker, which is the instance stopGrouping cancels. A null result
     * from findSimilar yields an empty list. Each group is converted to the photo module's
     * ImageGroup, keeping its key, time, images and EXIF-dated flag.
     */
    public ArrayList<com.cx.module.photo.ImageGroup> groupSimilar(Context context, ArrayList<ImagesModel> allImages, ProgressListener progressListener) {
        similarChecker = new SimilarImageFinder(context, false);
        ArrayList<com.cx.tools.check.cache.ImageGroup<ImagesModel>> list = similarChecker.findSimilar(allImages, progressListener);

        ArrayList<com.cx.module.photo.ImageGroup> groups = new ArrayList<com.cx.module.photo.ImageGroup>();
        if (list != null) {
            for (com.cx.tools.check.cache.ImageGroup<ImagesModel> imageGroup : list) {
                ArrayList<ImagesModel> images = imageGroup.getImages();
                groups.add(new com.cx.module.photo.ImageGroup(imageGroup.getGroupKey(), imageGroup.getTime(), images, imageGroup.isExifDated()));
            }
        }
        return groups;
    }

    /**
     * Works in two passes. First it removes unusable entries from the caller's own list, and then
     * it walks the remaining images against the face cache.
     */
    public List<ImagesModel> filterCandidates(List<ImagesModel> images) {
        List<ImagesModel> candidates = new ArrayList<ImagesModel>();

        for (int idx = 0; idx < images.size(); idx++) {
            ImagesModel image = images.get(idx);
            String path = image.getPath();
            // Null paths, GIFs and system media files are dropped. idx-- keeps the loop on the
            // element that has shifted into this slot.
            if (path == null || path.endsWith(".gif") || path.startsWith("/system/media/")) {
                images.remove(image);
                idx--;
                continue;
            }
            //ignore small pic
            File pic = new File(path);
            // Missing files and files under 800 KB (819200 bytes) are also removed from images.
            if (!pic.exists() || pic.length() < 800 * 1024) {
                images.remove(image);
                idx--;
                continue;
            }
        }
        // Sorting with AddDateComparator first decides which uncached images win the limited slots
        // below.
        Collections.sort(images, new AddDateComparator(this));
        // Each cache entry is removed as it is looked up, so a path listed twice falls to the
        // uncached branch the second time.
        Map<String, FaceCacheInfo> caches = cacheStore.getAll();
        int testCount = 0;
        for (ImagesModel image : images) {
            FaceCacheInfo cache = caches.remove(image.getImgPath());
            // A cached image is kept only if its file still matches the cached length and time.
            if (cache != null) {
                File f = new File(image.getImgPath());
                if (matchesCache(f, cache))
                    candidates.add(image);
            }
            else if (testCount < 60) {
                // Uncached images are capped at 60: with 100 of them, only the first 60 in sorted
                // order become candidates.
                testCount++;
                candidates.add(image);
            }
        }
        return candidates;
    }

    /**
     * Clears items and images and drops the images reference. listener, callback and the caches
     * stay as they are.
     */
    public void release() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
        if (images != null && images.size() > 0) {
            images.clear();
        }
        images = null;
    }

    @Override
    public void onItemReady(TidyItem item) {
        // Stores the item and reports it to listener, which startScan must already have set, then
        // pauses 200 ms.
        items.add(item);
        listener.onItemAdded(item);
        sleep(200);
    }

    public void startScan(TidyListener l) {

        // Only the first listener is kept for onItemReady, while this scan reports to l directly.
        if (listener == null)
            listener = l;

        l.onStart();

        // Filled before any task is prepared, and released once the slimming task is built.
        images = ImagesDbDao.queryImages(context.getContentResolver(), new ImageValidator(), false, false, null);

        // screenshot
        TidyTask task = new TidyTask(this, 41, "截图", "截屏照片一键勾选整理不再难", "整理完成", 10);

        // Each stage follows the same order: onItemStart, a 100 ms pause, prepare, add to items,
        // onItemAdded, then a 200 ms pause.
        l.onItemStart(task);
        sleep(100);
        task.prepare();
        items.add(task);
        l.onItemAdded(task);
        sleep(200);
        // Because startScan blocks its thread, these checks let setEnabled(false) from another
        // thread end the scan between stages.
        if (enabled) {
            // pic_residues
            task = new TidyTask(this, 42, "无用照片", "50K以下及缓存图片极速清理", "整理完成", 10);
            l.onItemStart(task);
            sleep(100);
            task.prepare();
            items.add(task);
            l.onItemAdded(task);
            sleep(200);

            if (enabled) {
                // similar pic
                task = new TidyTask(this, 43, "相似照片", "智能识别相似照片节省空间", "整理完成", 10);
                l.onItemStart(task);
                sleep(100);
                // The similar-photo task uses scan(l) instead of prepare(), so it can report
                // progress through l.
                task.scan(l);
                items.add(task);
                l.onItemAdded(task);
                sleep(200);
                // Stopping after the similar-photo stage returns here, so onFinish is never
                // called.
                if (!enabled) {
                    return;
                }

                // Times the slimming stage from its creation until it is reported, and logs the
                // result under PerfLog.
                long start = System.currentTimeMillis();
                task = new SlimmingItem(this, 46, "照片瘦身", context.getString(PhotoResourceIds.w_tidy_photo_slimming_count_format), "瘦身完成", PhotoResourceIds.w_tidy_photo_can_spare_space_format, 10);
                l.onItemStart(task);
                sleep(100);
                task.prepare();
                // The subtitle loaded from resources is a format pattern, filled with the image
                // count after prepare has run.
                task.subtitle = String.format(task.subtitle, task.getImages().size());
                items.add(task);
                ((SlimmingItem) task).getSpareSize();
                l.onItemAdded(task);
                sleep(200);
                long end = System.currentTimeMillis();
                LogHelper.logInfo("PerfLog", "analysis face pic use time=" + (end - start));

                // The full image list is dropped once the image-based tasks are built.
                images = null;
                boolean showNativeCard = ConfigSwitches.isCardEnabled(context, "pho_tidy_manual_openurl");
                LogHelper.logInfo(TAG, "urlShow:" + showNativeCard);
                // When this switch is on, RemoteUrlOpener is asked for a URL card with this
                // manager as callback, and the scan does not wait for the answer.
                if (showNativeCard) {
                    RemoteUrlOpener.getInstance(context.getApplicationContext()).setCallback(this).requestUrl("pho_tidy_manual_openurl");
                }
                //图库
                if (!AppUtils.isPackageInstalled(context.getApplicationContext(), "com.cx.photo")) {
                    CardInfo cardInfo = ConfigSwitches.getCardInfo(context, "pho_tidy_manual_mainPhoto");
                    if (cardInfo != null) {
                        AppPromoItem promoItem = new AppPromoItem(this, -1000, cardInfo, -1, "com.cx.photo", "pho_tidy_manual_mainPhoto");
                        if (promoItem.prepare()) {
                            items.add(promoItem);
                            l.onItemAdded(promoItem);
                            sleep(200);
                        }
                    }
                }
                //换机
                if (!AppUtils.isPackageInstalled(context.getApplicationContext(), "com.cx.huanji")) {
                    CardInfo cardInfo = ConfigSwitches.getCardInfo(context, "pho_tidy_manual_mainHuanji");
                    if (cardInfo != null) {
                        AppPromoItem promoItem = new AppPromoItem(this, -1001, cardInfo, -1, "com.cx.huanji", "pho_tidy_manual_mainHuanji");
                        if (promoItem.prepare()) {
                            items.add(promoItem);
                            l.onItemAdded(promoItem);
                            sleep(200);
                        }
                    }
                }
                //清理大师
                if (enabled) {
                    if (!AppUtils.isPackageInstalled(context.getApplicationContext(), "com.cx.tidy")) {
                        CardInfo cardInfo = ConfigSwitches.getCardInfo(context, "pho_tidy_manual_mainTidy");
                        if (cardInfo != null) {
                            AppPromoItem promoItem = new AppPromoItem(this, -1002, cardInfo, -1, "com.cx.tidy", "pho_tidy_manual_mainTidy");
                            if (promoItem.prepare()) {
                                items.add(promoItem);
                                l.onItemAdded(promoItem);
                                sleep(200);
                            }
                        }
                    }
                    if (enabled) {
                        CardInfo dynamicCard = ConfigSwitches.getCardInfo(context, "pho_tidy_manual_dynamic");
                        // The dynamic card names its own package and URL, and it is skipped when
                        // that package is installed.
                        if (dynamicCard != null && !AppUtils.isPackageInstalled(context.getApplicationContext(), dynamicCard.packageName)) {
                            AppPromoItem promoItem = new AppPromoItem(this, -1003, dynamicCard, -1, dynamicCard.packageName, "pho_tidy_manual_dynamic", dynamicCard.url);
                            if (promoItem.prepare()) {
                                items.add(promoItem);
                                l.onItemAdded(promoItem);
                                sleep(200);
                            }
                        }
                        if (enabled) {
                            //更多
                            CardInfo cardInfo = ConfigSwitches.getCardInfo(context, "pho_tidy_manual_more");
                            if (cardInfo != null) {
                                LogHelper.logInfo(TAG, "TidyPhotoTempManager cardInfo = " + cardInfo.toString());
                                MoreItem moreItem = new MoreItem(this, 44, cardInfo, 10);
                                if (moreItem.prepare()) {
                                    items.add(moreItem);
                                    l.onItemAdded(moreItem);
                                    sleep(200);
                                }
                            }
                            //照片银行
                            cardInfo = ConfigSwitches.getCardInfo(context, "tab_photo_bank");
                            if (cardInfo != null) {
                                PhotoBankItem bankItem = new PhotoBankItem(this, 48, cardInfo, 10);
                                if (bankItem.prepare()) {
                                    items.add(bankItem);
                                    l.onItemAdded(bankItem);
                                    sleep(200);
                                }
                            }

                            TempPhotoAddListener tempPhotoAddListener = new TempPhotoAddListener(this);

                            // The integral item request is fired with a TempPhotoAddListener, and
                            // onFinish follows right away without waiting for its reply.
                            IntegralExchangeUtil.getInstance(context).setListener(tempPhotoAddListener).requestIntegralItem("pho_tidy_manual_openurl");
                            l.onFinish();
                        }
                    }
                }
            }
        }
    }

    public void setCallback(TidyProgressListener callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Only a search that has started and not finished is cancelled. Before groupSimilar has run,
     * similarChecker is null and this does nothing.
     */
    public void stopGrouping() {
        if (similarChecker != null && !similarChecker.isFinished()) {
            similarChecker.cancel();
        }
    }

    /**
     * An inner class, so each instance holds the enclosing manager and uses its context for the
     * package name.
     */
    @SuppressLint("ParcelCreator")
    public class DownApkFileModel extends BaseFileModel {

        /**
         * Builds the download request URL from the target package, the SDK version, the channel
         * group and this app's package name.
         */
        public DownApkFileModel(String toPkg, String actId) {
            super(String.format("http://cnf.example/dlfullver/?pkg=%1$s&sdk=%2$s&grp=%3$s&fromPkg=%4$s", toPkg,
                    CXApplication.sdkVersion, CXApplication.channelGroup,
                    TidyPhotoTempManager.this.context.getPackageName()), toPkg, actId);
        }

        /**
         * Uses a ready-made URL, such as the one a dynamic card supplies.
         */
        public DownApkFileModel(String toPkg, String actId, String url) {
            super(url, toPkg, actId);
        }
    }
}
