/*
 * Carries one purchasable item as a serializable Lombok bean: theme, buy and refund prices,
 * dimensions, three icon strings and an image list, with every field marked NonNullField.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description: 金币
 */
@Data
@EqualsAndHashCode
@ToString
public class Gold implements Serializable {
    @NonNullField
    private String id;
    @NonNullField
    private String themeIcon;           //主题图标
    @NonNullField
    private String themeName;           //主题名称
    @NonNullField
    private String introduce;           //介绍
    @NonNullField
    private int gold;                    //购买价格
    @NonNullField
    private int backGold;               //退货价格
    @NonNullField
    private String length;              //长
    @NonNullField
    private String width;               //宽
    @NonNullField
    private String height;              //高
    @NonNullField
    private String icon1;               //图标1
    @NonNullField
    private String icon2;               //图标2
    @NonNullField
    private String icon3;               //图标3
    /**
     * buyGold, buyScore and dollAmount are ints here but Strings in Doll, so moving values between
     * the two needs parsing or formatting.
     */
    @NonNullField
    private int buyGold;               //售价
    @NonNullField
    private int buyScore;               //积分兑换
    @NonNullField
    private int dollAmount;             //可回收货币 对应Doll的dollAmount字段
    @NonNullField
    private List<String> imageList;     //图片列表

}
