/*
 * Backs a flat grid of ImagesModel entries and keeps the selection as a list of paths, together
 * with a running byte total and an item count. setImages rebuilds both totals from the path list.
 * Selection changes go through updateSelection, selectAll or restoreSelection. Every
 * notifyDataSetChanged also reports the size through onProgress and the selection through
 * onDownloadState. Removing a photo takes two calls: deleteImage removes the file and its search
 * index rows, and deleteImages drops the entries and adjusts the totals.
 */
package com.cx.tidy.photo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cx.base.ui.UiCallback;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.utils.OnSizeChangedListener;
import com.cx.tools.log.LogHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>plain grid type photo component.</p>
 */
@SuppressLint("InflateParams")
class CheckImgItemAdapter extends BaseAdapter {
    private final String tag = CheckImgItemAdapter.class.getSimpleName();

    /**
     * Never null after construction, because setImages swaps a null argument for an empty list.
     */
    private ArrayList<ImagesModel> images; // 全部的图片数据
    private Context context;
    private LayoutInflater inflater;
    OnSizeChangedListener utils;
    ImageLoaderHelper imageHelper;
    DisplayImageOptions imageLoader;
    // adapter configuration,final value
    private final boolean initialized;
    public boolean deleted = false; // 是否删除图片

    int imageWidth = -2;
    int imageHeight = -2;
    private UiCallback callback;
    /**
     * The caller's list is kept as the same object and changed in place by the selection methods,
     * so the caller sees every change.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Number of entries, set by setImages and lowered by deleteImages. notifySelectionChanged
     * compares it with the number of selected paths to decide whether everything is selected.
     */
    private long count = 0;
    private long selectedSize = 0;
    private ArrayList<ImagesModel> selectedImages;
    private ImageDataCenter dataService;

    /**
     * 构造函数
     */
    public CheckImgItemAdapter(Context context, ArrayList<ImagesModel> images, ArrayList<String> selectedPaths, int imageW, int imageH, UiCallback callback, OnSizeChangedListener utils) {
        initialized = true;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageWidth = imageW;
        this.imageHeight = imageH;
        this.selectedPaths = selectedPaths;
        this.callback = callback;
        this.utils = utils;

        this.imageHelper = ImageLoaderHelper.getInstance(this.context);
        this.imageLoader = ImageOptions.loadingOptions();
        this.dataService = BusinessCenter.findLoader(this.context, BusinessCenter.DataArea.SDCARD, ImageDataCenter.class);
        // This list must exist before setImages runs, since setImages clears and refills it.
        // callback is set earlier for the same reason, because setImages ends by calling it.
        selectedImages = new ArrayList<ImagesModel>();
        //设置图片
        setImages(images);
        LogHelper.logErrorArgs(tag, "CheckImgItemAdapter,imageW=", imageW, ",imageH=", imageH);
    }

    /**
     * 获取指定的图片项
     */
    public ImagesModel getImage(int groupPosition) {
        return images.get(groupPosition);
    }

    /**
     * 获取所有的图片数据
     */
    public ArrayList<ImagesModel> getImages() {
        return this.images;
    }

    /**
     * 更新选择的项
     */
    public void updateSelection(ImagesModel item, boolean isChecked) {
        // The totals move only on a real change of state, so checking a path already present or
        // unchecking an absent one does nothing. Nothing is redrawn or reported here; callers
        // follow up with notifySelectionChanged or notifyDataSetChanged.
        String path = item.getPath();

        if (isChecked && !selectedPaths.contains(path)) {
            selectedPaths.add(path);
            selectedSize += item.getSize();
        } else if (!isChecked && selectedPaths.contains(path)) {
            selectedPaths.remove(item.getPath());
            selectedSize -= item.getSize();
        }
    }

    /**
     * 设置数据
     */
    public void setImages(ArrayList<ImagesModel> items) {
        // Recounts from scratch: count becomes the list size, and the total and selectedImages
        // cover only entries whose paths are already selected. Paths of images not in the new list
        // stay in selectedPaths but add nothing. Example: images of 10, 20 and 30 bytes, with the
        // second path selected, give count 3 and selectedSize 20.
        this.images = items;
        if (this.images == null) {
            this.images = new ArrayList<ImagesModel>();
        }
        count = 0;
        selectedSize = 0;
        selectedImages.clear();
        //已选择
        for (ImagesModel model : this.images) {
            if (selectedPaths.contains(model.getPath())) {
                selectedSize += model.getSize();
                selectedImages.add(model);
            }
            count++;
        }

        notifyDataSetChanged();
        callback.onFinish();
    }

    /**
     * 复制选择的项
     */
    public void restoreSelection(ArrayList<String> selectedPaths, long selectedSize) {
        //清理原有的历史数据
        this.selectedPaths.clear();
        // If the argument is the adapter's own list, the clear above has already emptied it and no
        // paths remain. The size passed in is used as given, not recomputed.
        this.selectedPaths.addAll(selectedPaths);

        //复制新的数据
        this.selectedSize = selectedSize;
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
     * 全选
     */
    public void selectAll(boolean checked) {
        // Selecting adds only missing paths through updateSelection, so nothing is counted twice.
        // Clearing drops every path, including paths of images not in this list.
        if (checked) {
            for (ImagesModel item : images) {
                updateSelection(item, true);
            }
        } else {
            this.selectedPaths.clear();
            selectedSize = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * 从列表中移除图片
     */
    public boolean deleteImages(List<ImagesModel> deleteItems) {
        for (ImagesModel item : deleteItems) {
            //数据删除
            if (this.images.remove(item)) {
                deleted = true;
                count--;
                selectedSize -= item.getSize();
                this.selectedPaths.remove(item.getPath());
            }
        }
        this.notifyDataSetChanged();

        return true;
    }

    /**
     * 获取选择的文件路径
     */
    public ArrayList<String> getSelectedPaths() {
        return this.selectedPaths;
    }

    /**
     * 删除图片
     */
    public boolean deleteImage(ImagesModel item) {
        //物理删除文件
        boolean deleted = this.dataService.deleteImage(item);
        // The local deleted hides the field, so this method leaves the public flag and the list
        // untouched; deleteImages handles those. Index rows are removed by getImgPath only after
        // the file delete succeeds.
        if (deleted) {
            PhotoSearchDbHelper.getInstance().deletePhotosByPath(item.getImgPath());
        }

        return deleted;
    }

    /**
     * 获取选择的图片
     */
    public ArrayList<ImagesModel> getSelectedImages() {
        // Rebuilt in list order on each call and returned as the same reused list object, so a
        // list a caller holds changes on the next call or on setImages.
        selectedImages.clear();
        for (ImagesModel model : this.images) {
            if (selectedPaths.contains(model.getPath())) {
                selectedImages.add(model);
            }
        }
        return this.selectedImages;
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
        boolean full = (count == selectedPaths.size());

        callback.onDownloadState(selectedSize, full, selectedPaths.size());
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public long getItemId(int position) {
        return images.get(position).getId();
    }

    @SuppressLint("ViewTag")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItemHolder holder;

        if (convertView == null) {
            holder = new PhotoItemHolder(this);
            convertView = holder.obtainView(inflater);
            convertView.setTag(ViewIds.iv, holder);
        } else {
            holder = (PhotoItemHolder) convertView.getTag(ViewIds.iv);
        }
        ImagesModel item = this.getImage(position);

        holder.bindData(position, item);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Each refresh also reports the entry count and the selection state, so callback must be
        // set before the first call.
        callback.onProgress(this.images.size());
        this.notifySelectionChanged();
    }
}
