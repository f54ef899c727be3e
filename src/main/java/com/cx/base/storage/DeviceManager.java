/*
 * Tracks known devices keyed by folder name under the huanji storage directory, through one lazily
 * created process-wide instance. loadDevices scans numbered subfolders once, taking each Device
 * from the folder's .oldDevice.json or creating a blank one when the folder holds any file.
 * scanHuanjiFolders then may add one entry keyed "huanji" when a category subfolder has content.
 * refreshOldDevice matches an incoming device against the loaded ones, reuses its folder or takes
 * the lowest free number, writes its JSON and replaces the map entry. getDevices hands out the
 * live map.
 */
package com.cx.base.storage;

import android.content.Context;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.FileUtils;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.PermissionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DeviceManager {

    public static final String TAG = DeviceManager.class.getSimpleName();

    /**
     * Set only after a completed scan, so later loadDevices calls skip the disk work.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    private HashMap<String, Device> devicesByFolder = new HashMap<>();

    private Context context;

    private LoadListener listener;

    private static DeviceManager instance;


    private DeviceManager(Context context) {
        // Keeps the application context, since this single instance outlives any caller's context.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so only one instance is built; the context passed on later calls is ignored.
     */
    public static synchronized DeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager(context);
        }
        return instance;
    }

    /**
     * If the named subfolder has any entry, registers an Android Device under the fixed key
     * "huanji", whatever folderName was; a missing folder gives null from listFiles and returns
     * false.
     */
    private boolean registerFolderDevice(File fold, String folderName) {
        File file = new File(fold, folderName);
        File[] files = file.listFiles();
        boolean hasDevice = false;
        if(files!=null && files.length>0) {
            Device device = new Device();
            device.setFolderName("huanji");
            device.setOperatingSystem(Device.Type.ANDROID);
            LogHelper.logInfo(TAG, "loadDevices folderName=" + device.getFolderName() + ", deviceName=" + device.getDeviceName());
            devicesByFolder.put(device.getFolderName(), device);
            hasDevice = true;
        }
        return hasDevice;
    }

    /**
     * Recursive: true as soon as any non-directory file is found at any depth; a tree of only
     * empty directories gives false.
     */
    private boolean containsFiles(File folder) {
        boolean  contained = false;
        if (folder != null && folder.exists()) {
            File [] files = folder.listFiles();
            if (files != null) {
                for (File tmp : files) {
                    if (tmp.isDirectory()) {
                        if (containsFiles(tmp)) {
                            contained = true;
                            break;
                        }
                    }else {
                        contained = true;
                        break;
                    }
                }
            } else {
                contained = false;
            }
        } else {
            contained = false;
        }
        return contained;
    }

    /**
     * Checks category folders in a fixed order and stops at the first that has entries; every hit
     * uses the same "huanji" key, so at most one entry is added.
     */
    private void scanHuanjiFolders() {
        File huanji = HuanjiStorage.getSubDir(context, "/huanji/");
        boolean hasDevice = registerFolderDevice(huanji, FileInfo.Type.CONTACT.toString());
        if (hasDevice) return;
        hasDevice = registerFolderDevice(huanji, FileInfo.Type.SMSDATA.toString());
        if (hasDevice) return;
        hasDevice = registerFolderDevice(huanji, FileInfo.Type.CALLLOG.toString());
        if (hasDevice) return;
        hasDevice = registerFolderDevice(huanji, FileInfo.Type.SETTING.toString());
        if (hasDevice) return;
        hasDevice = registerFolderDevice(huanji, FileInfo.Type.APP.toString());
        if (hasDevice) return;
        hasDevice = registerFolderDevice(huanji, FileInfo.Type.IMAGE.toString());
        if (hasDevice) return;
        hasDevice = registerFolderDevice(huanji, FileInfo.Type.MUSIC.toString());
        if (hasDevice) return;
        hasDevice = registerFolderDevice(huanji, FileInfo.Type.VIDEO.toString());
        if (hasDevice) return;
        hasDevice = registerFolderDevice(huanji, FileInfo.Type.DOC.toString());
    }

    /**
     * Returns null when the file yields no JSON; loadDevices treats that as a corrupt file.
     */
    public Device readDeviceFile(File deviceInfoFile) {
        JSONObject json = FileUtils.readJsonFile(deviceInfoFile);
        LogHelper.logErrorArgs(TAG, "loadDevice json=", json);
        if (json != null) {
            return Device.fromOldDeviceJSON(json);
        } else {
            return null;
        }
    }

    public void loadDevices() {

        // Returns without setting loaded, so a call made after the permission is granted still
        // scans.
        if (PermissionUtils.isAtLeastMarshmallow() && !PermissionUtils.hasPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }


        if (!loaded.get()) {
            File saveDirFile = HuanjiStorage.getSubDir(context, "/huanji/");
            // Matches digit-only names with at least one non-zero digit: "1", "07" and "10" pass,
            // "0", "00" and "a1" do not.
            File[] deviceFiles = saveDirFile.listFiles(new DirectoryNameFilter("^[0-9]*[1-9][0-9]*$"));

            if (deviceFiles != null) {
                for (File fileItem : deviceFiles) {
                    LogHelper.logInfo(TAG, "fileItem.path=" + fileItem.getPath());
                    Device device = null;
                    File f = new File(fileItem, ".oldDevice.json");
                    if (f.exists()) {
                        device = readDeviceFile(f);
                        if (device == null) {
                            // An unreadable info file is deleted, and the folder falls back to the
                            // content check below.
                            f.delete();
                            LogHelper.logErrorArgs(TAG, "fileItem. Analysis err to delete file.path=" + fileItem.getPath());
                        }
                    }
                    if (device == null) {
                        // A folder with no usable info file but some file inside still counts as a
                        // device, with blank details.
                        if (containsFiles(fileItem)) {
                            device = new Device();
                        }
                    }

                    if (device != null) {
                        // The folder name always overrides any folder name read from the JSON.
                        device.setFolderName(fileItem.getName());
                        LogHelper.logInfo(TAG, "loadDevices folderName="+device.getFolderName() +", deviceName="+device.getDeviceName());
                        devicesByFolder.put(device.getFolderName(), device);
                    }
                }
            }

            scanHuanjiFolders();

            // Marked loaded before the listener runs, so a listener that calls loadDevices again
            // returns at once.
            loaded.set(true);
            if (listener != null) {
                listener.onLoaded();
            }
            LogHelper.logInfo(TAG, "loadDevices size="+devicesByFolder.size());
        }
    }

    public void refreshOldDevice(Device remote) {
        // Stamps the caller's own object, which is then serialized below.
        remote.setLastTime(System.currentTimeMillis());
        LogHelper.logInfo(TAG, "refreshOldDevice mOldDevicesMap.size=" + devicesByFolder.size() +", values.size="+devicesByFolder.values().size());
        boolean hasExist = false;
        for (Device local: devicesByFolder.values()) {
            if (remote.isSame(local)) {
                remote.setFolderName(local.getFolderName());
                hasExist = true;
                break;
            }
        }
        LogHelper.logInfo(TAG, "refreshOldDevice hasExist="+hasExist);

        if (!hasExist) {
            // Takes the smallest positive integer not already a key: keys "1", "2" and "huanji"
            // give "3", and key "2" alone gives "1".
            int i = 0;
            boolean flag = false;
            while (!flag) {
                i++;
                if (!devicesByFolder.containsKey(""+ i)) {
                    flag = true;
                    remote.setFolderName(""+i);
                    LogHelper.logInfo(TAG, "refreshOldDevice create folderName=" + remote.getFolderName());
                }
            }
        }

        final JSONObject oldDeviceJson = remote.toOldDeviceJSON();
        final File deviceInfoFile = HuanjiStorage.getOldDeviceFile(context, remote.getFolderName());
        FileUtils.writeJsonToFile(deviceInfoFile, oldDeviceJson);

        // The stored entry is rebuilt from the JSON just written, so the map matches the file
        // rather than holding the caller's object.
        Device newDeivce = Device.fromOldDeviceJSON(oldDeviceJson);
        newDeivce.setFolderName(remote.getFolderName());
        devicesByFolder.put(remote.getFolderName(), newDeivce);
        LogHelper.logInfo(TAG, "refreshOldDevice folderName=" + remote.getFolderName());
    }

    /**
     * Returns the live map, not a copy; a later load or refresh changes what callers hold.
     */
    public HashMap<String, Device> getDevices() {
        return devicesByFolder;
    }

}
