/*
 * Bottom-anchored sheet offering two payment choices, each a TextView whose clicks are relayed
 * into its own BehaviorSubject so callers can subscribe through the getters. The constructor
 * styles the window right away. The views exist only after onCreate inflates the layout and binds
 * them, which is why the click wiring happens there rather than in the constructor.
 */
package com.quavadex.zhuawawa.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseDialog;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 描述:选择充值方式
 */
public class ChargeWayDialog extends BaseDialog {
    @BindView(R.id.dialog_charge_way_wx)
    TextView dialogChargeWayWx;
    @BindView(R.id.dialog_charge_way_alipay)
    TextView dialogChargeWayAlipay;
    /**
     * A BehaviorSubject re-emits its latest item to each new subscriber, so a subscriber added
     * after a click still receives the most recent click; both subjects live as long as the dialog
     * instance.
     */
    private BehaviorSubject wxSubject = BehaviorSubject.create();
    private BehaviorSubject aliPaySubject = BehaviorSubject.create();

    public BehaviorSubject getWxSubject() {
        return wxSubject;
    }

    public BehaviorSubject getAliPaySubject() {
        return aliPaySubject;
    }

    public ChargeWayDialog(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge_way_select);
        ButterKnife.bind(this);

        initListener();
    }

    public void init(@NonNull Context context) {
        // The window is configured before any content is set: it gets the BottomAnim animation
        // style, sits at the bottom, and has zero decor padding so the content can reach the
        // screen edges. It is full width, with a height sized to the content.
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.BottomAnim);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public boolean ifNeedCancel() {
        return true;
    }

    private void initListener() {
        RxViewHelper.getInstence().clicks(dialogChargeWayWx, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Void has no instances, so the forwarded item is always null; subscribers can use
                // it only as a signal that a click happened.
                wxSubject.onNext(aVoid);
            }
        });
        RxViewHelper.getInstence().clicks(dialogChargeWayAlipay, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                aliPaySubject.onNext(aVoid);
            }
        });
    }
}
