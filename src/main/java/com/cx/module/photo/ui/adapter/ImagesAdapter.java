/*
 * Backs a grid of ImagesModel thumbnails on top of BaseImageAdapter's selection handling. getView
 * reuses rows through a ViewHolder kept as a view tag and lets the holder bind each position. The
 * holder and its listeners read this adapter's loader, display options, cell size, click listener
 * and collection manager directly. deleteImages reports removed images to the SD card image data
 * center, lowers the running byte total and posts the list removal through ImagesRefreshRunnable.
 */
package com.cx.module.photo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cx.base.ui.UiCallback;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.BusinessCenter.DataArea;
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.view.CoverImageView;
import com.cx.module.photo.utils.OnSizeChangedListener;
import com.cx.tidy.photo.ui.OnImageCheckedListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends BaseImageAdapter<ImagesModel> {
    static final String TAG = ImagesAdapter.class.getSimpleName();

    /**
     * Final and set to true, so isSelecting always returns true.
     */
    private final boolean selectable = true;

    private Context context;

    private LayoutInflater inflater;

    private UiCallback callback;

    ImageLoaderHelper imageLoader;

    /**
     * itemWidth and itemHeight are applied through setViewSize to each newly inflated cover image
     * in ViewHolder.createItemView.
     */
    int itemWidth;

    int itemHeight;

    /**
     * Receives row taps from ViewHolderClickListener as onChanged(position, -1); the listener
     * checks it for null before calling.
     */
    OnSizeChangedListener clickListener;

    DisplayImageOptions displayOptions;

    private ImageDataCenter imageCenter;
    /**
     * Told of every checkbox toggle by ViewHolderCheckListener, together with whether the image is
     * private.
     */
    OnImageCheckedListener collectionManager;
    /**
     * deleteImages subtracts each removed image's getSize from this total.
     */
    long totalSize;

    public ImagesAdapter(Context context, ArrayList<String> selectedPaths, int maxCount, boolean multiSelect,
            UiCallback callback, OnSizeChangedListener clickListener, ArrayList<ImagesModel> mData, int itemWidth,
            int itemHeight, OnImageCheckedListener collectionManager) {
        // The base class gets the application context, while this adapter keeps the passed context
        // for inflating rows and getting the image loader.
        super(context.getApplicationContext(), selectedPaths, maxCount, multiSelect, callback);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.callback = callback;
        imageLoader = ImageLoaderHelper.getInstance(this.context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.clickListener = clickListener;
        // The caller's list is assigned as items itself, so later changes to that list show up in
        // getCount and getView.
        this.items = mData;
        displayOptions = ImageOptions.loadingOptions();
        imageCenter = BusinessCenter.findLoader(this.context, DataArea.SDCARD, ImageDataCenter.class);
        this.collectionManager = collectionManager;
    }

    final void setViewSize(ImageView iv, int height, int width) {
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = width;
        params.height = height;
        iv.setLayoutParams(params);
    }

    public boolean isSelecting() {
        return selectable;
    }

    public ImagesModel getModel(int position) {
        // A null items list yields null instead of throwing; an out-of-range position still throws
        // from get.
        return null != items ? items.get(position) : null;
    }

    public boolean deleteImages(List<ImagesModel> images) {
        imageCenter.updateImages(images);
        int size = images.size();
        // An empty list still goes to updateImages but skips the size update and the posted
        // removal; true is returned either way.
        if (size > 0) {
            for (ImagesModel model : images) {
                totalSize -= model.getSize();
            }
            // The removal from the adapter's list is handed to addCancelled.post as an
            // ImagesRefreshRunnable instead of being done inline.
            addCancelled.post(new ImagesRefreshRunnable(this, images));
        }
        return true;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            holder = new ViewHolder(this);
            convertView = holder.getItemView(inflater);
            holder.coverImage = (CoverImageView) convertView.findViewById(ViewIds.iv);
            holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.check);
            // The holder is stored on the row under the ViewIds.iv key, and recycled rows read it
            // back under that same key; ViewHolder separately uses that key on the cover image to
            // hold a path.
            convertView.setTag(ViewIds.iv, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(ViewIds.iv);
        }
        // items.get is called directly, so position must lie within the count reported by
        // getCount.
        holder.bind(position, items.get(position));
        return convertView;
    }
}
