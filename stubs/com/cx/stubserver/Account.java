package com.cx.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One photo-bank account kept by the server stand-in (see StubServer): identity, session tokens,
 * phone, safe password, usual device and area with their histories, switches, VIP time and the
 * cloud album.
 */
final class Account {
    static final long DAY = 24L * 3600L * 1000L;
    /** Photos an account may keep in the cloud album. */
    static final int MAX_COUNT = 5000;
    /** Days the photos are kept after the VIP time has run out (the app shows diffday + 30 of them as left). */
    static final int KEEP_DAYS = 30;

    final String openId;
    final String loginType;
    final String userId;
    final String uuid = UUID.randomUUID().toString().replace("-", "");
    String userToken;
    String uploadToken;
    String nickName;
    String headUrl = "";
    String mobile;
    String pwdMd5;
    int devSwitch;
    int geoSwitch;
    JSONObject fixedDevice;
    /** The usual area: geo_id, province, city. */
    JSONObject fixedArea;
    final List<JSONObject> deviceHistory = new ArrayList<JSONObject>();
    final List<JSONObject> areaHistory = new ArrayList<JSONObject>();
    int nextHistoryId = 1;
    /** VIP days bought through paid orders, and when the VIP time started and ends (ms). */
    int allVipDay;
    long vipStart;
    long vipEnd;
    /** Album: group name (photoName) -> photos by uuid, in upload order. */
    final Map<String, Map<String, JSONObject>> album = new LinkedHashMap<String, Map<String, JSONObject>>();
    final Map<String, Long> groupUpdated = new LinkedHashMap<String, Long>();

    Account(String openId, String loginType, String userId) {
        this.openId = openId;
        this.loginType = loginType;
        this.userId = userId;
    }

    boolean vipActive(long now) {
        return vipEnd > now;
    }

    /** Bought VIP time that has run out fewer than KEEP_DAYS days ago: the photos are still kept. */
    boolean overState(long now) {
        return vipEnd > 0 && !vipActive(now) && now - vipEnd < KEEP_DAYS * DAY;
    }

    /** Lets days go by for this account's VIP time (a test's call): it began and ends that many days earlier. */
    void passDays(int days) {
        if (vipEnd > 0) {
            vipStart -= days * DAY;
            vipEnd -= days * DAY;
        }
    }

    int photoCount() {
        int n = 0;
        for (Map<String, JSONObject> photos : album.values()) {
            n += photos.size();
        }
        return n;
    }

    /** Adds days of VIP time, from now or from the end of the time still running. */
    void addVipDays(int days, long now) {
        if (!vipActive(now)) {
            vipStart = now;
            vipEnd = now;
            allVipDay = 0;
        }
        vipEnd += days * DAY;
        allVipDay += days;
    }

    /** The profile, with the fields the client reads into BankUserInfo. */
    JSONObject profile(String imei, long now) {
        JSONObject p = new JSONObject();
        p.put("openId", openId);
        p.put("uuid", uuid);
        p.put("userId", userId);
        p.put("user_token", userToken);
        p.put("upload_token", uploadToken);
        p.put("nickName", nickName);
        p.put("headUrl", headUrl);
        p.put("isBindPhone", mobile != null);
        p.put("mobile", mobile);
        p.put("isFixedPwd", pwdMd5 != null);
        boolean vip = vipActive(now);
        p.put("isVip", allVipDay > 0);
        p.put("isVipOverDate", !vip);
        p.put("over_state", overState(now));
        p.put("allVipDay", allVipDay);
        p.put("usedVipDay", vip ? (int) Math.min(allVipDay, (now - vipStart) / DAY) : allVipDay);
        // Whole days to the end of the VIP time: -10 ten days after it ran out.
        p.put("diffday", vipEnd == 0 ? 0 : (int) ((vipEnd - now) / DAY));
        p.put("vipEndDate", vipEnd == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(vipEnd)));
        p.put("photoNum", photoCount());
        p.put("max_count", MAX_COUNT);
        p.put("max_state", photoCount() >= MAX_COUNT);
        p.put("devSwitch_state", devSwitch);
        p.put("geoSwitch_state", geoSwitch);
        p.put("isNotSetOften", fixedDevice == null && fixedArea == null);
        if (fixedDevice != null) {
            p.put("device", fixedDevice);
        }
        if (fixedArea != null) {
            p.put("area", fixedArea);
        }
        boolean otherDevice = fixedDevice != null && imei != null && !imei.equals(fixedDevice.getString("imei"));
        // 1200: this phone is not the usual device; the main screen then asks once about backup.
        p.put("hint_status", otherDevice ? "1200" : "1201");
        p.put("checkStatus", devSwitch == 1 && otherDevice ? 902 : 906);
        return p;
    }
}
