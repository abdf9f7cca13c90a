/*
 * One spending entry: gold amount, memo, and an add time kept as a long.
 */
package com.quavadex.zhuawawa.support.entity;

import lombok.Data;

@Data
public class SpendingRecord {

    private int gold;
    private long addTime;
    private String consumeMemo;

}
