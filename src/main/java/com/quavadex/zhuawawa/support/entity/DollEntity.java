/*
 * Serializable Lombok @Data bean for one doll: machine id, gold values, images, string dimensions
 * and three icon strings.
 */
package com.quavadex.zhuawawa.support.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DollEntity implements Serializable{
    private int id;
    private int machineId;
    private int backGold;
    private int gold;
    /**
     * Lombok's generated getter returns this list reference itself, not a copy.
     */
    private List<String> imageList;
    private String length;
    private String width;
    private String height;
    private String themeIcon;
    private String themeName;
    private String introduce;
    private String icon1;
    private String icon2;
    private String icon3;

}
