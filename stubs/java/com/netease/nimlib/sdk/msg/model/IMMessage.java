// Stand-in for NetEase NIM SDK (not served): a received or sent IM message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

public interface IMMessage {
    /** The peer account for a point-to-point message, the room id for a chat-room message. */
    String getSessionId();

    String getFromAccount();

    MsgTypeEnum getMsgType();

    String getContent();

    Map<String, Object> getRemoteExtension();

    long getTime();
}
