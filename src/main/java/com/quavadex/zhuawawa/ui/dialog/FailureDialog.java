/*
 * Shown after a failed round, it runs a ten-second countdown displayed in tvTime and uses two
 * PublishSubjects to tell the caller whether to go back or play again. Pressing either button
 * records the choice in isAbandon, stops the countdown and cancels the dialog before emitting. If
 * time runs out, onCompleted picks the subject from isAbandon, which defaults to back.
 * Unsubscribing before cancelling keeps the timer from completing later and emitting a second
 * result.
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

public class FailureDialog extends BaseDialog {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_again)
    ImageView tvAgain;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private Subscription subscription;
    /**
     * Starts true so a countdown that expires without any button press is treated as leaving.
     */
    private boolean isAbandon = true;
    private PublishSubject backSubject = PublishSubject.create();
    private PublishSubject againSubject = PublishSubject.create();
    /**
     * Kept as a BaseActivity, not just a Context, because the countdown's SampleTransformer is
     * built from it.
     */
    private BaseActivity activity;

    public FailureDialog(@NonNull BaseActivity context) {
        super(context);
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_failure);
        ButterKnife.bind(this);

        RxViewHelper.getInstence().clicks(ivBack, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isAbandon = true;
                LogUtil.print("停掉断开连接10秒倒计时");
                // subscription is set by startCountDown at the end of onCreate, so it is non-null
                // by the time a click is handled.
                subscription.unsubscribe();
                cancel();
                backSubject.onNext(1);
            }
        });

        RxViewHelper.getInstence().clicks(tvAgain, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                isAbandon = false;
                LogUtil.print("停掉断开连接10秒倒计时");
                subscription.unsubscribe();
                cancel();
                againSubject.onNext(1);
            }
        });

        startCountDown();
    }

    private void startCountDown() {
        subscription = RxCountDown.countdown(10)
                .compose(new SampleTransformer<Integer>(activity))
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
                        if (isAbandon) {
                            cancel();
                            backSubject.onNext(1);
                        } else {
                            cancel();
                            againSubject.onNext(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is only logged: the dialog stays open and neither subject
                        // emits.
                        LogUtil.printException(e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.print("断开连接倒计时：" + integer);
                        // Each tick shows the remaining seconds; for example, 7 becomes
                        // "7秒后将自动退出房间".
                        tvTime.setText(String.format("%d秒后将自动退出房间", integer));
                    }
                });
    }

    public PublishSubject getBackSubject() {
        return backSubject;
    }

    public PublishSubject getAgainSubject() {
        return againSubject;
    }
}
