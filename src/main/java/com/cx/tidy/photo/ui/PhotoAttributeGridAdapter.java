/*
 * Grid adapter over an in-memory list of image models; each cell is sized to the activity's card
 * dimensions and loads its image through the shared loader, and item ids are positions.
 */
package com.cx.tidy.photo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cx.base.util.ImageLoaderHelper;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.tidy.view.RoundedImageView;

import java.util.ArrayList;
import java.util.Collection;

class PhotoAttributeGridAdapter extends BaseAdapter {
	final PhotoAttributeActivity activity;

	private ArrayList<ImagesModel> images = new ArrayList<ImagesModel>();

	public PhotoAttributeGridAdapter(PhotoAttributeActivity activity) {
		this.activity = activity;
	}

	public void removeItem(int position) {
		// Out-of-range positions, including -1, are ignored without a notification.
		if (position > -1 && position < images.size()) {
			images.remove(position);
			notifyDataSetChanged();
		}
	}

	public void addImages(Collection<ImagesModel> images) {
		// Observers are notified only if the list was empty before the append; adding to a
		// non-empty list leaves the notification to the caller.
		if (isEmpty()) {
			this.images.addAll(images);
			notifyDataSetChanged();
		} else {
			this.images.addAll(images);
		}
	}

	public ImagesModel getImage(int position) {
		// Null for an empty list or a position at or past the end.
		if (images == null || images.size() == 0 || images.size() <= position) {
			return null;
		}
		return images.get(position);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		final ImagesModel model = getImage(position);
		if (convertView == null) {
			holder = new ImageViewHolder();
			LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
			convertView = mInflater.inflate(LayoutIds.card_new_item, parent, false);
			// Overrides the layout's size on both the cell and its image with the card dimensions.
			convertView.getLayoutParams().width = activity.cardWidthPx;
			convertView.getLayoutParams().height = activity.cardHeightPx;
			holder.imageView = (RoundedImageView) convertView.findViewById(ViewIds.portrait);
			holder.imageView.getLayoutParams().width = activity.cardWidthPx;
			holder.imageView.getLayoutParams().height = activity.cardHeightPx;
			// Keyed by a view id, leaving the plain tag free.
			convertView.setTag(ViewIds.handleViewLayout, holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag(ViewIds.handleViewLayout);
		}
		ImageLoaderHelper.getInstance(activity.context).displayImage(holder.imageView, model.getImgPath(), activity.displayOptions);
		return convertView;
	}

	@Override
	public boolean isEmpty() {
		return images.isEmpty();
	}

}
