/*
 * Holds the signed payment parameters returned by the server for a charge. Lombok @Data generates
 * getters, setters, equals, hashCode and toString, and every field is a String marked
 * @NonNullField.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.Data;

/**
 * 微信充值成功返回参数
 */
@Data
public class ChargeDeal implements Serializable {
    @NonNullField
    private String partnerid; // 商家ID
    @NonNullField
    private String appId; // 微信支付id
    @NonNullField
    private String timeStamp; // 时间戳
    @NonNullField
    private String signType; // 签名类型
    @NonNullField
    private String prepay_id; // 预支付ID
    @NonNullField
    private String packageValue;
    @NonNullField
    private String nonceStr;
    @NonNullField
    private String paySign;
}
