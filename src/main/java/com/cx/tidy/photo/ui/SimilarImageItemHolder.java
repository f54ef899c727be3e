/*
 * Binds one image cell of a similar-image row. bindModel shows or hides the cell, loads the
 * picture only when the path has changed, and wires the checkbox and tap listeners to the current
 * top group and positions.
 */
package com.cx.tidy.photo.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.view.CoverImageView;

import java.io.File;

/**
 * <p>相似图片的图片显示</p>
 */
public class SimilarImageItemHolder {
    public View view;
    public CoverImageView coverView;
    public CheckBox checkBox;
    final CheckImgSimilarAdapter adapter;

    /**
     * 构造函数
     *
     * @param adapter 外层适配器
     * @param view    显示的图片项
     */
    public SimilarImageItemHolder(CheckImgSimilarAdapter adapter, View view, int w, int h) {
        this.adapter = adapter;
        this.view = view;
        coverView = (CoverImageView) view.findViewById(ViewIds.iv);
        checkBox = (CheckBox) view.findViewById(ViewIds.check);

        setViewSize(coverView, w, h);
    }

    /**
     * 调整图片的大小
     */
    public void setViewSize(ImageView view, int w, int h) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = w;
        params.height = h;
        view.setLayoutParams(params);
    }

    /**
     * 绑定模型数据
     */
    public void bindModel(SimilarTopGroup topGroup, int topPos, int group, int pos, ImagesModel item) {
        //无数据
        if (null == item) {
            // A null item comes from fillRow for cells past the end. Clearing the path tag makes
            // the next real bind load its image again.
            coverView.setImageDrawable(null);
            coverView.setCoverShow(false);
            coverView.setTag(ViewIds.iv, null);
            view.setVisibility(View.GONE);
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }

        //文件路径
        String urlTag = (String) coverView.getTag(ViewIds.iv);
        if ((urlTag == null) || !urlTag.equals(item.getPath())) {
            boolean displayOriginal = TextUtils.isEmpty(item.thumbnailPath) || !new File(item.thumbnailPath).exists();
            String imgPath = "file://" + (displayOriginal ? item.getPath() : item.thumbnailPath);
                adapter.imageHelper.displayImageDirect(coverView, imgPath, adapter.imageLoader);
            coverView.setTag(ViewIds.iv, item.getPath());
        }

        //选择标记
        boolean isSelected = adapter.isSelected(item);
        // The old listener is detached before setChecked, so restoring the stored state does not
        // fire ImageCheckListener and change the selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isSelected);
        coverView.setCoverShow(isSelected);

        view.setTag(item);

        checkBox.setOnCheckedChangeListener(new ImageCheckListener(this, topGroup, item));

        view.setOnClickListener(new SimilarImageClickListener(this, topPos, group, pos));
    }
}
