package com.cx.module.huanji.server;

import static com.cx.photo.f2f.F2fTestSupport.waitUntil;
import static com.cx.photo.f2f.F2fTestSupport.wifiOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cx.module.data.MediaStoreProvider;
import com.cx.module.hotspot.FileTypeKeys;
import com.cx.module.hotspot.HuanjiSdkHandler;
import com.cx.module.hotspot.TransportManager;
import com.cx.module.huanji.model.MediaItem;
import com.cx.module.huanji.session.DataCache;
import com.cx.photo.f2f.F2fTestSupport;
import com.cx.photo.f2f.ui.activity.F2fMainActivity;
import com.cx.stubserver.StubServer;
import com.cx.tools.utils.HuanjiStorage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The phone-to-phone routes of the app's server, asked by a peer over 127.0.0.1 once the F2F
 * screen has started the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHttpHandlerTest {
    private int port;

    @BeforeClass
    public static void deviceService() {
        StubServer.start();
    }

    @After
    public void endSession() {
        F2fTestSupport.tearDown();
    }

    private String[] get(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setConnectTimeout(3000);
        c.setReadTimeout(5000);
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
        }
        return new String[]{String.valueOf(code), out.toString(StandardCharsets.UTF_8.name())};
    }

    private String[] getOnceServing(String path) {
        String[][] reply = new String[1][];
        waitUntil("the server on 127.0.0.1", 15000, () -> {
            port = TransportManager.getInstance(F2fTestSupport.app()).getSession().getValue();
            try {
                reply[0] = get(path);
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        return reply[0];
    }

    @Test
    public void transferRoutesAnswerAPeer() throws Exception {
        wifiOnline();
        Robolectric.buildActivity(F2fMainActivity.class).setup();

        String[] check = getOnceServing("/check?check_media=server_to_check");
        assertEquals("200", check[0]);
        JSONObject checkBody = JSON.parseObject(check[1]);
        assertEquals(1, checkBody.getIntValue("code"));
        JSONArray types = checkBody.getJSONArray("data");
        assertEquals(3, types.size());

        // The phone's own icon, fetched from the device service at start, for peers' member lists.
        File icon = new File(HuanjiStorage.getF2fIconDir(F2fTestSupport.app()), Build.MODEL + ".png");
        waitUntil("the device icon fetched at start", 15000, icon::exists);
        assertEquals("PNG", get("/loadimg?cmd_img_type=2&cmd_dev_model=" + Build.MODEL)[1].substring(1, 4));

        String[] stranger = get("/cx?act=transPort&uuid=stranger&share_img_ids=1");
        assertEquals("400", stranger[0]);
        assertEquals(25602, JSON.parseObject(stranger[1]).getIntValue("code"));

        String[] noTask = get("/cx?act=download&fileid=42");
        assertEquals(25604, JSON.parseObject(noTask[1]).getIntValue("code"));

        assertEquals("200", get("/connect?cmd_connect=connect_getip")[0]);
        waitUntil("the receiver lock", 5000, () -> HuanjiSdkHandler.instance.getLocalDevice().isIsLock());
        get("/cx?act=finished");
        waitUntil("the lock released", 5000, () -> !HuanjiSdkHandler.instance.getLocalDevice().isIsLock());

        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/gone.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        long id = MediaStoreProvider.addImage(F2fTestSupport.app().getContentResolver(), photo.getAbsolutePath(), "Camera", 1L);
        // A listed photo is served by its path; a file of the app's own is not.
        assertEquals("\u0001\u0002\u0003", get("/loadimg?img_path=" + photo.getAbsolutePath())[1]);
        // Peers encode the whole query, '?' included; a path may hold an '='.
        File named = new File(photo.getParentFile(), "a=b.jpg");
        Files.write(named.toPath(), new byte[]{4, 5});
        assertEquals("\u0004\u0005", get("/loadimg" + URLEncoder.encode("?img_path=" + named.getAbsolutePath(), "UTF-8"))[1]);
        // A shared photo id this phone no longer has: answered, not dropped.
        DataCache.getInstance().mediaItemMap.put(String.valueOf(id), new MediaItem());
        assertEquals(0, JSON.parseObject(get("/loadimg?cmd_img_type=0&cmd_img_id=" + (id + 1))[1]).getIntValue("code"));
        File own = new File(F2fTestSupport.app().getFilesDir(), "own.txt");
        try (FileOutputStream out = new FileOutputStream(own)) {
            out.write("own data".getBytes(StandardCharsets.UTF_8));
        }
        assertFalse(get("/loadimg?img_path=" + own.getAbsolutePath())[1].contains("own data"));
        String[] medias = get("/getmedias?get_media_type=" + FileTypeKeys.IMAGE_TYPE + "&get_media_ids=" + id);
        assertEquals(1, JSON.parseObject(medias[1]).getIntValue("code"));
        String[] del = get("/del?delete_type=" + FileTypeKeys.IMAGE_TYPE + "&del_ids=" + id);
        assertEquals(1, JSON.parseObject(del[1]).getIntValue("code"));
        assertFalse(photo.exists());

        // A peer's media remote: no player listens on this phone, the routes still answer the peer.
        String music = FileTypeKeys.MUSIC_TYPE;
        assertEquals(1, JSON.parseObject(get("/playorpause?play_or_pause_type=" + music + "&play_or_pause_index=2&pop_handle_type=1")[1]).getJSONObject("data").getIntValue("handleType"));
        assertEquals(3, JSON.parseObject(get("/upordown?cmd_up_down_type=" + music + "&uod_handle_type=3")[1]).getIntValue("data"));
        assertEquals(1, JSON.parseObject(get("/mediastop?cmd_media_stop_type=" + music)[1]).getIntValue("code"));
        assertEquals(0, JSON.parseObject(get("/mediastop")[1]).getIntValue("code"));
        assertEquals(0, JSON.parseObject(get("/mediastop?cmd_media_stop_type=")[1]).getIntValue("code"));
        assertEquals(35, JSON.parseObject(get("/mediavolume?cmd_media_volume_type=" + music + "&media_volume=35")[1]).getIntValue("data"));
        assertEquals(0, JSON.parseObject(get("/mediavolume?cmd_media_volume_type=" + music)[1]).getIntValue("code"));
        assertEquals(1, JSON.parseObject(get("/mediaprogress?cmd_progress_type=" + music + "&media_progress=5&media_duration=60")[1]).getIntValue("code"));

        String[] unknown = get("/nothing");
        assertFalse(JSON.parseObject(unknown[1]).getIntValue("code") == 1);
        assertTrue(port >= 8080 && port < 9000);
    }
}
