/*
 * Adapter for the cloud-upload selection list, where each row is either a title row for a group
 * with no models or a card for a group with models. A card shows up to three cover thumbnails, a
 * selected/total count, an upload-status line and a group checkbox. Call bindBean first: it hands
 * the per-group photos to PhotoGroupManager and loads the groups. createImageAdapter then reorders
 * one group so unuploaded images come first and builds the CloudUploadImageAdapter that the
 * selection methods here delegate to. Covers load through the image loader with CoverLoadListener,
 * which sets the bitmap and may run shakeView on it.
 */
package com.cx.module.photo.safebox.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.GroupAdapter;
import com.cx.base.ModelGroup;
import com.cx.base.SelectionListener;
import com.cx.base.config.DisplayConfig;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDimens;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.safebox.PhotoGroupManager;
import com.cx.module.photo.safebox.bean.PhotoGrouping;
import com.cx.tools.log.LogHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 选择云传界面的适配器
 */
public class CloudUploadGroupAdapter extends GroupAdapter<ImagesModel> {
    private LayoutInflater inflater;
    /**
     * Holds the image adapter from the latest createImageAdapter call and is null until then, so
     * before that the selection delegates do nothing or return null.
     */
    private CloudUploadImageAdapter imageAdapter;

    private static final String TAG = CloudUploadGroupAdapter.class.getSimpleName();
    /**
     * Cell size that CloudUploadImageAdapter reads when laying out each thumbnail; the constructor
     * sets it.
     */
    int itemWidth = -1;
    int itemHeight = -1;

    /**
     * Twice the item spacing dimension, subtracted from a third of the screen width.
     */
    private float spacing;
    /**
     * Options that loadThumbnail uses for group cover images.
     */
    private DisplayImageOptions defaultOptions;
    private DisplayImageOptions thumbOptions;
    PhotoGrouping bean;

    private boolean autoAnimate = true; // 封面加载后是否开启摇摆动画


    public CloudUploadGroupAdapter(Context context, SelectionListener<ImagesModel> listener) {
        super(context, new HashMap<>(), 0, false, listener);
        inflater = LayoutInflater.from(context);
        int width = DisplayConfig.screenWidthPixels;
        spacing = context.getResources().getDimension(PhotoDimens.img_listview_item_iv_space) * 2;
        // width / 3 is integer division, done before the float spacing is subtracted. For example,
        // width 1080 with spacing 8 gives floor(360 - 8) = 352, and itemHeight copies it so cells
        // are square.
        itemWidth = (int) Math.floor(width / 3 - spacing);
        itemHeight = (int) Math.floor(itemWidth);
        defaultOptions = ImageOptions.loadingOptions();
        thumbOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(PhotoDrawables.cloud_default_bg)
                .showImageOnFail(PhotoDrawables.cloud_default_bg)
                .build();
    }


    /**
     * Rotates the view about its centre by a random angle in one of two directions and leaves it
     * there; a null view is ignored.
     */
    public static void shakeView(View v) {
        if (v == null) {
            return;
        }

        // 先产生随机摇摆的方向，逆时针或是顺时针
        Random r = new Random();
        int val = r.nextInt(10);

        int direction;
        // Even values from 0..9 pick -1 and odd ones pick +1, so each direction has the same
        // chance.
        if (val % 2 == 0) {
            direction = -1;
        } else {
            direction = 1;
        }

        // 摇摆的角度在（10～40）之间
        float degress = r.nextFloat() * 30 + 10;

        // 创建一个摇摆的动画
        RotateAnimation ra = new RotateAnimation(0, direction * degress,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // The rotation runs for 500 ms after a 100 ms start offset, and fillAfter keeps the tilted
        // pose when it ends instead of snapping back.
        ra.setDuration(500);
        ra.setFillAfter(true);
        v.setAnimation(ra);
        ra.setStartOffset(100);
        ra.start();
    }


    /**
     * 将已经上传到云端的图片放到组的末尾（状态变化时，需要重新更新组中的图片顺序）
     *
     * @param position
     */
    private void reorderUploadedLast(int position) {
        ModelGroup<ImagesModel> group = getGroup(position);
        ArrayList<ImagesModel> models = group.models;

        // The position is a group index. This is a stable partition that keeps the order within
        // each part, e.g. [A uploaded, B, C uploaded, D] becomes [B, D, A, C]. Both lists are
        // built before group.models is cleared and refilled in place.
        ArrayList<ImagesModel> unUploadedList = new ArrayList<>();
        ArrayList<ImagesModel> uploadedList = new ArrayList<>();
        for (ImagesModel m : models) {
            if (!m.isUploaded()) {
                unUploadedList.add(m);
            } else {
                uploadedList.add(m);
            }
        }

        // An empty list is left as it is. The refill changes the group's own list, so any holder
        // of that list sees the new order.
        if (group.models != null && group.models.size() > 0) {
            group.models.clear();
            // 将未上传的添加在前面，已经上传的添加在后面
            group.models.addAll(unUploadedList);
            group.models.addAll(uploadedList);
        }
    }


    /**
     * 绑定数据
     *
     * @param bean
     */
    public void bindBean(PhotoGrouping bean) {
        // Reset on every bind so covers loaded for the new data get the shake animation; each
        // CoverLoadListener captures the flag when its load is requested.
        autoAnimate = true;

        this.bean = bean;
        // PhotoGroupManager gets the per-group photos before the groups are loaded; isAllSelected
        // later queries it by group name.
        PhotoGroupManager.getInstance().setGroupImages(this.bean.getPhotosByGroup());
        updateGroups(this.bean.getGroups());
    }


    /**
     * 使用ImageLoader加载组封面的缩略图
     *
     * @param uriString
     * @param view
     */
    public void loadThumbnail(String uriString, ImageView view) {
        // 同一张图片不重复加载
        if (view == null || uriString.equals(view.getTag())) {
            return;
        }
        // The view's tag records the last requested URI, so a recycled view rebound to the same
        // cover makes no new request. uriString must be non-null because equals is called on it.
        ImageLoaderHelper.getInstance(context).getImageLoader().displayImage(uriString, view, defaultOptions, new CoverLoadListener(autoAnimate));
        view.setTag(uriString);
    }


    public void setSelectedIds(ArrayList<Long> selectedIds) {
        if (imageAdapter != null) {
            imageAdapter.setSelectedIds(selectedIds);
        }
    }


    /**
     * 创建组中图片的适配器，未上传的图片排在前面
     *
     * @param type
     */
    public CloudUploadImageAdapter createImageAdapter(int type) {
        // The argument is used as a group position. That group is reordered first, so the new
        // image adapter lists unuploaded images before uploaded ones.
        reorderUploadedLast(type);

        // Replaces any earlier image adapter, so later selection calls reach only this one.
        imageAdapter = new CloudUploadImageAdapter(this, context, getGroup(type));
        return imageAdapter;
    }

    public void setSelectAll(boolean isSelectAll) {
        if (imageAdapter != null) {
            // selectAll changes the selection and redraws but does not report it;
            // notifySelectionChanged then passes the new counts to the listener.
            imageAdapter.selectAll(isSelectAll);
            imageAdapter.notifySelectionChanged();
        }
    }

    @Override
    protected boolean isAllSelected() {
        // Returns false at the first group that PhotoGroupManager does not report as contained,
        // checked by name and selected ids; with no groups it returns true.
        for (ModelGroup group : groups) {
            // 只要一组中没有全选，就不能全选
            if (!PhotoGroupManager.getInstance().isGroupContained(group.name, group.selectedIds)) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<ImagesModel> getSelectedImages() {
        return imageAdapter != null ? imageAdapter.getSelectedImages() : null;
    }


    @Override
    public int getItemViewType(int position) {
        // A group with no models renders as a title row (type 0) and any other group as a cover
        // card (type 1); getViewTypeCount must stay 2 to match.
        return getGroup(position).models.size() == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupItemHolder itemHolder = null;
        GroupTitleHolder titleHolder = null;
        ModelGroup<ImagesModel> group = getGroup(position);
        Object tag;
        int type = getItemViewType(position);
        boolean isTitle = type == 0 ? true : false;
        LogHelper.logInfo(TAG, "getView==>" + isTitle);

        // Inflates the layout for this row type and keeps its child views in a holder stored as
        // the view's tag.
        if (convertView == null) {
            if (isTitle) {
                titleHolder = new GroupTitleHolder();
                convertView = inflater.inflate(LayoutIds.cloud_local_photo_type_group_layout, null);
                titleHolder.titleView = (TextView) convertView.findViewById(ViewIds.tv_photo_type);
                convertView.setTag(titleHolder);
            } else {
                itemHolder = new GroupItemHolder();
                convertView = inflater.inflate(LayoutIds.cloud_upload_select_group_item, null);
                itemHolder.centerImage = (ImageView) convertView.findViewById(ViewIds.iv_center);
                itemHolder.leftImage = (ImageView) convertView.findViewById(ViewIds.iv_left);
                itemHolder.rightImage = (ImageView) convertView.findViewById(ViewIds.iv_right);
                itemHolder.coverNameView = (TextView) convertView.findViewById(ViewIds.tv_photo_cover_name);
                itemHolder.photoCountView = (TextView) convertView.findViewById(ViewIds.tv_photo_count);
                itemHolder.checkBox = (CheckBox) convertView.findViewById(ViewIds.cb_group_check);
                itemHolder.uploadCountView = (TextView) convertView.findViewById(ViewIds.tv_upload_count);
                convertView.setTag(itemHolder);
            }
        } else {
            tag = convertView.getTag();
            // The list recycles views per view type, so the tag normally matches isTitle; a holder
            // of the other kind leaves both holders null.
            if (isTitle && tag instanceof GroupTitleHolder) {
                titleHolder = (GroupTitleHolder) tag;
            } else if (tag instanceof GroupItemHolder) {
                itemHolder = (GroupItemHolder) tag;
            }
        }

        // The covers depend on group size. One photo shows only the centre image, and two show the
        // first on the left and the second in the centre. Three or more show the first, middle and
        // last, e.g. count 5 gives indexes 0, 2, 4 and count 4 gives 0, 1, 3.
        if (!isTitle && group.models != null && group.models.size() > 0) {
            int count = group.models.size();
            // 一组中至少有一张照片
            String leftUri = "file://" + group.models.get(0).getPath();
            if (count == 1) {
                loadThumbnail(leftUri, itemHolder.centerImage);
                // Each branch sets the side views hidden or visible explicitly, because a recycled
                // card may have shown a different count.
                itemHolder.leftImage.setVisibility(View.GONE);
                itemHolder.rightImage.setVisibility(View.GONE);
            } else if (count == 2) {
                // 一组中有两张照片
                String centerUri = "file://" + group.models.get(1).getPath();
                itemHolder.leftImage.setVisibility(View.VISIBLE);
                loadThumbnail(leftUri, itemHolder.leftImage);
                loadThumbnail(centerUri, itemHolder.centerImage);
                itemHolder.rightImage.setVisibility(View.GONE);
            } else if (count >= 3) {
                int midIndex = (count - 1) / 2;
                int lastIndex = count - 1;
                String centerUri = "file://" + group.models.get(midIndex).getPath();
                String rightUri = "file://" + group.models.get(lastIndex).getPath();
                itemHolder.leftImage.setVisibility(View.VISIBLE);
                itemHolder.rightImage.setVisibility(View.VISIBLE);
                loadThumbnail(leftUri, itemHolder.leftImage);
                loadThumbnail(centerUri, itemHolder.centerImage);
                loadThumbnail(rightUri, itemHolder.rightImage);
            }

            itemHolder.coverNameView.setText(group.name);

            // 组中被选中的图片数量/图片数量
            itemHolder.photoCountView.setText(group.getSelectedCount() + "/" + group.models.size());
            itemHolder.checkBox.setTag(position);

            // Counts uploaded models. If all are uploaded, the green all-uploaded text shows;
            // otherwise the red text shows the remainder, e.g. 5 models with 2 uploaded shows 3.
            int uploadCount = 0;
            for (ImagesModel iModel : group.models) {
                uploadCount = iModel.isUploaded() ? (uploadCount + 1) : uploadCount;
            }

            if (uploadCount == group.models.size()) {
                itemHolder.uploadCountView.setText(PhotoResourceIds.cloud_uploaded_all);
                itemHolder.uploadCountView.setTextColor(context.getResources().getColor(PhotoColors.green_end));
            } else {
                String uploadCountImgText = context.getResources().getString(PhotoResourceIds.cloud_not_uploaded, group.models.size() - uploadCount);
                itemHolder.uploadCountView.setText(uploadCountImgText);
                itemHolder.uploadCountView.setTextColor(context.getResources().getColor(PhotoColors.red_start));
            }


            // The listener gets the checked state as of this bind and, on click, toggles away from
            // that state.
            final boolean isAllSelected = group.isAllSelected();
            itemHolder.checkBox.setChecked(isAllSelected);
            itemHolder.checkBox.setOnClickListener(new GroupCheckListener(this, isAllSelected, itemHolder, group));
        } else {
            // Title rows show only the group name.
            titleHolder.titleView.setText(group.name);
        }
        return convertView;
    }

    public ArrayList<Long> getSelectedIds() {
        return imageAdapter != null ? imageAdapter.getSelectedList() : null;
    }

}
