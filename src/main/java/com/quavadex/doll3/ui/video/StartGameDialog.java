/*
 * Shows a two-button dialog after a failed game start, with its title, description, labels,
 * colours and actions chosen by the code passed in. onCreate inflates and binds the views, then
 * applies setGoldFailure for 4003, setScoreFailure for 4004 and setAllFailure for 4005. Any other
 * code leaves the inflated layout with no button listeners. Every button closes the dialog before
 * calling the CallBack, and the call is skipped when none is set.
 */
package com.quavadex.doll3.ui.video;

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

public class StartGameDialog extends BaseDialog {

    @BindView(R.id.bg)
    ImageView bg;

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.desc)
    TextView desc;

    @BindView(R.id.left)
    TextView left;

    @BindView(R.id.right)
    TextView right;

    @BindView(R.id.container)
    RelativeLayout container;

    @BindView(R.id.line)
    View line;

    /**
     * Fixed at construction and read once in onCreate.
     */
    private final int code;

    public StartGameDialog(@NonNull Context context, int code) {
        super(context);
        this.code = code;
    }

    public interface CallBack {
        void onClickScorePay();

        void onClickGoldPay();

        void onClickRecharge();

        void onClickShare();
    }

    /**
     * Read at click time, so it may be set any time before a button is tapped.
     */
    private CallBack callBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_start_game);
        ButterKnife.bind(this);
        switch (code) {
            case 4003: //金币不足
                setGoldFailure();
                break;
            case 4004: //积分不足
                setScoreFailure();
                break;
            case 4005:
                setAllFailure();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the left recharge button and the divider line, so only the right button remains; it
     * switches to gold payment. None of the three setters resets visibility, so the hidden views
     * would stay hidden if another setter ran later. Like the others, this setter needs bound
     * views and so works only after onCreate.
     */
    public void setScoreFailure() {
        title.setText("啊哦，银币不够了");
        desc.setText(getContext().getResources().getString(R.string.start_game_failure_score));
        left.setText("去充值");
        left.setTextColor(0xFFFE5353);
        right.setText("金币支付");
        right.setTextColor(0xFF333333);
        left.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (callBack != null) {
                    callBack.onClickRecharge();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (callBack != null) {
                    callBack.onClickGoldPay();
                }
            }
        });
    }


    /**
     * Both buttons stay visible: the left goes to recharge and the right switches to score
     * payment.
     */
    public void setGoldFailure() {
        title.setText("啊哦，金币不够了");
        desc.setText(getContext().getResources().getString(R.string.start_game_failure_gold));
        left.setText("去充值");
        left.setTextColor(0xFFFE5353);
        right.setText("银币支付");
        right.setTextColor(0xFF333333);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (callBack != null) {
                    callBack.onClickRecharge();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (callBack != null) {
                    callBack.onClickScorePay();
                }
            }
        });
    }


    /**
     * The left button calls onClickShare and the right calls onClickRecharge. Recharge moves to
     * the right and takes the highlight colour 0xFFFE5353 that the other two setters give the left
     * button.
     */
    public void setAllFailure() {
        title.setText("啊哦，余额不足了");
        desc.setText(getContext().getResources().getString(R.string.start_game_failure_all));
        left.setText("去邀请好友");
        left.setTextColor(0xFF333333);
        right.setText("去充值");
        right.setTextColor(0xFFFE5353);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (callBack != null) {
                    callBack.onClickShare();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (callBack != null) {
                    callBack.onClickRecharge();
                }
            }
        });
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
