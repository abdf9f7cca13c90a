package com.quavadex.doll3.support.widget;

/**
 * 直播播放器的回调，覆写需要的方法
 */
public class MyVideoPlayerProxy {

    /**
     * 直播流已加载，开始显示画面
     */
    public void onPrepared() {
    }
}
