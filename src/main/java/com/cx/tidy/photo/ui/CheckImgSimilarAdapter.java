/*
 * Feeds an expandable list in which each top group is a SimilarTopGroup holding image collections.
 * Each child row shows one collection's images in rows of at most rowMaxCount cells, built by
 * RowViewHolder. setItems sorts collections by isSelected into a new group and an old group and
 * recounts the selection from the shared selectedPaths. updateSelection, removeImage, selectAll
 * and refresh then keep the per-group and overall totals in step. Item holders and listeners reach
 * back into this adapter for its inflater, sizes, date format and selection methods. Every
 * notifyDataSetChanged reports the group count and the selection to the UiCallback.
 */
package com.cx.tidy.photo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.base.ui.UiCallback;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.base.util.SizeFormatter;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.tools.log.LogHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * <p>包含子节点的适配器</p>
 */
@SuppressLint({"InflateParams", "ViewTag"})
class CheckImgSimilarAdapter<T extends ImageCollection<ImagesModel>> extends BaseExpandableListAdapter {
    final String tag = CheckImgSimilarAdapter.class.getSimpleName();

    // Holds at most two entries, the old group first and the new group second. A group that
    // becomes empty is removed.
    private ArrayList<SimilarTopGroup<T>> groups;
    private ArrayList<T> items;
    Context context;
    LayoutInflater inflater;
    ImageLoaderHelper imageHelper;
    DisplayImageOptions imageLoader;
    int imageWidth = -2;
    int imageHeight = -2;
    // Upper bound on image cells per row inside a child view, read by RowViewHolder.
    int rowMaxCount = 4;
    SimpleDateFormat dateFormat;
    private UiCallback callback;
    // The caller's list, kept as the same object and changed in place.
    private ArrayList<String> selectedPaths;
    // Running totals over all top groups. After setItems or refresh each one equals the sum
    // of the groups' own totals.
    private volatile long selectedSize = 0;
    private volatile int selectedCount = 0;
    // Selected models in the order they were picked. setItems refills it, and updateSelection,
    // removeImage and selectAll adjust it.
    private ArrayList<ImagesModel> selectedImages;
    private View.OnClickListener deleteListener;
    private ImageDataCenter dataService;
    private final boolean initialized;
    // 是否删除过图片
    public boolean deleted = false;
    // Read by SimilarImageClickListener. When it is null, image taps do nothing.
    OnItemPreviewListener clickListener;

    /**
     * 构造函数
     *
     * @param rowMaxCount    最多显示几个图片
     */
    public CheckImgSimilarAdapter(Context context, ArrayList<T> items,
                                   ArrayList<String> selectedPaths,
                                   int imageW, int imageH, int rowMaxCount,
                                   UiCallback callback,
                                   OnItemPreviewListener clickListener,
                                   View.OnClickListener deleteListener) {
        initialized = true;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageWidth = imageW;
        this.imageHeight = imageH;
        this.rowMaxCount = rowMaxCount;
        this.selectedPaths = selectedPaths;
        this.imageHelper = ImageLoaderHelper.getInstance(this.context);
        this.imageLoader = ImageOptions.loadingOptions();
        this.callback = callback;
        this.clickListener = clickListener;
        this.deleteListener = deleteListener;

        this.dataService = BusinessCenter.findLoader(this.context, BusinessCenter.DataArea.SDCARD, ImageDataCenter.class);
        LogHelper.logErrorArgs(tag, "ImgSimilarGroupAdapter,imageW=", imageW, ",imageH=", imageH, ",rowMaxCount=", rowMaxCount);
        dateFormat = new SimpleDateFormat(this.context.getString(PhotoResourceIds.time_format), Locale.getDefault());
        selectedImages = new ArrayList<ImagesModel>();
        // onStart comes before setItems, which ends with notifyDataSetChanged and onFinish. Both
        // need callback and selectedImages to be set already.
        callback.onStart();
        setItems(items);
    }

    /**
     * 获取指定的图片项
     */
    public ImageCollection<ImagesModel> getImageAt(int groupPosition, int childPosition) {
        SimilarTopGroup<T> group = getGroupAt(groupPosition);

        return group.images.get(childPosition);
    }

    /**
     * 获取指定的组项
     */
    public SimilarTopGroup<T> getGroupAt(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * 获取全部图片组
     */
    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * 更新选择的项
     */
    public void updateSelection(SimilarTopGroup<T> topGroup, ImagesModel item, boolean isChecked) {
        // The group totals and the adapter totals move only when the checked state really changes,
        // so repeated calls with the same state are harmless. The header is redrawn only if the
        // group still owns a bound header, and it is always drawn with the expanded indicator.
        String path = item.getPath();
        //删除选中
        if (isChecked && !selectedPaths.contains(path)) {
            selectedPaths.add(path);
            selectedImages.add(item);
            //选择删除
            topGroup.selectedCount++;
            topGroup.selectedSize += item.getSize();
            selectedCount++;
            selectedSize += item.getSize();
        } else if (!isChecked && selectedPaths.contains(path)) {
            selectedPaths.remove(item.getPath());
            selectedImages.remove(item);
            topGroup.selectedCount--;
            topGroup.selectedSize -= item.getSize();
            selectedCount--;
            selectedSize -= item.getSize();
        }
        SimilarTopGroupHolder holder = topGroup.getHeader();
        if (holder != null) {
            updateGroupHeader(topGroup, holder, true);
        }
    }

    // The title is filled from a type-specific format string with the group's imageCount and
    // formatted selectedSize. An unknown type keeps the previous text. The end drawable follows
    // isExpanded.
    protected void updateGroupHeader(SimilarTopGroup<T> topGroup, SimilarTopGroupHolder holder, boolean isExpanded) {
        switch (topGroup.type) {
            case SimilarTopGroup.TYPE_OLD: {//旧的图片
                String text = String.format("\u4e0a\u6b21\u68c0\u6d4b%1$d\u5f20\u672a\u6574\u7406,\u6574\u7406\u540e\u53ef\u8282\u7701%2$s",
                        topGroup.imageCount,
                        SizeFormatter.formatSize(topGroup.selectedSize)
                );
                holder.titleView.setText(text);
                break;
            }
            case SimilarTopGroup.TYPE_NEW: {//新增的图片
                String text = String.format("\u672c\u6b21\u65b0\u589e%1$d\u5f20\u53ef\u6574\u7406,\u53ef\u8282\u7701%2$s",
                        topGroup.imageCount,
                        SizeFormatter.formatSize(topGroup.selectedSize)
                );
                holder.titleView.setText(text);
                break;
            }
            default:
                break;
        }
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isExpanded ? PhotoDrawables.p_group_expanded : PhotoDrawables.p_group_expanded_no,
                0);
    }

    /**
     * 设置数据
     */
    public void setItems(ArrayList<T> items) {
        // Collections whose isSelected is true go to the new group and the rest to the old one,
        // and each image already in selectedPaths counts toward its group. Example: A (flag false,
        // images of 10 and 20 bytes, the 20-byte one selected) and B (flag true, nothing selected)
        // give an old group with 1 image and 20 bytes and a new group with 0 and 0. The overall
        // totals are 1 and 20. A null list leaves no groups.
        this.items = items;
        ArrayList<SimilarTopGroup<T>> groups = new ArrayList<SimilarTopGroup<T>>();
        selectedCount = 0;
        selectedSize = 0;
        selectedImages.clear();


        if (this.items != null) {
            SimilarTopGroup<T> newGroup = new SimilarTopGroup<T>(SimilarTopGroup.TYPE_NEW, new ArrayList<T>());
            SimilarTopGroup<T> oldGroup = new SimilarTopGroup<T>(SimilarTopGroup.TYPE_OLD, new ArrayList<T>());

            for (T image : this.items) {
                SimilarTopGroup<T> group = image.isSelected() ? newGroup : oldGroup;

                group.addImage(image);
                //加载默认的已经选择过的项
                for (ImagesModel model : image.getImages()) {
                    if (selectedPaths.contains(model.getPath())) {
                        group.selectedCount++;
                        group.selectedSize += model.getSize();
                        selectedImages.add(model);
                    }
                }
            }
            if (!oldGroup.images.isEmpty()) {
                selectedCount += oldGroup.selectedCount;
                selectedSize += oldGroup.selectedSize;
                groups.add(oldGroup);
            }
            if (!newGroup.images.isEmpty()) {
                selectedCount += newGroup.selectedCount;
                selectedSize += newGroup.selectedSize;
                groups.add(newGroup);
            }
        }
        // groups must be assigned before notifyDataSetChanged, which reads groups.size().
        this.groups = groups;
        notifyDataSetChanged();
        this.callback.onFinish();
    }

    /**
     * 复制选择的项
     */
    public void restoreSelection(ArrayList<String> selectedPaths, long selectedSize) {
        this.selectedPaths.clear();
        this.selectedPaths.addAll(selectedPaths);
        // refresh then recounts every total from the restored paths, replacing this size. Passing
        // null skips group expansion.
        this.selectedSize = selectedSize;
        //重新计算
        refresh(null);
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    /**
     * 是否选中
     */
    public boolean isSelected(ImagesModel item) {
        return selectedPaths.contains(item.getPath());
    }

    /**
     * 删除对象
     *
     * @param topGroup 顶级组
     * @param group    删除项的组
     * @param item     删除项
     */
    public boolean removeImage(SimilarTopGroup<T> topGroup, T group, ImagesModel item, boolean realDelete) {
        // Missing arguments still refresh the list and log before reporting false.
        if (topGroup == null || group == null || item == null) {
            this.notifyDataSetChanged();
            LogHelper.logWtfArgs(tag, "delete,topGroup", topGroup, ",group=", group, ",child=", item);
            return false;
        }
        ArrayList<ImagesModel> list = group.getImages();
        if (list.contains(item)) {
            //物理删除文件
            if (this.dataService.deleteImage(item)) {
                PhotoSearchDbHelper.getInstance().deletePhotosByPath(item.getImgPath());
            }
            //数据删除
            if (list.remove(item)) {
                deleted = true;
                //统计
                if (selectedPaths.contains(item.getPath())) {
                    // Counts move only for a selected image, matching updateSelection's
                    // bookkeeping.
                    topGroup.selectedCount--;
                    topGroup.selectedSize -= item.getSize();

                    selectedCount--;
                    selectedSize -= item.getSize();
                }
                selectedPaths.remove(item.getPath());
                selectedImages.remove(item);
            }
            //空组数据
            if (list.isEmpty()) {
                // An emptied collection leaves its top group, and an emptied top group leaves
                // groups, so empty headers and rows are not shown.
                topGroup.images.remove(group);
            }
            //空大组件
            if (topGroup.images.isEmpty()) {
                this.groups.remove(topGroup);
            }
            // With realDelete false, the caller must refresh the list after a batch of removals.
            // The method returns true whenever the image was in the collection, whatever the file
            // delete did.
            if (realDelete) {
                //更新UI
                this.notifyDataSetChanged();
            }
        } else {
            LogHelper.logWtfArgs(tag, "delete,failed,child:", item);
            return false;
        }

        return true;
    }

    /**
     * 全选
     *
     * @return 调用前后都没有选中的项时返回true
     */
    public boolean selectAll(boolean selectAll) {
        // Starts every group from an empty selection. When selecting, it leaves one image
        // unselected per run of consecutive collections sharing a start time: the first collection
        // of a run skips index 0, and later ones in the run are taken whole.
        boolean wasEmpty = selectedPaths.isEmpty();
        selectedCount = 0;
        selectedSize = 0;
        selectedPaths.clear();
        selectedImages.clear();

        for (SimilarTopGroup<T> topGroup : groups) {
            ArrayList<T> images = topGroup.images;
            topGroup.selectedCount = 0;
            topGroup.selectedSize = 0;

            if (selectAll) {
                T lastImage = null;
                for (T image : images) {
                    ArrayList<ImagesModel> list = image.getImages();
                    int size = list.size();
                    // Example: A and B start at 100 with 3 and 2 images, and C starts at 200 with
                    // 2. A selects indices 1 and 2, B selects 0 and 1, and C selects 1. lastImage
                    // resets per top group, so a run never spans two groups.
                    int i = ((lastImage != null) && (lastImage.getStartTime() == image.getStartTime())) ? 0 : 1;
                    for (; i < size; i++) {
                        updateSelection(topGroup, list.get(i), true);
                    }
                    lastImage = image;
                }
            }
        }
        this.notifyDataSetChanged();

        // True only when nothing was selected before and nothing is now. Examples are deselecting
        // an empty selection, or selecting collections of one image each at distinct start times.
        return wasEmpty && selectedPaths.isEmpty();
    }

    /**
     * 获取全部顶级组
     */
    public ArrayList<SimilarTopGroup<T>> getGroups() {
        return groups;
    }

    /**
     * 获取选择的图片
     */
    public ArrayList<ImagesModel> getSelectedImages() {
        // The live list, not a copy, so later selection changes show through it.
        return selectedImages;
    }

    /**
     * 计算选择了多少图片, and shows every top group expanded again
     */
    public void refresh(ExpandableListView listView) {

        //重新计算
        selectedCount = 0;
        selectedSize = 0;
        // Recounts each group from selectedPaths and sums the groups into the adapter totals,
        // replacing any earlier values.
        if (groups != null) {
            for (SimilarTopGroup<T> topGroup : groups) {
                topGroup.selectedCount = 0;
                topGroup.selectedSize = 0;

                for (T group : topGroup.getImages()) {
                    for (ImagesModel model : group.getImages()) {
                        if (selectedPaths.contains(model.getPath())) {
                            topGroup.selectedCount++;
                            topGroup.selectedSize += model.getSize();
                        }
                    }
                }
                selectedCount += topGroup.selectedCount;
                selectedSize += topGroup.selectedSize;
            }
        }
        this.notifySelectionChanged();
        this.notifyDataSetChanged();
        // Expanding runs after the refresh, so every current group index exists. A null listView
        // skips it.
        for (int i = 0; listView != null && i < getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * 获取选择的文件路径
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * 获取所选図片的总大小
     */
    public long getSelectedSize() {
        return selectedSize;
    }

    /**
     * 通知选择状态改变
     */
    protected void notifySelectionChanged() {
        // Full when the selected images counted inside groups equal the path list size. Paths of
        // images outside the groups make this false.
        boolean full = (selectedCount == selectedPaths.size());

        this.callback.onDownloadState(selectedSize, full, selectedPaths.size());
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getImageAt(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The collection's start time serves as the child id and the group type as the group id;
        // hasStableIds reports false.
        return getImageAt(groupPosition, childPosition).getStartTime();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        RowViewHolder holder = null;
        if (convertView == null) {
            holder = new RowViewHolder(CheckImgSimilarAdapter.this);
            convertView = inflater.inflate(LayoutIds.ch_img_list_item, null);
            holder.dateView = (TextView) convertView.findViewById(ViewIds.time);
            holder.dividerView = (TextView) convertView.findViewById(ViewIds.delete);
            holder.rowsContainer = (LinearLayout) convertView.findViewById(ViewIds.imgs_content);
            convertView.setTag(ViewIds.time, holder);
        } else {
            holder = (RowViewHolder) convertView.getTag(ViewIds.time);
        }
        SimilarTopGroup<T> group = getGroupAt(groupPosition);
        T image = group.images.get(childPosition);
        holder.bind(group, groupPosition, childPosition, image);
        holder.dividerView.setOnClickListener(null);
        holder.dividerView.setOnClickListener(deleteListener);
        // deleteListener can read the top group from the ViewIds.time tag and the collection from
        // the default tag of the clicked view.
        holder.dividerView.setTag(ViewIds.time, group);
        holder.dividerView.setTag(image);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).images.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getGroupAt(groupPosition).type;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SimilarTopGroupHolder holder = null;

        if (null == convertView) {
            holder = new SimilarTopGroupHolder();
            convertView = inflater.inflate(LayoutIds.img_list_similar_topgroup, null);
            holder.titleView = (TextView) convertView.findViewById(ViewIds.tip);
            convertView.setTag(ViewIds.tip, holder);
        } else {
            holder = (SimilarTopGroupHolder) convertView.getTag(ViewIds.tip);
        }
        //更新标题文字
        SimilarTopGroup<T> group = getGroupAt(groupPosition);

        // Header views keep their holder under ViewIds.tip. bindHeader marks the title as showing
        // this group, so later selection changes can redraw it.
        group.bindHeader(holder);
        updateGroupHeader(group, holder, isExpanded);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // groups.size() is reported here, so groups must be non-null before the first refresh.
        callback.onProgress(groups.size());
        this.notifySelectionChanged();
    }
}
