/*
 * Turns a key-ordered map of image lists into ListView rows. For each key, setDataList emits a
 * header row of style 4 and then rows of one to three images whose style depends on the list
 * length; each style picks the holder that getView creates. The flattened images list and
 * imageCount track every image for selection, which lives in selectedImages keyed by path string.
 * Each refresh reports the selection count, all-selected state and edit mode to the
 * CollectionChangeListener before redrawing. Deletions prune a copy of the map and post it on the
 * handler as a PostDataRunnable.
 */
package com.cx.module.photo.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cx.base.config.DisplayConfig;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoDimens;
import com.cx.module.photo.PhotoGroup;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.tools.log.LogHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhotoGroupAdapter extends BaseAdapter {
    static final String TAG = PhotoGroupAdapter.class.getSimpleName();
    private final int columnCount = 3;
    Context context;
    LayoutInflater inflater;
    boolean isEdit;
    /**
     * true:搜索
     */
    boolean searchMode;
    String searchKeyword;
    ImageLoaderHelper imageHelper;
    DisplayImageOptions displayOptions;
    DisplayImageOptions displayOptionsAlt;
    /**
     * Pixel sizes derived from screen width by computeSizes, which the constructor runs.
     */
    int baseSize = -1;
    int smallSize = -1;
    int halfSize = -1;
    int halfSizeMinus = -1;
    int remainSize = -1;
    int doubleSize = -1;
    int thirdSize = -1;
    int thirdSizeMinus = -1;
    int thirdSizeAlt = -1;
    int thirdSizeAltMinus = -1;
    float thumbSpace;
    private CollectionChangeListener listener;
    public AtomicBoolean running;
    private final boolean enabled = true;
    private List<PhotoGroup> groups = new ArrayList<>();

    /**
     * 当前页面展示的图集列表
     */
    private ArrayList<ImagesModel> images = new ArrayList<>();
    private LinkedHashMap<String, List<ImagesModel>> groupedImages = new LinkedHashMap<>();
    /**
     * Selection keyed by path string; depending on the method, the key is the image's getPath or
     * getImgPath.
     */
    HashMap<String, ImagesModel> selectedImages = new HashMap<>();
    /**
     * The no-arg Handler binds to the looper of the thread that builds the adapter; the second
     * constructor can replace it.
     */
    private Handler handler = new Handler();
    boolean singleSelect;
    /**
     * Running count of images across all keys, rebuilt by setDataList and compared with the
     * selection size in isAllSelected.
     */
    private int imageCount;
    private ImageDataCenter fileManager;
    GroupItemClickCallback callback;

    public PhotoGroupAdapter(Context context, boolean singleSelect, CollectionChangeListener listener, GroupItemClickCallback callback) {
        running = new AtomicBoolean(true);
        this.context = context;
        this.singleSelect = singleSelect;
        this.listener = listener;
        this.callback = callback;
        inflater = LayoutInflater.from(this.context);
        float thumbSize = context.getResources().getDimension(PhotoDimens.img_listview_item_iv_space);
        // thumbSpace is twice the item spacing dimension and must be set before computeSizes,
        // which subtracts it.
        thumbSpace = 2 * thumbSize;
        imageHelper = ImageLoaderHelper.getInstance(context);
        displayOptions = ImageOptions.loadingOptions();
        displayOptionsAlt = ImageOptions.rectangleLoadingOptions();
        computeSizes(DisplayConfig.screenWidthPixels);
        fileManager = BusinessCenter.findLoader(this.context, BusinessCenter.DataArea.SDCARD, ImageDataCenter.class);
    }

    public PhotoGroupAdapter(Context context, boolean singleSelect, CollectionChangeListener listener, GroupItemClickCallback callback, Handler handler) {
        this(context, singleSelect, listener, callback);
        if (handler != null) {
            this.handler = handler;
        }
    }

    private PhotoGroup createGroup(List<ImagesModel> src, int style, String name) {
        PhotoGroup group = new PhotoGroup();
        group.setGroupName(name);
        group.setViewStyle(style);
        group.setChildItems(src);
        return group;
    }

    /**
     * Example with width 1080 and thumbSpace 4: width becomes 1076, baseSize 1076, smallSize 430,
     * halfSize 534, halfSizeMinus 530, thirdSize 354, thirdSizeMinus 350, remainSize 718,
     * doubleSize 704, and thirdSizeAlt and thirdSizeAltMinus 354. A width of zero or less falls
     * back to 300 before the spacing is taken off.
     */
    private void computeSizes(float width) {
        //减去边框
        if (width <= 0) {
            width = 300;
        }
        width -= thumbSpace;

        baseSize = (int) Math.floor(width);
        smallSize = (int) Math.floor(width / 2.5);
        halfSize = (int) Math.floor(width / 2 - thumbSpace);
        halfSizeMinus = (int) Math.floor(halfSize - thumbSpace);
        thirdSize = (int) Math.floor(width / 3 - thumbSpace);
        thirdSizeMinus = (int) Math.floor(thirdSize - thumbSpace);
        remainSize = (int) Math.floor(width - thirdSize - thumbSpace);
        doubleSize = (int) Math.floor(thirdSizeMinus * 2 + thumbSpace);
        thirdSizeAlt = (int) Math.floor(width / 3 - thumbSpace);
        thirdSizeAltMinus = (int) Math.floor(thirdSizeAlt);

    }

    /**
     * The first argument to the listener is always 0L; image and selected describe a single change
     * when one is passed.
     */
    void notifyListener(boolean adapterDataChange, ImagesModel image, boolean selected) {
        if (listener != null) {
            listener.onCollectionChanged(0L, this.isAllSelected(), selectedImages.size(), adapterDataChange, image, selected, isEdit);
        }
    }

    /**
     * 根据style类型，创建对应的view holder
     */
    private GroupViewHolder createHolder(int position) {
        // Style 0 holds one image, 1 two, 2 three, 3 a row of three of a longer day, 4 the day's title.
        int type = this.getItemViewType(position);
        GroupViewHolder holder = null;
        switch (type) {
            case 0:
                holder = new SingleItemHolder(this);
                break;
            case 1:
                holder = new DateHeaderHolder(this);
                break;
            case 2:
                holder = new PairItemHolder(this);
                break;
            case 3:
                holder = new TripleItemHolder(this);
                break;
            case 4:
                holder = new GroupHeaderHolder(this);
                break;
        }

        return holder;
    }

    /**
     * Linear scan comparing getPath; returns the first match or null.
     */
    public ImagesModel findImageByPath(String path) {
        for (ImagesModel image : images) {
            if (image.getPath().equals(path)) {
                return image;
            }
        }
        return null;
    }

    public PhotoGroup getGroup(int position) {
        if (groups != null) {
            return groups.get(position);
        } else {
            return null;
        }

    }

    /**
     * For each key, removes the listed images from that key's stored list and drops the key once
     * its list is empty, then rebuilds every row from groupedImages.
     */
    public void removeImages(HashMap<String, ArrayList<ImagesModel>> removeGroup) {
        if (!removeGroup.isEmpty()) {
            for (Map.Entry<String, ArrayList<ImagesModel>> group : removeGroup.entrySet()) {
                String key = group.getKey();
                List<ImagesModel> origin = groupedImages.get(key);
                ArrayList<ImagesModel> remove = group.getValue();
                origin.removeAll(remove);
                if (origin.isEmpty()) {
                    groupedImages.remove(key);
                }
            }
            setDataList(groupedImages);
        }
    }

    public void setDataList(LinkedHashMap<String, List<ImagesModel>> items) {
        if (items != null) {
            imageCount = 0;
            // removeImages passes groupedImages itself; clearing it first would empty the source
            // being iterated.
            if (items != groupedImages) {
                groupedImages.clear();
                groupedImages.putAll(items);
            }
            images.clear();
            groups.clear();
            for (Map.Entry<String, List<ImagesModel>> entry : items.entrySet()) {
                String key = entry.getKey();
                List<ImagesModel> value = entry.getValue();
                PhotoGroup header = new PhotoGroup();
                header.setGroupName(key);
                header.setOnlyGroup(true);
                header.setViewStyle(4);
                groups.add(header);
                LogHelper.logInfo(TAG, "setDataList==>" + key + "," + value.size());
                List<ImagesModel> dest = new ArrayList<>();
                int length = value.size();
                for (int j = 0; j < length; j++) {
                    ImagesModel image = value.get(j);
                    // setOtherAttribute gets the image's running index across all keys, starting
                    // at 0.
                    image.setOtherAttribute(imageCount);
                    dest.add(image);
                    imageCount++;
                    images.add(value.get(j));

                    // Rows by list length: 1 image gives one style 0 row, 2 give one style 1 row,
                    // and 3 give one style 2 row. Longer lists get style 3 rows of three plus a
                    // final short row, e.g. 5 images give rows at j=2 and j=4 holding 3 and 2. A
                    // key with an empty list yields just its header.
                    switch (length) {
                        case 1: {
                            groups.add(createGroup(dest, 0, key));
                            dest = new ArrayList<>();
                            break;
                        }
                        case 2: {
                            if (j == 1) {
                                groups.add(createGroup(dest, 1, key));
                                dest = new ArrayList<>();
                            }
                            break;
                        }
                        case 3: {
                            if (j == 2) {
                                groups.add(createGroup(dest, 2, key));
                                dest = new ArrayList<>();
                            }
                            break;
                        }
                        default: {
                            // 每满三张或到最后一张时组成一行
                            if ((j + 1) % 3 == 0 || j == length - 1) {
                                groups.add(createGroup(dest, 3, key));
                                dest = new ArrayList<>();
                            }
                        }
                    }
                }
            }
            LogHelper.logInfo(TAG, "setDataList==>" + groups.size());
            // refresh also reports the new counts to the listener.
            refresh();
        }
    }


    /**
     * Removes every image whose getPath equals source from the given map, dropping keys left
     * empty. The selection entry for source is removed even with no match. With delete set, it
     * also deletes the file through fileManager, drops the search database row only if that
     * succeeded, and removes the image from images; without it, only the map changes.
     */
    public void removeImageByPath(LinkedHashMap<String, List<ImagesModel>> map, String source, boolean delete) {
        Iterator<Map.Entry<String, List<ImagesModel>>> iterator = map.entrySet().iterator();
        selectedImages.remove(source);
        while (iterator.hasNext()) {
            Map.Entry<String, List<ImagesModel>> en = iterator.next();
            final List<ImagesModel> next = en.getValue();
            Iterator<ImagesModel> iterator1 = next.iterator();
            while (iterator1.hasNext()) {
                ImagesModel image = iterator1.next();

                if (image.getPath().equals(source)) {
                    if (delete) {

                        boolean deleted = fileManager.deleteImage(image);
                        if(deleted){
                            PhotoSearchDbHelper.getInstance().deletePhotosByPath(image.getImgPath());
                        }
                        images.remove(image);
                    }
                    iterator1.remove();
                }
            }
            if (next.size() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * Clears the selection, then selects images whose getImgPath is in path. Refreshes as soon as
     * the number of matches reaches path.size(), or else once all images are checked. A null or
     * empty list refreshes with nothing
     * selected.
     */
    public void selectByPaths(List<String> path) {
        selectedImages.clear();
        if (path == null || path.isEmpty()) {
            refresh();
        } else {
            int total = path.size();
            if (images != null) {

                int index = 0;
                // Each image is checked against every path, so the cost is images times paths.
                for (ImagesModel image : images) {
                    for (String s : path) {
                        if (s.equals(image.getImgPath())) {
                            selectedImages.put(s, image);
                            index++;
                            if (index == total) {
                                refresh();
                                return;
                            }
                        }
                    }

                }
            }
            refresh();

        }

    }

    public void deleteImages(List<String> pathList, boolean delete) {
        if (pathList != null) {
            if (groupedImages != null) {

                // temp is a new map but holds the same List objects as groupedImages, so removals
                // inside removeImageByPath also shrink those lists; only the dropping of emptied
                // keys stays confined to temp.
                LinkedHashMap<String, List<ImagesModel>> temp = new LinkedHashMap<>();
                temp.putAll(groupedImages);
                List<String> tempList = new ArrayList<>();
                tempList.addAll(pathList);
                for (String s : tempList) {
                    removeImageByPath(temp, s, delete);
                }
                // The pruned map reaches the adapter through PostDataRunnable on handler, not
                // directly.
                handler.post(new PostDataRunnable(this, temp));
            }
        }
    }

    public void setEditMode(boolean isEdit) {
        // Switching mode clears the selection while the old isEdit is still set, so that refresh
        // reports the old mode; the refresh after it runs in either case.
        if (isEdit != this.isEdit) {
            this.selectAll(false);
            this.isEdit = isEdit;
        }
        refresh();
        LogHelper.logInfo(TAG, "mIsEdit = " + this.isEdit + " isEidt = " + isEdit());
    }

    /**
     * Stores the state only, with no redraw or listener call.
     */
    public void setSearchState(boolean search, String keyword) {
        this.searchMode = search;
        this.searchKeyword = keyword;

    }

    public boolean isAllSelected() {
        // Example: 10 images with 10 selected gives true; an empty adapter with nothing selected
        // also gives true.
        return selectedImages.size() == imageCount;
    }

    public boolean isSelected(ImagesModel img) {
        // Looks up by getPath, while selectAll and the path-based selectors key by getImgPath.
        return selectedImages.containsKey(img.getPath());
    }

    public void refresh() {
        notifyListener(false, null, false);
        notifyDataSetChanged();
    }

    /**
     * Like selectByPaths, but without refreshing. Matched paths are removed from the caller's
     * list, and the break lets each image take at most one path. Example: paths [a, b] with images
     * a, c, b selects a and leaves [b], skips c, then selects b and returns with the list empty.
     */
    public void restoreSelection(List<String> path) {
        selectedImages.clear();
        if (path == null || path.isEmpty()) {
        } else {
            int total = path.size();
            if (images != null) {

                int index = 0;
                for (ImagesModel image : images) {
                    Iterator<String> iterator = path.iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (next.equals(image.getImgPath())) {
                            selectedImages.put(next, image);
                            iterator.remove();
                            index++;
                            if (index == total) {
                                return;
                            }
                            break;
                        }
                    }

                }
            }

        }
    }

    /**
     * Clears the selection and, when select is true, adds every image keyed by getImgPath, then
     * refreshes; selectAllSilently does the same without refreshing.
     */
    public void selectAll(boolean select) {
        if (images != null) {
            selectedImages.clear();
            if (select) {
                for (ImagesModel value : images) {
                    selectedImages.put(value.getImgPath(), value);
                }
            }
            refresh();
        }
    }

    public void selectAllSilently(boolean select) {
        if (images != null) {
            selectedImages.clear();
            if (select) {
                for (ImagesModel value : images) {
                    selectedImages.put(value.getImgPath(), value);
                }
            }
        }
    }

    /**
     * Order follows HashMap key iteration, not display order.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (!selectedImages.isEmpty()) {

            Set<String> strings = selectedImages.keySet();
            for (String string : strings) {
                paths.add(string);
            }
        }
        return paths;
    }

    /**
     * Returns the live map, and getImages and getGroupedImages return their live collections;
     * changes made through them skip the listener and the redraw.
     */
    public HashMap<String, ImagesModel> getSelectedMap() {
        return selectedImages;
    }

    public ArrayList<ImagesModel> getImages() {
        return images;
    }

    public LinkedHashMap<String, List<ImagesModel>> getGroupedImages() {
        return groupedImages;
    }

    public void clearSelection() {
        if (selectedImages != null) {
            selectedImages.clear();
            refresh();
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the five row styles 0 to 4 that setDataList emits; ListView needs each
        // getItemViewType result below this count.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 matches AdapterView's ignore value for positions outside groups.
        if (groups != null && groups.size() > position) {
            return groups.get(position).getViewStyle();
        } else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        GroupViewHolder holder = null;
        // A recycled view always comes from a row of the same type, so its tagged holder fits the
        // group bound below.
        if (view == null) {
            holder = createHolder(position);
            // The holder builds its view from the parent's width, passed as both arguments.
            view = holder.createView(parent.getWidth(), parent.getWidth());
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        PhotoGroup group = getGroup(position);
        holder.bindGroup(position, group);
        return view;
    }
}
