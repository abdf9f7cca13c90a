/*
 * Connects the signed-in user to the NetEase IM SDK and turns its callbacks into app events.
 * registerObserver builds four observers for login status, chat-room messages, custom
 * notifications and IM messages, registers them with NIMClient, and enters the chat room named by
 * the uid. Most events become EventWrapper posts on the default EventBus, while custom
 * notifications may become a system notification. All state is static and shared, and isRegister
 * makes register and unregister work as a pair that runs once each way.
 */
package com.quavadex.doll3.ui.main;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseChatRoomMessageReceiver;
import com.quavadex.doll3.support.base.GoldPoolEntity;
import com.quavadex.doll3.support.base.GoldPoolSuccessEntity;
import com.quavadex.doll3.support.config.WebPageConfig;
import com.quavadex.doll3.support.event.EventEnum;
import com.quavadex.doll3.support.event.EventWrapper;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.notify.BaseNotifyMessage;
import com.quavadex.doll3.support.notify.HonorMessage;
import com.quavadex.doll3.support.notify.PullFlowMessage;
import com.quavadex.doll3.support.notify.RoomStatusMessage;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.support.util.gson.GsonUtils;
import com.quavadex.doll3.support.util.processutil.BackgroundUtil;
import com.quavadex.doll3.ui.webpage.WebPageActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HallHelper {
    /**
     * One fixed id means each new system notification replaces the one already shown, instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 13;
    /**
     * The observers are kept in fields because unregistering must pass the very same instances
     * that were registered.
     */
    private static Observer<StatusCode> loginObserver;
    private static BaseChatRoomMessageReceiver roomObserver;
    private static Observer<CustomNotification> notifyObserver;
    private static Observer<List<IMMessage>> imObserver;
    /**
     * Guards against registering twice, and against unregistering when nothing is registered.
     */
    private static boolean isRegister = false;

    /**
     * An empty uid or an existing registration returns at once. The uid names both the chat room
     * entered and the receiver's room.
     */
    public static void registerObserver(String uid) {
        if (ObjectUtils.isEmpty(uid)) {
            return;
        }
        if (isRegister) {
            return;
        }
        isRegister = true;
        LogUtil.print("注册网易大厅通知");
        loginObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                LogUtil.print("当前用户状态: " + code);
                // Only these four status codes force a logout. Any other status is just logged.
                if ((code == StatusCode.FORBIDDEN)
                        || (code == StatusCode.KICK_BY_OTHER_CLIENT)
                        || (code == StatusCode.KICKOUT)
                        || (code == StatusCode.PWD_ERROR)) {
                    BaseApplication application = BaseApplication.getInstance();
                    // Clearing the user first means later repeats of the same status find no user
                    // and do nothing, so the toast and the jump to login happen once.
                    if (application.getCurrentUser() != null) {
                        application.setCurrentUser(null);
                        ToastHelper.toast("您的设备可能在其它地方登录，您已被自动踢下线");
                        ARouter.getInstance().build("/app/login").navigation();
                        BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
                    }
                }
            }
        };
        roomObserver = new BaseChatRoomMessageReceiver(uid) {
            @Override
            public void onRoomStatusChanged(RoomStatusMessage message) {
                // Room status and float-view events are dropped while no user is signed in. Gold
                // pool events below are posted either way.
                if (HallHelper.getCurrentUser() == null) {
                    return;
                }
                EventBus.getDefault().post(new EventWrapper<>(EventEnum.REFRESH_ROOM_STATUS, message));
            }

            @Override
            public void onSendFloatView(RoomStatusMessage message) {
                if (HallHelper.getCurrentUser() == null) {
                    return;
                }
                EventBus.getDefault().post(new EventWrapper<>(EventEnum.FLOAT_VIEW, message));
            }

            @Override
            public void onGoldPoolSuccess(GoldPoolSuccessEntity message) {
                //奖池赢取通知
                EventBus.getDefault().post(new EventWrapper<>(EventEnum.GoldPoolSuccess, message));
            }

            @Override
            public void onGoldPool(GoldPoolEntity message) {
                //奖池通知
                EventBus.getDefault().post(new EventWrapper<>(EventEnum.GoldPool, message));
            }
        };
        notifyObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification notification) {
                // A custom notification that arrives with no user signed in sends the app to login
                // and closes every activity instead of being shown.
                if (getCurrentUser() == null) {
                    ARouter.getInstance().build("/app/login").navigation();
                    BaseApplication.getInstance().getActivityLifecycle().finishAllActivity();
                    return;
                }
                dispatchCustomNotification(notification);
            }
        };
        imObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                if (getCurrentUser() == null) {
                    return;
                }
                for (IMMessage message : messages) {
                    String json = message.getContent();
                    LogUtil.print("监听IM通知");
                    LogUtil.print(json);
                    // Each message's content is parsed once only to read msgType, then parsed
                    // again into the class that type maps to.
                    BaseNotifyMessage baseNotifyMessage = GsonUtils.fromJson(json, BaseNotifyMessage.class);
                    if (baseNotifyMessage == null || baseNotifyMessage.getMsgType() == 0) {
                        continue;
                    }
                    // Type 100 is posted as a PullFlowMessage and type 103 as a HonorMessage. Any
                    // other type is ignored.
                    switch (baseNotifyMessage.getMsgType()) {
                        case 100:
                            //拉流通知
                            PullFlowMessage pullFlowMessage = GsonUtils.fromJson(json, PullFlowMessage.class);
                            EventBus.getDefault().post(new EventWrapper<>(EventEnum.PullFlowNotifyImMessage, pullFlowMessage));
                            break;
                        case 103:
                            //称号更新通知
                            HonorMessage honorMessage = GsonUtils.fromJson(json, HonorMessage.class);
                            EventBus.getDefault().post(new EventWrapper<>(EventEnum.HonorMessage, honorMessage));
                            break;
                    }
                }
            }
        };
        // The true flag registers each observer. unRegisterObserver repeats these calls with
        // false.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginObserver, true);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(roomObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notifyObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imObserver, true);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(uid));
    }

    /**
     * Undoes registerObserver and leaves the chat room named by uid. The uid is not checked
     * against the one used to register.
     */
    public static void unRegisterObserver(String uid) {

        if (ObjectUtils.isEmpty(uid)) {
            return;
        }

        if (!isRegister) {
            return;
        }

        isRegister = false;
        LogUtil.print("解除网易大厅通知");
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginObserver, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(roomObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notifyObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(imObserver, false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(uid);
    }

    private static User getCurrentUser() {
        return BaseApplication.getInstance().getCurrentUser();
    }

    /**
     * A notification is built only when the BackgroundUtil check on the given package name returns
     * false. Otherwise the message is only logged.
     */
    private static void dispatchCustomNotification(CustomNotification notification) {
        LogUtil.print("接受系统消息:" + notification);
        BaseApplication application = BaseApplication.getInstance();
        boolean isForegroundRunning = BackgroundUtil.getLinuxCoreInfo(application, "com.tencent.tmgp.zhuawawa");
        if (!isForegroundRunning) {
            LogUtil.print("需要弹出自定义通知");
            // Maximum priority with the default sound. Auto-cancel removes the notification once
            // it is tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(application);
            builder.setSmallIcon(R.drawable.logo_192);
            builder.setContentTitle("全民抓娃娃");
            builder.setContentText(notification.getApnsText());
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            //设置跳转
            Intent intent = new Intent(application, WebPageActivity.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", WebPageConfig.myInformFy);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes
            // its extras each time.
            PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }


}
