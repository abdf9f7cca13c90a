package com.quavadex.doll3.support.base;

import java.io.Serializable;

import lombok.Data;

/**
 * 奖池变化通知（聊天室自定义消息）
 */
@Data
public class GoldPoolEntity implements Serializable {

    /**
     * Gold pool notify message type.
     */
    public static final int MSG_TYPE = 101;

    private int msgType;
    /**
     * 当前奖池
     */
    private int nowGoldPool;
}
