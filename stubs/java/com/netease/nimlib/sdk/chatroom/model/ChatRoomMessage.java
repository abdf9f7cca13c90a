// Stand-in for NetEase NIM SDK (not served): a chat-room message (an IMMessage whose session is the room).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A concrete class with a public constructor in this stub, whereas the NIM SDK's ChatRoomMessage
 * is an interface whose instances come from its builder or from received messages.
 */
public class ChatRoomMessage implements IMMessage {
    private final String roomId;
    private final MsgTypeEnum msgType;
    private final String content;
    private final Map<String, Object> remoteExtension;
    private final long time = System.currentTimeMillis();
    private String fromAccount;
    private String senderNick;

    public ChatRoomMessage(String roomId, String fromAccount, String senderNick, MsgTypeEnum msgType,
                           String content, Map<String, Object> remoteExtension) {
        this.roomId = roomId;
        this.fromAccount = fromAccount;
        this.senderNick = senderNick;
        this.msgType = msgType;
        this.content = content;
        this.remoteExtension = remoteExtension == null ? null
                : Collections.unmodifiableMap(new HashMap<>(remoteExtension));
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    /** The nick shown for the sender; a message sent without one shows its from-account. */
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return new ChatRoomMessageExtension(senderNick != null ? senderNick : fromAccount);
    }

    @Override
    public String getSessionId() {
        return roomId;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "ChatRoomMessage{room=" + roomId + ", from=" + fromAccount + ", type=" + msgType
                + ", content=" + content + "}";
    }
}
