/*
 * Handles two ways of showing a room's video: a pull-stream player reading pullUrl, and a NetEase
 * AVChat live room identified by channelId. startVideo and stopVideo open and release the player.
 * joinVideoRoom enables RTC and video, joins the room and reports the outcome through an
 * Observable. stopLiveVideo leaves the room and disables RTC. onStop calls leavRoom, which picks
 * the teardown according to the layout's live mode.
 */
package com.quavadex.zhuawawa.ui.game.delegate;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.LifeDelegate;
import com.quavadex.zhuawawa.support.exception.UnknownException;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.support.widget.MyVideoPlayerProxy;
import com.quavadex.zhuawawa.support.widget.video.VideoPlayer;
import com.quavadex.zhuawawa.ui.game.view.VideoLayout;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 设置网易云直播、播放相关的生命周期类（如播放视频）
 */
public class NetEaseDelegate extends LifeDelegate {

    private String channelId;

    private String pullUrl;

    private VideoPlayer videoPlayer;

    private VideoLayout videoLayout;

    public NetEaseDelegate(BaseActivity activity, String channelId, String pullUrl, VideoLayout videoLayout) {
        super(activity);
        this.channelId = channelId;
        this.pullUrl = pullUrl;
        this.videoLayout = videoLayout;
    }

    @Override
    public void onStop() {
        super.onStop();
        // After the base onStop runs, tears down whichever video mode the layout reports.
        leavRoom();
    }

    /**
     * 加载拉流的视频
     */
    public void startVideo() {
        // The connecting indicator stays until the player calls onPrepared, which hides it.
        videoLayout.showMachineConnect();
        LogUtil.print("直播视频加载：开始");
        MyVideoPlayerProxy myVideoPlayerProxy = new MyVideoPlayerProxy() {
            @Override
            public void onPrepared() {
                LogUtil.print("直播视频加载：完成");
                videoLayout.hideConnect();
            }
        };
        // The player renders into the layout's video view; the other arguments are passed exactly
        // as written.
        videoPlayer = new VideoPlayer(getActivity(), videoLayout.getViewVideo()
                , null, pullUrl, 0, myVideoPlayerProxy, 1);
        videoPlayer.openVideo();
    }

    /**
     * 关闭拉流的视频
     */
    public void stopVideo() {
        // The null check makes repeat calls do nothing, and clearing the field lets startVideo
        // create a new player.
        if (videoPlayer != null) {
            videoPlayer.resetResource();
            videoPlayer = null;
        }
    }

    /**
     * 加入直播房间
     *
     * @return
     */
    public Observable joinVideoRoom() {
        // A new PublishSubject is made on each call. The callback's result reaches only
        // subscribers already attached when it fires, so the caller must subscribe to the returned
        // Observable right away.
        PublishSubject subject = PublishSubject.create();
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, 1);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 1);
        LogUtil.print("加入直播房间:channelId=" + channelId);
        AVChatManager.getInstance().joinRoom2(channelId, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                LogUtil.print("加入直播房间:" + avChatData.toString());
                // Success emits one item, 1, and then completes.
                subject.onNext(1);
                subject.onCompleted();
            }

            @Override
            public void onFailed(int i) {
                LogUtil.print("加入直播间失败:" + i);
                // With failure code 9, the room is left and RTC is disabled before the error is
                // sent; other codes only raise the error.
                if (i == 9) {
                    stopLiveVideo();
                }
                // The failure code goes into the exception message; for example, code 9 gives
                // "加入直播间失败:9".
                subject.onError(new UnknownException("加入直播间失败:" + i));
            }

            @Override
            public void onException(Throwable throwable) {
                subject.onError(new UnknownException("加入直播间失败", throwable));
            }
        });
        return subject;
    }

    /**
     * 关闭直播间
     */
    public void stopLiveVideo() {
        // The leave result is only logged. disableRtc runs right after the request is made,
        // without waiting for this callback.
        AVChatManager.getInstance().leaveRoom2(channelId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.print("离开直播房间成功：" + aVoid);
            }

            @Override
            public void onFailed(int i) {
                LogUtil.print("离开直播房间失败：" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.printException(throwable);
            }
        });
        AVChatManager.getInstance().disableRtc();
    }


    /**
     * 关闭房间
     */
    public void leavRoom() {
        LogUtil.print("离开房间");
        // A live-mode layout leaves the AVChat room; any other mode releases the pull-stream
        // player.
        if (videoLayout.isLiveMode()) {
            stopLiveVideo();
        } else stopVideo();
    }

}
