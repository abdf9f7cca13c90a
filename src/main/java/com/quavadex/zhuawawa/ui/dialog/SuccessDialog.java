/*
 * Shows a dialog with three image buttons (back, share and doll) and a countdown whose remaining
 * value is written into tvTime. Tapping any button clears isBack, stops the countdown, closes the
 * dialog and emits 1 on that button's own subject. If the countdown completes while isBack is
 * still true, the dialog closes itself and emits 1 on the back subject. Callers must subscribe to
 * the subjects through the getters before the user acts, because PublishSubject only delivers to
 * observers that are subscribed at the moment of emission.
 */
package com.quavadex.zhuawawa.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseDialog;
import com.quavadex.zhuawawa.support.helper.RxCountDown;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.net.core.SampleTransformer;
import com.quavadex.zhuawawa.support.utils.LogUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class SuccessDialog extends BaseDialog {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_share)
    ImageView tvShare;
    @BindView(R.id.tv_doll)
    ImageView tvDoll;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Kept only to hand to SampleTransformer when the countdown stream is composed.
     */
    private BaseActivity activity;
    /**
     * Assigned at the end of onCreate; each click handler unsubscribes it so no further ticks or
     * completion reach this dialog.
     */
    private Subscription subscription;
    /**
     * Stays true until any button is tapped, and gates the completion path so a countdown end
     * never emits a second back event after a user choice.
     */
    private boolean isBack = true;
    private PublishSubject backSubject = PublishSubject.create();
    private PublishSubject shareSubject = PublishSubject.create();
    private PublishSubject dollSubject = PublishSubject.create();

    public SuccessDialog(@NonNull BaseActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success);
        ButterKnife.bind(this);
        RxViewHelper.getInstence().clicks(ivBack, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isBack = false;
                LogUtil.print("停掉断开连接10秒倒计时");
                // Unsubscribing before cancel() stops tvTime updates and the onCompleted back
                // emission for a dialog that is already closing.
                subscription.unsubscribe();
                cancel();
                backSubject.onNext(1);
            }
        });
        RxViewHelper.getInstence().clicks(tvShare, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isBack = false;
                LogUtil.print("停掉断开连接10秒倒计时");
                subscription.unsubscribe();
                cancel();
                shareSubject.onNext(1);
            }
        });
        RxViewHelper.getInstence().clicks(tvDoll, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isBack = false;
                LogUtil.print("停掉断开连接10秒倒计时");
                subscription.unsubscribe();
                cancel();
                dollSubject.onNext(1);
            }
        });
        // Started only after ButterKnife.bind, because onNext writes into tvTime.
        startCountDown();
    }

    private void startCountDown() {
        subscription = RxCountDown.countdown(10).compose(new SampleTransformer<>(activity))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        LogUtil.print("开始计时");
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.print("断开连接-计时完成");
                        // Without this check, a completion arriving after a button tap would close
                        // the dialog again and emit on backSubject as well.
                        if (isBack){
                            cancel();
                            backSubject.onNext(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the dialog stays open with no automatic close
                        // and no subject emission.
                        LogUtil.printException(e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.print("断开连接倒计时：" + integer);
                        tvTime.setText(String.format("%d秒后将自动退出游戏", integer));
                    }
                });
    }

    /**
     * The three subjects each carry the value 1 as a bare signal; which subject fires tells the
     * caller which action ended the dialog.
     */
    public PublishSubject getBackSubject() {
        return backSubject;
    }

    public PublishSubject getShareSubject() {
        return shareSubject;
    }

    public PublishSubject getDollSubject() {
        return dollSubject;
    }
}
