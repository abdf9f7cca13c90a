/*
 * Watches audio/video session events. When the room creator's account joins, its remote video is
 * bound to the renderer given at construction. When the first frame is drawn, 1 is emitted once on
 * the video-load subject. getVideoLoad must be called before that frame for the signal to be seen,
 * because each call creates a fresh subject.
 */
package com.quavadex.zhuawawa.ui.game.delegate.observer;

import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.widget.MyAVChatStateObserverLite;

import rx.subjects.PublishSubject;

/**
 * 音视频连接状态监听（局部作用域）
 */

public class LiveVideoObserver extends MyAVChatStateObserverLite {

    private String roomCreator;

    private PublishSubject videoLoad;

    private AVChatSurfaceViewRenderer viewRender;

    /**
     * 构造器
     *
     * @param viewRender 用于视频流的加载
     */
    public LiveVideoObserver(String roomCreator, AVChatSurfaceViewRenderer viewRender) {
        this.roomCreator = roomCreator;
        this.viewRender = viewRender;
    }

    @Override
    public void onUserJoined(String account) {
        LogUtil.print("用户加入:" + account);
        // Only the creator's stream is attached to the renderer; other joining accounts are just
        // logged, and the boolean result of the setup call is only logged too.
        if (account.equals(roomCreator)) {
            boolean b = AVChatManager.getInstance().setupRemoteVideoRender(roomCreator, viewRender, false, 2);
            LogUtil.print("加载渲染画布：" + b);
        }
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
        LogUtil.print("加载第一帧");
        if (videoLoad != null) {
            videoLoad.onNext(1);
            videoLoad.onCompleted();
        }
    }

    public PublishSubject getVideoLoad() {
        videoLoad = PublishSubject.create();
        return videoLoad;
    }

}
