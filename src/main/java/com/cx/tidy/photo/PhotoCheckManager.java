/*
 * Drives detection and compression of photos and relays progress to listeners. startDetect runs
 * the detector over up to 60 checkedImages on a new thread, and startCompress runs the compressor
 * over compressedImages. Both report back through the callbacks here, which update the image lists
 * or saved-size totals and post a notify task to the main looper that walks the weakly held
 * listeners. Most callbacks then sleep to pace the updates. onCompressFinish stores the saved
 * space, awards points and reports the score.
 */
package com.cx.tidy.photo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cx.base.util.HttpRequestHelper;
import com.cx.base.util.SizeFormatter;
import com.cx.base.util.SpUtil;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ApiUrls;
import com.cx.tidy.photo.ui.CheckImgScreenShotActivity;
import com.cx.tools.check.cache.FaceDetector;
import com.cx.tools.check.cache.ImageCheckCallback;
import com.cx.tools.check.cache.ImageCheckResult;
import com.cx.tools.check.cache.ImageDetector;
import com.cx.tools.check.cache.ImageProcessCallback;
import com.cx.tools.log.LogHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PhotoCheckManager implements ImageCheckCallback, ImageProcessCallback {
    /**
     * Bytes saved in the current run. startDetect resets it, onCompressProgress adds to it, and
     * onCompressFinish adds it to totalSpareSize, to the stored savings and to the points.
     */
    private long compressedSize;
    final String tag = PhotoCheckManager.class.getSimpleName();
    /**
     * Input list for the compressor; addCompressedImages fills it, and it shrinks as images are
     * compressed.
     */
    List<ImagesModel> compressedImages;
    FaceDetector compressor;
    private Context context;
    private Handler mainHandler;
    private List<ImagesModel> faceImages = new ArrayList<ImagesModel>();
    private List<ImagesModel> otherImages = new ArrayList<ImagesModel>();
    /**
     * The detector's input. After the first non-face result, onDetectProgress points it at the
     * same list object as otherImages, so a change to one shows in the other.
     */
    List<ImagesModel> checkedImages = new ArrayList<ImagesModel>();
    private List<String> processedPaths = new ArrayList<String>();
    ImageDetector detector;
    /**
     * Saved bytes over the life of this instance; nothing here resets it.
     */
    private long totalSpareSize;
    /**
     * Weak references, so registering does not keep a listener alive.
     */
    final List<WeakReference<PhotoDetectListener>> detectListeners = Collections.synchronizedList(new ArrayList<WeakReference<PhotoDetectListener>>());
    public PhotoCheckManager(Context context) {
        // Notify tasks are posted to this main-looper handler, so listeners run on the UI thread.
        this.mainHandler=new Handler(Looper.getMainLooper());
        this.compressedImages=new ArrayList<ImagesModel>();
        this.context = context;
        compressor = new FaceDetector(context);
        detector = new ImageDetector(context);
    }
    final List<WeakReference<PhotoCheckListener>> compressListeners = Collections.synchronizedList(new ArrayList<WeakReference<PhotoCheckListener>>());
    /**
     * Ignores null and any listener already registered (compared by identity), then stores a weak
     * reference.
     */
    public synchronized void addCompressListener(PhotoCheckListener listener) {
        if (listener != null) {
            synchronized (listener) {
                for (WeakReference<PhotoCheckListener> l : compressListeners) {
                    if (l.get() == listener) return;
                }
                WeakReference<PhotoCheckListener> wl = new WeakReference<PhotoCheckListener>(listener);
                compressListeners.add(wl);
            }
        }

    }

    public synchronized void addDetectListener(PhotoDetectListener listener) {
        if (listener != null) {
            synchronized (listener) {
                for (WeakReference<PhotoDetectListener> l : detectListeners) {
                    if (l.get() == listener) return;
                }
                WeakReference<PhotoDetectListener> wl = new WeakReference<PhotoDetectListener>(listener);
                detectListeners.add(wl);
            }
        }

    }

    /**
     * Adds spareSize to the running total kept under savspace.
     */
    private void accumulateSpareSpace(long spareSize) {
        long totalSpare = SpUtil.getLong(context, "savspace", 0L);
        totalSpare += spareSize;
        SpUtil.putLong(context, "savspace", totalSpare);
    }

    /**
     * A positive compressSize means the image shrank. It then leaves compressedImages,
     * checkedImages, otherImages and faceImages, its path joins processedPaths, and the listener
     * text is the formatted size. Otherwise the text is the bare number, such as 0.
     */
    @Override
    public void onCompressProgress(int total, int progress,
                  ImageCheckResult result, long compressSize, long usedTime) {
        LogHelper.logInfo(tag, "onCompressProgress total=" + total
                + ",progress=" + progress + ",compressSize=" + compressSize);
        compressedSize += compressSize;
        String spareText;
        if (compressSize > 0) {
            if (result instanceof ImagesModel) {
                compressedImages.remove(result);
                checkedImages.remove(result);
                processedPaths.add(result.getImgPath());
                if (otherImages.contains(result)) {
                    otherImages.remove(result);
                }
                if (faceImages.contains(result)) {
                    faceImages.remove(result);
                }
            }
            spareText = SizeFormatter.formatSize(compressSize);
        } else {
            spareText = String.valueOf(compressSize);
        }

        // The lock covers only the posting; the listeners are walked later on the main thread.
        synchronized (compressListeners) {
            mainHandler.post(new NotifyCompressItemTask(this, total, progress, result, spareText));
        }
        // Pads each item to at least 800 ms: a usedTime of 300 sleeps 500, and a usedTime of 900
        // does not sleep.
        long waitingTime = 800 - usedTime;
        if (waitingTime > 0) {
            sleepQuietly(waitingTime);
        }
    }

    @Override
    public void onDetectProgress(int total, int progress, boolean isFace,
                  ImageCheckResult result, long usedTime) {
        LogHelper.logInfo(tag, "onDetectProgress total=" + total + ",progress=" + progress
                + ",isFace=" + isFace + ",usedTime=" + usedTime);
        // Face results go to faceImages. Other results go to otherImages, which then also becomes
        // checkedImages.
        if (result instanceof ImagesModel) {
            ImagesModel model = (ImagesModel) result;
            if (isFace) {
                faceImages.add(model);
            } else {
                otherImages.add(model);
                setCheckedImages(otherImages);
            }
        }
        synchronized (detectListeners) {
            mainHandler.post(new NotifyDetectProgressTask(this, total, progress, result, isFace, usedTime));
        }
    }

    @Override
    public void onCompressFinish(int count) {
        LogHelper.logInfo(tag, "onCompressFinish cmopressedCount=" + count);
        // totalSpareSize keeps growing for the life of this instance and is what the screen
        // shows; the stored total and the points get only this run's compressedSize.
        totalSpareSize += compressedSize;
        // For example, runs that save 3 MB and then 2 MB show 5 MB here, while savspace and the
        // points each receive only 2 MB's worth in the second run.
        long spareSize = totalSpareSize;
        String spareText = SizeFormatter.formatSize(spareSize);
        SpareSpaceInfo spareInfo = parseSizeUnit(spareText);
        accumulateSpareSpace(compressedSize);
        LogHelper.logInfo(tag, "spareInfo.value =" + spareInfo.size + " allSpareSize=" + totalSpareSize);
        rewardIntegral(compressedSize);
        synchronized (compressListeners) {
            mainHandler.post(new NotifyCompressProgressTask(this, count, spareInfo));
        }
        sleepQuietly(300);
    }

    /**
     * Splits formatted text at the first unit found, trying byte, kb, mb, gb, tb and pb in that
     * order and ignoring case. For "12.3MB" the index is 4, giving size "12.3" and unit "MB", with
     * the unit keeping its case. No unit, or a unit at index 0, yields "0" and "kb".
     */
    public static SpareSpaceInfo parseSizeUnit(String spareText) {
        SpareSpaceInfo spareInfo = null;
        String spareTextLowerCase = spareText.toLowerCase();
        int byteIndex = spareTextLowerCase.indexOf("byte");
        if (byteIndex == -1) {
            byteIndex = spareTextLowerCase.indexOf("kb");
            if (byteIndex == -1) {
                byteIndex = spareTextLowerCase.indexOf("mb");
                if (byteIndex == -1) {
                    byteIndex = spareTextLowerCase.indexOf("gb");
                    if (byteIndex == -1) {
                        byteIndex = spareTextLowerCase.indexOf("tb");
                        if (byteIndex == -1) {
                            byteIndex = spareTextLowerCase.indexOf("pb");

                        }
                    }
                }

            }
        }

        if (byteIndex > 0) {
            // With "12.3 MB" the size keeps its trailing space as "12.3 ", and the unit is the
            // rest of the text from byteIndex.
            String spareSize = spareText.substring(0, byteIndex);
            String spareUnit = spareText.substring(spareSize.length());
            spareInfo = new SpareSpaceInfo(spareSize, spareUnit);
        } else {
            spareInfo = new SpareSpaceInfo("0", "kb");
        }
        return spareInfo;
    }

    /**
     * Whole mebibytes saved become experience and points. For 5,500,000 bytes, 5,500,000 / 1024 /
     * 1024 = 5, so 25 points are added to the stored integral and 25 is reported to the point card
     * update address.
     */
    private void rewardIntegral(long spareSize) {
        // The division truncates, so less than 1 MiB gives 0 points, yet the report is still sent.
        int count = (int) (spareSize / 1024 / 1024);
        LogHelper.logInfo(tag, "count = " + count);
        CheckImgScreenShotActivity.addExperience(count, 5.0F, context);
        int integral = SpUtil.getInt(context, "integral", 0);
        int score = 5 * count;
        integral += score;
        SpUtil.putInt(context, "integral", integral);
        //请求联网
        HashMap<String, String> map = HttpRequestHelper.getDeviceParams(context);
        map.put("score", "" + score);
        HttpRequestHelper.requestAsync(context, map, ApiUrls.pointCardUpdateUrl,
                new ScoreReportCallback(this));
    }

    /**
     * Blocks the calling thread; an interrupt is printed and ends the sleep early.
     */
    private void sleepQuietly(long millis) {
        try {
            if (millis > 0) {
                Thread.sleep(millis);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the scanned item to compress listeners, then holds the calling thread for 500 ms.
     */
    @Override
    public void onCompressItem(ImageCheckResult result) {
        synchronized (compressListeners) {
            mainHandler.post(new NotifyItemScannedTask(this, result));
        }
        sleepQuietly(500);
    }

    /**
     * Posts the checkedImages size to compress listeners; unlike most callbacks, it does not
     * sleep.
     */
    @Override
    public void onCompressCountChanged() {
        synchronized (compressListeners) {
            mainHandler.post(new NotifyScanStartTask(this));
        }

    }

    public List<ImagesModel> getFaceImages() {
        return faceImages;
    }

    /**
     * Replaces the list object, so later detect results are added to the new list.
     */
    public void setFaceImages(List<ImagesModel> faceImages) {
        this.faceImages = faceImages;
    }

    /**
     * Posts the checked item to detect listeners and pauses 150 ms.
     */
    @Override
    public void onDetectItem(ImageCheckResult result) {
        synchronized (detectListeners) {
            mainHandler.post(new NotifyItemCheckedTask(this, result));
        }
        sleepQuietly(150);
    }

    /**
     * Removes the first reference to this exact object. The break is needed because continuing the
     * for-each after a removal would throw ConcurrentModificationException.
     */
    public void removeCompressListener(PhotoCheckListener listener) {
        if (listener != null) {
            synchronized (compressListeners) {
                for (WeakReference<PhotoCheckListener> l : compressListeners) {
                    if (l.get() == listener) {
                        compressListeners.remove(l);
                        break;
                    }
                }
            }

        }

    }

    public void removeDetectListener(PhotoDetectListener listener) {
        if (listener != null) {
            synchronized (detectListeners) {
                for (WeakReference<PhotoDetectListener> l : detectListeners) {
                    if (l.get() == listener) {
                        detectListeners.remove(l);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Posts the compressedImages size to detect listeners, then pauses 300 ms.
     */
    @Override
    public void onDetectCountChanged() {
        synchronized (detectListeners) {
            mainHandler.post(new NotifyCheckCountTask(this));
        }
        sleepQuietly(300);
    }

    /**
     * Estimates spare space from the current checkedImages, then posts it with the count to detect
     * listeners.
     */
    @Override
    public void onDetectFinish() {
        SpareSpaceInfo spareInfo = calculateSpareSize();

        LogHelper.logInfo(tag, "onDetectFinish spare=" + spareInfo.size + spareInfo.unit + ",checkCount=" + checkedImages.size());
        synchronized (detectListeners) {
            mainHandler.post(new NotifyDetectFinishTask(this, spareInfo));
        }
        sleepQuietly(300);
    }

    /**
     * Null is ignored; entries are appended, so repeated calls can queue the same image twice.
     */
    public void addCompressedImages(List<ImagesModel> result) {
        if (result != null) {
            this.compressedImages.addAll(result);
        }
    }

    /**
     * Replaces the list; checkedImages keeps pointing at the old one until the next non-face
     * result.
     */
    public void setOtherImages(List<ImagesModel> otherImages) {
        this.otherImages = otherImages;
    }

    public List<ImagesModel> getCompressedImages() {
        return compressedImages;
    }

    public List<ImagesModel> getCheckedImages() {
        return checkedImages;
    }

    public void setCheckedImages(List<ImagesModel> checkedImages) {
        this.checkedImages = checkedImages;
    }

    /**
     * Each call starts a separate CompressStartThread.
     */
    public void startCompress() {
        Thread t = new CompressStartThread(this);
        t.start();

    }

    public void startDetect() {
        // Resetting here makes compressedSize cover the compression that follows this detection.
        compressedSize = 0;
        Thread t = new DetectStartThread(this);
        t.start();
    }

    /**
     * These three calls act on the detector, not the compressor.
     */
    public void pauseCompress() {
        detector.pause();
    }

    public void resumeCompress() {
        detector.resume();
    }

    public void cancelCompress() {
        detector.cancel();
    }

    /** Images whose cached result says they show a face. */
    public void addFaceImages(List<ImagesModel> images) {
        faceImages.addAll(images);
    }

    /** Images whose cached result says they show no face. */
    public void addSkippedImages(List<ImagesModel> images) {
        otherImages.addAll(images);
    }

    /** Images without a face are the ones checked for compression. */
    public void recordSkippedImages(List<ImagesModel> images) {
        checkedImages.addAll(images);
    }

    public void stopAll() {
        compressor.stop();
        detector.stop();
    }

    public List<ImagesModel> getOtherImages() {
        return otherImages;
    }

    public long getTotalSpareSize() {
        return totalSpareSize;
    }

    /**
     * Counts only the part of each file above 800 KiB (819,200 bytes). A 2,000,000-byte file adds
     * 1,180,800, and the sum is formatted and split by parseSizeUnit.
     */
    public SpareSpaceInfo calculateSpareSize() {
        long spareSize = 0;
        for (ImagesModel checkInfo : checkedImages) {
            File f = new File(checkInfo.getPath());
            // A smaller or missing file (length 0) adds nothing to the total.
            spareSize += Math.max(0L, f.length() - 800 * 1024);
        }
        return parseSizeUnit(SizeFormatter.formatSize(spareSize));
    }

    public List<String> getProcessedPaths() {
        return processedPaths;
    }
}
