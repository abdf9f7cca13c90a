/*
 * Describes one exchange entry: theme details, gold and score amounts, the item's length, width
 * and height, three icons, an image list, and the exchange number and time.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ScoreHistory implements Serializable {
    @NonNullField
    private int id;
    @NonNullField
    private String themeIcon;
    @NonNullField
    private String themeName;
    @NonNullField
    private String introduce;
    @NonNullField
    private int gold;
    @NonNullField
    private int backGold;
    /**
     * length, width and height are kept as Strings, so any arithmetic on them needs parsing first.
     */
    @NonNullField
    private String length;
    @NonNullField
    private String width;
    @NonNullField
    private String height;
    @NonNullField
    private String icon1;
    @NonNullField
    private String icon2;
    @NonNullField
    private String icon3;
    @NonNullField
    private int buyGold;
    @NonNullField
    private int buyScore;
    @NonNullField
    private int dollAmount;
    @NonNullField
    private int exchangeNo;
    /**
     * imageList is a list of any size, separate from the three fixed icon fields above.
     */
    @NonNullField
    private List<String> imageList;
    @NonNullField
    private long exchangeTime;
}
