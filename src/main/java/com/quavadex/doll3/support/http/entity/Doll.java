/*
 * Holds one doll entry as a serializable bean whose accessors, equals, hashCode and toString come
 * from Lombok, with most fields marked NonNullField. Three computed getters turn the numeric
 * source and state codes into a display label, a refund amount and a matching currency icon, and
 * the last two branch on state in the same way.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description: 玩偶
 */
@Data
@EqualsAndHashCode
@ToString
public class Doll implements Serializable {
    @NonNullField
    private String id;
    @NonNullField
    private String machineId;           //游戏机编号
    @NonNullField
    private int backGold;              //退货可回收金币
    @NonNullField
    private int backScore;             //退货可回收积分
    @NonNullField
    private int gold;                  //金币购买价
    @NonNullField
    private List<String> imageList;     //图片列表
    @NonNullField
    private String length;              //长
    @NonNullField
    private String width;               //宽
    @NonNullField
    private String height;              //高
    @NonNullField
    private String themeIcon;           //主题图标
    @NonNullField
    private String themeName;           //主题名称
    @NonNullField
    private String introduce;          //介绍
    @NonNullField
    private String buyGold;            //金币售价
    @NonNullField
    private String buyScore;           //积分售价
    @NonNullField
    private String dollAmount;          //可回收货币信息 1银币/3金币
    @NonNullField
    private long addTime;               //加入来源时间
    @NonNullField
    private long backTime;             //可退货时间
    @NonNullField
    private long storeDueTime;         //到期时间
    @NonNullField
    private int source;                //来源1抽奖、2兑换、3兑换券兑换、4购买、5免费试抓、6别人赠送、7合成、8夹中、9夹出、10碎片合成、11邮箱
    /**
     * The boxed Long and Integer fields from here down can hold null, unlike the primitive fields,
     * which default to 0.
     */
    @NonNullField
    private Long mixTime;              //合成开始时间
    @NonNullField
    private Long mixRestTime;          //合成剩余时间
    @NonNullField
    private Integer synthetiseId;      //被合成筹码成功id
    @NonNullField
    private Integer state;             //状态1正常 ,2待邮寄,3已邮寄,4已领取,5合成状态,6邮寄确认中,7分解状态
    private Integer dismantleChip;     //分解获得的筹码
    /**
     * Defaults to 1 when never set, and unlike the fields above it carries no NonNullField mark.
     */
    private int type = 1;                    //0:夹出状态  1:未夹出

    /**
     * Codes 2 and 3 share one label, while 1, 5, 8 to 11 and any unknown code give an empty
     * string; for example, source 6 gives "赠送".
     */
    public String getSourceText() {
        switch (source) {
            case 2:
            case 3:
                return "兑换";
            case 4:
                return "购买";
            case 6:
                return "赠送";
            case 7:
                return "合成";
            default:
                return "";
        }
    }

    public int getBackPrice() {
        // A null state counts as 0 so unboxing cannot throw; only state 7 pays backScore, so state
        // 7 with backScore 20 returns 20, while 2, null and every other value return backGold.
        switch (state == null ? 0 : state) {
            case 7:
                return backScore;
            case 2:
            default:
                return backGold;
        }
    }

    public int getBackIcon() {
        // Must branch exactly like getBackPrice, so the silver icon goes with the score amount for
        // state 7 and the gold icon with backGold otherwise.
        switch (state == null ? 0 : state) {
            case 7:
                return R.drawable.silver20;
            case 2:
            default:
                return R.drawable.gold20;
        }
    }

}
