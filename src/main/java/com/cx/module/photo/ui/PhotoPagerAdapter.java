/*
 * Pager adapter for the photo preview. Each page is a new zoomable PhotoView showing one
 * ImagesModel, with taps forwarded to the shared tap listener. Without a secret key, images go
 * through the shared image loader using the options built here. With a key, they are shown through
 * the helper's direct call, and PhotoLoadListener fills the view and the activity's bitmap cache.
 */
package com.cx.module.photo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.PhotoDrawables;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@SuppressLint("ViewTag")
class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private ArrayList<ImagesModel> items;
    private PhotoViewAttacher.OnViewTapListener tapListener;
    final PhotoPreviewActivity activity;
    private DisplayImageOptions displayOptions = null;

    public PhotoPagerAdapter(PhotoPreviewActivity activity, Context context, ArrayList<ImagesModel> items, PhotoViewAttacher.OnViewTapListener tapListener) {
        this.activity = activity;
        this.context = context;
        this.tapListener = tapListener;
        ImageLoaderHelper instantce = ImageLoaderHelper.getInstance(activity);
        this.imageLoader = instantce.getImageLoader();
        // Uses memory cache only and no disk cache, and honours EXIF orientation. Power-of-two
        // downsampling and RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888) keep bitmap
        // memory down. A large placeholder is shown on failure.
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(PhotoDrawables.j_iv_loading_fail_large).build();
        setItems(items);
    }

    /**
     * Replacing the list redraws every page, because getItemPosition reports each page as changed.
     */
    public void setItems(ArrayList<ImagesModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so notifyDataSetChanged destroys and re-creates every page, which
        // lets the pages shift correctly after a removal.
        return -2;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        String pathUrl;
        PhotoView photoView = new PhotoView(this.context);
        ImagesModel item = this.items.get(position);
        photoView.setOnViewTapListener(this.tapListener);
        pathUrl = "file://" + item.getPath();
        if (activity.type == 2) {
            pathUrl = item.getPath();
        }
        LogHelper.logInfo(activity.tag, " mSecretKey set = " + !TextUtils.isEmpty(activity.secretKey));
        if (TextUtils.isEmpty(activity.secretKey)) {
            imageLoader.displayImage(pathUrl, photoView, this.displayOptions);
        } else {
            boolean isSecretKey = false;
            if (!PhoneInfoHelper.isEmptyText(item.thumbnailPath) && item.thumbnailPath.startsWith("http://")) {
                pathUrl = item.thumbnailPath;
                isSecretKey = true;
            }
            LogHelper.logInfo(activity.tag, "Test-Date displayImage  pathUrl = " + pathUrl);
            ImageLoaderHelper.getInstance(activity.context).displayImageDirect(photoView, pathUrl, isSecretKey ? ImageOptions.secretImageOptions(activity.secretKey, false) : ImageOptions.secretImageOptionsWithHead(activity.secretKey, true, false), new PhotoLoadListener(this, photoView));
        }
        LogHelper.logErrorArgs(activity.tag, "instantiateItem,position=", Integer.valueOf(position), ", pathUrl=", pathUrl, ", image:", item);
        // -1, -1 is MATCH_PARENT for width and height, so the photo fills the page.
        container.addView(photoView, -1, -1);
        return photoView;
    }

    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
