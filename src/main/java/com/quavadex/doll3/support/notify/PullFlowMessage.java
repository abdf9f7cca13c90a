/*
 * Serializable payload reporting the outcome of a stream pull, typed by MSG_TYPE 100, whose result
 * field takes SUCCESS (1) or FAILURE (0); Lombok generates the accessors for both fields.
 */
package com.quavadex.doll3.support.notify;

import com.quavadex.doll3.support.util.gson.NonNullField;

import java.io.Serializable;

import lombok.Data;

@Data
public class PullFlowMessage implements Serializable {
    /**
     * Pull flow notify message type.
     */
    public static final int MSG_TYPE = 100;
    /**
     * success
     */
    public static final int SUCCESS = 1;
    /**
     * failure
     */
    public static final int FAILURE = 0;

    /**
     * 拉流消息类型
     */
    @NonNullField
    private int msgType;
    /**
     * 拉流结果：0-失败 1-成功
     */
    @NonNullField
    private int result;
}
