/*
 * Holds one mall doll item as a plain serializable data holder. It carries identifiers, times
 * stored as Long values, prices, and the coin, score and material counts used for exchanging and
 * mixing. It also carries display strings such as icons, sizes and images. Lombok's @Data
 * generates the accessors, equals, hashCode and toString, so the class has no behaviour of its
 * own. Every field except restTime carries the NonNullField marker.
 */
package com.quavadex.doll3.support.http.entity;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class MallDollEntity implements Serializable {

  /**
   * 物品id
   */
  @NonNullField
  private String id;
  /**
   * 物品来源
   */
  @NonNullField
  private Integer source;
  /**
   * 添加时间
   */
  @NonNullField
  private Long addTime;
  /**
   * 仓库到期时间
   */
  @NonNullField
  private Long storeDueTime;
  /**
   * 退馆时间
   */
  @NonNullField
  private Long backTime;
  /**
   * 商城配置id
   */
  @NonNullField
  private String dollId;
  /**
   * 娃娃机id
   */
  @NonNullField
  private String machineId;
  /**
   * 主题图标
   */
  @NonNullField
  private String themeIcon;
  /**
   * 主题名字
   */
  @NonNullField
  private String themeName;
  /**
   * 介绍
   */
  @NonNullField
  private String introduce;
  /**
   * 获取娃娃需要的游戏币
   */
  @NonNullField
  private Integer gold;
  /**
   * 退馆奖励游戏币
   */
  @NonNullField
  private Integer backGold;
  /**
   * 长
   */
  @NonNullField
  private String length;
  /**
   * 宽
   */
  @NonNullField
  private String width;
  /**
   * 高
   */
  @NonNullField
  private String height;
  /**
   * 图标1
   */
  @NonNullField
  private String icon1;
  /**
   * 图标2
   */
  @NonNullField
  private String icon2;
  /**
   * 图标3
   */
  @NonNullField
  private String icon3;
  /**
   * 兑换需要的游戏币
   */
  @NonNullField
  private Integer buyGold;
  /**
   * 兑换需要的积分
   */
  @NonNullField
  private Integer buyScore;
  /**
   * 娃娃数量
   */
  @NonNullField
  private Integer dollAmount;
  /**
   * 兑换时间
   */
  @NonNullField
  private Long exchangeTime;
  /**
   * 状态
   */
  @NonNullField
  private Integer state;
  /**
   * 当前剩余兑换次数
   */
  @NonNullField
  private Integer exchangeNo;
  /**
   * 内容图片
   */
  @NonNullField
  private List<String> imageList = new ArrayList<>();
  /**
   * 娃娃等级
   */
  @NonNullField
  private Integer dollLv;
  /**
   * 合成需要芯片数量
   */
  @NonNullField
  private Integer mixChip;
  /**
   * 合成需要金丝数量
   */
  @NonNullField
  private Integer mixSilk;
  /**
   * 合成需要玛瑙胶
   */
  @NonNullField
  private Integer mixGlue;
  /**
   * 合成时间
   */
  @NonNullField
  private Long mixTime;
  /**
   * 拆娃获得芯片
   */
  @NonNullField
  private Integer dismantleChip;
  /**
   * 开始时间
   */
  @NonNullField
  private Long startTime;
  /**
   * 结束时间
   */
  @NonNullField
  private Long endTime;
  /**
   * 是否可合成
   */
  @NonNullField
  private Integer canMix;
  /**
   * 限制图标
   */
  @NonNullField
  private String limitIcon;
  /**
   * 已抓中次数
   */
  @NonNullField
  private Integer catchCount;
  /**
   * 原价
   */
  @NonNullField
  private Double price;
  /**
   * 减价后价格
   */
  @NonNullField
  private Double afterReducePrice;
  /**
   * 详情图片
   */
  @NonNullField
  private String detailImg;
  /**
   * 购买说明
   */
  @NonNullField
  private String buyMemo;
  /**
   * 颜色
   */
  @NonNullField
  private String color;

  /**
   * 剩余时间
   */
  private long restTime;

}
