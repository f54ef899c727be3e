/*
 * Shows one row per image group and tracks a selection of images by path, with the selected byte
 * total and a count of all images. setGroups recomputes the total and count from scratch;
 * selection, restore and delete calls adjust them step by step. Each notifyDataSetChanged reports
 * the group count and selection state to the UI callback, and deletes remove the file, its
 * search-index entry and any emptied group.
 */
package com.cx.tidy.photo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.base.ui.UiCallback;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.utils.OnSizeChangedListener;
import com.cx.tools.log.LogHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint({ "InflateParams", "ViewTag" })
class SimilarGroupAdapter extends BaseAdapter {
	final String tag = SimilarGroupAdapter.class.getSimpleName();
	Context context;
	ArrayList<? extends ImageCollection<ImagesModel>> groups;
	private final boolean allowSelect = true;

	LayoutInflater inflater;

	ImageLoaderHelper imageLoader;// 图片加载器
	DisplayImageOptions displayOptions;// 图片展示设置

	int imageWidth = LayoutParams.WRAP_CONTENT;
	int imageHeight = LayoutParams.WRAP_CONTENT;

	/** 每一行的项目数 */
	int rowMaxCount = 4;

	// 上下文加载中回调
	private UiCallback listener;

	/** 用户是否删除了数据 */
	public boolean deleted = false;

	// Images across all groups; compared with the selected path count to decide whether everything
	// is selected.
	private volatile int totalCount = 0; // 所有图片的总数量
	// Byte sum of selected images, updated incrementally by select, deselect and delete.
	private volatile long selectedSize = 0l; // 选中图片总大小
	// Kept by reference, so the caller's list and this adapter share one selection.
	private ArrayList<String> selectedPaths;// 路径
	// Filled only in setGroups, from the paths selected at that moment.
	private ArrayList<ImagesModel> selectedImages;// 对象
	OnSizeChangedListener photoUtils;
	private View.OnClickListener deleteClickListener;

	private ImageDataCenter sdcardChecker;

	SimpleDateFormat dateFormat;// 更新日期格式

	public SimilarGroupAdapter(Context context, ArrayList<? extends ImageCollection<ImagesModel>> groups, ArrayList<String> selectedPaths, int imageWidth, int imageHeight, int rowMaxCount,
			UiCallback aListener, OnSizeChangedListener utils, View.OnClickListener listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.rowMaxCount = rowMaxCount;
		this.selectedPaths = selectedPaths;
		this.imageLoader = ImageLoaderHelper.getInstance(this.context);
		this.displayOptions = ImageOptions.loadingOptions();
		this.listener = aListener;
		this.photoUtils = utils;
		this.deleteClickListener = listener;
		this.sdcardChecker = BusinessCenter.findLoader(this.context, BusinessCenter.DataArea.SDCARD, ImageDataCenter.class);
		LogHelper.logErrorArgs(tag, "ImgSimilarGroupAdapter,imageW=", imageWidth, ",imageH=", imageHeight, ",rowMaxCount=", rowMaxCount);

		dateFormat = new SimpleDateFormat(this.context.getString(PhotoResourceIds.time_format), Locale.getDefault());

		// onStart comes before setGroups, which ends with onFinish; selectedImages must exist
		// first because setGroups clears it.
		this.listener.onStart();// 启动加载
		this.selectedImages = new ArrayList<ImagesModel>();
		setGroups(groups);
	}

	public ImageCollection<ImagesModel> getGroup(int position) {
		return this.groups.get(position);
	}

	public ArrayList<? extends ImageCollection<ImagesModel>> getGroups() {
		return groups;
	}

	// Merges images from every group whose start time matches; no match gives an empty list.
	public ArrayList<ImagesModel> getImagesByGroupId(long startTime) {
		ArrayList<ImagesModel> images = new ArrayList<ImagesModel>();
		for (ImageCollection<ImagesModel> group : groups) {
			for (ImagesModel image : group.getImages()) {
				if (group.getStartTime() == startTime) {
					images.add(image);
				}
			}
		}
		return images;
	}

	// Selecting a path already present changes nothing, so a 500-byte image selected twice adds
	// 500 once; no observers are notified here.
	public void selectImage(ImagesModel child, boolean select) {
		final String path = child.getPath();// 按图片路径获取选中
		if (select && !selectedPaths.contains(path)) {
			selectedPaths.add(path);
			selectedSize += child.getSize();
		} else if (!select) {
			selectedPaths.remove(child.getPath());
			selectedSize -= child.getSize();
		}
	}

	public void setGroups(ArrayList<? extends ImageCollection<ImagesModel>> groups) {
		this.groups = groups;
		// A null list becomes an empty one, so getCount and the loops never see null.
		if (this.groups == null) {
			this.groups = new ArrayList<ImageCollection<ImagesModel>>();
		}
		// 初始化已选中项
		this.totalCount = 0;
		this.selectedSize = 0l;
		selectedImages.clear();
		// Every image increments totalCount, and preselected ones add their size, e.g. groups of 3
		// and 2 images with one 1200-byte image preselected give 5 and 1200.
		for (ImageCollection<ImagesModel> group : this.groups) {
			for (ImagesModel image : group.getImages()) {
				if (selectedPaths.contains(image.getPath())) {// 选中中的图片路径
					this.selectedSize += image.getSize();
					selectedImages.add(image);// 路径对应着对象
				}
				this.totalCount++;// 计数加1
			}
		}
		notifyDataSetChanged();
		listener.onFinish();// 加载完毕
	}

	/**
	 * 恢复显示图片选中项列表
	 * 
	 * @param paths
	 *            恢复显示图片选中项列表
	 * @param total
	 *            恢复显示图片总大小
	 */
	public void restoreSelection(ArrayList<String> paths, long total) {
		// Refills the shared list in place; the given total is used as is, not recomputed from
		// image sizes.
		selectedPaths.clear();
		selectedPaths.addAll(paths);
		this.selectedSize = total;
		updateSelection();// 更新选中数量
		notifyDataSetChanged();
	}

	public void selectAll(boolean select) {
		// Goes through selectImage so already selected paths are not counted twice.
		if (select) {
			for (ImageCollection<ImagesModel> group : this.groups) {
				for (ImagesModel image : group.getImages()) {
					selectImage(image, true);
				}
			}
		} else {
			selectedPaths.clear();
			selectedSize = 0l;
		}
		notifyDataSetChanged();
	}

	public boolean isSelected(ImagesModel child) {
		final String path = child.getPath();
		return selectedPaths.contains(path);
	}

	// Returns false for a null argument, after still notifying, or for a child not in the group;
	// otherwise true even if the file deletion failed.
	public <T extends ImageCollection<ImagesModel>> boolean deleteImage(T group, ImagesModel child, boolean notifyChanged) {
		if (group != null && child != null) {
			ArrayList<ImagesModel> childs = group.getImages();
			if (childs.contains(child)) {
				// The index entry goes only when the file deletion succeeds; the in-memory removal
				// below runs either way.
				if (sdcardChecker.deleteImage(child)) {
					// 删除的文件，必须更新数据库的索引
					PhotoSearchDbHelper.getInstance().deletePhotosByPath(child.getImgPath());
				}
				if (childs.remove(child)) {
					this.deleted = true;// 删除了文件
					this.totalCount--;
					this.selectedSize -= child.getSize();
					selectedPaths.remove(child.getPath());
				}
				// An emptied group leaves the list, lowering getCount by one.
				if (childs.isEmpty()) {// 如果该组全删了，就移除该节点
					groups.remove(group);
				}
				if (notifyChanged) {
					notifyDataSetChanged();
				}
			} else {
				LogHelper.logWtfArgs(tag, "delete,failed,child:", child);
				return false;
			}
		} else {
			notifyDataSetChanged();// 发送改变对象通知
			LogHelper.logWtfArgs(tag, "delete,group=", group, ",child=", child);
			return false;
		}
		return true;
	}

	/**
	 * @return 当前选中项图片总文件大小,单位字节
	 */
	public long getSelectedSize() {
		return selectedSize;
	}

	public ArrayList<String> getSelectedPaths() {
		return selectedPaths;
	}

	/**
	 * 更新当前图片的选中数量
	 */
	protected void updateSelection() {
		// All-selected is a count comparison: 5 images and 5 selected paths give true.
		listener.onDownloadState(selectedSize, totalCount == selectedPaths.size(), selectedPaths.size());
	}

	public ArrayList<ImagesModel> getSelectedImages() {
		return selectedImages;
	}

	@Override
	public int getCount() {
		return this.groups.size();
	}

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are group start times, 0 for an out-of-range position.
		if (position < 0 || position >= groups.size()) {
			return 0;
		}
		return groups.get(position).getStartTime();
	}

	@Override
	@SuppressLint("ViewTag")
	public View getView(int position, View convertView, ViewGroup parent) {
		long start = System.currentTimeMillis();// 调试
		final GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder(this);
			// Inflated without a parent, so the root layout's own layout params are not applied.
			convertView = inflater.inflate(LayoutIds.ch_img_list_item, null);
			holder.title = (TextView) convertView.findViewById(ViewIds.time);
			holder.divider = (TextView) convertView.findViewById(ViewIds.delete);
			holder.container = (LinearLayout) convertView.findViewById(ViewIds.imgs_content);
			convertView.setTag(ViewIds.time, holder);
		} else {
			holder = (GroupHolder) convertView.getTag(ViewIds.time);
		}
		final ImageCollection<ImagesModel> group = getGroup(position);
		holder.bindView(position, group);// 差异绑定
		// Rebound on every call so a recycled row's divider points at its current group through
		// the tag.
		holder.divider.setOnClickListener(deleteClickListener);
		holder.divider.setTag(group);
		long end = System.currentTimeMillis();// 调试
		LogHelper.logInfo(tag, "getView use time=" + (end - start));// 调试
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Re-reports group count and selection state on every change, including selection and
		// delete calls.
		listener.onProgress(groups.size());// 重新预估进度
		updateSelection();// 更新选择的数量
	}

}
