package com.cx.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The cloud album of the server stand-in (see StubServer). An upload is announced with its file
 * info (imgInfo: 600 new, 602 resume with the chunks already held, 605 already stored, 604 no VIP
 * time or no room), then sent in numbered chunks (upload: 700 chunk kept, 605 file complete and
 * its MD5 checked, 704 failed). The album lists groups with their photos, or one group's photos;
 * photos download from the link the listing gives, and groups or photos can be deleted (800).
 */
final class Cloud {
    private static final String BACKUP = "/cloud/api/V1.0/backup/";
    private static final String DOWNLOAD = BACKUP + "download/";

    /** An upload in progress, by file uuid. */
    private static final class Pending {
        Account account;
        String photoName;
        JSONObject image;
        int segments;
        final TreeMap<Integer, byte[]> chunks = new TreeMap<Integer, byte[]>();
        String uuid;
    }

    private final StubServer server;
    private final Map<String, Pending> pending = new HashMap<String, Pending>();
    /** Stored file bytes by photo uuid. */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();

    Cloud(StubServer server) {
        this.server = server;
        server.route(BACKUP + "imgInfo/", this::imgInfo);
        server.route(BACKUP + "upload/", this::upload);
        server.route(BACKUP + "getPhoto/", this::groups);
        server.route(BACKUP + "getPhotoImgs/", this::photos);
        server.route(BACKUP + "deleteImg/", this::deleteImages);
        server.route(BACKUP + "deletePhoto/", this::deleteGroups);
        server.routePrefix(DOWNLOAD, this::download);
    }

    private static JSONObject uploadData(String uuid, Pending p) {
        JSONObject data = new JSONObject();
        data.put("uuid", uuid);
        StringBuilder blocks = new StringBuilder();
        if (p != null) {
            for (Integer i : p.chunks.keySet()) {
                blocks.append(blocks.length() == 0 ? "" : ",").append(i);
            }
        }
        data.put("successBlock", blocks.toString());
        return data;
    }

    private Account uploader(Call c, JSONObject params) {
        Account a = server.bank.byToken(c);
        String userId = c.param("userId", params == null ? null : params.getString("userId"));
        String uploadToken = c.param("upload_token", params == null ? null : params.getString("upload_token"));
        if (a == null || !a.userId.equals(userId) || !a.uploadToken.equals(uploadToken)) {
            return null;
        }
        return a;
    }

    private void imgInfo(Call c) throws Exception {
        JSONObject params = Bank.jsonParam(c);
        Account a = uploader(c, params);
        if (a == null) {
            c.replyJson(StubServer.answer(505, null));
            return;
        }
        JSONArray photos = params.getJSONArray("photos");
        JSONObject photo = photos == null || photos.isEmpty() ? null : photos.getJSONObject(0);
        JSONArray images = photo == null ? null : photo.getJSONArray("images");
        int segments = c.intParam("segments", 0);
        if (images == null || images.isEmpty() || segments <= 0) {
            c.replyJson(StubServer.answer(604, null));
            return;
        }
        JSONObject image = images.getJSONObject(0);
        String photoName = photo.getString("photoName");
        String md5 = image.getString("md5Hex");
        Map<String, JSONObject> group = a.album.get(photoName);
        if (group != null) {
            for (JSONObject stored : group.values()) {
                if (stored.getString("md5Hex").equals(md5)) {
                    c.replyJson(StubServer.answer(605, uploadData(stored.getString("uuid"), null)));
                    return;
                }
            }
        }
        for (Pending p : pending.values()) {
            if (p.account == a && p.image.getString("md5Hex").equals(md5) && p.segments == segments) {
                c.replyJson(StubServer.answer(602, uploadData(p.uuid, p)));
                return;
            }
        }
        long now = System.currentTimeMillis();
        if (!a.vipActive(now) || a.photoCount() >= Account.MAX_COUNT) {
            c.replyJson(StubServer.answer(604, null));
            return;
        }
        Pending p = new Pending();
        p.account = a;
        p.photoName = photoName;
        p.image = image;
        p.segments = segments;
        p.uuid = UUID.randomUUID().toString().replace("-", "");
        pending.put(p.uuid, p);
        c.replyJson(StubServer.answer(600, uploadData(p.uuid, p)));
    }

    private void upload(Call c) throws Exception {
        JSONObject params = Bank.jsonParam(c);
        Account a = uploader(c, params);
        if (a == null) {
            c.replyJson(StubServer.answer(505, null));
            return;
        }
        Pending p = pending.get(params.getString("uuid"));
        byte[] data = c.files.get("file");
        Integer segment = params.getInteger("segment");
        if (p == null || p.account != a || data == null || segment == null || segment < 1 || segment > p.segments
                || data.length != params.getIntValue("blockSize")) {
            c.replyJson(StubServer.answer(704, uploadData(params.getString("uuid"), p)));
            return;
        }
        p.chunks.put(segment, data);
        JSONObject answer = uploadData(p.uuid, p);
        answer.put("segment", String.valueOf(segment));
        if (p.chunks.size() < p.segments) {
            c.replyJson(StubServer.answer(700, answer));
            return;
        }
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        for (byte[] chunk : p.chunks.values()) {
            whole.write(chunk);
        }
        byte[] file = whole.toByteArray();
        pending.remove(p.uuid);
        // With isSkipHead the client's MD5 leaves out the file's own header: a length byte, then that many bytes.
        int skip = params.getIntValue("isSkipHead") == 1 && file.length > 0 ? Math.min(file.length, 1 + (file[0] & 0xff)) : 0;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(file, skip, file.length - skip);
        if (!hex(md5.digest()).equalsIgnoreCase(p.image.getString("md5Hex"))) {
            c.replyJson(StubServer.answer(704, uploadData(p.uuid, null)));
            return;
        }
        files.put(p.uuid, file);
        JSONObject stored = new JSONObject();
        stored.put("uuid", p.uuid);
        stored.put("fileName", p.image.getString("fileName"));
        stored.put("fileLen", file.length);
        stored.put("createTime", p.image.getString("createTime"));
        stored.put("md5Hex", p.image.getString("md5Hex"));
        stored.put("sourceMD5", p.image.getString("sourceMD5"));
        stored.put("isSkipHead", params.getIntValue("isSkipHead"));
        Map<String, JSONObject> group = a.album.get(p.photoName);
        if (group == null) {
            group = new LinkedHashMap<String, JSONObject>();
            a.album.put(p.photoName, group);
        }
        group.put(p.uuid, stored);
        a.groupUpdated.put(p.photoName, System.currentTimeMillis());
        c.replyJson(StubServer.answer(605, answer));
    }

    /** A stored photo as the listings give it, with its download link. */
    private JSONObject listed(Call c, Account a, JSONObject stored) {
        JSONObject o = new JSONObject();
        String url = server.base(c.host.isEmpty() ? "api.example" : c.host) + DOWNLOAD + a.userId + "/"
                + stored.getString("uuid") + "/" + stored.getString("fileName");
        o.put("uuid", stored.getString("uuid"));
        o.put("createTime", stored.getString("createTime"));
        o.put("previewUrl", url);
        o.put("realDownUrl", url);
        o.put("fileLen", stored.getIntValue("fileLen"));
        o.put("sourceMD5", stored.getString("sourceMD5"));
        o.put("isSkipHead", stored.getIntValue("isSkipHead"));
        return o;
    }

    private void groups(Call c) throws Exception {
        Account a = server.bank.byToken(c);
        if (a == null) {
            c.replyJson(StubServer.answer(505, null));
            return;
        }
        // The photos stay listed while the VIP time is on and for the days they are kept after it.
        if (!a.vipActive(System.currentTimeMillis()) && !a.overState(System.currentTimeMillis())) {
            JSONObject denied = StubServer.answer(0, null);
            denied.put("code", 403);
            c.replyJson(denied);
            return;
        }
        JSONArray photos = new JSONArray();
        for (Map.Entry<String, Map<String, JSONObject>> g : a.album.entrySet()) {
            JSONObject group = new JSONObject();
            group.put("photoName", g.getKey());
            group.put("updateTime", a.groupUpdated.get(g.getKey()));
            JSONArray images = new JSONArray();
            for (JSONObject stored : g.getValue().values()) {
                images.add(listed(c, a, stored));
            }
            group.put("images", images);
            photos.add(group);
        }
        if (photos.isEmpty()) {
            JSONObject none = StubServer.answer(0, null);
            none.put("code", 204);
            c.replyJson(none);
            return;
        }
        JSONObject data = new JSONObject();
        data.put("photos", photos);
        c.replyJson(StubServer.answer(0, data));
    }

    private void photos(Call c) throws Exception {
        Account a = server.bank.byToken(c);
        if (a == null) {
            c.replyJson(StubServer.answer(505, null));
            return;
        }
        Map<String, JSONObject> group = a.album.get(c.param("photoName"));
        JSONArray list = new JSONArray();
        if (group != null) {
            for (JSONObject stored : group.values()) {
                list.add(listed(c, a, stored));
            }
        }
        JSONObject answer = StubServer.answer(0, list);
        // This listing's reader compares the code with the string "200".
        answer.put("code", "200");
        c.replyJson(answer);
    }

    private static List<String> names(String jsonArrayText) {
        List<String> out = new ArrayList<String>();
        if (jsonArrayText != null) {
            for (Object o : JSON.parseArray(jsonArrayText)) {
                out.add(String.valueOf(o));
            }
        }
        return out;
    }

    private void deleteImages(Call c) throws Exception {
        JSONObject params = Bank.jsonParam(c);
        Account a = server.bank.byToken(c);
        if (a == null || params == null) {
            c.replyJson(StubServer.answer(505, null));
            return;
        }
        String photoName = URLDecoder.decode(params.getString("photoName"), "UTF-8");
        Map<String, JSONObject> group = a.album.get(photoName);
        if (group == null) {
            c.replyJson(StubServer.answer(801, null));
            return;
        }
        for (String uuid : names(params.getString("uuids"))) {
            if (group.remove(uuid) != null) {
                files.remove(uuid);
            }
        }
        if (group.isEmpty()) {
            a.album.remove(photoName);
            a.groupUpdated.remove(photoName);
        }
        c.replyJson(StubServer.answer(800, null));
    }

    private void deleteGroups(Call c) throws Exception {
        JSONObject params = Bank.jsonParam(c);
        Account a = server.bank.byToken(c);
        if (a == null || params == null) {
            c.replyJson(StubServer.answer(505, null));
            return;
        }
        for (String name : names(params.getString("photoNames"))) {
            Map<String, JSONObject> group = a.album.remove(name);
            a.groupUpdated.remove(name);
            if (group != null) {
                for (String uuid : group.keySet()) {
                    files.remove(uuid);
                }
            }
        }
        c.replyJson(StubServer.answer(800, null));
    }

    /** download/<userId>/<uuid>/<fileName> */
    private void download(Call c) throws Exception {
        String[] parts = c.path.substring(DOWNLOAD.length()).split("/");
        Account a = parts.length == 3 ? server.byUserId.get(parts[0]) : null;
        byte[] file = a == null ? null : files.get(parts[1]);
        boolean owned = false;
        if (file != null) {
            for (Map<String, JSONObject> group : a.album.values()) {
                owned |= group.containsKey(parts[1]);
            }
        }
        if (!owned) {
            c.replyText(404, "no such photo");
            return;
        }
        c.reply(200, "application/octet-stream", file);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
