/*
 * Holds a single base url constant for an external web API.
 */
package com.quavadex.zhuawawa.ui.webpage;

public class WebConfig {
    public static final String TENCENT = "https://api.weixin.qq.com";
}
