// Stand-in for NetEase NIM SDK (not served): observation of incoming chat-room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

public interface ChatRoomServiceObserver {
    /** Messages of every entered room reach every registered observer, on the main thread. */
    void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register);
}
