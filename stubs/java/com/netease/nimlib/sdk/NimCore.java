// Stand-in for NetEase NIM SDK (not served): the in-process state behind the chat-room, message and auth services.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

final class NimCore {
    /** Failure code of a call whose arguments are unusable (no room id). */
    static final int CODE_BAD_PARAM = 414;
    /** Failure code of sending to a room that is not entered. */
    static final int CODE_NOT_IN_ROOM = 1000;

    static final Set<String> enteredRooms = new HashSet<>();
    static final Map<String, List<ChatRoomMessage>> history = new HashMap<>();
    static final Map<String, List<ChatRoomMember>> members = new HashMap<>();
    static final List<Observer<List<ChatRoomMessage>>> roomObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<IMMessage>>> imObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    static volatile NimStandIn.Server server;
    /** The chat account logged in with AuthService.login, or null. */
    static volatile String account;

    private NimCore() {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static <T> void register(List<T> observers, T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    /** Hands the event, on the main thread, to the observers registered at that moment. */
    static <T> void dispatch(final List<Observer<T>> observers, final T event) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : observers) {
                    observer.onEvent(event);
                }
            }
        });
    }

    static synchronized boolean isEntered(String roomId) {
        return enteredRooms.contains(roomId);
    }

    static synchronized void keep(ChatRoomMessage message) {
        List<ChatRoomMessage> list = history.get(message.getSessionId());
        if (list == null) {
            list = new ArrayList<>();
            history.put(message.getSessionId(), list);
        }
        list.add(message);
    }

    static synchronized void clear() {
        enteredRooms.clear();
        history.clear();
        members.clear();
        roomObservers.clear();
        imObservers.clear();
        notificationObservers.clear();
        statusObservers.clear();
        server = null;
        account = null;
    }

    static final AuthService AUTH_SERVICE = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            // The token is never checked and any non-empty account logs in, whereas the NIM SDK
            // has its server verify account and token.
            if (info == null || info.getAccount() == null || info.getAccount().isEmpty()) {
                return StandInFuture.failed(CODE_BAD_PARAM);
            }
            account = info.getAccount();
            return StandInFuture.success(info);
        }
    };

    static final ChatRoomService CHAT_ROOM_SERVICE = new ChatRoomService() {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
            String roomId = data == null ? null : data.getRoomId();
            if (roomId == null || roomId.isEmpty()) {
                return StandInFuture.failed(CODE_BAD_PARAM);
            }
            synchronized (NimCore.class) {
                enteredRooms.add(roomId);
            }
            return StandInFuture.success(new EnterChatRoomResultData(roomId));
        }

        @Override
        public void exitChatRoom(String roomId) {
            synchronized (NimCore.class) {
                enteredRooms.remove(roomId);
            }
        }

        // Nothing goes over the network: the message joins this process's history and goes to the
        // NimStandIn server, if one is set; resend is ignored.
        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            String roomId = message.getSessionId();
            if (!isEntered(roomId)) {
                return StandInFuture.failed(CODE_NOT_IN_ROOM);
            }
            keep(message);
            NimStandIn.Server target = server;
            if (target != null) {
                target.onRoomMessage(roomId, message);
            }
            return StandInFuture.success(null);
        }

        // The NIM SDK asks its server for history, but this walks only the messages kept in this
        // process, newest first, and takes those with time at or before startTime until limit is
        // reached.
        @Override
        public InvocationFuture<List<ChatRoomMessage>> pullMessageHistory(String roomId, long startTime, int limit) {
            List<ChatRoomMessage> result = new ArrayList<>();
            synchronized (NimCore.class) {
                List<ChatRoomMessage> kept = history.get(roomId);
                if (kept != null) {
                    for (int i = kept.size() - 1; i >= 0 && result.size() < limit; i--) {
                        if (kept.get(i).getTime() <= startTime) {
                            result.add(kept.get(i));
                        }
                    }
                }
            }
            return StandInFuture.success(result);
        }

        // The type and time arguments are ignored here, unlike the NIM SDK, where they choose the
        // kind of member and the paging point; this gives the first limit members set through
        // NimStandIn.setRoomMembers.
        @Override
        public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
            List<ChatRoomMember> result = new ArrayList<>();
            synchronized (NimCore.class) {
                List<ChatRoomMember> known = members.get(roomId);
                if (known != null) {
                    result.addAll(known.subList(0, Math.min(limit, known.size())));
                }
            }
            return StandInFuture.success(result);
        }
    };

    static final ChatRoomServiceObserver CHAT_ROOM_OBSERVER = new ChatRoomServiceObserver() {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            register(roomObservers, observer, register);
        }
    };

    static final MsgServiceObserve MSG_OBSERVER = new MsgServiceObserve() {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            register(imObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            register(notificationObservers, observer, register);
        }
    };

    static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserver() {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            register(statusObservers, observer, register);
        }
    };
}
