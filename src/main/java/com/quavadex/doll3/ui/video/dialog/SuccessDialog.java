/*
 * Shows the result of a won grab: up to four reward rows and three exits (view the doll, share, go
 * back). Each exit cancels the dialog before calling the matching CallBack method. onCreate starts
 * a ten-step countdown whose ticks update the time label and whose completion acts like the back
 * button. setMessageEntity fills the reward rows through the bound views, so the dialog must have
 * been created (shown) first. The countdown subscription is kept and disposed when the window
 * detaches.
 */
package com.quavadex.doll3.ui.video.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.notify.RoomStatusMessage;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.ui.video.RxCountDown;

import io.reactivex.disposables.Disposable;

/**
 * 抓取成功弹窗：查看娃娃、分享、返回；10秒后自动返回
 */
public class SuccessDialog extends BaseDialog {

    @BindView(R.id.tv_doll)
    TextView tvDoll;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.gift_exp_text)
    TextView giftExpText;
    @BindView(R.id.gift_exp_icon)
    ImageView giftExpIcon;
    @BindView(R.id.gift_exp)
    RelativeLayout giftExp;
    @BindView(R.id.gift_gold_text)
    TextView giftGoldText;
    @BindView(R.id.gift_gold_icon)
    ImageView giftGoldIcon;
    @BindView(R.id.gift_gold)
    RelativeLayout giftGold;
    @BindView(R.id.gift_score_text)
    TextView giftScoreText;
    @BindView(R.id.gift_score_icon)
    ImageView giftScoreIcon;
    @BindView(R.id.gift_score)
    RelativeLayout giftScore;
    @BindView(R.id.gift_chip_text)
    TextView giftChipText;
    @BindView(R.id.gift_chip_icon)
    ImageView giftChipIcon;
    @BindView(R.id.gift_chip)
    RelativeLayout giftChip;

    /**
     * Optional: every use checks it for null, so the buttons and the countdown still close the
     * dialog when no callback was set.
     */
    private CallBack callBack;
    /**
     * Set in onSubscribe; stays null if the dialog is never created, which onDetachedFromWindow
     * allows for.
     */
    private Disposable countDown;

    public SuccessDialog(@NonNull Context context) {
        super(context);
    }

    public interface CallBack {
        void onDoll();

        void onSahre();

        void onBack();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_success);
        // Binding must follow setContentView, because the views are looked up in that layout; the
        // click listeners below need them bound.
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel comes before the callback, so the dialog is already closing when the
                // callback opens whatever comes next.
                cancel();
                if (callBack != null) {
                    callBack.onBack();
                }
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (callBack != null) {
                    callBack.onSahre();
                }
            }
        });
        tvDoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (callBack != null) {
                    callBack.onDoll();
                }
            }
        });
        // Counts down from 10; each emitted value is shown as the seconds left, and completion
        // means the time ran out.
        RxCountDown.countdown(10).subscribe(new BaseObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept so an early close can stop the countdown; otherwise onComplete would still
                // call onBack after a button had already called its own callback.
                countDown = disposable;
            }

            @Override
            public void onNext(Integer seconds) {
                tvTime.setText(String.format("%d秒后将自动返回", seconds));
            }

            @Override
            public void onComplete() {
                LogUtil.print("抓取成功弹窗：计时完成");
                // Running out of time is handled like the back button: close first, then onBack.
                cancel();
                if (callBack != null) {
                    callBack.onBack();
                }
            }
        });
    }

    /**
     * 显示本次抓中获得的奖励：经验、金币、银币、礼金，为0的不显示
     */
    public void setMessageEntity(RoomStatusMessage data) {
        // A null message leaves every reward row as the layout declares it.
        if (data == null) {
            return;
        }
        showGift(giftExp, giftExpText, data.getExp());
        showGift(giftGold, giftGoldText, data.getGiftGold());
        showGift(giftScore, giftScoreText, data.getGiftScore());
        showGift(giftChip, giftChipText, data.getGiftChip());
    }

    /**
     * Hides the row for a null, zero or negative amount; otherwise shows it with a plus sign, so
     * an amount of 5 is shown as "+5".
     */
    private void showGift(View row, TextView text, Integer value) {
        if (value == null || value <= 0) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
            text.setText("+" + value);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Disposing before super stops further ticks from writing to a detached label and stops
        // completion from calling onBack after the dialog is gone; a countdown that never started
        // or is already disposed is skipped.
        if (countDown != null && !countDown.isDisposed()) {
            countDown.dispose();
        }
        super.onDetachedFromWindow();
    }
}
