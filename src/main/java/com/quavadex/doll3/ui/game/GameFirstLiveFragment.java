/*
 * Runs one claw-machine room screen inside a vertical pager, covering watching, starting a round,
 * steering the claw and showing the result. Spectators watch either a real-time video room
 * (AVChatManager) or a pulled stream (PullVideoAgent), depending on machine.isLiveVideoType(). The
 * start button leads to startGame or connGame, then confirmConnectMachine, then showPlayerView and
 * a 30-second play timer that ends in grab(). Grab results arrive through ChatRoomMessageReceiver
 * or a 15-second timeout, and then showSuccess or showFailure returns the screen to
 * showAudienceView. A set of boolean flags shared by these callbacks (isPlaying, isGameOver,
 * isWaitGrapResult, isConnMachine, isPullFlowNotify, isGotoNextSteped) lets each step run once,
 * whichever asynchronous event arrives first.
 */
package com.quavadex.doll3.ui.game;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseChatRoomMessageReceiver;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.base.GoldPoolEntity;
import com.quavadex.doll3.support.base.GoldPoolSuccessEntity;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.CommonHelper;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.common.OnMultiClickListener;
import com.quavadex.doll3.support.common.StatisticsHelper;
import com.quavadex.doll3.support.config.MachineStatus;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.exception.ApiException;
import com.quavadex.doll3.support.exception.BaseException;
import com.quavadex.doll3.support.exception.MachinePayException;
import com.quavadex.doll3.support.exception.PullFlowNotifyException;
import com.quavadex.doll3.support.http.api.ErrorEntity;
import com.quavadex.doll3.support.http.api.StartGameEntity;
import com.quavadex.doll3.support.http.api.WebApi2;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.Doll;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.notify.PullFlowMessage;
import com.quavadex.doll3.support.notify.RoomStatusMessage;
import com.quavadex.doll3.support.util.DensityUtil;
import com.quavadex.doll3.support.util.GiftHelper;
import com.quavadex.doll3.support.util.KeyBoardUtil;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.SPUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.support.util.gson.GsonUtils;
import com.quavadex.doll3.support.widget.AutoScaleImageView;
import com.quavadex.doll3.support.widget.MyAVChatStateObserverLite;
import com.quavadex.doll3.support.widget.MyAVChatSurfaceViewRenderer;
import com.quavadex.doll3.support.widget.MyNEVideoView;
import com.quavadex.doll3.support.widget.MyRelativeLayout;
import com.quavadex.doll3.support.widget.RoundImageView;
import com.quavadex.doll3.support.widget.VerticalViewPager;
import com.quavadex.doll3.support.widget.countdownview.CountdownView;
import com.quavadex.doll3.ui.mine.ActivityTransformer;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.MyDollDetailFragment;
import com.quavadex.doll3.ui.mine.NewConfirmDialog;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.quavadex.doll3.ui.mine.ShareDollDiaog;
import com.quavadex.doll3.ui.person.OperateErrorDialog;
import com.quavadex.doll3.ui.video.PopDialog;
import com.quavadex.doll3.ui.video.RxCountDown;
import com.quavadex.doll3.ui.video.StartGameDialog;
import com.quavadex.doll3.ui.video.delegate.CameraDelegate;
import com.quavadex.doll3.ui.video.delegate.MusicDelegate;
import com.quavadex.doll3.ui.video.dialog.FailureDialog;
import com.quavadex.doll3.ui.video.dialog.SuccessDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * The fields below are bound by ButterKnife in onCreateView, so they are null until that call and
 * must not be used from onAttach.
 */
public class GameFirstLiveFragment extends BaseViewFragment {

    @BindView(R.id.player_container)
    RelativeLayout playerContainer;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.foreground)
    RelativeLayout foreground;
    @BindView(R.id.view_video)
    MyNEVideoView viewVideo;

    @BindView(R.id.player_avatar)
    RelativeLayout playerAvatar;
    @BindView(R.id.tv_player_name)
    TextView tvPlayerName;
    @BindView(R.id.avatar_icon)
    RoundImageView avatarIcon;
    @BindView(R.id.avatar_vip)
    ImageView avatarVip;
    @BindView(R.id.score_fee)
    TextView score_fee;
    @BindView(R.id.score_balance)
    TextView score_balance;
    @BindView(R.id.award)
    TextView award;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.guide)
    ImageView guide;
    @BindView(R.id.view_render)
    MyAVChatSurfaceViewRenderer viewRender;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.recharge)
    View recharge;
    @BindView(R.id.share)
    View share;
    @BindView(R.id.iv_music)
    ImageView ivMusic;
    @BindView(R.id.ready)
    ImageView ready;
    @BindView(R.id.flash)
    ImageView flash;
    @BindView(R.id.exit)
    RoundImageView exit;
    @BindView(R.id.button)
    RelativeLayout button;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.net_state)
    TextView netState;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.iv_grab)
    ImageView ivGrab;
    @BindView(R.id.audience_operater)
    View audienceOperater;
    @BindView(R.id.player_operater)
    RelativeLayout playerOperater;
    @BindView(R.id.border)
    AutoScaleImageView border;
    @BindView(R.id.rest_time2)
    CountdownView rest_time2;
    @BindView(R.id.rest_time)
    CountdownView rest_time;
    @BindView(R.id.score_layout)
    View score_layout;
    @BindView(R.id.iv_error)
    ImageView ivError;
    @BindView(R.id.award_icon)
    ImageView award_icon;
    @BindView(R.id.chat_layout)
    RelativeLayout chatLayout;
    @BindView(R.id.chat_layout2)
    ImageView chatLayout2;
    @BindView(R.id.chat_text)
    TextView chatText;
    @BindView(R.id.chat)
    ImageView chat;
    @BindView(R.id.layout_connect)
    RelativeLayout layoutConnect;
    @BindView(R.id.chat_arrow)
    ImageView chatArrow;
    @BindView(R.id.recharge_layout)
    RelativeLayout rechargeLayout;
    @BindView(R.id.share_layout)
    RelativeLayout shareLayout;
    @BindView(R.id.receive_chat_layout)
    LinearLayout receiveChatLayout;
    @BindView(R.id.recharge_text)
    TextView rechargeText;
    @BindView(R.id.share_text)
    TextView shareText;
    @BindView(R.id.award_layout)
    LinearLayout awardLayout;
    @BindView(R.id.price)
    LinearLayout price;
    @BindView(R.id.price2)
    LinearLayout price2;
    @BindView(R.id.iv_success)
    AutoScaleImageView ivSuccess;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.iv_member1)
    RoundImageView ivMember1;
    @BindView(R.id.iv_member2)
    RoundImageView ivMember2;
    @BindView(R.id.iv_member3)
    RoundImageView ivMember3;
    @BindView(R.id.chat_bt_layout)
    FrameLayout chatBtLayout;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.iv_connect)
    ImageView ivConnect;
    @BindView(R.id.background)
    MyRelativeLayout background;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.shopping)
    ImageView shopping;
    @BindView(R.id.shopping_layout)
    RelativeLayout shoppingLayout;
    @BindView(R.id.shopping_layout2)
    RelativeLayout shoppingLayout2;
    @BindView(R.id.lv_icon)
    ImageView lvIcon;
    @BindView(R.id.lv_name)
    TextView lvName;
    @BindView(R.id.balance_icon)
    ImageView balance_icon;
    @BindView(R.id.fee_icon)
    ImageView fee_icon;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.old_price)
    TextView oldPrice;
    @BindView(R.id.new_price)
    TextView newPrice;
    @BindView(R.id.input1)
    TextView input1;
    @BindView(R.id.input2)
    TextView input2;
    @BindView(R.id.input3)
    TextView input3;
    @BindView(R.id.input4)
    TextView input4;
    @BindView(R.id.old_price2)
    TextView oldPrice2;
    @BindView(R.id.new_price2)
    TextView newPrice2;
    @BindView(R.id.play_desc)
    TextView playDesc;
    @BindView(R.id.playing_desc)
    ImageView playingDesc;
    @BindView(R.id.input_list)
    RecyclerView inputList;

    /**
     * Chat-room receiver for this machine's room. It is created and registered in onAttach and
     * unregistered in onDetach, and it is the only source of grab results and room status changes.
     */
    private ChatRoomMessageReceiver chatRoomMessageReceiver;
    private AVRoomObserver myAVChatStateObserverLite;
    private MachineDetailEntity machine;
    private CameraDelegate cameraDelegate = new CameraDelegate();
    private MusicDelegate musicDelegate = new MusicDelegate();
    /**
     * Set when a room status message with resType 0 arrives. If a round is running at that moment,
     * the exit is put off until showAudienceView sees this flag after the round.
     */
    private boolean isCheck = false;
    /**
     * Set by gotoHomeDesktop while a round is running, so that the next success or failure result
     * finishes the activity instead of opening a dialog.
     */
    private boolean isGotoHomeDesktop = false;
    /**
     * Handle of the 30-second play countdown from startTimer. stopTimer disposes it and sets it to
     * null, so grab() does not run a second time from the countdown's onComplete.
     */
    private Disposable playingTimeOut;
    /**
     * Handle of the 15-second wait for a grab result. Either result callback disposes it so the
     * timeout path never shows a second dialog.
     */
    private Disposable grabResultTimeOut;
    /**
     * True from grab() until the next setGameOver(false). While true, direction touches are
     * ignored and grab() returns at once.
     */
    private boolean isGameOver;
    /**
     * True only between showPlayerView and the return to the audience view. gotoFinish,
     * gotoHomeDesktop, the maintenance notice and the camera switch all branch on it.
     */
    private boolean isPlaying = false;
    /**
     * Set by showCurrentPalyer and cleared by showFree. Tapping the foreground toggles the player
     * badge only while it is true.
     */
    private boolean hasPlayer = false;
    /**
     * Order id from startGame or connMachine. showSuccess passes it to machine.getDollEntity to
     * build the won item.
     */
    private String orderId;
    /**
     * Taken from the last success or failure message and sent by shareSuccess. It stays null if no
     * result has arrived yet, for example after the grab timeout, where showFailure gets null.
     */
    private String catchRecordId;
    /**
     * Account whose joining triggers remote video rendering in AVRoomObserver.onUserJoined. It is
     * set from machine.getUsername().
     */
    private String roomCreator = "";
    /**
     * Read once from preferences with default true; the music button keeps this field and the
     * stored value in step.
     */
    private boolean hasMusic = BaseApplication.getSpUtil().getValue("hasMusic", true);
    /**
     * Timestamp taken when a start attempt begins. Each StatisticsHelper.report subtracts it from
     * the current time, so the reported value is the elapsed milliseconds of that attempt.
     */
    private long waitTime;
    /**
     * 1 for a first start, 2 for a retry, passed to every StatisticsHelper.report of the same
     * attempt.
     */
    private int gameType;
    private User userEntity;
    /**
     * True while startLoadVideoTimer's window is open. onFirstVideoFrameRendered acts only then,
     * so a frame that arrives after the 10-second timeout is ignored.
     */
    private boolean isLoadLiveVideo = false;
    /**
     * True from grab() until the first of the success, failure or timeout paths clears it. Later
     * arrivals see false and return without showing anything.
     */
    private boolean isWaitGrapResult = false;
    /**
     * True when connGame was called as a retry from the failure dialog. It chooses the short path
     * in gotoNextStep and allows stopCoonMachine to tear the session down.
     */
    private boolean isContinue = false;
    private Disposable loadLiveVideoTimeOut;
    /**
     * Together with isPullFlowNotify and isGotoNextSteped, this flag lets gotoNextStep proceed
     * only after both the connMachine response and the pull-flow notice have arrived, in either
     * order, and only once per connGame call.
     */
    private boolean isConnMachine = false;
    private boolean isPullFlowNotify = false;
    /**
     * Handle of connGame's 10-second countdown. A pull-flow notice counts only while this is
     * non-null and not yet disposed.
     */
    private Disposable pullNotifyTimeOut;
    private boolean isGotoNextSteped = false;
    private SPUtil spUtil;

    /**
     * The machine is stored under the key "dollMachine", which onAttach reads back. Creating the
     * fragment without this method would leave getArguments() null and onAttach would fail.
     */
    public static GameFirstLiveFragment newInstance(MachineDetailEntity data) {
        Bundle bundle = new Bundle();
        GameFirstLiveFragment fragment = new GameFirstLiveFragment();
        bundle.putSerializable("dollMachine", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The machine has to be read here, before the receiver is built, because the receiver
        // needs the room id and the AV observer compares joins with roomCreator.
        machine = (MachineDetailEntity) getArguments().getSerializable("dollMachine");
        roomCreator = machine.getUsername();
        chatRoomMessageReceiver = new ChatRoomMessageReceiver(machine.getRoom_id());
        myAVChatStateObserverLite = new AVRoomObserver();
        // Both observers are registered before any view exists. Callbacks that touch views can
        // therefore only arrive safely after onCreateView has bound them.
        AVChatManager.getInstance().observeAVChatState(myAVChatStateObserverLite, true);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMessageReceiver, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes right after inflation; the animations started next and every later method
        // use the bound views.
        ButterKnife.bind(this, view);
        CommonHelper.startAnim(flash, R.drawable.flash_light);
        CommonHelper.startAnim(guide, R.drawable.anim_guide);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // userEntity and spUtil must be assigned first, because initScrollGuide and initCatchType
        // read them a few lines below.
        this.userEntity = BaseApplication.getInstance().getCurrentUser();
        this.spUtil = BaseApplication.getSpUtil();
        startTimerTask();
        initMusic();
        initScrollGuide();
        initControlType();
        initCatchType();
        initListener();
        showAudienceView();
        initCurrentPalyer();
        initInputList();
        controlKeyboardLayout(getRootView(), inputLayout);
        award_icon.setImageResource(GiftHelper.getGiftBigIcon(machine.getPoolType()));
        // Loads recent chat history (count argument 100, ending at the current time) so the chat
        // area is not empty when the room opens.
        getBaseActivity().getChatRoomService().pullMessageHistory(machine.getRoom_id(), System.currentTimeMillis(), 100).setCallback(new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> messages) {
                LogUtil.print(String.format("获取消息历史成功：%s", machine.getRoom_id()));
                List<ChatRoomMessage> list = new ArrayList<>();
                for (ChatRoomMessage message : messages) {
                    // The child count is not changed inside this loop, so it gates the whole
                    // batch: if fewer than five bubbles are already shown, every text message is
                    // kept; otherwise none is kept. Messages of other types are always dropped.
                    if (message.getMsgType() == MsgTypeEnum.text && receiveChatLayout.getChildCount() < 5) {
                        // Inserting at index 0 reverses the order returned by the service. Because
                        // showChatMessage keeps at most five bubbles, the last five entries of the
                        // reversed list are the ones left on screen.
                        list.add(0, message);
                    }
                }
                for (ChatRoomMessage message : list) {
                    String text = message.getContent();
                    ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
                    String sendnick = extension.getSenderNick();
                    showChatMessage(sendnick, text);
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtil.print(String.format("获取消息历史失败：%s", machine.getRoom_id()));
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.print(String.format("获取消息历史错误：%s", machine.getRoom_id()));
            }
        });
    }

    private void initInputList() {
        List<String> data = new ArrayList<>();
        data.add("厉害了小姐姐");
        data.add("哎呀就差一点");
        data.add("再来一次肯定中");
        data.add("让我来一次吧");
        data.add("666~");
        data.add("加油啊皮卡丘");
        // Each quick-reply cell gets a quarter of the screen width, so four of the six phrases fit
        // across the horizontal list and the rest scroll. For a 1080 px screen each cell is 270
        // px.
        int width = DensityUtil.getScreenWidth(BaseApplication.getInstance()) / 4;
        SlimAdapter slimAdapter = SlimAdapter.create()
                .register(R.layout.item_input, new SlimInjector<String>() {
                    @Override
                    public void onInject(String obj, IViewInjector injector) {
                        TextView tv = injector.findViewById(R.id.text);
                        View line = injector.findViewById(R.id.line);
                        View root = injector.findViewById(R.id.root);
                        ViewGroup.LayoutParams lp = root.getLayoutParams();
                        // The width is applied to the item root on every bind, because recycled
                        // views keep the layout params of the row they held before.
                        lp.width = width;
                        root.setLayoutParams(lp);
                        tv.setText(obj);
                        tv.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View view) {
                                String text = tv.getText().toString().trim();
                                getBaseActivity().sendMsg(text);
                                User entity = BaseApplication.getInstance().getCurrentUser();
                                showChatMessage(entity.getNickname(), text);
                                inputLayout.setVisibility(View.GONE);
                                input.clearFocus();
                                KeyBoardUtil.closeKeybord(getBaseActivity());
                            }
                        });
                        // Hides the divider on the last phrase only. indexOf finds the first
                        // match, which is exact here because the six phrases are distinct.
                        if (data.indexOf(obj) == data.size() - 1) {
                            line.setVisibility(View.GONE);
                        }
                    }
                }).attachTo(inputList);
        // The layout manager is set after attachTo and before updateData, so the first layout pass
        // already lays the cells out horizontally.
        inputList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        slimAdapter.updateData(data);
    }

    /**
     * Chooses how spectators watch. The live-video type joins the real-time room at once and
     * reuses it when the player starts; the other type pulls the RTMP stream into viewVideo and
     * only joins the real-time room when a round starts.
     */
    private void initControlType() {
        if (machine.isLiveVideoType()) {
            viewRender.setVisibility(View.VISIBLE);
            loadLiveVideo();
        } else {
            viewVideo.setVisibility(View.VISIBLE);
            showConnect();
            // The connecting overlay shown just above stays visible until the pulled stream
            // reports onPrepared.
            PullVideoAgent.start(viewVideo, machine.getRtmpPullUrl(), new PullVideoAgent.CallBack() {
                @Override
                public void onPrepared() {
                    LogUtil.print("直播视频加载：完成");
                    hideConnect();
                }
            });
        }
    }

    private void initScrollGuide() {
        // The scroll guide is shown until onSecondVisible stores hideTopGuide as true, so it
        // appears only until the user first brings this page into view.
        if (spUtil.getValue("hideTopGuide", false) == false) {
            guide.setVisibility(View.VISIBLE);
        }
    }

    private void initMusic() {
        if (hasMusic) {
            ivMusic.setImageResource(R.drawable.operation_content_icon_musicon);
            musicDelegate.startBgMusic();
        } else {
            ivMusic.setImageResource(R.drawable.operation_content_icon_musicoff);
            musicDelegate.stopBgMusic();
        }
    }

    private void initCurrentPalyer() {
        // When someone else is already playing as the room opens, their badge is shown and
        // showCurrentPalyer disables the start button, because the nickname differs from the
        // current user's.
        if (machine.isPlayingState()) {
            LogUtil.print("当前游戏者：别人正在游戏中");
            showCurrentPalyer(machine.getOptNickname(), machine.getOptAvatar(),
                    machine.getOptInviteNo(), machine.getVipName(), machine.getVipIcon(), machine.getVipLv());
        }
    }

    private void initCatchType() {
        // Cost and balance are always filled in. Which extra block is shown depends on the first
        // catch-type check that matches: common, score, buy, then gold-pool.
        fee.setText("" + machine.getGold());
        balance.setText("" + userEntity.getGold());
        if (machine.isCommonCatchType()) {
            chatLayout.setVisibility(View.VISIBLE);
        } else if (machine.isScoreCatchType()) {
            chatLayout.setVisibility(View.VISIBLE);
            score_layout.setVisibility(View.VISIBLE);
            score_fee.setText("" + machine.getScore());
            score_balance.setText("" + userEntity.getScore());
        } else if (machine.isBuyCatchType()) {
            chatLayout2.setVisibility(View.VISIBLE);
            playDesc.setVisibility(View.VISIBLE);
            shoppingLayout.setVisibility(View.VISIBLE);
            newPrice.setText("" + machine.getAfterReducePrice());
            oldPrice.setText("¥" + machine.getPrice());
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            newPrice2.setText("" + machine.getAfterReducePrice());
            oldPrice2.setText("¥" + machine.getPrice());
            oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The buy-type help dialog shows automatically only once; the stored flag is cleared
            // before showing it. Afterwards it opens only through the playDesc button.
            if (spUtil.getValue("window_play", true)) {
                spUtil.putValue("window_play", false);
                PopDialog popDialog = new PopDialog(getBaseActivity(), R.drawable.window_play);
                popDialog.show();
            }
            // Both countdown views show the same machine rest time. One sits in the audience
            // layout and the other in the player layout, and they are switched by showAudienceView
            // and showPlayerView.
            rest_time.start(machine.getRestTime());
            rest_time2.start(machine.getRestTime());
        } else if (machine.isGoldPoolCatchType()) {
            chatLayout.setVisibility(View.VISIBLE);
            awardLayout.setVisibility(View.VISIBLE);
            award.setText("" + machine.getNowGoldPool());
        }
    }

    private void initListener() {
        audienceOperater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.print("");
            }
        });
        playerOperater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.print("");
            }
        });
        // Both operator panels get a listener that only logs and are then disabled, so taps on
        // them do nothing.
        audienceOperater.setEnabled(false);
        playerOperater.setEnabled(false);
        ivMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the field, the icon, the playback and the stored preference together, so
                // the next room opens with the same setting.
                hasMusic = !hasMusic;
                if (hasMusic) {
                    ivMusic.setImageResource(R.drawable.operation_content_icon_musicon);
                    musicDelegate.startBgMusic();
                    BaseApplication.getSpUtil().putValue("hasMusic", true);
                } else {
                    ivMusic.setImageResource(R.drawable.operation_content_icon_musicoff);
                    musicDelegate.stopBgMusic();
                    BaseApplication.getSpUtil().putValue("hasMusic", false);
                }
            }
        });
        recharge.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                CommonHelper.gotoLink(WebPageConfig.wxRecharge);
            }
        });
        share.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                CommonHelper.gotoLink(WebPageConfig.inviteRecord);
            }
        });
        playDesc.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                PopDialog popDialog = new PopDialog(getBaseActivity(), R.drawable.window_play);
                popDialog.show();
            }
        });
        shopping.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ARouter.getInstance().build("/app/goodsDetail")
                        .withSerializable("dollId", machine.getDollId())
                        .navigation();
            }
        });
        start.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The button and the pager are locked before any request goes out, so a second tap
                // or a swipe to another machine cannot start a parallel attempt.
                // restoreStartButton and showAudienceView unlock them on every failure path.
                start.setClickable(false);
                start.setSelected(true);
                findFragmentByClass(GameContainerFragment.class).getViewPager().setScrollable(false);
                // The live-video type already has the real-time room joined for watching and goes
                // straight to startGame. The other type must first connect and wait for the
                // pull-flow notice through connGame.
                if (machine.isLiveVideoType()) {
                    startGame(false);
                } else {
                    connGame(false);
                }
            }
        });
        ivGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grab();
            }
        });
        send.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                String text = input.getText().toString().trim();
                if (ObjectUtils.isEmpty(text)) {
                    ToastHelper.toast("聊天内容不能为空");
                    return;
                }
                getBaseActivity().sendMsg(text);
                input.setText("");
                User entity = BaseApplication.getInstance().getCurrentUser();
                showChatMessage(entity.getNickname(), text);
                inputLayout.setVisibility(View.GONE);
                input.clearFocus();
                KeyBoardUtil.closeKeybord(getBaseActivity());
            }
        });
        chatBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows or hides the received-chat column and swaps the arrow icon so that it
                // always points the way the next tap will go.
                if (receiveChatLayout.getVisibility() == View.VISIBLE) {
                    receiveChatLayout.setVisibility(View.GONE);
                    chatArrow.setImageResource(R.drawable.button_show);
                } else {
                    receiveChatLayout.setVisibility(View.VISIBLE);
                    chatArrow.setImageResource(R.drawable.button_hidden);
                }
            }
        });
        chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickChatLayout();
            }
        });
        chatLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickChatLayout();
            }
        });
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera switch acts on the view currently showing the machine: always
                // viewRender for the live-video type, otherwise viewRender during play and
                // viewVideo while watching.
                if (machine.isLiveVideoType()) {
                    cameraDelegate.switchCameraSub(viewRender);
                } else {
                    if (isPlaying) {
                        cameraDelegate.switchCameraSub(viewRender);
                    } else {
                        cameraDelegate.switchCameraSub(viewVideo);
                    }
                }
            }
        });
        foreground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.print("当前游戏者：切换显示");
                // The player badge can only be toggled while some round is known to be running; in
                // the free state it stays hidden.
                if (!hasPlayer) {
                    LogUtil.print("当前游戏者：当前不是游戏模式");
                    return;
                }
                if (playerContainer.getVisibility() == View.INVISIBLE) {
                    LogUtil.print("当前游戏者：显示");
                    playerContainer.setVisibility(View.VISIBLE);
                } else {
                    LogUtil.print("当前游戏者：隐藏");
                    playerContainer.setVisibility(View.INVISIBLE);
                }
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFinish();
            }
        });
        ivError.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Two-step report: the list of error reasons is fetched first, and the reason
                // chosen in the dialog is sent by its id together with this machine's id.
                WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                        .getErrorMsg()
                        .compose(new FragmentTransformer<>(getBaseFragment()))
                        .subscribe(new BaseWebObserver<BaseResponse<List<ErrorEntity>>>() {
                            @Override
                            protected void onSuccess(BaseResponse<List<ErrorEntity>> response) {
                                List<ErrorEntity> data = response.getData();
                                new OperateErrorDialog(getBaseActivity(), data, new OperateErrorDialog.CallBack() {
                                    @Override
                                    public void onSelected(int index) {
                                        ErrorEntity entity = data.get(index);
                                        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                                                .sendErrorMsg(machine.getId(), entity.getId())
                                                .compose(new FragmentTransformer<>(getBaseFragment()))
                                                .subscribe(new BaseWebObserver<BaseResponse>() {
                                                    @Override
                                                    protected void onSuccess(BaseResponse response) {
                                                        ToastHelper.toast("提交成功，谢谢你的反馈");
                                                    }
                                                });
                                    }
                                }).show();
                            }
                        });
            }
        });

        rest_time.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                LogUtil.print("合成倒计时结束:" + machine.getThemeName());
            }
        });
        rest_time2.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                LogUtil.print("合成倒计时结束:" + machine.getThemeName());
            }
        });
        // Button codes 1 to 4 are the unrotated directions for up, down, left and right.
        // getCommand rotates them when the secondary camera is active.
        registerDirectionButton(ivUp, 1);
        registerDirectionButton(ivDown, 2);
        registerDirectionButton(ivLeft, 3);
        registerDirectionButton(ivRight, 4);
    }

    /**
     * Shows the input row and opens the keyboard, or hides it and closes the keyboard. Focus is
     * requested before opening so the keyboard attaches to this EditText.
     */
    private void clickChatLayout() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            input.clearFocus();
            KeyBoardUtil.closeKeybord(getBaseActivity());
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            input.setFocusable(true);
            input.setFocusableInTouchMode(true);
            input.requestFocus();
            KeyBoardUtil.openKeybord(getBaseActivity());
        }
    }

    private void readyGo() {
        CommonHelper.startAnim(ready, R.drawable.flash_ready);
        // readyGo is called only from startGame, so on the other machine type the ready animation
        // and sound do not play.
        musicDelegate.playMusic(hasMusic, 4);
    }

    public void grab() {
        LogUtil.print("请求下爪");
        // Guard against a second grab. After the first one, isGameOver stays true until the next
        // start attempt calls setGameOver(false).
        if (isGameOver) {
            return;
        }
        // The play countdown is stopped first, so a manual grab does not trigger a second grab
        // when the 30 seconds run out.
        stopTimer();
        updateMachineStatus(getBaseActivity(), MachineStatus.WaitResult);
        musicDelegate.playMusic(hasMusic, 1);
        // The wait flag is raised before the grab command is sent, so a result that arrives
        // quickly is not ignored.
        isWaitGrapResult = true;
        setGameOver(true);
        // Sends code 5 directly, without getCommand, so camera rotation never applies to it.
        requestDirection(5);
        // If no result message arrives within 15 seconds, onComplete shows the failure dialog with
        // null data. That path leaves the balance and catchRecordId unchanged.
        RxCountDown.countdown(15).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                LogUtil.print("接收抓取结果通知计时：解注册");
            }
        }).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                LogUtil.print("接收抓取结果通知计时：开始");
                grabResultTimeOut = disposable;
            }

            @Override
            public void onNext(Integer seconds) {
                LogUtil.print("接收抓取结果通知计时：" + seconds);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                LogUtil.print("接收抓取结果通知计时：超时");
                StatisticsHelper.onEvent("ReceiveGrabResult", "Result", 3);
                // A result message may already have cleared the flag. Disposing the timer in the
                // receiver normally prevents onComplete, and this check covers a result that wins
                // the race.
                if (!isWaitGrapResult) {
                    return;
                }
                isWaitGrapResult = false;
                showFailure(null);
            }
        });
    }

    private void registerDirectionButton(ImageView iv, int command) {
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press sends the rotated code and release sends its negation. For the up button
                // (1) on the secondary camera, press sends 3 and release sends -3. Returning true
                // consumes ACTION_DOWN, which is required for ACTION_UP to reach this listener;
                // other actions send nothing.
                if (v.getId() == iv.getId()) {
                    if (isGameOver) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        iv.setSelected(true);
                        int position = getCommand(command);
                        requestDirection(position);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        iv.setSelected(false);
                        int position = -getCommand(command);
                        requestDirection(position);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public int getCommand(int position) {
        // Code 5 maps to -5. The direction buttons only pass 1 to 4, so this branch is reached
        // only by callers passing 5.
        if (position == 5) {
            return -5;
        }
        // With the main camera the code passes through unchanged. With the other camera the four
        // codes are rotated as 1→3, 2→4, 3→2, 4→1, and any other value throws BaseException.
        if (cameraDelegate.isMainCamera()) {
            return position;
        }
        switch (position) {
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 2;
            case 4:
                return 1;
            default:
                throw new BaseException("指令错误");
        }
    }

    /**
     * The clickable flags feed the buttons' own click handling. The direction buttons themselves
     * rely on the isGameOver check inside their touch listener.
     */
    public void setGameOver(boolean gameOver) {
        isGameOver = gameOver;
        ivLeft.setClickable(!isGameOver);
        ivRight.setClickable(!isGameOver);
        ivDown.setClickable(!isGameOver);
        ivRight.setClickable(!isGameOver);
        ivGrab.setClickable(!isGameOver);
    }

    /**
     * Safe to call repeatedly: a null or already disposed handle returns at once. Clearing the
     * field marks that no countdown is running.
     */
    private void stopTimer() {
        if (playingTimeOut == null) {
            return;
        }
        if (playingTimeOut.isDisposed()) {
            return;
        }
        LogUtil.print("停掉游戏30秒倒计时");
        playingTimeOut.dispose();
        playingTimeOut = null;
    }

    /**
     * Each tick value is written to the timer label. When the countdown completes, grab() runs
     * automatically, so a round cannot last past 30 seconds without a grab.
     */
    public void startTimer() {
        RxCountDown.countdown(30).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                LogUtil.print("游戏结束倒计时：解注册");
            }
        }).subscribe(new BaseObserver<Integer>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                playingTimeOut = disposable;
                LogUtil.print("游戏结束倒计时：开启");
            }

            @Override
            public void onComplete() {
                LogUtil.print("游戏结束倒计时：结束");
                grab();
            }

            @Override
            public void onNext(Integer next) {
                LogUtil.print("游戏结束倒计时：" + next);
                timer.setText("" + next);
            }
        });
    }

    /**
     * Fire-and-forget movement command. The response body is ignored and failures go to
     * BaseWebObserver's default handling. FragmentTransformer ties the request to this fragment.
     */
    public void requestDirection(int position) {
        WebServerManager.getInstance().getService(WebConfig.API2, WebApi2.class)
                .catchDoll(position, machine.getId())
                .compose(new FragmentTransformer<>(this))
                .subscribe(new BaseWebObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                    }
                });
    }

    /**
     * Used when another user holds the machine; restoreStartButton undoes it, for example when
     * showFree reports the machine idle.
     */
    public void forbidButton() {
        LogUtil.print("屏蔽开始按钮");
        start.setBackgroundResource(R.drawable.operation_icon_button_big_gaming);
        start.setClickable(false);
    }

    public void restoreStartButton() {
        LogUtil.print("恢复开始按钮");
        start.setBackgroundResource(R.drawable.selector_start);
        start.setClickable(true);
        start.setSelected(false);
    }

    private void startTimerTask() {
        // Interval with a 0 initial delay, so members are fetched immediately and then every 60
        // seconds for as long as FragmentTransformer keeps the subscription alive.
        Observable.interval(0, 60, TimeUnit.SECONDS)
                .compose(new FragmentTransformer<>(this))
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        getChatRoomMembers();
                    }
                });
    }

    private void getChatRoomMembers() {
        // Guest members from timestamp 0, at most 200. Failures are ignored and the previous
        // avatars stay on screen.
        NIMClient.getService(ChatRoomService.class).
                fetchRoomMembers(machine.getRoom_id(), MemberQueryType.GUEST, 0L, 200).
                setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        showRoomMembers(members);
                    }

                    @Override
                    public void onFailed(int i) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                    }
                });
    }

    public void showRoomMembers(List<ChatRoomMember> members) {
        int size = members.size();
        LogUtil.print("当前房间人数:" + size);
        // The count label appears only from four guests up; below that the up to three avatars are
        // shown alone.
        if (size >= 4) {
            tvMember.setVisibility(View.VISIBLE);
            tvMember.setText(getMerberNumber(size));
        } else {
            tvMember.setVisibility(View.GONE);
        }
        // All three avatars are hidden first, then the first min(3, size) are shown. With two
        // guests the third avatar stays hidden instead of keeping an older image.
        ImageView[] ivs = {ivMember1, ivMember2, ivMember3};
        for (ImageView imageView : ivs) {
            imageView.setVisibility(View.GONE);
        }
        for (int i = 0; i < Math.min(ivs.length, members.size()); i++) {
            ImageView iv = ivs[i];
            ChatRoomMember member = members.get(i);
            iv.setVisibility(View.VISIBLE);
            ImageLoaderManager.setImageWithAvatar(iv, member.getAvatar());
        }
    }

    private String getMerberNumber(int size) {
        LogUtil.print("实际人数：" + size);
        // The shown figure is 3 × size + 2, so 4 guests display as 14 and 10 guests as 32.
        return String.format("%d人\n观看中", 3 * size + 2);
    }

    @Override
    public void onDetach() {
        // Teardown releases what onAttach, onCreateView and onLazyInitView set up: the keyboard
        // listener, the animations, music, video, the AV observer, the countdowns and the chat
        // receiver.
        KeyboardUtils.unregisterSoftInputChangedListener(getBaseActivity().getWindow());
        CommonHelper.stopAnim(flash, R.drawable.flash_light);
        CommonHelper.stopAnim(guide, R.drawable.anim_guide);
        if (musicDelegate != null) {
            viewRender.setTranslationX(0);
            musicDelegate.realseMusic();
            LogUtil.print("离开房间");
            // The live-video type is always in the real-time room, while the other type is in it
            // only during play. The pulled stream of the other type is stopped in every case.
            if (machine.isLiveVideoType()) {
                stopLiveVideo();
            } else {
                if (isPlaying) {
                    stopLiveVideo();
                }
                PullVideoAgent.stop();
            }
            AVChatManager.getInstance().observeAVChatState(myAVChatStateObserverLite, false);
        }
        // Only the play and grab-result countdowns check isDisposed; the other two are disposed
        // directly.
        if (playingTimeOut != null) {
            if (!playingTimeOut.isDisposed()) {
                playingTimeOut.dispose();
            }
        }
        if (grabResultTimeOut != null) {
            if (!grabResultTimeOut.isDisposed()) {
                grabResultTimeOut.dispose();
            }
        }
        if (pullNotifyTimeOut != null) {
            pullNotifyTimeOut.dispose();
        }
        if (loadLiveVideoTimeOut != null) {
            loadLiveVideoTimeOut.dispose();
        }
        // Unregistered last, so room-status callbacks can still arrive during the teardown above.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMessageReceiver, false);
        super.onDetach();
    }

    @Override
    public void onSecondVisible() {
        super.onSecondVisible();
        LogUtil.print("切换Fragment：第1页");
        SPUtil spUtil = BaseApplication.getSpUtil();
        // Seeing this page once permanently hides the scroll guide, which initScrollGuide reads on
        // later visits.
        if (spUtil.getValue("hideTopGuide", false) == false) {
            spUtil.putValue("hideTopGuide", true);
            guide.setVisibility(View.GONE);
        }
        // Background music follows page visibility here and in onSupportInvisible, using the
        // current hasMusic setting.
        if (musicDelegate != null) {
            musicDelegate.startBgMusic(hasMusic);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (musicDelegate != null) {
            musicDelegate.stopBgMusic(hasMusic);
        }
    }

    public void startGame(boolean isAgain) {
        readyGo();
        String s = isAgain ? "再次开始" : "初次开始";
        // gameType and waitTime are set before the request so that every report for this attempt,
        // success or failure, uses the same type and start time.
        gameType = isAgain ? 2 : 1;
        waitTime = System.currentTimeMillis();
        LogUtil.print("请求上机：" + s);
        updateMachineStatus(getBaseActivity(), MachineStatus.WaitConnect);
        // Re-enables grabbing and steering for the new attempt; grab() set isGameOver in the
        // previous round.
        setGameOver(false);
        WebServerManager.getInstance().getService(WebConfig.API2, WebApi2.class)
                .startGame(machine.getId())
                .compose(new FragmentTransformer<>(this))
                .subscribe(new BaseWebObserver<BaseResponse<StartGameEntity>>() {
                    @Override
                    protected void onSuccess(BaseResponse<StartGameEntity> response) {
                        LogUtil.print("连接娃娃机：成功");
                        StartGameEntity startGameEntity = response.getData();
                        User user = BaseApplication.getInstance().getCurrentUser();
                        user.setGold(startGameEntity.getGold());
                        BaseApplication.getInstance().setCurrentUser(user);
                        orderId = startGameEntity.getOrderId();
                        balance.setText("" + startGameEntity.getGold());
                        score_balance.setText("" + startGameEntity.getScore());
                        newPrice.setText("" + startGameEntity.getAfterReducePrice());
                        newPrice2.setText("" + startGameEntity.getAfterReducePrice());
                        // The new balance is stored in the shared current user before confirming,
                        // so other screens see it even if confirmation fails later.
                        confirmConnectMachine();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        LogUtil.print("连接娃娃机：失败 " + e.getMessage());
                        StatisticsHelper.report(1, gameType, System.currentTimeMillis() - waitTime);
                        restoreStartButton();
                        isPlaying = false;
                        updateMachineStatus(getBaseActivity(), MachineStatus.ConnectFailure);
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            // Only failures flagged by isStartGameFailure get the dialog with
                            // pay-type, share and recharge choices; other API errors just show
                            // their message as a toast.
                            if (exception.isStartGameFailure()) {
                                StartGameDialog startGameDialog = new StartGameDialog(getBaseActivity(), exception.getCode());
                                startGameDialog.show();
                                startGameDialog.setCallBack(new StartGameDialog.CallBack() {
                                    @Override
                                    public void onClickScorePay() {
                                        // The score-pay choice sends 1 and the gold-pay choice
                                        // sends 0. switchPayType restarts the attempt as a first
                                        // start after the change succeeds.
                                        switchPayType(1);
                                    }

                                    @Override
                                    public void onClickGoldPay() {
                                        switchPayType(0);
                                    }

                                    @Override
                                    public void onClickShare() {
                                        CommonHelper.gotoLink(WebPageConfig.inviteRecord);
                                    }

                                    @Override
                                    public void onClickRecharge() {
                                        CommonHelper.gotoLink(WebPageConfig.wxRecharge);
                                    }
                                });
                            } else {
                                ToastHelper.toast(exception.getMessage());
                            }
                        } else {
                            ToastHelper.toast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Non-live start. Two events must both arrive, the connMachine response and a pull-flow notice
     * through onMessageEvent, before gotoNextStep continues. A 10-second countdown started in
     * parallel fails the attempt if the notice does not come in time.
     */
    public void connGame(boolean isContinue) {
        String s = isContinue ? "再次开始" : "初次开始";
        gameType = isContinue ? 2 : 1;
        waitTime = System.currentTimeMillis();
        LogUtil.print("请求上机：" + s);
        // The flags are reset before the request, so leftovers from an earlier attempt cannot
        // satisfy gotoNextStep early.
        this.isContinue = isContinue;
        updateMachineStatus(getBaseActivity(), MachineStatus.WaitConnect);
        isConnMachine = false;
        isPullFlowNotify = false;
        isGotoNextSteped = false;
        setGameOver(false);
        WebServerManager.getInstance().getService(WebConfig.API2, WebApi2.class)
                .connMachine(machine.getId())
                .compose(new FragmentTransformer<>(this))
                .subscribe(new BaseWebObserver<BaseResponse<String>>() {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        LogUtil.print("连接娃娃机：成功");
                        orderId = response.getData();
                        isConnMachine = true;
                        // The response may arrive before or after the pull-flow notice;
                        // gotoNextStep returns unless the other flag is set as well.
                        gotoNextStep();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Disposing the countdown on failure avoids a second failure toast and
                        // report, and also makes any later pull-flow notice count as too late.
                        if (pullNotifyTimeOut != null) {
                            pullNotifyTimeOut.dispose();
                        }
                        LogUtil.print("连接娃娃机：失败 " + e.getMessage());
                        StatisticsHelper.report(1, gameType, System.currentTimeMillis() - waitTime);
                        restoreStartButton();
                        updateMachineStatus(getBaseActivity(), MachineStatus.ConnectFailure);
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            if (exception.isStartGameFailure()) {
                                StartGameDialog startGameDialog = new StartGameDialog(getBaseActivity(), exception.getCode());
                                startGameDialog.show();
                                startGameDialog.setCallBack(new StartGameDialog.CallBack() {
                                    @Override
                                    public void onClickScorePay() {
                                        switchPayType(1);
                                    }

                                    @Override
                                    public void onClickGoldPay() {
                                        switchPayType(0);
                                    }

                                    @Override
                                    public void onClickShare() {
                                        CommonHelper.gotoLink(WebPageConfig.inviteRecord);
                                        // The share and recharge choices leave the room, so a
                                        // retry session is torn down. The pay-type choices keep
                                        // it, because switchPayType starts again at once.
                                        stopCoonMachine();
                                    }

                                    @Override
                                    public void onClickRecharge() {
                                        CommonHelper.gotoLink(WebPageConfig.wxRecharge);
                                        stopCoonMachine();
                                    }
                                });
                            } else {
                                ToastHelper.toast(exception.getMessage());
                                stopCoonMachine();
                            }
                        } else {
                            ToastHelper.toast(e.getMessage());
                            stopCoonMachine();
                        }
                    }
                });
        // This countdown is not bound to the fragment lifecycle; only a pull-flow notice, the
        // connection failure handler or onDetach dispose it.
        final int TIME = 10;
        RxCountDown.countdown(TIME).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                LogUtil.print("接收拉流通知计时：开始");
                pullNotifyTimeOut = disposable;
            }

            @Override
            public void onNext(Integer seconds) {
                LogUtil.print("接收拉流通知计时：" + seconds);
            }

            // Timeout path: reported with code 2 and the start button restored. The connMachine
            // response can still set isConnMachine, but gotoNextStep will not proceed because the
            // notice flag stays false.
            @Override
            public void onComplete() {
                super.onComplete();
                LogUtil.print("接收拉流通知计时：超时");
                ToastHelper.toast("上机失败");
                StatisticsHelper.report(2, gameType, System.currentTimeMillis() - waitTime);
                StatisticsHelper.onEvent("StartGameFailure", "Error", 2);
                updateMachineStatus(getBaseActivity(), MachineStatus.ConnectFailure);
                restoreStartButton();
            }
        });
    }

    /**
     * Acts only for a retry session. It resets the play state and leaves the real-time room that
     * the previous round left joined. First-start failures have nothing to tear down here.
     */
    private void stopCoonMachine() {
        if (isContinue == false) {
            return;
        }
        isContinue = false;
        isPlaying = false;
        showAudienceView();
        stopLiveVideo();
    }

    /**
     * All three guards must pass: connected, notice received, and not yet stepped. Setting
     * isGotoNextSteped before branching makes a second trigger within the same attempt return
     * early.
     */
    private void gotoNextStep() {
        if (isConnMachine == false) {
            return;
        }
        if (isPullFlowNotify == false) {
            return;
        }
        if (isGotoNextSteped == true) {
            return;
        }
        isGotoNextSteped = true;
        // A retry skips loadLiveVideo because the failure dialog's retry path does not leave the
        // real-time room, and goes straight to the pull-flow confirmation.
        if (isContinue) {
            pullFlowNotify(1);
        } else {
            loadLiveVideo();
        }
    }

    /**
     * Reports the pull-flow status to the server and, on success, refreshes the cached gold and
     * the price labels before the final confirmation step. The order id set by connGame is kept.
     */
    private void pullFlowNotify(int status) {
        WebServerManager.getInstance().getService(WebConfig.API2, WebApi2.class)
                .newPullFlowNotify(machine.getId(), status)
                .compose(new FragmentTransformer<>(this))
                .subscribe(new BaseWebObserver<BaseResponse<StartGameEntity>>() {
                    @Override
                    protected void onSuccess(BaseResponse<StartGameEntity> response) {
                        LogUtil.print("连接娃娃机：成功");
                        StartGameEntity startGameEntity = response.getData();
                        User user = BaseApplication.getInstance().getCurrentUser();
                        user.setGold(startGameEntity.getGold());
                        BaseApplication.getInstance().setCurrentUser(user);
                        balance.setText("" + startGameEntity.getGold());
                        score_balance.setText("" + startGameEntity.getScore());
                        newPrice.setText("" + startGameEntity.getAfterReducePrice());
                        newPrice2.setText("" + startGameEntity.getAfterReducePrice());
                        confirmConnectMachine();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The base handler runs first, then this attempt's own reset: the start
                        // button is restored, isPlaying is cleared and the failure status is
                        // shown.
                        super.onFailure(e);
                        LogUtil.print("通知后台拉流成功:失败");
                        restoreStartButton();
                        isPlaying = false;
                        updateMachineStatus(getBaseActivity(), MachineStatus.ConnectFailure);
                    }
                });
    }

    /**
     * After the server accepts the new pay type, the attempt is restarted as a first start through
     * the same branch the start button uses.
     */
    private void switchPayType(int type) {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .changePlayPay(type)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(getBaseActivity().getLoadingDialog()))
                .subscribe(new BaseWebObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        if (machine.isLiveVideoType()) {
                            startGame(false);
                        } else {
                            connGame(false);
                        }
                    }
                });
    }

    /**
     * Joins the machine's real-time video room as a viewer. Success only opens the 10-second
     * window; the connecting overlay is hidden once the first frame is rendered.
     */
    private void loadLiveVideo() {
        showConnect();
        LogUtil.print("加入直播间");
        LogUtil.print("实时视频模式：开启");
        // RTC and video are enabled and the parameters set before joinRoom2, because they
        // configure the session that joinRoom2 creates. stopLiveVideo calls disableRtc after
        // leaving.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_CAPTURE_ORIENTATION, 1);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 1);
        AVChatManager.getInstance().joinRoom2(machine.getRoom_name(), AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                LogUtil.print("进入直播间:成功");
                startLoadVideoTimer();
            }

            @Override
            public void onFailed(int i) {
                LogUtil.print("进入直播间：失败" + i);
                ToastHelper.toast("进入房间失败:" + i);
                StatisticsHelper.report(3, gameType, System.currentTimeMillis() - waitTime);
                StatisticsHelper.onEvent("StartGameFailure", "Error", 3);
                updateMachineStatus(getBaseActivity(), MachineStatus.ConnectFailure);
                restoreStartButton();
                // Error code 9 gets an extra toast asking the user to restart the app, in addition
                // to the generic failure handling above.
                if (i == 9) {
                    ToastHelper.toast("当前有未退出的游戏，无法正常上机，请重启应用");
                }
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.print("进入直播间：错误");
                LogUtil.printException(throwable);
                ToastHelper.toast("上机失败");
                StatisticsHelper.report(3, gameType, System.currentTimeMillis() - waitTime);
                StatisticsHelper.onEvent("StartGameFailure", "Error", 3);
                updateMachineStatus(getBaseActivity(), MachineStatus.ConnectFailure);
                restoreStartButton();
            }
        });
    }

    /**
     * Opens the window in which onFirstVideoFrameRendered may complete the start. On timeout the
     * flag is cleared first so a late frame is ignored, then the failure is reported with code 4.
     */
    private void startLoadVideoTimer() {
        isLoadLiveVideo = true;
        final int TIME = 10;
        RxCountDown.countdown(TIME).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                LogUtil.print("加载视频计时：解注册");
            }
        }).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                LogUtil.print("加载视频计时：开始");
                loadLiveVideoTimeOut = disposable;
                LogUtil.print("显示游戏视频连接中");
            }

            @Override
            public void onNext(Integer seconds) {
                LogUtil.print("加载视频计时：" + seconds);
            }

            @Override
            public void onComplete() {
                LogUtil.print("加载视频计时：超时");
                ToastHelper.toast("上机失败");
                StatisticsHelper.report(4, gameType, System.currentTimeMillis() - waitTime);
                StatisticsHelper.onEvent("StartGameFailure", "Error", 4);
                restoreStartButton();
                isLoadLiveVideo = false;
                updateMachineStatus(getBaseActivity(), MachineStatus.ConnectFailure);
            }
        });
    }

    private void showConnect() {
        ivConnect.setImageResource(R.drawable.operation_text_loading_1);
        ivConnect.setVisibility(View.VISIBLE);
        layoutConnect.setVisibility(View.VISIBLE);
    }

    private void showCurrentPalyer(String nickname, String avatar, String inviteNo, String vip, String vipIcon, Integer vipLv) {
        LogUtil.print("显示当前游戏者:" + vipLv);
        // Any exception thrown in this block, such as a null nickname, is caught and printed, so
        // the badge may stay partly filled and the start button enabled.
        try {
            hasPlayer = true;
            tvPlayerName.setText(nickname);
            ImageLoaderManager.setImageWithAvatar(avatarIcon, avatar);
            lvName.setText(vip);
            ImageLoaderManager.setImage(lvIcon, vipIcon);
            LogUtil.print("当前游戏者：显示");
            playerContainer.setVisibility(View.VISIBLE);
            showVipLv(vipLv);
            playerContainer.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    CommonHelper.gotoLink(WebPageConfig.herHonor + inviteNo);
                }
            });
            // The start button is disabled only when the player is someone else; the current
            // user's own badge leaves it alone.
            if (!nickname.equals(BaseApplication.getInstance().getCurrentUser().getNickname())) {
                forbidButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVipLv(Integer vipLv) {
        // Levels 1 to 15 map to the drawable at index vipLv − 1; level 4 gives icon_silver1 and
        // level 15 gives icon_diamond3. Any other value hides the icon.
        if (vipLv >= 1 && vipLv <= 15) {
            avatarVip.setVisibility(View.VISIBLE);
            LogUtil.print("真实等级：" + vipLv);
            avatarVip.setImageResource(new int[]{R.drawable.icon_bronze1, R.drawable.icon_bronze2, R.drawable.icon_bronze3,
                    R.drawable.icon_silver1, R.drawable.icon_silver2, R.drawable.icon_silver3,
                    R.drawable.icon_gold1, R.drawable.icon_gold2, R.drawable.icon_gold3,
                    R.drawable.icon_platinum1, R.drawable.icon_platinum2, R.drawable.icon_platinum3,
                    R.drawable.icon_diamond1, R.drawable.icon_diamond2, R.drawable.icon_diamond3}[vipLv - 1]);
        } else {
            LogUtil.print("真实等级为0");
            avatarVip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called for room status 2. It fills the badge from the message and disables the start button
     * if the player is not the current user.
     */
    private void showPlaying(RoomStatusMessage data) {
        LogUtil.print("当前游戏者：游戏状态");
        String nickname = data.getNickname();
        String avatar = data.getAvatar();
        LogUtil.print("显示游戏中：" + nickname);
        showCurrentPalyer(nickname, avatar, data.getInviteNo(), data.getVipName(), data.getVipIcon(), data.getVipLv());
    }

    /**
     * Called for room status 1: hides the badge and re-enables the start button for the next
     * player.
     */
    private void showFree() {
        LogUtil.print("当前游戏者：空闲状态");
        LogUtil.print("当前游戏者：隐藏");
        hasPlayer = false;
        playerContainer.setVisibility(View.INVISIBLE);
        restoreStartButton();
    }

    public void showFailure(RoomStatusMessage data) {
        LogUtil.print("显示失败弹窗");
        // When the user pressed home during the round, the activity finishes instead of showing
        // the dialog.
        if (isGotoHomeDesktop) {
            LogUtil.print("后台时自动退出");
            getBaseActivity().finish();
        } else {
            FailureDialog failureDialog = new FailureDialog(getBaseActivity(), new FailureDialog.CallBack() {
                @Override
                public void onBack() {
                    StatisticsHelper.onEvent("FailureContinue");
                    showAudienceView();
                    // For the non-live type the real-time room was joined only for this round, so
                    // it is left; the live-video type keeps it for watching.
                    if (!machine.isLiveVideoType()) {
                        stopLiveVideo();
                    }
                    stopGame();
                }

                @Override
                public void onAgain() {
                    StatisticsHelper.onEvent("FailureClose");
                    if (machine.isLiveVideoType()) {
                        startGame(true);
                    } else {
                        connGame(true);
                    }
                }

                @Override
                public void onShare() {
                    showAudienceView();
                    if (!machine.isLiveVideoType()) {
                        stopLiveVideo();
                    }
                    stopGame();
                    CommonHelper.gotoLink(WebPageConfig.shareImgPage);
                }
            });
            failureDialog.show();
            failureDialog.setNeedCancelable(false);
            updateMachineStatus(getBaseActivity(), MachineStatus.Hide);
            musicDelegate.playMusic(hasMusic, 2);
            // Data is null when the 15-second grab timeout fired, so the balance and catchRecordId
            // keep their previous values.
            if (data != null) {
                catchRecordId = data.getCatchRecordId();
                failureDialog.setMessageEntity(data);
                balance.setText("" + data.getLeftGold());
                refreshGold(data.getLeftGold());
            }
        }
    }

    /**
     * Writes the new gold into the shared current user, so other screens read the same balance.
     */
    private void refreshGold(int gold) {
        User user = BaseApplication.getInstance().getCurrentUser();
        user.setGold(gold);
        BaseApplication.getInstance().setCurrentUser(user);
    }

    public void showSuccess(RoomStatusMessage data) {
        LogUtil.print("显示成功弹窗");
        // The price labels go back to the machine's list price; startGame and pullFlowNotify had
        // set them to the reduced price.
        newPrice.setText("" + machine.getPrice());
        newPrice2.setText("" + machine.getPrice());
        // As in showFailure, a round that ended while the app was in the background finishes the
        // activity.
        if (isGotoHomeDesktop) {
            LogUtil.print("后台时自动退出");
            getBaseActivity().finish();
        } else {
            SuccessDialog successDialog = new SuccessDialog(getBaseActivity());
            successDialog.show();
            successDialog.setCallBack(new SuccessDialog.CallBack() {
                @Override
                public void onDoll() {
                    StatisticsHelper.onEvent("SuccessOpenDoll");
                    Doll doll = machine.getDollEntity(orderId);
                    getBaseParentFragment().start(MyDollDetailFragment.newInstance(doll, 0));
                }

                @Override
                public void onSahre() {
                    StatisticsHelper.onEvent("SuccessOpenShare");
                    Doll doll = machine.getDollEntity(orderId);
                    new ShareDollDiaog(getBaseActivity(), doll).show();
                }

                @Override
                public void onBack() {
                }
            });
            successDialog.setNeedCancelable(false);
            updateMachineStatus(getBaseActivity(), MachineStatus.Hide);
            musicDelegate.playMusic(hasMusic, 3);
            successDialog.setMessageEntity(data);
            // Unlike the failure path, success always ends the round here: the play state is
            // reset, the audience view restored and the session stopped. The dialog callbacks only
            // open the prize or share screens.
            catchRecordId = data.getCatchRecordId();
            isPlaying = false;
            showAudienceView();
            stopGame();
            if (!machine.isLiveVideoType()) {
                stopLiveVideo();
            }
        }
    }

    /**
     * Brings back the spectator layout and re-enables pager scrolling. It is used both at startup
     * and after each round, and it always calls restoreStartButton.
     */
    private void showAudienceView() {
        if (!machine.isLiveVideoType()) {
            viewVideo.setVisibility(View.VISIBLE);
            viewRender.setVisibility(View.GONE);
        }
        VerticalViewPager viewPager = findFragmentByClass(GameContainerFragment.class).getViewPager();
        viewPager.setScrollable(true);
        // A negative page margin from BaseApplication.getDp(15) lets neighbouring machine pages
        // overlap the edges while watching; showPlayerView sets it back to 0.
        viewPager.setPageMargin(-BaseApplication.getDp(15));
        isPlaying = false;
        ivStatus.setVisibility(View.GONE);
        musicDelegate.startBgMusic(hasMusic);
        audienceOperater.setVisibility(View.VISIBLE);
        playerOperater.setVisibility(View.GONE);
        timer.setVisibility(View.GONE);
        ivError.setVisibility(View.VISIBLE);
        if (machine.isBuyCatchType()) {
            playDesc.setVisibility(View.VISIBLE);
            shoppingLayout2.setVisibility(View.GONE);
        }
        restoreStartButton();
        // A maintenance notice received during play is acted on here. isPlaying was just cleared,
        // so gotoFinish finishes without asking.
        if (isCheck) {
            ToastHelper.toast("该房间正在维护中，请稍后再试");
            gotoFinish();
        }
    }

    /**
     * Switches to the player layout after the connection is confirmed. It locks the pager and
     * starts the 30-second round timer.
     */
    private void showPlayerView() {
        if (!machine.isLiveVideoType()) {
            viewRender.setVisibility(View.VISIBLE);
            viewVideo.setVisibility(View.GONE);
        }
        VerticalViewPager viewPager = findFragmentByClass(GameContainerFragment.class).getViewPager();
        viewPager.setScrollable(false);
        viewPager.setPageMargin(0);
        LogUtil.print("关闭直播视频，打开实时视频");
        isPlaying = true;
        // isPlaying was set true just above, so both branches initialise the camera on viewRender.
        if (machine.isLiveVideoType()) {
            cameraDelegate.initCamera(viewRender);
        } else {
            if (isPlaying) {
                cameraDelegate.initCamera(viewRender);
            } else {
                cameraDelegate.initCamera(viewVideo);
            }
        }
        musicDelegate.startBgMusic(hasMusic);
        audienceOperater.setVisibility(View.GONE);
        playerOperater.setVisibility(View.VISIBLE);
        timer.setVisibility(View.VISIBLE);
        ivError.setVisibility(View.GONE);
        if (machine.isBuyCatchType()) {
            playDesc.setVisibility(View.GONE);
            shoppingLayout2.setVisibility(View.VISIBLE);
        }
        startTimer();
    }

    public void gotoFinish() {
        LogUtil.print("重写返回");
        // While playing, leaving requires confirmation. Confirming grabs first, so the round is
        // ended with a grab command before the activity closes.
        if (isPlaying) {
            NewConfirmDialog dialog = new NewConfirmDialog(getBaseActivity());
            dialog.show();
            dialog.setMessage("确定退出房间吗？");
            dialog.setCallBack(new NewConfirmDialog.CallBack() {
                @Override
                public void onCancel() {
                    dialog.cancel();
                }

                @Override
                public void onConfirm() {
                    dialog.cancel();
                    grab();
                    getBaseActivity().finish();
                }
            });
            dialog.show();
        } else {
            getBaseActivity().finish();
        }
    }

    /**
     * Pressing home outside a round closes the room. During a round the result is awaited and the
     * result handlers then finish the activity.
     */
    public void gotoHomeDesktop() {
        LogUtil.print("重写home键");
        if (!isPlaying) {
            getBaseActivity().finish();
        } else {
            isGotoHomeDesktop = true;
        }
    }

    /**
     * Tells the server the player is leaving the machine. The response is ignored.
     */
    public void stopGame() {
        LogUtil.print("请求下机");
        WebServerManager.getInstance().getService(WebConfig.API2, WebApi2.class)
                .stopGame(machine.getId())
                .compose(new FragmentTransformer<>(this))
                .subscribe(new BaseWebObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                    }
                });
    }

    /**
     * Routes chat-room traffic for this room: user chat text, room status codes, gold-pool updates
     * and grab results.
     */
    private class ChatRoomMessageReceiver extends BaseChatRoomMessageReceiver {

        public ChatRoomMessageReceiver(String roomId) {
            super(roomId);
        }

        /**
         * Incoming chat text goes through showChatMessage, so the five-bubble limit applies to it
         * as well.
         */
        @Override
        public void onProcessUserMessage(ChatRoomMessage message) {
            String text = message.getContent();
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            String sendnick = extension.getSenderNick();
            showChatMessage(sendnick, text);
        }

        @Override
        public void onRoomStatusChanged(RoomStatusMessage data) {
            LogUtil.print(GsonUtils.toJson(data));
            // resType 0 is maintenance, 1 idle, 2 in use. Other values are only logged.
            switch (data.getResType()) {
                case 0:
                    LogUtil.print("游戏状态：检查中");
                    LogUtil.print("收到维护中通知");
                    isCheck = true;
                    // Outside a round the room closes at once; during a round isCheck defers the
                    // exit to showAudienceView.
                    if (!isPlaying) {
                        ToastHelper.toast("该房间正在维护中，请稍后再试");
                        getBaseActivity().finish();
                    }
                    break;
                case 1:
                    LogUtil.print("游戏状态：空闲中");
                    showFree();
                    break;
                case 2:
                    LogUtil.print("游戏状态：游戏中");
                    showPlaying(data);
                    break;
            }
        }

        /**
         * The superclass handler runs first, then the gold-pool label is refreshed from the
         * message; the success variant below does the same.
         */
        @Override
        public void onGoldPool(GoldPoolEntity data) {
            super.onGoldPool(data);
            award.setText("" + data.getNowGoldPool());
        }

        @Override
        public void onGoldPoolSuccess(GoldPoolSuccessEntity data) {
            super.onGoldPoolSuccess(data);
            award.setText("" + data.getNowGoldPool());
        }

        @Override
        public void onGrabFailure(RoomStatusMessage data) {
            LogUtil.print("接收抓取结果：失败");
            // The timeout is disposed before the flag check so it cannot fire even when this
            // result arrives too late to be shown.
            if (grabResultTimeOut != null) {
                grabResultTimeOut.dispose();
            }
            if (!isWaitGrapResult) {
                return;
            }
            isWaitGrapResult = false;
            showFailure(data);
        }

        @Override
        public void onGrabSuccess(RoomStatusMessage data) {
            LogUtil.print("接收抓取结果：成功");
            if (grabResultTimeOut != null) {
                grabResultTimeOut.dispose();
            }
            // Same duplicate guard as the failure path. After the dialog, the balance and the
            // cached user are updated from the left-gold value in the message.
            if (!isWaitGrapResult) {
                return;
            }
            isWaitGrapResult = false;
            showSuccess(data);
            balance.setText("" + data.getLeftGold());
            refreshGold(data.getLeftGold());
        }
    }

    /**
     * The host is always treated as a GameActivity; sendMsg, getChatRoomService and
     * getLoadingDialog come from it.
     */
    @Override
    public GameActivity getBaseActivity() {
        return (GameActivity) super.getBaseActivity();
    }

    /**
     * Returning true subscribes this fragment to the event bus, which delivers onMessageEvent
     * below.
     */
    @Override
    protected boolean ifNeedEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(EventWrapper eventWrapper) {
        super.onMessageEvent(eventWrapper);
        if (eventWrapper.getEventEnum() == EventEnum.ShareSuccess) {
            LogUtil.print("接受分享成功的消息：");
            shareSuccess();
        }
        if (eventWrapper.getEventEnum() == EventEnum.PullFlowNotifyImMessage) {
            // Result 1 is the pull-flow notice that connGame waits for. Any other result is only
            // reported with code 2; the 10-second countdown still decides the failure.
            if (((PullFlowMessage) eventWrapper.getEventData()).getResult() == 1) {
                // A notice arriving after the countdown completed, or after connGame's failure
                // handler disposed it, is ignored so it cannot revive an abandoned attempt.
                if (pullNotifyTimeOut == null) {
                    LogUtil.print("拉流通知已超时才收到通知，无效");
                    return;
                }
                if (pullNotifyTimeOut.isDisposed()) {
                    LogUtil.print("拉流通知已超时才收到通知，无效");
                    return;
                }
                LogUtil.print("接受拉流通知：成功");
                isPullFlowNotify = true;
                if (pullNotifyTimeOut != null) {
                    pullNotifyTimeOut.dispose();
                }
                // Either this call or connMachine's onSuccess is the one that passes all three
                // checks in gotoNextStep.
                gotoNextStep();
            } else {
                LogUtil.print("接受拉流通知：失败");
                StatisticsHelper.report(2, gameType, System.currentTimeMillis() - waitTime);
                StatisticsHelper.onEvent("StartGameFailure", "Error", 2);
            }
        }
    }

    /**
     * Reports a completed share for the last catch record, under a loading dialog.
     */
    private void shareSuccess() {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .shareSuccess(catchRecordId)
                .compose(new FragmentTransformer<>(this))
                .compose(new ProgressTransformer<>(getBaseActivity().getLoadingDialog()))
                .subscribe(new BaseWebObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                    }
                });
    }

    /**
     * Leaves the real-time room and disables RTC right away without waiting for the leave
     * callback; the callbacks only log.
     */
    public void stopLiveVideo() {
        LogUtil.print("实时视频模式：关闭");
        AVChatManager.getInstance().leaveRoom2(machine.getRoom_name(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.print("退出直播间:成功");
            }

            @Override
            public void onFailed(int i) {
                LogUtil.print("退出直播间:失败");
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.print("退出直播间:错误");
                LogUtil.printException(throwable);
            }
        });
        AVChatManager.getInstance().disableRtc();
    }

    /**
     * Final start step for both machine types: command 6 is sent and only onComplete switches to
     * the player view. Errors are sorted by exception type into report codes 5, 6 or -1.
     */
    private void confirmConnectMachine() {
        WebServerManager.getInstance().getService(WebConfig.API2, WebApi2.class)
                .catchDoll(6, machine.getId())
                .compose(new FragmentTransformer<>(this))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.print("开始游戏：失败");
                        LogUtil.printException(e);
                        ToastHelper.toast("上机失败");
                        updateMachineStatus(getBaseActivity(), MachineStatus.ConnectFailure);
                        LogUtil.print("加载视频成功了，但之后的操作（付款、投币）失败了，也要退出直播间");
                        showAudienceView();
                        // The live-video type keeps the real-time room because spectators watch
                        // through it; only the non-live type leaves it on this failure.
                        if (!machine.isLiveVideoType()) {
                            stopLiveVideo();
                        }
                        if (e instanceof PullFlowNotifyException) {
                            StatisticsHelper.report(5, gameType, System.currentTimeMillis() - waitTime);
                            StatisticsHelper.onEvent("StartGameFailure", "Error", 5);
                        } else if (e instanceof MachinePayException) {
                            StatisticsHelper.report(6, gameType, System.currentTimeMillis() - waitTime);
                            StatisticsHelper.onEvent("StartGameFailure", "Error", 6);
                        } else {
                            StatisticsHelper.report(-1, gameType, System.currentTimeMillis() - waitTime);
                            StatisticsHelper.onEvent("StartGameFailure", "Error", 0);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.print("开始游戏：完成");
                        StatisticsHelper.report(0, gameType, System.currentTimeMillis() - waitTime);
                        StatisticsHelper.onEvent("StartGameSuccess");
                        updateMachineStatus(getBaseActivity(), MachineStatus.ConnectSuccess);
                        showPlayerView();
                    }
                });
    }

    /**
     * Hides the connecting overlay. It is called by the pulled stream's onPrepared and by the
     * first rendered real-time frame.
     */
    public void hideConnect() {
        LogUtil.print("隐藏连接中");
        ivConnect.setVisibility(View.GONE);
        layoutConnect.setVisibility(View.GONE);
    }

    /**
     * Hide removes the status icon; any other status shows its drawable from getRes().
     */
    public void updateMachineStatus(BaseActivity act, MachineStatus machineStatus) {
        if (machineStatus == MachineStatus.Hide) {
            ivStatus.setVisibility(View.GONE);
        } else {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(machineStatus.getRes());
        }
        // The two final connect states clear themselves after 2 seconds. The timer goes through
        // ActivityTransformer for the given activity, while waiting states stay until replaced.
        if (machineStatus == MachineStatus.ConnectSuccess || machineStatus == MachineStatus.ConnectFailure) {
            Observable.timer(2, TimeUnit.SECONDS)
                    .compose(new ActivityTransformer<>(act))
                    .subscribe(aLong -> ivStatus.setVisibility(View.GONE));
        }
    }

    @Override
    public int createLayoutId() {
        return R.layout.fragment_game_first_live;
    }

    /**
     * Keeps the chat input above the soft keyboard by scrolling the root view.
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        KeyboardUtils.registerSoftInputChangedListener(getBaseActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height over 100 is taken as the keyboard being shown; smaller values reset the
                // scroll and hide the input row.
                if (height > 100) {
                    input.setFocusable(true);
                    input.setFocusableInTouchMode(true);
                    input.requestFocus();
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    // 计算根布局的可见高度
                    Rect rect = new Rect();
                    root.getWindowVisibleDisplayFrame(rect);
                    // Scrolls by how far the bottom of scrollToView extends past the visible
                    // frame. If its bottom is at 1800 px and the visible frame ends at 1200 px,
                    // the root scrolls up by 600 px.
                    int value = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    root.scrollTo(0, value);
                } else {
                    // 恢复原状
                    root.scrollTo(0, 0);
                    inputLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Real-time room observer: it shows network quality, attaches the machine's video when its
     * account joins, and completes the video-load step on the first frame.
     */
    private class AVRoomObserver extends MyAVChatStateObserverLite {
        @Override
        public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
            super.onNetworkQuality(account, quality, stats);
            LogUtil.print(String.format("onNetworkQuality:accounts=%s quality=%d", account, quality));
            // Quality 0 to 3 map to the four network labels; other values leave the previous text.
            switch (quality) {
                case 0:
                    netState.setText("网络：很好");
                    break;
                case 1:
                    netState.setText("网络：好");
                    break;
                case 2:
                    netState.setText("网络：一般");
                    break;
                case 3:
                    netState.setText("网络：差");
                    break;
            }
        }

        @Override
        public void onUserJoined(String account) {
            LogUtil.print("用户加入:" + account);
            // Only the room creator's stream is rendered into viewRender; other joining accounts
            // are only logged.
            if (account.equals(roomCreator)) {
                LogUtil.print("加载渲染画布：" + AVChatManager.getInstance().setupRemoteVideoRender(roomCreator, viewRender, false, 2));
            }
        }

        @Override
        public void onUserLeave(String account, int i) {
            LogUtil.print("用户离开:" + account + "\ti=" + i);
        }

        @Override
        public void onFirstVideoFrameRendered(String user) {
            // Frames outside the load window are ignored. In the window, the first frame disposes
            // the timeout and hides the overlay; for the non-live type it then sends pull-flow
            // status 1, which leads to confirmConnectMachine.
            if (!isLoadLiveVideo) {
                return;
            }
            if (loadLiveVideoTimeOut != null) {
                loadLiveVideoTimeOut.dispose();
            }
            LogUtil.print("加载第一帧");
            hideConnect();
            if (!machine.isLiveVideoType()) {
                pullFlowNotify(1);
            }
        }
    }

    /**
     * Builds one bubble with the sender name and colon in one ARGB colour and the content in
     * white, then appends it to the chat column.
     */
    private void showChatMessage(String sender, String content) {
        SpannableStringBuilder builder = new SpanUtils()
                .append(sender + "：")
                .setForegroundColor(0xFFFFC847)
                .append(content)
                .setForegroundColor(0xFFFFFFFF)
                .create();
        // At five bubbles the oldest, at index 0, is removed before adding, so at most five are
        // ever shown.
        if (receiveChatLayout.getChildCount() == 5) {
            receiveChatLayout.removeViewAt(0);
        }
        // Inflated with a null parent, so the new bubble gets its layout params when addView
        // attaches it.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(getBaseActivity()).inflate(R.layout.layout_chat, null, false);
        TextView textView = (TextView) layout.findViewById(R.id.receive_chat_text1);
        textView.setText(builder);
        receiveChatLayout.addView(layout);
    }
}
