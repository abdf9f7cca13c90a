/*
 * Serializable Lombok @Data bean that keeps the amount both as a double and as an int.
 */
package com.quavadex.zhuawawa.support.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 充值记录
 */
@Data
public class ChargeRecord implements Serializable{
    public static final String TYPE_CHARGE_ALIPAY = "alipay";

    private int gold;
    private double amount;
    private String gateId;
    private long addTime;
    private int amountInt;
}
