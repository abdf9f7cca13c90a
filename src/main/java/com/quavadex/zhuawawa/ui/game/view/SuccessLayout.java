/*
 * Inflates the success panel into this frame, binds its text views, and turns taps on the close,
 * share and doll views into events on three PublishSubjects that callers get through the getters.
 * startTimeDown runs a ten-step countdown that rewrites the connect label on every tick. When the
 * countdown completes, it fires the same close event a tap would, so one listener on
 * getCloseSubject covers both paths. PublishSubjects deliver only to current subscribers, so an
 * event emitted before a caller subscribes is lost.
 */
package com.quavadex.zhuawawa.ui.game.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.helper.RxCountDown;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.helper.SpannableBuilder;
import com.quavadex.zhuawawa.support.net.core.SampleTransformer;
import com.quavadex.zhuawawa.support.utils.LogUtil;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class SuccessLayout extends FrameLayout {

    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_doll)
    TextView tvDoll;

    /**
     * The subjects are raw-typed and each emission carries the constant 1, so the value itself
     * holds no information; only the arrival of an event matters.
     */
    private PublishSubject closeSubject = PublishSubject.create();
    private PublishSubject shareSubject = PublishSubject.create();
    private PublishSubject dollSubject = PublishSubject.create();

    public SuccessLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated views with this frame as their root, which has to
        // happen before ButterKnife.bind can find the ids below.
        LayoutInflater.from(context).inflate(R.layout.layout_success, this, true);
        ButterKnife.bind(this);
        // Click wiring reads the bound fields, so it must run after bind.
        initView();
    }

    private void initView() {
        RxViewHelper.getInstence().clicks(tvClose, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                closeSubject.onNext(1);
            }
        });
        RxViewHelper.getInstence().clicks(tvShare, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                shareSubject.onNext(1);
            }
        });
        RxViewHelper.getInstence().clicks(tvDoll, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dollSubject.onNext(1);
            }
        });
    }

    /**
     * The activity is needed only to build the SampleTransformer. Each tick replaces the whole
     * label instead of patching the number inside it.
     */
    public void startTimeDown(BaseActivity baseActivity) {
        RxCountDown.countdown(10)
                .compose(new SampleTransformer<>(baseActivity))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        LogUtil.print("开始计时");
                    }
                })
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.print("计时完成");
                        // Running out the countdown reuses the close subject, so to listeners it
                        // looks exactly like a tap on close.
                        closeSubject.onNext(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.print("当前计时：" + integer);
                        // Builds three spans of the same size, with the count in its own color
                        // between two fixed text segments; a tick of 7 renders the number 7
                        // between them.
                        tvConnect.setText(SpannableBuilder
                                .create(getContext())
                                .append("还有", R.dimen.sp16, R.color.color_999999)
                                .append(String.valueOf(integer), R.dimen.sp16, R.color.color_333333)
                                .append("秒与娃娃断开连接", R.dimen.sp16, R.color.color_999999)
                                .build());
                    }
                });
    }

    public PublishSubject getCloseSubject() {
        return closeSubject;
    }

    public PublishSubject getShareSubject() {
        return shareSubject;
    }

    public PublishSubject getDollSubject() {
        return dollSubject;
    }
}
