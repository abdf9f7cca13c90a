package com.quavadex.zhuawawa.ui.home;

import com.quavadex.zhuawawa.support.base.EventEnum;
import com.quavadex.zhuawawa.support.base.EventWrapper;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.CustomeChatRoomMessageEntity;
import com.quavadex.zhuawawa.support.entity.HallEntity;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.ui.game.delegate.observer.ChatRoomMessageObserver;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

class HomePageActivityV3Closure5 extends BaseSubscriber<BaseResponse<HallEntity>> {
    final HomePageActivityV3 activity;

    HomePageActivityV3Closure5(HomePageActivityV3 homePageActivityV3) {
        super();
        this.activity = homePageActivityV3;
    }

    @Override
    public void onSuccess(BaseResponse<HallEntity> response) {
        LogUtil.print("获取大厅消息成功");
        HallEntity data = response.getData();
        this.activity.roomId = data.getRoom_id();
        this.activity.chatRoomMessageObserver = new ChatRoomMessageObserver(this.activity.roomId);
        // Status codes passed on: 0 = checking, 1 = freeing, 2 = playing
        this.activity.chatRoomMessageObserver.getCheckingSubject().subscribe(messageEntity -> this.activity.refreshRoomStatus(messageEntity, 0));
        this.activity.chatRoomMessageObserver.getFreeingSubject().subscribe(messageEntity -> this.activity.refreshRoomStatus(messageEntity, 1));
        this.activity.chatRoomMessageObserver.getPlayingSubject().subscribe(messageEntity -> this.activity.refreshRoomStatus(messageEntity, 2));
        this.activity.chatRoomMessageObserver.getFloatViewSubject().subscribe(new Subscriber<CustomeChatRoomMessageEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable tr) {
            }

            @Override
            public void onNext(CustomeChatRoomMessageEntity messageEntity) {
                LogUtil.print("发送成功的弹幕：" + messageEntity);
                FloatViewData floatViewData = new FloatViewData(messageEntity.getNickname(), messageEntity.getAvatar());
                EventBus.getDefault().post(new EventWrapper<>(EventEnum.FLOAT_VIEW, floatViewData));
            }
        });
        this.activity.joinChatRoom(this.activity.roomId);
        this.activity.registerObserver(true);
    }
}
