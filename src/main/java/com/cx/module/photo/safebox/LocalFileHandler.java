/*
 * Local file handling for the photo safe. It scans group folders of encrypted ".hz" files into
 * BaseGroup and ImagesModel lists, and loads image lists from PhotoSearchDbHelper. It decrypts a
 * ".hz" file back to its plain path through a temporary file, writes a length-prefixed header
 * before file content, and deletes directory trees. Decryption takes the current user's uuid from
 * CloudUtils.getUuid as its key argument. stripHzSuffix ties listing and decryption together by
 * mapping each encrypted path to the same plain path.
 */
package com.cx.module.photo.safebox;

import android.content.Context;

import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.db.PhotoSearchDbHelper;
import com.cx.module.photo.db.entry.GroupSearchMiddCommon;
import com.cx.module.photo.db.entry.SearchMiddCommon;
import com.cx.module.photo.safebox.bean.BaseGroup;
import com.cx.module.services.SearchCommonService;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;
import com.cx.tools.utils.ImgFileHeader;
import com.cx.tools.utils.PhoneInfoHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * cloud file handlers
 */
public class LocalFileHandler {

    private static final String TAG = LocalFileHandler.class.getSimpleName();

    /**
     * Returns null, not an empty list, when the folder is empty or cannot be listed; subfolders
     * holding no .hz files are skipped.
     */
    public static List<BaseGroup> listGroups(File rootDir) {
        List<BaseGroup> groupList = null;
        File[] fileList = rootDir.listFiles();
        if (fileList != null && fileList.length > 0) {
            groupList = new ArrayList<>();

            List<File> list = Arrays.asList(fileList);
            // Arrays.asList writes through to the array, so this sorts the listing newest first,
            // and that becomes the group order.
            Collections.sort(list, new FileComparatorByTimeDesc());
            int size = list.size();

            for (int i = 0; i < size; i++) {
                File file = list.get(i);
                List<ImagesModel> imageList = listEncryptedImages(list.get(i).getName(), file);
                if (imageList != null && imageList.size() > 0) {
                    BaseGroup oldGroup = new BaseGroup();
                    oldGroup.setLocalPath(file.getAbsolutePath());
                    oldGroup.setGroupName(list.get(i).getName());
                    // The id joins the folder name, a dash and the getImgPath value of the first
                    // image in the unsorted listing.
                    oldGroup.setGroupId(oldGroup.getGroupName() + "-" + imageList.get(0).getImgPath());
                    oldGroup.setLastModifyTime(file.lastModified());

                    oldGroup.setPhotoList(imageList);
                    groupList.add(oldGroup);
                }
            }
        }
        return groupList;
    }

    public static ArrayList<ImagesModel> getAllImages(Context context) {
        ArrayList<ImagesModel> allImages = new ArrayList<>();
        // Every group's list is flattened into one list; a null or empty map yields an empty list,
        // not null.
        HashMap<String, ArrayList<ImagesModel>> dataMap = PhotoSearchDbHelper.getInstance().loadImageGroups(context, true);
        if (dataMap == null || dataMap.size() == 0) {
            return allImages;
        }

        for (Map.Entry<String, ArrayList<ImagesModel>> entry : dataMap.entrySet()) {
            ArrayList<ImagesModel> imgList = entry.getValue();
            allImages.addAll(imgList);
        }
        return allImages;
    }

    public static ArrayList<ImagesModel> getImagesBySpathTag(int type) {
        // The type is passed as a string argument to the spathTag query.
        ArrayList<GroupSearchMiddCommon> commonList = PhotoSearchDbHelper.getInstance().queryCommonWhere("spathTag", "spathTag=?", new String[]{"" + type});
        return convertGroupsToImages(type, commonList);
    }

    public static ArrayList<ImagesModel> convertGroupsToImages(int type, ArrayList<GroupSearchMiddCommon> commonList) {
        // Unlike getAllImages, no rows yields null rather than an empty list.
        if (commonList == null || commonList.isEmpty()) {
            return null;
        }

        // All query results are merged into one collection so they are filtered in a single pass.
        GroupSearchMiddCommon searchCommons = new GroupSearchMiddCommon();
        for (GroupSearchMiddCommon list : commonList) {
            searchCommons.addAll(list);
        }

        ArrayList<ImagesModel> allImages = new ArrayList<>();
        for (SearchMiddCommon searchMiddCommon : searchCommons) {
            if (SearchCommonService.isValidFile(searchMiddCommon)) {
                ImagesModel images = searchMiddCommon.convert();
                // The size is read from the file on disk; File.length gives 0 for a missing file.
                images.setSize(new File(images.getPath()).length());
                // Type 7 keeps only paths that match isHuanjiImagePath; other types keep every
                // valid record.
                if (type == 7) {
                    if (!isHuanjiImagePath(images.getPath())) {
                        continue;
                    }
                }
                allImages.add(images);
            }
        }

        return allImages;
    }

    /**
     * 列出目录下所有 .hz 加密图片
     */
    public static ArrayList<ImagesModel> listEncryptedImages(String groupName, File file) {
        ArrayList<ImagesModel> imageList = null;
        // Null if the folder cannot be listed, but an empty list when the ".hz" SuffixFilter
        // accepts no files.
        File[] secretImageArray = file.listFiles(new SuffixFilter(".hz", true));
        if (secretImageArray != null) {
            int len = secretImageArray.length;
            imageList = new ArrayList<>();
            for (int j = 0; j < len; j++) {
                String encryptedPath = secretImageArray[j].getAbsolutePath();
                ImagesModel image = new ImagesModel();
                // The plain path is the encrypted path minus ".hz", which is where processHzFile
                // places the decrypted copy.
                image.setPath(stripHzSuffix(encryptedPath));
                image.setEncryptPath(encryptedPath);
                image.setGroup(groupName);
                image.setLastModified(secretImageArray[j].lastModified());
                imageList.add(image);
            }
        }
        return imageList;
    }

    public static PhotoFileHolder processHzFile(Context context, File encFile, boolean needConfigFile) {
        PhotoFileHolder result = null;

        // Files without the .hz suffix yield null and are left untouched.
        if (encFile.getName().endsWith(".hz")) {
            String path = stripHzSuffix(encFile.getAbsolutePath());
            File decFile = new File(path); //正式目标文件
            File tmpFile = new File(encFile.getAbsolutePath() + ".tmp"); //临时文件
            // With needConfigFile, decryptFileHeaderTo gets tmpFile as its target and its header
            // is stored on the holder, and a null header ends with null. Otherwise decryptFile
            // must produce an existing tmpFile.
            if (needConfigFile) {
                ImgFileHeader header = AesFileCipher.decryptFileHeaderTo(encFile, tmpFile, CloudUtils.getUuid(context));
                if (header == null) {
                    return result;
                }
                result = new PhotoFileHolder();
                result.setCacheHelper(header);
            } else {
                tmpFile = AesFileCipher.decryptFile(encFile, tmpFile, CloudUtils.getUuid(context));
                if (tmpFile == null || !tmpFile.exists()) {
                    return result;
                }
                result = new PhotoFileHolder();
            }

            boolean success = false; //是否重命名成功
            // Decrypting to a .tmp file and then renaming gives the plain path only a finished
            // file. Any old file there is deleted first, and if the rename fails the holder points
            // at the tmp file instead.
            if (tmpFile != null && tmpFile.exists()) {
                decFile.delete();
                success = tmpFile.renameTo(decFile); //给临时文件重命名
                result.setPhotoFile(success ? decFile : tmpFile);
            }

            LogHelper.logInfo(TAG, "encryptFile==>" + tmpFile.getAbsolutePath() + "," + encFile.getAbsolutePath() + "," + decFile + "," + success);
        }
        return result;
    }

    public static String stripHzSuffix(String path) {
        if (PhoneInfoHelper.isEmptyText(path) ||
                !path.endsWith(".hz")) {
            // Returns "" rather than the input for empty paths or paths without .hz; "/s/a.jpg.hz"
            // gives "/s/a.jpg".
            return "";
        }
        return path.substring(0, path.length() - ".hz".length());
    }


    /**
     * Writes the header length, the header bytes and then the content of sourceFile to outFile.
     *
     * @return outFile, or {@code null} if an argument is missing, sourceFile does not exist or
     * writing fails.
     */
    public static File writeWithHeader(File sourceFile, File outFile, byte[] groupName) {
        if (sourceFile == null || outFile == null || groupName == null || !sourceFile.exists()) {
            return null;
        }
        if (outFile.exists()) {
            outFile.delete();
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(sourceFile);
            os = new FileOutputStream(outFile);
            AesFileCipher.writeHeaderLength(os, groupName.length);
            os.write(groupName);
            byte[] buffer = new byte[2048];
            int cutLen = -1;
            while ((cutLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, cutLen);
                os.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            outFile.delete();
            return null;
        } finally {
            try {
                AesFileCipher.closeQuietly(is);
                AesFileCipher.closeQuietly(os);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outFile;
    }

    public static byte[] serializeConfig(ImgFileHeader config) {
        byte[] configBytes = null;
        try {
            // Fields are joined with ";" and encoded as UTF-8, so "/a.jpg", 123 and "a.jpg" give
            // "/a.jpg;123;a.jpg"; an encoding failure leaves null.
            String strConfig = config.imgDecryptPath + ";" + config.addDateTime + ";" + config.sourceFileName;
            configBytes = strConfig.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configBytes;
    }

    public static HashMap<String, ArrayList<ImagesModel>> getImageMap(Context context) {
        return PhotoSearchDbHelper.getInstance().loadImageGroups(context, true);
    }


    public static boolean deleteRecursively(File file) {
        boolean deletedAll = true;
        // Children are deleted depth first, and the walk stops at the first failure, leaving the
        // remaining entries and the parent in place; a plain file is simply deleted.
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                deletedAll = deleteRecursively(new File(file, children[i]));
                if (!deletedAll) {
                    break;
                }
            }
        }
        if (deletedAll) {
            deletedAll = file.delete();
        }
        return deletedAll;
    }


    public static boolean isHuanjiImagePath(String path) {
        boolean isMatch = false;
        try {
            // Matches, ignoring case, "/huanji/", a one- to three-digit folder and "/IMAGE/"
            // anywhere in the path, as in "/sd/Huanji/12/image/a.jpg". Any exception, such as from
            // a null path, gives false.
            Pattern pattern = Pattern.compile("/huanji/\\d{1,3}/IMAGE/", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(path);
            isMatch = matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMatch;
    }
}
