/*
 * Flat grid adapter over ImagesModel items, built on the selection handling of BaseImageAdapter.
 * getView creates or reuses a PhotoGridHolder for each cell, keeping it in the cell's tag under
 * ViewIds.iv, and the holder binds the image and checkbox for that position. deleteImage removes a
 * file through the SD-card ImageDataCenter and, on success, removes its row from the photo search
 * database.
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
import com.cx.module.data.center.ImageDataCenter;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.utils.OnSizeChangedListener;
import com.cx.module.photo.view.CoverImageView;
import com.cx.tidy.photo.ui.OnImageCheckedListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhotoGridAdapter extends BaseImageAdapter<ImagesModel> {
    static final String TAG = PhotoGridAdapter.class.getSimpleName();
    int itemWidth;
    int itemHeight;
    OnSizeChangedListener sizeListener;

    DisplayImageOptions displayOptions;
    private final boolean selectable;
    private UiCallback callback;
    private Context context;
    private LayoutInflater inflater;
    private ImageDataCenter imageCenter;
    OnImageCheckedListener selectionListener;
    ImageLoaderHelper imageHelper;
    /** Cleared while a delete runs, so a refresh does not reload half-deleted data. */
    public AtomicBoolean refreshEnabled = new AtomicBoolean(true);

    /**
     * The base class gets the application context, while the inflater and image helper use the
     * context passed in. The items list is assigned, not copied, so the caller and the adapter
     * share one list and see each other's changes.
     */
    public PhotoGridAdapter(Context context, ArrayList<String> selectedList, int columnCount, boolean editMode, UiCallback callback, OnSizeChangedListener listener, ArrayList<ImagesModel> items, int w, int h, OnImageCheckedListener selectionChangeListener) {
        super(context.getApplicationContext(), selectedList, columnCount, editMode, callback);
        this.selectable = true;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.callback = callback;
        this.imageHelper = ImageLoaderHelper.getInstance(this.context);
        this.itemWidth = w;
        this.itemHeight = h;
        this.sizeListener = listener;
        this.items = items;
        displayOptions = ImageOptions.loadingOptions();
        imageCenter = BusinessCenter.findLoader(this.context, BusinessCenter.DataArea.SDCARD, ImageDataCenter.class);
        selectionListener = selectionChangeListener;
    }

    /**
     * Height comes before width here, the reverse of the w, h order in the constructor.
     */
    final void setViewSize(ImageView view, int h, int w) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns null when items is null; otherwise an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public ImagesModel getModel(int position) {
        return items != null ? items.get(position) : null;
    }

    /**
     * The path leaves selectedPaths before the delete is tried, so it stays unselected even if the
     * delete fails; the search database row is removed only when imageCenter reports success.
     */
    public boolean deleteImage(Context activity, ImagesModel image) {
        final boolean ret;
        if (selectedPaths.contains(image.getImgPath())) {
            selectedPaths.remove(image.getImgPath());
        }
        ret = imageCenter.deleteImage(image);
        if (ret) {
            PhotoSearchDbHelper.getInstance().deletePhotosByPath(image.getImgPath());
        }
        return ret;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoGridHolder holder;
        // A new cell gets a new holder, whose getItemView inflates and sizes the view; a recycled
        // cell finds its holder in the tag set here.
        if (convertView == null) {
            holder = new PhotoGridHolder(this);
            convertView = holder.getItemView(inflater);
            holder.coverImage = (CoverImageView) convertView.findViewById(ViewIds.iv);
            holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.check);
            convertView.setTag(ViewIds.iv, holder);
        } else {
            holder = (PhotoGridHolder) convertView.getTag(ViewIds.iv);
        }
        holder.bind(position, items.get(position));
        return convertView;
    }
}
