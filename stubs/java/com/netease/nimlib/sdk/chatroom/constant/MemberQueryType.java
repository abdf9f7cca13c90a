// Stand-in for NetEase NIM SDK (not served): which room members a member query asks for.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    GUEST
}
