package com.quavadex.doll3.support.base;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.notify.RankMessage;
import com.quavadex.doll3.support.notify.RoomStatusMessage;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.gson.GsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Receives the messages of one chat room and hands them to callbacks by kind.
 * <p>
 * A text message is a user's chat line (onProcessUserMessage). A custom message carries its fields
 * in the remote extension (or, without one, as JSON in its content), and its msgType picks the
 * kind: 101 gold pool (onGoldPool), 102 gold pool won (onGoldPoolSuccess), 104 rank
 * (onRankMessage), anything else a room status message whose resType picks the callback:
 * 0 to 2 the machine's state (onRoomStatusChanged), 3 a failed grab and 4 a won grab. A win is
 * shown to everyone (onSendFloatView); the result of a grab goes to onGrabFailure/onGrabSuccess
 * only on the player's own app. Messages of other rooms are ignored.
 */
public abstract class BaseChatRoomMessageReceiver implements Observer<List<ChatRoomMessage>> {

    private final String roomId;

    public BaseChatRoomMessageReceiver(String roomId) {
        this.roomId = roomId;
        LogUtil.print("新建聊天室监听器：" + roomId);
    }

    @Override
    public void onEvent(List<ChatRoomMessage> messages) {
        if (messages == null) {
            return;
        }
        for (ChatRoomMessage message : messages) {
            if (roomId == null || !roomId.equals(message.getSessionId())) {
                continue;
            }
            if (message.getMsgType() == MsgTypeEnum.text) {
                onProcessUserMessage(message);
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                onReceiveCustomMessage(message);
            }
        }
    }

    private void onReceiveCustomMessage(ChatRoomMessage message) {
        Map<String, Object> extension = message.getRemoteExtension();
        String json = extension != null ? GsonUtils.toJson(extension) : message.getContent();
        if (json == null || json.isEmpty()) {
            return;
        }
        try {
            RoomStatusMessage status = GsonUtils.fromJson(json, RoomStatusMessage.class);
            if (status == null) {
                return;
            }
            switch (status.getMsgType()) {
                case GoldPoolEntity.MSG_TYPE:
                    onGoldPool(GsonUtils.fromJson(json, GoldPoolEntity.class));
                    return;
                case GoldPoolSuccessEntity.MSG_TYPE:
                    onGoldPoolSuccess(GsonUtils.fromJson(json, GoldPoolSuccessEntity.class));
                    return;
                case RankMessage.MSG_TYPE:
                    onRankMessage(GsonUtils.fromJson(json, RankMessage.class));
                    return;
                default:
                    onRoomStatusMessage(status);
            }
        } catch (RuntimeException e) {
            LogUtil.printException(e);
        }
    }

    private void onRoomStatusMessage(RoomStatusMessage message) {
        if (message.isRefreshType()) {
            LogUtil.print(roomId + "接受" + message.getResTypeText() + "通知");
            onRoomStatusChanged(message);
        } else if (message.getResType() == RoomStatusMessage.Success) {
            LogUtil.print(roomId + "接受成功通知");
            onSendFloatView(message);
            if (isMine(message)) {
                onGrabSuccess(message);
            }
        } else if (message.getResType() == RoomStatusMessage.Failure) {
            LogUtil.print(roomId + "接受失败通知");
            if (isMine(message)) {
                onGrabFailure(message);
            }
        }
    }

    private boolean isMine(RoomStatusMessage message) {
        User user = BaseApplication.getInstance().getCurrentUser();
        return user != null && user.getUsername() != null && user.getUsername().equals(message.getUserName());
    }

    /**
     * The machine of the room is being checked (0), free (1) or played (2).
     */
    public abstract void onRoomStatusChanged(RoomStatusMessage message);

    /**
     * Someone in the room won a doll.
     */
    public void onSendFloatView(RoomStatusMessage message) {
    }

    /**
     * This user's grab won.
     */
    public void onGrabSuccess(RoomStatusMessage message) {
    }

    /**
     * This user's grab failed.
     */
    public void onGrabFailure(RoomStatusMessage message) {
    }

    public void onGoldPool(GoldPoolEntity message) {
        LogUtil.print(roomId + "接受奖池通知：" + message.getNowGoldPool());
    }

    public void onGoldPoolSuccess(GoldPoolSuccessEntity message) {
        LogUtil.print(roomId + "接受奖池赢取通知：" + message.getNickname());
    }

    /**
     * A new line of the grab leaderboard, shown as the rank banner of the foreground screen.
     */
    public void onRankMessage(RankMessage message) {
        EventBus.getDefault().post(new EventWrapper<>(EventEnum.RankMessage, message));
    }

    /**
     * A chat line of a user.
     */
    public void onProcessUserMessage(ChatRoomMessage message) {
    }
}
