/*
 * Receives batches of chat-room messages from the NIM SDK and keeps only custom messages for the
 * room id given at construction. It parses their remote extension into an entity and fans it out
 * by resType onto separate Rx subjects. Codes 0, 1 and 2 go to the checking, freeing and playing
 * subjects for every listener. Codes 3 and 4 are reported on the result subject only when the
 * message names the current user, and code 4 also goes to the float-view subject for everyone. The
 * result subject is created by getResultSubject and completes after one value, so it must be
 * fetched again for each round.
 */
package com.quavadex.zhuawawa.ui.game.delegate.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.entity.CustomeChatRoomMessageEntity;
import com.quavadex.doll3.support.util.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class ChatRoomMessageObserver implements Observer<List<ChatRoomMessage>> {

    private PublishSubject<CustomeChatRoomMessageEntity> floatViewSubject;
    private PublishSubject<CustomeChatRoomMessageEntity> checkingSubject;
    private PublishSubject<CustomeChatRoomMessageEntity> freeingSubject;
    private PublishSubject<CustomeChatRoomMessageEntity> playingSubject;
    /**
     * Stays null until getResultSubject is called; the null checks in the handlers mean a result
     * arriving before that is dropped.
     */
    private PublishSubject<Integer> resultSubject;

    private String roomId;
    private int magic = 0;

    /**
     * 构造器
     *
     * @param roomId 聊天室id
     */
    public ChatRoomMessageObserver(String roomId) {
        floatViewSubject = PublishSubject.create();
        checkingSubject = PublishSubject.create();
        freeingSubject = PublishSubject.create();
        playingSubject = PublishSubject.create();

        LogUtil.print("新建聊天室监听器：" + roomId);

        this.roomId = roomId;
    }

    /**
     * After a 30-second delay and then every 30 seconds, pushes an entity with resType 0 onto the
     * checking subject on the main thread, just as a received maintenance notice would; one fixed
     * room id is excluded.
     */
    private void startTimerTask() {
        if(!roomId.equals("19498809")) {
            Observable.interval(30, 30, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Long integer) {
                    CustomeChatRoomMessageEntity entity = new CustomeChatRoomMessageEntity();
                    entity.setResType(0);
                    checkingSubject.onNext(entity);
                }
            });
        }
    }

    @Override
    public void onEvent(List<ChatRoomMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }

        // Messages are handled one by one in list order, so subscribers see notices in the order
        // the SDK delivered them.
        for (ChatRoomMessage message : messages) {
            onReceiveCustomMessage(message);
        }
    }

    /**
     * 收到自定义消息
     *
     * @param message 消息体
     */
    private void onReceiveCustomMessage(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.custom) {
            Map<String, Object> map = message.getRemoteExtension();
            // Custom messages with no extension, or whose session id is not this observer's room,
            // are ignored so each observer reacts only to its own room.
            if (map == null || !message.getSessionId().equals(roomId)) {
                return;
            }

            CustomeChatRoomMessageEntity entity = parse(message.getRemoteExtension());

            // Any resType other than 0 to 4 matches no case and the message is ignored.
            switch (entity.getResType()) {
                case 0:
                    LogUtil.print(roomId + "接受维护中通知");
                    if (checkingSubject != null) {
                        checkingSubject.onNext(entity);
                    }
                    break;
                case 1:
                    LogUtil.print(roomId + "接受空闲中通知");
                    if (freeingSubject != null) {
                        freeingSubject.onNext(entity);
                    }
                    break;
                case 2:
                    LogUtil.print(roomId + "接受游戏中通知");
                    if (playingSubject != null) {
                        playingSubject.onNext(entity);
                    }
                    break;
                case 3:
                    LogUtil.print(roomId + "接受失败通知");
                    showFailureMagic(entity);
                    break;
                case 4:
                    LogUtil.print(roomId + "接受成功通知");
                    // Every success in the room goes to the float view, whoever won; only the
                    // check below limits the result subject to the current user.
                    floatViewSubject.onNext(entity);

                    // Only the current user's own win is reported, e.g. a message for user "a"
                    // while the logged-in user is "b" updates the float view but emits nothing on
                    // resultSubject.
                    if (entity.getUsername().equals(BaseApplication.getInstance().getCurrentUser().getUsername())) {
                        if (resultSubject != null) {
                            resultSubject.onNext(4);
                            // Completing ends this subject after a single value; a later round
                            // needs a new subject from getResultSubject.
                            resultSubject.onCompleted();
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 解析
     *
     * @param map 消息的扩展字段
     * @return 解析好的实体类
     */
    private CustomeChatRoomMessageEntity parse(Map<String, Object> map) {
        CustomeChatRoomMessageEntity entity = new CustomeChatRoomMessageEntity();

        try {
            // resType is parsed first; if it is not an integer, the NumberFormatException is
            // caught and the remaining fields are never set, so a partly filled entity is
            // returned.
            entity.setResType(Integer.parseInt(String.valueOf(map.get("resType"))));
            // String.valueOf turns a missing key into the text "null" rather than a null
            // reference; the username comes from the key "userName".
            entity.setRoom_id(String.valueOf(map.get("room_id")));
            entity.setAvatar(String.valueOf(map.get("avatar")));
            entity.setNickname(String.valueOf(map.get("nickname")));
            entity.setUsername(String.valueOf(map.get("userName")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * 抓取失败
     *
     * @param entity 自定义消息实体类
     */
    private void showFailureMagic(CustomeChatRoomMessageEntity entity) {
        // Emits 3 and completes only when the failed round belongs to the current user; other
        // users' failures produce no event here.
        if (entity.getUsername().equals(BaseApplication.getInstance().getCurrentUser().getUsername())) {
            if (resultSubject != null) {
                resultSubject.onNext(3);
                resultSubject.onCompleted();
            }
        }
    }

    public Observable<Integer> getResultSubject() {
        // Each call replaces the previous subject, so earlier subscribers stop receiving results;
        // call it once per round, before the result can arrive.
        resultSubject = PublishSubject.create();
        return resultSubject;
    }

    public Observable<CustomeChatRoomMessageEntity> getFloatViewSubject() {
        return floatViewSubject;
    }

    public Observable<CustomeChatRoomMessageEntity> getCheckingSubject() {
        return checkingSubject;
    }

    public Observable<CustomeChatRoomMessageEntity> getFreeingSubject() {
        return freeingSubject;
    }

    public Observable<CustomeChatRoomMessageEntity> getPlayingSubject() {
        return playingSubject;
    }

}
