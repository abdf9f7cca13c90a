/*
 * Holds one player's profile, invite details, currency balances, VIP status and session tokens as
 * a Serializable bean. Lombok's @Data generates its getters, setters, equals, hashCode and
 * toString. Most String fields start as empty strings, while giftMemo starts null. Three extra
 * getters turn stored integer codes or balances into Chinese display text. They only read fields,
 * so they can be called in any order.
 */
package com.quavadex.doll3.support.http.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class User implements Serializable {
    /**
     * 未知
     */
    public static final int SEX_UNKNOWN = 0;
    /**
     * 男
     */
    public static final int SEX_MALE = 1;
    /**
     * 女
     */
    public static final int SEX_FEMALE = 2;

    /**
     * 授权方式,phone 手机号,wx 微信,qq 腾讯QQ
     */
    public static final int SOURCE_PHONE = 1;
    public static final int SOURCE_WX = 2;
    public static final int SOURCE_QQ = 3;

    //--------用户本地信息---------
    /**
     * 网易accid
     */
    private String accid = "";
    /**
     * 头像地址
     */
    private String avatar = "";
    /**
     * 生日
     */
    private long birthday;
    /**
     * 玩家金币
     */
    private int gold;
    /**
     * 我用邀请码的人赠送的金币
     */
    private int inviteGold;
    /**
     * 邀请我的人的头像地址
     */
    private String inviterAvatar = "";
    /**
     * 邀请我的人的昵称
     */
    private String inviterNickname = "";
    /**
     * 手机号
     */
    private String mobile = "";
    /**
     * 昵称
     */
    private String nickname = "";
    /**
     * 性别，详情看本类的常量
     */
    private int sex;
    /**
     * 授权方式,详情看本类的常量
     */
    private int source;
    /**
     * 第三方授权信息
     */
    private String username = "";
    //--------用户网络信息---------
    /**
     * 用户token
     */
    private String token = "";
    /**
     * 网易云信token
     */
    private String wyToken = "";
    private int score; // 拥有的虚拟币数量
    private int catchSuccessTotal; // 成功抓获数
    private boolean monthCardUser;
    private boolean weekCardUser;
    /**
     * 邀请码
     */
    private String inviteNo = "";
    private int unreadMsgNo;


    private int chip; // 金币
    private int silk; // 银币
    private int glue; // 粉胶

    private int vipLv; // vip等级
    private String vipName = ""; //vip名称
    private String vipIcon = ""; // vip icon图片地址
    private int isNew; // 是否新用户， 0 不是 1是
    private String giftMemo; // 新手礼包信息

    private int firstCatchPay; // 首次抓中消耗, 0金币 1银币

    /**
     * Any code other than 1, including unexpected ones, falls through to the 金币 label used for 0.
     */
    public String getFirstCatchPayText() {
        switch (firstCatchPay) {
            case 0:
            default:
                return "金币";
            case 1:
                return "银币";
        }
    }
    /**
     * Checks gold before score: gold 50 and score 20 gives 领取50金币. Score is used only when gold is
     * 0, and when both are 0 the result is an empty string.
     */
    public String getNewUserAward() {
        if (gold != 0) return String.format("领取%d金币", gold);
        if (score != 0) return String.format("领取%d银币", score);
        return "";
    }


    /**
     * @return 返回性别文本
     */
    public String getSexText() {
        // The default label shares the unknown branch, so any sex value outside 0 to 2 shows 未知.
        switch (sex) {
            default:
            case SEX_UNKNOWN:
                return "未知";
            case SEX_MALE:
                return "男";
            case SEX_FEMALE:
                return "女";
        }
    }

}
