// Stand-in for NetEase NIM SDK (not served): the message kinds the app tells apart.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    custom
}
