/*
 * Feeds an expandable list in which each group is one compression category and each child is a
 * section of at most six images from one time period, laid out in grid rows. setData builds the
 * groups from image lists. buildGroup buckets images by formatted time and splits the buckets into
 * sections. The view methods bind headers and children through the holder classes. Selection lives
 * in each group's selectedImages list, which the holders and click listeners share, and every
 * notifyDataSetChanged reports totals to the UiCallback.
 */
package com.cx.tidy.photo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.base.ui.UiCallback;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.tools.log.LogHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint({"InflateParams", "ViewTag"})
class ImgSimilarGroupAdapter extends BaseExpandableListAdapter {
    final String TAG = ImgSimilarGroupAdapter.class.getSimpleName();
    private ArrayList<ImageGroup> groups = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    // These WRAP_CONTENT defaults are replaced by the constructor arguments.
    int imageWidth = ViewGroup.LayoutParams.WRAP_CONTENT, imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    int rowMaxCount = 4;
    SimpleDateFormat dateFormat;
    ImageLoaderHelper imageLoader;
    DisplayImageOptions displayOptions;
    private UiCallback selectionListener;

    public ImgSimilarGroupAdapter(Context context, int imageWidth, int imageHeight,
                              int rowMaxCount, UiCallback selectionListener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.rowMaxCount = rowMaxCount;
        this.imageLoader = ImageLoaderHelper.getInstance(this.context);
        this.displayOptions = ImageOptions.loadingOptions();
        this.selectionListener = selectionListener;
        LogHelper.logErrorArgs(
                TAG,
                "ImgSimilarGroupAdapter,imageW=", imageWidth,
                ",imageH=", imageHeight,
                ",rowMaxCount=", rowMaxCount);

        // This one pattern both formats date labels and truncates timestamps in buildGroup.
        // Changing time_format therefore changes how dates read and also how images are bucketed.
        dateFormat = new SimpleDateFormat(
                this.context.getString(PhotoResourceIds.time_format),
                Locale.getDefault());
    }

    // Throws ParseException when the string does not match the pattern; buildGroup catches it.
    private long parseTime(String timeStr) throws ParseException {
        return this.dateFormat.parse(timeStr).getTime();
    }

    private final boolean initialized = true;
    public boolean selectionEnabled = false;

    // Builds one top-level group from items. It records which items are in select_items, buckets
    // every image by period, sorts the periods newest first and splits each period into sections
    // of at most six images.
    private ImageGroup buildGroup(
            List<ImagesModel> items, List<ImagesModel> select_items, int type) {
        Map<Long, com.cx.module.photo.ImageGroup> tempGroups = new HashMap<>();
        String timeStr;
        List<ImagesModel> selectedImages = new ArrayList<>();
        for (ImagesModel img : items) {
            if (select_items.contains(img)) {
                selectedImages.add(img);
            }
            // data_added is treated as seconds and multiplied by 1000 to get milliseconds.
            Long time = img.data_added;
            try {
                // Formatting and then parsing drops any time detail the pattern does not keep, so
                // images in the same period map to the same startTime key.
                timeStr = formatDate(time * 1000);
                long startTime = parseTime(timeStr);
                com.cx.module.photo.ImageGroup group = tempGroups.get(startTime);
                if (group == null) {
                    // A bucket's end time is the timestamp of the first image seen for that key,
                    // not necessarily the latest one.
                    group = new com.cx.module.photo.ImageGroup(startTime, time * 1000, new ArrayList<ImagesModel>());
                    tempGroups.put(startTime, group);
                }
                group.getImages().add(img);
            } catch (Exception e) {
                LogHelper.logErrorArgs(TAG, "scanData,ex:" + e);
            }
        }
        // HashMap iteration order is arbitrary, so the sort alone fixes the section order.
        List<com.cx.module.photo.ImageGroup> image_group = new ArrayList<>(tempGroups.values());
        Collections.sort(image_group, new GroupTimeComparator(this));
        List<com.cx.module.photo.ImageGroup> list = new ArrayList<>();
        com.cx.module.photo.ImageGroup imgGroup = null;
        // Each bucket has a distinct start time, so each bucket starts a new section. E.g. buckets
        // of 14 and 3 images give sections of 6, 6, 2 and 3.
        for (com.cx.module.photo.ImageGroup group : image_group) {
            for (ImagesModel img : group.getImages()) {
                // a new section starts for every day and after six images
                if (imgGroup == null ||
                        imgGroup.getImages().size() >= 6 ||
                        imgGroup.getStartTime() != group.getStartTime()) {
                    imgGroup = new com.cx.module.photo.ImageGroup(group.getStartTime(), group.getEndTime(), new ArrayList<ImagesModel>());
                    list.add(imgGroup);
                }
                imgGroup.getImages().add(img);
            }
        }
        // Type 1 gets the can-compress title format and any other type the advise-compress one.
        // bindGroupHeader later fills in the selected count and the total count.
        return new ImageGroup(
                context.getString(type == 1 ?
                        PhotoResourceIds.w_tidy_photo_can_compress_count_format :
                        PhotoResourceIds.w_tidy_photo_advise_compress_count_format),
                list, selectedImages, type);
    }

    private String formatDate(long unixTime) {
        Date date = new Date(unixTime);
        return dateFormat.format(date);
    }

    // Adds each image of each section that is not already selected, so this path adds no
    // duplicates.
    void selectAllInGroup(ImageGroup group) {
        for (com.cx.module.photo.ImageGroup imgGroup : group.sections) {
            for (ImagesModel img : imgGroup.getImages()) {
                if (!group.selectedImages.contains(img)) {
                    group.selectedImages.add(img);
                }
            }
        }
    }

    // Totals the images across all sections, which excludes images dropped by buildGroup.
    private int countItems(ImageGroup group) {
        int count = 0;
        for (com.cx.module.photo.ImageGroup imgGroup : group.sections) {
            count += imgGroup.getImages().size();
        }
        return count;
    }

    // Shows the selected-of-total title, an arrow drawable matching the expansion state and the
    // select-all or cancel label, and returns the total. When the counts are equal the label
    // becomes cancel: 6 of 6 shows cancel, and so does 0 of 0. GroupSelectAllClickListener
    // compares against this label text.
    protected int bindGroupHeader(
            ImageGroup group, final GroupHeaderHolder holder, boolean isExpanded) {
        int selectCount = group.selectedImages.size();
        int count = countItems(group);
        holder.titleView.setText(String.format(group.title, selectCount, count));

        holder.selectView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isExpanded ?
                        PhotoDrawables.p_group_expanded :
                        PhotoDrawables.p_group_expanded_no, 0);
        holder.selectView.setText(count == selectCount ?
                PhotoResourceIds.w_tidy_photo_compress_cancel_select_all :
                PhotoResourceIds.w_tidy_photo_compress_select_all);

        return count;
    }

    /**
     * @see android.widget.ExpandableListAdapter#getChild(int, int)
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getItem(groupPosition, childPosition);
    }

    // A child position indexes the group's sections list directly.
    public ImageCollection<ImagesModel> getItem(int groupPosition, int childPosition) {
        return getGroupAt(groupPosition).sections.get(childPosition);
    }

    // Concatenates the selection lists of all groups in group order.
    public List<ImagesModel> getSelectedImages() {
        List<ImagesModel> images = new ArrayList<>();
        ImageGroup itemGroup;
        for (Iterator<ImageGroup> it = groups.iterator(); it.hasNext(); ) {
            itemGroup = it.next();
            for (ImagesModel file : itemGroup.selectedImages) {
                images.add(file);
            }
        }
        return images;
    }

    // Collects every image in the sections of groups with this type, selected or not.
    public List<ImagesModel> getImagesByType(int type) {
        List<ImagesModel> image = new ArrayList<>();
        for (ImageGroup group : groups) {
            if (group.type == type) {
                for (com.cx.module.photo.ImageGroup sectionGroup : group.sections) {
                    image.addAll(sectionGroup.getImages());
                }
            }
        }
        return image;
    }

    /**
     * @see android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Sections split from one period share a start time and so share this id. hasStableIds
        // returns false.
        return getItem(groupPosition, childPosition).getStartTime();
    }

    /**
     * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean,
     * android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getChildView(
            int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            convertView = inflater.inflate(LayoutIds.ch_img_list_item, null);
            holder.dateView = (TextView) convertView.findViewById(ViewIds.time);
            holder.separatorView = (TextView) convertView.findViewById(ViewIds.delete);
            holder.rowsContainer = (LinearLayout) convertView.findViewById(ViewIds.imgs_content);
            // The holder is stored under the ViewIds.time tag so that a recycled view can find its
            // holder again.
            convertView.setTag(ViewIds.time, holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag(ViewIds.time);
        }
        ImageGroup group = getGroupAt(groupPosition);
        // Each bind passes the group and the section at childPosition; the holder reuses whatever
        // rows and cells the recycled view already has.
        holder.bindGroup(group, groupPosition, childPosition, group.sections.get(childPosition));
        return convertView;
    }

    /**
     * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).sections.size();
    }

    /**
     * @see android.widget.ExpandableListAdapter#getGroup(int)
     */
    @Override
    public Object getGroup(int groupPosition) {
        return getGroupAt(groupPosition);
    }

    /**
     * @see android.widget.ExpandableListAdapter#getGroupCount()
     */
    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    /**
     * @see android.widget.ExpandableListAdapter#getGroupId(int)
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean,
     * android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getGroupView(
            int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GroupHeaderHolder holder;
        if (convertView == null) {
            holder = new GroupHeaderHolder();
            convertView = inflater.inflate(LayoutIds.w_img_list_compress_select_topgroup, null);

            holder.titleView = (TextView) convertView.findViewById(ViewIds.tip);
            holder.selectView = (TextView) convertView.findViewById(ViewIds.selectBtn);
            // The header holder lives under the ViewIds.tip tag, apart from the group reference
            // that setHeader puts on the title view's plain tag.
            convertView.setTag(ViewIds.tip, holder);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag(ViewIds.tip);
        }
        ImageGroup group = getGroupAt(groupPosition);
        // Linking the group to this holder lets setImageSelected refresh the header later. A
        // recycled holder is retagged, so the group it was linked to before stops getting it from
        // getHeader.
        group.setHeader(holder);
        bindGroupHeader(group, holder, isExpanded);
        // A fresh listener on each bind ties the button to the group this recycled view now shows.
        holder.selectView.setOnClickListener(new GroupSelectAllClickListener(this, holder, group));
        return convertView;
    }

    /**
     * @see android.widget.ExpandableListAdapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    // Updates one group's selection without a full refresh. It adds the image only if absent,
    // removes it on deselect, then rebinds the header if it still shows this group, always drawing
    // the expanded arrow. It does not call notifyDataSetChanged, so the UiCallback totals are not
    // reported here.
    public void setImageSelected(ImageGroup group, ImagesModel image, boolean isSelected) {
        if (isSelected && !group.selectedImages.contains(image)) {
            group.selectedImages.add(image);
        } else if (!isSelected) {
            group.selectedImages.remove(image);
        }
        GroupHeaderHolder holder = group.getHeader();
        if (holder != null) {
            bindGroupHeader(group, holder, true);
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<ImagesModel> canCompressInfos,
                        List<ImagesModel> adviseCompressInfos,
                        List<ImagesModel> selectInfos) {
        // onStart is called before any group is built, and the final notifyDataSetChanged reports
        // progress and totals.
        selectionListener.onStart();
        List<ImagesModel> selectInfoList = new ArrayList<>();
        if (selectInfos != null && selectInfos.size() > 0) {
            // The selection is copied once and shared by both buildGroup calls.
            selectInfoList.addAll(selectInfos);
        }

        if (canCompressInfos != null && canCompressInfos.size() > 0) {
            List<ImagesModel> canCommpressList = new ArrayList<>();
            canCommpressList.addAll(canCompressInfos);
            ImageGroup group = buildGroup(
                    canCommpressList, selectInfoList, 1);
            // New groups are appended to any already present. The can-compress group comes first,
            // and a null or empty list adds no group.
            groups.add(group);
        }

        if (adviseCompressInfos != null && adviseCompressInfos.size() > 0) {
            List<ImagesModel> adviseCompressList = new ArrayList<>();
            adviseCompressList.addAll(adviseCompressInfos);
            ImageGroup group = buildGroup(adviseCompressList, selectInfoList,
                    2);
            groups.add(group);
        }
        notifyDataSetChanged();
    }

    /**
     * @see android.widget.BaseAdapter#notifyDataSetChanged()
     */
    @Override
    public void notifyDataSetChanged() {
        // After the list refreshes, onProgress gets the group count and updateSelectionState
        // reports the totals.
        super.notifyDataSetChanged();
        selectionListener.onProgress(groups.size());
        updateSelectionState();
    }

    public ImageGroup getGroupAt(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    // Sums the selected images and the section images over all groups and reports whether they are
    // equal. E.g. 10 images with 10 selected reports all selected. With no images at all, 0 equals
    // 0, so all selected is reported as well.
    protected void updateSelectionState() {
        int selectCount = 0;
        int allImgCount = 0;
        boolean isSelctedAll = false;
        for (ImageGroup group : groups) {
            int childSize = group.selectedImages.size();
            selectCount += childSize;
            for (com.cx.module.photo.ImageGroup sectionGroup : group.sections) {
                int groupSize = sectionGroup.getImages().size();
                allImgCount += groupSize;
            }
        }

        if (allImgCount == selectCount) {
            isSelctedAll = true;
        }
        selectionListener.onDownloadState(allImgCount, isSelctedAll, selectCount);
    }

}
