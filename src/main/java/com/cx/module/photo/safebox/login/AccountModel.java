/*
 * Holds one logged-in third-party account (open id, access token, expiry, nickname, avatar URLs,
 * account type, album password) and converts it to and from a JSONObject. toAccountJson and
 * fromAccountJson share the key constants, but only openId, expiresIn, accessToken, nickName,
 * photo_url1 and accountType go through JSON. photo_url2 and photoPwd are left out. AccountType
 * maps the two supported account kinds to the integers 0 and 1 for storage.
 */
package com.cx.module.photo.safebox.login;

import java.io.Serializable;

import org.json.JSONObject;

public class AccountModel implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Key names shared by toAccountJson and fromAccountJson; neither method uses PHOTO_URL2 or
     * PHOTO_PWD.
     */
    public static final String OPEN_ID="openId";
    public static final String ACCESS_TOKEN="accessToken";
    public static final String EXPIRES_IN="expiresIn";
    public static final String NICK_NAME="nickName";
    public static final String PHOTO_URL1="photo_url1";
    public static final String PHOTO_URL2="photo_url2";
    public static final String ACCOUNT_TYPE="accountType";
    public static final String PHOTO_PWD="photo_pwd";
    private String openId;
    private String accessToken;//access_token : 获取到的凭证
    private String expiresIn;//access_token 的超时时间 ;
    private String nickName;//显示的名称
    private String photo_url1;//头像URL
    private String photo_url2;//头像URL
    private AccountType accountType;
    private String photoPwd;//相册密码

    public AccountModel(){

    }

    /**
     * Leaves accountType and photoPwd null; set them with their setters.
     */
    public AccountModel(String openId, String accessToken, String expiresIn, String nickName, String photo_url1, String photo_url2) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.nickName = nickName;
        this.photo_url1 = photo_url1;
        this.photo_url2 = photo_url2;
    }

    public enum AccountType {

        QQ_ACCOUNT(0), WX_ACCOUNT(1);
        private int mType;

        AccountType(int type) {
            mType = type;
        }

        public int toInt() {
            return mType;
        }

        /**
         * Inverse of toInt: 0 gives QQ_ACCOUNT, 1 gives WX_ACCOUNT, and any other number gives
         * null.
         */
        public static AccountType toAccountType(int type) {
            switch (type) {
                case 0:
                    return QQ_ACCOUNT;
                case 1:
                    return WX_ACCOUNT;
                default:
                    return null;
            }
        }

        @Override
        public String toString() {
            switch (mType) {
                case 0:
                    return "QQ_ACCOUNT";
                case 1:
                    return "WX_ACCOUNT";
                default:
                    return String.valueOf(mType);
            }
        }
    }

    public JSONObject toAccountJson(){
        JSONObject json=new JSONObject();
        try {
            json.put(OPEN_ID,openId);
            json.put(EXPIRES_IN,expiresIn);
            json.put(ACCESS_TOKEN,accessToken);
            json.put(NICK_NAME,nickName);
            json.put(PHOTO_URL1,photo_url1);
            // A null type is written as 0, so reading it back with fromAccountJson yields
            // QQ_ACCOUNT rather than null.
            json.put(ACCOUNT_TYPE,accountType!=null?accountType.toInt():0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Missing string keys become empty strings rather than null.
     */
    public static AccountModel fromAccountJson(JSONObject json){
        AccountModel model=new AccountModel();
        try {
            model.setOpenId(json.optString(OPEN_ID,""));
            model.setExpiresIn(json.optString(EXPIRES_IN,""));
            model.setAccessToken(json.optString(ACCESS_TOKEN,""));
            model.setNickName(json.optString(NICK_NAME,""));
            model.setPhoto_url1(json.optString(PHOTO_URL1,""));
            // Unlike the optString calls above, getInt throws when the key is missing or not a
            // number. The catch then leaves accountType null but keeps the string fields already
            // set, which is why this call comes last. An unknown number such as 5 also gives null.
            model.setAccountType(AccountType.toAccountType(json.getInt(ACCOUNT_TYPE)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhotoPwd() {
        return photoPwd;
    }

    public String getPhoto_url1() {
        return photo_url1;
    }

    public String getPhoto_url2() {
        return photo_url2;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhotoPwd(String photoPwd) {
        this.photoPwd = photoPwd;
    }

    public void setPhoto_url1(String photo_url1) {
        this.photo_url1 = photo_url1;
    }

    public void setPhoto_url2(String photo_url2) {
        this.photo_url2 = photo_url2;
    }

    @Override
    public String toString() {
        return "AccountModel{" +
                "openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expiresIn='" + expiresIn + '\'' +
                ", nickName='" + nickName + '\'' +
                ", photo_url1='" + photo_url1 + '\'' +
                ", photo_url2='" + photo_url2 + '\'' +
                ", accountType=" + accountType +
                '}';
    }

    /**
     * Accounts match by openId alone. This model's openId and the argument must both be non-null,
     * and an argument with a null openId yields false.
     */
    public boolean isSameAccount(AccountModel model){
        return openId.equals(model.getOpenId());
    }
}
