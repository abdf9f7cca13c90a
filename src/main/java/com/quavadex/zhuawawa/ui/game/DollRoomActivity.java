/*
 * Runs one claw-machine room screen. Viewers watch the machine's live stream and see who is
 * playing, and the signed-in user can take a turn. After camera and microphone permission is
 * granted, it builds the video and chat-room delegates, wires the buttons and status streams of
 * three layouts, and refreshes the member list once a minute. A turn is one Rx chain: wait for the
 * server's pull notice and connect to the machine at the same time, then join video, report the
 * pull result, and pay; most failures close the page. The isPlaying, isCheck and isFinish flags
 * link the status callbacks, the game chain and the exit path, and decide whether a maintenance
 * notice or a back press closes the page now or after the turn.
 */
package com.quavadex.zhuawawa.ui.game;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.config.MachineStatus;
import com.quavadex.zhuawawa.support.dto.api.DollInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.CustomeChatRoomMessageEntity;
import com.quavadex.zhuawawa.support.entity.CustomeImMessage;
import com.quavadex.zhuawawa.support.entity.DollMachineEntity;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.exception.game.ConnMachineException;
import com.quavadex.zhuawawa.support.exception.game.JoinVideoRoomException;
import com.quavadex.zhuawawa.support.exception.game.LoadVideoException;
import com.quavadex.zhuawawa.support.exception.game.MachinePayException;
import com.quavadex.zhuawawa.support.exception.game.PullFlowNotifyException;
import com.quavadex.zhuawawa.support.exception.game.ReceivedPullNotifyException;
import com.quavadex.zhuawawa.support.function.gson.GsonUtil;
import com.quavadex.zhuawawa.support.function.subscriber.PermissionSubscriber;
import com.quavadex.zhuawawa.support.helper.CommonHelper;
import com.quavadex.zhuawawa.support.helper.DialogHelper;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.net.core.BaseScheduler;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.net.core.SampleTransformer;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.support.utils.SPUtil;
import com.quavadex.zhuawawa.ui.account.delegate.RechargeDelegate;
import com.quavadex.zhuawawa.ui.dialog.ConfirmDialog;
import com.quavadex.zhuawawa.ui.dialog.FailureDialog;
import com.quavadex.zhuawawa.ui.dialog.SuccessDialog;
import com.quavadex.zhuawawa.ui.game.delegate.CameraDelegate;
import com.quavadex.zhuawawa.ui.game.delegate.DollRoomDelegate;
import com.quavadex.zhuawawa.ui.game.delegate.MusicDelegate;
import com.quavadex.zhuawawa.ui.game.delegate.NetEaseDelegate;
import com.quavadex.zhuawawa.ui.game.delegate.ObserverDelegate;
import com.quavadex.zhuawawa.ui.game.view.AudienceLayout;
import com.quavadex.zhuawawa.ui.game.view.PlayerLayout;
import com.quavadex.zhuawawa.ui.game.view.VideoLayout;
import com.quavadex.zhuawawa.ui.home.delegate.ShareDelegate;
import com.quavadex.zhuawawa.ui.webpage.WebPageConfig;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

/**
 * Hosts the room screen. One video area is shared while the lower part switches between the
 * audience panel and the player controls, depending on whether the user holds the machine.
 */
public class DollRoomActivity extends BaseActivity {


    /**
     * showAudienceView and showPlayerView switch the player and audience panels by visibility, so
     * exactly one of them is shown after either call; the video layout stays visible in both
     * modes.
     */
    @BindView(R.id.player_layout)
    PlayerLayout playerLayout;
    @BindView(R.id.video_layout)
    VideoLayout videoLayout;
    @BindView(R.id.audience_layout)
    AudienceLayout audienceLayout;

    /**
     * Read from the "doll" intent extra; only the statistics event in initDelegate checks it for
     * null, while initView, the room timers and every network step dereference it.
     */
    private DollMachineEntity dollMachineEntity;
    /**
     * Captured once in initDelegate; pullFlowNotify later overwrites its gold with the balance the
     * server returns and stores it back as the application's current user.
     */
    UserEntity userEntity;
    private MusicDelegate musicDelegate;
    private RechargeDelegate rechargeDelegate;
    private ObserverDelegate observerDelegate;
    /**
     * Created in initView, not initDelegate, because it needs the machine's room name and pull URL
     * and the bound video layout; showAudienceView, showFailure and showSuccess all rely on it
     * existing.
     */
    NetEaseDelegate netEaseDelegate;
    private ShareDelegate shareDelegate;
    private DollRoomDelegate dollRoomDelegate;

    /**
     * Order id returned by connMachine for the current turn; showSuccess uses it to look up the
     * won doll for sharing and for the detail view. It stays 0 until a connection succeeds.
     */
    private int orderId = 0;
    private CameraDelegate cameraDelegate;
    //维护标识
    boolean isCheck = false;
    //当前是否正在进行游戏和游戏是否进入到finish()状态
    private boolean isPlaying = false;
    /**
     * Set when the player asks to leave during a turn and never cleared in this class; it is sent
     * along with every command passed to dollRoomDelegate.catchDoll.
     */
    private boolean isFinish = false;

    private SPUtil spUtil;

    private boolean isRoomInitialized = false;

    /**
     * Only inflates and binds views here; the views must be bound before initView hands
     * videoLayout to the NetEase and observer delegates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doll_room);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start until permission has been granted once, so initView and initData
        // build the delegates, subscriptions and member-refresh timer only one time.
        if (!isRoomInitialized) {
            requestPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shareDelegate is built in initDelegate, so this call assumes initDelegate has run before
        // the activity is destroyed.
        shareDelegate.releaseBitmap();
    }

    @Override
    public void initDelegate() {
        super.initDelegate();
        // The cast expects the extra stored under "doll" to be a DollMachineEntity; a missing
        // extra gives null rather than an error here.
        this.dollMachineEntity = (DollMachineEntity) getIntent().getSerializableExtra("doll");
        this.userEntity = BaseApplication.getInstance().getCurrentUser();
        this.musicDelegate = new MusicDelegate(this);
        this.rechargeDelegate = new RechargeDelegate(this);
        this.shareDelegate = new ShareDelegate(this);
        this.cameraDelegate = new CameraDelegate();
        this.dollRoomDelegate = new DollRoomDelegate(this, dollMachineEntity);
        spUtil = new SPUtil(this);

        if (dollMachineEntity != null) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("DollMachineId", String.valueOf(dollMachineEntity.getId()));
            StatisticsHelper.onEvent("OpenGamePage", paramMap);
        }
    }

    //初始化页面
    private void initView() {
        // The NetEase delegate plays the audience stream from the machine's pull URL, and the
        // observer delegate listens on the machine's chat room and username and draws into the
        // render surface used while playing.
        netEaseDelegate = new NetEaseDelegate(this, dollMachineEntity.getRoom_name(), dollMachineEntity.getRtmpPullUrl(), videoLayout);
        //获取实时信息
        observerDelegate = new ObserverDelegate(this, dollMachineEntity.getRoom_id(), dollMachineEntity.getUsername(), videoLayout.getViewRender());

        // Audience mode is entered before any subscription is wired, so every room opens as a
        // watcher; if isCheck is already set from an earlier run, the page closes here.
        showAudienceView();
        initRoomStatus();
        initAudience();
        initPlayer();
    }

    //初始化页面数据
    private void initData() {
        startTimerTask();
        // Called after initView, so the dollRoomDelegate subscriptions made in initRoomStatus
        // already exist when the machine info request starts.
        dollRoomDelegate.getMachineInfoById();
    }

    //初始化游戏状态事件监听
    private void initRoomStatus() {
        //维护中
        observerDelegate.getCheckingSubject()
                .subscribe(new Action1<CustomeChatRoomMessageEntity>() {
                    @Override
                    public void call(CustomeChatRoomMessageEntity entity) {
                        // A maintenance notice only sets a flag while a turn is running;
                        // startGame's callbacks and showAudienceView then close the page once the
                        // turn ends.
                        showCheck();
                    }
                });

        //空闲
        observerDelegate.getFreeingSubject()
                .subscribe(new Action1<CustomeChatRoomMessageEntity>() {
                    @Override
                    public void call(CustomeChatRoomMessageEntity entity) {
                        // A free machine clears the operator display and re-enables the start
                        // button that showCurrentPalyer may have disabled.
                        showFree();
                    }
                });

        //游戏中
        observerDelegate.getPlayingSubject()
                .subscribe(new Action1<CustomeChatRoomMessageEntity>() {
                    @Override
                    public void call(CustomeChatRoomMessageEntity message) {
                        showPlaying(message);
                    }
                });

        videoLayout.getBackSubject()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        // The back control goes through gotoFinish so that leaving during a turn
                        // asks for confirmation first.
                        gotoFinish();
                    }
                });

        videoLayout.getQuestionSubject()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        gotoFeedback();
                    }
                });

        videoLayout.getCameraSubject()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        cameraDelegate.switchCamera(videoLayout);
                    }
                });

        videoLayout.getStartTimerSubject()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        // When the video layout starts its countdown the player controls are
                        // unlocked; executeGrab and requestMachineDirection lock them again with
                        // setGameOver(true).
                        playerLayout.setGameOver(false);
                    }
                });

        dollRoomDelegate.getPlayerSubject()
                .subscribe(new Action1<DollMachineEntity>() {
                    @Override
                    public void call(DollMachineEntity machineEntity) {
                        // Machine info from dollRoomDelegate carries the current operator, which
                        // updates the same display as a playing notice from the chat room.
                        showCurrentPalyer(machineEntity.getOptNickname(), machineEntity.getOptAvatar());
                    }
                });
    }

    //显示游戏维护
    private void showCheck() {
        LogUtil.print("收到维护中通知");
        // Recorded even when the page closes at once, because the same flag is checked again in
        // startGame and showAudienceView.
        isCheck = true;
        if (!isPlaying) {
            toast("该房间正在维护中，请稍后再试");
            finish();
        }
    }

    //进入到意见反馈
    private void gotoFeedback() {
        // Wired to the video layout's question button; it opens the WebPageConfig.grabRecord page
        // through CommonHelper.
        CommonHelper.gotoLink(getBaseActivity(), WebPageConfig.grabRecord);
    }

    //初始化观众页面
    private void initAudience() {
        // The fee is the machine's gold price per turn; the balance shown is the value captured in
        // initDelegate and is not refreshed here when pullFlowNotify updates userEntity.
        audienceLayout.setFee(dollMachineEntity.getGold());
        audienceLayout.setResidualGold(userEntity.getGold());

        audienceLayout.getDetailSubject()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        DialogHelper.showDetailDialog(getBaseActivity(), dollMachineEntity);
                    }
                });

        audienceLayout.getRecordSubject()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        // Last-record lookup is handled entirely by dollRoomDelegate for this
                        // machine.
                        dollRoomDelegate.getLastRecordByMachineId();
                    }
                });

        audienceLayout.getRechargeSubject()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        RechargeDelegate.openPay(DollRoomActivity.this, 2);
                    }
                });

        audienceLayout.getStartSubject()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        // A start from the audience panel is always a fresh turn (isContinue
                        // false), so the video room is joined again; only the failure dialog's
                        // retry passes true.
                        startGame(false);
                    }
                });
    }

    //初始化操作员页面
    private void initPlayer() {
        // The player layout gets the same CameraDelegate that the video layout's camera button
        // switches, so both act on one camera state.
        playerLayout.registerCamera(cameraDelegate);

        playerLayout.getWebSubject()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        // Each value from the player panel is a machine command;
                        // requestMachineDirection treats command 5 as ending the turn before
                        // sending it.
                        requestMachineDirection(value);
                    }
                });

        videoLayout.getStopTimerSubject()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        // Countdown expiry grabs with way 2, the grab button with way 1 and a
                        // confirmed exit with way 3; the way value only goes to the statistics
                        // event.
                        executeGrab(2);
                    }
                });

        playerLayout.getGrabSubject()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        executeGrab(1);
                    }
                });
    }

    /**
     * Sends the grab through requestMachineCatch and reads results from observerDelegate's result
     * stream. timeout raises an error if 10 seconds pass with no value. A result of 4 counts as a
     * win (statistics Result 1) and 3 as a miss (Result 2). A timeout is logged as Result 3 and
     * shown as a miss. Other values, and errors that are not timeouts, show no dialog.
     */
    private void executeGrab(int way) {
        //统计抓取方式
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("Way", String.valueOf(way));
        StatisticsHelper.onEvent("ClickGrab", paramMap);

        // Taps on the player panel stay blocked until the result stream completes or errors; a
        // value alone does not unlock it.
        playerLayout.setClickable(false);

        requestMachineCatch()
                .takeFirst(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer grabResult) {
                        return grabResult == 4 || grabResult == 3;
                    }
                })
                .timeout(10, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        playerLayout.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        playerLayout.setClickable(true);
                        // Only a timeout shows the failure dialog; any other error just unlocks
                        // the panel.
                        if (e instanceof TimeoutException) {
                            //超时未获取到结果
                            HashMap<String, String> paramMap = new HashMap<>();
                            paramMap.put("Result", "3");
                            StatisticsHelper.onEvent("ReceiveGrabResult", paramMap);

                            showFailure();
                        }
                    }

                    @Override
                    public void onNext(Integer grabResult) {
                        // Example: value 4 takes the win path, value 3 the miss path, and any
                        // other code such as 1 is ignored.
                        if (grabResult == 4) {
                            //抓中
                            HashMap<String, String> paramMap = new HashMap<>();
                            paramMap.put("Result", "1");
                            StatisticsHelper.onEvent("ReceiveGrabResult", paramMap);

                            showSuccess();
                        } else if (grabResult == 3) {
                            //未抓中
                            HashMap<String, String> paramMap = new HashMap<>();
                            paramMap.put("Result", "2");
                            StatisticsHelper.onEvent("ReceiveGrabResult", paramMap);

                            showFailure();
                        }
                    }
                });
    }

    //核心方法:开始游戏
    private void startGame(final boolean isContinue) {
        // isContinue is true only for the failure dialog's retry; it is counted as a different
        // statistics event and skips rejoining the video room in loadLiveVideo.
        if (isContinue) {
            StatisticsHelper.onEvent("FailureContinue");
        } else {
            StatisticsHelper.onEvent("ClickStartGame");
        }

        // The waiting-for-connection state is shown before any request starts, and each later
        // stage replaces it.
        videoLayout.updateMachineStatus(this, MachineStatus.WaitConnect);

        // Both receivedPullNotify and connMachine start their work as soon as they are called, so
        // the pull notice wait and the connect request run at the same time. zip continues only
        // when both have emitted, passes on just the notice, and fails the whole chain as soon as
        // either errors.
        Observable.zip(receivedPullNotify()
                , connMachine()
                , new Func2<Object, Object, Object>() {
                    @Override
                    public Object call(Object notify, Object machine) {
                        return notify;
                    }
                })
                .flatMap(new Func1<Object, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object value) {
                        // Runs once, after both zipped sources have produced their single value.
                        return loadLiveVideo(isContinue);
                    }
                })
                .flatMap(new Func1<Object, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object value) {
                        // Reports pull result 1 to the server; its reply carries the user's new
                        // gold balance, which pullFlowNotify stores.
                        return pullFlowNotify(1);
                    }
                })
                .flatMap(new Func1<Object, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Object result) {
                        // Payment is the last step, so the pay request is only sent after the
                        // connection, the video and the pull report have all succeeded.
                        return machinePay();
                    }
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Completion means payment went through; if a maintenance notice arrived
                        // during setup the page closes instead of starting the countdown.
                        if (!isCheck) {
                            //开启倒计时并开启摇杆/抓中按钮
                            videoLayout.updateMachineStatus(DollRoomActivity.this, MachineStatus.WaitGame);
                            playerLayout.setGameOver(false);
                        } else {
                            //如果是维护中的就直接关闭页面
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.print("操作游戏出错：" + e);
                        // Error types come from the wrappers in the step methods. Pull notice,
                        // connection, video load and payment failures close the page right away.
                        // Everything else, including JoinVideoRoomException and
                        // PullFlowNotifyException, plays the end music, hides the status overlay
                        // and reports pull result 2 before closing.
                        if (!isCheck) {
                            //拉流通知失败时不出toast
                            if (!(e instanceof PullFlowNotifyException)) {
                                toast(e.getMessage());
                            }

                            if (e instanceof ReceivedPullNotifyException) {
                                //接受后台拉流通知失败:直接退出房间
                                finish();
                            } else if (e instanceof ConnMachineException) {
                                //连接娃娃机失败:直接退出房间
                                finish();
                            } else if (e instanceof LoadVideoException) {
                                //加载视频失败:直接退出房间
                                finish();
                            } else if (e instanceof MachinePayException) {
                                //投币失败:直接退出房间
                                finish();
                            } else {
                                //其他异常,播放结束音乐
                                musicDelegate.playMusic(1);
                                videoLayout.updateMachineStatus(DollRoomActivity.this, MachineStatus.Hide);

                                // Result 2 tells the server the pull did not succeed; the page
                                // closes once this report finishes.
                                pullFlowNotify(2).subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        finish();
                                    }

                                    @Override
                                    public void onNext(Object o) {

                                    }
                                });
                            }
                        } else {
                            //如果是维护中的就直接关闭页面
                            finish();
                        }
                    }

                    @Override
                    public void onNext(Object s) {

                    }
                });
    }

    //加载娃娃机视频
    private Observable loadLiveVideo(boolean isContinue) {
        // A raw Observable is returned so both branches can be chained by startGame's flatMap,
        // which ignores the emitted values.
        Observable observable;
        if (isContinue) {
            LogUtil.print("不需要加入直播间");
            // A retry reuses the video room joined for the previous try, so a single value is
            // emitted at once and the chain moves straight to the pull report.
            observable = Observable.just(1);
        } else {
            LogUtil.print("需要加入直播间");

            // For a new turn the audience stream is stopped and the render surface made visible,
            // because observerDelegate was given that surface in initView.
            videoLayout.showVideoConnect();
            netEaseDelegate.stopVideo();
            videoLayout.getViewVideo().setVisibility(View.GONE);
            videoLayout.getViewRender().setVisibility(View.VISIBLE);
            // loadVideo is called once for each value joinVideoRoom emits, so the video only loads
            // after joining has succeeded.
            observable = joinVideoRoom().flatMap(new Func1<Object, Observable<Object>>() {
                @Override
                public Observable<Object> call(Object value) {
                    return loadVideo();
                }
            });
        }

        return observable;
    }

    //加载视频
    @NonNull
    private Observable loadVideo() {
        // Bridges observerDelegate.loadVideo into a subject. Each value becomes 1, and any error,
        // including the 10-second timeout, becomes LoadVideoException, which startGame treats as
        // fatal. The source is subscribed here, before the caller subscribes to the returned
        // subject.
        final PublishSubject subject = PublishSubject.create();
        observerDelegate.loadVideo()
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        LogUtil.print("加载视频:完成");
                        subject.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subject.onError(new LoadVideoException("加载视频异常", e));
                    }

                    @Override
                    public void onNext(Object o) {
                        subject.onNext(1);
                    }
                });
        return subject;
    }

    //加入直播间
    @NonNull
    private Observable joinVideoRoom() {
        // Same bridge for joining the NetEase video room; its JoinVideoRoomException is not one of
        // startGame's listed types, so it takes the generic branch that reports pull result 2.
        final PublishSubject subject = PublishSubject.create();
        netEaseDelegate.joinVideoRoom()
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        LogUtil.print("加入直播间:完成");
                        subject.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subject.onError(new JoinVideoRoomException("加入直播间异常", e));
                    }

                    @Override
                    public void onNext(Object o) {
                        subject.onNext(1);
                    }
                });
        return subject;
    }

    //接收拉流通知
    @NonNull
    private Observable receivedPullNotify() {
        // Waits up to 10 seconds for a peer-to-peer message from the server. A message whose
        // result is 1 emits once and completes the subject. Any other result, or the timeout,
        // errors with ReceivedPullNotifyException, which makes startGame close the page.
        final PublishSubject subject = PublishSubject.create();

        observerDelegate.receivedPullNotify()
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new Subscriber<IMMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        subject.onError(new ReceivedPullNotifyException("接收后台拉流通知异常", e));
                    }

                    @Override
                    public void onNext(IMMessage imMessage) {
                        LogUtil.print("接收后台拉流通知:" + imMessage.getContent());

                        // The message content is parsed as JSON into CustomeImMessage with the
                        // shared Gson instance; only its result field decides success.
                        CustomeImMessage message = GsonUtil.getGson().fromJson(imMessage.getContent(), CustomeImMessage.class);
                        if (message.getResult() == 1) {
                            LogUtil.print("接收后台拉流通知:完成");
                            subject.onNext(1);
                            subject.onCompleted();
                        } else {
                            LogUtil.print("接收后台拉流通知:错误：");
                            subject.onError(new ReceivedPullNotifyException("接收点对点消息错误"));
                        }
                    }
                });
        return subject;
    }

    //通过RxPermission请求操作权限
    private void requestPermission() {
        // Both camera and microphone must be granted before the room is built; the video
        // delegates, subscriptions and timer exist only after onSuccess runs.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new PermissionSubscriber(this) {
                    @Override
                    public void onSuccess() {
                        if (isRoomInitialized) {
                            return;
                        }
                        isRoomInitialized = true;
                        initView();
                        initData();
                        initRecorderTip();
                    }
                });
    }

    private void initRecorderTip() {
    }

    private void showRecorderTip() {
        Boolean hasRecorderTip = spUtil.getValue("hasRecorderTip", false);
        if (!hasRecorderTip) {
            ConfirmDialog dialog = new ConfirmDialog(getBaseActivity(), "开启截取屏幕权限并勾选“不再提醒”将为您提供游戏视频记录，也可前往设置关闭该功能");
            dialog.show();

            dialog.getConfirmSubject().subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    checkRecorderFlag();
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface cancelDialog) {
                    spUtil.putValue("hasRecorderTip", true);
                }
            });
        } else {
            checkRecorderFlag();
        }
    }

    private void checkRecorderFlag() {
        boolean hasRecorder = spUtil.getValue("hasRecorder", true);
        LogUtil.print("hasRecorder=" + hasRecorder);
    }

    //定时刷新聊天室成员
    private void startTimerTask() {
        // Ticks at once and then every 60 seconds, refreshing the chat-room member list on each
        // tick. The stream goes through SampleTransformer with this activity, and if it ever
        // completes the page is finished.
        Observable.interval(0, 60, TimeUnit.SECONDS)
                .compose(new SampleTransformer<>(this))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long tick) {
                        getChatRoomMembers();
                    }
                });
    }

    //获取聊天室里面的成员（观众）
    private void getChatRoomMembers() {
        // Fetches at most 100 guest members of the machine's chat room; failures and exceptions
        // are ignored, so the last list shown stays until the next tick.
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembers(dollMachineEntity.getRoom_id(), MemberQueryType.GUEST, 0, 100)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> chatRoomMembers) {
                        videoLayout.showRoomMembers(chatRoomMembers);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    //显示当前的操作者昵称
    private void showCurrentPalyer(String name, String avatar) {
        // The name is compared with the application's current user nickname to decide whether to
        // disable the start button, so name must be non-null.
        videoLayout.showCurrentPalyer(name, avatar);

        if (!name.equals(BaseApplication.getInstance().getCurrentUser().getNickname())) {
            // Someone else holds the machine, so the start button stays disabled until a free
            // notice or showAudienceView restores it.
            audienceLayout.forbidButton();
        }
    }

    //显示游戏中
    private void showPlaying(CustomeChatRoomMessageEntity messageEntity) {
        String nickname = messageEntity.getNickname();
        String avatar = messageEntity.getAvatar();
        // A playing notice from the chat room updates the same operator display as machine info
        // from dollRoomDelegate.
        showCurrentPalyer(nickname, avatar);
    }

    //显示娃娃机空闲中
    private void showFree() {
        // Undoes what showCurrentPalyer did for another player: the operator is hidden and start
        // is enabled again.
        videoLayout.hideCurrentPalyer();
        audienceLayout.restoreStartButton();
    }


    //显示失败提示对话框
    private void showFailure() {
        // The dialog offers two ways on. Back stops the live video, returns to audience mode and
        // tells dollRoomDelegate the game stopped. Again retries with isContinue true, which skips
        // rejoining the video room. isPlaying stays as it is until back is chosen, because only
        // showAudienceView clears it.
        FailureDialog dialog = new FailureDialog(this);
        dialog.show();

        dialog.getBackSubject()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        StatisticsHelper.onEvent("FailureClose");

                        netEaseDelegate.stopLiveVideo();
                        showAudienceView();
                        dollRoomDelegate.stopGame();
                    }
                });

        dialog.getAgainSubject()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        startGame(true);
                    }
                });

        // The status overlay is hidden and the music plays right away, before the user picks a
        // button.
        videoLayout.updateMachineStatus(DollRoomActivity.this, MachineStatus.Hide);
        musicDelegate.playMusic(2);
    }

    //显示成功提示对话框
    private void showSuccess() {
        // A win ends the turn at once, without waiting for a button: the live video stops,
        // audience mode returns and the game is stopped. The share and detail buttons then look up
        // the won doll by the orderId that connMachine stored.
        SuccessDialog dialog = new SuccessDialog(this);
        dialog.show();

        dialog.getShareSubject()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        StatisticsHelper.onEvent("SuccessOpenShare");

                        // dollMachineEntity.getDollEntity receives orderId, which keeps its value
                        // from the last successful connection.
                        shareDelegate.shareSingleDoll(dollMachineEntity.getDollEntity(orderId));
                    }
                });

        dialog.getDollSubject()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        StatisticsHelper.onEvent("SuccessOpenDoll");

                        shareDelegate.showDollDetail(dollMachineEntity.getDollEntity(orderId));
                    }
                });
        videoLayout.updateMachineStatus(DollRoomActivity.this, MachineStatus.Hide);
        musicDelegate.playMusic(3);
        isPlaying = false;

        netEaseDelegate.stopLiveVideo();
        showAudienceView();
        dollRoomDelegate.stopGame();
    }

    //娃娃机投币
    private Observable machinePay() {
        // Sends the pay request for this machine on the web scheduler and reports on the main
        // thread. Success emits 1 and completes; any failure becomes MachinePayException, which
        // closes the page.
        final PublishSubject subject = PublishSubject.create();
        NetClient.getInstance().getService(DollInterface.class).catchDoll(6, dollMachineEntity.getId())
                .compose(this.<BaseResponse>bindToLifecycle())
                .subscribeOn(BaseScheduler.web())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        LogUtil.print("娃娃机投币:完成");
                        subject.onNext(1);
                        subject.onCompleted();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        subject.onError(new MachinePayException(e.getMessage(), e));
                    }
                });
        return subject;
    }

    //连接娃娃机
    private Observable connMachine() {
        // Starts the connect request as soon as it is called, not when the returned subject is
        // subscribed. On success it stores the returned order id for the win dialogs; a failure
        // becomes ConnMachineException, which closes the page.
        final PublishSubject subject = PublishSubject.create();
        NetClient.getInstance().getService(DollInterface.class).connMachine(dollMachineEntity.getId())
                .compose(this.<BaseResponse<Integer>>bindToLifecycle())
                .subscribeOn(BaseScheduler.web())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> response) {
                        LogUtil.print("连接娃娃机:完成");
                        orderId = response.getData();

                        subject.onNext(1);
                        subject.onCompleted();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        subject.onError(new ConnMachineException(e.getMessage(), e));
                    }
                });
        return subject;
    }

    //通知后台拉流结果
    final Observable pullFlowNotify(final int result) {
        // startGame calls this with 1 after video is ready and with 2 on a generic error. On
        // success the reply's data is taken as the user's gold balance.
        final PublishSubject<Object> subject = PublishSubject.create();
        NetClient.getInstance().getService(DollInterface.class).pullFlowNotify(dollMachineEntity.getId(), result)
                .compose(this.<BaseResponse<Integer>>bindToLifecycle())
                .subscribeOn(BaseScheduler.web())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> response) {
                        LogUtil.print("通知后台拉流成功:完成" + result);
                        int gold = response.getData();
                        // The returned balance replaces the stored gold on both userEntity and the
                        // application's current user, so other screens read the updated value.
                        userEntity.setGold(gold);
                        BaseApplication.getInstance().setCurrentUser(userEntity);

                        // Emits the whole response rather than 1 as the other steps do; startGame
                        // ignores the value.
                        subject.onNext(response);
                        subject.onCompleted();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        //只有拉流成功的通知失败时才向下游报错
                        if (result == 1) {
                            subject.onError(new PullFlowNotifyException(e.getMessage(), e));
                        } else {
                            subject.onCompleted();
                        }
                    }
                });
        return subject;
    }

    //显示观众使用视图
    final void showAudienceView() {
        // Restores watching mode: clears isPlaying, restarts the audience stream, points the
        // camera delegate at the video surface and shows the audience panel. It runs at start-up
        // and after each turn ends, so a maintenance notice held back during play closes the page
        // here.
        isPlaying = false;

        netEaseDelegate.startVideo();
        videoLayout.showAudienceMode();
        cameraDelegate.initCamera(videoLayout.getViewVideo());

        musicDelegate.startBgMusic();
        playerLayout.setVisibility(View.GONE);
        audienceLayout.setVisibility(View.VISIBLE);
        audienceLayout.restoreStartButton();

        if (isCheck) {
            //游戏维护，提示后关闭页面
            toast("该房间正在维护中，请稍后再试");
            finish();
        }
    }

    //显示操作者使用视图
    final void showPlayerView() {
        // Counterpart of showAudienceView for the active player. Setting isPlaying makes
        // maintenance notices and the back button wait for the turn instead of closing the page at
        // once.
        isPlaying = true;

        videoLayout.showPlayerMode();
        // The camera delegate is pointed at the render surface, the same surface observerDelegate
        // draws into, rather than the audience video surface.
        cameraDelegate.initCamera(videoLayout.getViewRender());

        musicDelegate.startBgMusic();
        audienceLayout.setVisibility(View.GONE);
        playerLayout.setVisibility(View.VISIBLE);
    }

    //发出移动信息
    private void requestMachineDirection(int command) {
        // Command 5 ends the turn the same way requestMachineCatch does (countdown stopped,
        // controls locked, music played) before the command is sent.
        if (command == 5) {
            videoLayout.stopTimer(this);
            playerLayout.setGameOver(true);
            musicDelegate.playMusic(1);
        }

        dollRoomDelegate.catchDoll(command, isFinish);
    }

    //发出抓取信息
    private Observable<Integer> requestMachineCatch() {
        // Locks the controls and sends command 5 before returning observerDelegate's result
        // stream, which executeGrab then subscribes to with its 10-second timeout.
        videoLayout.stopTimer(this);
        playerLayout.setGameOver(true);
        musicDelegate.playMusic(1);

        dollRoomDelegate.catchDoll(5, isFinish);

        return observerDelegate.getResultSubject();
    }

    //返回键和点退键的操作
    private void gotoFinish() {
        // During a turn, leaving needs confirmation. isFinish is set only when the user confirms.
        // Confirming sends a grab with way 3 and closes the page; outside
        // a turn the page closes at once.
        if (isPlaying) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this
                    , "正在游戏中，是否要退出游戏");

            confirmDialog.getConfirmSubject()
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            isFinish = true;
                            executeGrab(3);
                            finish();
                        }
                    });

            confirmDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Every close in this class goes through this override, so the camera delegate always
        // resets the video layout before the activity finishes.
        this.cameraDelegate.resetCamera(videoLayout);
        super.finish();
    }
}
