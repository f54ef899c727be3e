/*
 * Compares an image before and after compression: it loads the file named by the "img_path" extra
 * into two zoomable PhotoViews and shows three sizes under them. The sizes are the file's real
 * length, a fixed 819200 bytes as the compressed size, and the difference as the space saved.
 * onCreate sets the layout, binds the views, then loads the images. Any click on the title bar's
 * back view acts as the back key.
 */
package com.cx.tidy.photo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cx.base.CXActivity;
import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.util.SizeFormatter;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.ui.MenuTitleBar;
import com.cx.module.photo.ui.TitleBarFactory;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

public class ImgComparePreviewActivity extends CXActivity implements View.OnClickListener{

    private PhotoView originalImage;
    private TextView originalSize;
    private PhotoView compressedImage;
    private TextView compressedSize;
    private TextView spareSize;

    /**
     * Picks the unit by thresholds of 1024 and divides into it, keeping no decimal places. For
     * example, 229376 bytes gives 224.0, which becomes "224KB". DecimalFormat's default half-even
     * rounding turns 1.5 KB into "2KB" and 2.5 KB also into "2KB". Zero returns "0B", and 500
     * returns "500B".
     */
    private String formatSize(long size) {
        // The "#." pattern always prints the decimal separator and no fraction digits, so 224
        // formats as "224."; each branch then strips that trailing separator. Locale.US fixes the
        // separator as '.', so the endsWith check matches on any device locale.
        DecimalFormat df = new DecimalFormat("#.", DecimalFormatSymbols.getInstance(Locale.US));
        String unit = "B";
        if (size == 0) {
            unit = "0B";
        } else if (size < 1024) {
            unit = "B";
            String result = df.format((double) size);
            if (result != null && result.endsWith(".")) {
                result = result.replace(".", "");
            }
            unit = result + unit;
        } else if (size < 1024*1024) {
            unit = "KB";
            double d = size/1024.0;
            String result = df.format(d);
            if (result != null && result.endsWith(".")) {
                result = result.replace(".", "");
            }
            unit = result + unit;
        } else if (size < 1024*1024*1024) {
            unit = "MB";
            double d = size/(1024.0*1024.0);
            String result = df.format(d);
            if (result != null && result.endsWith(".")) {
                result = result.replace(".", "");
            }
            unit = result + unit;
        } else {
            unit = "GB";
            double d = size/(1024.0*1024.0*1024.0);
            String result = df.format(d);
            if (result != null && result.endsWith(".")) {
                result = result.replace(".", "");
            }
            unit = result + unit;
        }
        return unit;
    }

    private void initViews() {
        MenuTitleBar titleBar =
                TitleBarFactory.createTitleBar(context, findViewById(ViewIds.title_content));
        titleBar.setTitleRes(PhotoResourceIds.w_tidy_photo_preview_compress_comparison);
        titleBar.setBackClickListener(this);

        originalImage = (PhotoView) findViewById(ViewIds.img);
        originalSize = (TextView) findViewById(ViewIds.imgSize);
        compressedImage = (PhotoView) findViewById(ViewIds.compressedImg);
        compressedSize = (TextView) findViewById(ViewIds.compressedImgSize);
        spareSize = (TextView) findViewById(ViewIds.spareSize);
    }

    private void loadImages() {
        Intent intent = getIntent();
        String imgPath = intent.getStringExtra("img_path");

        ImageLoaderHelper.getInstance(getApplicationContext()).displayImage(originalImage, "file://" + imgPath);
        ImageLoaderHelper.getInstance(getApplicationContext()).displayImage(compressedImage, "file://" + imgPath);

        File imgFile = new File(imgPath);
        if (imgFile.exists()) {
            long imgSize = imgFile.length();
            // The labels are filled only for files larger than 819200 bytes; otherwise they keep
            // their layout defaults. A 1048576-byte file shows 819200 bytes as the compressed
            // size, and formatSize(229376) gives "224KB" as the space saved.
            if (imgSize > 819200L) {
                originalSize.setText(getString(
                        PhotoResourceIds.w_tidy_photo_preview_before_compress_size_format,
                        SizeFormatter.formatSize(imgSize)));
                compressedSize.setText(getString(
                        PhotoResourceIds.w_tidy_photo_preview_after_compress_size_format,
                        SizeFormatter.formatSize(819200L)));

                // The local formatSize is used here instead of SizeFormatter, so the saved space
                // is shown as a whole number with a unit suffix.
                String spareSizeStr = formatSize(imgSize - 819200L);
                spareSize.setText(getString(
                        PhotoResourceIds.w_tidy_photo_preview_spare_size_format, spareSizeStr));
            }
        }
    }

    /**
     * The title bar's back view is the only view this listener is attached to, so every click is
     * treated as going back.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.w_img_compress_compare_preview);
        initViews();
        loadImages();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
