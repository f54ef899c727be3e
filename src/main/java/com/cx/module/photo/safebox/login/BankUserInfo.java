/*
 * Serializable holder for one user's server-side account state: the login device and area, VIP
 * status and gift days, bind-phone and gesture settings, tokens, profile data and album limits.
 * All fields are public and are written directly, and the class has no logic apart from toString.
 */
package com.cx.module.photo.safebox.login;

import java.io.Serializable;

public class BankUserInfo implements Serializable {
    public static final String HINT_SYNC_YES="1200";
    public static final String HINT_SYNC_NO="1201";
    /**
     * Login result codes: 906 for a normal login, and 901 to 903 for an unusual area, an unusual
     * device, or both.
     */
    public static final int NOMAL_LOGIN=906;
    public static final int ILLEGAL_ARE_LOGIN=901;//区域异地登录
    public static final int ILLEGAL_DEV_LOGIN=902;//设备异地登录
    public static final int ILLEGAL_ARE_DEV=903;//既异地区域又异地设备登录

    /**
     * Nested holders for device and area. Either may be null, and toString prints them with
     * Object's default toString because neither class overrides it.
     */
    public PhotoDevice device;
    public PhotoArea area;
    public String openId;
    public boolean isBindPhone;//是否设置手机绑定
    public boolean isVip;//是否是VIP
    public String vipEndDate;//VIP结束时间
    public String uuid;
    public boolean isVipOverDate;//VIP是否过期
    public boolean over_state;
    public boolean isFixedPwd;//是否设置固定手势
    /**
     * allVipDay and usedVipDay are separate counts; the class does not derive the remaining days
     * from them.
     */
    public int allVipDay;//总计VIP赠送天数
    public int usedVipDay;//已使用VIP赠送天数
    public boolean isOntrial;//是否正在试用赠送VIP
    public String userId;
    public String user_token;
    public String mobile;
    public int devSwitch_state;
    public int geoSwitch_state;
    public String nickName;
    public String headUrl;
    public int photoNum;//图片数量
    public String hint_status;
    public String act_notify;
    public int max_count;//选择相册图片上限
    public boolean max_state;
    public String upload_token;
    public int diffday;//vip 过期后还剩的天数
    public boolean isNotSetOften;//是否显示常用手机
    /**
     * The only field with a non-default start value: verification is on unless a caller clears it.
     * Every other boolean starts false, numbers start at 0 and strings start null.
     */
    public boolean isVerify=true;//是否进行验证
    public boolean isIgnoreBindPhone;//是否忽略绑定手机
    public boolean isIngnoreRenew;
    public int checkStatus;

    @Override
    public String toString() {
        // Lists every field except diffday.
        return "BankUserInfo{" +
                "device=" + device +
                ", area=" + area +
                ", openId='" + openId + '\'' +
                ", isBindPhone=" + isBindPhone +
                ", isVip=" + isVip +
                ", vipEndDate='" + vipEndDate + '\'' +
                ", uuid='" + uuid + '\'' +
                ", isVipOverDate=" + isVipOverDate +
                ", over_state=" + over_state +
                ", isFixedPwd=" + isFixedPwd +
                ", allVipDay=" + allVipDay +
                ", usedVipDay=" + usedVipDay +
                ", isOntrial=" + isOntrial +
                ", userId='" + userId + '\'' +
                ", user_token='" + user_token + '\'' +
                ", mobile='" + mobile + '\'' +
                ", devSwitch_state=" + devSwitch_state +
                ", geoSwitch_state=" + geoSwitch_state +
                ", nickName='" + nickName + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", photoNum=" + photoNum +
                ", hint_status='" + hint_status + '\'' +
                ", act_notify='" + act_notify + '\'' +
                ", max_count=" + max_count +
                ", max_state=" + max_state +
                ", upload_token='" + upload_token + '\'' +
                ", isNotSetOften=" + isNotSetOften +
                ", isVerify=" + isVerify +
                ", isIgnoreBindPhone=" + isIgnoreBindPhone +
                ", isIngnoreRenew=" + isIngnoreRenew +
                ", checkStatus=" + checkStatus +
                '}';
    }
}
