/*
 * List adapter for nearby devices that shows each device's name, its icon and up to two marker
 * images. The device name is split on "&": the first part is displayed, and a third part equal to
 * "1" marks the device as shared. This phone's icon comes from the downloaded file at <F2F icon
 * dir>/<Build.MODEL>.png. iOS peers get a fixed logo, and other peers are asked for their icon
 * over HTTP at /loadimg.
 */
package com.cx.photo.f2f.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cx.base.util.ImageLoaderHelper;
import com.cx.base.model.Device;
import com.cx.photo.f2f.DrawableResources;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PhoneInfoHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.List;

public class DeviceListAdapter extends HolderAdapter {

    /**
     * Disk cache is off and memory cache is on. Bitmaps are decoded as RGB_565 and downsampled by
     * powers of two. The device-icon drawable is shown when loading fails, for example before this
     * phone's icon file has been downloaded.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(false)
            .cacheInMemory(true)
            .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(DrawableResources.j_iv_loading)
            .showImageOnFail(DrawableResources.f2f_devicon_r)
            .showImageForEmptyUri(DrawableResources.f2f_devicon_r)
            .build();

    public DeviceListAdapter(Context context, List<Device> data, int layoutId) {
        super(context, data, layoutId);
    }

    public DeviceViewHolder createViewHolder(View layout) {
        return new DeviceViewHolder(layout);
    }

    public void bindDevice(DeviceViewHolder holder, Device item, int rawPos) {
        // A null item or one with an empty name returns at once, so a recycled holder keeps
        // whatever it showed before.
        if (item == null || PhoneInfoHelper.isEmptyText(item.getDeviceName())) {
            return;
        }
        // Example: "Pixel 7&x&1" splits into ["Pixel 7", "x", "1"], which shows "Pixel 7" and sets
        // the shared flag. A plain "Pixel 7" gives one part and no flag.
        String[] nameInfo = item.getDeviceName().split("&");
        boolean isF2fShared = false;// 设备是否被加入共享组
        if (nameInfo.length > 2) {
            if ("1".equals(nameInfo[2])) {
                isF2fShared = true;
            }
        }

        String modelName = item.getDeviceName();
        // A name made only of separators, such as "&&", splits into an empty array, and then the
        // full raw name is shown.
        if (nameInfo.length > 0) {
            modelName = nameInfo[0];
        }
        holder.deviceName.setText(modelName);
        // On this phone exactly one marker is visible: mark1 with the "me" image when the device
        // is not shared, mark2 with the "me and marker" image when it is.
        if (item.isLoacal) {// 本机
            // Must match the path PhotoShareService downloads to, or the icon fails to load and
            // the fallback drawable appears.
            String iconPath = HuanjiStorage.getF2fIconDir(context).getAbsolutePath() + File.separator + android.os.Build.MODEL + ".png";
            ImageLoaderHelper.getInstance(context).displayImage(holder.icon, iconPath, imageOptions);

            if (isF2fShared) {
                holder.mark1.setVisibility(View.GONE);
                holder.mark2.setVisibility(View.VISIBLE);
                holder.mark2.setImageResource(DrawableResources.f2f_me_and_marker);
            } else {
                holder.mark1.setVisibility(View.VISIBLE);
                holder.mark2.setVisibility(View.GONE);
                holder.mark1.setImageResource(DrawableResources.f2f_me);
            }
        } else {
            // Peers never use mark2; mark1 shows the shared marker only when the flag is set.
            holder.mark2.setVisibility(View.GONE);
            if (isF2fShared) {
                holder.mark1.setVisibility(View.VISIBLE);
                holder.mark1.setImageResource(DrawableResources.f2f_marker);
            } else {
                holder.mark1.setVisibility(View.GONE);
            }
            if (item.getOperatingSystem() == Device.Type.IOS) {
                holder.icon.setImageResource(DrawableResources.f2f_iphonelogo_r);
            } else {
                String iconUrl = "http://" + item.getIP() + ":" + item.getHttpPort() + "/loadimg?cmd_img_type=2&cmd_dev_model=" + modelName;
                ImageLoaderHelper.getInstance(context).displayImageDirect(holder.icon, iconUrl, imageOptions);
            }

        }

    }


    @Override
    public Object newHolder(View layout) {
        return createViewHolder(layout);
    }

    /**
     * The casts assume the adapter's data list holds Device objects and that holders come from
     * newHolder.
     */
    @Override
    public void bindItem(Object holder, Object item, int position) {
        bindDevice((DeviceViewHolder) holder, (Device) item, position);
    }
}
