package com.cx.tidy.photo;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.cx.base.util.SizeFormatter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageGroup;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tidy.photo.ui.CheckImgScreenShotActivity;
import com.cx.tidy.photo.ui.CheckImgSimilarActivity;
import com.cx.tidy.photo.ui.CheckImgUselessActivity;
import com.cx.tidy.photo.ui.PhotoAttributeActivity;
import com.cx.tools.check.cache.Fingerprint;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Represents one photo-tidying category chosen by the type code, carrying its images, the paths to
 * act on, a count and a byte total. scan fills these from the manager's shared image pool and
 * removes what it claims, so the order in which tasks scan decides which category gets an image.
 * getIntent hands the lists to the matching review activity, and handleIntent reads that
 * activity's static results back and clears them. prepare runs scan with no listener.
 */
public class TidyTask extends TidyItem {

    final TidyPhotoTempManager manager;

    /**
     * After scan or handleIntent this holds an ArrayList of String for the types that fill it;
     * getIntent casts it to ArrayList<String>.
     */
    public List<?> paths;

    /**
     * Uses the default count-format string resource for the count text.
     */
    public TidyTask(TidyPhotoTempManager manager, int itemId, String title, String summary, String hint, int priority){
        this(manager, itemId, title, summary, hint,
                PhotoResourceIds.tidy_format_count_zhang,
                priority);
    }

    public TidyTask(TidyPhotoTempManager manager, int itemId, String title, String summary, String hint, int countTextId, int priority) {
        super(manager.context, itemId, title, summary, hint, priority);
        this.manager = manager;
        this.countTextResId = countTextId;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public boolean handleIntent(Intent data){
        // Each case takes the lists from the activity's static fields, clears those fields at once
        // so a later return cannot reuse them, and replaces this task's lists only when both are
        // present; otherwise the earlier scan results stay.
        switch (type) {
            case 41: { // screenshots
                ArrayList<ImageGroup> groupList = CheckImgScreenShotActivity.groupList;
                ArrayList<String> pathList = CheckImgScreenShotActivity.pathList;
                CheckImgScreenShotActivity.clearStaticData();
                if (groupList != null && pathList != null) {
                    images = groupList;
                    paths = pathList;
                    // Count is the total of images across groups, e.g. groups of 3 and 2 give 5,
                    // not the number of groups.
                    count = 0;
                    for (ImageGroup group : groupList) {
                        count += group.getImages().size();
                    }
                }
                break;
            }
            case 43: { // similar images
                ArrayList<ImageGroup> groupList = CheckImgSimilarActivity.groupList;
                ArrayList<String> pathList = CheckImgSimilarActivity.pathList;
                CheckImgSimilarActivity.clearStaticData();
                if (groupList != null && pathList != null) {
                    images = groupList;
                    paths = pathList;
                    count = 0;
                    for (ImageGroup group : groupList) {
                        count += group.getImages().size();
                    }
                }
                break;
            }
            case 42: { // useless images
                ArrayList<ImagesModel> selectedImages = CheckImgUselessActivity.selectedImages;
                ArrayList<String> selectedPaths = CheckImgUselessActivity.selectedPaths;
                CheckImgUselessActivity.resetSelection();
                if(selectedImages != null && selectedPaths != null) {
                    images = selectedImages;
                    paths = selectedPaths;
                    count = selectedImages.size();
                }
                break;
            }
            case 46: { // compressible images
                List<ImagesModel> selectedImages = PhotoAttributeActivity.selectedImages;
                List<String> deletedPaths = PhotoAttributeActivity.deletedPaths;
                PhotoAttributeActivity.clearStaticData();
                if(selectedImages != null && deletedPaths != null){
                    images = selectedImages;
                    paths = deletedPaths;
                    count = selectedImages.size();
                    // Bytes saved by compression as passed by the activity; 0 when the extra is
                    // absent.
                    long spaceSize = data.getLongExtra("spare_size", 0L);
                    // An empty remaining list means everything was compressed: hint reports how
                    // many paths were handled and tag the saved size.
                    if(images.size() == 0){
                        hint = context.getString(PhotoResourceIds.w_tidy_photo_item_all_compressed_format, paths.size());
                        tag = context.getString(PhotoResourceIds.w_tidy_photo_item_already_spare_size_format,SizeFormatter.formatSize(spaceSize));

                    }
                    else {
                        int compressCount = paths.size();
                        // Otherwise the subtitle shows handled against remaining, e.g. 4 paths and
                        // 10 remaining images give the arguments 4 and 10; nothing changes when no
                        // path was handled.
                        if(compressCount > 0){
                            tag = context.getString(PhotoResourceIds.w_tidy_photo_item_already_spare_size_format,SizeFormatter.formatSize(spaceSize));
                            subtitle = context.getString(PhotoResourceIds.w_tidy_photo_item_compressed_needcompress_format, compressCount, images.size());

                        }
                    }
                }
                break;
            }
        }
        // Always reports the result as handled, whatever the type.
        return true;
    }

    /**
     * The listener is used only by type 43 to forward grouping progress, and null is allowed. The
     * result tells whether images is set, which for type 47 alone depends on an earlier
     * assignment.
     */
    public boolean scan(TidyListener listener){
        switch (type){
            case 41: // screenshots, grouped by day
                // images and paths are declared in the switch block, so cases 42 and 43 reuse
                // these locals by assigning them.
                List<ImagesModel> images = TidyPhotoTempManager.filterExisting(context, manager.images);
                List<String> paths = new ArrayList<>();
                HashMap<Long, ImageGroup> map = new HashMap<>();
                for(ImagesModel i : images) {
                    Long date = i.data_added;
                    try {
                        // data_added is in seconds, so it is scaled to milliseconds; the
                        // format-then-parse round trip yields the key that groups images, and a
                        // new group keeps the timestamp of the first image seen for it.
                        long d = TidyPhotoTempManager.parseDate(TidyPhotoTempManager.formatDate(date * 1000));
                        ImageGroup g = map.get(d);
                        if (g == null) {
                            g = new ImageGroup(d, date * 1000, new ArrayList<ImagesModel>());
                            map.put(d, g);
                        }
                        g.getImages().add(i);
                        this.sizeBytes += i.getSize();
                        paths.add(i.getPath());
                    } catch (Exception ex) {
                        LogHelper.logError(TidyPhotoTempManager.TAG, "scanData,ex:" + ex);
                    }
                }
                this.images = new ArrayList<>(map.values());
                Collections.sort((ArrayList<ImageGroup>)this.images, new ScreenshotGroupComparator(TidyTask.this));
                this.paths = paths;
                this.count = images.size();
                // Removing the claimed images from the shared pool keeps later scans from offering
                // them again.
                manager.images.removeAll(images);
                break;
            case 42: // useless images
                images = TidyPhotoTempManager.filterSmallFiles(context, manager.images);
                paths = new ArrayList<String>();
                for(ImagesModel i : images){
                    paths.add(i.getPath());
                    this.sizeBytes += i.getSize();
                }
                this.images = images;
                this.paths = paths;
                this.count = images.size();
                manager.images.removeAll(images);
                break;
            case 43: // similar images; all but the first of a selected group are marked
                ArrayList<ImageGroup> gs = manager.groupSimilar(context, manager.images, new CheckProgressForwarder(TidyTask.this, listener));
                paths = new ArrayList<String>();
                this.count = 0;
                for(ImageGroup g : gs){
                    ArrayList<ImagesModel> imgs = g.getImages();
                    manager.images.removeAll(imgs);
                    int size = imgs.size();
                    this.count += size;
                    if(g.isSelected()){
                        // Starting at 1 leaves the first image of each selected group out of paths
                        // and sizeBytes, while count still includes every image of every group.
                        for(int i=1; i<size; i++){
                            paths.add(imgs.get(i).getPath());
                            this.sizeBytes += imgs.get(i).getSize();
                        }
                    }
                }
                this.images = gs;
                Collections.sort((ArrayList<ImageGroup>)this.images,new SimilarGroupComparator(TidyTask.this));
                this.paths = paths;
                break;
            case 46: // compressible images
                this.paths = new ArrayList<String>();
                HashMap<String, Fingerprint> compressMap = manager.fileStore.getAllMap();
                // Images without a stored fingerprint are dropped from the pool; i-- makes up for
                // the shift, e.g. removing index 2 of 5 moves the old index 3 to 2, which is then
                // checked next.
                for (int i = 0; i < manager.images.size(); i++) {
                    ImagesModel model = manager.images.get(i);
                    Fingerprint f = compressMap.remove(model.getImgPath());
                    if (f == null) {
                        manager.images.remove(model);
                        i--;
                    }
                }
                // count is the number of candidates, and paths stays empty for this type.
                this.images = manager.filterCandidates(manager.images);
                count = this.images.size();
                // falls through
            case 47: // integral exchange
                for(int i=0;i<5;i++){
                    LogHelper.logInfo(TidyPhotoTempManager.TAG, "scan integeral exchange");
                }
                break;
        }
        return this.images != null;
    }

    @Override
    public Intent getIntent(){
        switch (type) {
            case 41:
                ArrayList<ImageGroup> groupList = (ArrayList<ImageGroup>) images;
                ArrayList<String> pathList =(ArrayList<String>) paths;
                return CheckImgScreenShotActivity.createIntent(context, groupList, pathList);
            case 43:
                ArrayList<ImageGroup> similarGroup = (ArrayList<ImageGroup>) images;
                ArrayList<String> similarPath =(ArrayList<String>) paths;
                return CheckImgSimilarActivity.createIntent(context, similarGroup, similarPath);
            case 42:
                ArrayList<ImagesModel> uselessGroup = (ArrayList<ImagesModel>) images;
                ArrayList<String> uselessPath =(ArrayList<String>) paths;
                return CheckImgUselessActivity.newIntent(context, uselessGroup, uselessPath);
            case 46:
                ArrayList<ImagesModel> photoList = (ArrayList<ImagesModel>) images;
                return PhotoAttributeActivity.createIntent(context, photoList);
        }
        return null;
    }

    public boolean prepare(){
        // Passing null means type 43 groups images without reporting progress.
        return scan(null);
    }

    @Override
    public String toString() {
        // getCount is used here, so subclasses that override it change the printed size.
        return String.format(Locale.getDefault(), "{itemId:%d, itemName:%s, size:%d}", type, title, getCount());
    }
}
