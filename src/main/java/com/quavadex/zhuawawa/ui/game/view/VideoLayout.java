/*
 * Game-screen video panel that switches between an audience view (viewVideo) and a player view
 * (viewRender). It overlays connection spinners, a machine-status icon, the current player's strip
 * and up to three audience avatars. Taps on back, question and camera are forwarded as events on
 * PublishSubjects, and the player-mode 30-step countdown publishes start and stop events on two
 * more. State is shared through isLiveMode, which the two show-mode methods set, and hasPlayer,
 * which gates whether a background tap toggles the player strip. A third field, subscription,
 * holds the countdown that stopTimer cancels. The views are assigned by ButterKnife.bind in the
 * constructor, and every method relies on that.
 */
package com.quavadex.zhuawawa.ui.game.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.config.MachineStatus;
import com.quavadex.zhuawawa.support.helper.RxCountDown;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.utils.GlideUtils;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageView;
import com.quavadex.zhuawawa.support.widget.MyAVChatSurfaceViewRenderer;
import com.quavadex.zhuawawa.support.widget.MyNEVideoView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

public class VideoLayout extends FrameLayout {

    @BindView(R.id.view_video)
    MyNEVideoView viewVideo;
    @BindView(R.id.view_render)
    MyAVChatSurfaceViewRenderer viewRender;
    @BindView(R.id.iv_connect)
    ImageView ivConnect;
    @BindView(R.id.layout_connect)
    FrameLayout layoutConnect;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_current_player)
    LinearLayout llCurrentPlayer;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.iv_member1)
    ImageView ivMember1;
    @BindView(R.id.iv_member2)
    ImageView ivMember2;
    @BindView(R.id.iv_member3)
    ImageView ivMember3;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.bg)
    AutoScaleImageView bg;
    @BindView(R.id.iv_success)
    AutoScaleImageView ivSuccess;


    /**
     * Read only through isLiveMode(); it is true from showPlayerMode until showAudienceMode.
     */
    private boolean isLiveMode = false;
    /**
     * Set by showCurrentPalyer and cleared by hideCurrentPalyer; while it is false, background
     * taps do nothing.
     */
    private boolean hasPlayer = false;
    /**
     * Holds the running game countdown so stopTimer can cancel it; null when no countdown is held.
     */
    private Subscription subscription;
    /**
     * Each subject emits 1 as a bare signal, and as PublishSubjects they drop any event sent
     * before a caller subscribes.
     */
    private PublishSubject<Integer> backSubject = PublishSubject.create();
    private PublishSubject<Integer> questionSubject = PublishSubject.create();
    private PublishSubject<Integer> cameraSubject = PublishSubject.create();
    private PublishSubject<Integer> startTimerSubject = PublishSubject.create();
    private PublishSubject<Integer> stopTimerSubject = PublishSubject.create();


    public VideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_video, this, true);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        RxViewHelper.getInstence().clicks(ivBack, aVoid -> backSubject.onNext(1));
        RxViewHelper.getInstence().clicks(ivQuestion, aVoid -> questionSubject.onNext(1));
        RxViewHelper.getInstence().sampleClicks(ivCamera, aVoid -> cameraSubject.onNext(1));
        RxViewHelper.getInstence().sampleClicks(bg, aVoid -> switchShowCurrentPlayer());
    }

    /**
     * Flips the strip between GONE and VISIBLE. Any other visibility, such as INVISIBLE, is
     * treated as shown and becomes GONE.
     */
    private void switchShowCurrentPlayer(){
        if(hasPlayer){
            if(llCurrentPlayer.getVisibility() == View.GONE){
                llCurrentPlayer.setVisibility(View.VISIBLE);
            }else {
                llCurrentPlayer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires a non-null list. With 7 members, the first three get avatars and the label reads
     * "4+"; with exactly 4 it reads "1+". With 2 members, two slots show, the third stays hidden
     * and the label is hidden.
     */
    public void showRoomMembers(List<ChatRoomMember> chatRoomMembers){
        int size = chatRoomMembers.size();
        LogUtil.print("当前观众数:" + size);
        if(size >= 4){
            tvMember.setVisibility(View.VISIBLE);
            tvMember.setText(String.valueOf(size - 3) + "+");
        }else {
            tvMember.setVisibility(View.GONE);
        }

        // All three slots are hidden first, so slots filled by a longer earlier list do not keep
        // stale avatars.
        ImageView ivs[] = new ImageView[]{ivMember1,ivMember2,ivMember3};
        for (ImageView iv: ivs){
            iv.setVisibility(View.GONE);
        }
        // Bounded by the smaller of the slot count and the list size, so a list shorter than three
        // is never indexed past its end.
        for (int i = 0; i < Math.min(ivs.length, chatRoomMembers.size()); i++) {
            ImageView iv = ivs[i];
            ChatRoomMember member = chatRoomMembers.get(i);
            iv.setVisibility(View.VISIBLE);
            GlideUtils.setRoundImageView(BaseApplication.getInstance(),member.getAvatar(),R.drawable.default_avatar,iv);
        }
    }

    /**
     * 显示娃娃机连接
     */
    public void showMachineConnect(){
        // The two connect methods differ only in the drawable, and hideConnect reverses either
        // one.
        ivConnect.setImageResource(R.drawable.operation_content_loading01);
        ivConnect.setVisibility(View.VISIBLE);
        layoutConnect.setVisibility(View.VISIBLE);
    }

    /**
     * 显示视频连接
     */
    public void showVideoConnect(){
        ivConnect.setImageResource(R.drawable.operation_content_loading02);
        ivConnect.setVisibility(View.VISIBLE);
        layoutConnect.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏连接
     */
    public void hideConnect() {
        ivConnect.setVisibility(View.GONE);
        layoutConnect.setVisibility(View.GONE);
    }

    /**
     * Also forces the strip visible, so it reappears even if a background tap had hidden it.
     */
    public void showCurrentPalyer(String name,String avatar){
        hasPlayer = true;
        GlideUtils.setImageViewByThumb(BaseApplication.getInstance(),avatar,R.drawable.default_avatar,ivAvatar);
        tvName.setText(name);
        llCurrentPlayer.setVisibility(View.VISIBLE);
    }
    public void hideCurrentPalyer(){
        hasPlayer = false;
        llCurrentPlayer.setVisibility(View.GONE);
    }

    /**
     * Hide removes the icon; any other status shows the drawable from its getRes().
     */
    public void updateMachineStatus(BaseActivity baseActivity, MachineStatus machineStatus){
        if(machineStatus == MachineStatus.Hide){
            ivStatus.setVisibility(View.GONE);
        }else {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(machineStatus.getRes());
        }
        // Connection results are transient: two seconds later the icon is hidden, whatever status
        // is showing by then. The timer is tied to the activity's lifecycle through
        // bindToLifecycle, and its result is handled on the main thread.
        if(machineStatus == MachineStatus.ConnectSuccess || machineStatus == MachineStatus.ConnectFailure){
            Observable.timer(2, TimeUnit.SECONDS)
                    .compose(baseActivity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        ivStatus.setVisibility(View.GONE);
                    });
        }
    }

    /**
     * Leaves hasPlayer unchanged, so a later background tap can bring the player strip back.
     */
    public void showAudienceMode(){
        isLiveMode = false;
        viewVideo.setVisibility(View.VISIBLE);
        viewRender.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        llCurrentPlayer.setVisibility(View.GONE);
        ivStatus.setVisibility(View.GONE);
    }

    /**
     * startTimerSubject fires as soon as the countdown is subscribed, which happens right here.
     * stopTimerSubject fires only when the countdown completes on its own, and the returned
     * Subscription is kept for stopTimer.
     */
    public void showPlayerMode(){
        isLiveMode = true;
        viewVideo.setVisibility(View.GONE);
        viewRender.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);

        subscription = RxCountDown.countdown(30)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        LogUtil.print("开始游戏计时");
                        startTimerSubject.onNext(1);
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.print("游戏计时完成");
                        stopTimerSubject.onNext(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.printException(e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.print("游戏结束倒计时：" + integer);
                        // A tick of 12 shows 12 followed by a double quote, used as a seconds
                        // mark.
                        tvTime.setText(integer + "\"");
                    }
                });
    }

    /**
     * Unsubscribing before completion means onCompleted never runs, so a manual stop does not fire
     * stopTimerSubject. Nulling the field makes a second call skip straight to hiding the timer.
     * WaitResult is not a connect result, so its icon stays until the next status update.
     */
    public void stopTimer(BaseActivity baseActivity) {
        if(subscription != null){
            LogUtil.print("停掉游戏30秒倒计时");
            subscription.unsubscribe();
            subscription = null;
        }
        tvTime.setVisibility(View.GONE);
        updateMachineStatus(baseActivity,MachineStatus.WaitResult);
    }

    public boolean isLiveMode() {
        return isLiveMode;
    }

    /**
     * Both views come from the binding and become null after VideoLayout_ViewBinding.unbind.
     */
    public MyNEVideoView getViewVideo() {
        return viewVideo;
    }

    public MyAVChatSurfaceViewRenderer getViewRender() {
        return viewRender;
    }

    public PublishSubject<Integer> getBackSubject() {
        return backSubject;
    }

    public PublishSubject<Integer> getCameraSubject() {
        return cameraSubject;
    }

    public PublishSubject<Integer> getStartTimerSubject() {
        return startTimerSubject;
    }

    public PublishSubject<Integer> getStopTimerSubject() {
        return stopTimerSubject;
    }

    public PublishSubject<Integer> getQuestionSubject() {
        return questionSubject;
    }
}
