package com.cx.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Update check, configs, content lists, device icons, the private-album key service, activation and
 * logs for the server stand-in (see StubServer).
 * <ul>
 * <li>Releases: check4update answers whether a newer version of the package was published
 * (StubServer.publishRelease) and where its APK downloads (dlfullver).</li>
 * <li>Documents: configs (policy, holidays, tidy policy) and content lists (launcher, recommendations,
 * cards) are what was published for their path (StubServer.publish); version checks compare the
 * published version; with nothing published the version is 0 and a list path answers 404.</li>
 * <li>Device icons: a plain solid-colour picture per brand and model.</li>
 * <li>Private-album keys: one key per device id, the device's saved gestures (set, modify, list,
 * check a drawn pattern, mail them).</li>
 * <li>Activation gives a user id per device; daily starts, logs, reports and points are stored.</li>
 * </ul>
 */
final class Configs {
    private static final String SECRET = "/secret/";

    private final StubServer server;
    /** Published documents by path (without trailing slash). */
    private final Map<String, byte[]> documents = new HashMap<String, byte[]>();
    /** Releases by package: {versionCode, tips, forced} and the APK bytes. */
    private final Map<String, JSONObject> releases = new HashMap<String, JSONObject>();
    private final Map<String, byte[]> apks = new HashMap<String, byte[]>();
    /** Private album: key and saved gestures per device id. */
    private final Map<String, String> albumKeys = new HashMap<String, String>();
    private final Map<String, JSONArray> gestures = new HashMap<String, JSONArray>();
    /** Recovery mails: the gestures last told to each address. */
    private final Map<String, String> mails = new HashMap<String, String>();
    /** Activation: user id per device; uploaded log digests; points per user. */
    private final Map<String, String> activated = new HashMap<String, String>();
    private final Set<String> logDigests = new HashSet<String>();
    private final Map<String, Integer> points = new HashMap<String, Integer>();
    private int nextUser = 500001;

    Configs(StubServer server) {
        this.server = server;
        server.route("/check4update/", this::checkUpdate);
        server.route("/dlfullver/", this::downloadApk);
        server.route("/detect/version/", c -> version(c, "/detect/policy", "code", "versionCode"));
        server.route("/photo/listAll/", c -> versioned(c, "/photo/listAll", "verCode"));
        server.route("/card/config/card/", c -> versioned(c, "/card/config/card", "version"));
        server.route("/phone/inquire/", this::deviceIcon);
        server.routePrefix("/phone/icon/", this::iconPicture);
        server.route(SECRET + "key/", this::albumKey);
        server.route(SECRET + "setPwd/", this::setGestures);
        server.route(SECRET + "modifyKey/", this::modifyGestures);
        server.route(SECRET + "keyList/", this::listGestures);
        server.route(SECRET + "checkKey/", this::checkGesture);
        server.route(SECRET + "sendMail/", this::mailGestures);
        server.route("/sdkactivate/", this::activate);
        server.route("/sdkdau/", this::report);
        server.route("/card/log/dorecord/", this::report);
        server.route("/apkerr/", this::report);
        server.route("/apkdl/", this::report);
        server.route("/sdklogup/", this::logUpload);
        server.route("/pointcard/info/", this::pointsInfo);
        server.route("/pointcard/update/score/", this::pointsUpdate);
    }

    static String trim(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    void publish(String path, byte[] document) {
        documents.put(trim(path), document);
    }

    void publishRelease(String pkg, int versionCode, String tips, boolean forced, byte[] apk) {
        JSONObject r = new JSONObject();
        r.put("code", versionCode);
        r.put("tips", tips == null ? "" : tips);
        r.put("forced", forced);
        releases.put(pkg, r);
        apks.put(pkg, apk);
    }

    /** A published document, if any, for a path no other route serves. */
    boolean servePublished(Call c) throws Exception {
        byte[] doc = documents.get(trim(c.path));
        if (doc == null) {
            return false;
        }
        c.reply(200, "application/json; charset=UTF-8", doc);
        return true;
    }

    private JSONObject document(String path) {
        byte[] doc = documents.get(path);
        return doc == null ? null : JSON.parseObject(new String(doc, StandardCharsets.UTF_8));
    }

    private void checkUpdate(Call c) throws Exception {
        JSONObject release = releases.get(c.param("pkg"));
        int current = c.intParam("ver", 0);
        JSONObject answer = new JSONObject();
        if (release == null || release.getIntValue("code") <= current) {
            answer.put("update", false);
            c.replyJson(answer);
            return;
        }
        byte[] apk = apks.get(c.param("pkg"));
        answer.put("update", true);
        answer.put("code", release.getIntValue("code"));
        answer.put("forced", release.getBooleanValue("forced"));
        answer.put("tips", release.getString("tips"));
        answer.put("size", apk.length);
        answer.put("md5", Cloud.hex(MessageDigest.getInstance("MD5").digest(apk)));
        answer.put("url", "http://downloads.example/dlfullver/?pkg=" + c.param("pkg"));
        c.replyJson(answer);
    }

    private void downloadApk(Call c) throws Exception {
        byte[] apk = apks.get(c.param("pkg"));
        if (apk == null) {
            c.replyText(404, "no release of " + c.param("pkg"));
            return;
        }
        c.reply(200, "application/vnd.android.package-archive", apk);
    }

    /** {key: version of the document at docPath, or 0} */
    private void version(Call c, String docPath, String key, String docKey) throws Exception {
        JSONObject doc = document(docPath);
        JSONObject answer = new JSONObject();
        answer.put(key, doc == null ? 0 : doc.getIntValue(docKey));
        c.replyJson(answer);
    }

    /** The published document, or one saying version 0 when there is none. */
    private void versioned(Call c, String docPath, String versionKey) throws Exception {
        JSONObject doc = document(docPath);
        if (doc == null) {
            doc = new JSONObject();
            doc.put(versionKey, 0);
        }
        c.replyJson(doc);
    }

    private void deviceIcon(Call c) throws Exception {
        JSONObject req = JSON.parseObject(c.param("jsondata", "{}"));
        JSONArray asked = req.getJSONArray("list");
        JSONArray list = new JSONArray();
        if (asked != null) {
            for (int i = 0; i < asked.size(); i++) {
                JSONObject d = asked.getJSONObject(i);
                JSONObject icon = new JSONObject();
                icon.put("brand", d.getString("brand"));
                icon.put("model", d.getString("model"));
                icon.put("icon_url", server.base(c.host.isEmpty() ? "device-service.example" : c.host) + "/phone/icon/"
                        + java.net.URLEncoder.encode(d.getString("brand") + "_" + d.getString("model"), "UTF-8") + ".png");
                list.add(icon);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("list", list);
        c.replyJson(answer);
    }

    /** A 96x96 picture of one colour, picked from the brand and model. */
    private void iconPicture(Call c) throws Exception {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = (c.path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        c.reply(200, "image/png", out.toByteArray());
    }

    private void albumKey(Call c) throws Exception {
        String device = c.param("deviceId");
        if (Bank.isEmpty(device)) {
            c.replyJson(StubServer.answer(901, null));
            return;
        }
        String key = albumKeys.get(device);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            albumKeys.put(device, key);
        }
        JSONObject data = new JSONObject();
        data.put("key", key);
        c.replyJson(StubServer.answer(0, data));
    }

    private JSONArray gesturesOf(String device) {
        JSONArray list = gestures.get(device);
        if (list == null) {
            list = new JSONArray();
            gestures.put(device, list);
        }
        return list;
    }

    private void setGestures(Call c) throws Exception {
        JSONArray list = JSON.parseObject(c.param("jsondata", "{}")).getJSONArray("list");
        if (list == null || list.isEmpty()) {
            c.replyJson(StubServer.answer(901, null));
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject g = list.getJSONObject(i);
            JSONObject saved = new JSONObject();
            saved.put("pwd", g.getString("gesture_pwd"));
            saved.put("email", g.getString("email"));
            saved.put("path", g.getString("path"));
            gesturesOf(g.getString("deviceId")).add(saved);
        }
        c.replyJson(StubServer.answer(900, null));
    }

    private void modifyGestures(Call c) throws Exception {
        JSONArray list = JSON.parseObject(c.param("jsondata", "{}")).getJSONArray("list");
        int changed = 0;
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject m = list.getJSONObject(i);
            JSONObject newInfo = m.getJSONObject("new_info");
            for (Object o : gesturesOf(m.getString("deviceId"))) {
                JSONObject saved = (JSONObject) o;
                if (newInfo != null && saved.getString("pwd").equals(m.getString("gestureKey"))) {
                    saved.put("pwd", newInfo.getString("new_gesturekey"));
                    saved.put("email", newInfo.getString("email"));
                    changed++;
                }
            }
        }
        c.replyJson(StubServer.answer(changed > 0 ? 900 : 901, null));
    }

    private void listGestures(Call c) throws Exception {
        JSONObject data = new JSONObject();
        data.put("key_list", gesturesOf(c.param("deviceId", "")));
        c.replyJson(StubServer.answer(0, data));
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D", "");
    }

    /** 200 when the drawn dots are one of the device's saved gestures. */
    private void checkGesture(Call c) throws Exception {
        JSONObject req = JSON.parseObject(c.param("jsondata", "{}"));
        String drawn = digits(req.getString("secretKey"));
        boolean match = false;
        for (Object o : gesturesOf(String.valueOf(req.getString("deviceId")))) {
            match |= !drawn.isEmpty() && drawn.equals(digits(((JSONObject) o).getString("pwd")));
        }
        c.replyJson(StubServer.answer(match ? 200 : 404, null));
    }

    /** "Mails" the device's gestures saved with that address (kept as the last mail to it); 200 if any. */
    private void mailGestures(Call c) throws Exception {
        JSONObject req = JSON.parseObject(c.param("jsondata", "{}"));
        JSONArray told = new JSONArray();
        for (Object o : gesturesOf(String.valueOf(req.getString("deviceId")))) {
            if (req.getString("email") != null && req.getString("email").equals(((JSONObject) o).getString("email"))) {
                told.add(((JSONObject) o).getString("pwd"));
            }
        }
        if (!told.isEmpty()) {
            mails.put(req.getString("email"), told.toJSONString());
        }
        c.replyJson(StubServer.answer(told.isEmpty() ? 404 : 200, null));
    }

    /** The gestures last mailed to this address, as a JSON array text, or null. */
    String lastMail(String address) {
        return mails.get(address);
    }

    private void activate(Call c) throws Exception {
        String device = c.param("imei", "") + "/" + c.param("androidid", c.param("android_id", "")) + "/"
                + c.param("mac", "") + "/" + c.param("uuid", "");
        String user = activated.get(device);
        if (user == null) {
            user = String.valueOf(nextUser++);
            activated.put(device, user);
        }
        JSONObject answer = new JSONObject();
        answer.put("user_id", user);
        c.replyJson(answer);
    }

    private void report(Call c) throws Exception {
        server.store(c);
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        c.replyJson(answer);
    }

    /** Answers the number of bytes received, or 2 for a file this user already uploaded. */
    private void logUpload(Call c) throws Exception {
        String digest = c.param("usr", "") + ":" + Cloud.hex(MessageDigest.getInstance("MD5").digest(c.body));
        boolean again = !logDigests.add(digest);
        if (!again) {
            server.store(c);
        }
        c.replyText(200, again ? "2" : String.valueOf(c.body.length));
    }

    private String pointsUser(Call c) {
        return c.param("usr", c.param("user_id", c.param("imei", "")));
    }

    private void pointsInfo(Call c) throws Exception {
        Integer score = points.get(pointsUser(c));
        JSONObject data = new JSONObject();
        data.put("score", score == null ? 0 : score);
        c.replyJson(StubServer.answer(0, data));
    }

    private void pointsUpdate(Call c) throws Exception {
        String user = pointsUser(c);
        int add = c.intParam("score", 0);
        Integer score = points.get(user);
        points.put(user, (score == null ? 0 : score) + add);
        server.store(c);
        JSONObject data = new JSONObject();
        data.put("score", points.get(user));
        c.replyJson(StubServer.answer(0, data));
    }
}
