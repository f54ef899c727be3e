package com.tencent.connect.auth;

/**
 * Stand-in for QQ Connect's QQToken (not served): the open id and access token of the signed-in
 * QQ user.
 */
public class QQToken {
    private String openId;
    private String accessToken;
    private long expireTimeInSecond;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** expiresIn is in seconds from now, as QQ hands it over. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        this.expireTimeInSecond = System.currentTimeMillis() / 1000L + seconds;
    }

    public long getExpireTimeInSecond() {
        return expireTimeInSecond;
    }
}
