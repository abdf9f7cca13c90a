/*
 * Serializable Lombok bean holding a user's profile, gold balances, inviter details and tokens;
 * sex and source take the int codes declared below.
 */
package com.quavadex.zhuawawa.support.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户类
 */

@Data
public class UserEntity implements Serializable {
    /**
     * Codes stored in sex; unrecognised values carry no named meaning here.
     */
    public static final int SEX_UNKNOWN = 0, SEX_MALE = 1, SEX_FEMALE = 2;
    public static final int SOURCE_PHONE = 1, SOURCE_WX = 2, SOURCE_QQ = 3;

    private String accid;
    private String avatar;
    private long birthday;
    private int gold;
    private int inviteGold;
    private String inviterAvatar;
    private String inviterNickname;

    private String mobile;
    private String nickname;
    private int sex;
    private int source;

    /**
     * Empty defaults keep username and token non-null until set.
     */
    private String username = "";
    private String token = "";
    private String wyToken;
}
