/*
 * Lombok data class for one reward record, where string fields start empty and numeric fields
 * start at zero.
 */
package com.quavadex.doll3.support.http.api;

import lombok.Data;

@Data
public class RewardListEntity {
    private String id = "";
    private String customerId = "";
    private String treeRewardId  = "";
    private long getTime;
    private long addTime;
    private long updateTime;
    private String name = "";
    private String icon = "";
    private int amount;
    private int restTime;
}
