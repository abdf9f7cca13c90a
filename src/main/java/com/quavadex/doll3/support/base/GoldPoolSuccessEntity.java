package com.quavadex.doll3.support.base;

import java.io.Serializable;

import lombok.Data;

/**
 * 奖池赢取通知（聊天室自定义消息）
 */
@Data
public class GoldPoolSuccessEntity implements Serializable {

    /**
     * Gold pool success notify message type.
     */
    public static final int MSG_TYPE = 102;

    private int msgType;
    /**
     * 赢取后的奖池
     */
    private int nowGoldPool;
    /**
     * 赢家头像
     */
    private String avatar;
    /**
     * 赢家昵称
     */
    private String nickname;
    /**
     * 赢得的礼物数量
     */
    private int gift;
}
