/*
 * openVideo registers a prepared listener that forwards to the proxy, then hands the stored stream
 * path to the video view and starts it. resetResource removes that listener and releases the view,
 * so after it no prepared event reaches the proxy.
 */
package com.quavadex.doll3.support.widget.video;

import android.content.Context;
import android.view.View;

import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.widget.MyNEVideoView;
import com.quavadex.doll3.support.widget.MyVideoPlayerProxy;

/**
 * 拉流播放器：把直播地址交给 MyNEVideoView 播放，加载完成后回调 proxy
 */
public class VideoPlayer {

    private final MyNEVideoView videoView;
    private final String videoPath;
    private final MyVideoPlayerProxy proxy;

    /**
     * @param mediaController  播放控制条，直播不需要，传 null
     * @param decodeType       解码方式：0-软解 1-硬解（画面由 MyNEVideoView 决定，这里不区分）
     * @param videoScalingMode 缩放模式，见 VideoConstant（画面铺满 MyNEVideoView）
     */
    public VideoPlayer(Context context, MyNEVideoView videoView, View mediaController, String videoPath,
                       int decodeType, MyVideoPlayerProxy proxy, int videoScalingMode) {
        this.videoView = videoView;
        this.videoPath = videoPath;
        this.proxy = proxy;
    }

    public void openVideo() {
        LogUtil.print("打开直播：" + videoPath);
        // The listener is set before the path and start so it is already in place when the view
        // reports it is prepared; a null proxy is skipped.
        videoView.setOnPreparedListener(new MyNEVideoView.OnPreparedListener() {
            @Override
            public void onPrepared(MyNEVideoView view) {
                if (proxy != null) {
                    proxy.onPrepared();
                }
            }
        });
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    public void resetResource() {
        LogUtil.print("关闭直播：" + videoPath);
        // The listener is cleared before release so a late prepared event cannot call the proxy
        // after the player is closed.
        videoView.setOnPreparedListener(null);
        videoView.release();
    }
}
