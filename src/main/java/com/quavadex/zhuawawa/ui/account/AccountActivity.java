/*
 * Account screen showing the current user's coin balance, with buttons to recharge, open the
 * charge or spending records, and invite friends. onCreate inflates and binds the views, then
 * wires each button through RxViewHelper. The balance is read in onResume, so it is refreshed
 * every time the screen returns to the front. Both record buttons open RecordListActivity and
 * differ only in the FLAG extra that screen reads to choose its list.
 */
package com.quavadex.zhuawawa.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.entity.UserEntity;
import com.quavadex.zhuawawa.support.helper.RxViewHelper;
import com.quavadex.zhuawawa.support.helper.StatisticsHelper;
import com.quavadex.zhuawawa.support.widget.AutoScaleImageButton;
import com.quavadex.zhuawawa.ui.account.delegate.RechargeDelegate;
import com.quavadex.zhuawawa.ui.webpage.WebPageActivity;
import com.quavadex.zhuawawa.ui.webpage.WebPageConfig;

import java.util.HashMap;

import rx.functions.Action1;

public class AccountActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.my_account_coin_balance_tv)
    TextView myAccountCoinBalanceTv;
    @BindView(R.id.my_account_charge_btn)
    AutoScaleImageButton myAccountChargeBtn;
    @BindView(R.id.my_account_charge_record_v3)
    AutoScaleImageButton myAccountChargeRecordBtn;
    @BindView(R.id.my_account_spending_record_v3)
    AutoScaleImageButton myAccountSpendingRecordBtn;
    @BindView(R.id.my_account_invite_friends_v3)
    AutoScaleImageButton myAccountInviteFriendsBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_layout_v3);
        // Binding must come before initListener, which hands the bound buttons to RxViewHelper;
        // before binding they are still null.
        ButterKnife.bind(this);
        initIntent();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here instead of once in onCreate picks up whatever gold value the current user
        // object holds each time, for example after coming back from a recharge.
        initData();
    }

    /**
     * Empty: this screen reads no extras.
     */
    private void initIntent() {

    }

    private void initListener() {
        RxViewHelper.getInstence().clicks(back, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        RxViewHelper.getInstence().clicks(myAccountChargeBtn, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doCharge();
            }
        });

        RxViewHelper.getInstence().clicks(myAccountChargeRecordBtn, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doChargeRecord();
            }
        });

        RxViewHelper.getInstence().clicks(myAccountSpendingRecordBtn, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doSpendingRecord();
            }
        });

        RxViewHelper.getInstence().clicks(myAccountInviteFriendsBtn, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                doInviteFriends();
            }
        });
    }

    private void initData() {
        UserEntity currentUser = BaseApplication.getInstance().getCurrentUser();
        // With no current user, the balance view keeps the text from its layout.
        if (currentUser != null) {
            // Appending an empty string hands setText a CharSequence, so the gold number is shown
            // as text and not passed to TextView's string-resource-ID overload.
            myAccountCoinBalanceTv.setText(currentUser.getGold() + "");
        }
    }

    private void doCharge() {
        RechargeDelegate.openPay(this, 3);
    }

    private void doChargeRecord() {
        Intent intent = new Intent(this, RecordListActivity.class);
        // The "FLAG" key and this constant must match what RecordListActivity.initIntent reads and
        // compares against.
        intent.putExtra("FLAG", RecordListActivity.RECORD_CHARGE);
        startActivity(intent);
    }

    private void doSpendingRecord() {
        Intent intent = new Intent(this, RecordListActivity.class);
        intent.putExtra("FLAG", RecordListActivity.RECORD_SPENDING);
        startActivity(intent);
    }

    private void doInviteFriends() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Resource", "3");
        // The statistics event is logged before the page starts, so it is recorded even if the
        // user leaves the page at once.
        StatisticsHelper.onEvent("OpenInvite", map);
        Intent intent = new Intent(getBaseActivity(), WebPageActivity.class);
        intent.putExtra("url", WebPageConfig.appCode);
        startActivity(intent);
    }
}
