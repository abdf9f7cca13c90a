/*
 * Detail page for buying one prop. It shows the prop, the user's score and a quantity stepper,
 * then runs a two-step purchase. newInstance stores the prop in the arguments, and onAttach reads
 * it back before init uses it. The buy button opens PropDialog. When that dialog's relay fires,
 * the purchase request is sent, and on success a PropSuccessDialog appears whose confirm closes
 * this page.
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
import com.quavadex.doll3.support.http.api.MyProp;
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

public class PropDetailFragment extends BaseViewFragment {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.reduce)
    TextView reduce;
    @BindView(R.id.num)
    TextView tvNum;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.score)
    TextView tvScore;

    /**
     * Set in onAttach from the arguments, and null before that.
     */
    private MyProp prop;
    /**
     * Quantity chosen with the stepper. reduce never takes it below 1, and both buttons reset the
     * shown price to num times the unit score.
     */
    int num = 1;

    /**
     * Must be used to create this page so that onAttach finds the "prop" argument.
     */
    public static PropDetailFragment newInstance(MyProp prop) {
        Bundle args = new Bundle();
        PropDetailFragment fragment = new PropDetailFragment();
        args.putSerializable("prop", prop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        prop = (MyProp) arguments.getSerializable("prop");
    }

    @Override
    public int createLayoutId() {
        return R.layout.layout_buy_prop;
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
        // Shows the user's score as read when the page initialises.
        tvScore.setText(currentUser.getScore() + "");

        ImageLoaderManager.setImageWithDoll(image, prop.getIcon());
        name.setText(prop.getName());
        // Unit price, which is also the total while num is 1.
        price.setText(prop.getScore() + "");

        RxViewHelper.clicks(buy, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                buy();
            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at 1 with a toast instead of going to 0. For example, num 2 drops to 1
                // with the total set to one unit score, and a further tap only shows the toast.
                if (num == 1) {
                    ToastHelper.toast("至少需要买1个");
                    return;
                }
                num--;
                tvNum.setText(num + "");
                price.setText(num * prop.getScore() + "");
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound here. For example, a unit score of 30 with num 3 shows a total of
                // 90.
                num++;
                tvNum.setText(num + "");
                price.setText(num * prop.getScore() + "");
            }
        });
    }

    /**
     * Opens a confirmation dialog for the current prop and num, then waits on its relay.
     * Subscribing right after show() is enough, because the relay emits only when the dialog's buy
     * button is tapped. The request sends the prop's id and num, and its first argument is passed
     * as is. bindToLifecycle ties the request to this fragment.
     */
    private void buy() {
        LogUtil.print("");
        PropDialog propDialog = new PropDialog(getBaseActivity(), prop, num);
        propDialog.show();
        propDialog.getPublishRelay().subscribe(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                        .buyStageProperty(2, prop.getId(), num)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(PropDetailFragment.this.<BaseResponse<Integer>>bindToLifecycle())
                        .subscribe(new BaseWebObserver<BaseResponse<Integer>>(getBaseActivity()) {
                            @Override
                            protected void onSuccess(BaseResponse<Integer> t) {
                                //弹出成功的dialog
                                PropSuccessDialog propSuccessDialog = new PropSuccessDialog(PropDetailFragment.this.getContext(), prop);
                                propSuccessDialog.show();
                                // Confirming the success dialog pops this page.
                                propSuccessDialog.getConfirmRelay().subscribeActual(new BaseObserver() {
                                    @Override
                                    public void onNext(Object o) {
                                        pop();
                                    }
                                });
                            }
                        });
            }
        });
    }
}
