/*
 * Serializable data holder for one machine group, with getters, setters, equals, hashCode and
 * toString generated by Lombok's @Data.
 */
package com.quavadex.doll3.support.http.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class MachineGroup implements Serializable {
    private String id;
    private String icon;
    private String memo;
    private int gold;
    private int score;
    private String state;
    private int machineNo;
    private MachineDetailEntity machine;
    private int color;
    private String catchVipIcon;
    private int isAd;
    private String adUrl;
    private int catchType;
    private int nowGoldPool;

    /**
     * Sets every String field to empty so getters return "" instead of null; machine stays null
     * and the remaining ints keep their default 0.
     */
    public MachineGroup() {
        id = "";
        icon = "";
        memo = "";
        gold = 0;
        score = 0;
        state = "";
        catchVipIcon = "";
        adUrl = "";
    }
}
