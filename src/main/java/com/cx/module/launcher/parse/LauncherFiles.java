/*
 * Maps the launcher's numeric data types to their cache files and builds paths under the huanji
 * storage folders. getCacheFile turns a type into a dot-prefixed file name in the launcher
 * directory. Type 142 is the exception: it lives in a package-named subdirectory through
 * getPackageFile. deleteCacheFile removes that same file. The type-to-name table matches the one
 * AppListFileWriter uses when writing, apart from types 5, 6, 8, 20 and 24.
 */
package com.cx.module.launcher.parse;

import android.content.Context;

import com.cx.base.storage.StorageUtils;

import java.io.File;

public class LauncherFiles {
    /**
     * 获取指定类型的缓存文件
     *
     * @param type
     * @return
     */
    public static File getCacheFile(Context context, int type) {
        String fileName = null;
        switch (type) {
            case 2:
                fileName = ".desktop.json";
                break;
            case 1:
                fileName = ".devices.json";
                break;
            case 5:
                fileName = ".nearby.json";
                break;
            case 6:
                fileName = ".more.json";
                break;
            case 8:
                fileName = ".export.json";
                break;
            case 24:
                fileName = ".import.json";
                break;
            case 20:
                fileName = ".optimal.json";
                break;
            case 21:
                fileName = ".bbsinfo.json";
                break;
            case 25:
                fileName = ".recommendList.json";
                break;
            case 27:
                fileName = ".questDevices.json";
                break;
            case 31:
                fileName = ".tidyMaster.json";
                break;
            case 32:
                fileName = ".predlMaster.json";
                break;
            case 33:
                fileName = ".gameRecommnendPush.json";
                break;
            case 135:
                fileName = ".phoneMaster.json";
                break;
            case 136:
                fileName = ".photoMaster.json";
                break;
            case 138:
                fileName = ".biscountbuy.json";
                break;
            case 139:
                fileName = ".afunc.json";
                break;
            case 140:
                fileName = ".dynamicIcon.json";
                break;
            case 141:
                fileName = ".afuncApp.json";
                break;
            case 142:
                return getPackageFile(context, ".laundata.json");

        }
        // 获取指定文件
        return getLauncherFile(context, fileName);
    }



    /**
     * 获取Launcher的某个文件
     *
     * @param fileName
     * @return
     */
    public static synchronized File getLauncherFile(Context context, String fileName) {
        // The directory is created on demand when it is missing, before the file object is built
        // inside it.
        File filedir = StorageDirs.getOrCreateDir(context, "/huanji/launcher/");
        return new File(filedir, File.separator + fileName);
    }


    /**
     * Builds a path string from the storage root given by com.cx.base.storage.StorageUtils. The
     * name huanji yields root/huanji, and any other name yields root/huanji/name; for example,
     * a.json gives root/huanji/a.json.
     */
    public static String getHuanjiPath(Context context, String fileName) {
        if(fileName.equals("huanji")){
            return StorageUtils.resolveStorageRoot(context) + File.separator + fileName;
        }else{
            return StorageUtils.resolveStorageRoot(context) + "/huanji/" + fileName;
        }

    }


    /**
     * 删除本地文件
     *
     * @param type
     */
    public static void deleteCacheFile(Context context, int type) {
        // Goes through getCacheFile, so it deletes exactly the file that type maps to. A missing
        // file is left alone, and a failed delete is not reported.
        File file = getCacheFile(context, type);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 获取Launcher中package的某个文件
     *
     * @param fileName
     * @return
     */
    public static synchronized File getPackageFile(Context context, String fileName) {
        // The doubled separator from the trailing slash plus File.separator collapses when File
        // normalizes the path, giving /huanji/launcher/ followed by the package name.
        File filedir = StorageDirs.getOrCreateDir(context, "/huanji/launcher/" + File.separator + context.getPackageName());
        return new File(filedir, File.separator + fileName);
    }

}
