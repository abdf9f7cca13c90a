/*
 * Lets the user choose between two pay options, shown as two images of which one is selected. On
 * lazy init it shows the pay value stored on the cached current user, and then a click on either
 * row sends the new value to the server. Only when that request succeeds does the screen move the
 * selection and write the value back onto the cached user. Views are bound in onCreateView, and
 * the stored unbinder releases them in onDestroyView.
 */
package com.quavadex.doll3.ui.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.base.BaseSettingTitleFragment;
import com.quavadex.doll3.support.common.BaseWebObserver;
import com.quavadex.doll3.support.http.api.WebApi3;
import com.quavadex.doll3.support.http.core.BaseResponse;
import com.quavadex.doll3.support.http.core.WebConfig;
import com.quavadex.doll3.support.http.core.WebServerManager;
import com.quavadex.doll3.support.http.entity.User;
import com.quavadex.doll3.ui.mine.FragmentTransformer;
import com.quavadex.doll3.ui.mine.ProgressTransformer;

public class PayTypeFragment extends BaseSettingTitleFragment {
    @BindView(R.id.gold)
    ImageView gold;
    @BindView(R.id.score)
    ImageView score;
    @BindView(R.id.gold_layout)
    RelativeLayout goldLayout;
    @BindView(R.id.score_layout)
    RelativeLayout scoreLayout;
    /**
     * Assigned in onCreateView and used in onDestroyView, so those two callbacks must run as a
     * pair.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        BaseApplication.getSpUtil();
        // This needs a cached current user. If getCurrentUser returned null, this call would throw
        // before any listener is set.
        showPayType(BaseApplication.getInstance().getCurrentUser().getFirstCatchPay());

        goldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPayType(0);
            }
        });
        scoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPayType(1);
            }
        });
    }


    /**
     * The value 0 selects the gold image and 1 selects the score image. Any other value changes
     * nothing, so both images keep whatever state they had.
     */
    private void showPayType(int payType) {
        switch (payType) {
            case 0:
                showGold();
                break;
            case 1:
                showScore();
                break;
        }
    }

    /**
     * The selection is not changed up front. The request passes through FragmentTransformer with
     * this fragment and through ProgressTransformer with the activity's loading dialog, and the
     * screen and cached user change only in onSuccess. If the request fails, the old selection
     * stays.
     */
    private void switchPayType(final int payType) {
        WebServerManager.getInstance().getService(WebConfig.API3, WebApi3.class)
                .changePlayPay(payType)
                .compose(new FragmentTransformer<>(PayTypeFragment.this))
                .compose(new ProgressTransformer<>(getBaseActivity().getLoadingDialog()))
                .subscribe(new BaseWebObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        showPayType(payType);

                        // The value is set on the cached user and the user is stored back, so
                        // later reads of the current user, such as the pay text on the settings
                        // list, see the new pay value.
                        User user = BaseApplication.getInstance().getCurrentUser();
                        user.setFirstCatchPay(payType);

                        BaseApplication.getInstance().setCurrentUser(user);

                    }
                });
    }

    /**
     * The two images are always set together, so exactly one of them ends up selected.
     */
    private void showGold() {
        gold.setSelected(true);
        score.setSelected(false);
    }

    private void showScore() {
        gold.setSelected(false);
        score.setSelected(true);
    }

    @Override
    protected int createContentId() {
        return R.layout.fragment_pay_type;
    }
}
