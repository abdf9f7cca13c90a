// Stand-in for NetEase NIM AVChat SDK (not served): the video-room events the app listens to.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;

public interface AVChatStateObserverLite {
    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onFirstVideoFrameRendered(String account);
}
