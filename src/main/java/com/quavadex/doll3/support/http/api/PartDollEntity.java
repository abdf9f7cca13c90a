/*
 * Serializable Lombok data class, with generated getters, setters, equals, hashCode and toString,
 * holding one doll's sizes, icons, mix and dismantle amounts and time window.
 */
package com.quavadex.doll3.support.http.api;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PartDollEntity implements Serializable {

    private Integer id;
    private Integer source;
    /**
     * Primitive long fields default to 0 when unset, while the Integer fields stay null.
     */
    private long addTime;
    private Integer dollId;
    private Integer machineId;
    private String themeIcon;
    private String themeName;
    private String length;
    private String width;
    private String height;
    private String icon1;
    private String icon2;
    private String icon3;
    private String limitIcon;
    private Integer state;
    private Integer exchangeNo;
    /**
     * Starts as an empty list rather than null.
     */
    private List<String> imageList = new ArrayList<>();
    private Integer dollLv;
    private Integer mixChip;
    private Integer mixSilk;
    private Integer mixGlue;
    private long mixTime;
    private Integer dismantleChip;
    private long startTime;
    private long endTime;
    @NonNullField
    private Integer canMix;
}
