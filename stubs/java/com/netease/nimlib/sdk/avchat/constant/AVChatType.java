// Stand-in for NetEase NIM AVChat SDK (not served): the kind of an AVChat room.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    VIDEO
}
