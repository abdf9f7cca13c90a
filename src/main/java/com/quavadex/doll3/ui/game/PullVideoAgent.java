/*
 * Keeps one static VideoPlayer that plays a stream URL into a given view. start builds the player,
 * opens the video and reports readiness through CallBack. stop releases the player's resources and
 * clears the field.
 */
package com.quavadex.doll3.ui.game;

import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.widget.MyNEVideoView;
import com.quavadex.doll3.support.widget.MyVideoPlayerProxy;
import com.quavadex.doll3.support.widget.video.VideoPlayer;

public class PullVideoAgent {
    private static VideoPlayer videoPlayer;

    public static void start(MyNEVideoView videoView, String url, CallBack callBack) {
        LogUtil.print("直播视频加载：开始");
        videoPlayer = new VideoPlayer(videoView.getContext(),videoView,null,url,0,new MyVideoPlayerProxy(){
            @Override
            public void onPrepared() {
                LogUtil.print("直播视频加载：完成");
                callBack.onPrepared();
            }
        },1);
        videoPlayer.openVideo();
    }

    public static void stop() {
        LogUtil.print("直播视频加载：停止");
        // Calling stop when no player exists does nothing, and clearing the field makes a repeated
        // stop skip the reset.
        if (videoPlayer != null) {
            videoPlayer.resetResource();
            videoPlayer = null;
        }
    }

    public interface CallBack {
        void onPrepared();
    }
}
