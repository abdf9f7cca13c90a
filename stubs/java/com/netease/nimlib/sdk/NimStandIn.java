// Stand-in for NetEase NIM SDK (not served): the one bridge through which the test-side backend drives the NIM stand-in.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the NIM cloud would do, done by the backend in the same JVM: push room messages, IM messages, custom
 * notifications and online states to the app, answer member queries, name the remote user of a video room, and hear
 * the messages the app sends to a room. Every push reaches the app's observers on the main thread.
 */
public final class NimStandIn {
    /** The account that publishes the video of an AVChat room unless the backend names another. */
    public static final String DEFAULT_RTC_USER = "machine";

    /** Hears every chat-room message the app sends successfully (called on the sending thread). */
    public interface Server {
        void onRoomMessage(String roomId, ChatRoomMessage m);
    }

    private static final Map<String, String> rtcUsers = new HashMap<>();

    private NimStandIn() {
    }

    public static void setServer(Server s) {
        NimCore.server = s;
    }

    /**
     * A message from another member of the room. It joins the room's history; it reaches the observers of
     * ChatRoomServiceObserver.observeReceiveMessage only if the room is entered when it is delivered.
     */
    public static void deliverToRoom(final String roomId, String fromAccount, String fromNick, MsgTypeEnum type,
                                     String content, Map<String, Object> remoteExtension) {
        final ChatRoomMessage message = new ChatRoomMessage(roomId, fromAccount, fromNick, type, content, remoteExtension);
        NimCore.keep(message);
        NimCore.post(new Runnable() {
            @Override
            public void run() {
                if (!NimCore.isEntered(roomId)) {
                    return;
                }
                List<ChatRoomMessage> list = Collections.singletonList(message);
                for (Observer<List<ChatRoomMessage>> observer : NimCore.roomObservers) {
                    observer.onEvent(list);
                }
            }
        });
    }

    /** A point-to-point message from the account sessionId, to MsgServiceObserve.observeReceiveMessage observers. */
    public static void deliverIm(String sessionId, MsgTypeEnum type, String content, Map<String, Object> remoteExtension) {
        List<IMMessage> list = Collections.<IMMessage>singletonList(new PeerMessage(sessionId, type, content, remoteExtension));
        NimCore.dispatch(NimCore.imObservers, list);
    }

    /** A custom notification, to MsgServiceObserve.observeCustomNotification observers. */
    public static void deliverCustomNotification(String apnsText, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setApnsText(apnsText);
        notification.setContent(content);
        NimCore.dispatch(NimCore.notificationObservers, notification);
    }

    /** A change of the account's online state, to AuthServiceObserver.observeOnlineStatus observers. */
    public static void setOnlineStatus(StatusCode code) {
        NimCore.dispatch(NimCore.statusObservers, code);
    }

    /** The members that ChatRoomService.fetchRoomMembers answers for the room from now on. */
    public static void setRoomMembers(String roomId, List<ChatRoomMember> members) {
        synchronized (NimCore.class) {
            NimCore.members.put(roomId, members == null ? new ArrayList<ChatRoomMember>() : new ArrayList<>(members));
        }
    }

    /** Whether the app has entered the room (enterChatRoom with no exitChatRoom since). */
    /** The chat account the app logged in with (AuthService.login), or null. */
    public static String account() {
        return NimCore.account;
    }

    public static boolean isInRoom(String roomId) {
        return NimCore.isEntered(roomId);
    }

    /** Names the account that publishes the video of the AVChat room roomName. */
    public static void setRtcRoomUser(String roomName, String account) {
        synchronized (rtcUsers) {
            rtcUsers.put(roomName, account);
        }
    }

    /** The account that publishes the video of the AVChat room roomName (DEFAULT_RTC_USER if none was named). */
    public static String rtcRoomUser(String roomName) {
        synchronized (rtcUsers) {
            String account = rtcUsers.get(roomName);
            return account != null ? account : DEFAULT_RTC_USER;
        }
    }

    /** Forgets every observer, room, history, member list, server and video-room state. */
    public static void reset() {
        NimCore.clear();
        synchronized (rtcUsers) {
            rtcUsers.clear();
        }
        AVChatManager.standInReset();
    }

    private static final class PeerMessage implements IMMessage {
        private final String sessionId;
        private final MsgTypeEnum type;
        private final String content;
        private final Map<String, Object> remoteExtension;
        private final long time = System.currentTimeMillis();

        PeerMessage(String sessionId, MsgTypeEnum type, String content, Map<String, Object> remoteExtension) {
            this.sessionId = sessionId;
            this.type = type;
            this.content = content;
            this.remoteExtension = remoteExtension == null ? null
                    : Collections.unmodifiableMap(new HashMap<>(remoteExtension));
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public String getFromAccount() {
            return sessionId;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return type;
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
            return "IMMessage{from=" + sessionId + ", type=" + type + ", content=" + content + "}";
        }
    }
}
