/*
 * Shows one gift for purchase and runs the buy flow. The Gift arrives in the fragment arguments
 * under 'gift' and is read in onAttach. init fills the views and wires the quantity buttons, which
 * keep num at 1 or more and show num times the unit gold as the price. Buying opens GiftDialog
 * with the current num. When that dialog emits, buyStageProperty is requested, and success shows
 * GiftSuccessDialog, whose confirm pops this fragment.
 */
package com.quavadex.doll3.ui.mall;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseViewFragment;
import com.quavadex.doll3.support.common.BaseObserver;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.common.ImageLoaderManager;
import com.quavadex.doll3.support.http.api.Gift;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.support.util.LogUtil;
import com.quavadex.doll3.support.util.ToastHelper;
import com.quavadex.doll3.ui.video.RxViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class GiftDetailFragment extends BaseViewFragment {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.reduce)
    TextView reduce;
    @BindView(R.id.num)
    TextView tvNum;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.score)
    TextView tvScore;
    private Gift giftBean;
    /**
     * Quantity to buy: reduce keeps it at 1 or above, and add has no upper limit.
     */
    int num = 1;

    public static GiftDetailFragment newInstance(Gift bean) {

        Bundle args = new Bundle();
        GiftDetailFragment fragment = new GiftDetailFragment();
        args.putSerializable("gift", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the fragment's view exists, so giftBean is set by the time the
        // views are filled.
        giftBean = (Gift) getArguments().getSerializable("gift");
    }

    @Override
    public int createLayoutId() {
        return R.layout.layout_gift_detail;
    }

    @Override
    public void init() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        User currentUser = BaseApplication.getInstance().getCurrentUser();
        // Expects a logged-in user; the gold balance is shown as plain text.
        tvScore.setText(""+currentUser.getGold());
        ImageLoaderManager.setImageWithDoll(image, giftBean.getIcon());
        name.setText(giftBean.getName());
        // With num at 1 the total equals the unit gold, so the price view starts with the unit
        // value.
        price.setText(giftBean.getGold()+"");

        RxViewHelper.clicks(buy, new Consumer<Object>() {
            @Override
            public void accept(Object object) {
                buy();
            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with unit gold 50: at num 3, reduce gives num 2 and price 100. At num 1
                // it only shows the toast and nothing changes.
                if (num == 1) {
                    ToastHelper.toast("至少需要买1个");
                    return;
                }
                num--;
                tvNum.setText("" + num);
                price.setText("" + num*giftBean.getGold());
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num++;
                tvNum.setText("" + num);
                price.setText("" + num*giftBean.getGold());
            }
        });
    }

    private void buy() {
        LogUtil.print("");
        // The dialog gets num as it is now, and the request below reads the field again when the
        // dialog emits.
        GiftDialog buyDialog = new GiftDialog(getBaseActivity(), giftBean,num);
        buyDialog.show();
        buyDialog.getPublishRelay().subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // The emitted value is ignored; any emission means the user confirmed. The call
                // runs on the io scheduler and its result is observed on the main thread, where
                // the dialogs are shown.
                WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                        .buyStageProperty(1,giftBean.getId(),num)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(GiftDetailFragment.this.bindToLifecycle())
                        .subscribe(new BaseWebObserver<BaseResponse<Integer>>(GiftDetailFragment.this.getBaseActivity()) {
                            @Override
                            protected void onSuccess(BaseResponse<Integer> responseBaseResponse) {
                                GiftSuccessDialog dialog = new GiftSuccessDialog(GiftDetailFragment.this.getContext(), giftBean);
                                dialog.show();
                                // Confirming the success dialog calls pop to leave this screen.
                                dialog.getConfirmRelay().subscribeActual(new BaseObserver() {
                                    @Override
                                    public void onNext(Object o) {
                                        GiftDetailFragment.this.pop();
                                    }
                                });

                            }
                        });
            }
        });

    }


}
