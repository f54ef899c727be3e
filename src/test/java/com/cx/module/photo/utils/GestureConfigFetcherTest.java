/*
 * Saves one album record on the server through the password-set request, runs the gesture-config
 * fetch, waits for its done flag, then checks that the album's config file holds no plain text and
 * decrypts with the private album key to the saved gesture, mail and an existing folder.
 */
package com.cx.module.photo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cx.base.util.DeviceIdHelper;
import com.cx.base.util.HttpRequestHelper;
import com.cx.base.util.PrivateAlbumKeys;
import com.cx.base.util.SpUtil;
import com.cx.module.photo.safebox.CloudUtils;
import com.cx.stubserver.StubServer;
import com.cx.tools.utils.AesFileCipher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * At start the app asks the server for the secret albums this device saved there (an earlier
 * install) and writes each one's property file, encrypted with the album key.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureConfigFetcherTest {

    @Test
    public void savedAlbumIsWrittenEncrypted() throws Exception {
        StubServer.start();
        // Loads the album key first, since the same key decrypts the stored file below.
        PrivateAlbumKeys.fetchPrivateAlbumKey();
        JSONObject album = new JSONObject().put("deviceId", DeviceIdHelper.getInstance().getDeviceIdMd5())
                .put("gesture_pwd", "[1,2,3,6]").put("email", "me@mail.cn").put("path", "/old/phone/album7");
        HashMap<String, String> params = new HashMap<>();
        params.put("jsondata", new JSONObject().put("list", new JSONArray().put(album)).toString());
        HttpRequestHelper.executeSync(RuntimeEnvironment.getApplication(), PrivateAlbumKeys.setPwdUrl, params);

        GestureConfigFetcher.fetchGestureConfigs();
        // Polls the done flag up to 100 times at 100 ms, about ten seconds; if it never sets, the
        // loop just ends and the file read below fails.
        for (int i = 0; i < 100 && !SpUtil.getBoolean(RuntimeEnvironment.getApplication(), "key_get_server_gesture_configs", false); i++) {
            Thread.sleep(100);
        }
        // The file is looked up by album7, the last segment of the saved path.
        String stored = new String(Files.readAllBytes(new File(CloudUtils.getConfigPath("album7")).toPath()), StandardCharsets.UTF_8);
        // The mail would appear verbatim in a plain JSON file, so its absence shows the content is
        // encrypted.
        assertFalse(stored.contains("me@mail.cn"));
        JSONObject config = new JSONObject(AesFileCipher.decryptString(PrivateAlbumKeys.getPrivateKey(), stored));
        assertEquals("[1,2,3,6]", config.getString("gesture"));
        assertEquals("me@mail.cn", config.getString("mail"));
        assertTrue(new File(config.getString("path")).isDirectory());
    }
}
