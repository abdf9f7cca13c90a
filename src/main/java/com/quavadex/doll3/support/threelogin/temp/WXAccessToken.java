/*
 * Holds just the access_token and openid of the token reply, as public string fields.
 */
package com.quavadex.doll3.support.threelogin.temp;

import java.io.Serializable;

/**
 * 微信授权凭证（sns/oauth2/access_token 的返回）
 */
public class WXAccessToken implements Serializable {
    public String access_token;
    public String openid;
}
