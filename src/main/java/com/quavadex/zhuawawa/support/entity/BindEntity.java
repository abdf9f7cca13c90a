/*
 * Serializable Lombok @Data bean with generated accessors for its three fields.
 */
package com.quavadex.zhuawawa.support.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户绑定信息
 */
@Data
public class BindEntity implements Serializable {
    private int source;
    private String account;
    private int isBind; // 是否绑定
}
