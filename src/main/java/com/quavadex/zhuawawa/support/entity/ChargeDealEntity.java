/*
 * Serializable Lombok @Data bean that wxRecharge returns, holding every field as a string.
 */
package com.quavadex.zhuawawa.support.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChargeDealEntity implements Serializable{
    private String partnerid;
    private String appId;
    private String timeStamp;
    private String signType;
    /**
     * Lombok names this field's accessors getPrepay_id and setPrepay_id.
     */
    private String prepay_id;
    private String packageValue;
    private String nonceStr;
    private String paySign;
}
