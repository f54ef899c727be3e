package com.cx.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Photo-bank accounts for the server stand-in (see StubServer): login of the QQ / WeChat stand-in
 * identities, the profile (AES-CBC hex, as UserInfoCallback decrypts it), user config switches,
 * usual device and area with histories, phone bind / unbind with SMS codes (kept for tests to read),
 * the safe password, feedback; and WeChat's OAuth steps (code -> token -> refresh -> user info) for
 * the WeChat sign-in stand-in, whose codes read "openid.nonce".
 */
final class Bank {
    private static final String V1 = "/cloud/api/V1.0/";
    private static final String BANK = V1 + "photo/bank/";
    /** The key the client decrypts the profile with (UserInfoCallback). */
    private static final String PROFILE_KEY = "PLACEHOLDER_KEY_";
    private static final long SMS_VALID_MS = 5 * 60 * 1000L;

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    /** WeChat: issued access and refresh tokens -> open id. */
    private final Map<String, String> wxTokens = new HashMap<String, String>();
    private final Map<String, String> wxRefresh = new HashMap<String, String>();
    /** SMS: uuidKey -> {mobile, code, sent}; and the last code per phone number. */
    private final Map<String, String[]> smsByKey = new HashMap<String, String[]>();
    private final Map<String, String> lastSms = new HashMap<String, String>();

    Bank(StubServer server) {
        this.server = server;
        server.route(BANK + "login/", this::login);
        server.route(BANK + "user/profile/", this::profile);
        server.route(BANK + "user/config/", this::config);
        server.route(BANK + "user/delete/history/", this::deleteHistory);
        server.route(BANK + "fixedDevice/", this::fixedDevice);
        server.route(BANK + "fixedArea/", this::fixedArea);
        server.route(BANK + "user/histroy/device/", c -> history(c, true));
        server.route(BANK + "user/histroy/geo/", c -> history(c, false));
        server.route(BANK + "getauthcode/", this::getAuthCode);
        server.route(BANK + "verifyauthcode/", this::verifyAuthCode);
        server.route(BANK + "bindMobileNum/", this::bindMobile);
        server.route(BANK + "unBindMobileNum/", this::unbindMobile);
        server.route(BANK + "verifyPwd/", this::verifyPwd);
        server.route(BANK + "fixedPwd/", this::fixedPwd);
        server.route(BANK + "feedback/", this::feedback);
        server.route("/sns/oauth2/access_token", this::wxAccessToken);
        server.route("/sns/oauth2/refresh_token", this::wxRefreshToken);
        server.route("/sns/userinfo", this::wxUserInfo);
    }

    String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The account a request's user_token (or user_id with it) names, or null. */
    Account byToken(Call c) {
        String token = c.param("user_token");
        if (token == null) {
            JSONObject params = jsonParam(c);
            token = params == null ? null : params.getString("user_token");
        }
        return token == null ? null : server.byToken.get(token);
    }

    static JSONObject jsonParam(Call c) {
        String p = c.param("params");
        try {
            return p == null ? null : JSON.parseObject(p);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void login(Call c) throws Exception {
        JSONObject req = jsonParam(c);
        String openId = req == null ? null : req.getString("openId");
        String accessToken = req == null ? null : req.getString("access_token");
        String wxOwner = accessToken == null ? null : wxTokens.get(accessToken);
        if (isEmpty(openId) || isEmpty(accessToken) || (wxOwner != null && !wxOwner.equals(openId))) {
            c.replyJson(StubServer.answer(107, new JSONObject()));
            return;
        }
        Account a = server.byOpenId.get(openId);
        if (a == null) {
            a = new Account(openId, req.getString("loginType"), String.valueOf(nextUserId++));
            a.nickName = ("2".equals(a.loginType) ? "QQ " : "WeChat ") + openId;
            server.byOpenId.put(openId, a);
            server.byUserId.put(a.userId, a);
        }
        if (a.userToken != null) {
            server.byToken.remove(a.userToken);
        }
        a.userToken = token();
        a.uploadToken = token();
        server.byToken.put(a.userToken, a);
        JSONObject data = new JSONObject();
        data.put("userId", a.userId);
        data.put("user_token", a.userToken);
        c.replyJson(StubServer.answer(0, data));
    }

    private void profile(Call c) throws Exception {
        Account a = byToken(c);
        if (a == null || !a.userId.equals(c.param("user_id"))) {
            c.replyJson(StubServer.answer(505, null));
            return;
        }
        String json = a.profile(c.param("imei"), System.currentTimeMillis()).toJSONString();
        c.replyJson(StubServer.answer(0, encrypt(json)));
    }

    private Account byUserId(Call c) {
        return server.byUserId.get(c.param("user_id"));
    }

    private void config(Call c) throws Exception {
        Account a = byUserId(c);
        int type = c.intParam("switch_type", 0);
        int status = c.intParam("switch_status", -1);
        if (a == null || (type != 1 && type != 2) || (status != 0 && status != 1)) {
            c.replyJson(StubServer.answer(901, null));
            return;
        }
        if (type == 1) {
            a.devSwitch = status;
        } else {
            a.geoSwitch = status;
        }
        c.replyJson(StubServer.answer(900, null));
    }

    private void history(Call c, boolean devices) throws Exception {
        Account a = byUserId(c);
        if (a == null) {
            c.replyJson(StubServer.answer(505, null));
            return;
        }
        JSONObject data = new JSONObject();
        data.put("list", new JSONArray(new java.util.ArrayList<Object>(devices ? a.deviceHistory : a.areaHistory)));
        c.replyJson(StubServer.answer(0, data));
    }

    private void deleteHistory(Call c) throws Exception {
        Account a = byUserId(c);
        JSONArray ids;
        try {
            ids = JSON.parseArray(c.param("arr_id", "[]"));
        } catch (RuntimeException e) {
            ids = null;
        }
        int type = c.intParam("del_type", 0);
        if (a == null || ids == null || (type != 1 && type != 2)) {
            c.replyJson(StubServer.answer(801, null));
            return;
        }
        Iterator<JSONObject> it = (type == 1 ? a.deviceHistory : a.areaHistory).iterator();
        while (it.hasNext()) {
            if (ids.contains(it.next().getInteger("id"))) {
                it.remove();
            }
        }
        c.replyJson(StubServer.answer(0, null));
    }

    /** History times in milliseconds, as the history pages parse them (Long.parseLong). */
    private String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private void fixedDevice(Call c) throws Exception {
        JSONObject req = jsonParam(c);
        Account a = req == null ? null : server.byOpenId.get(req.getString("openId"));
        if (a == null || isEmpty(req.getString("imei")) && isEmpty(req.getString("mac"))) {
            c.replyJson(StubServer.answer(901, null));
            return;
        }
        JSONObject device = new JSONObject();
        for (String k : new String[]{"imei", "imsi", "mac", "brand_code", "model_code"}) {
            device.put(k, req.getString(k));
        }
        a.fixedDevice = device;
        JSONObject entry = new JSONObject(device);
        entry.remove("imsi");
        entry.put("id", a.nextHistoryId++);
        entry.put("fixTime", now());
        a.deviceHistory.add(0, entry);
        c.replyJson(StubServer.answer(900, null));
    }

    private void fixedArea(Call c) throws Exception {
        Account a = server.byOpenId.get(c.param("openId"));
        String geoId = c.param("geo_id");
        if (a == null || isEmpty(geoId)) {
            c.replyJson(StubServer.answer(901, null));
            return;
        }
        String[] named = areaNames().get(geoId);
        a.fixedArea = new JSONObject();
        a.fixedArea.put("geo_id", geoId);
        a.fixedArea.put("province", named == null ? "" : named[0]);
        a.fixedArea.put("city", named == null ? geoId : named[1]);
        JSONObject entry = new JSONObject();
        entry.put("id", a.nextHistoryId++);
        entry.put("province", a.fixedArea.getString("province"));
        entry.put("city", a.fixedArea.getString("city"));
        entry.put("fixTime", now());
        a.areaHistory.add(0, entry);
        c.replyJson(StubServer.answer(900, null));
    }

    /** "Sends" a six-digit code to the phone: kept under a new uuidKey, readable by tests. */
    private void getAuthCode(Call c) throws Exception {
        String mobile = c.param("mobileNumber");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            c.replyJson(StubServer.answer(103, null));
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String key = token();
        smsByKey.put(key, new String[]{mobile, code, String.valueOf(System.currentTimeMillis())});
        lastSms.put(mobile, code);
        JSONObject data = new JSONObject();
        data.put("uuidKey", key);
        c.replyJson(StubServer.answer(0, data));
    }

    /** 0 when the code matches, 104 when it doesn't, 105 when it has expired. */
    private int checkCode(String[] sent, String code) {
        if (sent == null || code == null || !sent[1].equals(code)) {
            return 104;
        }
        return System.currentTimeMillis() - Long.parseLong(sent[2]) > SMS_VALID_MS ? 105 : 0;
    }

    private void verifyAuthCode(Call c) throws Exception {
        c.replyJson(StubServer.answer(checkCode(smsByKey.get(c.param("uuidKey")), c.param("authCode")), null));
    }

    private void bindMobile(Call c) throws Exception {
        Account a = server.byOpenId.get(c.param("openId"));
        String mobile = c.param("mobileNumber");
        if (a == null || mobile == null) {
            c.replyJson(StubServer.answer(904, null));
            return;
        }
        String[] sent = null;
        for (String[] s : smsByKey.values()) {
            if (s[0].equals(mobile) && (sent == null || Long.parseLong(s[2]) > Long.parseLong(sent[2]))) {
                sent = s;
            }
        }
        int check = checkCode(sent, c.param("authCode"));
        if (check != 0) {
            c.replyJson(StubServer.answer(check, null));
            return;
        }
        for (Account other : server.byOpenId.values()) {
            if (other != a && mobile.equals(other.mobile)) {
                c.replyJson(StubServer.answer(904, null));
                return;
            }
        }
        a.mobile = mobile;
        c.replyJson(StubServer.answer(900, null));
    }

    private void unbindMobile(Call c) throws Exception {
        Account a = server.byOpenId.get(c.param("openId"));
        if (a == null || a.mobile == null || !a.mobile.equals(c.param("mobileNumber"))) {
            c.replyJson(StubServer.answer(901, null));
            return;
        }
        a.mobile = null;
        c.replyJson(StubServer.answer(900, null));
    }

    /** 106 when the password matches the one set, 107 when it doesn't (or none is set). */
    private void verifyPwd(Call c) throws Exception {
        Account a = server.byOpenId.get(c.param("openId"));
        String pwd = c.param("pwdMd5");
        boolean ok = a != null && a.pwdMd5 != null && a.pwdMd5.equals(pwd);
        c.replyJson(StubServer.answer(ok ? 106 : 107, null));
    }

    private void fixedPwd(Call c) throws Exception {
        Account a = server.byOpenId.get(c.param("openId"));
        String pwd = c.param("pwdMd5");
        if (a == null || isEmpty(pwd)) {
            c.replyJson(StubServer.answer(901, null));
            return;
        }
        a.pwdMd5 = pwd;
        c.replyJson(StubServer.answer(900, null));
    }

    private void feedback(Call c) throws Exception {
        if (byUserId(c) == null || isEmpty(c.param("contens"))) {
            c.replyJson(StubServer.answer(901, null));
            return;
        }
        server.store(c);
        c.replyJson(StubServer.answer(900, null));
    }

    private Map<String, String[]> areas;

    /**
     * City code -> {province, city}, from the same area list the app ships (its area.json asset,
     * found beside stubs/), so the area history shows names; empty when it can't be found.
     */
    private Map<String, String[]> areaNames() {
        if (areas == null) {
            areas = new HashMap<String, String[]>();
            java.io.File root = StubServer.projectRoot();
            java.io.File file = root == null ? null : new java.io.File(root, "src/main/assets/area.json");
            try {
                if (file != null && file.isFile()) {
                    JSONObject all = JSON.parseObject(new String(java.nio.file.Files.readAllBytes(file.toPath()),
                            StandardCharsets.UTF_8));
                    JSONObject provinces = all.getJSONObject("area0");
                    JSONObject cities = all.getJSONObject("area1");
                    for (String provinceId : cities.keySet()) {
                        JSONArray list = cities.getJSONArray(provinceId);
                        for (int i = 0; i < list.size(); i++) {
                            JSONArray city = list.getJSONArray(i);
                            areas.put(city.getString(1), new String[]{provinces.getString(provinceId), city.getString(0)});
                        }
                    }
                }
            } catch (Exception e) {
                areas.clear();
            }
        }
        return areas;
    }

    // ---- WeChat OAuth (the WeChat sign-in stand-in's codes are "openid.nonce") ----

    private void wxError(Call c, int code) throws Exception {
        JSONObject e = new JSONObject();
        e.put("errcode", code);
        e.put("errmsg", "invalid");
        c.replyJson(e);
    }

    private JSONObject wxIssue(String openId) {
        JSONObject t = new JSONObject();
        String access = token();
        String refresh = token();
        // The tokens are kept with no expiry, although expires_in reports 7200. WeChat's access
        // tokens stop working after that many seconds; these stay valid for as long as the stub
        // runs.
        wxTokens.put(access, openId);
        wxRefresh.put(refresh, openId);
        t.put("access_token", access);
        t.put("refresh_token", refresh);
        t.put("expires_in", 7200);
        t.put("openid", openId);
        t.put("scope", "snsapi_userinfo");
        return t;
    }

    /**
     * Any code with at least one character before its first dot is accepted, and the open id is
     * taken from that part. The appid, secret and grant_type parameters are ignored. WeChat
     * instead checks the code against the app and its secret, and rejects a code it did not issue.
     */
    private void wxAccessToken(Call c) throws Exception {
        String code = c.param("code");
        int dot = code == null ? -1 : code.indexOf('.');
        if (dot <= 0) {
            wxError(c, 40029);
            return;
        }
        c.replyJson(wxIssue(code.substring(0, dot)));
    }

    private void wxRefreshToken(Call c) throws Exception {
        // Only the refresh token is looked up here; appid and grant_type are ignored, unlike
        // WeChat, which requires and checks both.
        String openId = wxRefresh.get(c.param("refresh_token"));
        if (openId == null) {
            wxError(c, 40030);
            return;
        }
        c.replyJson(wxIssue(openId));
    }

    private void wxUserInfo(Call c) throws Exception {
        String openId = wxTokens.get(c.param("access_token"));
        if (openId == null || !openId.equals(c.param("openid"))) {
            wxError(c, 40001);
            return;
        }
        // Only openid, nickname and an empty headimgurl are returned. WeChat's user info also
        // carries fields such as sex, province, city, country and privilege.
        JSONObject info = new JSONObject();
        info.put("openid", openId);
        info.put("nickname", "WeChat " + openId);
        info.put("headimgurl", "");
        c.replyJson(info);
    }

    // ---- helpers ----

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC/PKCS5 with a zero IV and the 16-char key, as upper-case hex (the client's format). */
    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PROFILE_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(new byte[16]));
        byte[] enc = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : enc) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
