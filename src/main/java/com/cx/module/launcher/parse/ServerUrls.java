/*
 * Holds the base hosts and endpoint URLs the launcher calls, as public static strings. Each
 * endpoint is built at class initialization by joining one of three hosts with a path. Reassigning
 * apiHost, cnfHost or tjHost later therefore leaves the URLs already built unchanged.
 */
package com.cx.module.launcher.parse;

/**
 * 服务器地址集合
 */
public class ServerUrls {
    public static String apiHost = "http://bs.service.example";
    public static String cnfHost =  "http://cnf.service.example";
    public static String tjHost =  "http://tj.service.example";
    /**
     * Copies the value apiHost has at class load and does not follow later changes to apiHost.
     */
    public static String defaultHost = apiHost;
    /**
     * Most endpoints end in ?, so query parameters are appended directly, as in phoneQueryUrl +
     * "a=1".
     */
    public static String phoneQueryUrl = apiHost + "/phone/query/v1.1/?";
    public static String desktopUrl = cnfHost + "/desktop/?";
    public static String discriminateUrl = apiHost + "/app/discriminate/?";
    public static String desktopOldPhoneUrl = apiHost + "/app/querylist/desktop_oldphone/?";
    public static String nearbyGameUrl = apiHost + "/app/game/nearby/?";
    public static String moreGameUrl = apiHost + "/app/game/more/?";
    /**
     * Unlike fullVersionFormatUrl, this URL has its package and sdk values fixed in the string.
     */
    public static String fullVersionUrl = cnfHost+ "/dlfullver/?pkg=com.baidu&sdk=10";
    public static String exportGameMoreUrl = apiHost + "/app/game/export/more/?";
    public static String importGameMoreUrl = apiHost + "/app/game/import/more/?";
    public static String apkDownloadUrl = tjHost + "/apkdl/?";
    public static String apkErrorUrl = tjHost + "/apkerr/?";
    public static String gameCircleHomeUrl = apiHost + "/app/game/gamecircle_home/?";
    public static String bbsLinksUrl = apiHost + "/gamecircle/bbslinks/?";
    public static String hotListUrl  = apiHost + "/hotlist/?";
    /**
     * These end in / instead of ?, so the caller supplies any query string along with its own ?.
     */
    public static String plusRecomsUrl = apiHost + "/app/recomlist/plus_recoms/";
    public static String recomListUrl = apiHost + "/app/recomlist/";
    public static String appInfoUrl = apiHost + "/app/appinfo?";                                    //查询APP信息
    public static String questUsersUrl = apiHost + "/quest/users/?";                                //问卷参选用户列表
    public static String questUserDetailUrl = apiHost + "/quest/user/detail/?";
    public static String questCommitUrl = apiHost + "/quest/commitinfo/?";                        //问卷调查结果提交
    /**
     * A String.format template with positional arguments: format(url, "p", "10", "g") gives
     * .../dlfullver/?pkg=p&sdk=10&grp=g.
     */
    public static String fullVersionFormatUrl = cnfHost + "/dlfullver/?pkg=%1$s&sdk=%2$s&grp=%3$s";
    public static String adClickStatsUrl = tjHost + "/quest/stats/adClick/?";
    public static String fullPushUrl = apiHost + "/push/full/dlapk/?";
    public static String predlUrl = apiHost + "/app/predl/?";
    public static String gamesPushUrl = apiHost + "/app/game/popup/push/games_push/";   //游戏push推广
    public static String gamesPushHeadUrl = apiHost + "/app/game/popup/push/games_push_head/";  //游戏push列表头部
    public static String funConfigUrl = apiHost + "/card/config/fun/";
    public static String funExMainUrl = apiHost + "/card/config/fun/ex_main/";
    public static String shortcutListUrl = apiHost + "/shortcut/list/?";   //快捷方式
}
