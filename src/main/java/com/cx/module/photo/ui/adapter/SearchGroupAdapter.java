/*
 * Shows search result groups as list cards. getItemViewType picks a type from the search type and
 * the group's net flag, subtitle and size. getLayoutRes maps that type to a layout, and getView
 * inflates it once and fills a GroupItemHolder from whatever views that layout has. bindGroup then
 * writes the title, count, background and up to three thumbnails; groups marked hidden get an
 * empty layout and are never bound. Disabled groups get their marker view disabled and are not
 * clickable.
 */
package com.cx.module.photo.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.ImageOptions;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.data.group.ImgSearchGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Random;

/**
 * 搜索页--分组抬头
 */
public class SearchGroupAdapter extends BaseAdapter {
    /**
     * Held by reference from setGroups, so removeGroup and clearGroups change the caller's list.
     */
    private ArrayList<ImgSearchGroup> groups;
    private boolean showGroupLabels = true;
    private LayoutInflater inflater;
    private boolean searching;
    private ImageLoaderHelper imageHelper;

    private DisplayImageOptions displayOptions;
    private int searchType;


    public SearchGroupAdapter(Context context,int searchType) {
        this.inflater = LayoutInflater.from(context);
        imageHelper = ImageLoaderHelper.getInstance(context);
        this.searchType = searchType;
        this.displayOptions = ImageOptions.loadingOptions();
    }
    /**
     * Types 0 to 3 and 4 to 7 are two layout families, each offset by the thumbnail count capped
     * at 3; 8 is for hidden groups, and unknown types fall back to the type 4 layout.
     */
    private int getLayoutRes(int type) {
         int layoutRes = 0;
        switch (type) {
            case 0 :
                layoutRes = LayoutIds.item_search_love_group_1;
                break;
            case 1:
                layoutRes = LayoutIds.item_search_group_1;
                break;
            case 2:
                layoutRes = LayoutIds.item_search_group_2;
                break;
            case 3:
                layoutRes = LayoutIds.item_search_group_3;
                break;
            case 4:
                layoutRes = LayoutIds.item_search_group_nosub_0;
                break;
            case 5:
                layoutRes = LayoutIds.item_search_group_nosub_1;
                break;
            case 6:
                layoutRes = LayoutIds.item_search_group_nosub_2;
                break;
            case 7:
                layoutRes = LayoutIds.item_search_group_nosub_3;
                break;
            case 8:
                layoutRes = LayoutIds.view_null;
                break;
            default:
                layoutRes = LayoutIds.item_search_group_nosub_0;
        }

        return layoutRes;
    }

    public ImgSearchGroup getGroup(int position) {
        return groups.get(position);
    }

    public ArrayList<ImgSearchGroup> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<ImgSearchGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the list redraws only on the next notify.
     */
    public void removeGroup(ImgSearchGroup g) {
        if (groups != null) {
            groups.remove(g);
        }
    }

    /**
     * Example: the angle runs from 10 to just under 40 degrees and is negated when nextInt(10) is
     * even, which happens for five of the ten values. The rotation pivots on the view centre,
     * lasts 500 ms after a 100 ms start offset, and stays at its end angle.
     */
    public static void startRotateAnimation(View view) {
        if (view != null) {

            Random random = new Random();
            boolean negative = random.nextInt(10) % 2 == 0;
            float angle = random.nextFloat();
            angle = angle * 30 + 10;
            //抖动幅度
            if (negative) {
                angle = angle * -1;
            }
            RotateAnimation rotateAnimation = new RotateAnimation(0f, angle, Animation.
                    RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setFillAfter(true);

            view.setAnimation(rotateAnimation);
            rotateAnimation.setStartOffset(100);
            rotateAnimation.start();
        }
    }

    private void bindGroup(GroupItemHolder holder, ImgSearchGroup group) {
        holder.titleView.setText(group.title);
        // Only while searching with searchType 7 and that exact title: a subtitle such as
        // 31.2:121.5 becomes 31.2° N, 121.5° E, and parts after a second colon are ignored.
        if(searching&&searchType == 7 && "正在查找经纬度".equals
                (group.title) && !TextUtils.isEmpty
                (group.subTitle) && group.subTitle.contains
                (":")){
            String[] latitude = group.subTitle.split(":");
            holder.titleView.setText(String.format("%1$s° N, %2$s° E",
                    latitude[0], latitude[1]));

        }
        if(holder.subTitleView != null){
            holder.subTitleView.setText(group.subTitle);
        }
        String imgUrl = group.backgroundUrl;
        // The transparent resource is set when there is no URL, so a recycled view does not keep a
        // previous group's background.
        if(!TextUtils.isEmpty(imgUrl)){
            imageHelper.displayImageDirect(holder.backImage,imgUrl,displayOptions);
        }else {
            holder.backImage.setImageResource(PhotoColors.transparent);
        }
        holder.enableView.setEnabled(!group.isDisable);
        // With no items, the centre shows the icon URI or a loading drawable, and a 0 count is
        // shown when labelType is 1 or isNet is false, and hidden otherwise.
        if(group.size() == 0){
            if(TextUtils.isEmpty(group.iconUri)){
                holder.centerImage.setImageResource(PhotoDrawables.j_iv_loading);
            }else {
                imageHelper.displayImageDirect(holder.centerImage,group.iconUri,displayOptions);
            }

            boolean isNet = group.isNet;
            int labelType = group.labelType;
            if(labelType == 1 || !isNet){
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText("0张");
            }else {
                holder.countView.setVisibility(View.GONE);
            }

        }else {
            holder.countView.setText(group.size()+"张");
            String url = "file://" + group.items.get(0).getPath();
            // Thumbnail placement: one item fills the centre, two put the first left and the
            // second centre, and three or more show first, middle and last, e.g. size 4 uses
            // indices 0, 1 and 3.
            if(group.size() == 1){
                loadImage(url,holder.centerImage);
            }else if (group.size() == 2){
                String url2 = "file://" + group.items.get(1).getPath();
                loadImage(url,holder.leftImage);
                loadImage(url2,holder.centerImage);
            }else if (group.size() >= 3){
                int size = group.size();
                String url2 = "file://" + group.items.get((size-1)/2).getPath();
                String url3 = "file://" + group.items.get(size-1).getPath();
                loadImage(url,holder.leftImage);
                loadImage(url2,holder.centerImage);
                loadImage(url3,holder.rightImage);
            }
        }
    }

    public void loadImage(String path,ImageView iv){
        // Skips views the inflated layout lacks; the listener gets showGroupLabels as it is at
        // call time.
        if(iv != null) {
            imageHelper.getImageLoader().displayImage(path,
                    iv, displayOptions, new AnimatedLoadListener(showGroupLabels));
        }
    }
    public void setSearching(boolean isSearching) {
        this.searching = isSearching;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public void clearGroups() {
        if (groups != null) {
            groups.clear();
            notifyDataSetChanged();
        }
    }

    public void setShowGroupLabels(boolean show) {
        this.showGroupLabels = show;
    }

    @Override
    public int getCount() {
        return groups == null ? 0 : groups.size();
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
    public int getViewTypeCount() {
        // Covers types 0 to 8 from getItemViewType.
        return 9;
    }

    public boolean isSearching() {
        return searching;
    }

    @Override
    public boolean isEnabled(int position) {
        ImgSearchGroup group = getGroup(position);
        return !group.isDisable;
    }

    @Override
    public int getItemViewType(int position) {
        // Base is 4, except 0 for searchType 1 or 2, or for searchType 11 with a net group or a
        // non-empty subtitle; then the item count capped at 3 is added. Example: searchType 11,
        // not net, empty subtitle and 5 items gives 4 + 3 = 7.
        int superType = 4;
        ImgSearchGroup group = getGroup(position);
        if(group.isHide){
            return 8;
        }
        if(searchType == 11){
            if(group.isNet){
                superType = 0;
            }else {
                if(TextUtils.isEmpty(group.subTitle)){
                    superType = 4;
                }else {
                    superType = 0;
                }
            }
            superType+= Math.min(group.size(),3);
        }else {
            if (searchType == 2||
                    searchType == 1) {
                superType = 0;
            }
            superType+= Math.min(group.size(), 3);
        }
        return superType;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        GroupItemHolder viewHolder;
        if(view == null){
            // Type is read only when inflating; a recycled view comes from a row of the same type,
            // so its layout fits.
            int superType = getItemViewType(position);
            int resId = getLayoutRes(superType);
            view = inflater.inflate(resId,
                    parent,false);
            viewHolder = new GroupItemHolder();
            // Views missing from this layout stay null; subTitleView and loadImage targets are
            // null-checked where used.
            viewHolder.centerImage = (ImageView) view.findViewById(ViewIds.iv_center);
            viewHolder.leftImage = (ImageView) view.findViewById(ViewIds.iv_left);
            viewHolder.rightImage = (ImageView) view.findViewById(ViewIds.iv_right);
            viewHolder.titleView = (TextView) view.findViewById(ViewIds.tv_title);
            viewHolder.countView = (TextView) view.findViewById(ViewIds.tv_count);
            viewHolder.subTitleView = (TextView) view.findViewById(ViewIds.tv_subTitle);
            viewHolder.backImage = (ImageView) view.findViewById(ViewIds.iv_back);
            viewHolder.enableView = view.findViewById(ViewIds.iv_enable);
            view.setTag(viewHolder);
        }else {
            viewHolder = (GroupItemHolder) view.getTag();
        }
        ImgSearchGroup group = getGroup(position);
        // Hidden groups use the empty layout and are left unbound.
        if(!group.isHide){
            bindGroup(viewHolder,group);
        }
        return view;
    }
}
