// Stand-in for NetEase NIM SDK (not served): hands out the SDK services the app uses.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public class NIMClient {
    public static <T> T getService(Class<T> clazz) {
        Object service;
        if (clazz == ChatRoomService.class) {
            service = NimCore.CHAT_ROOM_SERVICE;
        } else if (clazz == ChatRoomServiceObserver.class) {
            service = NimCore.CHAT_ROOM_OBSERVER;
        } else if (clazz == MsgServiceObserve.class) {
            service = NimCore.MSG_OBSERVER;
        } else if (clazz == AuthService.class) {
            service = NimCore.AUTH_SERVICE;
        } else if (clazz == AuthServiceObserver.class) {
            service = NimCore.AUTH_OBSERVER;
        } else {
            // Only these five services exist here; other classes throw, while the NIM SDK serves
            // more, such as MsgService.
            throw new IllegalArgumentException("no such NIM service: " + clazz.getName());
        }
        return clazz.cast(service);
    }
}
