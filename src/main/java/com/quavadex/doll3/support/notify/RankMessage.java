/*
 * Serializable rank notification for a doll-machine room, carrying the room id, the avatar of the
 * top ranked user and the rank text, with MSG_TYPE 104 as its type value.
 */
package com.quavadex.doll3.support.notify;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.Data;

/**
 * Unlike the other messages, msgType here is a String, so the int MSG_TYPE has to be turned into
 * text before it is set.
 */
@Data
public class RankMessage implements Serializable {

    /**
     * Rank notify message type.
     */
    public static final int MSG_TYPE = 104;

    /**
     * 娃娃机房间id
     */
    @NonNullField
    private String room_id;

    /**
     * 通知消息类型
     */
    @NonNullField
    private String msgType;

    /**
     * 榜单内最高用户头像
     */
    @NonNullField
    private String avatar;

    /**
     * 榜单信息
     */
    @NonNullField
    private String msg;

}
