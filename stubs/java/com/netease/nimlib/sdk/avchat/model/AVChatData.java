// Stand-in for NetEase NIM AVChat SDK (not served): the answer to joining an AVChat room.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatData {
    private final String roomName;
    private final AVChatType chatType;

    public AVChatData(String roomName, AVChatType chatType) {
        this.roomName = roomName;
        this.chatType = chatType;
    }

    @Override
    public String toString() {
        return "AVChatData{room=" + roomName + ", type=" + chatType + "}";
    }
}
