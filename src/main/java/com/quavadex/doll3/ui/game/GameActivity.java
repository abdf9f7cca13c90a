/*
 * Opens the claw-machine game screen for the machine whose id arrives in the "machineId" intent
 * extra. It first asks for camera and microphone permission, and only after the permission
 * observer reports success does it fetch that machine's details from the API3 web service. A
 * successful fetch with data stores the machine, mounts GameContainerFragment and joins the
 * machine's chat room; denied permission finishes the activity, and empty data shows a toast and
 * finishes. The machine field is the shared gate: init, sendMsg and onDestroy each do nothing with the
 * chat room until it is set. Leaving the room in onDestroy uses the same room id that init
 * entered.
 */
package com.quavadex.doll3.ui.game;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseActivity;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.PermisssionObserver;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.ui.mine.ActivityTransformer;
import com.quavadex.doll3.ui.mine.ProgressTransformer;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 游戏体验的入口
 */
@Route(path = "/app/game")
public class GameActivity extends BaseActivity {

    /**
     * Read once in onCreate and passed unchanged to the detail request; null if the intent has no
     * such extra.
     */
    private String machineId;
    /**
     * Stays null until the detail request returns non-null data, so it doubles as the "game is
     * ready" flag checked before any chat room call.
     */
    private MachineDetailEntity machine;  //娃娃机信息实体
    /**
     * Obtained once in onCreate, before the permission request, so sendMsg and getChatRoomService
     * can use it at any time after creation.
     */
    private ChatRoomService chatRoomService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);
        machineId = getIntent().getStringExtra("machineId");

        chatRoomService = NIMClient.getService(ChatRoomService.class);

        // The machine fetch is started only from the observer's onSuccess callback, so nothing is
        // loaded or joined without that result; gotoCancel closes the screen instead.
        new RxPermissions(getBaseActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new PermisssionObserver(this) {
                    @Override
                    public void onSuccess() {
                        getMachineInfoById();
                    }

                    @Override
                    public void gotoCancel() {
                        finish();
                    }
                });
    }

    /**
     * 根据娃娃机的ID来获取娃娃机的信息
     */
    private void getMachineInfoById() {
        // The request is chained with an ActivityTransformer bound to this activity and a
        // ProgressTransformer holding the loading dialog before the observer subscribes.
        WebServerManager.getInstance()
                .getService(WebConfig.API3, WebApi3.class)
                .getMachineInfoById(machineId)
                .compose(new ActivityTransformer<>(this))
                .compose(new ProgressTransformer<>(getLoadingDialog()))
                .subscribe(new BaseWebObserver<BaseResponse<MachineDetailEntity>>() {
                    @Override
                    protected void onSuccess(BaseResponse<MachineDetailEntity> result) {
                        machine = result.getData();
                        // A response whose data is null counts as failure: the user sees a toast,
                        // the screen is closed, and init is never reached, so no fragment is added
                        // and no room is entered.
                        if (machine == null) {
                            ToastHelper.toast("获取娃娃机信息失败");
                            finish();
                            return;
                        }
                        init();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Leaves the room only when machine was fetched; this runs whether or not the enter call
        // in init reported success.
        if (machine != null)
            NIMClient.getService(ChatRoomService.class).exitChatRoom(machine.getRoom_id());
        super.onDestroy();
    }

    private void init() {
        if (machine == null) return;
        // The container is added and the room entered only when findFragment finds no
        // GameContainerFragment yet, so a second init call neither stacks another container nor
        // enters the room twice.
        if (findFragment(GameContainerFragment.class) == null) {
            loadRootFragment(R.id.fl_container, GameContainerFragment.newInstance(machine));
            // The fragment is already loaded before this call, and every callback only logs, so a
            // failed or erroring enter leaves the game screen running.
            NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(machine.getRoom_id())).setCallback(new RequestCallback() {
                @Override
                public void onSuccess(Object param) {
                    LogUtil.print(String.format("加入%s聊天室：成功", machine.getRoom_id()));
                }

                @Override
                public void onFailed(int code) {
                    LogUtil.print(String.format("加入%s聊天室：失败", machine.getRoom_id()) + "\t" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    LogUtil.print(String.format("加入%s聊天室：错误", machine.getRoom_id()) + "\t" + exception.getMessage());

                }
            });
        }
    }

    /**
     * Home key presses go to GameFirstLiveFragment.gotoHomeDesktop when that fragment is found;
     * otherwise the press is only logged.
     */
    @Override
    public void onHoneKeyDown() {
        LogUtil.print("你点击了Home键");
        GameFirstLiveFragment gameFirstLiveFragment = findFragmentByClass(GameFirstLiveFragment.class);
        if (gameFirstLiveFragment != null)
            gameFirstLiveFragment.gotoHomeDesktop();

    }

    /**
     * Silently ignored before the machine is fetched. Each message goes to the machine's room id,
     * and every outcome of the send is only logged together with that room id.
     */
    public void sendMsg(String content) {
        if (machine == null) return;
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(machine.getRoom_id(), content);
        // The sender account on the message is set to the current user's nickname.
        message.setFromAccount(BaseApplication.getInstance().getCurrentUser().getNickname());
        chatRoomService.sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.print(String.format("发送消息成功：%s", machine.getRoom_id()));
            }

            @Override
            public void onFailed(int code) {
                LogUtil.print(String.format("发送消息失败：%d %s", code, machine.getRoom_id()));
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.print(String.format("发送消息错误：%s %s", exception.getMessage(), machine.getRoom_id()));
            }
        });
    }

    /**
     * Returns the instance obtained in onCreate, so callers share the activity's service rather
     * than fetching their own.
     */
    public ChatRoomService getChatRoomService() {
        return chatRoomService;
    }
}
