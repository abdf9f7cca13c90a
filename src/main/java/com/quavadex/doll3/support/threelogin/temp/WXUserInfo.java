/*
 * Public fields mirror the user info reply, with sex as an int; accessToken is not part of that
 * reply and stays null until set.
 */
package com.quavadex.doll3.support.threelogin.temp;

import java.io.Serializable;

/**
 * 微信用户信息（sns/userinfo 的返回），accessToken 由登录流程补上，用于 weixinLogin
 */
public class WXUserInfo implements Serializable {
    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
    public String accessToken;
}
