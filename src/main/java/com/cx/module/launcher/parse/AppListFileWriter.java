/*
 * Encrypts a launcher JSON object with CXApplication.aesKey and writes the ciphertext as UTF-8
 * into a file under the launcher directory that StorageDirs creates. saveJson picks the target
 * file from the numeric type, deletes any old copy and then writes. Most types map to fixed
 * dot-prefixed names. Type 4 takes a full path from the JSON's bundle, and types 5, 6, 8, 20 and
 * 24 take a name from it; both kinds are checked to stay inside the launcher directory. Errors are
 * printed, not thrown.
 */
package com.cx.module.launcher.parse;

import android.content.Context;

import com.cx.base.CXApplication;
import com.cx.tools.utils.AesFileCipher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class AppListFileWriter {
    /**
     * 获取应用列表文件APP_LIST的本地路径
     *
     * @param jo
     * @return
     */
    public static String getAppListPath(JSONObject jo) {
        // Reads bundle.app_list_path; optString returns a default instead of throwing when the key
        // is absent.
        JSONObject bundle = jo.optJSONObject("bundle");
        return bundle.optString("app_list_path");
    }

    /**
     * Builds dir/name and rejects any name whose canonical path leaves dir. The base gets a
     * trailing separator so that a sibling such as launcher2 does not pass as a child of launcher.
     * With base /x/launcher, ../a.json resolves to /x/a.json and throws, while a.json resolves to
     * /x/launcher/a.json and is returned.
     */
    private static File resolveInDir(File dir, String name) throws IOException {
        File file = new File(dir, File.separator + name);
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        if (!path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * 写入JSON文件
     *
     * @param jo
     * @param type
     */
    public static synchronized void saveJson(JSONObject jo, int type, Context context) {
        File file;
        FileOutputStream fos = null;
        if (jo != null) {
            String string = null;
            try {
                // Encrypts the full JSON text once; the same ciphertext goes to whichever file the
                // type selects.
                string = AesFileCipher.encryptString(
                        CXApplication.aesKey,
                        jo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // getOrCreateDir makes the launcher directory if needed, so the fixed-name cases
                // below can open their files directly.
                File launcherDir = StorageDirs.getOrCreateDir(context, "/huanji/launcher/");

                switch (type) {
                    case 2:
                        file = new File(launcherDir, File.separator + ".desktop.json");
                        break;
                    case 1:
                        file = new File(launcherDir, File.separator + ".devices.json");
                        break;
                    case 4:
                        // Type 4 uses the bundle path as given. The canonical check below accepts
                        // it only inside the launcher directory; otherwise the IOException is
                        // caught and nothing is written.
                        file = new File(getAppListPath(jo));
                        String base = launcherDir.getCanonicalPath();
                        if (!file.getCanonicalPath().startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
                            throw new IOException("Invalid file name: " + file);
                        }
                        break;
                    case 5:
                    case 6:
                    case 8:
                    case 24:
                    case 20:
                        // These five types share one branch, where the file name comes from the
                        // bundle and passes through resolveInDir. LauncherFiles.getCacheFile maps
                        // the same types to fixed names.
                        String gameFile = LauncherJsonParser.getBundleGameFileName(jo);
                        file = resolveInDir(launcherDir, gameFile);
                        break;
                    case 25:
                        file = new File(launcherDir, File.separator + ".recommendList.json");
                        break;
                    case 21:
                        file = new File(launcherDir, File.separator + ".bbsinfo.json");
                        break;
                    case 27:
                        file = new File(launcherDir, File.separator + ".questDevices.json");
                        break;
                    case 31:
                        file = new File(launcherDir, File.separator + ".tidyMaster.json");
                        break;
                    case 32:
                        file = new File(launcherDir, File.separator + ".predlMaster.json");
                        break;
                    case 33:
                        file = new File(launcherDir, File.separator + ".gameRecommnendPush.json");
                        break;
                    case 135:
                        file = new File(launcherDir, File.separator + ".phoneMaster.json");
                        break;
                    case 136:
                        file = new File(launcherDir, File.separator + ".photoMaster.json");
                        break;
                    case 138:
                        file = new File(launcherDir, File.separator + ".biscountbuy.json");
                        break;
                    case 139:
                        file = new File(launcherDir, File.separator + ".afunc.json");
                        break;
                    case 140:
                        file = new File(launcherDir, File.separator + ".dynamicIcon.json");
                        break;
                    case 141:
                        file = new File(launcherDir, File.separator + ".afuncApp.json");
                        break;

                    case 142:
                        // Type 142 goes into a subdirectory named after the app's package, the
                        // same place LauncherFiles.getPackageFile points to.
                        file = new File(launcherDir, context.getPackageName() + File.separator + ".laundata.json");
                        break;
                    default:
                        file = null;
                        break;
                }


                // 删除原文件
                if (file.exists()) {
                    file.delete();
                }

                // 写入到本地
                fos = new FileOutputStream(file);
                // Stores the UTF-8 bytes of the ciphertext string; reading it back needs the same
                // key.
                fos.write(string.getBytes("UTF-8"));
                fos.flush();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream whatever happened above; a failure to close is ignored.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
