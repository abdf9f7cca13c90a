/*
 * Connects a game room to NetEase IM and AVChat events and exposes them as Observables. The
 * constructor builds three observers: one for chat-room messages of roomId, one for IM messages,
 * and one for AVChat state tied to the room creator and a renderer. It then calls start, which
 * enters the chat room and registers all three. onStop unregisters them and exits the room. The
 * getters only return the observers' streams.
 */
package com.quavadex.zhuawawa.ui.game.delegate;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.LifeDelegate;
import com.quavadex.zhuawawa.support.entity.CustomeChatRoomMessageEntity;
import com.quavadex.zhuawawa.ui.game.delegate.observer.ChatRoomMessageObserver;
import com.quavadex.zhuawawa.ui.game.delegate.observer.IMMessageObserver;
import com.quavadex.zhuawawa.ui.game.delegate.observer.LiveVideoObserver;

import rx.Observable;

/**
 * 设置观察者的类
 */
public class ObserverDelegate extends LifeDelegate {

    private IMMessageObserver iMMessageObserver;

    private LiveVideoObserver liveVideoObserver;

    private ChatRoomMessageObserver chatRoomMessageObserver;

    private String roomId;

    public ObserverDelegate(BaseActivity activity, String roomId, String roomCreator, AVChatSurfaceViewRenderer viewRender) {
        super(activity);
        this.roomId = roomId;
        this.iMMessageObserver = new IMMessageObserver();
        this.liveVideoObserver = new LiveVideoObserver(roomCreator, viewRender);
        this.chatRoomMessageObserver = new ChatRoomMessageObserver(roomId);
        // Entry and registration happen in the constructor, so events arrive as soon as the
        // delegate exists. start is public and repeats the same entry and registration on every
        // call.
        start();
    }

    public void start() {
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(roomId));
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMessageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(iMMessageObserver, true);
        AVChatManager.getInstance().observeAVChatState(liveVideoObserver, true);
    }

    @Override
    public void onStop() {
        // Each registration made with true in start is undone here with false on the same observer
        // instance.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(iMMessageObserver, false);
        AVChatManager.getInstance().observeAVChatState(liveVideoObserver, false);
        // Exits the chat room only after the observers have been removed.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    /**
     * 收到推流通知的订阅
     *
     * @return
     */
    public Observable<IMMessage> receivedPullNotify() {
        // Returns the IM observer's stream; no subscription is created here.
        return iMMessageObserver.getReceivedBgNotify();
    }

    /**
     * 直播视频载入完成
     *
     * @return
     */
    public Observable loadVideo() {
        return liveVideoObserver.getVideoLoad();
    }

    /**
     * 抓取结果的订阅
     *
     * @return
     */
    public Observable<Integer> getResultSubject() {
        // This getter and the three below all return streams held by the single chat-room
        // observer, which splits its messages into result, checking, freeing and playing.
        return chatRoomMessageObserver.getResultSubject();
    }

    /**
     * 抓取时的订阅
     *
     * @return
     */
    public Observable<CustomeChatRoomMessageEntity> getCheckingSubject() {
        return chatRoomMessageObserver.getCheckingSubject();
    }

    /**
     * 抓取完成，面板进入闲置时的订阅
     *
     * @return
     */
    public Observable<CustomeChatRoomMessageEntity> getFreeingSubject() {
        return chatRoomMessageObserver.getFreeingSubject();
    }
    /**
     * 游戏中的订阅
     *
     * @return
     */
    public Observable<CustomeChatRoomMessageEntity> getPlayingSubject() {
        return chatRoomMessageObserver.getPlayingSubject();
    }

}
