package com.quavadex.doll3.ui.video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.notify.RoomStatusMessage;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.ui.video.RxCountDown;

import io.reactivex.disposables.Disposable;

/**
 * 抓取失败弹窗：再来一局、分享、返回；10秒后自动返回
 */
public class FailureDialog extends BaseDialog {

    private ImageView ivBack;
    private TextView tvAgain;
    private TextView tvShare;
    private TextView tvTime;
    private TextView tvContent;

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
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvAgain = (TextView) findViewById(R.id.tv_again);
        tvShare = (TextView) findViewById(R.id.tv_share);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                callBack.onBack();
            }
        });
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                callBack.onAgain();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                callBack.onShare();
            }
        });
        RxCountDown.countdown(10).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                countDown = disposable;
            }

            @Override
            public void onNext(Integer seconds) {
                tvTime.setText(String.format("%d秒后将自动退出游戏", seconds));
            }

            @Override
            public void onComplete() {
                LogUtil.print("抓取失败弹窗：计时完成");
                cancel();
                callBack.onBack();
            }
        });
    }

    /**
     * 显示后台给出的提示信息
     */
    public void setMessageEntity(RoomStatusMessage data) {
        if (data == null || data.getContent() == null || data.getContent().isEmpty()) {
            return;
        }
        tvContent.setText(data.getContent());
    }

    @Override
    public void dismiss() {
        if (countDown != null && !countDown.isDisposed()) {
            countDown.dispose();
        }
        super.dismiss();
    }
}
