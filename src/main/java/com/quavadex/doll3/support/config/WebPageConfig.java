/*
 * Builds web page URLs by appending paths to WebConfig.API3 when the class is first initialized.
 */
package com.quavadex.doll3.support.config;

import com.quavadex.doll3.support.http.core.WebConfig;

/**
 * The fields are static but not final, so any code can replace a URL at runtime, and that change
 * is seen everywhere.
 */
public class WebPageConfig {

    /**
     * Ends with an empty inviteNo query value, so callers append the invite number to this string.
     */
    public static String invitePrefix = WebConfig.API3 + "/invite/invited?inviteNo=";
    public static String wxRecharge = WebConfig.API3 + "/pay/index";
    public static String myExpressFy = WebConfig.API3 + "/express/myExpress";
    public static String myCatchRecordFy = WebConfig.API3 + "/catchrecord/myCatchRecord";
    public static String inviteRecord = WebConfig.API3 + "/invite/index";
    public static String myInformFy = WebConfig.API3 + "/inform/myInform";
    public static String gold_pool_rule = WebConfig.API3 + "/html3/goldPoolSm";

    public static String honor = WebConfig.API3 + "/my/myHonor";
    public static String vip = WebConfig.API3 + "/vip/index ";
    /**
     * Like invitePrefix, this ends at inviteNo=, so the invite number must be appended before use.
     */
    public static String herHonor = WebConfig.API3 + "/my/hisHonor?inviteNo=";
    public static String leaderboards = WebConfig.API3 + "/rank/catchSuccessRank";
    public static String userAgreement = WebConfig.API3 + "/index/html/agreement.html";
    public static String shareImgPage = WebConfig.API3 + "/html3/shareImgPage";
}
