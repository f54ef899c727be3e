/*
 * Feeds a timeline list of day groups. setGroups sorts the groups by end time, newest first, and
 * gathers their images into allImages. It also totals the image count and the byte size of the
 * images already selected. getItemViewType picks one of four row layouts, from the group's image
 * count or from whether it falls on the same day as the row above; createViewHolder builds the
 * matching holder, and getView binds it and decides which date header parts show. Selection is
 * held as a list of paths plus a map of images, and each change reports count, size and an
 * all-selected flag to the UiCallback.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.cx.base.ui.UiCallback;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.BusinessCenter.DataArea;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;
import com.cx.module.photo.PhotoDimens;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.OnSizeChangedListener;
import com.cx.tidy.photo.ui.OnImageCheckedListener;
import com.cx.tools.log.LogHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PhotoTimeAdapter extends BaseAdapter {

	static final String LOG_TAG = PhotoTimeAdapter.class.getSimpleName();
	/**
	 * Index 0 is Sunday and index 6 is Saturday; MONTH_NAMES below likewise starts with January at
	 * index 0.
	 */
	static final int[] WEEK_NAMES = { PhotoResourceIds.week_sunday,	PhotoResourceIds.week_monday,
			PhotoResourceIds.week_tuesday, PhotoResourceIds.week_wednesday,	PhotoResourceIds.week_thursday, PhotoResourceIds.week_friday,
			PhotoResourceIds.week_saturday};
	static final int[] MONTH_NAMES = {PhotoResourceIds.month_january, PhotoResourceIds.month_february, PhotoResourceIds.month_march, PhotoResourceIds.month_april,
			PhotoResourceIds.month_may, PhotoResourceIds.month_june, PhotoResourceIds.month_july, PhotoResourceIds.month_august, PhotoResourceIds.month_september,
			PhotoResourceIds.month_october, PhotoResourceIds.month_november,PhotoResourceIds.month_december};
	public final int maxColumns = 3;
	LayoutInflater inflater;
	Context context;
	boolean selectMode=false;
	/**
	 * Never null once the constructor has run, because setGroups swaps a null list for an empty
	 * one; it is sorted by descending end time when set.
	 */
	private ArrayList<? extends DayGroup> groups;
	OnSizeChangedListener photoUtils;
	/**
	 * Paths of the selected images; the list object comes from the caller, and clearSelection and
	 * setSelectMode empty it in place.
	 */
	ArrayList<String> selectedPaths;
	private final boolean stableFlag=true;
	private UiCallback selectionListener;
	ImageLoaderHelper imageHelper;
	/**
	 * Number of images over all groups, set by setGroups and lowered by removeImages;
	 * notifySelectionChanged compares it with the selected path count.
	 */
	private long totalCount=0;
	/**
	 * Sum of getSize over the images whose path is in selectedPaths; setGroups and
	 * setSelectedPaths rebuild it, and it drops to zero whenever the selection is cleared.
	 */
	long selectedSize=0L;
	DisplayImageOptions defaultOptions;
	DisplayImageOptions thumbOptions;
	private ImageDataCenter sdcardData;
	private float topMargin;
	OnImageCheckedListener tidyCallback;
	ArrayList<ImagesModel> allImages;	//本时间轴里的所有图片
	
	/**
	 * The order of steps matters here. itemSpacing must be read before initItemViewSize uses it.
	 * selectedPaths and selectionListener must be assigned before setGroups, which reads the first
	 * and calls the second. allImages is still null after setGroups when no group holds an image,
	 * so it is created here in that case.
	 */
	public PhotoTimeAdapter(Context context, float itemWidth, 
			ArrayList<? extends DayGroup> imgs,
			ArrayList<String> selectedImages,
			UiCallback selectionListener,
			OnSizeChangedListener photoUtils, OnImageCheckedListener tidyCallback) {

		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Twice the dimension; this one gap is used throughout the size math below, e.g. a 5px
		// dimension gives 10.
		itemSpacing = this.context.getResources().getDimension(PhotoDimens.img_listview_item_iv_space) * 2;
		initItemViewSize(itemWidth);
		this.selectedPaths = selectedImages;
		this.selectionListener = selectionListener;
		this.imageHelper = ImageLoaderHelper.getInstance(this.context);
		this.photoUtils = photoUtils;
		sdcardData = BusinessCenter.findLoader(context, DataArea.SDCARD, ImageDataCenter.class);
		defaultOptions = ImageOptions.loadingOptions();
		thumbOptions = ImageOptions.rectangleLoadingOptions();
		setGroups(imgs);
		topMargin = context.getResources().getDimension(PhotoDimens.point_top);
		if(allImages == null){
			allImages = new ArrayList<ImagesModel>();
		}
		this.tidyCallback = tidyCallback;
		
	}

	

	/**
	 * Maps the row's view type to a holder: 0, 1 and 2 give holders for one, two and three images,
	 * and 3 gives the grid holder that same-day rows also use. editBucket is not read.
	 */
	public BaseTimeViewHolder createViewHolder(int groupIndex,DayGroup editBucket) {

		BaseTimeViewHolder holder = null;
		int holderType = getItemViewType(groupIndex);
		switch (holderType) {
		case 0:
			holder = new SingleImageRowHolder(this);
			break;
		case 1:
			holder = new TwoImageRowHolder(this);
			break;
		case 2:
			holder = new ThreeImageRowHolder(this);
			break;
		default:
			holder = new MoreImageRowHolder(this);
			break;

		}
		return holder;
	}

	public DayGroup getGroup(int position) {
		return groups.get(position);
	}

	/**
	 * Empties both selection stores and the size, reports the new state to the listener, then
	 * redraws the rows.
	 */
	public void clearSelection() {
		selectedPaths.clear();
		selectedImages.clear();
		selectedSize=0L;
		notifySelectionChanged();
		notifyDataSetChanged();
	}
	/**
	 * calculate the image view size
	 */
	public void initItemViewSize(float itemViewWidth) {
		// A width of zero or less falls back to 300. Worked example, width 300 and itemSpacing 10:
		// usable width 290; one image is 290 by 145; each of two is 135 by 125; the small images
		// of the three-image layout are 86 by 76, and the large one is 194 by 162 (two small
		// heights plus a gap); grid cells are 86 square.
		if( itemViewWidth <=0){
			LogHelper.logErrorArgs(LOG_TAG,"initIVWH,itemViewWidth=",itemViewWidth);
			itemViewWidth=300;
		}
		LogHelper.logErrorArgs(LOG_TAG,"initIVWH----|,itemViewWidth=",itemViewWidth);
		float exTotalHoriz = itemViewWidth - itemSpacing;
		viewHolder1Width = (int) Math.floor(exTotalHoriz);
		viewHolder1Height = (int) Math.floor(exTotalHoriz / 2f);
		LogHelper.logErrorArgs(LOG_TAG,"ViewHolder_1_Width,",viewHolder1Width,",ViewHolder_1_Height=",viewHolder1Height);
		
		viewHolder2Width = (int) Math.floor(exTotalHoriz / 2f - itemSpacing);
		viewHolder2Height = (int) Math.floor(viewHolder2Width-itemSpacing);
		LogHelper.logErrorArgs(LOG_TAG,"ViewHolder_2_Width,",viewHolder2Width,",ViewHolder_2_Height=",viewHolder2Height);
		viewHolder32Width = (int) Math.floor(exTotalHoriz / 3f - itemSpacing);
		viewHolder32Height = (int) Math.floor(viewHolder32Width-itemSpacing);
		viewHolder31Width = (int) Math.floor(exTotalHoriz-viewHolder32Width-itemSpacing);
		viewHolder31Height = (int) Math.floor(viewHolder32Height*2+itemSpacing);
		LogHelper.logErrorArgs(LOG_TAG,"ViewHolder_3_1_Width,",viewHolder31Width,",ViewHolder_3_1_Height=",viewHolder31Height
				,",ViewHolder_3_2_Width=",viewHolder32Width,",ViewHolder_3_2_Height=",viewHolder32Height);
		
		viewHolderMoreWidth = (int) Math.floor(exTotalHoriz / 3f - itemSpacing);
		viewHolderMoreHeight = (int) Math.floor(viewHolderMoreWidth);
		LogHelper.logErrorArgs(LOG_TAG,"ViewHolder_more_Width,",viewHolderMoreWidth,",ViewHolder_more_Height=",viewHolderMoreHeight);
		
		mItemViewWidth = itemViewWidth;
		LogHelper.logErrorArgs(LOG_TAG,"initIVWH----|,mItemViewWidth=",mItemViewWidth);
		// Redraws the list so rows are rebuilt with the new sizes.
		notifyDataSetChanged();

	}

	/**
	 * These stay -1 until initItemViewSize runs; the constructor calls it, so they are set before
	 * any row is built.
	 */
	int viewHolder1Width = -1;
	int viewHolder1Height = -1;
	int viewHolder2Width = -1;
	int viewHolder2Height = -1;
	int viewHolder31Width = -1;
	int viewHolder31Height = -1;
	int viewHolder32Width = -1;
	int viewHolder32Height = -1;
	int viewHolderMoreWidth = -1;
	int viewHolderMoreHeight = -1;
	protected float mItemViewWidth = 0F;
	float itemSpacing;

	/**
	 * The caller's list is sorted in place, not copied. Every image raises totalCount and is
	 * appended to allImages, and an image whose path is already selected adds its size to
	 * selectedSize; selectedImages is left as it is. The listener then gets onProgress with the
	 * group count, the selection state and onFinish, in that order.
	 */
	public <T extends DayGroup> void setGroups(ArrayList<T> groups) {
		this.groups = groups;
		if (this.groups == null) {
			this.groups = new ArrayList<DayGroup>();
		}else{
			  Collections.sort(groups , new ImgGroupComparatorByTimeDesc());
		}
		totalCount = 0L;
		selectedSize = 0L;
		// allImages is null only during the constructor's call; in that case it is created below
		// when the first image is found.
		if(allImages != null){
			allImages.clear();
		}
		for(DayGroup group : this.groups){
			
			for(ImagesModel img : group.getImages()){
				if(selectedPaths.contains(img.getPath())){
					selectedSize +=img.getSize();
				}
				//加一张图片到集合中
				if(allImages == null){
					allImages = new ArrayList<ImagesModel>();
				}
				allImages.add(img);
				totalCount++;
			}
		}
		notifyDataSetChanged();
		selectionListener.onProgress(this.groups.size());
		notifySelectionChanged();
		selectionListener.onFinish();
	}	
	

	
	
	  /**
	   * For each group key, removes the listed images from the group and lowers totalCount by how
	   * many actually left it (5 before and 3 after subtracts 2). It also removes them from
	   * allImages and drops the group from the list once it is empty. The selection is then
	   * cleared, so selectedSize and both selection stores start again from zero.
	   */
	  public void removeImages(HashMap<ImageCollection<ImagesModel>, ArrayList<ImagesModel>> sl){
	   Iterator<Map.Entry<ImageCollection<ImagesModel>, ArrayList<ImagesModel>>> iterator = sl.entrySet().iterator();
	   while(iterator.hasNext()){
		   Map.Entry<ImageCollection<ImagesModel>, ArrayList<ImagesModel>> entry = iterator.next();
		   ImageCollection<ImagesModel> group =entry.getKey();
		   ArrayList<ImagesModel> removeImages =entry.getValue();
		   int sizeBefore = group.getImages().size();
		   group.getImages().removeAll(removeImages);
		   totalCount -= sizeBefore - group.getImages().size();
		   allImages.removeAll(removeImages);
		   if(group.getImages().isEmpty()){
			   groups.remove(group);
		   }
	   }
	   selectionListener.onProgress(this.groups.size());
	   clearSelection();
	   selectionListener.onFinish();
	}

	/**
	 * Only a real change of mode does anything: the selection is wiped, so no choice carries over
	 * into the other mode, then the listener and the rows are refreshed.
	 */
	public void setSelectMode(boolean isSelectMode) {
		if(selectMode!=isSelectMode){
			selectedPaths.clear();
			selectedImages.clear();
			selectedSize=0L;
			this.selectMode = isSelectMode;
			notifySelectionChanged();
			notifyDataSetChanged();
		}
	}


	public boolean isSelected(ImagesModel img) {
		return selectedPaths.contains(img.getPath());
	}

	/**
	 * Selected images keyed by string, cleared together with selectedPaths; getSelectedImages
	 * copies its values out.
	 */
	HashMap<String,ImagesModel> selectedImages=new HashMap<String, ImagesModel>();
	/**
	 * Adopts the given list as the selection and recomputes selectedSize from the current groups;
	 * a path that matches no image adds nothing.
	 */
	public void setSelectedPaths(ArrayList<String> selectedImages) {
		this.selectedPaths = selectedImages;
		selectedSize = 0L;
		for(DayGroup group : this.groups){
			for(ImagesModel img : group.getImages()){
				if(selectedPaths.contains(img.getPath())){
					selectedSize +=img.getSize();
				}
			}
		}
		notifySelectionChanged();
		notifyDataSetChanged();
	}
	public boolean isSelectMode() {
		return this.selectMode;
	}



	public <T extends ImageCollection<ImagesModel>> boolean isSelectable(
			ImagesModel group) {
		return sdcardData.deleteImage(group);
	}


	/**
	 * isAll is true when the selected path count equals totalCount, so with no images and nothing
	 * selected it is true (0 == 0).
	 */
	protected void notifySelectionChanged() {
		boolean isAll = totalCount==selectedPaths.size();
		selectionListener.onDownloadState(selectedSize, isAll,selectedPaths.size());
	}

	public ArrayList<? extends DayGroup> getGroups() {
		return groups;
	}
	public ArrayList<String> getSelectedPaths(){
		return selectedPaths;
	}
	
	public ArrayList<ImagesModel> getAllImages(){
		return allImages;
	}
	public long getSelectedSize() {
		return selectedSize;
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
	public int getItemViewType( int position) {
		// A group on the same calendar day as the row above always gets type 3. Otherwise the
		// image count decides: 1 gives 0, 2 gives 1, 3 gives 2, and 0 or 4 and more give 3.
		// Example: two adjacent groups on the same day with 2 images each give types 1 and 3.
		DayGroup currentGroup = getGroup(position); 
		int type = 3;
		//如果有相邻之间都是一天,
		if(position>0){
			DayGroup lastGroup =getGroup(position-1);
			if(currentGroup.getYear()==lastGroup.getYear()
					&&currentGroup.getMonth()==lastGroup.getMonth()
					&&currentGroup.getDay()==lastGroup.getDay()){
				LogHelper.logErrorArgs(LOG_TAG,"getItemViewType,position=",position,",is same with previous,type=3");
				return type;
			}
		}
		switch (currentGroup.getImages().size()) {
		case 1:
			type = 0;
			break;
		case 2:
			type = 1;
			break;
		case 3:
			type = 2;
			break;
		default:
			type = 3;
			break;
		}
		LogHelper.logErrorArgs(LOG_TAG,"getItemViewType,position=",position,",type=",type);
		return type;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DayGroup group = getGroup(position);
		LogHelper.logInfo(LOG_TAG,"getView position=" + position);
		BaseTimeViewHolder holder = null;
		// A new holder is stored on its view under the ViewIds.year tag key and read back when the
		// list hands the view in again; the list reuses only views of the same type, which the
		// four types of getViewTypeCount cover.
		if ( convertView == null ) {
			holder = createViewHolder(position,group);
			convertView = holder.getView();
			convertView.setTag(ViewIds.year,holder);
		} else {
			holder = (BaseTimeViewHolder) convertView.getTag(ViewIds.year);
		}
		holder.bindData(position, group);
		// Both flags start true, which covers the first row. A row whose year differs from the row
		// above keeps both true. The same year with a different month or day shows the date
		// without the year. The exact same day hides the whole date header.
		boolean isFistDayItem = true;
		boolean isCrossYear = true;
		if(position>0){
			DayGroup group2 = getGroup(position-1);
			if (group.getYear() == group2.getYear()) {
				//如果相邻的一天中,不是同一天, 显示左边的日期
				isCrossYear = false;
				if(!(group.getMonth()==group2.getMonth()&&group.getDay()==group2.getDay())){
					isFistDayItem = true;
				}else{
					isFistDayItem = false;
				}
			}
		}
		
		
		if(isFistDayItem){
			holder.leftPanel.setVisibility(View.VISIBLE);
			holder.topPanel.setVisibility(View.VISIBLE);
			holder.pointIcon.setVisibility(View.VISIBLE);
			if (isCrossYear) {
				holder.yearText.setVisibility(View.VISIBLE);
				holder.rightYear.setVisibility(View.INVISIBLE);
				// The year text is measured so the dot can be pushed down by its height plus
				// topMargin, placing it below the year label.
				holder.yearText.measure(-1, -1);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.pointIcon.getLayoutParams();
				lp.topMargin = (int) (topMargin + holder.yearText.getMeasuredHeight());
				holder.pointIcon.setLayoutParams(lp);
			}else{
				holder.yearText.setVisibility(View.GONE);
				holder.rightYear.setVisibility(View.GONE);
				// Without a year label the dot sits at topMargin alone; the margin is set again
				// here because a reused view may still carry the larger one.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.pointIcon.getLayoutParams();
				lp.topMargin = (int) topMargin;
				holder.pointIcon.setLayoutParams(lp);
			}
			
		}else{
			// A same-day row hides its date column and header; INVISIBLE on leftPanel keeps the
			// space that panel takes in the layout.
			holder.leftPanel.setVisibility(View.INVISIBLE);
			holder.bindHolidayIcon(holder.jieqiHolidayLayout, null);
			holder.topPanel.setVisibility(View.GONE);
			holder.pointIcon.setVisibility(View.GONE);
			holder.yearText.setVisibility(View.GONE);
			holder.rightYear.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	/**
	 * number of view types
	 */
	@Override
	public int getViewTypeCount() {
		// Must cover the four types from getItemViewType, 0 to 3.
		return 4;
	}



	
	
	/**
	 * Returns a new list, so the caller can change it without touching the selection map; its
	 * order is the HashMap's iteration order, which is unspecified.
	 */
	public ArrayList<ImagesModel> getSelectedImages() {
		ArrayList<ImagesModel> result = new ArrayList<ImagesModel>();
		Iterator<Map.Entry<String, ImagesModel>> iterator = selectedImages.entrySet().iterator();
		while(iterator.hasNext()){
			result.add(iterator.next().getValue());
		}
		return result;
	}

	
	private Handler handler = new Handler();

	
	

}
