/*
 * Holds one QQ user's profile as public string fields with no logic of its own; even ret, level
 * and vip are strings, and figureurl through figureurl_qq_2 are separate image address fields.
 */
package com.quavadex.doll3.support.threelogin.temp;

import java.io.Serializable;

/**
 * QQ用户信息（QQ SDK UserInfo.getUserInfo 返回的 JSON，openid 取自登录会话），用于 qqLogin
 */
public class QQUserInfo implements Serializable {
    public String ret;
    public String msg;
    public String openid;
    public String openkey;
    public String appid;
    public String sig;
    public String nickname;
    public String gender;
    public String figureurl;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
    public String is_yellow_vip;
    public String is_yellow_year_vip;
    public String yellow_vip_level;
    public String level;
    public String vip;
}
