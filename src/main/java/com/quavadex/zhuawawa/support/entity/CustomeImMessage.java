/*
 * Lombok @Data bean pairing a message type string with an int result code.
 */
package com.quavadex.zhuawawa.support.entity;

import lombok.Data;

/**
 * 定义自定义消息的消息体
 */
@Data
public class CustomeImMessage {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;

    private int result;
    private String msgType;
}
