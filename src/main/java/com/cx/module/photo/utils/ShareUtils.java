/*
 * Sends an image to other apps through a chooser that leaves out apps whose package or activity
 * name contains a given substring. shareImage builds the ACTION_SEND intent, and
 * createChooserExcludingApps turns it into a chooser listing only the remaining activities. Any
 * failure is logged and reported as a false return.
 */
package com.cx.module.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import com.cx.tools.log.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Share images
 */
public final class ShareUtils {

    private static final String logTag = ShareUtils.class.getSimpleName();

    /**
     * @param context            Context
     * @param base               Base intent
     * @param chooserTitle       Chooser title
     * @param excludePackageName 需要排除的包
     */
    private static Intent createChooserExcludingApps(Context context, Intent base,
                                                     CharSequence chooserTitle, String excludePackageName) {
        // Resolves every activity that accepts the base intent. Each one that is not excluded
        // becomes an explicit intent for that package and class.
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> baseResolveInfos = pm.queryIntentActivities(base, 0);
        if (!baseResolveInfos.isEmpty()) {
            List<Intent> targetIntents = new ArrayList<>();
            for (ResolveInfo resolveInfo : baseResolveInfos) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                String packageName = activityInfo.packageName;
                String name = activityInfo.name;
                if (!packageName.contains(excludePackageName) &&
                        !name.contains(excludePackageName)) {
                    Intent targetIntent;
                    // On ICE_CREAM_SANDWICH and later, a LabeledIntent keeps each app's own label
                    // and icon in the chooser. Earlier versions use a plain copy of the base
                    // intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        targetIntent = new LabeledIntent(base,
                                packageName,
                                resolveInfo.labelRes,
                                resolveInfo.icon);
                    } else {
                        targetIntent = new Intent(base);
                    }
                    targetIntent.setPackage(packageName);
                    targetIntent.setClassName(packageName, name);
                    targetIntents.add(targetIntent);
                }
            }
            // The first kept intent becomes the chooser's main target, and the rest are added as
            // initial intents. If every resolved activity was excluded, the list is empty and
            // remove(0) throws IndexOutOfBoundsException, which shareImage catches and turns into
            // false.
            Intent chooserIntent = Intent.createChooser(
                    targetIntents.remove(0), chooserTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetIntents.toArray(new Parcelable[]{}));
            return chooserIntent;
        }
        // When no activity accepts the intent, the base intent is returned unchanged.
        return base;
    }


    /**
     * @param activity     Activity
     * @param shareTitle   分享的标题
     * @param shareSubject 分享的主题
     * @param shareText    分享的文本信息
     * @param filePath     要分享文件的路径
     * @param requestCode  请求码
     * @return 是否成功发起分享
     */
    public static boolean shareImage(Activity activity, String shareTitle, String shareSubject,
                                     String shareText, String filePath, int requestCode) {
        boolean shareSucc = false;
        Intent share = null;
        try {
            share = new Intent(Intent.ACTION_SEND);
            File shareFile = new File(filePath);
            // A missing path or a directory does not stop the share. The intent is then sent
            // without EXTRA_STREAM and carries only the subject and the text.
            if (shareFile != null && shareFile.exists() && shareFile.isFile()) {
                share.putExtra(Intent.EXTRA_STREAM,
                        Uri.fromFile(shareFile));
            }
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            share.putExtra(Intent.EXTRA_TEXT, shareText);
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Apps are excluded when their package or activity name contains this fixed substring.
            activity.startActivityForResult(createChooserExcludingApps(activity, share, shareTitle, "com.qihoo"), requestCode);
            // True means only that the chooser was started, not that any app completed the share.
            shareSucc = true;
        } catch (Exception e) {
            LogHelper.logThrowable(logTag, "shareImage,ex:", e);
        }
        return shareSucc;
    }
}
