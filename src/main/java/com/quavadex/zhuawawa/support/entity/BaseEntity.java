/*
 * Public-field holder pairing a numeric code with a message string.
 */
package com.quavadex.zhuawawa.support.entity;

public class BaseEntity {
    public int code;
    public String msg;
}
