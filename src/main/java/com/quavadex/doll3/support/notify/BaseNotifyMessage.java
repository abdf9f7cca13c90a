/*
 * Serializable message payload carrying only an integer message type, with Lombok generating its
 * accessors.
 */
package com.quavadex.doll3.support.notify;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseNotifyMessage implements Serializable {
    /**
     * 消息类型
     */
    @NonNullField
    private int msgType;
}
