// Stand-in for NetEase NIM AVChat SDK (not served): joins/leaves video rooms and shows the room's remote stream.
package com.netease.nimlib.sdk.avchat;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A joined room holds one remote user, the account NimStandIn names for the room, whose stream is reported as started:
 * joinRoom2 answers onSuccess and then reports onUserJoined; once the app binds a renderer to that user with
 * setupRemoteVideoRender (video enabled), the renderer shows the stream's frame and onFirstVideoFrameRendered follows.
 * All answers and events reach the app on the main thread.
 */
public class AVChatManager {
    /** The plain frame a rendered remote stream shows. */
    private static final int FRAME_COLOR = 0xFF455A64;

    private static final AVChatManager INSTANCE = new AVChatManager();

    private final List<AVChatStateObserverLite> observers = new CopyOnWriteArrayList<>();
    private final Map<AVChatParameters.Key<?>, Object> parameters = new HashMap<>();
    private final Map<String, AVChatSurfaceViewRenderer> renders = new HashMap<>();
    private final Set<String> rendered = new HashSet<>();
    private boolean rtcEnabled;
    private boolean videoEnabled;
    private String joinedRoom;
    private String remoteUser;
    /** Bumped whenever the room is left, so events of an earlier room are dropped. */
    private int session;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** Called by NimStandIn.reset(): forgets observers, parameters and any room. */
    public static void standInReset() {
        INSTANCE.leave();
        INSTANCE.observers.clear();
        INSTANCE.parameters.clear();
        INSTANCE.rtcEnabled = false;
        INSTANCE.videoEnabled = false;
    }

    public void observeAVChatState(AVChatStateObserverLite observer, boolean register) {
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

    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public boolean enableVideo() {
        videoEnabled = true;
        return true;
    }

    /** Leaves any room still joined and shuts the engine down. */
    public boolean disableRtc() {
        leave();
        rtcEnabled = false;
        videoEnabled = false;
        return true;
    }

    public <T> void setParameter(AVChatParameters.Key<T> key, T value) {
        parameters.put(key, value);
    }

    public void joinRoom2(final String roomName, final AVChatType type, final AVChatCallback<AVChatData> callback) {
        if (!rtcEnabled) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onException(new IllegalStateException("rtc is not enabled"));
                }
            });
            return;
        }
        if (joinedRoom != null) {
            leave();
        }
        joinedRoom = roomName;
        remoteUser = NimStandIn.rtcRoomUser(roomName);
        final int current = session;
        final String user = remoteUser;
        post(new Runnable() {
            @Override
            public void run() {
                if (current == session) {
                    callback.onSuccess(new AVChatData(roomName, type));
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
                    return;
                }
                for (AVChatStateObserverLite observer : observers) {
                    observer.onUserJoined(user);
                }
            }
        });
    }

    public void leaveRoom2(String roomName, final AVChatCallback<Void> callback) {
        if (roomName != null && roomName.equals(joinedRoom)) {
            leave();
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    /** Binds the renderer to a user who is in the joined room; false if that user is not there. */
    public boolean setupRemoteVideoRender(final String account, AVChatSurfaceViewRenderer render, boolean mirror,
                                          int scalingType) {
        if (joinedRoom == null || account == null || !account.equals(remoteUser) || render == null) {
            return false;
        }
        renders.put(account, render);
        if (videoEnabled) {
            final int current = session;
            post(new Runnable() {
                @Override
                public void run() {
                    if (current == session) {
                        showFirstFrame(account);
                    }
                }
            });
        }
        return true;
    }

    private void showFirstFrame(String account) {
        AVChatSurfaceViewRenderer render = renders.get(account);
        if (render == null || !rendered.add(account)) {
            return;
        }
        render.setBackgroundColor(FRAME_COLOR);
        for (AVChatStateObserverLite observer : observers) {
            observer.onFirstVideoFrameRendered(account);
        }
    }

    private void leave() {
        for (AVChatSurfaceViewRenderer render : renders.values()) {
            render.setBackgroundColor(Color.BLACK);
        }
        renders.clear();
        rendered.clear();
        joinedRoom = null;
        remoteUser = null;
        session++;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
