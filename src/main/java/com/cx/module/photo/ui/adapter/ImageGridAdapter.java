/*
 * Backs a grid of image thumbnails with multi-selection. getView inflates a cell once per recycled
 * view and sizes it square from the hint. It then rebinds the cell each time through
 * ImageViewHolder.bind, which reads selectedImages to set the checkbox and cover. Checkbox toggles
 * flow back through CheckChangeListener into selectedImages and onSelectionChanged. selectAll and
 * clearSelection rewrite the map in bulk and redraw, and the registered ImageGridCallback, if any,
 * hears about each kind of change.
 */
package com.cx.module.photo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.view.CoverImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ImageGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    ImageLoaderHelper imageHelper;
    DisplayImageOptions displayOptions;


    private int itemSizeHint;

    private ArrayList<ImagesModel> images;

    /**
     * Selection is keyed by image _id, so it survives view recycling; images sharing an _id
     * collapse into one entry.
     */
    ConcurrentHashMap<Long, ImagesModel> selectedImages = new ConcurrentHashMap<>();
    private int itemSize;
    private ImageGridCallback listener;
    final void onSelectionChanged() {
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }


    public ImagesModel getImage(int position) {
        return images.get(position);
    }

    /**
     * Returns a fresh list, so changes to it do not touch the selection; its order follows the
     * map's iteration, not grid order.
     */
    public ArrayList<ImagesModel> getSelectedImages(){
        ArrayList<ImagesModel> list = new ArrayList<ImagesModel>();
        list.addAll(selectedImages.values());
        return list;
    }

    /**
     * width is not used: both sizes take sizeHint, so cells are square, e.g. a hint of 200 gives
     * 200 by 200.
     */
    public void setThumbSize(int width, int sizeHint) {
        this.itemSizeHint = sizeHint;
        this.itemSize = sizeHint;
    }

    public void setListener(ImageGridCallback listener){
        this.listener = listener;
    }

    public void clearSelection(){
        selectedImages.clear();
        notifyDataSetChanged();
        if(listener != null){
            listener.onCleared();
        }
    }

    public void selectAll(){
        for(int i=0;i<getCount();i++){
            ImagesModel image = getImage(i);
            selectedImages.put(image._id,image);
        }
        notifyDataSetChanged();
        if(listener != null){
            listener.onAllSelected();
        }
    }
    /**
     * tableId and position are passed on as setThumbSize's width and sizeHint, so position sets
     * the cell edge.
     */
    public ImageGridAdapter(Context context, ArrayList<ImagesModel> images, int tableId, int position) {
        this.inflater = LayoutInflater.from(context);

        imageHelper = ImageLoaderHelper.getInstance(context);
        displayOptions = ImageOptions.loadingOptions();

        setThumbSize(tableId,position);
        this.images = images;

    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder(this);
            convertView = inflater.inflate(LayoutIds.ch_img_list_item_iv, parent, false);
            holder.coverImage = (CoverImageView) convertView.findViewById(ViewIds.iv);
            // Size is set only when a cell is inflated, so later setThumbSize calls do not resize
            // recycled cells.
            holder.setImageSize(itemSizeHint, itemSize);
            holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.check);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.itemView = convertView;

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();

        }
        holder.bind(getImage(position),this);


        return convertView;
    }


}
