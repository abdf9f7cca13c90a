/*
 * Integer codes for the three bind-account types, numbered 1 to 3.
 */
package com.quavadex.doll3.support.config;

public interface LoginType {

    int BIND_ACCOUNT_TYPE_PHONE = 1;
    int BIND_ACCOUNT_TYPE_WECHAT = 2;
    int BIND_ACCOUNT_TYPE_QQ = 3;
}
