/*
 * Each of the four callbacks here, for network quality, a user joining or leaving, and the first
 * rendered video frame, does nothing unless a subclass overrides it.
 */
package com.quavadex.doll3.support.widget;

import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;

/**
 * 音视频房间状态的空实现，子类只覆写关心的回调
 */
public class MyAVChatStateObserverLite implements AVChatStateObserverLite {

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
    }
}
