/*
 * Audience control panel that inflates its layout, binds its views and turns taps on recharge,
 * start, record and detail into an emission of 1 on one of four subjects for the host screen. It
 * also shows the fee and the remaining balance. The start button disables itself when tapped. The
 * host either switches it to the in-game look with forbidButton or re-enables it with
 * restoreStartButton.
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

import com.quavadex.doll3.R;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;

import rx.subjects.PublishSubject;

/**
 * 观众操作布局
 */

public class AudienceLayout extends FrameLayout {

    @BindView(R.id.v_recharge)
    View vRecharge;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_remainder)
    TextView tvRemainder;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;

    /**
     * The four subjects are created in the constructor before initView wires the clicks, so the
     * getters never return null.
     */
    private PublishSubject<Integer> rechargeSubject;
    private PublishSubject<Integer> startSubject;
    private PublishSubject<Integer> recordSubject;
    private PublishSubject<Integer> detailSubject;

    /**
     * 构造器
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    public AudienceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rechargeSubject = PublishSubject.create();
        startSubject = PublishSubject.create();
        recordSubject = PublishSubject.create();
        detailSubject = PublishSubject.create();
        // Inflation must come before ButterKnife.bind, which looks up the bound views in the
        // inflated layout; initView then uses those fields.
        LayoutInflater.from(context).inflate(R.layout.layout_audience, this, true);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        RxViewHelper.getInstence().clicks(vRecharge, aVoid -> rechargeSubject.onNext(1));
        RxViewHelper.getInstence().clicks(ivStart, aVoid -> {
            // The start button disables itself before emitting, so a second tap cannot start a
            // game twice; it stays disabled until restoreStartButton is called.
            ivStart.setClickable(false);
            startSubject.onNext(1);
        });
        RxViewHelper.getInstence().clicks(llRecord, aVoid -> recordSubject.onNext(1));
        RxViewHelper.getInstence().clicks(llDetail, aVoid -> detailSubject.onNext(1));
        ivStart.setImageResource(R.drawable.selector_start);
    }

    /**
     * 设置游戏费用
     *
     * @param fee 费用
     */
    public void setFee(int fee) {
        // Fee is shown with an "X" prefix, e.g. 5 becomes "X5".
        tvFee.setText(String.format("X%d", fee));
    }

    /**
     * 设置余额
     *
     * @param gold 余额
     */
    public void setResidualGold(int gold) {
        tvRemainder.setText(String.format("%d", gold));
    }

    /**
     * 游戏开始后禁用按钮，防止重复点击
     */
    public void forbidButton() {
        ivStart.setClickable(false);
        // Besides blocking taps, swaps in the in-game image so the player sees that a round is
        // running.
        ivStart.setImageResource(R.drawable.operation_content_icon_gaming3x);
    }

    /**
     * 游戏结束后恢复按钮
     */
    public void restoreStartButton() {
        ivStart.setClickable(true);
        // Re-enables taps and restores the normal start image that initView set.
        ivStart.setImageResource(R.drawable.selector_start);
    }

    public PublishSubject<Integer> getRechargeSubject() {
        return rechargeSubject;
    }

    public PublishSubject<Integer> getStartSubject() {
        return startSubject;
    }

    public PublishSubject<Integer> getRecordSubject() {
        return recordSubject;
    }

    public PublishSubject<Integer> getDetailSubject() {
        return detailSubject;
    }
}
