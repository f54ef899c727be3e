/*
 * Holds one top-level section of the similar-image list: its collections, its type, and totals
 * that the adapter maintains. imageCount sums the images of all collections and stays in step
 * through addImage or refreshImageCount. The weak header link lets selection changes redraw the
 * title currently showing this group.
 */
package com.cx.tidy.photo.ui;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * <p>相似图片的组节点</p>
 */
public class SimilarTopGroup<T extends ImageCollection<ImagesModel>> {
    public static final int TYPE_OLD = 0;
    public static final int TYPE_NEW = 1;

    //图片组集合
    public ArrayList<T> images;
    //组类型
    public int type;
    //图片总数
    public int imageCount = 0;
    //选择的图片总数
    public int selectedCount = 0;
    //选择的总字节信息
    public long selectedSize = 0;
    //标题弱引用
    private WeakReference<SimilarTopGroupHolder> headerRef;

    /**
     * 构造函数
     */
    public SimilarTopGroup(int type, ArrayList<T> images) {
        this.type = type;
        this.images = images;
        refreshImageCount();
    }

    /**
     * 刷新图片数量
     */
    public void refreshImageCount() {
        imageCount = 0;
        for (T item : images) {
            imageCount += item.getImages().size();
        }
    }

    /**
     * 添加一组图片
     */
    public void addImage(T item) {
        this.images.add(item);
        this.imageCount += item.getImages().size();
    }

    /**
     * 组件标题
     * 建立双向关联
     */
    protected void bindHeader(SimilarTopGroupHolder holder) {
        // Clearing first means a null holder unlinks the header. Tagging the title with this group
        // lets getHeader notice when a recycled header has moved to another group.
        headerRef = null;
        if (holder != null) {
            holder.titleView.setTag(this);
            headerRef = new WeakReference<SimilarTopGroupHolder>(holder);
        }
    }

    /**
     * 获取图片列表
     */
    public ArrayList<T> getImages() {
        return this.images;
    }

    /**
     * 获取仍与本组关联的组件标题
     */
    protected SimilarTopGroupHolder getHeader() {
        if (headerRef != null) {
            SimilarTopGroupHolder holder = headerRef.get();

            // A collected holder, or a title now tagged with another group, yields null.
            return ((holder != null) && (holder.titleView.getTag() == this)) ? holder : null;
        }

        return null;
    }
}
