/*
 * Shipping address bean with recipient, mobile, region codes and street address, whose accessors,
 * equals, hashCode and toString are generated by Lombok @Data.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.Data;

/**
 * 收货地址
 */
@Data
public class DeliveryAddress implements Serializable {
    /**
     * Values for isDefault. As a primitive int, isDefault starts at 0, so an address whose flag is
     * never set reads as DEFAULT_NO.
     */
    public static final int DEFAULT_YES = 1;
    public static final int DEFAULT_NO = 0;

    @NonNullField
    private String id;
    @NonNullField
    private String name;
    @NonNullField
    private String mobile;
    @NonNullField
    private String area;
    @NonNullField
    private String proviceCode;
    @NonNullField
    private String cityCode;
    @NonNullField
    private String areaCode;
    @NonNullField
    private String address;
    // 1 默认地址; 0 不是默认地址
    @NonNullField
    private int isDefault;
}
