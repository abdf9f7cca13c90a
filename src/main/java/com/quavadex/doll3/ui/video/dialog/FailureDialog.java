/*
 * onCreate binds the views, wires the three buttons and subscribes to RxCountDown.countdown(10),
 * whose values update the time text. Each button, and the end of the countdown, dismisses the
 * dialog before calling the matching callback. Detaching from the window disposes the countdown.
 */
package com.quavadex.doll3.ui.video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.notify.RoomStatusMessage;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.ui.video.RxCountDown;
import com.quavadex.doll3.ui.video.RxViewHelper;

import io.reactivex.disposables.Disposable;

/**
 * 抓取失败弹窗：再来一局、分享、返回；10秒后自动返回
 */
public class FailureDialog extends BaseDialog {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private final CallBack callBack;
    private Disposable countDown;

    public FailureDialog(@NonNull Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    public interface CallBack {
        void onBack();

        void onAgain();

        void onShare();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_failure);
        // Binding must follow setContentView, since the views are looked up in the dialog's
        // window.
        ButterKnife.bind(this);
        RxViewHelper.clicks(ivBack, o -> {
            cancel();
            callBack.onBack();
        });
        RxViewHelper.clicks(tvAgain, o -> {
            cancel();
            callBack.onAgain();
        });
        RxViewHelper.clicks(tvShare, o -> {
            cancel();
            callBack.onShare();
        });
        RxCountDown.countdown(10).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The subscription is kept so that onDetachedFromWindow can stop it.
                countDown = disposable;
            }

            @Override
            public void onNext(Integer seconds) {
                tvTime.setText(String.format("%d秒后将自动退出游戏", seconds));
            }

            @Override
            public void onComplete() {
                LogUtil.print("抓取失败弹窗：计时完成");
                // Running out of time takes the same path as the back button.
                cancel();
                callBack.onBack();
            }
        });
    }

    /**
     * 显示后台给出的提示信息
     */
    public void setMessageEntity(RoomStatusMessage data) {
        // A null message or empty content leaves the text from the layout. The views are bound in
        // onCreate, so this works only once the dialog has been shown.
        if (data == null || data.getContent() == null || data.getContent().isEmpty()) {
            return;
        }
        tvContent.setText(data.getContent());
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling through a button detaches the dialog, and disposing here keeps the countdown
        // from calling onBack a second time later.
        if (countDown != null && !countDown.isDisposed()) {
            countDown.dispose();
        }
        super.onDetachedFromWindow();
    }
}
