/*
 * Runs the doll-machine hall screen. It loads a paged list of machines from the server into a
 * two-column grid, with pull-to-refresh and load-more, and fills a header with the current user's
 * avatar, name and coins. Tab and button clicks open other screens or web pages. machineEntities
 * and currentPage are shared by the list loading, paging and room-status code, and the adapter
 * always shows machineEntities. It also checks for app updates, watches the NIM online status to
 * force a logout, and can post a system notification when a custom NIM notification arrives.
 */
package com.quavadex.zhuawawa.ui.home;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.config.LoadDataType;
import com.quavadex.zhuawawa.support.dto.api.AccountInterface;
import com.quavadex.zhuawawa.support.dto.api.DollInterface;
import com.quavadex.zhuawawa.support.dto.api.LoginInterface;
import com.quavadex.zhuawawa.support.dto.response.BaseResponse;
import com.quavadex.zhuawawa.support.entity.BannerEntity;
import com.quavadex.zhuawawa.support.entity.CustomeChatRoomMessageEntity;
import com.quavadex.zhuawawa.support.entity.DollHallEntity;
import com.quavadex.zhuawawa.support.base.EventEnum;
import com.quavadex.zhuawawa.support.base.EventWrapper;
import com.quavadex.zhuawawa.support.entity.HallEntity;
import com.quavadex.zhuawawa.support.entity.DollMachineEntity;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.entity.VersionEntity;
import com.quavadex.zhuawawa.support.function.update.UpdateHelper;
import com.quavadex.zhuawawa.support.helper.CommonHelper;
import com.quavadex.zhuawawa.support.helper.PrefMgr;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.helper.TimeHelper;
import com.quavadex.zhuawawa.support.helper.ToastHelper;
import com.quavadex.zhuawawa.support.helper.processutil.BackgroundUtil;
import com.quavadex.zhuawawa.support.net.core.BaseSubscriber;
import com.quavadex.zhuawawa.support.net.core.BaseTransformer;
import com.quavadex.zhuawawa.support.net.core.NetClient;
import com.quavadex.zhuawawa.support.utils.GlideUtils;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.support.utils.StringUtil;
import com.quavadex.zhuawawa.support.utils.VersionUtil;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;
import com.quavadex.zhuawawa.support.widget.divider.MyDividerGridItemDecoration;
import com.quavadex.zhuawawa.support.widget.pullrefresh.adapter.AbsRefreshAdapter;
import com.quavadex.zhuawawa.support.widget.pullrefresh.adapter.SmartRefreshLayoutAdapter;
import com.quavadex.zhuawawa.support.widget.recycler.BaseViewHolder;
import com.quavadex.zhuawawa.support.widget.recycler.DataDisplayer;
import com.quavadex.zhuawawa.support.widget.recycler.SingleAdapter;
import com.quavadex.zhuawawa.ui.account.AccountActivity;
import com.quavadex.zhuawawa.ui.account.delegate.RechargeDelegate;
import com.quavadex.zhuawawa.ui.dialog.ConfirmDialog;
import com.quavadex.zhuawawa.ui.doll.MyDollsActivity;
import com.quavadex.zhuawawa.ui.game.delegate.observer.ChatRoomMessageObserver;
import com.quavadex.zhuawawa.ui.game.displayer.ItemDisplayer;
import com.quavadex.zhuawawa.ui.login.MainLoginActivity;
import com.quavadex.zhuawawa.ui.profile.ProfileActivity;
import com.quavadex.zhuawawa.ui.webpage.WebPageActivity;
import com.quavadex.zhuawawa.ui.webpage.WebPageConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.Subscriber;

/**
 * 大厅页.
 */
public class HomePageActivityV3 extends BaseActivity {

    /**
     * These view fields are null until ButterKnife.bind runs in onCreate after setContentView, so
     * nothing may touch them before that.
     */
    @BindView(R.id.home_page_user_avatar)
    ImageView homePageUserAvatar;
    @BindView(R.id.home_page_user_coin)
    TextView homePageUserCoin;
    @BindView(R.id.home_page_charge_btn)
    RelativeLayout homePageChargeBtn;
    @BindView(R.id.home_page_tab_doll)
    AutoScaleImageButton homePageTabDoll;
    @BindView(R.id.home_page_tab_account)
    AutoScaleImageButton homePageTabAccount;
    @BindView(R.id.home_page_tab_profile)
    AutoScaleImageButton homePageTabProfile;
    @BindView(R.id.home_page_tab_express)
    AutoScaleImageButton homePageTabExpress;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;
    @BindView(R.id.home_page_notify_btn)
    ImageView homePageNotifyBtn;
    @BindView(R.id.home_page_action_btn)
    ImageView homePageActionBtn;
    @BindView(R.id.view_refresh)
    SmartRefreshLayout viewRefresh;
    @BindView(R.id.v_dot)
    View vDot;
    @BindView(R.id.home_page_user_name)
    TextView homePageUserName;

    /**
     * Renders one machine row with R.layout.item_doll_machine_layout; the adapter asks it to bind
     * each item.
     */
    private DataDisplayer<DollMachineEntity> itemDisplayer;
    private SingleAdapter<DollMachineEntity> adapter;
    private RechargeDelegate rechargeHelper;
    private AbsRefreshAdapter refreshLayoutAdapter;
    /**
     * A fixed id, so NotificationManager replaces any earlier notification from this screen
     * instead of stacking a new one.
     */
    private final int NOTIFICATION_ID = 13;
    /**
     * A 1-based page index. DEFAULT and REFRESH reset it to 1, LOADMORE moves it up before the
     * request, and an empty or failed load-more moves it back.
     */
    private int currentPage = 1;
    /**
     * Backs the grid, and getPositionByRoomId indexes into it as if it matched adapter positions.
     * DEFAULT and REFRESH replace the reference with the server's list, and LOADMORE appends to
     * whatever list is current.
     */
    private List<DollMachineEntity> machineEntities = new ArrayList<>();
    String roomId;
    private Observer<StatusCode> onlineStatusObserver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must come before initView, because initListener and initRefresh use the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_v3);
        ButterKnife.bind(this);

        checkUpdate(); // 请求服务器更新检测接口
        // initView runs before initData, because the network callbacks started in initData call
        // adapter and refreshLayoutAdapter, which initRv and initRefresh create.
        initView();
        initData();
    }

    /**
     * 初始化支付代理.
     */
    @Override
    public void initDelegate() {
        rechargeHelper = new RechargeDelegate(this);
    }

    private void initView() {
        initRv();
        initRefresh();
        initListener();
    }

    private void initData() {
        // The online-status observer is registered before any request, so a kick-out is caught
        // even while the first loads are still in flight.
        initNetEase(); //监听用户在线状态
        getHallInfo(); //获取大厅信息
        getUserInfo(); //获取用户信息
        getDollMachine(LoadDataType.DEFAULT); //获取房间列表
    }

    private void initRv() {
        // The adapter starts empty; rows appear only when getDollMachine's success path calls
        // setData.
        itemDisplayer = new ItemDisplayer(this, R.layout.item_doll_machine_layout);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        adapter = new SingleAdapter<>(itemDisplayer);
        rvContent.setAdapter(adapter);
        rvContent.addItemDecoration(new MyDividerGridItemDecoration(this));
        rvContent.setLayoutManager(layoutManager);
    }

    private void initRefresh() {
        // Pull-down reloads page 1 and the user's coins together. Pull-up asks for the next page
        // only, and the user info is left alone.
        refreshLayoutAdapter = new SmartRefreshLayoutAdapter(this, viewRefresh);
        refreshLayoutAdapter.setRefreshListener(new AbsRefreshAdapter.AbsRefreshListener() {
            @Override
            public void onRefresh() {
                getDollMachine(LoadDataType.REFRESH);
                getUserInfo();
            }

            @Override
            public void onLoadMore() {
                getDollMachine(LoadDataType.LOADMORE);
            }
        });
    }

    private void initListener() {
        // Each click stream calls a handler that takes a Void, which is why the on...Click methods
        // below have that signature.
        RxViewHelper.getInstence().clicks(homePageChargeBtn, this::onChargeClick);
        RxViewHelper.getInstence().clicks(homePageTabDoll, this::onDollClick);
        RxViewHelper.getInstence().clicks(homePageTabAccount, this::onAccountClick);
        RxViewHelper.getInstence().clicks(homePageTabProfile, this::onProfileClick);
        RxViewHelper.getInstence().clicks(homePageNotifyBtn, this::onNotifyClick);
        RxViewHelper.getInstence().clicks(homePageActionBtn, this::onActionClick);
        RxViewHelper.getInstence().clicks(ivInvite, this::onInviteClick);
        RxViewHelper.getInstence().clicks(homePageTabExpress, this::onExpressClick);

        // 每天首次登录显示签到
        String today = TimeHelper.getDate(System.currentTimeMillis());
        boolean isTodayFirstSign = BaseApplication.getSPUtil().getValue(today + "isTodayFirstSign", true);
        if (isTodayFirstSign) {
            // The flag is written false before the sign-in page opens, so later onCreate calls on
            // the same day skip it even if that page is closed at once.
            BaseApplication.getSPUtil().putValue(today + "isTodayFirstSign", false);
            showFirstRechargeDialog();
        }
    }

    /**
     * 点击充值按钮
     */
    final void onChargeClick(Void aVoid) {
        RechargeDelegate.openPay(getBaseActivity(), 1); //展示充值
    }

    /**
     * 点击娃娃Tab
     */
    final void onDollClick(Void aVoid) {
        gotoMyDolls();
    }

    /**
     * 点击账户Tab
     */
    final void onAccountClick(Void aVoid) {
        gotoAccount();
    }

    /**
     * 点击个人中心Tab
     */
    final void onProfileClick(Void aVoid) {
        gotoProfile();  // 进到个人主页
    }

    /**
     * 点击通知按钮
     */
    final void onNotifyClick(Void v) {
        CommonHelper.gotoLink(getBaseActivity(), WebPageConfig.inform); // 进到通知页
    }

    /**
     * 点击活动按钮
     */
    final void onActionClick(Void v) {
        showActionDialog(); // 展示活动弹窗
    }

    /**
     * 点击邀请按钮
     */
    final void onInviteClick(Void v) {
        // The event is sent with a single attribute, Resource, before the invite page opens.
        HashMap<String, String> map = new HashMap<>();
        map.put("Resource", "1");
        StatisticsHelper.onEvent("OpenInvite", map); //埋点 - 打开邀请页面
        CommonHelper.gotoLink(getBaseActivity(), WebPageConfig.appCode); // 跳到邀请页
    }

    final void onExpressClick(Void aVoid) {
        CommonHelper.gotoLink(getBaseActivity(), WebPageConfig.express);
    }

    /**
     * 每天首次进入，弹出签到页
     */
    private void showFirstRechargeDialog() {
        LogUtil.print("弹出签到");
        CommonHelper.gotoTransparentLink(this, WebPageConfig.sign); //进入签到页
    }

    /**
     * 进入活动弹窗
     */
    private void showActionDialog() {
        // Banners are fetched on every click. The dialog is built only in onSuccess, so it never
        // appears unless the banner request succeeds.
        NetClient.getInstance().getService(DollInterface.class)
                .getBanner()
                .compose(new BaseTransformer<>(this, false))
                .subscribe(new BaseSubscriber<BaseResponse<List<BannerEntity>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<BannerEntity>> response) {
                        ActionDialog dialog = new ActionDialog(getBaseActivity(), response.getData());
                        dialog.show();
                    }
                });
    }

    /**
     * 进入个人主页界面.
     */
    private void gotoProfile() {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    /**
     * 进入账户界面.
     */
    private void gotoAccount() {
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
    }

    /**
     * 进入我的娃娃.
     */
    private void gotoMyDolls() {
        Intent intent = new Intent(this, MyDollsActivity.class);
        startActivity(intent);
    }

    /**
     * 监听用户在线状态，被踢下线时回到登录页
     */
    private void initNetEase() {
        // The true argument registers the observer with the NIM SDK; onDestroy unregisters it.
        onlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                LogUtil.print("当前用户状态: " + statusCode);
                // Only these four status codes trigger a logout, and only while a user is still
                // held. After the first logout clears the user, repeated events do nothing, so the
                // login screen does not open twice.
                if ((statusCode == StatusCode.FORBIDDEN ||
                        statusCode == StatusCode.KICK_BY_OTHER_CLIENT ||
                        statusCode == StatusCode.KICKOUT ||
                        statusCode == StatusCode.PWD_ERROR)
                        &&
                        BaseApplication.getInstance().getCurrentUser() != null) {
                    // The persisted user, the application's user and the inherited currentUser
                    // field are all cleared before navigation, so the login screen starts with no
                    // user.
                    PrefMgr.getInstance(getBaseActivity()).remove("KEY_CURRENT_USER"); //移除用户信息
                    BaseApplication.getInstance().setCurrentUser(null);
                    ToastHelper.toast("您的设备可能在其它地方登录，您已被自动踢下线");
                    currentUser = null;
                    // The login screen is started first, then every tracked activity and this one
                    // are finished.
                    Intent intent = new Intent(getBaseActivity(), MainLoginActivity.class);
                    startActivity(intent);
                    BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
                    HomePageActivityV3.this.finish();
                }
            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
    }

    /**
     * 从服务器获取个人信息
     */
    private void getUserInfo() {
        // With no logged-in user there is no source value to send, so nothing is requested and the
        // header keeps its current content.
        if (BaseApplication.getInstance().getCurrentUser() == null) return;

        NetClient.getInstance().getService(AccountInterface.class)
                .getUserInfo(BaseApplication.getInstance().getCurrentUser().getSource())
                .compose(new BaseTransformer<>(this, false))
                .subscribe(new BaseSubscriber<BaseResponse<UserEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserEntity> response) {
                        // The fetched user replaces the application-wide current user, and
                        // setUserInfo then reads it back from there.
                        UserEntity userEntity = response.getData();
                        BaseApplication.getInstance().setCurrentUser(userEntity);

                        setUserInfo();
                    }
                });
    }

    /**
     * 将用户信息设置进UI.
     */
    private void setUserInfo() {
        // The header reads the application's user, not a response, so onResume can show cached
        // values before any request returns.
        UserEntity user = BaseApplication.getInstance().getCurrentUser();
        if (user == null) return;
        GlideUtils.setRoundImageView(this, user.getAvatar(), R.drawable.default_avatar, homePageUserAvatar);
        homePageUserName.setText(user.getNickname());
        // The gold value is joined to an empty string so setText gets text; TextView.setText with
        // an int would treat the number as a resource id.
        homePageUserCoin.setText(user.getGold() + "");
    }

    /**
     * 获取大厅信息.
     */
    private void getHallInfo() {
        NetClient.getInstance().getService(DollInterface.class)
                .getHallInfo()
                .compose(new BaseTransformer<>(this, false))
                .subscribe(new BaseSubscriber<BaseResponse<DollHallEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<DollHallEntity> response) {
                    }
                });
    }

    /**
     * 加入chatRoom
     *
     * @param roomId
     */
    final void joinChatRoom(String roomId) {
        // The room id is wrapped in EnterChatRoomData and passed to the NIM ChatRoomService. The
        // result is only logged, and exceptions are ignored.
        final EnterChatRoomData chatRoomData = new EnterChatRoomData(roomId);
        final AbortableFuture<EnterChatRoomResultData> enterChatRoomResultDataAbortableFuture =
                NIMClient.getService(ChatRoomService.class).enterChatRoom(chatRoomData);
        enterChatRoomResultDataAbortableFuture.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                LogUtil.print("加入聊天室：" + enterChatRoomResultData);
            }

            @Override
            public void onFailed(int i) {
                LogUtil.print("加入聊天室失败：" + i);
            }

            @Override
            public void onException(Throwable throwable) {
            }
        });
    }

    /**
     * 注册监听消息
     */
    ChatRoomMessageObserver chatRoomMessageObserver;

    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            dispatchCustomNotification(customNotification);
        }
    };

    final void registerObserver(boolean register) {
        // The register flag is passed straight to the SDK: true subscribes and false unsubscribes.
        LogUtil.print("注册大厅通知：" + register);
        // The chat-room message observer is subscribed only if it has been assigned.
        if (chatRoomMessageObserver != null) {
            NIMClient.getService(ChatRoomServiceObserver.class)
                    .observeReceiveMessage(chatRoomMessageObserver, register);
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    /**
     * 分发自定义通知
     *
     * @param notification
     */
    private void dispatchCustomNotification(CustomNotification notification) {
        LogUtil.print("接受系统消息:" + notification);
        // A notification is posted only when BackgroundUtil.getLinuxCoreInfo returns false for the
        // given package name; otherwise the message is only logged.
        if (!BackgroundUtil.getLinuxCoreInfo(this, "com.tencent.tmgp.zhuawawa")) {
            LogUtil.print("需要弹出自定义通知");
            NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(this);
            notificationCompat.setSmallIcon(R.drawable.ic_launcher);
            notificationCompat.setContentTitle(this.getString(R.string.app_name));
            // The notification body is the APNS text carried by the custom notification.
            notificationCompat.setContentText(notification.getApnsText());
            notificationCompat.setAutoCancel(true);
            // Maximum priority makes the notification show at the top of the screen, as the
            // existing comment says.
            notificationCompat.setPriority(NotificationCompat.PRIORITY_MAX); // 需要显示在顶部
            notificationCompat.setDefaults(NotificationCompat.DEFAULT_SOUND);

            Intent intent = new Intent(this, WebPageActivity.class);
            intent.putExtra("url", WebPageConfig.inform);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras, so a tap always opens the inform page in WebPageActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationCompat.setContentIntent(pendingIntent);

            //通知栏需要使用系统服务
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
            notificationManager.notify(NOTIFICATION_ID, notificationCompat.build());
        }
    }

    /**
     * 刷新房间状态.
     *
     * @param messageEntity
     * @param state
     */
    final void refreshRoomStatus(final CustomeChatRoomMessageEntity messageEntity, final int state) {
        // Updates one room's status in place, without reloading the list, when a room message
        // gives its new state.
        LogUtil.print("刷新房间状态" + state + "\tmessageEntity=" + messageEntity);
        String room_id = messageEntity.getRoom_id();

        // This lookup also writes the new state into the matching list entry, so the stored state
        // changes even when its row is off screen and the view holder check below returns early.
        final int position = getPositionByRoomId(room_id, state);
        if (position != -1) {
            BaseViewHolder viewHolder = (BaseViewHolder) rvContent.findViewHolderForAdapterPosition(position);
            if (viewHolder == null) return; //item不在屏幕上时viewholder为null
            ImageView ivState = viewHolder.getView(R.id.item_doll_machine_state);
            if (ivState != null) {
                CommonHelper.showState(ivState, state);
                // State 0 makes the row unclickable and swaps in an empty listener, replacing any
                // listener that would open the room.
                if (state == 0) { // 房间不可点击
                    View rootView = viewHolder.getRootView();
                    rootView.setClickable(false);
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else { // 房间可点击进入
                    View rootView = viewHolder.getRootView();
                    rootView.setClickable(true);
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured when this listener was set picks the item from
                            // the adapter's data at click time.
                            CommonHelper.gotoDollHome(getBaseActivity(), adapter.getData().get(position));
                        }
                    });
                }
            }
        }
    }

    /**
     * 回到页面时刷新消息提示和用户信息。
     */
    @Override
    public void onResume() {
        super.onResume();
        // The red dot and the header are refreshed on every return to this screen, for example
        // after a recharge on another screen.
        haveNews();
        setUserInfo();
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        super.onDestroy();
    }

    // ===========================娃娃列表管理======================================

    private void haveNews() {
        NetClient.getInstance().getService(AccountInterface.class)
                .haveNews()
                .compose(new BaseTransformer<>(this, false))
                .subscribe(new BaseSubscriber<BaseResponse<Integer>>() {

                    @Override
                    public void onSuccess(BaseResponse<Integer> response) {
                        Integer data = response.getData();
                        // A value of 1 shows the unread dot; any other value hides it.
                        if (data == 1) {// 有消息
                            vDot.setVisibility(View.VISIBLE);
                        } else {
                            vDot.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 设置数据.
     */
    private void setData() {
        LogUtil.print("设置数据数量：" + machineEntities.size());
        // The adapter gets the same list object, so later appends to machineEntities are made to
        // the adapter's data as well.
        adapter.setData(machineEntities);
    }

    private void addData(List<DollMachineEntity> list) {
        LogUtil.print("添加数据数量：" + list.size());
        // This appends to the list last returned by a DEFAULT or REFRESH load, because those
        // replaced machineEntities with the server's list.
        machineEntities.addAll(list);
        adapter.setData(machineEntities);
    }


    private void getDollMachine(final LoadDataType type) {
        // Only the first load passes true as the second BaseTransformer argument; pull gestures
        // pass false.
        boolean needDialog = true;
        switch (type) {
            case DEFAULT:
                currentPage = 1;
                needDialog = true;
                break;
            case REFRESH:
                currentPage = 1;
                needDialog = false;
                break;
            case LOADMORE:
                // The page moves up before the request. For example, after the first load and one
                // load-more the page is 2, and the next pull asks for page 3.
                currentPage++;
                needDialog = false;
                break;
        }

        NetClient.getInstance().getService(DollInterface.class)
                .getDollMachine(currentPage)
                .compose(new BaseTransformer<>(this, needDialog))
                .subscribe(new BaseSubscriber<BaseResponse<List<DollMachineEntity>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<DollMachineEntity>> response) {
                        List<DollMachineEntity> list = response.getData();
                        switch (type) {
                            case DEFAULT:
                                // DEFAULT is not started by a pull gesture, so unlike REFRESH it
                                // has no refresh animation to stop.
                                machineEntities = list;
                                setData();
                                break;
                            case REFRESH:
                                refreshLayoutAdapter.refreshComplete();
                                machineEntities = list;
                                setData();
                                break;
                            case LOADMORE:
                                refreshLayoutAdapter.loadMoreComplete();
                                // An empty page undoes the increment. If page 3 comes back empty,
                                // currentPage returns to 2, so the next pull asks for page 3
                                // again.
                                if (list.isEmpty()) currentPage--;
                                else addData(list);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A DEFAULT failure has no case here: the page stays at 1 and the grid
                        // keeps what it had.
                        super.onFailure(e);
                        switch (type) {
                            case REFRESH:
                                refreshLayoutAdapter.refreshComplete();
                                break;
                            case LOADMORE:
                                refreshLayoutAdapter.loadMoreComplete();
                                // A failed load-more gives its page number back, so a retry
                                // requests the same page.
                                currentPage--;
                                break;
                        }
                    }
                });
    }

    /**
     * 取出rv中index与room_id相同item的位置，并更新其状态：
     * @param room_id 房间号
     * @return int index
     */
    private int getPositionByRoomId(String room_id, int state) {
        // This is a linear scan that stops at the first entry whose room id matches; it returns -1
        // when there is no match or the list is empty.
        for (int i = 0; i < machineEntities.size(); i++) {
            DollMachineEntity entity = machineEntities.get(i);
            if (entity.getRoom_id().equals(room_id)) {
                entity.setState(state);
                return i;
            }
        }
        return -1;
    }

    // ================================更新弹窗管理=====================================
    private void checkUpdate() {
        // The installed version code is sent with the request and kept for comparing against the
        // server's answer.
        final int versionCode = VersionUtil.getVersionCode(this);
        NetClient.getInstance()
                .getService(LoginInterface.class)
                .update(1, versionCode)
                .compose(new BaseTransformer<>(this, false))
                .subscribe(new BaseSubscriber<BaseResponse<VersionEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<VersionEntity> response) {
                        VersionEntity entity = response.getData();
                        // A prompt appears only when the server version is newer. For example,
                        // installed 10 and server 12 with flag 1 gives the forced dialog, and with
                        // flag 0 the optional one. Any other flag, or a version that is not newer,
                        // does nothing.
                        if (entity.getVersionCode() > versionCode && entity.getForceUpdate() == 1)
                            forceUpdate(entity); //强制升级
                        else if (entity.getVersionCode() > versionCode && entity.getForceUpdate() == 0) {
                            noForceUpdate(entity); //不强制升级
                        }
                    }
                });
    }

    private void forceUpdate(final VersionEntity entity) {
        // The cancel button is hidden once the dialog is shown; if a cancel event still comes
        // through, this activity finishes instead of staying on an old version.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "版本升级", entity.getNewFeature());
        confirmDialog.getConfirmSubject().subscribe(o -> downLoadApk(entity));
        confirmDialog.getCancelSubject().subscribe(o -> finish());
        confirmDialog.show();
        confirmDialog.hideCancelButton();
    }

    private void noForceUpdate(final VersionEntity entity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "版本升级", entity.getNewFeature());
        // No cancel handler is subscribed, so dismissing the optional dialog just leaves the user
        // on the hall screen.
        confirmDialog.getConfirmSubject().subscribe(o -> downLoadApk(entity));
        confirmDialog.show();
    }

    private void downLoadApk(VersionEntity entity) {
        // An empty download URL shows an error toast and starts no download.
        if (StringUtil.isEmpty(entity.getApkUrl())) {
            ToastHelper.toast("服务器异常，请稍后再试");
        } else {
            UpdateHelper updateHelper = new UpdateHelper();
            updateHelper.downLoadApk(this, entity);
        }
    }

    static class HallInfoSubscriber extends BaseSubscriber<BaseResponse<HallEntity>> {
        final HomePageActivityV3 activity;

        HallInfoSubscriber(HomePageActivityV3 homePageActivityV3) {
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
}
